/*
 * Shows a static help layout with the navigation bar hidden; releasing a touch anywhere on the
 * root child pops the page off the navigation stack.
 */
package wind.android.activity.setting;

import activity.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import wind.adf.R;
import wind.android.customview.NavigationBar;

/** 帮助页面 */
public class HelpActivity extends BaseActivity
{
	public HelpActivity(Context context)
	{
		super(context);
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.setting_help);

		// The navigation bar is hidden, so this page is left through touchEvent: a tap on it.
		HideNavigationBar(true);
		getChildAt(0).setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					touchEvent(v, event);
				}
				// Returning false leaves the event unconsumed, so other handling of the touch
				// still runs.
				return false;
			}
		});
	}

	public void touchEvent(View sender, MotionEvent event)
	{
		((NavigationBar)navigationBar).popView();
	}

	@Override
	public void baseDispose()
	{
	}

}
