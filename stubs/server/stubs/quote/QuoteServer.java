// Stand-in for the TCP quote server (ServerList key "Speed"), speaking the protocol that the app's TcpRequest writes and DecodeData reads.
package stubs.quote;

import datamodel.network.EncodeData;
import datamodel.network.ReadPacketData;
import datamodel.network.SpeedConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.data.Securities;
import stubs.data.Securities.Security;

/**
 * Answers login, heartbeat, masked subscribe (snapshot of the requested indicators, then a push
 * of the subscribed codes every PUSH_SECONDS), sector rank lists, QE data (trend, K-line, deals,
 * adjust factors) and the old day K-line and trend commands, all computed by Market and Quote.
 */
public class QuoteServer {
	static final int PUSH_SECONDS = 3;
	private static final int[] NO_PUSH = { 57, 58, 91, 130, 131, 132, 133, 150 };
	/** the tick indicators: time, deal amount, deal volume, direction */
	private static final int[] TICK = { 2, 9, 10, 56 };
	/** the code suffixes whose pushed time DecodeData reads as a UInt32 HHMMSS, not in two bytes */
	private static final List<String> UINT32_TIME = Arrays.asList("FX", "NM", "LME", "IPE", "CME", "CMX", "NYX", "CBT", "NYB", "NYM",
			"SGE", "IB");
	private static final int[] SNAPSHOT_INT64 = { 8, 9, 10, 59, 78, 80, 81, 82, 172, 176, 189, 190, 191, 192, 193, 194, 197, 198,
			199, 205, 206, 207, 210, 237, 238, 252, 473 };
	private static final int[] PUSH_INT64 = { 8, 9, 10, 59, 78, 80, 81, 82, 172, 189, 190, 191, 192, 193, 194, 197, 205, 210, 237, 238 };

