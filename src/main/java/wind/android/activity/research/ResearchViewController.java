/*
 * Shows a research report screen: a sector list picks a category, trade or source, a title list
 * shows the matching reports, and a content panel slides in with the chosen report. Server data
 * arrives in OnSkyCallback, which fills shared lists and posts a numbered tag to the main
 * controller; InvokeOnMainThread(int) then updates the views for that tag. A left drawer holds
 * either the sort view or the search view, opened and closed through touchEvent and
 * onOptionalClick. Sector lists already fetched are kept in Session, so onSortTypeClick replays
 * them instead of sending the request again, and baseDispose clears them.
 */
package wind.android.activity.research;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.SkyResearchReport;
import business.report.AttachInfo;
import business.report.DocumentInfo;
import business.report.SimpleDealerInfo;
import business.report.SimpleDocClassInfo;
import business.report.SimpleDocumentInfo;
import business.report.TradeInfo;

import data.StoreData;
import data.network.SkyCallbackData;
import data.skydata.QueryConditionInfo;

import eventinterface.TouchEventListener;

import java.util.ArrayList;

import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.NetManager;

import tortedor.UserAction;

import ui.UIButton;
import ui.ViewSelector;

import util.StringUtils;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.BaseHDActivity;
import wind.android.adapter.SectorAdapter;
import wind.android.listener.ISectorSelectListener;
import wind.android.tools.Session;
import wind.android.ui.PasteFunctionView;
import wind.android.ui.PasteImageView;
import wind.android.ui.SidebarView;
import wind.android.util.HDSession;
import wind.app.WiAndroidAppDelegate;

/**
 * 功能：研究报告列表.
 *
 */
