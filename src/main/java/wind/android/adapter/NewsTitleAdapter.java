/*
 * Shows news headlines with their times in a list and opens an item's full text when its row is
 * released after a touch. A tap requests the content through SkyNews with this adapter as the
 * listener. OnSkyCallback parses the returned XML and hands the text to the NewsViewController
 * supplied at construction.
 */
package wind.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.SkyNews;

import data.network.SkyCallbackData;

import datamodel.sky.responseMod.SkyNewsResponse;

import java.io.IOException;
import java.util.ArrayList;

import listener.ISkyDataListener;

import network.model.NetCallerModel;

import org.xmlpull.v1.XmlPullParserException;

import wind.adf.R;
import wind.android.activity.news.NewsViewController;
import wind.android.model.NewsTitleModel;
import wind.android.util.XmlAssist;

public class NewsTitleAdapter extends BaseAdapter implements ISkyDataListener{

	private ArrayList<NewsTitleModel> list;
	private NewsViewController newsActivity;
	public NewsTitleAdapter(NewsViewController newsManager){
		list = new ArrayList<NewsTitleModel>();
		newsActivity =newsManager;
	}
	public void setList(ArrayList<NewsTitleModel> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// setList may install null, which is treated here as an empty list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater flater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			convertView = flater.inflate(R.layout.news_title_adapter, null);
		}
		TextView textTime = convertView.findViewById(R.id.news_title_time);
		TextView textName = convertView.findViewById(R.id.news_title_name);
		// Drops the first 11 characters of newsTime, so a value shaped "yyyy-MM-dd HH:mm:ss" shows
		// only "HH:mm:ss".
		textTime.setText(list.get(position).newsTime.substring(11, list.get(position).newsTime.length()));
		textName.setText(list.get(position).title);
		final LinearLayout l = convertView.findViewById(R.id.news_title_layout);
		// Highlight while pressed; open the news content on release
		l.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					l.setBackgroundColor(0xff00AACC);
					break;
				case MotionEvent.ACTION_UP:
					l.setBackgroundColor(Color.BLACK);
					// The listener is rebuilt on every bind with that bind's position, so a
					// recycled row requests the news id it currently shows.
					requestNewsContent(list.get(position).newsId);
					break;
				case MotionEvent.ACTION_CANCEL:
					l.setBackgroundColor(Color.BLACK);
					break;
				}
				// Returning true consumes ACTION_DOWN, which is what lets this view receive the
				// later UP or CANCEL event.
				return true;
			}
		});
		return convertView;
	}
	
	protected void requestNewsContent(String newsID) {
		SkyNews.newsContent(newsID, "news", new NetCallerModel(""), this);		
	}
	@Override
	public void OnSkyCallback(SkyCallbackData callbackData) {
		try {
				// Only the first response element is used; its bytes are decoded with the platform
				// default charset before the content is extracted from the XML.
				SkyNewsResponse res = (SkyNewsResponse)callbackData.data.get(0);
				String newsContent = XmlAssist.ContentXmlParse(new String(res.a_bytes));
				newsActivity.showNewsContent(newsContent);
		} catch (XmlPullParserException e) {
			// Parse failures are only logged, and no content is shown.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
