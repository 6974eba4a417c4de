package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import data.skydata.AssetTypeEnum;
import data.skydata.AuthToken;
import data.skydata.AutomaticInvestStateEnum;
import data.skydata.Dictionary;
import data.skydata.OrderByEnum;
import data.skydata.OrderByItem;
import data.skydata.PagingItemEx;
import data.skydata.SkyContext;
import listener.ISkyDataListener;
import network.SkyProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import stubs.sky.SkyServer;

/** The account requests build their context and serialize (they have no screen yet). */
@RunWith(RobolectricTestRunner.class)
public class FundAccountRequestsTest {

	@Test
	public void accountRequestsAreSent() throws Exception {
		StandIns standIns = StandIns.start();
		try {
			assertEquals(0, SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123")));
			SkyContext context = new SkyContext();
			context.Token = new AuthToken("1");
			ISkyDataListener none = data -> { };
			PagingItemEx page = new PagingItemEx();
			page.OrderBy = new OrderByItem();
			page.OrderBy.OrderBy = OrderByEnum.Asc;
			Dictionary dictionary = new Dictionary();
			dictionary.state = AutomaticInvestStateEnum.values()[0];
			assertTrue(Fund.QueryTradeHistoryRequest(context, AssetTypeEnum.Fund, page, none) > 0);
			assertTrue(Fund.SetTermlyInvestStateRequest(context, dictionary, none) > 0);
			assertTrue(Fund.GetAssetListRequest(context, true, none) > 0);
			assertTrue(Fund.QueryVolumeForMobileUserRequest(context, AssetTypeEnum.Fund, "000011.OF", "20240102", 1L, none) > 0);
		} finally {
			SkyProcessor.getInstance().getSkyClient().terminate();
			standIns.stop();
		}
	}
}
