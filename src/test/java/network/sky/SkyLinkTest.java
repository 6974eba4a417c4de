/*
 * Tests the Sky client against a server from StandIns. The cases are a login by name, an anonymous
 * login, a refused password, replies matched to callers by serial number, synchronous waits with
 * timeouts, and resuming a session after the socket drops. Before each test, app class 1999 gets
 * two handlers: command 1 echoes the body and command 2 never answers. After each test any client
 * is terminated before the servers stop.
 */
package network.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import business.SkyRegister;
import data.network.SkyReqData;
import datamodel.network.ServerList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import network.SkyProcessor;
import network.sky.data.AuthData;
import network.sky.data.LoginConfig;
import network.sky.data.MessageHeader;
import network.sky.data.SkyMessage;
import network.sky.data.SyncMessageArray;
import network.sky.protocol.request.SkySubMessageRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import stubs.sky.SkyServer;
import wind.android.activity.LoginProcess;

@RunWith(RobolectricTestRunner.class)
public class SkyLinkTest {
	private StandIns standIns;

	@Before
	public void start() throws Exception {
		standIns = StandIns.start();
		standIns.sky.handle(1999, 1, c -> c.body); // echo
		standIns.sky.handle(1999, 2, c -> null); // never answers
	}

	@After
	public void stop() {
		// getSkyClient can be null, so terminate is called only when a client is set.
		if (SkyProcessor.getInstance().getSkyClient() != null)
			SkyProcessor.getInstance().getSkyClient().terminate();
		standIns.stop();
	}

