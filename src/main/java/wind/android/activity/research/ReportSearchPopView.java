/*
 * Shows the options of one search filter (document classes, dealers or trades) from a server
 * reply, three labels per row, and lets the user select them. Selection lives in arrayClick, and a
 * label's text colour marks it: blue when selected, white when not. The title set by setTitle
 * picks the rules: one choice for 类别 and 行业, up to five for 来源. OK joins the selected names with
 * commas, maps them to ids through the shown list, passes both to ReportSearchView.onChoose and
 * dismisses the parent's pop-up window. Callers must call clearAllView and then setTitle before
 * addItem, because addItem's checkChoose reads chosedStr.
 */
package wind.android.activity.research;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import business.report.SimpleDealerInfo;
import business.report.SimpleDocClassInfo;
import business.report.TradeInfo;

import data.network.SkyCallbackData;

import eventinterface.TouchEventListener;

import java.util.ArrayList;

import ui.UIButton;

import util.StringUtils;

import wind.adf.R;
import wind.android.tools.Session;
import wind.android.ui.CToast;

public class ReportSearchPopView extends FrameLayout implements
		OnClickListener, TouchEventListener {

	private UIButton btnCancel;
	private UIButton btnOk;
	private LinearLayout scroll;
	private TextView textType;
	/**
	 * Selected labels in the order they were picked; that order decides the comma-joined result
	 * and which label the limits in onClick drop.
	 */
	private ArrayList<TextView> arrayClick = new ArrayList<TextView>();
	private ReportSearchView parent;
	/**
	 * Used only to measure label text at 16dp, to decide whether a label needs a smaller font.
	 */
	private Paint p  = new Paint();
	/**
	 * Label width budget in pixels; text at least textLen-5 px wide is shrunk in checkChoose.
	 */
	private int textLen = StringUtils.dipToPx(100);
	/**
	 * The list shown last, kept so getClassId and getSourceId can turn names back into ids; for
	 * dealers it is the copy that holds the extra entry.
	 */
	private ArrayList skyObj;
	/**
	 * The previous choice split on commas, used to pre-select matching labels.
	 */
	private String[] chosedStr;
	
	/**
	 * The ScrollView gets one vertical LinearLayout, and every row goes into it; both buttons
	 * report through touchEvent, not onClick.
	 */
	public ReportSearchPopView(Context context,ReportSearchView parent) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.report_search_pop_view, this);
		this.parent = parent;
		scroll = new LinearLayout(context);
		scroll.setOrientation(LinearLayout.VERTICAL);
		((ScrollView) this.findViewById(R.id.report_search_scroll_content)).addView(scroll);
		textType = findViewById(R.id.report_search_type_text);
		btnCancel = findViewById(R.id.report_search_type_cancel);
		btnOk = findViewById(R.id.report_search_type_ok);
		btnOk.setTouchListener(this);
		btnCancel.setTouchListener(this);
		p.setTextSize(StringUtils.dipToPx(16));
	}

	/**
	 * The title is compared literally in onClick and touchEvent, so it must be 类别, 行业 or 来源. For
	 * example, a choosen value of "A,B" becomes {"A","B"}.
	 */
	public void setTitle(String title,String choosen) {
		textType.setText(title);
		chosedStr = choosen.split(",");
	}

	@SuppressWarnings("unchecked")
	public void addItem(SkyCallbackData data) {
		skyObj = data.data;
		if (data.data.get(0) instanceof SimpleDocClassInfo) {
			ArrayList list = data.data;
			// Steps by three, one row per step; with 7 entries the rows start at 0, 3 and 6, and
			// the last row fills only its first label.
			for (int i = 0; i < list.size(); i += 3) {
				ReportSearchPopItemView item = new ReportSearchPopItemView(
						getContext());
				if (i < list.size()) {
					SimpleDocClassInfo temp = (SimpleDocClassInfo) list.get(i);
					((TextView) item.findViewById(R.id.report_search_item1))
							.setText(temp.getDocClassName());
					((TextView) item.findViewById(R.id.report_search_item1))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item1));
					
				}
				if (i + 1 < list.size()) {
					SimpleDocClassInfo temp = (SimpleDocClassInfo) list
							.get(i + 1);
					((TextView) item.findViewById(R.id.report_search_item2))
							.setText(temp.getDocClassName());
					((TextView) item.findViewById(R.id.report_search_item2))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item2));
				}
				if (i + 2 < list.size()) {
					SimpleDocClassInfo temp = (SimpleDocClassInfo) list
							.get(i + 2);
					((TextView) item.findViewById(R.id.report_search_item3))
							.setText(temp.getDocClassName());
					((TextView) item.findViewById(R.id.report_search_item3))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item3));
				}
				// Stored on every row pass; the value is the same reply each time.
				Session.classData = data;
				scroll.addView(item);
			}
		} else if(data.data.get(0) instanceof SimpleDealerInfo){
			// A fresh copy on every call, so the extra entry is added once per showing and never
			// builds up across re-shows.
			ArrayList list = skyObj = new ArrayList(data.data);
			if(list!=null) {
			    // A copy, so getSourceId sees the extra entry and the cached reply stays without
			    // it.
			    list.add(ResearchViewController.extraSource());
			    for (int i = 0; i < list.size(); i += 3) {
				ReportSearchPopItemView item = new ReportSearchPopItemView(getContext());
				if (i < list.size()) {
					SimpleDealerInfo temp = (SimpleDealerInfo) list.get(i);
					((TextView) item.findViewById(R.id.report_search_item1)).setText(temp.getDealerName());
					((TextView) item.findViewById(R.id.report_search_item1)).setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item1));
				}
				if (i + 1 < list.size()) {
					SimpleDealerInfo temp = (SimpleDealerInfo) list.get(i + 1);
					((TextView) item.findViewById(R.id.report_search_item2)).setText(temp.getDealerName());
					((TextView) item.findViewById(R.id.report_search_item2)).setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item2));
				}
				if (i + 2 < list.size()) {
					SimpleDealerInfo temp = (SimpleDealerInfo) list
							.get(i + 2);
					((TextView) item.findViewById(R.id.report_search_item3))
							.setText(temp.getDealerName());
					((TextView) item.findViewById(R.id.report_search_item3))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item3));
				}
				scroll.addView(item);
			    }			
			    // Caches the reply without the extra entry; the next addItem makes a new copy and
			    // adds the entry again.
			    Session.sourceData = data;
			}
		} else if(data.data.get(0) instanceof TradeInfo){
			ArrayList list = data.data;
			for (int i = 0; i < list.size(); i += 3) {
				ReportSearchPopItemView item = new ReportSearchPopItemView(
						getContext());
				if (i < list.size()) {
					TradeInfo temp = (TradeInfo) list.get(i);
					((TextView) item.findViewById(R.id.report_search_item1))
							.setText(temp.getTradeName());
					((TextView) item.findViewById(R.id.report_search_item1))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item1));
				}
				if (i + 1 < list.size()) {
					TradeInfo temp = (TradeInfo) list.get(i + 1);
					((TextView) item.findViewById(R.id.report_search_item2))
							.setText(temp.getTradeName());
					((TextView) item.findViewById(R.id.report_search_item2))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item2));
				}
				if (i + 2 < list.size()) {
					TradeInfo temp = (TradeInfo) list.get(i + 2);
					((TextView) item.findViewById(R.id.report_search_item3))
							.setText(temp.getTradeName());
					((TextView) item.findViewById(R.id.report_search_item3))
							.setOnClickListener(this);
					checkChoose(item.findViewById(R.id.report_search_item3));
				}
				scroll.addView(item);
			}
			// Trade replies are cached in Session.tradeDate, which showPopWindow reads back under
			// the same name.
			Session.tradeDate = data;
		}
	}

	/**
	 * Marks the label selected (blue and added to arrayClick) when its text equals any previous
	 * choice, so OK returns earlier choices unless the user clears them.
	 */
	private void checkChoose(TextView textView) {
		for(int i=0;i<chosedStr.length;i++){
			if(textView.getText().toString().equals(chosedStr[i])){
				textView.setTextColor(0xFF0080FF);
				arrayClick.add(textView);
			}
			// Inside the loop, so the width test repeats once per chosen entry with the same
			// result; text at 16dp that measures at least textLen-5 px drops to 12dp.
			if(p.measureText(textView.getText().toString())>=textLen-5){
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils.dipToPx(12));
			}
		}
	}

	/**
	 * Toggles a tapped label, then enforces the per-title limit on arrayClick.
	 */
	@Override
	public void onClick(View v) {
		TextView text = (TextView) v;
		// Only a colour list equal to plain white counts as unselected; any other colour,
		// including the blue selection colour, is treated as selected, and the tap clears it.
		if (text.getTextColors().equals(
				ColorStateList.valueOf(Color.WHITE))) {
			text.setTextColor(0xFF0080FF);
			arrayClick.add(text);
		} else {
			text.setTextColor(Color.WHITE);
			arrayClick.remove(text);
		}
		// Single choice: picking B while A is selected gives [A,B], then index 0 is whitened and
		// removed, leaving [B].
		if(textType.getText().toString().equals("类别")){
			if(arrayClick.size()>1){
				arrayClick.get(0).setTextColor(Color.WHITE);
				arrayClick.remove(0);
			}
		}else if(textType.getText().toString().equals("行业")){
			if(arrayClick.size()>1){
				arrayClick.get(0).setTextColor(Color.WHITE);
				arrayClick.remove(0);
			}
		}else if(textType.getText().toString().equals("来源")){
			// With five selected, a sixth tap gives [A,B,C,D,E,F]; removing index 4 drops E and
			// keeps the newest, leaving [A,B,C,D,F], and a toast says five is the maximum.
			if(arrayClick.size()>5){
				arrayClick.get(4).setTextColor(Color.WHITE);
				arrayClick.remove(4);
				CToast.getInstance().show(getContext(), "最多选择5个");
			}
		}
	}
	
	/**
	 * Must run before each refill, or rows and stale selections from the previous filter remain;
	 * chosedStr is left as it is.
	 */
	public void clearAllView() {
		scroll.removeAllViews();
		arrayClick.clear();
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Cancel only clears the selection and leaves the pop-up open.
		if (sender.equals(btnCancel)) {
			for (int i = 0; i < arrayClick.size(); i++) {
				arrayClick.get(i).setTextColor(Color.WHITE);
			}
			arrayClick.clear();
		} else if (sender.equals(btnOk)){
			// temp stays null when nothing is selected, and onChoose turns that into 全部.
			String temp = null;
			for(int i=0;i<arrayClick.size();i++) {
				if(temp == null) {
					temp = arrayClick.get(i).getText().toString();
				} else {
					temp = temp + "," + arrayClick.get(i).getText();
				}
			}
			// Class and source choices also send ids looked up in skyObj, while trade sends only
			// its name.
			if(textType.getText().toString().equals("类别")){
				parent.onChoose(textType.getText().toString(), temp, getClassId(temp));
			}else if(textType.getText().toString().equals("行业")){
				parent.onChoose(textType.getText().toString(), temp,null);
			}else if(textType.getText().toString().equals("来源")){
				parent.onChoose(textType.getText().toString(), temp,getSourceId(temp));
			}
			parent.requestFocus();
			// Relies on the parent having created popWindow, which showPopWindow does before this
			// view is ever shown.
			parent.popWindow.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	private String getSourceId(String temp) {
		String ret=null;
		if(temp!=null && !temp.equals("")){
			String[] str = temp.split(",");
			for(int i=0;i<str.length;i++){
				for(int j=0;j<skyObj.size();j++){
					SimpleDealerInfo dearler = (SimpleDealerInfo) skyObj.get(j);
					if(str[i].equals(dearler.getDealerName())){
						if(ret == null){
							ret = "" + ((int)dearler.getDealerId());
						}else{
							ret = ret +","+((int)dearler.getDealerId());
						}
					}
				}
			}
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	private String getClassId(String temp) {
		String s = null;
		if(temp!=null && !temp.equals("")){
			for(int i=0;i<skyObj.size();i++){
				SimpleDocClassInfo docClass = (SimpleDocClassInfo) skyObj.get(i);
				if(temp.equals(docClass.getDocClassName())){
					s = "" + ((int)docClass.getDocClassId());
				}
			}
		}
		return s;
	}
}
