/*
 * A WebView that skips loading when the URL is null or empty, lets callers switch JavaScript
 * through its settings, and has an empty dispose so it fits the DisposeListener contract.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import listener.DisposeListener;

/**
 * 加载网页控件
 */
public class UIWebView extends WebView implements DisposeListener {


	@Override
	public void dispose() {
	}

	public UIWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UIWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIWebView(Context context) {
		super(context);
	}
	
	/**
	 * 重载加载网页的地址方法，空地址不加载
	 */		
	@Override
	public void loadUrl(String url) {
	
			// The null test runs first, so isEmpty is never called on a null url.
			if (null != url
				&& !url.isEmpty())
				super.loadUrl(url);
	}

	public void setJsEnable(boolean flag) {
		this.getSettings().setJavaScriptEnabled(flag);
	}

	@Override
	public void goBack() {
		super.goBack();
	}
}
