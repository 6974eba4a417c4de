// Stand-in for the Sky server's login and account services, answered from its user table.
package stubs.sky;

import business.SkyRegister;

import datamodel.network.TimeCalculate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import network.sky.data.LoginConfig;
import network.sky.data.MessageHeader;
import network.sky.data.PacketStream;

/**
 * Login (LoginRequest, SkyLoginRequest, GreenLoginRequest), heartbeat, session update, product
 * rights, and register / reset / change password / edit user info (ids in SkyRegister), with
 * the seed users of stubs/data/users.properties (name=password,phone,email,nick name).
 */
class AccountHandlers {
	private static final Random random = new Random();

	static void register(final SkyServer s) throws IOException {
		Properties seeds = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(new File("stubs/data/users.properties")), StandardCharsets.UTF_8);
		seeds.load(reader);
		reader.close();
		for (String name : seeds.stringPropertyNames()) {
			String[] f = (seeds.getProperty(name) + ",,,").split(",", -1);
			SkyUser u = s.addUser(name, SkyServer.passwordForm(f[0]));
			u.phone = f[1];
			u.email = f[2];
			u.nickName = f[3];
		}
		s.handle(1005, 604, AccountHandlers::login);
		s.handle(10, 1, AccountHandlers::skyLogin);
		s.handle(10, 3, AccountHandlers::greenLogin);
		s.handle(10, MessageHeader.CMDCODE_HEARTBEAT, c -> new byte[0]);
		s.handle(1003, 202, c -> new byte[] { (byte) (s.sessions.containsKey(c.readString()) ? 1 : 0) });
		// licence: the stand-in grants no product right (DESIGN.md), so the list is always empty
		s.handle(1005, 622, c -> new byte[] { 0, 0 });
		s.handle(SkyRegister.APPCLASS, SkyRegister.CMD_REGISTER, AccountHandlers::registerUser);
		s.handle(SkyRegister.APPCLASS, SkyRegister.CMD_RESET_USER_PASS, AccountHandlers::resetPassword);
		s.handle(SkyRegister.APPCLASS, SkyRegister.CMD_CHANGE_USER_PASS, AccountHandlers::changePassword);
		s.handle(SkyRegister.APPCLASS, SkyRegister.CMD_EDIT_USER_INFO, AccountHandlers::editUserInfo);
	}

	// Answers in the layout that LoginResponse reads.
	static byte[] login(SkyCall c) throws Exception {
		c.in.readByte();
		String name = c.readString();
		String password = c.readString();
		PacketStream out = new PacketStream();
		SkyUser user;
		if (SkyRegister.ANONYMOUS_NAME.equals(name)) {
			user = c.server.addUser(null, null);
		} else {
			user = find(c.server, name);
			int ret = check(user, password);
			if (ret != 0) {
				out.writeInt(ret == 1 ? LoginConfig.LOGIN_USERNOTEXIST : LoginConfig.LOGIN_PASSWORDERROR);
				return out.getByte();
			}
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		c.server.sessions.put(session, user);
		out.writeInt(LoginConfig.LOGIN_SUCCESS);
		out.writeByte((byte) 1);
		out.writeString(session);
		out.writeLong(TimeCalculate.getInstance().CalTick(System.currentTimeMillis()));
		out.writeByte((byte) 1);
		out.writeInt(0); // account status: regular
		out.writeInt(0); // remaining days
		out.writeString("");
		out.writeByte((byte) 0);
		out.writeString("");
		out.writeInt(user.userId);
		out.writeInt(user.accountId());
		out.writeString(user.loginName);
		out.writeString(user.nickName);
		out.writeString(""); // company
		out.writeString(user.email);
		out.writeString(user.phone);
		out.writeString(""); // disk id
		out.writeInt(0); // binding type
		out.writeByte((byte) 0); // no account manager
		out.writeByte((byte) 0); // upgrade: not forced, not local, no servers
		out.writeByte((byte) 0);
		out.writeString("");
		out.writeString("");
		out.writeByte((byte) 0); // activation not needed
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort((short) c.server.serverNodes.size());
		for (Map.Entry<String, String> node : c.server.serverNodes.entrySet()) {
			int colon = node.getValue().lastIndexOf(':');
			out.writeByte((byte) 1);
			out.writeString(node.getKey());
			out.writeString(node.getValue().substring(0, colon));
			out.writeInt(Integer.parseInt(node.getValue().substring(colon + 1)));
		}
		out.writeShort((short) 0); // products: none (licence)
		out.writeShort((short) 0); // partners
		return out.getByte();
	}

	static byte[] skyLogin(SkyCall c) throws Exception {
		SkyUser user = c.server.sessions.get(c.readString());
		PacketStream out = new PacketStream();
		if (user == null) {
			out.writeShort((short) 1);
			out.writeString("invalid session");
			out.writeInt(0);
			out.writeInt(0);
		} else {
			c.conn.user = user;
			c.conn.socketHandle = c.server.nextId.incrementAndGet();
			out.writeShort((short) 0);
			out.writeString("");
			out.writeInt(user.userId);
			out.writeInt(c.conn.socketHandle);
		}
		return out.getByte();
	}

	static byte[] greenLogin(SkyCall c) throws Exception {
		int socketHandle = c.in.readInt();
		SkyUser user = c.server.sessions.get(c.readString());
		PacketStream out = new PacketStream();
		if (user == null) {
			out.writeShort((short) 1);
			out.writeString("invalid session");
		} else {
			c.conn.user = user;
			c.conn.socketHandle = socketHandle;
			out.writeShort((short) 0);
			out.writeString("");
		}
		return out.getByte();
	}

	// SkyRegisterModel -> SkyRegisterResponse; an empty password is made up and texted to the phone
	static byte[] registerUser(SkyCall c) throws Exception {
		String name = c.readString();
		c.in.readInt(); // user type
		String password = c.readString();
		String phone = c.readString();
		int ret = name.isEmpty() ? 5
				: c.server.users.containsKey(name) ? 1
				: !phone.isEmpty() && !phone.matches("1\\d{10}") ? 4
				: !phone.isEmpty() && byPhoneOrEmail(c.server, phone) != null ? 2 : 0;
		String userId = "";
		if (ret == 0) {
			SkyUser user = c.server.addUser(name, password);
			user.phone = phone;
			if (password.isEmpty())
				newPassword(user);
			userId = String.valueOf(user.userId);
		}
		return reply(ret, ret == 0 ? "" : "注册失败", userId);
	}

	// SkyResetUserPassRequest (name, phone or e-mail) -> SkyResetUserPassResponse
	static byte[] resetPassword(SkyCall c) throws Exception {
		String name = c.readString();
		SkyUser user = find(c.server, name);
		int ret = user == null ? 1 : user.phone.isEmpty() ? 3 : 0;
		if (ret == 0)
			newPassword(user);
		return reply(ret, ret == 0 ? user.phone : "", ret == 1 ? "用户不存在" : ret == 3 ? "短信发送失败" : "");
	}

	// SkyChangeUserPassRequest (source, name, old, new) -> SkyChangeUserPassResponse
	static byte[] changePassword(SkyCall c) throws Exception {
		c.readString();
		SkyUser user = find(c.server, c.readString());
		String oldPass = c.readString();
		String newPass = c.readString();
		int ret = check(user, oldPass);
		if (ret == 0)
			user.password = newPass;
		return reply(ret, message(ret));
	}

	// SkyEditUserinfoRequest (name, password, phone, e-mail, nick name) -> SkyEditUserinfoResponse
	static byte[] editUserInfo(SkyCall c) throws Exception {
		SkyUser user = find(c.server, c.readString());
		int ret = check(user, c.readString());
		String phone = c.readString();
		String email = c.readString();
		String nickName = c.readString();
		if (ret == 0 && !phone.isEmpty() && !phone.matches("1\\d{10}"))
			ret = 4;
		if (ret == 0) {
			user.phone = phone.isEmpty() ? user.phone : phone;
			user.email = email.isEmpty() ? user.email : email;
			user.nickName = nickName.isEmpty() ? user.nickName : nickName;
		}
		return reply(ret, message(ret));
	}

	private static int check(SkyUser user, String password) {
		return user == null ? 1 : user.password != null && !user.password.equals(password) ? 2 : 0;
	}

	private static String message(int ret) {
		return ret == 0 ? "" : ret == 1 ? "用户不存在" : ret == 2 ? "密码错误" : "手机号码不正确";
	}

	/** The user of that name, else the one with that phone or e-mail. */
	private static SkyUser find(SkyServer s, String name) {
		SkyUser user = s.users.get(name);
		return user != null ? user : byPhoneOrEmail(s, name);
	}

	private static SkyUser byPhoneOrEmail(SkyServer s, String phoneOrEmail) {
		for (SkyUser u : s.users.values()) {
			if (!phoneOrEmail.isEmpty() && (phoneOrEmail.equals(u.phone) || phoneOrEmail.equals(u.email)))
				return u;
		}
		return null;
	}

	/**
	 * In this stub the new six-digit password (100000 to 999999) is never sent as a text message,
	 * unlike the account service, which texts it to the user's phone; here it is only added to
	 * user.sms and printed to standard output.
	 */
	private static void newPassword(SkyUser user) {
		String plain = String.valueOf(100000 + random.nextInt(900000));
		user.password = SkyServer.passwordForm(plain);
		String text = "您的密码为" + plain;
		user.sms.add(text);
		System.out.println("[sky stand-in] SMS to " + user.phone + ": " + text);
	}

	// int a_ret, then the model's strings in order
	private static byte[] reply(int ret, String... strings) throws Exception {
		PacketStream out = new PacketStream();
		out.writeInt(ret);
		for (String s : strings) {
			out.writeString(s);
		}
		return out.getByte();
	}
}
