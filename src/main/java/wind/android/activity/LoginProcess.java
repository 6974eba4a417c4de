package wind.android.activity;

import android.content.Context;

import datamodel.network.ServerList;

import network.sky.data.AuthData;

/**
 * 处理新融合登录数据
 */
public class LoginProcess {

	/**
	 * Takes the server addresses the login handed out (name to host or host:port) into ServerList
	 * and saves them.
	 */
	public static void processLogin(AuthData data, Context context) {
		if (data == null || data.ServerNodes.isEmpty())
			return;
		for (AuthData.AuthServerNodeInfo node : data.ServerNodes) {
			ServerList.getInstance().setServers(node.ServerName,
					node.Port > 0 ? node.Address + ":" + node.Port : node.Address);
		}
		ServerList.getInstance().saveToRMS();
	}
}
