/*
 * Robolectric tests of MainUIActivity's page stack and of its cross-thread messages. Page records
 * each lifecycle callback in the events list, and idle runs the main looper so posted work happens
 * before the asserts. The first test checks the order of push and pop callbacks, visibility and
 * the handing of an object down the stack. The second checks that sendMessage runs listeners on
 * the main thread, running delayed ones only after their delay.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import controller.StackController;

import java.util.ArrayList;
import java.util.List;

import listener.InvokeOnMainThreadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainUIActivityTest {

	/**
	 * A new list for each test, since JUnit makes a fresh instance for each test method.
	 */
	private final List<String> events = new ArrayList<String>();

	/**
	 * Uses its view tag as the page name in every recorded event.
	 */
	private class Page extends BaseActivity {
		Page(Context context, String name) {
			super(context);
			setTag(name);
		}

		public void onPushViewEnd() {
			events.add(getTag() + " shown");
		}

		public void onDisappear() {
			events.add(getTag() + " hidden");
		}

		public void onCallBack(Object obj) {
			events.add(getTag() + " got " + obj);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void poppingAPageHandsItsObjectToThePageBelow() {
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		// StackController is reached through a static getInstance, so the stack is emptied before
		// this test pushes anything.
		StackController.getInstance().popAllView();
		Page list = new Page(main, "list");
		Page search = new Page(main, "search");
		main.pushView(list);
		// Runs posted work so the push completes before the next page goes on top.
		idle();
		main.pushView(search);
		idle();
		// A covered page is hidden, not removed.
		assertEquals(View.GONE, list.getVisibility());
		// Whatever object is set on the top page is handed to the page below when the top is
		// popped.
		search.setObj("600000.SH");
		main.popView();
		// Each push hides the old top before showing the new one; a pop hides the top and gives
		// the uncovered page onCallBack, but no second shown event.
		assertEquals("[list shown, list hidden, search shown, search hidden, list got 600000.SH]", events.toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		// The popped page is detached from its parent.
		assertEquals(null, search.getParent());
		// the root may be popped too, and an empty stack is left alone
		main.popView();
		main.popView();
		assertEquals(0, StackController.getInstance().getStackSize());
	}

	@Test
	public void sendMessageCallsTheIntOrObjectFormOnTheMainThread() throws Exception {
		final MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		final InvokeOnMainThreadListener listener = new InvokeOnMainThreadListener() {
			public void InvokeOnMainThread(int tag) {
				events.add("int " + tag + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			public void InvokeOnMainThread(Object arg) {
				events.add(arg + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		Thread worker = new Thread() {
			public void run() {
				// All three calls are made off the main thread: the int form, a delayed object
				// form and an immediate object form.
				main.sendMessage(listener, 7);
				main.sendMessage(listener, "later", 1000);
				main.sendMessage(listener, "now");
			}
		};
		worker.start();
		// join makes sure all three messages are queued before the looper runs.
		worker.join();
		idle();
		// Idling runs only what is due now, so the message delayed by 1000 has not run yet.
		assertEquals("[int 7 true, now true]", events.toString());
		// Moving the looper clock on by one second makes the delay of 1000 due.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("[int 7 true, now true, later true]", events.toString());
	}
}
