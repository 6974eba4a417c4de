/*
 * Base for instrumentation tests on WiAndroidAppDelegate that start an asynchronous operation,
 * then block the test thread for a fixed wait so callbacks can finish before assertions run.
 */
package wind.android.tools;

import android.test.ActivityInstrumentationTestCase2;

import wind.app.WiAndroidAppDelegate;

public class WindAsyncTestCase extends
		ActivityInstrumentationTestCase2<WiAndroidAppDelegate> {

	public WindAsyncTestCase(Class<WiAndroidAppDelegate> activityClass) {
		super(activityClass);

	}

	public interface AynscOperation {
		void aync();
	}

	/***
	 * wait the default time(5min)
	 */
	public void wantDefaultSleep() {
		wantSleep(1000 * 60 * 5);
	}

	/***
	 * wait time
	 * 
	 * @param age
	 *            :millisecond
	 */
	public void wantSleep(long age) {
		try {
			// Sleeps the calling thread; an interrupt is printed and ends the wait early instead
			// of failing the test.
			Thread.currentThread().sleep(age);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/***
	 * send operation
	 * 
	 * @param mOpeartion
	 */

	public void ayncOperation(AynscOperation mOpeartion) {
		mOpeartion.aync();
		wantDefaultSleep();

	}

}
