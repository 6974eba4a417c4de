package network.sky.data;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import business.SkyRegister;
import network.SkyProcessor;
import network.sky.Delegate;
import network.sky.SkyClient;
import stubs.StandIns;
import stubs.sky.SkyServer;

@RunWith(RobolectricTestRunner.class)
public class SkyRequestMessageTest {

	@Test
	public void aLongBodyArrivesAsSent() throws Exception {
		StandIns standIns = StandIns.start();
		try {
			standIns.sky.handle(1999, 1, c -> c.body); // echo
			SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123"));
			SkyClient client = SkyProcessor.getInstance().getSkyClient();
			byte[] body = new byte[3000];
			Arrays.fill(body, (byte) 'x');
			SkyRequestMessage msg = new SkyRequestMessage((1999 << 20) | 1, 1, body.length, body, false);
			msg.doMakeRequest();
			BlockingQueue<SkyMessage> replies = new LinkedBlockingQueue<SkyMessage>();
			Delegate d = new Delegate(1999, client);
			d.setSkyMessageDelegate(replies::add);
			client.addDelegate(d);
			d.setSerialNum(client.postMessage(msg));
			SkyMessage reply = replies.poll(5, TimeUnit.SECONDS);
			assertArrayEquals(body, Arrays.copyOfRange(reply.getSerializedData(), 48, reply.getLength()));
		} finally {
			SkyProcessor.getInstance().getSkyClient().terminate();
			standIns.stop();
		}
	}
}
