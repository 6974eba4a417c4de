package business;

import android.content.Context;

import data.network.SkyReqData;

import datamodel.Reflect.ReflectSerialize;
import datamodel.sky.requestMod.SkyChangeUserPassRequest;
import datamodel.sky.requestMod.SkyEditUserinfoRequest;
import datamodel.sky.requestMod.SkyRegisterModel;
import datamodel.sky.requestMod.SkyResetUserPassRequest;
import datamodel.sky.responseMod.SkyChangeUserPassResponse;
import datamodel.sky.responseMod.SkyEditUserinfoResponse;
import datamodel.sky.responseMod.SkyRegisterResponse;
import datamodel.sky.responseMod.SkyResetUserPassResponse;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.SkyClient;
import network.sky.data.AuthData;
import network.sky.data.PacketStream;
import network.sky.data.ProductsAuthRequest;
import network.sky.data.SkyMessage;

/**
 * Sign-in and account commands. Request methods return -2 without network, 0 without a listener,
 * -1 when not connected or the body cannot be built, else the serial number of the request.
 */
public class SkyRegister {
	public static final String ANONYMOUS_NAME = "____anonymous";
	// names the server gives anonymous users
	public static final String ANONYMOUS_PREFIX = "SJZC_";

	public static final int APPCLASS = 1005;
	public static final int CMD_REGISTER = 611;
	public static final int CMD_RESET_USER_PASS = 612;
	public static final int CMD_CHANGE_USER_PASS = 616;
	public static final int CMD_EDIT_USER_INFO = 617;
	private static final int PRODUCTS_AUTH_TIMEOUT = 10000;

	/**
	 * Blocking. 0 ok, a LoginConfig code from the server, -1 no connection or answer, -2 no
	 * network. After a named login the product rights are asked and kept in the AuthData.
	 */
	public static int loginServer(String loginName, String password) {
		if (!NetManager.isNetworkAvailable())
			return -2;
		int ret = SkyProcessor.getInstance().login(loginName, password);
		if (ret == 0 && !getAnonymousLoginName().startsWith(ANONYMOUS_PREFIX))
			askProductRights(SkyProcessor.getInstance().getSkyClient());
		return ret;
	}

	/** Logs in as a new anonymous user, named by the server. */
	public static int anonymousLogin() {
		return loginServer(ANONYMOUS_NAME, "");
	}

	/** The login name of the current session, "" before any login. */
	public static String getAnonymousLoginName() {
		AuthData data = getAuthData();
		return data == null || data.loginName == null ? "" : data.loginName;
	}

	public static AuthData getAuthData() {
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		return client == null ? null : client.getAuthdata();
	}

	// an empty list asks for every right the user holds; the reply is short n, n strings
	private static void askProductRights(SkyClient client) {
		AuthData data = client.getAuthdata();
		ProductsAuthRequest request = new ProductsAuthRequest(data.UserID, null);
		request.doMakeRequest();
		SkyMessage reply = client.sendMessage(request, PRODUCTS_AUTH_TIMEOUT);
		if (reply == null)
			return;
		PacketStream stream = new PacketStream(reply.getSerializedData(), 48, reply.getLength() - 48, false);
		try {
			for (int n = stream.readShort(); n > 0; n--) {
				data.productRights.add(stream.readString(stream.readShort()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stream.close();
		}
	}

	/** Reply SkyRegisterResponse: 0 ok, 1 name taken, 2 phone taken, 4 bad phone, 5 bad name. */
	public static int register(String loginName, int userType, String userPass, String userMP,
			NetCallerModel caller, ISkyDataListener l) {
		SkyRegisterModel model = new SkyRegisterModel();
		model.a_loginName = loginName;
		model.b_userType = userType;
		model.c_userPass = userPass;
		model.d_userMP = userMP;
		return post(CMD_REGISTER, model, new SkyRegisterResponse(), caller, l);
	}

	/**
	 * Registers after logging in anonymously when there is no session; when that fails the
	 * listener gets null.
	 */
	public static int noConnetRegister(Context context, String loginName, int userType, String userPass,
			String userMP, ISkyDataListener l) {
		if (!SkyProcessor.getInstance().Connect() && anonymousLogin() != 0) {
			l.OnSkyCallback(null);
			return -1;
		}
		return register(loginName, userType, userPass, userMP, null, l);
	}

	/** Reply SkyResetUserPassResponse: 0 sent to b_sendTarget, 1 no such user, 3 sending failed. */
	public static int resetUserPass(String loginName, String sendType, NetCallerModel caller, ISkyDataListener l) {
		SkyResetUserPassRequest model = new SkyResetUserPassRequest();
		model.a_loginName = loginName;
		model.b_sendType = sendType;
		return post(CMD_RESET_USER_PASS, model, new SkyResetUserPassResponse(), caller, l);
	}

	/** Passwords in the login form; reply SkyChangeUserPassResponse: 0 ok, 1 no such user, 2 wrong password. */
	public static int changeUserPass(String userSource, String loginName, String oldPass, String newPass,
			NetCallerModel caller, ISkyDataListener l) {
		SkyChangeUserPassRequest model = new SkyChangeUserPassRequest();
		model.a_userSource = userSource;
		model.b_loginName = loginName;
		model.c_oldPass = oldPass;
		model.d_newPass = newPass;
		return post(CMD_CHANGE_USER_PASS, model, new SkyChangeUserPassResponse(), caller, l);
	}

	/** Empty fields stay unchanged; reply SkyEditUserinfoResponse: 0 ok, 1 no such user, 2 wrong password, 4 bad phone. */
	public static int editUserInfo(String loginName, String userPassword, String userMP, String userEmail,
			String nickName, NetCallerModel caller, ISkyDataListener l) {
		SkyEditUserinfoRequest model = new SkyEditUserinfoRequest();
		model.a_loginName = loginName;
		model.b_userPassword = userPassword;
		model.c_userMP = userMP;
		model.d_userEmail = userEmail;
		model.e_userNickName = nickName;
		return post(CMD_EDIT_USER_INFO, model, new SkyEditUserinfoResponse(), caller, l);
	}

	private static int post(int commandId, Object model, Object response, NetCallerModel caller, ISkyDataListener l) {
		if (!NetManager.isNetworkAvailable())
			return -2;
		if (l == null)
			return 0;
		if (!SkyProcessor.getInstance().Connect())
			return -1;
		SkyReqData data = new SkyReqData();
		data.appClass = APPCLASS;
		data.commandId = commandId;
		data.netCallerModel = caller;
		data.receive = new MyAccount(response, l);
		if (!new ReflectSerialize().Serialize(model, data))
			return -1;
		return SkyProcessor.getInstance().postMessage(data);
	}
}
