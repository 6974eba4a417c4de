package business;

import static org.junit.Assert.assertEquals;

import data.network.SkyCallbackData;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import listener.ISkyDataListener;

/** Test helper: posts a Sky request with a listener and waits for the reply of its serial number. */
class SkyCalls {

	static ArrayList<Object> call(Function<ISkyDataListener, Integer> request) throws InterruptedException {
		BlockingQueue<SkyCallbackData> replies = new LinkedBlockingQueue<SkyCallbackData>();
		int serialNum = request.apply(replies::add);
		SkyCallbackData data = replies.poll(5, TimeUnit.SECONDS);
		assertEquals(serialNum, data.SerialNum);
		return data.data;
	}
}
