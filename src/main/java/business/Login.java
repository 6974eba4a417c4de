/*
 * Sends login, Weibo login, code-request and registration-verify calls as query-string URLs and
 * parses the binary replies. Each static request method checks the network and its arguments,
 * builds a URL on `host`, and queues an HttpRequestEvent on HttpProcessor with a fresh Login as
 * receiver. The methods return -2 when the network is down, -1 when a required argument is
 * missing, and otherwise the request ID. When the reply arrives, onHttpDataReceived switches on
 * the response's request ID (2, 3, 4 or 8) and reads the body into LoginResData or
 * RegisterResData. It adds that object to `responseData` and passes it to the listener.
 */
package business;

import data.network.HttpCallbackData;
import data.network.HttpRequestEvent;
import data.network.HttpResponseData;
import data.network.LoginResData;
import data.network.RegisterResData;
import data.network.UserData;

import datamodel.network.AdvanceReader;
import datamodel.network.Base64;
import datamodel.network.CommonFunc;
import datamodel.network.SelfSectorData;
import datamodel.network.ServerList;
import datamodel.network.UrlEncode2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import listener.IHttpDataListener;
import listener.IHttpDataReceiver;

import network.HttpProcessor;
import network.NetManager;

import util.Assist;
import util.MD5;

@Deprecated
public class Login implements IHttpDataReceiver {
	/**
	 * Each request method sets this before queuing and returns it to the caller; its values 2, 3,
	 * 4 and 8 are the cases onHttpDataReceived switches on.
	 */
	private static int REQUEST_ID = -1;

	/**
	 * Built once when the class loads, so server entries that a later login reply stores in
	 * ServerList do not change it during this run.
	 */
	private static String host = "http://" + ServerList.getInstance().getServer("WbbWebService");

	/**
	 * Rebuilt for every reply; advReader wraps this same stream, so reads through either one
	 * advance a single shared position in the body.
	 */
	private DataInputStream reader = null;
	private AdvanceReader advReader = null;
	private IHttpDataListener receiver = null;
	/**
	 * Reused for every callback of this instance; ClearResponse resets it before each reply is
	 * handled.
	 */
	private HttpCallbackData responseData;

	/**
	 * Only the static request methods create instances, one per queued request, each tied to the
	 * listener of its caller.
	 */
	private Login(IHttpDataListener listener) {
		receiver = listener;
		responseData = new HttpCallbackData();
		responseData.isSucess = false;
		responseData.data = new ArrayList<Object>();
		responseData.requestID = -1;
	}

	/**
	 * Leaves the failure state (false, -1, empty list), which is what the listener sees for a null
	 * or non-200 reply.
	 */
	private void ClearResponse() {
		responseData.isSucess = false;
		responseData.requestID = -1;
		if (responseData.data.size() > 0) {
			responseData.data.clear();
		}
	}

