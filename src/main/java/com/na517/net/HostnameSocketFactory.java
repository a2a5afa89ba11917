/*
 * Wraps the default Apache HTTP client SSL socket factory and passes every call through unchanged,
 * with one exception. When TLS is layered over an existing socket, the requested host name is
 * first written into that socket's remote address.
 */
package com.na517.net;

import com.na517.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

final class HostnameSocketFactory implements LayeredSocketFactory {

	SSLSocketFactory delegate = SSLSocketFactory.getSocketFactory();

	/**
	 * Sets the private hostName field of InetAddress by reflection. If the field is missing or
	 * cannot be accessed, the exception is swallowed after a log call and the socket is used as it
	 * is.
	 */
	private void setHostName(Socket socket, String hostName) {
		try {
			Field hostField = InetAddress.class.getDeclaredField("hostName");
			hostField.setAccessible(true);
			hostField.set(socket.getInetAddress(), hostName);
		} catch (Exception e) {
			LogUtils.d("");
		}
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		return delegate.connectSocket(sock, host, port, localAddress,
				localPort, params);
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		setHostName(socket, host);
		return delegate.createSocket(socket, host, port, autoClose);
	}

	@Override
	public boolean isSecure(Socket sock) {
		return delegate.isSecure(sock);
	}
}
