/*
 * Shows one research report's details: metadata text fields, title, summary, and a rounded list of
 * attachment rows. The simple document info must be set before setAttchInfo, because the rows are
 * built there, and its hasWebSite flag can replace every attachment row with one web-link row.
 * Tapping a row either opens the report's web URL through an ACTION_VIEW intent or downloads the
 * attachment through a DocReader created on first use. The reader's begin, end and progress
 * callbacks drive the top stacked activity's progress display, and its error callback shows a
 * toast. baseDispose blocks later data updates and cancels any open download.
 */
package wind.android.activity.research;

import adapter.RoundRectListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.SkyRegister;
import business.report.AttachInfo;
import business.report.DocumentInfo;
import business.report.SimpleDocumentInfo;

import controller.StackController;

import data.StoreData;

import datamodel.ImageViewModel;
import datamodel.RowItemModel;
import datamodel.TextViewModel;
import datamodel.network.ServerList;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.List;

import ui.CTextView;
import ui.CYTextView;
import ui.RoundRectList;

import util.StringUtils;
import util.ToastTool;

import wind.adf.R;
import wind.android.util.DocReader;

public class ResearchContentView extends LinearLayout implements View.OnTouchListener, TouchEventListener, DocReader.IDocOpenListener {
	private CYTextView title;
	private CTextView content;
	private RoundRectList attach;

	/**
	 * Rows are built in the same order as this list, so a tapped row's itemIndex selects its
	 * AttachInfo.
	 */
	private ArrayList<AttachInfo> attachList;
	
    /**
     * Once baseDispose sets this, setAttchInfo and setDocInfo do nothing.
     */
    private boolean isDispose=false;
	private DocReader reader;

	private TextView reportTypeText; // 类型
	private TextView reportSourceText; // 来源
	private TextView reportAuthorText; // 作者
	private TextView brokerIdText; // 关联证券代码
	private TextView brokerSimpleNameText; // 证券简称
	private TextView industryText; // 行业
	private TextView timeText; // 时间
	
	private LinearLayout tips;

	/**
	 * Read both when rows are built and when a row is tapped; a hasWebSite value of "1" switches
	 * the list to a single web link.
	 */
	private SimpleDocumentInfo docInfo;