	@Test
	public void logsInByNameOrAnonymouslyAndRefusesAWrongPassword() {
		// 0 means success; passwordForm turns the plain password into the form loginServer sends.
		assertEquals(0, SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123")));
		AuthData auth = SkyRegister.getAuthData();
		// After a named login, getAnonymousLoginName reports that name.
		assertEquals("demo", SkyRegister.getAnonymousLoginName());
		assertTrue(auth.AccountID > 10000000 && auth.sessionId.length() > 0 && auth.productRights.isEmpty());
		assertEquals(8, auth.date.length());
		String quote = ServerList.getInstance().getServer(ServerList.R_TCP_SERVER);
		// The quote server is overwritten so that processLogin must set it again from the login's
		// nodes and bring back the earlier value.
		ServerList.getInstance().setServers(ServerList.R_TCP_SERVER, "203.0.113.7:443");
		LoginProcess.processLogin(auth, null); // the login's server nodes
		assertEquals(quote, ServerList.getInstance().getServer(ServerList.R_TCP_SERVER));

		assertEquals(0, SkyRegister.anonymousLogin());
		String anonymous = SkyRegister.getAnonymousLoginName();
		assertTrue(anonymous.startsWith("SJZC_"));
		// A wrong password returns LOGIN_PASSWORDERROR and leaves the current anonymous session
		// and its name in place.
		assertEquals(LoginConfig.LOGIN_PASSWORDERROR, SkyRegister.loginServer("demo", SkyServer.passwordForm("x")));
		assertEquals(anonymous, SkyRegister.getAnonymousLoginName()); // the session stays
	}

	@Test
	public void repliesFindTheirCallerBySerial() throws Exception {
		SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123"));
		BlockingQueue<SkyMessage> first = new LinkedBlockingQueue<SkyMessage>();
		BlockingQueue<SkyMessage> second = new LinkedBlockingQueue<SkyMessage>();
		// postMessage returns the serial it used; with two echoes in flight, each reply must reach
		// its own queue carrying its own serial.
		int s1 = SkyProcessor.getInstance().postMessage(request(1, "one", first));
		int s2 = SkyProcessor.getInstance().postMessage(request(1, "two", second));
		assertReply(first.poll(5, TimeUnit.SECONDS), s1, "one");
		assertReply(second.poll(5, TimeUnit.SECONDS), s2, "two");

		// a Delegate whose serial is set only after its reply has come
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		Delegate d = new Delegate(1999, client);
		client.addDelegate(d);
		d.setSkyMessageDelegate(first::add);
		SkySubMessageRequest msg = new SkySubMessageRequest(5, "three".getBytes());
		// The command word holds the app class above bit 20 and the command id below it: (1999 <<
		// 20) | 1.
		msg.setCommand((1999 << 20) | 1);
		int s3 = client.postMessage(msg);
		// The 500 ms sleep lets the echo arrive while the delegate has no serial; the reply still
		// reaching the queue shows it was held until setSerialNum.
		Thread.sleep(500);
		d.setSerialNum(s3);
		assertReply(first.poll(5, TimeUnit.SECONDS), s3, "three");

		// sendMessage blocks for up to 3000 ms and returns the reply itself.
		SkyMessage four = SkyProcessor.getInstance().sendMessage(request(1, "four", null), 3000);
		assertEquals("four", body(four));
		assertFalse(four.isBroadcastMsg()); // a reply goes to its caller alone
		// Broadcast delivery together with intra-group dealing makes isBroadcastMsg true.
		four.getHeader().setSignDeliverType(MessageHeader.SignDeliverType.broadcast);
		four.getHeader().setSignDealType(MessageHeader.SignDealType.intraGroup);
		assertTrue(four.isBroadcastMsg());
		// a reply stored before its caller waits is taken at once
		SyncMessageArray sync = new SyncMessageArray();
		// Serial 5 is registered with no waiter and its reply is stored first, so waitForResponse
		// must return at once, well inside the 3000 ms limit.
		sync.registSyncMsg(5, null);
		sync.copyMessageAndSendSignal(5, four);
		long t = System.currentTimeMillis();
		assertEquals("four", body((SkyMessage) sync.waitForResponse((short) 5, 3000)));
		assertTrue(System.currentTimeMillis() - t < 1000);
		t = System.currentTimeMillis();
		// Command 2 never answers, so sendMessage gives null only after its full 500 ms.
		assertNull(SkyProcessor.getInstance().sendMessage(request(2, "five", null), 500));
		assertTrue(System.currentTimeMillis() - t >= 500);
	}

	@Test
	public void logsInAgainAfterTheServerDropsTheSocket() throws Exception {
		SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123"));
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		String session = client.getSessionId();
		standIns.sky.dropConnections();
		// Up to 5 s (100 × 50 ms) for the client to see the drop, then up to 15 s for it to log in
		// again.
		for (int i = 0; i < 100 && client.isLogin(); i++)
			Thread.sleep(50);
		for (int i = 0; i < 300 && !client.isLogin(); i++)
			Thread.sleep(50);
		assertTrue(client.isLogin());
		assertEquals(session, client.getSessionId()); // resumed, not a new login
		BlockingQueue<SkyMessage> replies = new LinkedBlockingQueue<SkyMessage>();
		int s = SkyProcessor.getInstance().postMessage(request(1, "again", replies));
		assertReply(replies.poll(5, TimeUnit.SECONDS), s, "again");
	}

	private static SkyReqData request(int commandId, String body, BlockingQueue<SkyMessage> replies) {
		SkyReqData data = new SkyReqData();
		data.appClass = 1999;
		data.commandId = commandId;
		data.body = body.getBytes();
		data.bodysize = data.body.length;
		// Without a queue there is no callback, which is the form sendMessage uses because it
		// returns the reply.
		data.receive = replies == null ? null : replies::add;
		return data;
	}

	private static void assertReply(SkyMessage reply, int serialNum, String body) {
		assertEquals(serialNum, reply.getSkyHeader().getSerialNum());
		assertEquals(body, body(reply));
	}

	private static String body(SkyMessage reply) {
		// The body starts after a 48-byte header, and getLength counts the header too.
		return new String(reply.getSerializedData(), 48, reply.getLength() - 48);
	}
}