	/**
	 * Null passes through unchanged; if UTF-8 encoding fails, the raw value is returned.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return UrlEncode2.encode(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	public static int WeiboLoginRequest(UserData userData, IHttpDataListener listener) {
		// The network check comes before the argument check, so a missing network gives -2 even
		// when the arguments are null.
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}
		if (userData == null || listener == null) {
			return -1;
		}

		String weibotext = userData.weibotext;
		REQUEST_ID = 8;

		try {
			String url = host + "/WBBWebService/DataGetor.aspx?type=01000016&" + "userid=" + encodeParam(userData.weibouserName)
					+ "&password=" + encodeParam(userData.weibopassword) + "&key=" + userData.weibouserkey + "&content="
					+ UrlEncode2.encode(weibotext.getBytes("UTF-8"));

			HttpRequestEvent evt = new HttpRequestEvent(url, null, REQUEST_ID, 0, 0, new Login(listener));
			HttpProcessor.getInstance().addEvent(evt);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return REQUEST_ID;
	}

	public static int LoginRequest(UserData userData, String SoftType, String ClientType, String Version,
			IHttpDataListener listener) {
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}
		if (userData == null || listener == null || SoftType == null || ClientType == null || Version == null) {
			return -1;
		}

		REQUEST_ID = 2;

		String password = "";
		// With ismd set, a null password stays the empty string; otherwise the MD5 string of the
		// password is used. Without ismd, the password is sent as stored.
		if (userData.ismd) {
			if (userData.password != null) {
				password = new MD5().getMD5ofStr(userData.password);
			}
		} else {
			password = userData.password;
		}

		// Default value for the ci parameter, used unless the sid resource supplies one.
		String userKey = "694C2617";

		final String sid = new String(CommonFunc.readFromFile("/res/drawable/sid"));
		if (sid != null && !sid.equals("")) {
			// Takes the text between the first '#' and the first '\r'. For example, "ab#K1\r\n"
			// gives "K1". With no '#', it starts at index 0. A '\r' is required, or substring
			// throws.
			userKey = sid.substring(sid.indexOf("#") + 1, sid.indexOf("\r"));
		}

		// A null username, au or ap becomes an empty value; st, ct and v are appended without
		// encoding.
		String url = host + "/WBBWebService/DataGetor.aspx?" + "type=01000013" + "&u="
				+ ((userData.username == null) ? "" : encodeParam(userData.username)) + "&p=" + encodeParam(password) + "&st=" + SoftType + "&ct="
				+ ClientType + "&au=" + ((userData.au == null) ? "" : encodeParam(userData.au)) + "&ap="
				+ ((userData.ap == null) ? "" : encodeParam(userData.ap)) + "&ci=" + userKey + "&v=" + Version;

		HttpRequestEvent evt = new HttpRequestEvent(url, null, REQUEST_ID, 0, 0, new Login(listener));
		HttpProcessor.getInstance().addEvent(evt);

		return REQUEST_ID;
	}

	/**
	 * Queues a URL the caller has already built, with ID 2, so the reply is parsed as a login.
	 */
	public static int LoginRequest(String url, IHttpDataListener listener) {
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}
		if (url == null || url.equals("") || listener == null) {
			return -1;
		}

		REQUEST_ID = 2;

		HttpRequestEvent evt = new HttpRequestEvent(url, null, REQUEST_ID, 0, 0, new Login(listener));
		HttpProcessor.getInstance().addEvent(evt);

