/*
 * Shows one news item, notice or event reminder in a centred pop-up two thirds of the root view's
 * width and height. setType picks the heading and, for notices, the reply parser, so it has to be
 * set before show. show fills in the title and time at once. The body is either taken from the
 * item or fetched through SkyNews; in the second case OnSkyCallback parses the reply and the text
 * reaches InvokeOnMainThread through the main controller.
 */
package wind.android.activity.speed.view.news;

import activity.MainUIActivity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.SkyNews;

import data.network.SkyCallbackData;

import datamodel.sky.responseMod.SkyNewsResponse;

import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.model.NetCallerModel;

import wind.adf.R;
import wind.android.model.NewsTitleModel;
import wind.android.util.Tool;
import wind.android.util.XmlAssist;

/**
 * 弹出一条新闻/公告/大事提醒的正文
 */
public class NewsPopWindow implements ISkyDataListener, InvokeOnMainThreadListener {
	/** setType: 0 专题新闻, 1 个股新闻, 2 公告, 3 大事提醒 */
	private static final String[] TYPE_NAMES = { "新闻", "公司新闻", "公司公告", "大事提醒" };
	private View parent;
	private PopupWindow window;
	private TextView typeText, titleText, timeText, contentText;
	private int type;

	public NewsPopWindow(View parent) {
		this.parent = parent;
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speed_news_pop, null);
		typeText = view.findViewById(R.id.news_pop_type);
		titleText = view.findViewById(R.id.news_pop_title);
		timeText = view.findViewById(R.id.news_pop_time);
		contentText = view.findViewById(R.id.news_pop_content);
		window = new PopupWindow(view);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A fully transparent background; together with focus and outside touch, it lets a tap
		// outside close the pop-up.
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * model 为空时正文取 item.repeatcount(大事提醒的内容), 否则按 model 向服务器取正文
	 */
	public void show(NewsTitleModel item, String model) {
		// Types outside 0..3 get an empty heading.
		typeText.setText(type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "");
		titleText.setText(item.title);
		timeText.setText(Tool.formatNewsTime(item.newsTime));
		if (model == null) {
			contentText.setText(item.repeatcount);
		} else {
			// The loading text stays until the fetched body or the failure text replaces it.
			contentText.setText(R.string.newsdata_loading);
			SkyNews.newsContent(item.newsId, model, new NetCallerModel(""), this);
		}
		View root = parent.getRootView();
		window.setWidth(root.getWidth() * 2 / 3);
		window.setHeight(root.getHeight() * 2 / 3);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void OnSkyCallback(SkyCallbackData callbackData) {
		// Any failure, whether an empty result list or a parse error, ends in the same failure
		// text in the pop-up.
		try {
			SkyNewsResponse res = (SkyNewsResponse) callbackData.data.get(0);
			String xml = new String(res.getA_bytes());
			// a notice's text (type 2) comes as <r><doc><content>, as in NewsViewController
			MainUIActivity.getMainController().sendMessage(this,
					type == 2 ? XmlAssist.bulltinContentXmlParse(xml).get(0).content : XmlAssist.ContentXmlParse(xml));
		} catch (Exception e) {
			e.printStackTrace();
			MainUIActivity.getMainController().sendMessage(this, "正文获取失败");
		}
	}

	@Override
	public void InvokeOnMainThread(Object content) {
		contentText.setText((String) content);
	}

	@Override
	public void InvokeOnMainThread(int tag) {
	}
}
