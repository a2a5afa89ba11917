/*
 * Passes every socket operation to Apache's default SSLSocketFactory, with one exception. When TLS
 * is layered over an existing socket, it first writes the requested host into the private hostName
 * field of that socket's InetAddress by reflection. That address then reports the host the request
 * asked for.
 */
package com.na517.cashier.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * 通过反射将socket地址的hostName设置为请求的host
 */
final class HostnameSslSocketFactory implements LayeredSocketFactory {
    SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();

    private void setHostName(Socket socket, String hostName) {
        try {
            Class<?> inetAddressClass = InetAddress.class;
            Field holderField = inetAddressClass.getDeclaredField("hostName");
            holderField.setAccessible(true);
            // An unconnected socket has a null address, so this set throws. That failure and any
            // reflection failure are only printed, and the delegation still runs.
            holderField.set(socket.getInetAddress(), hostName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
        return sslFactory.connectSocket(sock, host, port, localAddress, localPort, params);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslFactory.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The name is written before delegating, so the address already carries it when the TLS
        // socket is created.
        setHostName(socket, host);
        return sslFactory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public boolean isSecure(Socket sock) {
        return sslFactory.isSecure(sock);
    }
}
