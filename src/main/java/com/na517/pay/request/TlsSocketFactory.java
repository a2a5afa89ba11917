/*
 * Apache SSLSocketFactory whose sockets come from its own TLS SSLContext instead of the parent's,
 * so handshakes are checked by DelegatingTrustManager against the system CA store. The key store
 * passed in goes to the parent constructor and to a KeyManagerFactory, initialised with a null
 * password, that supplies client keys.
 */
package com.na517.pay.request;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {
	
	/**
	 * Initialised in the constructor; both createSocket overrides draw their sockets from it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		
		TrustManager tm = new DelegatingTrustManager(this);
		
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("");
		kmf.init(truststore, null);
		sslContext.init(kmf.getKeyManagers(), new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layered form that wraps an already connected socket; host and port are passed through
		// for the handshake.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

}
