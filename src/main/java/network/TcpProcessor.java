/*
 * Routes quote requests and replies over one TcpRequest, which is started on first use. addEvent
 * encodes each request event by its type, picks the command its reply will carry, counts the
 * receiver as waiting on that command and queues the bytes. OnTcpProcessorReceived decodes each
 * reply by that command and offers it to the waiting receivers; a receiver that returns true gives
 * up one waiting count. Quote-update pushes skip the waiting table and go, filtered by code, to
 * the receivers in the subscription table, which onTcpReconnectSuccess sends again as new
 * subscribe requests after a reconnect.
 */
package network;

import activity.MainUIActivity;
import business.SkyRegister;

import data.network.TcpRequestEvent;

import datamodel.ViewStackModel;
import datamodel.network.DecodeData;
import datamodel.network.EncodeData;
import datamodel.network.ITcpRequestEvent;
import datamodel.network.ReadPacketData;
import datamodel.network.RealQuoteItem;
import datamodel.network.ServerList;
import datamodel.network.SpeedConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import listener.ITcpDataReceiver;
import listener.ITcpListener;
import listener.ITcpProcessorListener;

import network.model.NetCallerModel;

/**
 * Quote feed: encodes request events, sends them through one TcpRequest and hands each reply to
 * the receivers waiting on its command; pushes go to the receivers subscribed to their codes.
 */
public class TcpProcessor implements ITcpProcessorListener, ITcpListener {
	private static TcpProcessor instance;

	/**
	 * Stays null until the first addEvent, so the connection opens only when something is first
	 * sent.
	 */
	private TcpRequest tcpRequest;
	/** receivers waiting for replies, per request command, with the number of requests they wait on */
	private final Map<Integer, Map<ITcpDataReceiver, Integer>> receivers = new HashMap<Integer, Map<ITcpDataReceiver, Integer>>();
	/** subscribed codes and their indicators, per receiver */
	private final Map<ITcpDataReceiver, Map<String, int[]>> subscriptions = new LinkedHashMap<ITcpDataReceiver, Map<String, int[]>>();

	public static synchronized TcpProcessor getInstance() {
		if (instance == null) {
			instance = new TcpProcessor();
		}
		return instance;
	}

	public void addEvent(TcpRequestEvent evt, NetCallerModel model) {
		ITcpRequestEvent event = evt.getEvent();
		ITcpDataReceiver receiver = evt.getReceiver();
		byte[] bytes = event.getBytes();
		// Default for any other event type: its own getBytes go out and the reply is expected
		// under REQ_QEDATA_PLUS.
		int command = SpeedConst.REQ_QEDATA_PLUS;
		if (event instanceof TcpRequestEvent.TcpSubRequestEvent) {
			TcpRequestEvent.TcpSubRequestEvent sub = (TcpRequestEvent.TcpSubRequestEvent) event;
			bytes = EncodeData.encodeMaskedCommitRequest(sub.getUnSubWindcodes(), sub.getSubWindcodes(), sub.getIndicators());
			// -1 when nothing new is subscribed (a pure unsubscribe, or a null receiver). The
			// receiver is then not queued for a snapshot, because the check below needs command >
			// 0; the bytes are still sent.
			command = subscribe(receiver, sub.getUnSubWindcodes(), sub.getSubWindcodes(), sub.getIndicators())
					? SpeedConst.REQ_MASKED_SUBUNSUB : -1;
		} else if (event instanceof TcpRequestEvent.TcpRankListRequestEvent) {
			TcpRequestEvent.TcpRankListRequestEvent rank = (TcpRequestEvent.TcpRankListRequestEvent) event;
			// With no codes the shorter encoding is used; with codes, the anonymous login name and
			// the codes go into the request too.
			if (rank.getWindcodes() == null) {
				bytes = EncodeData.encodePlatePriceRequest(rank.getSectorName(), rank.getPageSize(), rank.getPageNum(),
						rank.getSortIndicator(), rank.getSortDirection(), rank.getRequestId());
			} else {
				bytes = EncodeData.encodePlatePriceRequest(rank.getSectorName(), SkyRegister.getAnonymousLoginName(),
						rank.getPageSize(), rank.getPageNum(), rank.getSortIndicator(), rank.getSortDirection(),
						rank.getWindcodes(), rank.getRequestId());
			}
			command = SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST;
		} else if (event instanceof TcpRequestEvent.TcpKLineRequestEvent) {
			TcpRequestEvent.TcpKLineRequestEvent kline = (TcpRequestEvent.TcpKLineRequestEvent) event;
			bytes = EncodeData.encodeKLineRequest(kline.getWindCode(), kline.getStartDate(), kline.getEndDate());
			command = SpeedConst.REQUEST_DAY_KLINE;
		} else if (event instanceof TcpRequestEvent.TcpTrendLineRequestEvent) {
			TcpRequestEvent.TcpTrendLineRequestEvent trend = (TcpRequestEvent.TcpTrendLineRequestEvent) event;
			bytes = EncodeData.encodeTrendLineRequest(trend.getWindCode(), trend.getStartTime());
			command = SpeedConst.REQ_FORMALIZED_TREND;
		}
		// An encoder that returns null drops the event: nothing is queued and no receiver is
		// counted.
		if (bytes == null) {
			return;
		}
		// One count per request. For example, two K-line requests from one receiver leave it at 2,
		// so two replies it accepts are needed before it leaves the table.
		if (receiver != null && command > 0) {
			synchronized (receivers) {
				Map<ITcpDataReceiver, Integer> waiting = receivers.get(command);
				if (waiting == null) {
					waiting = new LinkedHashMap<ITcpDataReceiver, Integer>();
					receivers.put(command, waiting);
				}
				Integer n = waiting.get(receiver);
				waiting.put(receiver, n == null ? 1 : n + 1);
			}
		}
		getTcpRequest().addRequest(bytes);
	}

