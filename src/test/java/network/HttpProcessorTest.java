package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import data.network.HttpRequestEvent;
import data.network.HttpResponseData;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import wind.android.activity.speed.fund.business.FundManageImageDao;
import wind.android.activity.speed.fund.lister.IFundInfoListener;
import wind.android.activity.speed.fund.model.FavorableRate;
import wind.android.activity.speed.fund.model.Fund;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.Manager;

/** io.ApacheHttp (httpclient 4.0.1) under Robolectric, against the HTTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpProcessorTest {
	@Test
	public void fetchesAManagerPhotoFromTheWindinServerNotTheFixedAddress() throws Exception {
		StandIns standIns = StandIns.start();
		try {
			BlockingQueue<Manager> photos = new LinkedBlockingQueue<Manager>();
			FundManageImageDao.getInstance().requestForManageImage("30001", new IFundInfoListener() {
				public void onManagerImage(Manager manager, String rqinfo) {
					photos.add(manager);
				}

				public void onFundInfoBack(List<Fund> fundlist, String rqinfo) {
				}

				public void onFundManagersBack(List<Manager> managerlist, String rqinfo) {
				}

				public void onFormerManagedFundsBack(List<Manager> managerlist, String rqinfo) {
				}

				public void onDiscountRateBack(List<FavorableRate> discountRates, String rqinfo) {
				}

				public void onCompanyFundsBack(List<Fund> companyFundList, String rqinfo) {
				}

				public void onFundInfoError(FundError error, String rqinfo) {
				}
			});
			Manager manager = photos.poll(10, TimeUnit.SECONDS);
			assertEquals("30001", manager.id);
			assertEquals("PNG", new String(manager.iconData, 1, 3, "US-ASCII"));
			// Content-Length 2: the frame without data
			HttpResponseData none = HttpProcessor.getInstance().synHttpRequest(new HttpRequestEvent(
					"http://203.0.113.10/ImageWeb/LatestImg.aspx?Type=Person&Style=102002000&ID=1&local=1", null, 0, 0, 0, null));
			assertEquals(200, none.code);
			assertNull(none.data);
		} finally {
			standIns.stop();
		}
	}
}