public class ResearchViewController extends BaseHDActivity implements
        ISkyDataListener, InvokeOnMainThreadListener, ISectorSelectListener,
        View.OnTouchListener, ReportSortView.IReportSortClick, TouchEventListener,
        PasteFunctionView.OptionalListener {
    /**
     * Sector list on the left; the position of a clicked row indexes docSector.
     */
    private ListView researchSector;
    /**
     * Display names given to researchAdapter, kept in the same order as docSector so one position
     * means the same entry in both.
     */
    private ArrayList<String> sectorStr = new ArrayList<String>();
    /**
     * Raw list whose entries are all SimpleDocClassInfo, all SimpleDealerInfo or all TradeInfo,
     * depending on the last sector response; onSectorSelect and the title logic tell the mode
     * apart by instanceof.
     */
    private ArrayList docSector = new ArrayList();
    private SectorAdapter researchAdapter;
    private ResearchTitleListView titleList;
    private PasteFunctionView pasteFunctionView;

    /**
     * Set by baseDispose so that callbacks arriving later are dropped in OnSkyCallback and
     * InvokeOnMainThread.
     */
    private boolean isDispose = false;
    private LinearLayout dragLayout;
    /**
     * Drawer width in pixels. It is declared before transIn and transOut, so field initialisation
     * order gives those animations the converted value rather than 0.
     */
    private int popWidth = StringUtils.dipToPx(320);

    private ArrayList<AttachInfo> attachList;
    private ArrayList<DocumentInfo> docInfoList;
    /**
     * Request serial numbers returned when showNewsDetail sends its two requests; OnSkyCallback
     * compares callbackData.SerialNum against them to route the attachment and detail responses.
     */
    private int attachSerialNum, docInfoSerialNum;

    private LinearLayout reportContentLayout;
    private ResearchContentView contentView;
    private TranslateAnimation contentIn, contentOut;
    public UIButton btnClose;
    /**
     * -1 means nothing has been added to searchLayout yet, 0 means reportSort is shown and 1 means
     * reportSearch is shown; it lets a repeated open skip rebuilding the drawer.
     */
    private int preTag = -1; // 当前抽屉中显示内容的标示

    public ResearchViewController(Context context) {
        super(context);
        // The class list is requested before the views exist, so the first sector mode is by
        // category.
        SkyResearchReport.getAllDocClassRequest(this);
        transOut.setDuration(200);
        transIn.setDuration(200);
        // Runs onCreate by hand, which inflates the layout and builds every view that the later
        // handlers use.
        this.onCreate(null);
        UserAction.getInstance().submitUserActionEx("001300010001");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentPage(R.layout.research_report);
        // 屏幕抽屉内容视图
        reportSort = new ReportSortView(getContext(), this);

        // Resets all three filter choices to "全部" so each new screen starts unfiltered.
        HDSession.getInstance().setReportClass("全部");
        HDSession.getInstance().setTradeClass("全部");
        HDSession.getInstance().setSourceClass("全部");
        // 获取展示listview
        researchSector = findViewById(R.id.research_report_sector_list);
        researchAdapter = new SectorAdapter();
        researchSector.setAdapter(researchAdapter);
        researchAdapter.setSectorListener(this);

        titleList = findViewById(R.id.research_report_title_list);
        titleList.setReportManager(this);
        reportContentLayout = findViewById(R.id.research_report_content_layout);
        contentView = reportContentLayout
                .findViewById(R.id.research_report_content_text);

        btnClose = reportContentLayout
                .findViewById(R.id.research_report_content_close);
        // The close button only starts contentOut; the listener added further down hides the
        // layout once the slide finishes.
        btnClose.setTouchListener(new TouchEventListener() {
            public void touchEvent(View sender, MotionEvent event) {
                reportContentLayout.startAnimation(contentOut);
            }
        });
        // The content panel starts hidden; showNewsDetail checks for GONE to decide whether to
        // play the slide-in.
        reportContentLayout.setVisibility(View.GONE);

        pasteFunctionView = findViewById(R.id.pasteFunctionView);
        pasteFunctionView.setVisibility(View.GONE);
        pasteFunctionView.setOptionalListener(this);

        // The two paste buttons open the sort drawer and the search drawer; touchEvent and
        // onOptionalClick compare the sender against these exact instances.
        sortDrag = new PasteImageView(context);
        sortDrag.setBackResourceId(R.drawable.menu_report_list,
                R.drawable.menu_report_list_click);
        pasteFunctionView.addAlone(sortDrag);
        searchDrag = new PasteImageView(context);
        searchDrag.setBackResourceId(R.drawable.menu_report_search,
                R.drawable.menu_report_search_click);
        pasteFunctionView.addAlone(searchDrag);

        // 筛选拖拽控件
        searchLayout = findViewById(R.id.research_report_search_layout);
        // onTouch consumes every touch on the drawer so it does not reach the views behind it.
        searchLayout.setOnTouchListener(this);
        searchLayout.setVisibility(View.GONE);
        dragLayout = findViewById(R.id.report_drag_layout);

        // Slide distance is 12/25 of the screen width, multiplied before dividing: a 1080 px
        // screen gives 12960 / 25 = 518 px.
        int len = StoreData.screenWidth * 12 / 25;
        contentIn = new TranslateAnimation(len, 0, 0, 0);
        contentIn.setDuration(200);
        contentOut = new TranslateAnimation(0, len, 0, 0);
        contentOut.setDuration(200);
        // Hiding only after the slide ends keeps the panel visible while it moves out, and leaves
        // it GONE for the next showNewsDetail.
        contentOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                reportContentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    @Override
    public void baseDispose() {
        // Removes the items that addSidebarItem put into the shared sidebar.
        WiAndroidAppDelegate.getMainController().sidebarView.removeItems();
        this.isDispose = true;
        if (contentView != null) {
            contentView.baseDispose();
        }
        // Clears the cached sector responses, so a new screen requests them again in
        // onSortTypeClick.
        Session.classData = null;
        Session.tradeDate = null;
        Session.sourceData = null;
    }

    @Override
    public void onPushViewEnd() {
        super.onPushViewEnd();
        // Both this and onCallBack rebuild the sidebar items each time the screen becomes active
        // again.
        addSidebarItem();
        checkNet();
    }

    @Override
    public void onCallBack(Object obj) {
        super.onCallBack(obj);
        addSidebarItem();
    }

    /**
     * Builds two fresh sidebar icons. The sort icon reuses the reportSort made in onCreate, while
     * the search icon makes a new ReportSearchView on every click.
     */
    private void addSidebarItem() {
        sortImage = new ImageView(getContext());
        sortImage
                .setBackgroundDrawable(ViewSelector.newSelector(getContext(),
                        R.drawable.menu_report_list,
                        R.drawable.menu_report_list_click));

        searchImage = new ImageView(getContext());
        searchImage.setBackgroundDrawable(ViewSelector.newSelector(getContext(),
                R.drawable.menu_report_search,
                R.drawable.menu_report_search_click));

        WiAndroidAppDelegate.getMainController().sidebarView.addItems(
                new ImageView[]{sortImage, searchImage},
                new SidebarView.SidebarItemClickListener() {

                    @Override
                    public void onSideBarItemClick(ImageView selectedItem) {
                        // The click handler compares identity against the icons from this call, so
                        // only the latest pair matches.
                        selectedItem.setSelected(true);
                        if (selectedItem == sortImage) {
                            WiAndroidAppDelegate.getMainController().sidebarView
                                    .changeLeftPopWindow(ReportSortView.class,
                                            reportSort);
                        } else if (selectedItem == searchImage) {
                            reportSearch = new ReportSearchView(getContext(),
                                    ResearchViewController.this);
                            WiAndroidAppDelegate.getMainController().sidebarView
                                    .changeLeftPopWindow(
                                            ReportSearchView.class,
                                            reportSearch);
                        }
                    }
                });
    }

    /**
     * 按不同方式查询研究 报告
     */
    @Override
    public void onSectorSelect(int position) {
        // Builds a query holding only the field that fits the entry type: class id, dealer id or
        // trade code. An entry of any other type sends no request, but the network check still
        // runs.
        if (docSector.get(position) instanceof SimpleDocClassInfo) {
            QueryConditionInfo con = new QueryConditionInfo();
            con.docClassId = ((SimpleDocClassInfo) docSector.get(position))
                    .getDocClassId();
            titleList.startRequestBy(con);
        } else if (docSector.get(position) instanceof SimpleDealerInfo) {
            QueryConditionInfo con = new QueryConditionInfo();
            con.docSource = ((SimpleDealerInfo) docSector.get(position))
                    .getDealerId();
            titleList.startRequestBy(con);
        } else if (docSector.get(position) instanceof TradeInfo) {
            QueryConditionInfo con = new QueryConditionInfo();
            con.docTradeCode = ((TradeInfo) docSector.get(position))
                    .getTradeCode();
            titleList.startRequestBy(con);
        }
        checkNet();
    }

    /**
     * Lets the search and sort views run a query with conditions they built themselves.
     */
    public void queryReportInfo(QueryConditionInfo con) {
        titleList.startRequestBy(con);
    }

    /**
     * 网络请求回调函数
     */
    @SuppressWarnings("unchecked")
    @Override
    public void OnSkyCallback(SkyCallbackData callbackData) {
        // Serial matches are checked before the empty-data check, so attachment and detail results
        // are passed on even when empty.
        if (isDispose)
            return;
        if (attachSerialNum == callbackData.SerialNum) {
            attachList = (ArrayList<AttachInfo>) callbackData.data;
            WiAndroidAppDelegate.getMainController().sendMessage(this, 1);
            return;
        }
        if (docInfoSerialNum == callbackData.SerialNum) {
            docInfoList = (ArrayList<DocumentInfo>) callbackData.data;
            WiAndroidAppDelegate.getMainController().sendMessage(this, 2);
            return;
        }
        // The first element decides which sector mode the response fills, so an empty list cannot
        // be classified and is ignored.
        if (callbackData.data == null || callbackData.data.size() <= 0)
            return;
        ArrayList list;
        if (callbackData.data.get(0) instanceof SimpleDocClassInfo) {
            list = callbackData.data;
            sectorStr.clear();
            docSector.clear();
            for (int i = 0; i < list.size(); i++) {
                SimpleDocClassInfo tem = (SimpleDocClassInfo) list.get(i);

                sectorStr.add(tem.getDocClassName());

                docSector.add(tem);
            }
            if (docSector.size() > 0) {
                // Caches the whole response for onSortTypeClick to replay; the size check passes
                // whenever this branch is reached, because empty data already returned.
                Session.classData = callbackData;
            }

            WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
        } else if (callbackData.data.get(0) instanceof SimpleDealerInfo) {
            // 复制列表，避免缓存的数据被重复追加额外来源
            list = new ArrayList(callbackData.data);
            sectorStr.clear();
            docSector.clear();
            if (list != null) {
                // The extra entry always ends up last in the source list, after every dealer from
                // the server.
                list.add(extraSource());
                for (int i = 0; i < list.size(); i++) {
                    SimpleDealerInfo tem = (SimpleDealerInfo) list.get(i);

                    sectorStr.add(tem.getDealerName());

                    docSector.add(tem);
                }
                if (docSector.size() > 0) {
                    Session.sourceData = callbackData;
                }

                WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
            }
        } else if (callbackData.data.get(0) instanceof TradeInfo) {
            // Trade responses are used directly without copying, because nothing is appended to
            // them.
            list = callbackData.data;
            sectorStr.clear();

            docSector.clear();
            for (int i = 0; i < list.size(); i++) {
                TradeInfo tem = (TradeInfo) list.get(i);

                sectorStr.add(tem.getTradeName());

                docSector.add(tem);
            }
            if (docSector.size() > 0) {
                Session.tradeDate = callbackData;
            }

            WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
        }
    }

    /**
     * Builds the extra source row added after the server dealers; choosing it sends its dealer id
     * as docSource through onSectorSelect.
     */
    public static SimpleDealerInfo extraSource() {
        SimpleDealerInfo info = new SimpleDealerInfo();
        info.setDealerId((short) -2);
        info.setDealerName("新财富最佳券商");
        info.setDealerPYName("XCFZJCS");
        return info;
    }

    /**
     * 主线程回调，更新UI视图
     */
    @Override
    public void InvokeOnMainThread(int tag) {
        if (isDispose)
            return;
        switch (tag) {
            // Tag 0 follows any sector refill; the header text is picked from the type of the
            // first entry.
            case 0: {
                if (docSector != null && docSector.size() > 0) {
                    LinearLayout docTitle = findViewById(R.id.report_sector_title);
                    TextView title = (TextView) docTitle.getChildAt(0);

                    if (docSector.get(0) instanceof SimpleDocClassInfo) {
                        title.setText("按类别");
                    }
                    if (docSector.get(0) instanceof SimpleDealerInfo) {
                        title.setText("按来源");
                    }
                    if (docSector.get(0) instanceof TradeInfo) {
                        title.setText("按行业");
                    }
                }

                // Clears the adapter's remembered view before new rows are bound.
                researchAdapter.preView = null;
                researchAdapter.setSector(sectorStr);
                researchAdapter.notifyDataSetChanged();
                // Calling with a null sender closes the drawer if it is open and never reopens it;
                // if the drawer is already closed nothing happens.
                touchEvent(null, null);
            }
            break;

            // Tags 1 and 2 carry the attachment list and the detail list stored by OnSkyCallback
            // for the report on show.
            case 1: {
                contentView.setAttchInfo(attachList);
            }
            break;
            case 2: {
                contentView.setDocInfo(docInfoList, 0);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void InvokeOnMainThread(Object arg) {

    }

    /** 查看报告 */
    public void showNewsDetail(SimpleDocumentInfo info) {
        // Slides the panel in only when it is hidden; if it is already open, only its content is
        // swapped.
        if (reportContentLayout.getVisibility() == View.GONE) {
            reportContentLayout.setVisibility(View.VISIBLE);
            reportContentLayout.startAnimation(contentIn);
        }
        contentView.setSimpleDocInfo(info);
        // Each call overwrites both serial numbers, so only responses for the latest report match
        // the attachment and detail branches.
        attachSerialNum = SkyResearchReport.getReportAttachInfoByDocIdRequest(
                info.getDocId(), this);
        docInfoSerialNum = SkyResearchReport.getReportInfoByDocIdRequest(
                info.getDocId(), this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes all touches on the drawer layout.
        return true;
    }

    private LinearLayout searchLayout;
    ReportSearchView reportSearch;
    ReportSortView reportSort;
    private PasteImageView searchDrag, sortDrag;
    /**
     * The drawer slides in from -popWidth to 0 and back out; the constructor sets both to 200 ms.
     */
    TranslateAnimation transIn = new TranslateAnimation(-popWidth, 0, 0, 0);
    TranslateAnimation transOut = new TranslateAnimation(0, -popWidth, 0, 0);

    private ImageView sortImage;
    private ImageView searchImage;

    /**
     * 抽屉展开时先收起，否则按点击的控件切换抽屉内容并展开
     */
    @Override
    public void touchEvent(final View sender, MotionEvent event) {
        // While the drawer is open, any press first closes it. When the close ends, it reopens
        // with the other content if the sender is the button for the content not on show. Example:
        // preTag 0 and sender searchDrag give true on both tests, so the search view opens; preTag
        // 0 and sortDrag just close it.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            // transOut is shared, so this listener replaces whatever onOptionalClick or
            // dispatchTouchEvent set last.
            transOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dragLayout.clearAnimation();
                    if (sender != null
                            && (preTag != 0 || !sender.equals(sortDrag))
                            && (preTag != 1 || !sender.equals(searchDrag))) {
                        searchLayout.setVisibility(View.GONE);
                        touchEvent(sender, null);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Does not restart the close slide if it is already running, so repeated taps do not
            // reset it.
            if (dragLayout.getAnimation() != transOut) {
                dragLayout.startAnimation(transOut);
            }
        } else {
            // A null sender with the drawer closed does nothing; a known button swaps the drawer
            // content only when preTag shows the other view is on display.
            if (sender != null) {
                if (sender.equals(sortDrag)) {
                    if (preTag != 0) {
                        preTag = 0;
                        searchLayout.removeAllViews();
                        searchLayout.addView(reportSort);
                    }
                } else if (sender.equals(searchDrag)) {
                    if (preTag != 1) {
                        preTag = 1;
                        searchLayout.removeAllViews();
                        searchLayout.addView(reportSearch);
                    }
                }
                searchLayout.setVisibility(View.VISIBLE);
                dragLayout.startAnimation(transIn);
            }
        }
    }

    /** 分发触摸事件，点击抽屉外区域时收起抽屉 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the open drawer closes it. Example with popWidth 640 and a button 80
        // wide: x = 800 closes; x = 700 closes only if y is above or below pasteFunctionView; x ≤
        // 640 is inside the drawer and passes through.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 在抽屉空间外，收缩抽屉层
                if (searchLayout.getVisibility() == View.VISIBLE
                        && (ev.getX() > popWidth + searchDrag.getWidth() || (ev
                        .getX() > popWidth && ev.getX() <= popWidth
                        + searchDrag.getWidth()
                        && (ev.getY() < pasteFunctionView.getTop() || ev.getY() > pasteFunctionView.getBottom())))) {
                    transOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            searchLayout.setVisibility(View.GONE);
                            dragLayout.clearAnimation();
                        }
                    });
                    if (dragLayout.getAnimation() != transOut) {
                        dragLayout.startAnimation(transOut);
                    }
                    // Returning false stops the press from reaching child views, so the closing
                    // tap does not also click something.
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 点击事件触发 */
    @Override
    public void onOptionalClick(final View v) {
        // Follows the same close-then-switch steps as touchEvent for clicks coming from
        // pasteFunctionView.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            transOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dragLayout.clearAnimation();
                    if (v != null
                            && (preTag != 0 || !v.equals(sortDrag))
                            && (preTag != 1 || !v.equals(searchDrag))) {
                        searchLayout.setVisibility(View.GONE);
                        touchEvent(v, null);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                }
            });
            if (dragLayout.getAnimation() != transOut) {
                dragLayout.startAnimation(transOut);
            }
        } else {
            if (v != null) {
                if (v.equals(sortDrag)) {
                    if (preTag != 0) {
                        preTag = 0;
                        searchLayout.removeAllViews();
                        searchLayout.addView(reportSort);
                    }
                } else if (v.equals(searchDrag)) {
                    if (preTag != 1) {
                        preTag = 1;
                        searchLayout.removeAllViews();
                        searchLayout.addView(reportSearch);
                    }
                }
                searchLayout.setVisibility(View.VISIBLE);
                dragLayout.startAnimation(transIn);
            }
        }
    }

    /** 判断移动界面是否被收缩，true:是收缩结束的 */
    @Override
    public boolean getUnMoveState() {
        // True once the drawer is closed; this is how pasteFunctionView learns the drawer is not
        // moving or open.
        return searchLayout.getVisibility() == View.GONE;
    }

    /** 监听的按键事件回调函数 */
    @Override
    public boolean keyBackEvent() {
        // The content view handles Back first; only if it declines does the base class act.
        if (contentView != null && contentView.onKeyback())
            return true;
        return super.keyBackEvent();
    }

    /** 检测网络连接 */
    private boolean checkNet() {
        // When offline, shows a toast and stops the title list's progress indicator; the result is
        // not used by callers.
        if (!NetManager.isNetworkAvailable()) { // 验证是否有连接可用
            ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
            titleList.closeProgress();
            return false;
        }
        return true;
    }

    @Override
    public void onSortTypeClick(final int sortType) {
        // Sort type 0 is category, 1 is trade and 2 is source, and each is paired with its Session
        // cache.
        boolean isWindSupplyGet = false;
        switch (sortType) {
            case 0:
                if (Session.classData != null) {
                    // A cached response is replayed through OnSkyCallback on the calling thread,
                    // with the same effect as a new server reply. The dealer copy made there keeps
                    // the cached list from growing.
                    OnSkyCallback(Session.classData);
                    isWindSupplyGet = true;
                }
                break;
            case 1:
                if (Session.tradeDate != null) {
                    OnSkyCallback(Session.tradeDate);
                    isWindSupplyGet = true;
                }
                break;
            case 2:
                if (Session.sourceData != null) {
                    OnSkyCallback(Session.sourceData);
                    isWindSupplyGet = true;
                }
                break;
        }
        if (!isWindSupplyGet) {
            // Without a cache the request is sent from a new thread; its reply arrives in
            // OnSkyCallback, which caches it for next time.
            new Thread() {
                @Override
                public void run() {
                    switch (sortType) {
                        case 0:
                            SkyResearchReport
                                    .getAllDocClassRequest(ResearchViewController.this);
                            break;

                        case 1:
                            SkyResearchReport
                                    .getAllDocTradeRequest(ResearchViewController.this);
                            break;
                        case 2:
                            SkyResearchReport
                                    .getAllPermissionDealerRequest(ResearchViewController.this);
                            break;

                        default:
                            break;
                    }
                }
            }.start();
        }

    }

}
