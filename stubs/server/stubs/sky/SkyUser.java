// Stand-in for the Sky server: one account of its user table, with per-user state.
package stubs.sky;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SkyUser {
	public final String loginName;
	public final int userId;
	/** Base64 of the MD5 digest, as the app sends it; null for anonymous users (no check). */
	public volatile String password;
	public volatile String phone = "";
	public volatile String email = "";
	public volatile String nickName = "";
	/** Texts "sent" to the phone, newest last. */
	public final List<String> sms = new CopyOnWriteArrayList<String>();
	/** Free per-user state for the handlers of other areas (tree-store nodes, sectors...). */
	public final Map<String, Object> state = new ConcurrentHashMap<String, Object>();

	SkyUser(String loginName, int userId, String password) {
		this.loginName = loginName;
		this.userId = userId;
		this.password = password;
	}

	/** Above 10 000 000: a regular (not a terminal) account. */
	public int accountId() {
		return 10000000 + userId;
	}
}
