/*
 * Builds the recruiting page: a titled navigation bar, a back button that pops the page, a long
 * fixed description in a scroll-linked text view, and an underlined e-mail label that opens a send
 * intent when released. The toolbar is hidden once the content is in place.
 */
package wind.android.activity.setting;

import activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import eventinterface.TouchEventListener;

import ui.CTextView;
import ui.UIButton;

import wind.adf.R;
import wind.android.customview.NavigationBar;
import wind.app.WiAndroidAppDelegate;

/** 加入我们 */
public class JoinUsActivity extends BaseActivity
{
	private UIButton	btnBack;
	private CTextView	textView;
	private TextView	sendMail;

	public JoinUsActivity(Context context)
	{
		super(context);
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		navigationBar.setTitle(getContext().getString(R.string.join_us));
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.join_us_screen, this);

		btnBack = findViewById(R.id.join_back);
		btnBack.setTouchListener(new TouchEventListener()
		{
			@Override
			public void touchEvent(View sender, android.view.MotionEvent event)
			{
				((NavigationBar)navigationBar).popView();
			}
		});

		textView = findViewById(R.id.joinus_describ_info);
		ScrollView scrollView = findViewById(R.id.scroll_view);
		// The description view is linked to the scroll view from the same layout before its text
		// is set.
		textView.setScrollView(scrollView);

		textView.setText("　　加入我们\n\n" + "　　2008年，Acme公司凭着七八个人，三五条枪，与国内其他先行者一起，推出了全中国第一批移动金融软件。\n\n"
				+ "　　如今，Acme公司的移动产品已经覆盖iOS、Android和Windows Phone三大平台，为近千万个人和机构投资者提供全方位的金融信息服务。\n\n"
				+ "　　这些年，我们曾在拥挤的座位前研究过100款以上的优秀软件，也曾与公司董事长一起在会议室的白板上修改产品界面，还曾在7、8月停空调的周末，整个项目组成员光着膀子一起改BUG。\n\n"
				+ "　　我们所有的荣光，都来自浸透着汗水的付出和梦想。\n\n"
				+ "　　如今，面对高速发展的金融和移动市场，我们迫切需要新鲜血液的加入。\n\n"
				+ "　　在这里，你可以接触到全中国最顶尖的机构投资者，第一时间用到最新潮的移动产品，同样，还能获得最具想象力的薪资待遇。"
				+ "但我们知道，吸引你的，其实是一种梦想。当你睡眼惺忪地坐在早上拥挤的地铁中、当你揉着血红的眼睛改产品bug、当你伸着懒腰走出示例大厦坐进车里时，"
				+ "这种梦想会让你感到在平凡琐碎的日常生活中，原来还可以有这样一种充实和快乐——中国的千万投资者，正因为有你的存在而发生改变。\n\n"
				+ "　　Acme公司，中国首家金融财经电子信息公司，中国大陆领先的金融数据、信息和软件服务企业。在这里，和中国第一批移动金融先行者一起，为投资者提供最专业的金融服务。\n\n"
				+ "　　无论你是产品经理、产品开发或产品运营，还是有志于移动金融领域的专业人士，我们都热忱期待您的到来。\n\n　　示例市示例路1号，我们来了，你在哪儿？\n\n\n");
		sendMail = findViewById(R.id.joinus_send_mail);
		sendMail.setTextColor(Color.BLUE);
		// Html.fromHtml renders the address underlined so that it reads as a link.
		sendMail.setText(Html.fromHtml("<u>careers@mail.example</u>"));
		sendMail.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only ACTION_UP launches the mail intent, but true is returned for every action,
				// so the view keeps receiving the gesture from the press through to the release.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_UP:
						// ACTION_SEND with type text/plain carries the recipient as a one-element
						// array in EXTRA_EMAIL, with CC and BCC passed as empty strings.
						Intent i = new Intent(Intent.ACTION_SEND);
						String[] email = { "careers@mail.example" };
						i.putExtra(Intent.EXTRA_EMAIL, email);
						i.putExtra(Intent.EXTRA_CC, "");
						i.putExtra(Intent.EXTRA_BCC, "");
						i.setType("text/plain");
						// The intent is started from the main controller rather than from this
						// view's context.
						WiAndroidAppDelegate.getMainController().startActivity(i);
						break;
				}
				return true;
			}
		});
		// The toolbar is hidden last, after the content has been inflated and wired.
		HideToolBar(true);
	}
}
