// Stand-in for the Sky server (ServerList key "SkyServer"): frames of a MessageHeader and a SkyHeader, as the app's SkyMessage writes them.
package stubs.sky;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import business.SkyRegister;

import network.sky.data.MessageHeader;
import network.sky.data.SkyHeader;
import network.sky.protocol.request.SkySubMessageRequest;
import zlib.ZipUtil;

/**
 * Reads request frames, hands each to the handler registered for its app class and command, and
 * sends the handler's body back with the request's command and serial numbers. A command without
 * a handler, or a handler that returns null, gets no reply. The user table and the sessions live
 * here; AccountHandlers registers the login and account commands.
 */
public class SkyServer {
	/** Computes the reply body of one request, or null for no reply. */
	public interface Handler {
		byte[] handle(SkyCall call) throws Exception;
	}

	private final ServerSocket server;
	private final Map<Integer, Handler> handlers = new ConcurrentHashMap<Integer, Handler>();
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	/** The user table, by login name. */
	public final Map<String, SkyUser> users = new ConcurrentHashMap<String, SkyUser>();
	final Map<String, SkyUser> sessions = new ConcurrentHashMap<String, SkyUser>();
	/** Server addresses (ServerList key to host:port) handed out with every login. */
	public final Map<String, String> serverNodes = new ConcurrentHashMap<String, String>();
	/** User ids and socket handles. */
	final AtomicInteger nextId = new AtomicInteger(1000);

	/** Starts on a loopback port (0: any free one) with the users of stubs/data/users.properties. */
	public static SkyServer start(int port) throws IOException {
		return new SkyServer(port);
	}

	private SkyServer(int port) throws IOException {
		AccountHandlers.register(this);
		StockHandlers.register(this);
		NewsHandlers.register(this);
		ReportHandlers.register(this);
		FundHandlers.register(this);
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread accept = new Thread("sky-accept") {
			public void run() {
				try {
					while (true) {
						Conn c = new Conn(server.accept());
						conns.add(c);
						c.start();
					}
				} catch (IOException closed) {
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	/**
	 * Adds a user; a null name makes an anonymous SJZC_&lt;id&gt; user. The password is in the login
	 * form (see passwordForm), null for none.
	 */
	public SkyUser addUser(String loginName, String password) {
		int id = nextId.incrementAndGet();
		SkyUser user = new SkyUser(loginName == null ? SkyRegister.ANONYMOUS_PREFIX + id : loginName, id, password);
		users.put(user.loginName, user);
		return user;
	}

	/** A password as the app sends it: Base64 of its MD5 digest. */
	public static String passwordForm(String plain) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers (or replaces) the handler of appClass/commandId. */
	public void handle(int appClass, int commandId, Handler handler) {
		handlers.put((appClass << 20) | commandId, handler);
	}

	/** Closes every client connection; the server keeps listening and the sessions stay valid. */
	public void dropConnections() {
		for (Conn c : conns) {
			c.close();
		}
	}

	public void close() {
		try {
			server.close();
		} catch (IOException e) {
		}
		dropConnections();
	}

	/** One client connection; the user is set by a login on it. */
	class Conn extends Thread {
		private final Socket socket;
		SkyUser user;
		int socketHandle;

		Conn(Socket socket) {
			super("sky-conn");
			setDaemon(true);
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] frame = new byte[28 + SkyHeader.MESSAGE_HEADER_LEN];
					in.readFully(frame);
					MessageHeader header = new MessageHeader();
					header.unSerialize(frame, 0);
					SkyHeader skyHeader = new SkyHeader();
					skyHeader.unSerialize(frame, 28);
					byte[] body = new byte[header.getMessageLen() - frame.length];
					in.readFully(body);
					if (header.getCompressId() > 0)
						body = ZipUtil.unZLib(body);
					answer(header, skyHeader, body);
				}
			} catch (Exception closed) {
			}
			conns.remove(this);
		}

		private void answer(MessageHeader header, SkyHeader skyHeader, byte[] body) throws Exception {
			Handler handler = handlers.get(header.getCommand());
			byte[] reply = null;
			try {
				reply = handler == null ? null : handler.handle(new SkyCall(body, this, SkyServer.this));
			} catch (Exception e) {
				e.printStackTrace(); // a faulty request gets no reply; the connection stays
			}
			if (reply == null)
				return;
			SkySubMessageRequest msg = new SkySubMessageRequest(reply.length, reply);
			msg.setCommand(header.getCommand());
			msg.getHeader().setSignPacketType(MessageHeader.SignPacketType.answer);
			msg.getHeader().setSerialNum(header.getSerialNum());
			msg.getSkyHeader().setSerialNum(skyHeader.getSerialNum());
			byte[] frame = msg.getSerializedData();
			OutputStream out = socket.getOutputStream();
			synchronized (this) {
				out.write(frame, 0, msg.getLength());
				out.flush();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
