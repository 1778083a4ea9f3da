/*
 * Every socket-creating overload follows one path: forward the arguments unchanged to the wrapped
 * factory, then pass the new socket through enableTLSOnSocket before returning it. The cipher
 * suite lists come straight from the wrapped factory, so the enabled protocol list is the only
 * thing this class changes.
 */
package ru.telvolin.search.data.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An {@link SSLSocketFactory} that delegates calls and enables TLS v1.1 and v1.2 on every created socket.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * Does all real socket creation and supplies the cipher suites; it is set once in the
     * constructor and never replaced.
     */
    public final SSLSocketFactory mInternalSSLSocketFactory;

    public TLSSocketFactory(SSLSocketFactory sslSocketFactory)
            throws KeyManagementException, NoSuchAlgorithmException {
        mInternalSSLSocketFactory = sslSocketFactory;
    }

    /**
     * Restricts the enabled protocols to TLS v1.1 and v1.2 for sockets that support either of them.
     */
    public static Socket enableTLSOnSocket(Socket socket) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            boolean hasTlsProtocol = false;
            // The scan stops at the first match. If the socket supports neither version, for
            // example only SSLv3 and TLSv1, its enabled protocols stay as the wrapped factory set
            // them.
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2")) {
                    hasTlsProtocol = true;
                    break;
                }
            }
            if (hasTlsProtocol) {
                sslSocket.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mInternalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mInternalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over the already connected socket s, and autoClose is passed
        // through, so when it is true, closing the returned socket also closes s.
        return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }
}
