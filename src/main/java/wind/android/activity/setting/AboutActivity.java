/*
 * Builds the About page by inflating its layout into itself, filling a version label from the main
 * controller's config and a fixed product description, and recording one user-action event each
 * time the page is constructed.
 */
package wind.android.activity.setting;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import tortedor.UserAction;

import ui.CTextView;

import wind.adf.R;

public class AboutActivity extends BaseActivity
{
	private CTextView	textView;
	private TextView	versionTextview;

	public AboutActivity(Context context)
	{
		super(context);

		LayoutInflater.from(context).inflate(R.layout.view_about, this);

		// The label shows getVersion() immediately followed by getLastVersion(), joined with no
		// separator, both read once from the main controller's config when the page is built.
		versionTextview = findViewById(R.id.textview_version);
		versionTextview.setText(MainUIActivity.getMainController().getConfig().getVersion()
				+ MainUIActivity.getMainController().getConfig().getLastVersion());

		textView = findViewById(R.id.textview_productinfo);
		ScrollView scrollView = findViewById(R.id.scroll_view);
		// The description view is linked to the scroll view from the same layout before its long
		// text is set.
		textView.setScrollView(scrollView);

		textView.setText("　　少则明，多则惑。\n"
				+ "　　我们坚信世界上所有美好、实用的事物，在本质上都是极尽简约的。一款优秀的股票软件也应如此。\n"
				+ "　　和您一样，我们早已厌倦了大量功能模块和资料的堆砌。我们要的是一款手机股票软件， "
				+ "简单实用——地铁里，飞机场，5秒之内，让您快速到达目标页面，完成操作。\n" + "　　大道至简。\n"
				+ "　　股票专家彩虹版，您看得到的，是“自选、新闻、市场”三个简单的按钮；您“看不到”的，是强大的自选股即时跟踪、"
				+ "创新的智能语音听说、业内首创树形市场全景设计及全球市场行情资讯功能。我们努力的目标，是每一个极致功能的设计，"
				+ "都只出现在最必要的地方。\n" + "　　简于形，精于心。\n" + "　　我们是Acme公司的产品经理，和您一样，我们也是一群追求简约生活的人。");
		// Logs the page-open event; it fires once per construction, not on each display.
		UserAction.getInstance().submitUserActionEx("001900080001");
	}

	@Override
	public void baseDispose()
	{
		// Dispose drops the description view reference; the version label is not cleared.
		textView = null;
	}

}