	public ResearchContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.research_report_detail_view, this);

		title = findViewById(R.id.research_report_detil_title);
		content = findViewById(R.id.research_report_detil_newscontent);

		attach = findViewById(R.id.research_report_attach);
		attach.setDividerHeight(new ColorDrawable(0xFF434343), 2);
		attach.setItemBackGroundBg(R.drawable.settinground);

		reportTypeText = findViewById(R.id.research_report_type);
		reportSourceText = findViewById(R.id.research_report_source);
		reportAuthorText = findViewById(R.id.research_report_author);
		brokerIdText = findViewById(R.id.research_report_broker);
		brokerSimpleNameText = findViewById(R.id.research_report_simplename);
		industryText = findViewById(R.id.research_report_industry);
		timeText = findViewById(R.id.research_report_detil_title_time);
		
		tips = findViewById(R.id.research_report_tips);
		tips.setOnTouchListener(this);
	}

	public void setAttchInfo(ArrayList<AttachInfo> list) {
	    if(!isDispose){
    		attachList = list;
    		List<RowItemModel> temp = initAttachList(list);
    		// An empty attachment list hides the block, unless the web-site case has added its one
    		// row, which keeps the block visible.
    		if (temp == null || temp.size() == 0) {
    			attach.setVisibility(View.GONE);
    		} else {
    			attach.setVisibility(View.VISIBLE);
    			// This uses integer math: with a 1080-pixel screen width, 1080 * 16 / 37 gives 467
    			// before the dipToPx value for 30 dp is subtracted.
    			attach.setList(temp, StoreData.screenWidth * 16 / 37 - StringUtils.dipToPx(30),
    					StringUtils.dipToPx(42));
    
    			attach.setTouchListener(this);
    		}
	    }
	}

	/**
	 * Call this before setAttchInfo; otherwise initAttachList cannot see the web-site flag.
	 */
	public void setSimpleDocInfo(SimpleDocumentInfo documentInfo) {
		this.docInfo = documentInfo;
	}

	private List<RowItemModel> initAttachList(ArrayList<AttachInfo> list) {
		List<RowItemModel> methodList = new ArrayList<RowItemModel>();
		for (int i = 0; i < list.size(); i++) {
			AttachInfo info = list.get(i);
			// icon name carries a 4-character file extension that the drawable name lacks
			int iconId = getResources().getIdentifier(info.getIconName().substring(0, info.getIconName().length() - 4), "drawable", getContext().getPackageName());

			String dispalyName = info.getDisplayName();
			// This keeps the text between the first colon and the next one, so
			// "Attachment:report.pdf" becomes "report.pdf"; a full-width colon is handled the same
			// way.
			if (dispalyName.indexOf(":") != -1) {
				dispalyName = dispalyName.split(":")[1];
			} else if (dispalyName.indexOf("：") != -1) {
				dispalyName = dispalyName.split("：")[1];
			}

			RowItemModel model = new RowItemModel(new ImageViewModel(iconId, iconId, 24, 30), new TextViewModel(dispalyName, 0xFFC9C9C9, -1, 12, 1, 0, StringUtils.dipToPx(1), StringUtils.dipToPx(20)), null, new ImageViewModel(R.drawable.fund_arrow, R.drawable.fund_arrow_focus, 15, 21), false);
			methodList.add(model);
		}
		// In the web-site case, the rows built from attachments are discarded and one row titled
		// with the document title is shown instead.
		if (docInfo != null && "1".equals(docInfo.getHasWebSite())) {
			methodList.clear();
			RowItemModel model = new RowItemModel(new ImageViewModel(R.drawable.internet, R.drawable.internet, 24, 30), new TextViewModel(docInfo.getDocTitle(), 0xFFC9C9C9, -1, 12, 1, 0, StringUtils.dipToPx(1), StringUtils.dipToPx(20)), null, new ImageViewModel(R.drawable.fund_arrow, R.drawable.fund_arrow_focus, 15, 21), false);
			methodList.add(model);
		}
		return methodList;
	}

    /**
     * The index must lie within the list, and the element it selects fills every metadata field,
     * the title, the time and the summary.
     */
    public void setDocInfo(ArrayList<DocumentInfo> docInfoList, int index) {
        // a reply without a record carries null
        if(!isDispose && docInfoList.get(index) != null){
        	DocumentInfo docInfo = docInfoList.get(index);
    		reportTypeText.setText(docInfo.getDocClassName());
    		reportSourceText.setText(docInfo.getDocDealerName());
    		reportAuthorText.setText(docInfo.getDocAuthorName());
    
    		brokerIdText.setText(docInfo.getDocStockCode());
    		brokerSimpleNameText.setText(docInfo.getDocStockName());
    		industryText.setText(docInfo.getDocTradeName());
    
    		title.setText(docInfo.getDocTitle());
    		timeText.setText(docInfo.getDocCreateTime());
    		content.setText(docInfo.getDocSummary());
        }
	}
	
	/**
	 * The tip popup is built on the first touch and reused afterwards.
	 */
	private PopupWindow tipWindow;
	LinearLayout tipLayout;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(tipWindow==null)
		{
			tipLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.research_report_window, null);
			// At a density where dipToPx(12) is 36, a width of 1080 gives (1080 - 168) / 36 = 25,
			// so line is 270 / 25 + 1 = 11 and height is 12 * 42 + 75 + 5 = 584.
			int textNum = (getWidth()-StringUtils.dipToPx(56))/StringUtils.dipToPx(12);
			int line = 270/textNum+1;
			int height = (line+1)*StringUtils.dipToPx(14)+StringUtils.dipToPx(25)+5;
			tipWindow = new PopupWindow(tipLayout, getWidth(), height, true);
			// A non-null background lets the focusable popup be dismissed by touching outside it
			// or pressing back.
			tipWindow.setBackgroundDrawable(new BitmapDrawable());
			tipWindow.setAnimationStyle(R.style.ResearchReportTipAnimation);
			tipWindow.showAtLocation(this, Gravity.RIGHT|Gravity.BOTTOM, 0, StringUtils.dipToPx(60));
		}
		else
			tipWindow.showAtLocation(this, Gravity.RIGHT|Gravity.BOTTOM, 0,  StringUtils.dipToPx(60));
		// Returning false leaves the touch unconsumed.
		return false;
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		Object tag = sender.getTag();
		// Only senders tagged with the adapter's ViewHolder are treated as list rows; other
		// senders are ignored.
		if (tag instanceof RoundRectListAdapter.ViewHolder) {
			if(docInfo != null && "1".equals(docInfo.getHasWebSite())) {
				Uri uri = Uri.parse(docInfo.getWebSiteUrls());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(it);
				return;
			}
			// Auth data is required because its session id is part of the download URL.
			if (attachList != null && SkyRegister.getAuthData() != null) {
				String attachUrl = "http://" + ServerList.getInstance().getServer("windreportserver") + "/WindRCHost/Report/ReportAttachDownload.aspx?attachid="
						+ attachList.get(((RoundRectListAdapter.ViewHolder) tag).itemIndex).getAttachId() + "&wind.sessionid=" + SkyRegister.getAuthData().sessionId;
				// A single reader is reused for later taps until cancelDoacOpen clears it.
				if (reader == null) {
					reader = new DocReader(getContext());
					reader.setDocOpenListener(this);
				}
				String fileName = attachList.get(((RoundRectListAdapter.ViewHolder) tag).itemIndex).getAttachName();

				reader.open(attachUrl, fileName);
			}
		}
	}

	@Override
	public void openDocBegining() {
		if (StackController.getInstance().getTopView() != null && StackController.getInstance().getTopView().getBaseActivity() != null) {
			StackController.getInstance().getTopView().getBaseActivity().openProgress();
		}
	}

	@Override
	public void openDocEnd() {
		if (StackController.getInstance().getTopView() != null && StackController.getInstance().getTopView().getBaseActivity() != null) {
			StackController.getInstance().getTopView().getBaseActivity().closeProgress();
		}
	}

	@Override
	public void openDocError(DocReader.DocOpenError e) {
		if (e != null) {
			final String msg = e.msg;
			((Activity) getContext()).runOnUiThread(new Runnable() {
				public void run() {
					ToastTool.showToast(msg, 2000);
				}
			});
		}
	}

	@Override
	public void openProgress(int progress) {
		if (StackController.getInstance().getTopView() != null && StackController.getInstance().getTopView().getBaseActivity() != null) {
			StackController.getInstance().getTopView().getBaseActivity().setProgressLabel("" + progress);
		}
	}

	/**
	 * Cancels the download and detaches the listener so that no further callbacks arrive. It then
	 * closes the progress display and drops the reader so that the next tap creates a fresh one.
	 */
	public void cancelDoacOpen() {
		if (reader != null) {
			reader.cancelDocOpen();
			reader.removeDocOpenListener();
			openDocEnd();
			reader = null;
		}
	}

	public boolean onKeyback() {
		// This returns true only when a running download was cancelled, which tells the caller
		// that the back key was used up.
		if (reader != null && reader.isDownloading()) {
			cancelDoacOpen();
			return true;
		}
		return false;
	}
	public void baseDispose() {
        // The flag is set before the cancel, so any data update that arrives later is ignored.
        isDispose = true;
	    cancelDoacOpen();
    }
}
