/*
 * Drives registration and password reset through SkyRegister against the Sky server started by
 * StandIns. The test reads the texted password from the messages the server records for the user.
 * A first registration returns 0 and a repeat returns 1. A reset for a known user returns 0, after
 * which the old password fails with 2 and the texted one works. A reset for an unknown name
 * returns 1. Each test starts after an anonymous login, and stop() terminates the Sky client only
 * if one exists.
 */
package business;

import static business.SkyCalls.call;
import static org.junit.Assert.assertEquals;

import data.network.SkyCallbackData;
import datamodel.sky.responseMod.SkyRegisterResponse;
import datamodel.sky.responseMod.SkyResetUserPassResponse;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import listener.ISkyDataListener;
import network.SkyProcessor;
import network.model.NetCallerModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import stubs.sky.SkyServer;

@RunWith(RobolectricTestRunner.class)
public class SkyRegisterTest {
	private StandIns standIns;

	@Before
	public void start() throws Exception {
		standIns = StandIns.start();
		assertEquals(0, SkyRegister.anonymousLogin());
	}

	@After
	public void stop() {
		if (SkyProcessor.getInstance().getSkyClient() != null)
			SkyProcessor.getInstance().getSkyClient().terminate();
		standIns.stop();
	}

	@Test
	public void registersAPhoneThenLogsInWithTheTextedPassword() throws Exception {
		String phone = "13900000009";
		// The phone number serves both as the account and as the last argument of the request.
		SkyRegisterResponse r = (SkyRegisterResponse) call(l -> SkyRegister.register(phone, 1, "", phone, new NetCallerModel(""), l)).get(0);
		assertEquals(0, r.getA_ret());
		// Removing every non-digit leaves only the password from the first message recorded for
		// this phone.
		String password = standIns.sky.users.get(phone).sms.get(0).replaceAll("\\D", "");
		assertEquals(0, SkyRegister.loginServer(phone, SkyServer.passwordForm(password)));
		// After this login the stored login name is the phone number.
		assertEquals(phone, SkyRegister.getAnonymousLoginName());
		// Registering the same phone again returns 1 instead of 0.
		r = (SkyRegisterResponse) call(l -> SkyRegister.register(phone, 1, "", phone, new NetCallerModel(""), l)).get(0);
		assertEquals(1, r.getA_ret());
	}

	@Test
	public void resetsThePasswordOfAKnownUserOnly() throws Exception {
		SkyResetUserPassResponse r = (SkyResetUserPassResponse) call(l -> SkyRegister.resetUserPass("demo", "sendToMobile", new NetCallerModel(""), l)).get(0);
		assertEquals(0, r.getA_ret());
		// The reply names the target the new password went to, which is the number on file for
		// demo.
		assertEquals("13800000001", r.getB_sendTarget());
		// Once reset, the old password is refused with 2.
		assertEquals(2, SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123")));
		String password = standIns.sky.users.get("demo").sms.get(0).replaceAll("\\D", "");
		assertEquals(0, SkyRegister.loginServer("demo", SkyServer.passwordForm(password)));
		r = (SkyResetUserPassResponse) call(l -> SkyRegister.resetUserPass("13700000000", "sendToMobile", new NetCallerModel(""), l)).get(0);
		assertEquals(1, r.getA_ret());
	}
}