		return REQUEST_ID;
	}

	public static int GetCodeRequest(String mn, String softType, IHttpDataListener listener) {
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}
		if (listener == null || softType == null) {
			return -1;
		}

		REQUEST_ID = 3;

		// mn and softType are appended without encoding.
		String url = host + "/WBBWebService/DataGetor.aspx?" + "type=01000005&" + "mn=" + mn + "&st=" + softType;

		HttpRequestEvent evt = new HttpRequestEvent(url, null, REQUEST_ID, 0, 0, new Login(listener));
		HttpProcessor.getInstance().addEvent(evt);

		return REQUEST_ID;
	}

	public static int RegVerifyRequest(String mn, String ac, String softType, IHttpDataListener listener) {
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}
		if (listener == null || softType == null) {
			return -1;
		}

		REQUEST_ID = 4;

		String url = host + "/WBBWebService/DataGetor.aspx?" + "type=01000006&" + "mn=" + mn + "&ac=" + ac + "&st="
				+ softType;

		HttpRequestEvent evt = new HttpRequestEvent(url, null, REQUEST_ID, 0, 0, new Login(listener));
		HttpProcessor.getInstance().addEvent(evt);

		return REQUEST_ID;
	}

	/**
	 * Passes the close to HttpProcessor; an IOException is only printed.
	 */
	public static void closeConnection(int requestID) {
		try {
			HttpProcessor.getInstance().closeConnection(requestID);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpDataReceived(HttpResponseData response) {
		ClearResponse();

		if (response == null) {
			if (receiver != null)
				receiver.OnHttpCallback(responseData);
			return;
		}

		// Only HTTP 200 counts as success; other codes reach the listener with requestID set and
		// no parsed data.
		if (response.code == 200) {
			responseData.isSucess = true;
		} else {
			responseData.isSucess = false;
		}

		responseData.requestID = response.requestID;
		if (response.code != 200) {
			if (receiver != null)
				receiver.OnHttpCallback(responseData);
			return;
		}

		switch (response.requestID) {
		case 2: // Login
			LoginResData loginData = new LoginResData();
			reader = new DataInputStream(new ByteArrayInputStream(response.data));
			advReader = new AdvanceReader(reader);

			try {
				// The first byte picks the layout: 0 is success, 4 carries auto-login credentials,
				// and any other value carries an error text.
				loginData.resultCode = reader.readByte();
				if (loginData.resultCode == 0) {

					// Login Success
					advReader.readString(reader.readByte());

					loginData.selfSectorList = new ArrayList<SelfSectorData>();
					byte flag = reader.readByte();
					// Flag 1 means a count byte, then that many length-prefixed sector names. Each
					// name gets "|0" appended, so "News" becomes "News|0". Any other flag means
					// one string to skip.
					if (flag == 1) {
						byte selfSectorCount = reader.readByte();
						for (int l = 0; l < selfSectorCount; l++) {
							String sectorName = advReader.readString(reader.readByte());
							sectorName += "|" + 0;
							SelfSectorData sectorData = new SelfSectorData(sectorName);
							loginData.selfSectorList.add(sectorData);// add my
																		// sector
						}

					} else {
						advReader.readString();
					}

					// A fixed entry is appended after the server's sectors, so a successful login
					// always has at least one sector.
					SelfSectorData localSectorData = new SelfSectorData("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0461\ufffd\ufffd");
					loginData.selfSectorList.add(localSectorData);
					// The session length is read as a CInt, unlike the byte prefixes above.
					loginData.session = advReader.readString(advReader.readCInt());
				} else if (loginData.resultCode == 4) {
					// auto login info

					loginData.au = advReader.readString();
					loginData.ap = advReader.readString();
					advReader.readString(advReader.readByte());
					loginData.session = advReader.readString(advReader.readCInt());

				} else {
					loginData.errorInfo = advReader.readString(advReader.readCInt());
					advReader.readString(advReader.readByte());
					advReader.readCInt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {

					// Runs even after a parse error, reading on from wherever the stream stopped.
					// It skips one CInt, then reads a count of name/value pairs, stores each pair
					// in ServerList and persists the list.
					advReader.readCInt();

					// 取回主机列表
					int len = advReader.readCInt();

					for (int i = 0; i < len; i++) {
						String name = advReader.readString();

						String value = advReader.readString();

						ServerList.getInstance().setServers(name, value);

					}

					ServerList.getInstance().saveToRMS();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			responseData.data.add(loginData);

			break;
		case 3: // GetCode
			RegisterResData registerData = new RegisterResData();

			try {
				reader = new DataInputStream(new ByteArrayInputStream(response.data));
				advReader = new AdvanceReader(reader);
				registerData.getCode_flag = advReader.readByte();

				// Only flag 0 is followed by a count byte.
				if (registerData.getCode_flag == 0) {
					registerData.count = advReader.readByte();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			responseData.data.add(registerData);

			break;
		case 4: // RegVerifyCode
			RegisterResData regData = new RegisterResData();

			try {
				reader = new DataInputStream(new ByteArrayInputStream(response.data));
				advReader = new AdvanceReader(reader);

				regData.verify_flag = advReader.readByte();
				// Flags 0 and 1 carry an account and a Base64 password. The decoded bytes are
				// turned back into text by concatenating UrlEncode2.toHex for each byte.
				if (regData.verify_flag == 0 || regData.verify_flag == 1) {
					regData.account = advReader.readString(advReader.readByte());
					String cryptpasswd = advReader.readString(advReader.readByte());

					byte[] passwd_srt = Base64.decode(cryptpasswd);
					StringBuffer password = new StringBuffer();
					for (int i = 0; i < passwd_srt.length; i++) {
						password.append(UrlEncode2.toHex(passwd_srt[i]));
					}

					regData.password = password.toString();
				} else {
					int regMess = regData.verify_flag;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			responseData.data.add(regData);

			break;
		case 8:// Weibo login

			LoginResData weibo = new LoginResData();
			try {

				reader = new DataInputStream(new ByteArrayInputStream(response.data));
				advReader = new AdvanceReader(reader);
				weibo.weiboCode = advReader.readCInt();

				// Only code 0 carries a nickname, then a CInt; when that CInt is 1, a key string
				// follows. Any other code leaves only weiboCode set.
				switch (weibo.weiboCode) {
				case 0:// Login success

					weibo.weibonick = advReader.readString();
					int jsKey = advReader.readCInt();
					if (jsKey == 1) {
						weibo.weibokey = advReader.readString();
					}
					break;

				default:

					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			responseData.data.add(weibo);
			break;
		default:
			break;
		}

		// The listener receives the same reused responseData object each time, so its contents are
		// replaced on the next reply to this instance.
		if (receiver != null) {
			receiver.OnHttpCallback(responseData);
		}
	}
}
