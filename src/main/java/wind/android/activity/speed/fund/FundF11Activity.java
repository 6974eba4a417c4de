/*
 * Shows a fund page in a WebView with JavaScript enabled. The page address is built from the
 * "fundwebserver" host, the fund code and the current session id.
 */
package wind.android.activity.speed.fund;

import activity.BaseActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;

import business.SkyRegister;

import datamodel.network.ServerList;

import wind.adf.R;

public class FundF11Activity extends BaseActivity
{
	private String windCode;
	private WebView webView;
	
	public FundF11Activity(Context context, String windCode)
	{
		super(context);
		this.onCreate(null);
		// windCode must be assigned before initView runs, because initView puts it into the page
		// address.
		this.windCode = windCode;
		this.initView();
	}

	private void initView()
	{
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fund_f11_view, this);
		
		String sessionID = SkyRegister.getAuthData().sessionId;
		String fundServer = ServerList.getInstance().getServer("fundwebserver");
		String url = "http://" + fundServer + "/Wind.FundWeb/FundF11/Main.aspx?windcode=" + this.windCode + "&wind.sessionid=" + sessionID;
		
		this.webView = this.findViewById(R.id.fund_f11_webview);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl(url);
	}

}
