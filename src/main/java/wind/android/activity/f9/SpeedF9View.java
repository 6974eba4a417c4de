package wind.android.activity.f9;

import android.content.Context;
import android.webkit.WebView;

import business.SkyRegister;

import datamodel.network.ServerList;
import datamodel.network.WFTType;

import wind.android.activity.BaseHDActivity;
import wind.android.activity.speed.WindCodeType;

/**
 * F9 深度资料页: f9server(指数为 indexf9server)上的网页, 带代码和会话号
 */
public class SpeedF9View extends BaseHDActivity {
	private WebView webView;

	public SpeedF9View(Context context, String windCode) {
		super(context);
		onCreate(null);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWindCode(windCode);
	}

	/**
	 * 换一个代码重新载入
	 */
	public void setWindCode(String windCode) {
		String key = WFTType.isIndex(WindCodeType.getSecurityTypeStr(windCode)) ? ServerList.INDEXF9SERVER
				: ServerList.F9SERVER;
		webView.loadUrl("http://" + ServerList.getInstance().getServer(key) + "/Wind.F9/F9/Main.aspx?windcode="
				+ windCode + "&wind.sessionid=" + SkyRegister.getAuthData().sessionId);
	}
}
