package io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP connection opened from a "host:port" address (an optional "socket://" prefix is
 * dropped), with the stream methods of a J2ME SocketConnection.
 */
public class SocketConnectionImpl {

	private static final int CONNECT_TIMEOUT = 10000;

	private Socket socket;

	/**
	 * mode is the J2ME access mode; every caller passes READ_WRITE (3).
	 */
	public SocketConnectionImpl(String address, int mode) throws IOException {
		if (address.startsWith("socket://")) {
			address = address.substring("socket://".length());
		}
		int colon = address.lastIndexOf(':');
		socket = new Socket();
		socket.setTcpNoDelay(true);
		socket.connect(new InetSocketAddress(address.substring(0, colon),
				Integer.parseInt(address.substring(colon + 1))), CONNECT_TIMEOUT);
	}

	public InputStream openInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void close() throws IOException {
		socket.close();
	}
}
