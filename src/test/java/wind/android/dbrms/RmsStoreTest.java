package wind.android.dbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activity.MainUIActivity;

@RunWith(RobolectricTestRunner.class)
public class RmsStoreTest {

	@Test
	public void recordsAreReadBackAfterCloseAndReopen() throws Exception {
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).create().get();
		RmsCommon.getInstance().setAccount("user1");
		// the first use of an empty store seeds the two index codes
		assertEquals("000001.SH", ((StockBaseInfo) RmsSelfStock.getInstance().getSelfStockList().get(0)).WindCode);
		RmsManager.closeStore();
		assertTrue(new File(main.getFilesDir(), "rms/rms_selfstocks").exists());

		assertEquals("user1", RmsCommon.getInstance().getRecordString("account"));
		assertNotNull(RmsManager.getRecord(RmsManager.rms_selfstocks_id, "selfstock"));
	}
}
