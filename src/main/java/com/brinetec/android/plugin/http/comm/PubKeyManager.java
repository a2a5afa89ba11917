package com.brinetec.android.plugin.http.comm;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Defers every check to the platform's default X509 trust manager.
 */
class PubKeyManager implements X509TrustManager {

	public PubKeyManager() {}

	// 使用系统默认的证书校验
	private X509TrustManager getDefaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Setup errors surface as CertificateException, so callers see one failure type.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getDefaultTrustManager().checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getDefaultTrustManager().checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
