/*
 * Blocking byte transport over a SocketConnectionImpl and its two streams. connect opens a
 * connection only when none exists and records host and port, so reConnect can close and reopen
 * the same endpoint. isConnected holds only while the connection and both streams are set.
 */
package network.sky;

import io.SocketConnectionImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import network.sky.data.ProxyInfo;

public class SkySocket {
	private String hostAddress;// ip address
	private int hostPort;// socket server port
	protected String strLastError;
	protected ProxyInfo proxyInfo;
	private SocketConnectionImpl sc;// ISocketConnection
	private InputStream is = null;;
	private OutputStream os = null;;

	/**
	 * Returns false when not connected, when data is null, when len is not positive, or when the
	 * write fails; flush pushes each write out immediately.
	 */
	public boolean send(byte data[], int len) {
		boolean ret = false;
		try {
			if (os != null && data != null && len > 0) {
				os.write(data, 0, len);
				os.flush();
				ret = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the number of bytes read. It returns 0 when no input stream is open, and -1 on an
	 * IOException or, from InputStream.read, at end of stream.
	 */
	public int receive(byte data[], int nLen) {
		int ret = 0;
		try {
			if (is != null) {
				ret = is.read(data, 0, nLen);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ret = -1; // 结束释放阻塞的网络WaitData
		}
		return ret;
	}

	public void closeConnect() {
		try {
			if (os != null) {
				os.close();
				os = null;
			}
			if (is != null) {
				is.close();
				is = null;
			}
			if (sc != null) {
				sc.close();
				sc = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getStrLastError() {
		return strLastError;
	}

	public void setProxyInfo(ProxyInfo proxyConfig) {
		proxyInfo = proxyConfig;
	}

	public boolean connect(String hostAddress, int hostPort) {
		// there is a active connection, should close it before connect a new
		// one!
		return sc == null ? connectServer(hostAddress, hostPort) : false;
	}

	private boolean connectServer(String hostAddress, int hostPort) {
		try {
			// The endpoint is passed as one "host:port" string; for example, host "server" and
			// port 8000 give "server:8000".
			sc = new SocketConnectionImpl(hostAddress + ":" + hostPort, 3);
			if (sc != null) {
				is = sc.openInputStream();
				os = sc.openOutputStream();
				this.hostAddress = hostAddress;
				this.hostPort = hostPort;
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Clears whatever was half opened, so a later connect is not refused because sc is
			// still set.
			closeConnect();
		}
		return false;
	}

	public boolean connectThroughHTTP(String hostAddress, int hostPort) {
		return false;
	}

	public boolean connectThroughSocks4(String hostAddress, int hostPort) {
		return false;
	}

	public boolean connectThroughSocks5(String hostAddress, int hostPort) {
		return false;
	}

	public boolean reConnect() {
		closeConnect();
		return connect(hostAddress, hostPort);
	}

	public boolean isConnected() {
		return ((sc != null) && (is != null) && (os != null));
	}

}