	private final ServerSocket server;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "quote-push");
		t.setDaemon(true);
		return t;
	});

	private static QuoteServer shared;

	/** Starts on a loopback port (0: any free one). */
	public static QuoteServer start(int port) throws IOException {
		return new QuoteServer(port);
	}

	/**
	 * The one server of a test run on a free port, never closed: the app's TcpProcessor keeps the
	 * address it first connected to.
	 */
	public static synchronized QuoteServer shared() throws IOException {
		if (shared == null) {
			shared = new QuoteServer(0);
		}
		return shared;
	}

	private QuoteServer(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread accept = new Thread("quote-accept") {
			public void run() {
				try {
					while (true) {
						Client c = new Client(server.accept());
						clients.add(c);
						c.start();
					}
				} catch (IOException closed) {
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
		pusher.scheduleWithFixedDelay(() -> {
			for (Client c : clients) {
				try {
					c.push();
				} catch (RuntimeException e) { // one bad push must not end the pushes
					e.printStackTrace();
				}
			}
		}, PUSH_SECONDS, PUSH_SECONDS, TimeUnit.SECONDS);
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Drops every connection, as a restart of the server does. */
	public void dropClients() {
		for (Client c : clients) {
			c.close();
		}
	}

	/** Protocol values, written with the app's own encoders. */
	static final class Out extends ByteArrayOutputStream {
		Out u(long v) {
			writeBytes(EncodeData.encodeUInt32((int) v));
			return this;
		}

		Out i(long v) {
			writeBytes(EncodeData.encodeInt32((int) v));
			return this;
		}

		Out l(long v) {
			writeBytes(EncodeData.encodeInt64(v));
			return this;
		}

		/** The app writes "" as a byte its reader cannot take; a zero length is sent instead. */
		Out s(String v) {
			writeBytes(v.isEmpty() ? EncodeData.encodeUInt32(0) : EncodeData.encodeString(v));
			return this;
		}

		Out code(String code) {
			writeBytes(EncodeData.encodeWindCode(code));
			return this;
		}
	}

	private class Client extends Thread {
		private final Socket socket;
		private final InputStream in;
		private final OutputStream out;
		/** subscribed codes and the union of their indicators */
		private final Map<String, Set<Integer>> subscribed = new LinkedHashMap<String, Set<Integer>>();
		/** the market instant of the last push */
		private Market.Instant pushed = Market.now();
		/** the market instant of each code's last deals reply */
		private final Map<String, Market.Instant> dealt = new ConcurrentHashMap<String, Market.Instant>();

		Client(Socket socket) throws IOException {
			super("quote-client");
			setDaemon(true);
			this.socket = socket;
			in = socket.getInputStream();
			out = socket.getOutputStream();
		}

		public void run() {
			try {
				while (true) {
					int b = read();
					if (b == 0x81) {
						read();
						read();
						write(new byte[] { (byte) 0x81, (byte) 0xBA, (byte) 0xBA });
						continue;
					}
					int length = b & 0x7F;
					while ((b & 0x80) == 0) {
						b = read();
						length = (length << 7) | (b & 0x7F);
					}
					byte[] payload = new byte[length + 1];
					for (int n = 0; n < payload.length; ) {
						int r = in.read(payload, n, payload.length - n);
						if (r < 0) {
							throw new IOException("closed");
						}
						n += r;
					}
					try {
						answer(new ReadPacketData(payload));
					} catch (RuntimeException e) { // a request it cannot read gets no answer
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				close();
			}
		}

		private int read() throws IOException {
			int b = in.read();
			if (b < 0) {
				throw new IOException("closed");
			}
			return b;
		}

		void close() {
			clients.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		private void write(byte[] bytes) throws IOException {
			synchronized (out) {
				out.write(bytes);
				out.flush();
			}
		}

		/** Frames a reply: size, payload, check byte; null sends nothing. */
		private void send(Out payload) throws IOException {
			if (payload == null) {
				return;
			}
			byte[] p = payload.toByteArray();
			Out frame = new Out().u(p.length);
			frame.writeBytes(p);
			frame.writeBytes(EncodeData.encodeCRC(p));
			write(frame.toByteArray());
		}

		private synchronized void answer(ReadPacketData r) throws IOException {
			int command = r.readUInt32();
			Market.Instant now = Market.now();
			if (command == SpeedConst.LOGIN_INFO) {
				send(new Out().u(command).u(0));
			} else if (command == SpeedConst.REQ_MASKED_SUBUNSUB) {
				subscribe(r, now);
			} else if (command == SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST) {
				send(rankList(r, now));
			} else if (command == SpeedConst.REQ_QEDATA_PLUS) {
				send(Charts.qe(r, now, dealt));
			} else if (command == SpeedConst.REQUEST_DAY_KLINE) {
				send(Charts.dayKLine(r, now));
			} else if (command == SpeedConst.REQ_FORMALIZED_TREND) {
				send(Charts.trendLine(r, now));
			}
		}

		/** Unsubscribe block, then subscribe block; a snapshot of exactly the requested indicators follows. */
		private void subscribe(ReadPacketData r, Market.Instant now) throws IOException {
			List<String> codes = new ArrayList<String>();
			int[] indicators = null;
			for (int block = 0; block < 2; block++) {
				indicators = new int[r.readUInt32()];
				for (int i = 0; i < indicators.length; i++) {
					indicators[i] = r.readUInt32();
				}
				codes.clear();
				for (int n = r.readUInt32(); n > 0; n--) {
					codes.add(r.readWindCode());
				}
				int width = r.readUInt32();
				r.readNoneEncodedByteArrayWithoutSize(codes.size() * width);
				synchronized (subscribed) {
					for (String code : codes) {
						if (block == 0) {
							subscribed.remove(code);
						} else if (Securities.get().security(code) != null) {
							Set<Integer> set = subscribed.get(code);
							if (set == null) {
								set = new LinkedHashSet<Integer>();
								subscribed.put(code, set);
							}
							for (int id : indicators) {
								set.add(id);
							}
						}
					}
				}
			}
			List<Quote> quotes = new ArrayList<Quote>();
			for (String code : codes) {
				Security sec = Securities.get().security(code);
				if (sec != null) {
					quotes.add(new Quote(sec, now));
				}
			}
			if (quotes.isEmpty() || indicators.length == 0) {
				return;
			}
			int width = (indicators.length + 7) / 8;
			Out o = new Out().u(SpeedConst.REQ_MASKED_SUBUNSUB).u(indicators.length);
			for (int id : indicators) {
				o.u(id);
			}
			o.u(quotes.size());
			for (Quote q : quotes) {
				o.code(q.sec.code);
				for (int i = 0; i < width; i++) {
					o.write(0xFF);
				}
				o.u(indicators.length);
				for (int id : indicators) {
					snapshotValue(o, q, id);
				}
			}
			send(o);
		}

		/**
		 * Sends every subscribed code with its indicators' current values, the tick ones only when a
		 * trade happened since the last push and the code's last deals reply.
		 */
		synchronized void push() {
			Map<String, Set<Integer>> copy;
			synchronized (subscribed) {
				if (subscribed.isEmpty()) {
					return;
				}
				copy = new LinkedHashMap<String, Set<Integer>>(subscribed);
			}
			Market.Instant now = Market.now();
			boolean traded = now.second != pushed.second || !now.day.equals(pushed.day);
			pushed = now;
			Out o = new Out().u(SpeedConst.ACK_QUOTE_UPDATE).u(copy.size());
			for (Map.Entry<String, Set<Integer>> e : copy.entrySet()) {
				Quote q = new Quote(Securities.get().security(e.getKey()), now);
				Market.Instant d = dealt.get(q.sec.code);
				boolean fresh = traded && (d == null || d.second != now.second || !d.day.equals(now.day));
				List<Integer> ids = new ArrayList<Integer>();
				for (int id : e.getValue()) {
					if (!in(NO_PUSH, id) && (fresh || !in(TICK, id))) {
						ids.add(id);
					}
				}
				o.code(q.sec.code).u(ids.size());
				for (int id : ids) {
					o.u(id);
					pushValue(o, q, id);
				}
			}
			try {
				send(o);
			} catch (IOException e) {
				close();
			}
		}

	}

	/** A sector's (or the given codes') page, sorted by an indicator: direction 1 descending, 2 ascending, else by code. */
	private static Out rankList(ReadPacketData r, Market.Instant now) {
		int requestId = r.readUInt32();
		r.readUInt32();
		long flag = r.readInt64();
		String sector = r.readString();
		int pageSize = r.readUInt32();
		int pageNo = r.readUInt32();
		List<Security> members = new ArrayList<Security>();
		if (flag == SpeedConst.SECTOR_FLAG_USER_MEMBER_DETAIL) {
			r.readString();
			for (int n = r.readUInt32(); n > 0; n--) {
				Security sec = Securities.get().security(r.readWindCode());
				if (sec != null) {
					members.add(sec);
				}
			}
		} else {
			members.addAll(Securities.get().members(sector));
		}
		int sortId = r.readUInt32();
		final int direction = r.readUInt32();
		final Map<Security, Long> values = new LinkedHashMap<Security, Long>();
		for (Security sec : members) {
			values.put(sec, direction == 1 || direction == 2 ? new Quote(sec, now).value(sortId) : 0L);
		}
		Collections.sort(members, new Comparator<Security>() {
			public int compare(Security a, Security b) {
				int c = values.get(a).compareTo(values.get(b));
				return c != 0 ? (direction == 1 ? -c : c) : a.code.compareTo(b.code);
			}
		});
		int start = Math.min(pageNo * pageSize, members.size());
		int end = Math.min(start + pageSize, members.size());
		Out o = new Out().u(SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST).u(requestId).u(members.size()).u(0).u(0).u(start + 1).u(end);
		for (Security sec : members.subList(start, end)) {
			o.code(sec.code).s(sec.name);
		}
		return o;
	}

	private static boolean in(int[] ids, int id) {
		for (int i : ids) {
			if (i == id) {
				return true;
			}
		}
		return false;
	}

	/** A value as DecodeData.decodeSectorIndicators reads it. */
	private static void snapshotValue(Out o, Quote q, int id) {
		if (id == 57 || id == 58 || id == 150) {
			o.i(0);
		} else if (id == 130 || id == 131 || id == 132 || id == 133) {
			o.s(q.text(id));
		} else if (in(SNAPSHOT_INT64, id)) {
			o.l(q.value(id));
		} else {
			o.u(Math.max(0, q.value(id)));
		}
	}

	/** A value as DecodeData.decodeQuoteUpdateData reads it; the time is packed in two bytes but for UINT32_TIME codes. */
	private static void pushValue(Out o, Quote q, int id) {
		if ((id == 2 || id == 127) && UINT32_TIME.contains(q.sec.code.substring(q.sec.code.lastIndexOf('.') + 1).toUpperCase())) {
			o.u(q.value(2));
		} else if (id == 2 || id == 127) {
			int t = (int) q.value(2);
			int v = (t / 10000 - 8) << 12 | t / 100 % 100 << 6 | t % 100;
			o.write(v >> 8);
			o.write(v & 0xFF);
		} else if (in(PUSH_INT64, id) || id > 128 && id != 136) {
			o.l(q.value(id));
		} else {
			o.u(Math.max(0, q.value(id)));
		}
	}
}