	/**
	 * Synchronized so that two concurrent first calls cannot create two connections; the server
	 * address is read only at that moment.
	 */
	private synchronized TcpRequest getTcpRequest() {
		if (tcpRequest == null) {
			tcpRequest = new TcpRequest();
			tcpRequest.setTcpListener(this);
			tcpRequest.start(ServerList.getInstance().getServer(ServerList.R_TCP_SERVER), this);
		}
		return tcpRequest;
	}

	/** Records the receiver's codes; true when the request subscribes codes, so a snapshot follows. */
	private boolean subscribe(ITcpDataReceiver receiver, String[] unSub, String[] sub, int[] indicators) {
		// A null receiver records nothing and returns false.
		if (receiver == null) {
			return false;
		}
		boolean subscribing = false;
		synchronized (subscriptions) {
			Map<String, int[]> codes = subscriptions.get(receiver);
			if (codes == null) {
				codes = new LinkedHashMap<String, int[]>();
				subscriptions.put(receiver, codes);
			}
			// Unsubscribes are applied first, so a code listed in both arrays ends up subscribed.
			if (unSub != null) {
				for (String code : unSub) {
					codes.remove(code);
				}
			}
			// Codes are recorded only with a non-null indicator list; null or empty codes are
			// skipped, and subscribing a code again replaces its indicators. The receiver's entry
			// stays even when it becomes empty.
			if (sub != null && indicators != null) {
				for (String code : sub) {
					if (code != null && code.length() > 0) {
						codes.put(code, indicators);
						subscribing = true;
					}
				}
			}
		}
		return subscribing;
	}

