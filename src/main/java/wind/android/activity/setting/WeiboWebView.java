package wind.android.activity.setting;

import activity.BaseActivity;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import datamodel.network.ServerList;

import weibo.wind.AuthoSharePreference;

import wind.adf.R;
import wind.android.customview.NavigationBar;

/**
 * 微博认证: the micro-blog's authorisation page (on the WbbWebService server) in a WebView. Its
 * redirect carries access_token, expires_in, remind_in and uid, which are kept in
 * AuthoSharePreference; then the page closes.
 */
public class WeiboWebView extends BaseActivity {
	public static final String AUTHORIZE_PATH = "/oauth2/authorize";
	/** Where the authorisation page sends the browser back to, token in the fragment. */
	public static final String REDIRECT_PATH = "/oauth2/default.html";

	private final String redirect;

	public WeiboWebView(Context context) {
		super(context);
		navigationBar.setTitle(context.getString(R.string.get_weibo));
		String host = "http://" + ServerList.getInstance().getServer(ServerList.R_WBBWEB_SERVICE);
		redirect = host + REDIRECT_PATH;
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(redirect)) {
					return false;
				}
				authorized(Uri.parse(url.replace('#', '?')));
				return true;
			}
		});
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView.loadUrl(host + AUTHORIZE_PATH + "?response_type=token&display=mobile&redirect_uri="
				+ Uri.encode(redirect));
	}

	/** Keeps what the redirect carries (nothing when it has no token, e.g. access denied). */
	private void authorized(Uri uri) {
		String token = uri.getQueryParameter("access_token");
		if (token != null) {
			AuthoSharePreference.putToken(context, token);
			AuthoSharePreference.putExpires(context, uri.getQueryParameter("expires_in"));
			AuthoSharePreference.putRemind(context, uri.getQueryParameter("remind_in"));
			AuthoSharePreference.putUid(context, uri.getQueryParameter("uid"));
		}
		((NavigationBar) navigationBar).popView();
	}
}
