/*
 * Process-wide holder of a microblog account: user name, password, user key and nickname, loaded
 * from DBBase key-value storage when an instance is built. The setters URL-encode the UTF-8 bytes
 * of their argument, so the stored fields already hold encoded text. saveRecord writes the fields
 * back in one transaction when remember is on. send builds a GET url for a web service, using the
 * user key when it has one and the name and password otherwise, and queues the request on
 * HttpProcessor with the caller's receiver.
 */
package wind.android.model;

import data.network.HttpRequestEvent;

import database.DBBase;

import datamodel.network.UrlEncode2;

import java.io.UnsupportedEncodingException;

import listener.IHttpDataReceiver;

import network.HttpProcessor;

public class Weibo {
	/**
	 * Created on first use by getInstance; the constructor is also public, so other instances can
	 * be built that read the same stored keys.
	 */
	private static Weibo instance = null;

	private String _userName;

	private boolean _isRemember = true;

	private String _password;

	private String _userkey;

	private int net_state;

	private String _nickName;

	/**
	 * Missing keys become empty strings, so the rest of the class can test for "" rather than
	 * null.
	 */
	public Weibo() {
		_userName = DBBase.getInstance().getKeyValue("weibo_account");
		if (_userName == null)
			_userName = "";

		_password = DBBase.getInstance().getKeyValue("weibo_password");
		if (_password == null)
			_password = "";

		_userkey = DBBase.getInstance().getKeyValue("weibo_userkey");
		if (_userkey == null)
			_userkey = "";

		_nickName = DBBase.getInstance().getKeyValue("weibo_nickname");
		if (_nickName == null)
			_nickName = "";
	}

	/**
	 * The first call builds the instance and so reads the four stored values.
	 */
	public static Weibo getInstance() {
		if (instance == null)
			instance = new Weibo();

		return instance;
	}

	public int getNet_state() {
		return net_state;
	}

	public void setNet_state(int net_state) {
		this.net_state = net_state;
	}

	public void setNickname(String nickname) {
		_nickName = nickname;
	}

	public String getNickname() {
		return _nickName;
	}

	public void setUserkey(String key) {
		try {
			_userkey = UrlEncode2.encode(key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getUserkey() {
		return _userkey;
	}

	/**
	 * Keeps the raw text as the nickname but stores the encoded form as the user name.
	 */
	public void setUsername(String str) {
		try {
			_nickName = str;
			_userName = UrlEncode2.encode(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getUsername() {
		return _userName;
	}

	public void setPassword(String str) {
		try {
			_password = UrlEncode2.encode(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getPassword() {
		return _password;
	}

	public void setRemember(boolean isRemember) {
		_isRemember = isRemember;
	}

	/**
	 * Writes all four fields between beginTransaction and endTransaction; when remember is off
	 * nothing is written.
	 */
	public void saveRecord() {
		if (_isRemember) {
			DBBase.getInstance().beginTransaction();
			DBBase.getInstance().updateKeyValue("weibo_account", _userName);
			DBBase.getInstance().updateKeyValue("weibo_password", _password);
			DBBase.getInstance().updateKeyValue("weibo_userkey", _userkey);
			DBBase.getInstance().updateKeyValue("weibo_nickname", _nickName);
			DBBase.getInstance().endTransaction();
		}
	}

	/**
	 * Unlike saveRecord(), this ignores the remember flag, writes each key outside a transaction
	 * and stores the values as passed, without encoding.
	 */
	public void saveRecord(String userName, String pwd, String userKey,
			String nickName) {
		DBBase.getInstance().updateKeyValue("weibo_account", userName);
		_userName = userName;

		DBBase.getInstance().updateKeyValue("weibo_password", pwd);
		_password = pwd;

		DBBase.getInstance().updateKeyValue("weibo_userkey", userKey);
		_userkey = userKey;

		DBBase.getInstance().updateKeyValue("weibo_nickname", nickName);
		_nickName = nickName;
	}

	/**
	 * Clears only the fields in memory; the stored values stay until the next save.
	 */
	public void cleanRecord() {
		_userName = "";
		_password = "";
		_userkey = "";
		_nickName = "";
	}

	public boolean isRemember() {
		return _isRemember;
	}

	public void send(String str, int requestID, IHttpDataReceiver rec) {
		if (str == null)
			str = "";

		try {
			String url = "";

			// The key path sends an empty userid and password; the name and password path is used
			// only when no key is set.
			if (_userkey != null && !_userkey.equals("")) {
				url = "http://203.0.113.10/WBBWebService/DataGetor.aspx?type=01000016&userid=&password=&key="
						+ _userkey
						+ "&content="
						+ UrlEncode2.encode(str.getBytes("UTF-8"));
			} else if (_userName != null && _userName.length() > 0) {
				url = "http://203.0.113.10/WBBWebService/DataGetor.aspx?type=01000016&userid="
						+ UrlEncode2.encode(_userName.getBytes("UTF-8"))
						+ "&password="
						+ UrlEncode2.encode(String.valueOf(_password).getBytes("UTF-8"))
						+ "&key="
						+ _userkey
						+ "&content="
						+ UrlEncode2.encode(str.getBytes("UTF-8"));
			}

			// When neither a key nor a name is set, url stays empty and the event is still queued.
			HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0,
					0, rec);
			HttpProcessor.getInstance().addEvent(evt);
		} catch (Exception e) {
			// Any failure while building or queuing the request is printed and swallowed, and the
			// receiver is not told.
			e.printStackTrace();
		}
	}
}