	@Override
	public void OnTcpProcessorReceived(byte[] packet) {
		ReadPacketData reader = new ReadPacketData(packet);
		// The first word is skipped; the second is the command the reply is routed by.
		reader.readUInt32();
		int command = reader.readUInt32();
		Object data;
		// Updates are pushed by subscription and never consume a waiting count.
		if (command == SpeedConst.ACK_QUOTE_UPDATE) {
			Vector items = DecodeData.decodeQuoteUpdateData(reader);
			if (items != null) {
				push(items);
			}
			return;
		} else if (command == SpeedConst.REQ_MASKED_SUBUNSUB) {
			data = DecodeData.decodeSectorIndicators(reader);
		} else if (command == SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST) {
			data = DecodeData.decodeStockPriceData(reader);
		} else if (command == SpeedConst.REQ_QEDATA_PLUS) {
			data = DecodeData.decodeRePuls(reader);
		} else if (command == SpeedConst.REQUEST_DAY_KLINE) {
			data = DecodeData.decodeDayKLineData(reader);
		} else if (command == SpeedConst.REQ_FORMALIZED_TREND) {
			data = DecodeData.decodeTrendLineData(reader);
		} else {
			// Commands not listed here are ignored.
			return;
		}
		List<ITcpDataReceiver> waiting;
		// The waiting receivers are copied under the lock, so the callbacks run without holding it
		// and may call addEvent themselves.
		synchronized (receivers) {
			Map<ITcpDataReceiver, Integer> map = receivers.get(command);
			waiting = map == null ? new ArrayList<ITcpDataReceiver>() : new ArrayList<ITcpDataReceiver>(map.keySet());
		}
		for (ITcpDataReceiver receiver : waiting) {
			// a snapshot goes only to receivers that subscribed one of its codes
			if (command == SpeedConst.REQ_MASKED_SUBUNSUB && codesOf(receiver, (Vector) data).isEmpty()) {
				continue;
			}
			try {
				// True means the receiver consumed this reply, so one count is dropped: 2 becomes
				// 1, and 1 removes the receiver.
				if (receiver.onMaskDataReceived(data, command)) {
					synchronized (receivers) {
						Map<ITcpDataReceiver, Integer> map = receivers.get(command);
						int n = map.get(receiver);
						if (n > 1) {
							map.put(receiver, n - 1);
						} else {
							map.remove(receiver);
						}
					}
				}
			} catch (Exception e) {
				// A failing receiver is logged and the rest still get the data.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each subscriber gets only the items for its own codes; a subscriber with no matching item is
	 * not called.
	 */
	private void push(Vector items) {
		List<ITcpDataReceiver> all;
		synchronized (subscriptions) {
			all = new ArrayList<ITcpDataReceiver>(subscriptions.keySet());
		}
		for (ITcpDataReceiver receiver : all) {
			Vector mine = codesOf(receiver, items);
			if (!mine.isEmpty()) {
				try {
					receiver.onSubDataRecived(mine);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The items whose code the receiver has subscribed. */
	private Vector codesOf(ITcpDataReceiver receiver, Vector items) {
		// Always returns a new Vector, which may be empty. Items that are not RealQuoteItem are
		// skipped, and a receiver with no entry gets nothing.
		Vector mine = new Vector();
		if (items == null) {
			return mine;
		}
		synchronized (subscriptions) {
			Map<String, int[]> codes = subscriptions.get(receiver);
			for (Object o : items) {
				if (codes != null && o instanceof RealQuoteItem && codes.containsKey(((RealQuoteItem) o).WindCode)) {
					mine.add(o);
				}
			}
		}
		return mine;
	}

	@Override
	public void onTcpConnectSuccess() {
	}

	@Override
	public void onTcpReconnectSuccess() {
		// The codes are copied because addEvent calls subscribe, which writes into these same maps
		// while they would otherwise still be iterated.
		Map<ITcpDataReceiver, Map<String, int[]>> copy = new LinkedHashMap<ITcpDataReceiver, Map<String, int[]>>();
		synchronized (subscriptions) {
			for (Map.Entry<ITcpDataReceiver, Map<String, int[]>> e : subscriptions.entrySet()) {
				copy.put(e.getKey(), new LinkedHashMap<String, int[]>(e.getValue()));
			}
		}
		for (Map.Entry<ITcpDataReceiver, Map<String, int[]>> e : copy.entrySet()) {
			// one request per indicator list the receiver used
			Map<int[], List<String>> byIndicators = new LinkedHashMap<int[], List<String>>();
			for (Map.Entry<String, int[]> code : e.getValue().entrySet()) {
				List<String> list = byIndicators.get(code.getValue());
				if (list == null) {
					list = new ArrayList<String>();
					byIndicators.put(code.getValue(), list);
				}
				list.add(code.getKey());
			}
			for (Map.Entry<int[], List<String>> sub : byIndicators.entrySet()) {
				// Each request has no unsubscribe codes, so subscribe stores the same codes and
				// indicators again and a fresh snapshot reply is expected.
				addEvent(new TcpRequestEvent(null, sub.getValue().toArray(new String[0]), sub.getKey(), e.getKey()), null);
			}
		}
		// the page on top hears of it too (the optional-stock tab reloads its groups)
		final MainUIActivity main = MainUIActivity.getMainController();
		if (main != null) {
			// The top page is reached on the UI thread and is skipped when there is none.
			main.runOnUiThread(new Runnable() {
				public void run() {
					ViewStackModel top = main.getTopViewStackModel();
					if (top != null)
						top.getBaseActivity().onSpeedReconnect();
				}
			});
		}
	}
}
