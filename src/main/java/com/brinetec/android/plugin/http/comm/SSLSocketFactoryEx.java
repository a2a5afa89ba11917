/*
 * Apache HttpClient socket factory whose sockets come from its own TLS SSLContext. That context
 * has a single PubKeyManager as its trust manager and no key managers. The truststore goes only to
 * the superclass, and both overrides take their sockets from sslContext.
 */
package com.brinetec.android.plugin.http.comm;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HttpClient 的 SSL 套接字工厂，证书校验交给 PubKeyManager（系统默认校验）。
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {

	private final SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// Null key managers mean no client certificate is offered; a null SecureRandom lets the
		// provider choose its default.
		sslContext.init(null, new TrustManager[] { new PubKeyManager() }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an existing connected socket, such as one opened through a proxy.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket for the caller to connect.
		return sslContext.getSocketFactory().createSocket();
	}
}
