/*
 * X509 trust manager that forwards every check to the platform's default trust manager, looked up
 * once at construction. TlsSocketFactory installs it in its SSL context. As a result, server
 * certificates are judged by the system CA store and not by the key store handed to that factory.
 */
package com.na517.pay.request;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DelegatingTrustManager implements X509TrustManager {

	private final X509TrustManager systemTrustManager;

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain,String authType) throws CertificateException {
		// A rejected chain throws CertificateException, which aborts the TLS handshake.
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain,String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@SuppressWarnings("unused")
	final TlsSocketFactory owner;
	DelegatingTrustManager(TlsSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = owner;
		this.systemTrustManager = findSystemTrustManager();
	}

	// the platform's default trust manager, backed by the system CA store
	private static X509TrustManager findSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null KeyStore makes the factory use the system's default trust material.
		factory.init((KeyStore) null);
		// Returns the first X509TrustManager offered. If there is none, KeyStoreException is
		// thrown and passed on through the constructor.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}
}
