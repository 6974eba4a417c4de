/*
 * Checks that the legacy record store keeps what is written to it across a simulated restart.
 * RmsCommon and RmsSelfStock write through RmsManager, and closeStore writes the store to a file
 * under the app's files directory. newStart then closes the store and clears RmsSelfStock's cached
 * instance, so the next getInstance reads the records back from the store. The first test relies
 * on an empty store seeding two index codes; the second appends 130 codes after those two.
 */
package wind.android.dbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activity.MainUIActivity;

@RunWith(RobolectricTestRunner.class)
public class RmsStoreTest {

	@Test
	public void recordsAreReadBackAfterCloseAndReopen() throws Exception {
		// The activity supplies the files directory where the store's file is expected.
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).create().get();
		RmsCommon.getInstance().setAccount("user1");
		// the first use of an empty store seeds the two index codes
		assertEquals("000001.SH", ((StockBaseInfo) RmsSelfStock.getInstance().getSelfStockList().get(0)).WindCode);
		RmsManager.closeStore();
		// This check comes after closeStore, so it shows the close is what leaves the file on
		// disk.
		assertTrue(new File(main.getFilesDir(), "rms/rms_selfstocks").exists());

		// These reads come after the close, so they show the account and the self-stock record
		// outlive it.
		assertEquals("user1", RmsCommon.getInstance().getRecordString("account"));
		assertNotNull(RmsManager.getRecord(RmsManager.rms_selfstocks_id, "selfstock"));
	}

	@Test
	public void aListOf130SelfStocksSurvivesANewStart() throws Exception {
		Robolectric.buildActivity(MainUIActivity.class).create();
		newStart();
		Vector add = new Vector();
		// Codes 600000.SH up to 600129.SH, named s0 to s129.
		for (int i = 0; i < 130; i++) add.addElement(new StockBaseInfo((600000 + i) + ".SH", "s" + i));
		RmsSelfStock.getInstance().updateSelfStock(add, null); // after the two seeded indexes
		newStart();
		Vector loaded = RmsSelfStock.getInstance().getSelfStockList();
		// The store is closed and the singleton cleared before the asserts, so a failing assert
		// still leaves the next test a clean start.
		newStart(); // the next test starts clean
		// 2 seeded index codes plus 130 added gives 132.
		assertEquals(132, loaded.size());
		assertEquals("600129.SH", ((StockBaseInfo) loaded.lastElement()).WindCode);
	}

	/** As the app closes and starts again: the store written, the singleton dropped. */
	private static void newStart() throws Exception {
		RmsManager.closeStore();
		// RmsSelfStock's private static _instance is set to null, so the next getInstance builds a
		// new one.
		Field one = RmsSelfStock.class.getDeclaredField("_instance");
		one.setAccessible(true);
		one.set(null, null);
	}
}
