/*
 * Shows a two-level market menu and, for the chosen entry, a server-ranked list of securities in a
 * fixed-column scrolling list that can be re-sorted by column and expanded into a constituent
 * list. A selection goes through onChildClick, initFatherView, buildfatherView and
 * getDateOnCondition. getDateOnCondition either reuses the cached fatherList or calls
 * Stock.RankListRequest. Paged replies arrive in onMaskDataReceived and are handed to the main
 * controller, whose InvokeOnMainThread callbacks fill the adapter. Rows visible after scrolling
 * are subscribed for pushes, which refreshCell writes into both the row views and the
 * MarketDBModel rows. REQUESTID and isChildRequest/isChildView discard stale replies, and a static
 * background DBOperation thread persists parent lists.
 */
package wind.android.activity.market;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.SkyStock;
import business.Stock;

import controller.TimerController;

import data.StoreData;
import data.network.SkyCallbackData;

import database.DBBase;
import database.DBHistoryModel;
import database.DBManager;

import datamodel.TCPInvokeType;
import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteData;
import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.network.WFTType;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import listener.ISkyDataListener;
import listener.ITcpDataReceiver;
import listener.ITimerListener;
import listener.InvokeOnMainThreadListener;
import listener.TimerListener;

import log.LogHelper;

import network.NetManager;
import network.model.NetCallerModel;

import tortedor.UserAction;

import ui.UIFixedScrollListView;

import util.StringUtils;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.BaseHDActivity;
import wind.android.activity.market.model.MarketDBModel;
import wind.android.activity.market.model.MarketPlateModel;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.tools.Skin;
import wind.android.ui.CustomTabView;
import wind.android.ui.NativeListView;
import wind.android.ui.SortTextView;
import wind.android.util.Tool;
import wind.android.util.XmlAssist;

/**
 * Implements many listener interfaces so that one object receives menu clicks, rank and push data,
 * timer ticks, scroll and touch events. Work that must touch views is re-posted through
 * MainUIActivity.getMainController().sendMessage and comes back on InvokeOnMainThread(int) or
 * InvokeOnMainThread(Object).
 */
public class MarketView extends BaseHDActivity implements
        NativeListView.OnChildClickListener, ITcpDataReceiver,
        InvokeOnMainThreadListener, View.OnClickListener, AbsListView.OnScrollListener, ITimerListener,
        TouchEventListener, UIFixedScrollListView.FixedRowSelect, UIFixedScrollListView.AddButtonSelectListener,
        ISkyDataListener, TimerListener {

    List<MarketPlateModel> plateDataList = new ArrayList<MarketPlateModel>();

    /**
     * Group titles of the expandable menu; the index into this array is the groupID used by every
     * other per-group table here.
     */
    private String[] plateNames = new String[] { "市场表现", "品种涨跌" };
    /**
     * Child titles per group. init walks these rows together with sectorList and sectorType by
     * [i][j], so all three tables (and tabDBName) must keep the same row lengths, currently 7 and
     * 17.
     */
    private String[][] plateChildNames = {
            {
                    "沪深股指", "行业涨跌", "概念板块", "香港股指", "全球股指", "全球商品", "全球汇市" },
            {
                    "全部A股", "上证A股", "深证A股", "全部B股", "中小板", "创业板", "沪深基金",
                    "ETF基金", "中金期指", "上海期货", "大连商品", "郑州商品",
                    "恒指成份", "全部港股", "标普500成份股","富时100成份股","中国概念股"} };
    private String[][] sectorListName = {{ "沪深交易所核心指数", "申银万国一级行业指数", "Wind概念板块指数", "恒生指数", "全球重要指数",
            "全球重要商品(HY)", "重要外汇" }, {
            "全部A股", "上证A股", "深证A股", "全部B股", "中小企业板", "创业板", "全部封闭式基金", "ETF基金[行情]",
            "中金所全部品种", "上期所全部品种", "大商所全部品种","郑商所全部品种","恒生指数成份","全部港股","SP500成份","FTSE100成份","全部中国股" } };

    /**
     * Sector identifiers per child; each becomes MarketTitleHolder.header_value and then
     * sectorname, the first argument of Stock.RankListRequest.
     */
    private String[][] sectorList = {{ "a399010103000000", "a39901011g000000","a39901012c000000","a39901011u000000","a399010108000000","1000002547000000","a602010000000000"},
            { "a001010100000000", "a001010200000000", "a001010300000000", "a001010600000000","a001010400000000","a001010r00000000","a201010300000000","a201010l00000000","a599010101000000","a599010201000000","a599010301000000","a599010401000000","a002010a00000000","a002010100000000","a005010800000000","1000002969000000","1000002967000000"} };

    /**
     * Type per child, copied into header_type and stocktype. Types 3 and 4 hide the add button, 4
     * also marks the adapter as global, 3 compares open/high/low against the stored pre-settle
     * value, and 2 routes row taps to FundActivity for codes ending in .OF.
     */
    private int[][] sectorType = {{0,0,0,0,4,3,6},{1,1,1,1,1,1,2,2,1,1,1,1,1,1,1,1,1}};

    /**
     * Layout inflated for the whole list screen of each group; child cells use layout_cell_names
     * at the same group index.
     */
    private int[] layout_childtitle_names = new int[]{R.layout.view_market_market,R.layout.view_market_variety};
    private int[] layout_cell_names = new int[]{R.layout.rankitemview_market_market,R.layout.rankitemview_market_variety};

    private NativeListView nativeListView;
    private LinearLayout fatherView;
    private LinearLayout childView;
    private LinearLayout progressBar;

    /**
     * Built once in init: one list per group, one MarketTitleHolder per child, indexed as
     * titleHolder.get(groupID).get(childID).
     */
    private List<List<MarketTitleHolder>> titleHolder;

    /**
     * Holder of the currently shown child, set in initFatherView and read by buildfatherView and
     * backfather for layout ids, header_type and the sector id.
     */
    private MarketTitleHolder markettitleholder;

    private MarketListAdapter scrollListViewAdapter;

    private Bundle bundle;

    private LayoutInflater inflater;
    private View mainView;

    private UIFixedScrollListView fixedScrollListView;

    /**
     * Any message posted through sendMessage, whatever its content, rebuilds the whole screen by
     * running onCreate again.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            onCreate(null);
        }
    };


    /**
     * 屏幕宽度
     */
    private int screenMainWidth;
    /**
     * 屏幕高度
     */
    private int screenMainHeight;

    private LinearLayout layout_content;

    private int frameIndex;

    public static final int REQUEST_SORT = 1;

    /**
     * Captured once at construction in yyyyMMdd form; refreshCell shows a date instead of a time
     * for quotes whose trade date differs from it.
     */
    private String nowDate = Tool.getFormatTime("yyyyMMdd");

    /**
     * Index of the header column currently sorted, or -1 for none; it is also the SortTextView
     * tag, and the server sort key is subIndicator[preSortId + defaultNum].
     */
    private int preSortId = -1;

    private LinearLayout titleView;
    private LinearLayout title_name;
    private LinearLayout title_values;

    /**
     * Indicator id sent as the sort key. A column index is shifted by defaultNum: with the default
     * column 2, subIndicator[6] gives 81 in both indicator rows.
     */
    private int sortIndicator;

    private int firstPosition;
    private int lastPosition;

    private int resultSize = 0;

    // 股票指数排序
    public static final int STOCKINDEX = 0;
    // 沪深股票排序
    public static final int STOCK = 1;
    // 基金排序
    public static final int FOUD = 2;
    // 期货排序
    public static final int FUTURES = 3;
    // 全球证券排序
    public static final int GLOBAL = 4;
    // 外汇排序
    public static final int FOREIGN = 6;
    // 行业板块排序
    public static final int SECTOR_RANKLIST = 1;
    public static final int FOUDINDEX = 5;


    private SortTextView preSortTextView;
    public TextView[] titlefileds;

    public static final ArrayList<String> GLOBAL_FATHER_WINDCODELIST = new ArrayList<String>();

    /**
     * Width in pixels of the per-row expand button, 60dp; set to 0 for sector types 3 and 4 and
     * inside a child list.
     */
    public static final int ADDBUTTON_WIDTH = StringUtils.dipToPx(60.0f);

    private LinearLayout childTitle_values;

    LinearLayout layout_unexpand;

    /**
     * Previous close of the row that was expanded, read from its ViewHolder in dynamicChildView.
     */
    private double childTitle_preclose;

    public static final int PAGE_SIZE_25 = 25;
    /**
     * 每次翻页只请求500条
     */
    public static final int PAGE_SIZE_500 = 500;

    private String sectorname;

    /**
     * Collapses a view vertically from full height to zero around its top edge; its duration is
     * set to 200 ms in onCreate.
     */
    private ScaleAnimation animation_unexpand = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    /**
     * 父层排序 tpye+id
     */
    private FatherViewRecord fatherRecord = new FatherViewRecord();

    /**
     * The fields mirror sorttype/preSortId while a child list is open; sectorType keeps the
     * parent's stocktype before dynamicChildView remaps it.
     */
    public class FatherViewRecord {
        public int sorttype;
        public int sortId;
        public int sectorType;
        public boolean isSort;
        public String stockname;
        public String windcode;

        /**
         * Reads the outer fatherRecord, not this instance. It is true for unsorted lists (sorttype
         * 0), and for column 2 with sorttype 1 when preChildID is 1 or 2; for example, group 0
         * child 2 sorted on its default column gets saved.
         */
        public boolean isNeedSaveToDB() {
            return fatherRecord.sorttype == 0 || (fatherRecord.sortId == defaultSort && fatherRecord.sorttype == 1 && (preChildID == tabIdArrays[0] || preChildID == tabIdArrays[1]));
        }
    }

    /**
     * Sort state reused whenever a child list is opened; it starts at sorttype 1 on column 2 and
     * is overwritten on each return to the parent list.
     */
    public class ChildViewRecord {
        public int sorttype = 1;
        public int sortId = 2;

        /**
         * Always false, so the child-list save branch in onChildClick has no effect.
         */
        public boolean isNeedSaveToDB() {
            return false;
        }
    }

    private ChildViewRecord childRecord = new ChildViewRecord();

    // 给固定区滚动的滚动条加阴影
    private int shadowWidth = 125;

    public static final int FRAME_INDEX_ZOUSHI = 0;

    public static final int FRAME_INDEX_KLINE = 1;

    public static final int FRAME_INDEX_NEWS = 2;

    public static final int FRAME_INDEX_ONEMONTH = 4;

    public static final int FRAME_INDEX_DISH = 7;

    public static final int FRAME_INDEX_HALFYEAR = 5;

    public static final int FRAME_INDEX_YEAR = 6;

    public static final int FRAME_INDEX_F5 = 8;

    private static final int LISTVIEW_ENABLE = 6;
    private static final int LISTVIEW_UNABLE = 7;

    /**
     * Loop flag of the special-device polling thread; baseDispose clears it and then notifies
     * lockObj so that a waiting thread can leave its loop.
     */
    private boolean isLoop = true;

    /**
     * Created only for the special devices matched in onCreate. Being non-null is what makes
     * listViewTouchDown, the list loaders and baseDispose notify the polling thread.
     */
    public Object lockObj = null;
    public Object locking = new Object();

    /**
     * True on the listed devices. There onScroll and onScrollStateChanged skip subscribing, and
     * the polling thread posts SPECIAL_SCROLL when the list stops moving.
     */
    private boolean isSpecial;

    private Thread thread;

    /**
     * Message tags for the two InvokeOnMainThread callbacks. REFRESH_DATA equals the tag 2 that
     * onMaskDataReceived uses for subscribe replies, and tag 1 means a finished rank list.
     */
    private static final int REFRESH_DATA = 2;

    private static final int CLOCK_ONTIME = 8;
    private static final int SECTOR_RANKLIST_SORT_ONTIMER = 4;
    public static final int REQUEST_TIMEOUT = 12;
    public static final int SPECIAL_SCROLL = 13;
    private static final int NETWORK_TIMEOUT = 14;
    private static final int NETWORK_OFF = 15;
    private static final int SUBREQUEST = 17;
    public static final int SECTOR_RANKLIST_CHILD = 10;
    public static final int SECTOR_TAB = 11;

    private static final int CHANGE_TITLE = 9;
    private static final int BUTTON_UNEXPAND = -10;

    public static final int SECTOR_RANKLIST_NEXTPAGE = 5;

    public static final int SECTOR_RANKLIST_CHILD_NODATA = 16;

    public static final int SECTOR_CLICK_SORT = 19;

    public static final int SECTOR_RANKLIST_CLOCK = 18;


    // 数据库部分

    private String[][] tabDBName = {
            {"market_db_1_1", "market_db_1_2", "market_db_1_3", "market_db_1_4", "market_db_1_5", "market_db_1_6", "market_db_1_7"},
            {"market_db_2_1", "market_db_2_2", "market_db_2_3", "market_db_2_4", "market_db_2_5", "market_db_2_6", "market_db_2_7", "market_db_2_8",
                    "market_db_2_9", "market_db_2_10", "market_db_2_11", "market_db_2_12", "market_db_2_13", "market_db_2_14", "market_db_2_15", "market_db_2_16", "market_db_2_17"}};

    /**
     * Current menu selection; both stay -1 until the first onChildClick, and refreshCell and
     * onRowSelected index sectorType with them.
     */
    private int preTab = -1;
    private int preGroupID = -1;
    private int preChildID = -1;
    /**
     * defaultSort is the header column sorted by default. defaultNum is how many leading entries
     * of subIndicator come before the first column, so column i maps to subIndicator[i + 4] and
     * indicator index k is shown in view k - 4.
     */
    private int defaultSort = 2;
    private int defaultNum = 4;

    /**
     * Child indexes used by isNeedSaveToDB; the tab and dispose save paths use only
     * tabIdArrays[1], which is 2.
     */
    public static final Integer[] tabIdArrays = {1, 2};

    private String today = Tool.getFormatTime("yy-MM-dd HH:mm:ss");

    /**
     * Lazily created in dynamicChildView to fetch the constituents of the expanded row when
     * childListMap has none cached.
     */
    private MarketDriverListData Driver;


    /**
     * Indicator ids requested and subscribed per group; group 1 inserts 188, 187 and 205 after 59.
     * It must match TCPINDICATORS_INTEGER entry for entry, because requests use this array while
     * refreshCell finds view positions in the Integer copy.
     */
    private int[][] TCPINDICATORS = {
            {75, 131, 136, 133, 3, 80, 81, 8, 59, 4, 5, 6, 7, 191, 197,1,202},
            {75, 131, 136, 133, 3, 80, 81, 8, 59, 188, 187, 205, 4, 5, 6, 7, 191, 197,1,202}
    };


    private Integer[][] TCPINDICATORS_INTEGER={
            {75, 131, 136, 133, 3, 80, 81, 8, 59, 4, 5, 6, 7, 191, 197,1,202},
            {75, 131, 136, 133, 3, 80, 81, 8, 59, 188, 187, 205, 4, 5, 6, 7, 191, 197,1,202}
    };

    /**
     * Indicators of the current group; initFatherView switches it together with subIndicatorlist.
     */
    private int[] subIndicator = TCPINDICATORS[0];

    private List<Integer> subIndicatorlist = Arrays.asList(TCPINDICATORS_INTEGER[0]);



    /**
     * Page number of a first request only; follow-up pages in onMaskDataReceived use
     * load_times_index instead.
     */
    private int pageNum = 0;
    private int pageSize = PAGE_SIZE_500;// 每页请求个数


    /**
     * Set by a header tap in touchEvent; it routes replies into the branch of onMaskDataReceived
     * that overwrites existing rows in place instead of appending.
     */
    private boolean isClickSort = false;

    /**
     * A receiveId of 0 also selects that in-place branch and, when complete, posts
     * SECTOR_RANKLIST_CLOCK.
     */
    private int SECTOR_RANKLIST_SORT = 0;

    /**
     * Request generation number passed as the request id. Rank replies whose receiveId differs are
     * dropped, so every new list, sort or back-navigation increments it before requesting.
     */
    private int REQUESTID = 2;
    private boolean isMaxPage = false;

    /**
     * True from a rank request until a list loader shows data; onScroll ignores scroll events
     * while it is set.
     */
    private boolean init = true;

    private MarketChildTitle childTitle = new MarketChildTitle();

    public final class MarketChildTitle {

    }

    /**
     * Sort direction sent with each request: 0 for none, and 1 or 2 from the tapped SortTextView's
     * status.
     */
    private int sorttype = 0;// 排序方式id

    // ---------timer----------

    private int timeOut = 10000;

    /**
     * Timer keys; onTimerCallback turns rank into CLOCK_ONTIME, tab into SECTOR_TAB and subrequest
     * into REQUEST_TIMEOUT.
     */
    private String tab = "tab";
    private String rank = "rank";
    private String subrequest = "subrequest";

    // ---------timer----------

    private boolean isNeedLoadList = false;

    private boolean isSaveDB = false;

    /**
     * Shared builder reset by each user (getFormatDate, getToastMessage, stringArrayTostring), so
     * their results must be used before another of them runs.
     */
    private StringBuffer sb = new StringBuffer();

    private String function_id = "50065001";
    private String[] function_id_tab = {"5001", "5002", "5003", "5004", "5005", "5006", "5007", "5008"};

    private volatile int myToken;

    /**
     * Row selected after a list loads; set to 0 for a new list or sort and restored from
     * pretitlePosition when returning from a child list.
     */
    private int titlePosition;
    private int pretitlePosition;

    /**
     * Trade date of the last refreshed quote as text; the time column compares it with nowDate.
     */
    private String tradeTime;

    private final int _size;

    boolean isNetOk;

    /**
     * Describes one menu entry. header_index is a running count over both groups, so group 1 child
     * 0 gets 7, while in group 0 it equals the child index.
     */
    public final class MarketTitleHolder {
        private String header_name;
        private String header_value;
        private int header_type;
        private int header_index;
        private int list_layout_id;
        private int layout_cell_id;

        public MarketTitleHolder(String name, String value, int type, int id, int list_layout_id, int cell_layout_id) {
            header_name = name;
            header_value = value;
            header_type = type;
            header_index = id;
            this.list_layout_id = list_layout_id;
            this.layout_cell_id = cell_layout_id;
        }

    }

    public View getMainView() {
        return mainView;
    }

    /**
     * Context from the constructor, used to build the menu list.
     */
    Context context;

    /**
     * Builds the whole screen at construction by calling onCreate directly.
     */
    public MarketView(Context context) {
        super(context);
        _size = 500;
        this.context = context;
        onCreate(null);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        System.out.println("on attach to window");
    }

    /**
     * Builds the expandable menu from plateNames and plateChildNames, adds it to market_expandList
     * and makes this view receive child clicks.
     */
    public void initView(int layoutType) {
        LinearLayout layout_expandList = findViewById(R.id.market_expandList);
        nativeListView = new NativeListView(context);
        nativeListView.setData(plateNames, plateChildNames, R.layout.market_group, R.layout.market_child);
        nativeListView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        layout_expandList.addView(nativeListView);

        nativeListView.setOnChildClickListener(this);
        getMeasuredWidth();

    }

    /**
     * Everything posted here ends in the handler, which reruns onCreate.
     */
    @Override
    public void sendMessage(Object arg) {
        Message message = handler.obtainMessage();
        message.obj = arg;
        handler.sendMessage(message);
    }

    /**
     * Runs only when the selection changes. It drops the header code subscription and the
     * visible-row subscriptions, saves the outgoing parent list, clears the cache and loads the
     * new entry. The save must come before preGroupID/preChildID are overwritten, because it
     * stores under the old entry's key. On the first click fatherList is still empty, so the -1
     * indexes are never used.
     */
    @Override
    public void onChildClick(int groupID, int childID) {

        if (preGroupID != groupID || preChildID != childID) {
            if (isNetOk && titleWindcode != null && !titleWindcode.equals("")) {
                // The first array subscribes and the second unsubscribes; passing null first and
                // the header code second only unsubscribes it.
                Stock.SubscribeRequest(null, Skin.FilterStateSubCode(new String[]{titleWindcode}), subIndicator,
                        new NetCallerModel(""), this);
                titleWindcode = null;
            }
            pauseNet();

            if (fatherRecord.isNeedSaveToDB() && fatherList != null && fatherList.size() > 0) {
                // The list is copied into a new ArrayList so that clearing fatherList just below
                // leaves the queued save intact.
                DBHistoryModel dbModel = new DBHistoryModel("market", tabDBName[preGroupID][preChildID], "", new ArrayList(
                        fatherList));
                writeOperation.submitDBModel(dbModel);
            }

            if (fatherList != null && fatherList.size() > 0) {
                fatherList.clear();
            }


            if (childRecord.isNeedSaveToDB()) {
            }

            preGroupID = groupID;
            preChildID = childID;
            initFatherView(groupID, childID);
            isSaveDB = false;
        }


    }

    /**
     * Static, so one write thread and queue serve every instance; startDBThread creates it only
     * once.
     */
    private static DBOperation writeOperation;

    private void startDBThread() {
        if (writeOperation == null) {
            writeOperation = new DBOperation();
            Thread t = new Thread(writeOperation);
            t.setName("DB WRITE THREAD");
            t.start();
        }
    }

    /**
     * Starts the DB thread, inflates the market layout, and on special devices starts the
     * scroll-polling thread before init builds the menu and holders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        startDBThread();
        
        super.onCreate(null);
        setContentPage(R.layout.market);
        UserAction.getInstance().submitUserActionEx("000101640001");
        inflater = LayoutInflater.from(getContext());

        animation_unexpand.setDuration(200);

        isSpecial = false;

        if (StoreData.deviceName != null) {
            // Substring test: it matches when the device name occurs anywhere inside this
            // comma-joined text.
            if ("MI-ONE Plus,MT870,SONIC,ME632".indexOf(StoreData.deviceName) != -1) {
                isSpecial = true;

                lockObj = new Object();
                if (thread == null) {
                    // Every 120 ms it compares the first visible row's top with the previous
                    // sample. When they match, the list has stopped, so it asks the main thread
                    // for SPECIAL_SCROLL and waits on lockObj until touch-down, a list load or
                    // dispose notifies it.
                    thread = new Thread() {

                        private int top = 0;

                        @SuppressWarnings("deprecation")
                        public void run() {
                            while (isLoop) {
                                if (fixedScrollListView != null) {
                                    try {
                                        Thread.sleep(120);
                                        synchronized (lockObj) {
                                            if (fixedScrollListView != null && fixedScrollListView.getChildCount() > 0) {
                                                LogHelper.print("top = "
                                                        + fixedScrollListView.getChildAt(0).getTop());
                                                if (top == fixedScrollListView.getChildAt(0).getTop()) {
                                                    LogHelper.print("end = ");
                                                    // 主线程发放一个消息，让主线程来加载数据
                                                    MainUIActivity.getMainController().sendMessage(MarketView.this, SPECIAL_SCROLL);
                                                    // Skips the wait once disposal has begun, so the
                                                    // thread can exit instead of blocking.
                                                    if (isLoop) {
                                                        lockObj.wait();
                                                    }
                                                }
                                                top = fixedScrollListView.getChildAt(0)
                                                        .getTop();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }

                    };
                }
                thread.start();
            }
        }
        init();
    }

    /**
     * Wakes the polling thread at touch-down so it samples the new scroll movement.
     */
    @Override
    public void listViewTouchDown() {
        if (lockObj != null) {
            synchronized (lockObj) {
                lockObj.notify();
            }
        }
    }

    /**
     * Builds titleHolder from the parallel tables and loads stored sector names into
     * Skin.sectorMap keyed by a_code. Only on the first run (initmark -1) does it read
     * market_preid and select group 0, child 0 in the menu.
     */
    @SuppressWarnings("deprecation")
    private void init() {
        initView(0);
        int size = plateNames.length;
        titleHolder = new ArrayList<List<MarketTitleHolder>>();
        scrollListViewAdapter = new MarketListAdapter(getContext(), null, -1);
        scrollListViewAdapter.setNeedDisplayHistory(true);
        int count = 0;

        for (int i = 0; i < size; i++) {

            List<MarketTitleHolder> optionList = new ArrayList<MarketTitleHolder>();
            String[] temp = sectorList[i];
            for (int j = 0; j < temp.length; j++) {
                optionList.add(new MarketTitleHolder(plateChildNames[i][j], temp[j], sectorType[i][j], count,layout_childtitle_names[i],layout_cell_names[i]));
                count++;
            }
            titleHolder.add(optionList);

        }


        layout_content = findViewById(R.id.layout_content);
        preGroupID = -1;
        preChildID = -1;

        List dbList = DBManager.getInstance().selectAllByTableName("sectorname", DBSectorName.class);
        if (dbList != null && dbList.size() > 0) {
            for (Iterator iter = dbList.iterator(); iter.hasNext(); ) {
                DBSectorName sector = (DBSectorName) iter.next();
                Skin.sectorMap.put(sector.a_code, sector);
            }
        }

        if (initmark == -1) {
            initmark = 0;
            String preTabID = DBBase.getInstance().getKeyValue(
                    "market_preid");
            if (preTabID == null) {
                preTab = 0;
            } else {
                // Integer.valueOf throws NumberFormatException if the stored value is not numeric.
                preTab = Integer.valueOf(preTabID);
            }

            if (nativeListView != null) {
                nativeListView.setIndex(0, 0);
            }
        }
    }

    /**
     * Resets view state for a new entry and picks the parent list's default sort from preGroupID.
     * That value has already been set to the new group by onChildClick, or reused by SECTOR_TAB.
     * It then inflates the group layout, switches the indicator arrays and builds the list.
     */
    public void initFatherView(int groupID, int childID) {
        {
            isNetOk = NetManager.isNetworkAvailable();
            if (isNetOk) {
                ToastTool.cancalToast();
            } else {
                ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1);
            }
            titleWindcode = null;
            isChildView = false;
            isChildRequest = false;
            titlePosition = 0;

            // Examples: group 0 child 1 sorts column 2 with sorttype 1; group 1 children 8 to 11
            // and other group 0 children start unsorted; every other group 1 child sorts column 2.
            if (preGroupID == 0 && (childID == 1 || childID == 2)) {
                fatherRecord.sorttype = 1;
                fatherRecord.sortId = 2;
            } else if (preGroupID == 1 && (childID == 8 || childID == 9 || childID == 10 || childID == 11)) {
                fatherRecord.sorttype = 0;
                fatherRecord.sortId = -1;
            } else if (preGroupID == 0) {
                fatherRecord.sorttype = 0;
                fatherRecord.sortId = -1;
            } else {
                fatherRecord.sorttype = 1;
                fatherRecord.sortId = 2;
            }

            fatherRecord.sectorType = -1;

            childRecord.sorttype = 1;
            childRecord.sortId = 2;

            sortIndicator = 0;
            preSortTextView = null;

            markettitleholder = titleHolder.get(groupID).get(childID);
            fatherView = (LinearLayout) inflater.inflate(markettitleholder.list_layout_id, null);
            RelativeLayout relative_main = fatherView.findViewById(R.id.relative_main);
            relative_main.setBackgroundColor(getResources().getColor(R.color.new_background));
            progressBar = fatherView.findViewById(R.id.progressBar);
            subIndicator = TCPINDICATORS[groupID];
            subIndicatorlist = Arrays.asList(TCPINDICATORS_INTEGER[groupID]);
            buildfatherView(groupID, childID);
            TimerController.getInstance().cancelMarketTimer();
        }

    }

    /**
     * Returns the adapter and headers to parent-list mode after a child list. It marks the saved
     * father column and recomputes sortIndicator. With sortId -1 the bound check still passes and
     * picks subIndicator[3]. The list stays hidden and the progress bar shows until data arrives.
     */
    @SuppressWarnings("deprecation")
    private void backfather() {
        if (layout_content != null) {
            layout_content.setBackgroundColor(Color.BLACK);
        }
        if (fixedScrollListView != null && scrollListViewAdapter != null) {
            scrollListViewAdapter.setData(null);
            fixedScrollListView.setAdapter(scrollListViewAdapter);
            scrollListViewAdapter.notifyDataSetChanged();
        }
        scrollListViewAdapter.setView_layout(markettitleholder.layout_cell_id);
        scrollListViewAdapter.setIsChildList(false);
        scrollListViewAdapter.setGlobal(false);
        scrollListViewAdapter.setGone(false);
        scrollListViewAdapter.setTCPRequest(false);

        if (titleView != null) {
            int count = titleView.getChildCount();
            for (int i = 0; i < count; i++) {
                View temp = titleView.getChildAt(i);
                if (temp != null && temp instanceof SortTextView) {
                    SortTextView titleview = (SortTextView) titleView.getChildAt(i);
                    titleview.setTag(i);
                    titleview.setTouchEventListener(this);
                    if (fatherRecord.sortId == i) {
                        preSortTextView = titleview;
                        titleview.setIcon(fatherRecord.sorttype);
                    }
                }
            }
        }

        if (fatherRecord.sortId + defaultNum < subIndicator.length) {
            sortIndicator = subIndicator[fatherRecord.sortId + defaultNum];
        }

        if (fixedScrollListView != null) {
            fixedScrollListView.setTitleView(titleView);
            fixedScrollListView.setAddButtonWidth(ADDBUTTON_WIDTH);

            if (markettitleholder.header_type == 3 || markettitleholder.header_type == 4) {
                scrollListViewAdapter.setGone(true);
                fixedScrollListView.setAddButtonWidth(0);
            }

            if (markettitleholder.header_type == 4) {
                scrollListViewAdapter.setGlobal(true);
            }

            if (childTitle_values != null) {
                childTitle_values.setVisibility(View.GONE);
            }
            fixedScrollListView.setVisibility(View.GONE);

            stocktype = markettitleholder.header_type;
            isNetOk = NetManager.isNetworkAvailable();
            if (!isNetOk) {
                ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Leaves the child list. REQUESTID is increased first, so late child replies are dropped. It
     * then unsubscribes the header code and the visible codes and caches the child rows. Sort
     * states are swapped (the child's saved, the father's restored) before getDateOnCondition
     * reloads the parent, normally from fatherList.
     */
    private void backToFatherList() {
        REQUESTID++;
        isClickSort = false;
        isChildView = false;
        isChildRequest = false;
        ToastTool.cancalToast();
        titlefileds = null;
        backfather();
        titlePosition = pretitlePosition;
        if (titleWindcode != null && !titleWindcode.equals("")) {
            Stock.SubscribeRequest(null, Skin.FilterStateSubCode(new String[]{titleWindcode}), subIndicator,
                    new NetCallerModel(""), this);
            titleWindcode = null;
        }
        if (unsubwindcodes != null && unsubwindcodes.length > 0) {
            Stock.SubscribeRequest(null, Skin.FilterStateSubCode(unsubwindcodes), subIndicator,
                    new NetCallerModel(""), this);
            unsubwindcodes = null;
        }
        sectorname = markettitleholder.header_value;
        if (scrollListViewAdapter != null) {
            scrollListViewAdapter.setClockRank(false);
        }

        isSaveDB = false;

        /** 把之前的childList存起来 **/

        if (marketDBList != null && marketDBList.size() > 0) {
            // A child list is cached only the first time for a parent code; later visits keep the
            // first cached rows.
            Vector<MarketDBModel> childDBList = childListMap.get(fatherRecord.windcode);
            if (childDBList == null || childDBList.size() <= 0) {
                childDBList = new Vector<MarketDBModel>();
                childDBList.addAll(marketDBList);
                childListMap.put(fatherRecord.windcode, childDBList);
            }
            marketDBList.clear();
        }
        childRecord.sorttype = sorttype;
        childRecord.sortId = preSortId;

        sorttype = fatherRecord.sorttype;
        preSortId = fatherRecord.sortId;

        TimerController.getInstance().cancelMarketTimer();

        getDateOnCondition(preGroupID, preChildID);
    }

    /**
     * Shows the parent list from fatherList when that cache is non-empty; otherwise it requests it
     * from the server. Callers clear marketDBList beforehand, because the cached path appends to
     * it and would otherwise duplicate rows.
     */
    public void getDateOnCondition(int groupID, int childID) {
        if (subwindcodes != null && subwindcodes.size() > 0) {
            subwindcodes.clear();
        }
        isNeedLoadList = true;
        // 判断哪种情况下需要数据库加载
        if (fatherList != null && fatherList.size() > 0) {
            // 如果本来有缓存(list)，使用缓存中的数据
            if (windcodeList != null && windcodeList.size() > 0) {
                windcodeList.clear();
            }
            for (Iterator<MarketDBModel> iterator = fatherList.iterator(); iterator.hasNext(); ) {
                MarketDBModel marketDBModel = iterator.next();
                windcodeList.add(marketDBModel.getWindcode());
                marketDBList.add(marketDBModel);
            }
            isNeedLoadList = false;
            invokeDBListView(fatherList);

        } else {
            DBHistoryModel indicatorModel = new DBHistoryModel("market", tabDBName[groupID][childID], "");

            if (false && indicatorModel != null && indicatorModel.getUpdateTime() != null) {
                // 获取数据
                List<MarketDBModel> dataList = (List<MarketDBModel>) indicatorModel.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    if (windcodeList != null && windcodeList.size() > 0) {
                        windcodeList.clear();
                    }
                    for (Iterator<MarketDBModel> iterator = dataList.iterator(); iterator.hasNext(); ) {
                        MarketDBModel marketDBModel = iterator.next();
                        windcodeList.add(marketDBModel.getWindcode());
                        marketDBList.add(marketDBModel);
                    }
                    isNeedLoadList = false;
                    invokeDBListView(dataList);
                    fatherList.addAll(dataList);
                } else {
                    // 直接请求服务器数据
                    subPlateData(REQUESTID);
                    if (fixedScrollListView != null) {
                        fixedScrollListView.setVisibility(View.GONE);
                    }
                }
            } else {
                // 直接请求服务器数据
                subPlateData(++REQUESTID);
                if (fixedScrollListView != null) {
                    fixedScrollListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the stored list of the current entry directly on the calling thread and shows it if
     * present; it needs a valid preGroupID/preChildID.
     */
    public void netWorkunReach(int tabId) {
        // 判断是否有数据缓存
        DBHistoryModel model = new DBHistoryModel("market", tabDBName[preGroupID][preChildID], "");
        model = DBBase.getInstance().getHistoryValue(model);
        if (model != null && model.getUpdateTime() != null) {
            List dataList = model.getDataList();
            if (dataList != null && dataList.size() > 0) {
                invokeDBListView(dataList);
            }
        }
    }

    /**
     * Wires the freshly inflated layout to the shared adapter: title row, sort icons, list
     * listeners and add-button width. It clears old rows and ends by loading data through
     * getDateOnCondition. sortIndicator is derived from the column, so preSortId -1 reads
     * subIndicator[3].
     */
    @SuppressWarnings("deprecation")
    private void buildfatherView(int groupID, int childID) {
        sorttype = fatherRecord.sorttype;
        preSortId = fatherRecord.sortId;

        if (groupID == 0 && (markettitleholder.header_index == 1 || markettitleholder.header_index == 2)) {
            sorttype = 1;
            preSortId = defaultSort;
        }
        sortIndicator = subIndicator[preSortId + defaultNum];

        sectorname = markettitleholder.header_value;
        if (scrollListViewAdapter != null) {
            scrollListViewAdapter.setView_layout(markettitleholder.layout_cell_id);
            scrollListViewAdapter.setIsChildList(false);
            scrollListViewAdapter.setGlobal(false);
            scrollListViewAdapter.setGone(false);
            scrollListViewAdapter.setTCPRequest(false);
            scrollListViewAdapter.setTabID(markettitleholder.header_index);
        }

        if (layout_content != null) {
            // Replaces whatever list screen was shown with the new fatherView.
            layout_content.removeAllViews();
            layout_content.addView(fatherView);
        }

        titleView = fatherView.findViewById(R.id.titles);

        title_values = fatherView.findViewById(R.id.marktitle_values);
        title_name = fatherView.findViewById(R.id.title_name);
        childTitle_values = fatherView.findViewById(R.id.markTitleList);

        sorttype = fatherRecord.sorttype;
        preSortId = fatherRecord.sortId;

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        fixedScrollListView = fatherView.findViewById(R.id.markFixedView);
        if (fixedScrollListView != null) {
            fixedScrollListView.setDividerHeight(0);
            fixedScrollListView.setShadowLineWidth(shadowWidth);
            fixedScrollListView.setTitleView(titleView);

            fixedScrollListView.setOnScrollListener(this);
        }

        if (scrollListViewAdapter != null) {
            scrollListViewAdapter.titleView = titleView;
            scrollListViewAdapter.setExpandListener(this);
        }
        if (fixedScrollListView != null) {
            fixedScrollListView.setAdapter(scrollListViewAdapter);
            fixedScrollListView.setScrollListener(this);
            fixedScrollListView.setAddListener(this);
            fixedScrollListView.setAddButtonWidth(markettitleholder.header_type == 3 || markettitleholder.header_type == 4 ? 0 : ADDBUTTON_WIDTH);
        }
        if (scrollListViewAdapter != null) {
            scrollListViewAdapter.setData(null);
            scrollListViewAdapter.setDBData(null);
            scrollListViewAdapter.notifyDataSetChanged();
        }
        if (titleView != null) {
            int count = titleView.getChildCount();
            for (int i = 0; i < count; i++) {
                View temp = titleView.getChildAt(i);
                if (temp instanceof SortTextView) {
                    SortTextView titleview = (SortTextView) titleView.getChildAt(i);
                    titleview.setTag(i);
                    titleview.setTouchEventListener(this);
                    // Only the header whose tag equals the sorted column gets the direction icon,
                    // and it becomes preSortTextView.
                    if (preSortId == i) {
                        preSortTextView = titleview;
                        titleview.setIcon(sorttype);
                    }
                }
            }
        }
        stocktype = markettitleholder.header_type;
        if (childTitle_values != null) {
            childTitle_values.setVisibility(View.GONE);
        }

        if (!isNetOk) {
            progressBar.setVisibility(View.GONE);
        }

        if (title_name != null) {
            title_name.setVisibility(View.VISIBLE);
        }

        // 加入ID
        if (scrollListViewAdapter != null) {
            scrollListViewAdapter.setID(groupID, childID);
        }

        if (marketDBList != null && marketDBList.size() > 0) {
            marketDBList.clear();
        }

        if (sorttype == 1 || sorttype == 2) {
            if (scrollListViewAdapter != null) {
                scrollListViewAdapter.setClockRank(false);
            }
        }

        getDateOnCondition(groupID, childID);
    }

    public String getSectorname() {
        return sectorname;
    }

    public void setSectorname(String sectorname) {
        this.sectorname = sectorname;
    }

    /**
     * Requests the first 500 rows of the parent list. It resets the page counter, unsubscribes the
     * previous visible codes and arms a 10 s timeout under the subrequest key. Setting init blocks
     * scroll subscriptions until a loader shows the reply.
     */
    @SuppressWarnings("deprecation")
    public void  subPlateData(int requestId) {
        isChildRequest = false;
        load_times_index = 0;
        if (unsubwindcodes != null && unsubwindcodes.length > 0) {
            Stock.SubscribeRequest(null, Skin.FilterStateSubCode(unsubwindcodes), subIndicator,
                    new NetCallerModel(""), this);
            unsubwindcodes = null;
        }
        if (subwindcodes != null && subwindcodes.size() > 0) {
            subwindcodes.clear();
        }
        TimerController.getInstance().cancelMarketTimer();
        // timer
        TimerController.getInstance().addMarketTime(this, subrequest, timeOut);
        Stock.RankListRequest(sectorname, PAGE_SIZE_500, pageNum, sortIndicator, sorttype,
                new NetCallerModel(""), this, requestId);
        init = true;
    }

    private int stocktype = -1;

    private boolean isSubed = false;

    /**
     * Expands the row at position into its constituent list. It saves the parent's sort state,
     * code and name in fatherRecord, switches to the child sort state and fills the header from
     * the row. It moves the subscription from the visible rows to the header code, and uses cached
     * constituents from childListMap or asks Driver for them.
     */
    public void dynamicChildView(int position) {

        isClickSort = false;

        View contentView = fixedScrollListView.getChildAt(position);
        if (contentView != null) {
            Object obj = contentView.getTag();
            if (obj instanceof MarketListAdapter.ViewHolder) {

                MarketListAdapter.ViewHolder cell = (MarketListAdapter.ViewHolder) contentView
                        .getTag();
                childTitle_preclose = cell.prevclose;
            }
        }

        isSaveDB = false;

        pretitlePosition = position;

        scrollListViewAdapter.setData(null);
        fixedScrollListView.setAdapter(scrollListViewAdapter);
        scrollListViewAdapter.notifyDataSetChanged();

        TimerController.getInstance().cancelMarketTimer();
        ToastTool.cancalToast();

        isChildView = true;
        // The row must exist in marketDBList; otherwise the list has already been cleared and
        // nothing else happens.
        if (position >= 0 && position < marketDBList.size()) {

            fatherRecord.stockname = marketDBList.get(position).getStockname();
            fatherRecord.windcode = windcodeList.get(position);
            fatherRecord.sorttype = sorttype;
            fatherRecord.sortId = preSortId;

            fatherRecord.sectorType = stocktype;

            sortIndicator = 0;
            sorttype = 0;
            preSortId = -1;
            if (preSortTextView != null) {
                preSortTextView.clearIcon();
                preSortTextView = null;
            }

            sorttype = childRecord.sorttype;
            preSortId = childRecord.sortId;

            // Maps parent types to child types: index and global lists (0, 4) expand into type 1
            // rows, type 5 into type 2.
            if (stocktype == 0 || stocktype == 4) {
                stocktype = 1;
            }

            if (stocktype == 5) {
                stocktype = 2;
            }

            titlePosition = 0;

            fixedScrollListView.setAddButtonWidth(0);
            if (sorttype == 1 || sorttype == 2) {
                if (scrollListViewAdapter != null) {
                    scrollListViewAdapter.setClockRank(false);
                }

                int count = titleView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View temp = titleView.getChildAt(i);
                    if (temp instanceof SortTextView) {
                        SortTextView titleview = (SortTextView) titleView
                                .getChildAt(i);
                        if (preSortId == i) {
                            preSortTextView = titleview;
                            titleview.setIcon(sorttype);
                        }
                    }
                }
            }

            layout_unexpand = fatherView
                    .findViewById(R.id.layout_unexpand);
            if (layout_unexpand != null) {
                layout_unexpand.setTag(BUTTON_UNEXPAND);
                layout_unexpand.setOnClickListener(this);
            }

            TextView text = fatherView
                    .findViewById(R.id.stock_name);
            text.setText(fatherRecord.stockname);


            fatherView.findViewById(R.id.stock_name).setOnClickListener(
                    new View.OnClickListener() {

                        public void onClick(View v) {
                            clickChildTitle();
                        }

                    });
            title_values.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    clickChildTitle();
                }

            });

            int count = title_values.getChildCount();
            titlefileds = new TextView[count];
            // Each non-empty entry must have the form text,colour-int: the part before the comma
            // is shown and the part after must parse as an int colour.
            String[] array = setDatatoChildTitle(position, count);
            // 每项数据为 "文本,颜色"
            for (int i = 0; i < count; i++) {
                TextView text1 = (TextView) title_values.getChildAt(i);
                if (!array[i].equals("")) {
                    String[] temp = array[i].split(",");
                    text1.setText(temp[0]);
                    text1.setTextColor(Integer.parseInt(temp[1]));
                } else {
                    text1.setText("");
                }
                titlefileds[i] = text1;

            }

            scrollListViewAdapter.setIsChildList(true);
            scrollListViewAdapter.setGlobal(false);
            scrollListViewAdapter.setTCPRequest(false);
            fixedScrollListView.setTitleView(titleView, title_values);

            if (titleView != null) {
                int head = titleView.getScrollX();
                if (title_values.getScrollX() != head) {
                    title_values.scrollTo(head, 0);
                }
            }

            childTitle_values.setBackgroundColor(Color.BLACK);
            childTitle_values.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            fixedScrollListView.setVisibility(View.GONE);
            isNetOk = NetManager.isNetworkAvailable();
            if (!isNetOk) {
                // 网络错误的时候
                ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // 把原来的订阅取消,把新的订阅上;

            titleWindcode = windcodeList.get(position);

            if (unsubwindcodes != null && unsubwindcodes.length > 0) {
                // Subscribes the header code and unsubscribes the previous visible rows in one
                // request.
                Stock.SubscribeRequest(new String[]{titleWindcode},
                        Skin.FilterStateSubCode(unsubwindcodes), subIndicator,
                        new NetCallerModel(""), this);
                unsubwindcodes = null;
            }
            if (marketDBList != null && marketDBList.size() > 0) {
                // 集中存到fatherList
                if (fatherList != null && fatherList.size() == 0) {
                    fatherList.addAll(marketDBList);
                }
                marketDBList.clear();
            }

            TimerController.getInstance().cancelMarketTimer();

            // 有缓存的子列表则直接使用，否则请求服务器

            Vector<MarketDBModel> dataList = childListMap.get(fatherRecord.windcode);
            if (dataList != null && dataList.size() > 0) {
                if (windcodeList != null && windcodeList.size() > 0) {
                    windcodeList.clear();
                }
                invokeDBListView(dataList);
                for (Iterator<MarketDBModel> iterator = dataList.iterator(); iterator.hasNext(); ) {
                    MarketDBModel marketDBModel = iterator.next();
                    windcodeList.add(marketDBModel.getWindcode());
                    marketDBList.add(marketDBModel);
                }
                // The cached path relies on Skin.sectorMap holding an entry for the expanded code;
                // its b_sector becomes the sector id for later child requests.
                sectorname = Skin.sectorMap.get(fatherRecord.windcode).b_sector;
            } else {
                if (Driver == null) {
                    Driver = new MarketDriverListData(this);
                }
                Driver.setWindCode(windcodeList.get(position));
                if (isNetOk) {
                    Driver.requestDriver();
                }
            }
        }
    }

    /**
     * Builds the child header texts from the row's model. With the selector fixed at 0, the first
     * group runs and fills slots 0 to 6 (price, change, rate, volume, amount, year change, time),
     * with "" for null fields. The header therefore needs at least seven views.
     */
    private String[] setDatatoChildTitle(int position, int count) {
        MarketDBModel dbModel = marketDBList.get(position);
        String[] array = new String[count];
        switch (0) {
            case 0:
            case 1:
            case 2: {
                String temp = dbModel.getNewPrice();
                if (temp == null) {
                    temp = "";
                }
                array[0] = temp;

                String temp1 = dbModel.getChange();
                if (temp1 == null) {
                    temp1 = "";
                }
                array[1] = temp1;

                String temp2 = dbModel.getChangeRate();
                if (temp2 == null) {
                    temp2 = "";
                }
                array[2] = temp2;

                String temp3 = dbModel.getVolumn();
                if (temp3 == null) {
                    temp3 = "";
                }
                array[3] = temp3;
                String temp4 = dbModel.getTotalAmount();
                if (temp4 == null) {
                    temp4 = "";
                }
                array[4] = temp4;

                String temp5 = dbModel.getChangeYearBegin();
                if (temp5 == null) {
                    temp5 = "";
                }
                array[5] = temp5;
                String temp6 = dbModel.getTime();
                if (temp6 == null) {
                    temp6 = "";
                }
                array[6] = temp6;
                break;
            }
            case 3: {
                String temp = dbModel.getNewPrice();
                if (temp == null) {
                    temp = "";
                }
                array[0] = temp;

                String temp1 = dbModel.getChange();
                if (temp1 == null) {
                    temp1 = "";
                }
                array[1] = temp1;

                String temp2 = dbModel.getChangeRate();
                if (temp2 == null) {
                    temp2 = "";
                }
                array[2] = temp2;
                String temp3 = dbModel.getChangeYearBegin();
                if (temp3 == null) {
                    temp3 = "";
                }
                array[3] = temp3;
                String temp4 = dbModel.getTime();
                if (temp4 == null) {
                    temp4 = "";
                }
                array[4] = temp4;

                break;
            }
            case 4: {
                String temp = dbModel.getNewPrice();
                if (temp == null) {
                    temp = "";
                }
                array[0] = temp;

                String temp1 = dbModel.getChange();
                if (temp1 == null) {
                    temp1 = "";
                }
                array[1] = temp1;

                String temp2 = dbModel.getChangeRate();
                if (temp2 == null) {
                    temp2 = "";
                }
                array[2] = temp2;
                String temp3 = dbModel.getVolumn();
                if (temp3 == null) {
                    temp3 = "";
                }
                array[3] = temp3;

                String temp4 = dbModel.getPosition();
                if (temp4 == null) {
                    temp4 = "";
                }
                array[4] = temp4;

                String temp5 = dbModel.getChangeYearBegin();
                if (temp5 == null) {
                    temp5 = "";
                }
                array[5] = temp5;
                String temp6 = dbModel.getTime();
                if (temp6 == null) {
                    temp6 = "";
                }
                array[6] = temp6;
                break;
            }
            case 5: {
                String temp = dbModel.getNewPrice();
                if (temp == null) {
                    temp = "";
                }
                array[0] = temp;
                String temp1 = dbModel.getChange();
                if (temp1 == null) {
                    temp1 = "";
                }
                array[1] = temp1;
                String temp2 = dbModel.getChangeRate();
                if (temp2 == null) {
                    temp2 = "";
                }
                array[2] = temp2;
                String temp3 = dbModel.getChangeYearBegin();
                if (temp3 == null) {
                    temp3 = "";
                }
                array[3] = temp3;
                String temp4 = dbModel.getTime();
                if (temp4 == null) {
                    temp4 = "";
                }
                array[4] = temp4;

            }
            break;
            case 6: {
                String temp = dbModel.getNewPrice();
                if (temp == null) {
                    temp = "";
                }
                array[0] = temp;
                String temp1 = dbModel.getChange();
                if (temp1 == null) {
                    temp1 = "";
                }
                array[1] = temp1;
                String temp2 = dbModel.getChangeRate();
                if (temp2 == null) {
                    temp2 = "";
                }
                array[2] = temp2;
                String temp3 = dbModel.getChangeYearBegin();
                if (temp3 == null) {
                    temp3 = "";
                }
                array[3] = temp3;
                String temp4 = dbModel.getTime();
                if (temp4 == null) {
                    temp4 = "";
                }
                array[4] = temp4;
            }
            break;
            case 7: {
                String temp = dbModel.getNewPrice();
                if (temp == null) {
                    temp = "";
                }
                array[0] = temp;
                String temp1 = dbModel.getChange();
                if (temp1 == null) {
                    temp1 = "";
                }
                array[1] = temp1;
                String temp2 = dbModel.getChangeRate();
                if (temp2 == null) {
                    temp2 = "";
                }
                array[2] = temp2;
                String temp3 = dbModel.getChangeYearBegin();
                if (temp3 == null) {
                    temp3 = "";
                }
                array[3] = temp3;

                String temp4 = dbModel.getTime();
                if (temp4 == null) {
                    temp4 = "";
                }
                array[4] = temp4;

            }
            break;
            default:
                break;
        }
        return array;
    }

    /**
     * Cancels the market timer and stops the visible-row subscriptions when the child header is
     * tapped.
     */
    private void clickChildTitle() {
        ToastTool.cancalToast();
        if (fatherRecord != null) {
            String stockname = fatherRecord.stockname;
            String windcode = fatherRecord.windcode;

            TimerController.getInstance().cancelMarketTimer();
            pauseNet();
        }

    }


    /**
     * Child-list variant of subPlateData: it marks the request as a child request so that
     * onMaskDataReceived keeps its rows out of fatherList. It uses pageSize and leaves earlier
     * subscriptions in place.
     */
    public void subChildPlateData(int requestId) {
        isChildRequest = true;
        load_times_index = 0;
        if (subwindcodes != null && subwindcodes.size() > 0) {
            subwindcodes.clear();
        }
        TimerController.getInstance().cancelMarketTimer();
        // timer
        TimerController.getInstance().addMarketTime(this, subrequest, timeOut);
        Stock.RankListRequest(sectorname, pageSize, pageNum, sortIndicator, sorttype,
                new NetCallerModel(""), this, requestId);
        init = true;
    }

    /**
     * Same request for a given sector id, but it increases REQUESTID itself.
     */
    public void subChildPlateData(String sectorID) {
        isChildRequest = true;
        sectorname = sectorID;
        load_times_index = 0;
        if (subwindcodes != null && subwindcodes.size() > 0) {
            subwindcodes.clear();
        }
        TimerController.getInstance().cancelMarketTimer();
        REQUESTID++;
        // timer
        TimerController.getInstance().addMarketTime(this, subrequest, timeOut);
        Stock.RankListRequest(sectorname, pageSize, pageNum, sortIndicator, sorttype,
                new NetCallerModel(""), this, REQUESTID);
        init = true;
    }

    /**
     * Receives rank and subscribe replies and only prepares data; view updates are posted to the
     * main controller. Sort and clock replies update rows in place; ordinary rank replies are
     * filtered by REQUESTID and by whether a child list is still wanted, then appended. Each
     * branch requests the next page until load_times_count pages are in.
     */
    @Override
    public boolean onMaskDataReceived(Object data, int type) throws Exception {

        {
            if (type == SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST) {

                RealQuoteData quoteData = (RealQuoteData) data;

                plateTotalCount = quoteData.totalCount;
                int size = quoteData.RealQuoteList.size();

                if (quoteData.receiveId == SECTOR_RANKLIST_SORT || isClickSort) {
                    // A click-sort reply from an older tap is ignored.
                    if (isClickSort && quoteData.receiveId != REQUESTID) {
                        return false;
                    }

                    if (load_times_index == 0) {
                        if (marketDBList == null || marketDBList.size() == 0) {
                            isNeedLoadList = true;
                            windcodeList.clear();
                        } else {
                            isNeedLoadList = false;
                        }
                        // Ceiling division: a total of 1203 gives 1203 / 500 = 2, plus 1 for the
                        // remainder of 203, so 3 pages; a total of 0 gives 0 pages, and the first
                        // reply alone completes the load.
                        load_times_count = plateTotalCount % PAGE_SIZE_500 > 0 ? plateTotalCount / PAGE_SIZE_500 + 1 : plateTotalCount / PAGE_SIZE_500;
                    }
                    int temp = 0;
                    // Row offset of this page, so page 1 writes rows 500 to 999.
                    temp = load_times_index * PAGE_SIZE_500;
                    for (int i = 0; i < size; i++) {
                        RealQuoteItem rqi = (RealQuoteItem) quoteData.RealQuoteList
                                .elementAt(i);

                        String tempstr = rqi.StockName;

                        // Rows beyond the current list are appended; existing ones are renamed in
                        // place so that the adapter keeps its row objects.
                        if (marketDBList.size() < i + temp + 1) {
                            MarketDBModel dbModel = new MarketDBModel(rqi.WindCode, tempstr);
                            marketDBList.add(dbModel);
                            windcodeList.add(rqi.WindCode);
                        } else {
                            MarketDBModel dbModel = marketDBList.get(i + temp);
                            windcodeList.set(i + temp, rqi.WindCode);
                            dbModel.setWindcode(rqi.WindCode);
                            dbModel.setStockname(tempstr);
                        }
                    }

                    load_times_index++;
                    if (load_times_index < load_times_count) {
                        Stock.RankListRequest(sectorname, PAGE_SIZE_500, load_times_index, sortIndicator, sorttype,
                                new NetCallerModel(""), this, quoteData.receiveId);
                    } else {
                        if (isClickSort) {

                            if (quoteData.receiveId == REQUESTID) {
                                MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(SECTOR_CLICK_SORT, marketDBList));
                            }

                        } else {
                            if (quoteData.receiveId == SECTOR_RANKLIST_SORT) {
                                MainUIActivity.getMainController().sendMessage(this,
                                        new TCPInvokeType(SECTOR_RANKLIST_CLOCK, marketDBList));
                            }
                        }
                    }
                } else {// 排名
                    Log.e("RANK_DATA", "quoteData.receiveId:" + quoteData.receiveId + ",REQUESTID:" + REQUESTID);
                    if (quoteData.receiveId != REQUESTID) {
                        return false;
                    }
                    // Drops a parent reply that arrives after a child list opened, and the
                    // reverse.
                    if (isChildRequest != isChildView) {
                        return false;
                    }
                    if (load_times_index == 0) {
                        // On the first page only windcodeList is cleared; the callers have already
                        // cleared marketDBList.
                        if (windcodeList != null && windcodeList.size() > 0) {
                            windcodeList.clear();
                        }
                        load_times_count = plateTotalCount % PAGE_SIZE_500 > 0 ? plateTotalCount / PAGE_SIZE_500 + 1 : plateTotalCount / PAGE_SIZE_500;
                    }
                    for (int i = 0; i < size; i++) {
                        RealQuoteItem rqi = (RealQuoteItem) quoteData.RealQuoteList
                                .elementAt(i);

                        String tempstr = rqi.StockName;
                        windcodeList.add(rqi.WindCode);
                        MarketDBModel dbModel = new MarketDBModel(rqi.WindCode, tempstr);
                        marketDBList.add(dbModel);

                        if (!isChildView) {
                            // Parent rows are also collected in fatherList for restoring after a
                            // child list and for DB saving.
                            fatherList.add(dbModel);
                        }
                    }
                    load_times_index++;
                    if (load_times_index < load_times_count) {
                        Stock.RankListRequest(sectorname, PAGE_SIZE_500, load_times_index, sortIndicator, sorttype,
                                new NetCallerModel(""), this,quoteData.receiveId);
                    } else {
                        Log.e("MASH_ONSUB", "REFRESH_DATA, data:" + (marketDBList.size() > 0 ? marketDBList.get(0).getStockname() : ""));
                        // The payload is marketDBList itself, so the adapter receives the same
                        // list that later pages and refreshCell change.
                        MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(1, marketDBList));
                    }
                }
            } else if (type == SpeedConst.REQ_MASKED_SUBUNSUB) {
                // Subscribe replies are posted under tag 2, which InvokeOnMainThread handles as
                // REFRESH_DATA and applies item by item through refreshCell.
                MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(2, data));
            }
        }
        return isDispose;
    }

    @Override
    public void onSubDataRecived(final Vector items) throws Exception {
        MainUIActivity.getMainController().sendMessage(this,
                new TCPInvokeType(SUBREQUEST, items));
    }

    @Override
    public void OnSkyCallback(SkyCallbackData skyData) {
        for (int i = 0; i < skyData.data.size(); i++) {
            SkyStock.SecurityBasics2k7Item infoData = (SkyStock.SecurityBasics2k7Item) skyData.data.get(i);
            String tempstr = infoData.ShortName;
            if (marketDBList != null && marketDBList.size() > 0) {
                marketDBList.get(i).setStockname(tempstr);
            }
        }
        MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(1, marketDBList));
    }

    /**
     * Scales a size given for a 320-wide screen; with no width known it assumes 320 and returns w
     * unchanged. With a width of 640, w 160 gives 640 * 160 / 320 = 320.
     */
    public int getScreenWidth(int w) {
        if (screenMainWidth <= 0) {
            screenMainWidth = 320;
        }
        return screenMainWidth * w / 320;
    }

    /**
     * Same scaling against a 480-high reference screen.
     */
    public int getScreenHeight(int h) {
        if (screenMainHeight <= 0) {
            screenMainHeight = 480;
        }
        return screenMainHeight * h / 480;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     * isChildView tells which list is on screen; isChildRequest tells which list the pending
     * request is for. onMaskDataReceived drops replies when they differ.
     */
    private boolean isChildView = false;
    private boolean isChildRequest = false;

    /**
     * Main-thread side of the timer and polling messages. Exceptions inside each case are
     * swallowed, so one failing step leaves the screen as it was.
     */
    @Override
    public void InvokeOnMainThread(int tag) {

        switch (tag) {

            case REQUEST_TIMEOUT: {
                try {
                    ToastTool.showToast("连接超时，请重试", 1);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            break;


            case CLOCK_ONTIME: {
                try {

                    load_times_index = 0;

                    if (unsubwindcodes != null && unsubwindcodes.length > 0) {
                        Stock.SubscribeRequest(null, Skin.FilterStateSubCode(unsubwindcodes), subIndicator,
                                new NetCallerModel(""), this);
                        unsubwindcodes = null;
                    }
                    if (subwindcodes != null && subwindcodes.size() > 0) {
                        subwindcodes.clear();
                    }

                    // Re-requests with the current REQUESTID, unchanged, so the reply passes the
                    // rank filter and replaces the list.
                    Stock.RankListRequest(sectorname, PAGE_SIZE_500, pageNum, sortIndicator, sorttype,
                            new NetCallerModel(""), this, REQUESTID);
                    init = true;
                } catch (Exception e) {
                }
            }
            break;

            case SECTOR_TAB: {
                try {
                    if (titleWindcode != null && !titleWindcode.equals("")) {
                        Stock.SubscribeRequest(null, Skin.FilterStateSubCode(new String[]{titleWindcode}), subIndicator,
                                new NetCallerModel(""), this);
                        titleWindcode = null;
                    }
                    // Rebuilds the current entry from scratch, as if it had just been selected.
                    initFatherView(preGroupID, preChildID);
                } catch (Exception e) {
                }

            }
            break;

            case SPECIAL_SCROLL: {
                try {
                    if (isNetOk) {
                        // Subscribes the rows visible now that the polling thread has seen the
                        // list stop.
                        onScrollStateEvent(fixedScrollListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } catch (Exception e) {
                }

            }
            break;

            case NETWORK_OFF: {
                try {
                    ToastTool.showToast("连接超时，请重试", 1);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }


            }
            break;


            case NETWORK_TIMEOUT: {

                try {
                    // A network timeout is reported only while a child list is open.
                    if (isChildView) {
                        ToastTool.showToast("连接超时，请重试", 1);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }


            }
            break;

            default:
                break;
        }
    }

    /**
     * Main-thread side of the data messages. args must be a TCPInvokeType. A Vector payload sets
     * dataList and size; any other payload leaves them null and 0.
     */
    @Override
    public void InvokeOnMainThread(Object args) {
        TCPInvokeType tcpInvokeType = (TCPInvokeType) args;
        int tag = tcpInvokeType.getInvokeType();

        Vector dataList = null;
        int size = 0;

        Object object = tcpInvokeType.getObject();
        if (object instanceof Integer) {
            ((Integer) object).intValue();
        } else if (object instanceof Vector) {
            dataList = (Vector) tcpInvokeType.getObject();
            size = dataList.size();
        }

        switch (tag) {
            case 1: {
                // 排名数据返回，刷新列表
                TimerController.getInstance().cancelMarketTimer();
                // Marks the adapter's data as coming from a network reply before the list is
                // redrawn.
                scrollListViewAdapter.setTCPRequest(true);

                invokeDBListView((List<MarketDBModel>) dataList);

                if (sorttype == 1) {

                } else if (sorttype == 2) {

                }

            }
            break;

            case REFRESH_DATA: {
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        RealQuoteItem item = (RealQuoteItem) dataList
                                .elementAt(i);
                        refreshCell(item);
                    }
                }
            }
            break;

            case SECTOR_RANKLIST_CHILD: {
                // The payload here is a sector id string, so dataList stays null; the child
                // request gets a new generation number.
                REQUESTID++;
                setSectorname((String) tcpInvokeType.getObject());
                subChildPlateData(REQUESTID);
            }
            break;

            case SECTOR_RANKLIST_CHILD_NODATA:
                ToastTool.showToast("无成份数据", 1);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;

            case SECTOR_CLICK_SORT: {
                TimerController.getInstance().cancelMarketTimer();
                scrollListViewAdapter.setClockRank(true);
                scrollListViewAdapter.setTCPRequest(true);
                // On an in-place sort the rows were already renamed, so only the visible codes
                // need subscribing; a full redraw happens only when the list started empty.
                if (isNeedLoadList) {
                    invokeDBListView((List<MarketDBModel>) dataList);
                } else {
                    onScrollStateEvent(fixedScrollListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }

                if (sorttype == 0) {
                    TimerController.getInstance().cancelMarketTimer();
                }

                if (sorttype == 1) {

                } else if (sorttype == 2) {

                }
            }

            break;

            case SECTOR_RANKLIST_CLOCK: {
                scrollListViewAdapter.setClockRank(true);
                scrollListViewAdapter.setTCPRequest(true);
                onScrollStateEvent(fixedScrollListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

            }

            break;

            // Only RealQuoteItem entries are applied; an empty push returns at once.
            case SUBREQUEST: {
                if (size <= 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    if (dataList.elementAt(i) instanceof RealQuoteItem) {
                        RealQuoteItem item = (RealQuoteItem) dataList
                                .elementAt(i);
                        refreshCell(item);
                    }
                }

            }
            break;

            default:
                break;
        }
    }

    /**
     * Shows a Vector of rows. An empty vector leaves everything unchanged. Otherwise it clears
     * init, wakes the polling thread and shows the list. The adapter is reattached, and the saved
     * row reselected, only when not in clock-rank mode, so periodic re-ranking keeps the scroll
     * position.
     */
    public void invokeListView(final Vector dataList) {

        if (scrollListViewAdapter != null) {

            if (fixedScrollListView != null) {
                int size = dataList.size();
                if (size == 0) {
                    return;
                }

                init = false;

                if (lockObj != null) {
                    synchronized (lockObj) {
                        lockObj.notify();
                    }
                }

                resultSize = dataList.size();

                scrollListViewAdapter.setData(dataList);
                scrollListViewAdapter.setWindcodes(windcodeList);

                if (!scrollListViewAdapter.isClockRank()) {
                    fixedScrollListView.setAdapter(scrollListViewAdapter);
                }

                scrollListViewAdapter.notifyDataSetChanged();

                if (!scrollListViewAdapter.isClockRank() && fixedScrollListView != null) {
                    fixedScrollListView.setSelection(titlePosition);
                }


                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (layout_content != null) {
                    layout_content.setVisibility(View.VISIBLE);
                }
                if (fixedScrollListView != null) {
                    fixedScrollListView.setVisibility(View.VISIBLE);
                }

                if (!isChildView) {

                    if (childTitle_values != null) {
                        childTitle_values.setVisibility(View.GONE);
                    }
                }

                if (layout_unexpand != null) {
                    layout_unexpand.setEnabled(true);
                }

            }
        }
    }

    /**
     * MarketDBModel counterpart of invokeListView; it never reattaches the adapter, only notifies
     * it. With sorttype 0 the market timer is cancelled even when the list is empty.
     */
    public void invokeDBListView(final List<MarketDBModel> dataList) {

        if (scrollListViewAdapter != null) {

            if (fixedScrollListView != null) {
                int size = dataList.size();
                if (size != 0) {
                    init = false;

                    if (lockObj != null) {
                        synchronized (lockObj) {
                            lockObj.notify();
                        }
                    }


                    resultSize = dataList.size();

                    scrollListViewAdapter.setDBData(dataList);
                    scrollListViewAdapter.setWindcodes(windcodeList);

                    if (!scrollListViewAdapter.isClockRank()) {
                    }
                    scrollListViewAdapter.setNetWorkOK(isNetOk);
                    scrollListViewAdapter.notifyDataSetChanged();

                    if (!scrollListViewAdapter.isClockRank() && fixedScrollListView != null) {
                        fixedScrollListView.setSelection(titlePosition);
                    }


                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (layout_content != null) {
                        layout_content.setVisibility(View.VISIBLE);
                    }
                    if (fixedScrollListView != null) {
                        fixedScrollListView.setVisibility(View.VISIBLE);
                    }

                    if (!isChildView) {

                        if (childTitle_values != null) {
                            childTitle_values.setVisibility(View.GONE);
                        }
                    }

                    if (layout_unexpand != null) {
                        layout_unexpand.setEnabled(true);
                    }
                }

                if (sorttype == 0) {
                    TimerController.getInstance().cancelMarketTimer();
                }

                if (sorttype == 1) {

                } else if (sorttype == 2) {

                }

            }
        }
    }

    /**
     * ARGB colour ints stored with each formatted value as "text,colour" and applied to the text
     * views.
     */
    private int up_red = -393216;
    private int down_green = -16660987;
    private int color_0 = -1118482;
    private int color_gray = -4868683;

    private int color_yellow = -2514176;

    private boolean isStopStock = false;

    /**
     * Applies one pushed quote. The target is the header fields when the code is titleWindcode;
     * otherwise it is the visible row at the code's position in subwindcodes, which starts at the
     * first visible item. Each indicator is formatted, stored in the matching MarketDBModel as
     * "text,colour", and written to the view at its subIndicatorlist index minus 4.
     */
    private void refreshCell(RealQuoteItem item) {
        isStopStock = false;
        MarketDBModel marketDBModel = null;

        TextView[] tempViews = null;

        if (item == null) {
            return;
        }

        if (fixedScrollListView == null) {
            return;
        }
        MarketListAdapter.ViewHolder cell = null;
        int radixPoint;

        if (titlefileds != null && titleWindcode != null
                && item.WindCode.equals(titleWindcode)) {
            tempViews = titlefileds;
        } else {
            if (subwindcodes == null || subwindcodes.size() == 0) {
                return;
            }

            // The position within subwindcodes is the child index among the visible list rows; a
            // code not found gives -1, getChildAt returns null and the method returns.
            int index = subwindcodes.indexOf(item.WindCode);
            if (marketDBList.size() != 0) {

                // The model row is found by the code's position in the full windcodeList,
                // independently of the visible index.
                int codeIndex = windcodeList.indexOf(item.WindCode);
                if (codeIndex != -1) {
                    if (codeIndex < marketDBList.size()) {
                        marketDBModel = marketDBList.get(codeIndex);
                    }
                }
            }

            View contentView = fixedScrollListView.getChildAt(index);

            if (contentView == null) {
                return;
            }
            cell = (MarketListAdapter.ViewHolder) contentView.getTag();

            if (cell != null) {
                tempViews = cell.filedviews;
            }
        }

        radixPoint = CommonFunc.getRadixPointFactor(item.WindCode);

        if (item.WindCode.equals(titleWindcode) || cell != null) {

            tradeTime = item.TodayDate + "";
            String showName = item.StockName;
            if (cell != null && item.WindCode != null && item.WindCode.trim().length() > 0) {
                cell.wind_code.setText(item.WindCode);
            }
            if (showName != null) {
                if (scrollListViewAdapter.isGlobal()) {
                    if (cell != null) {
                        cell.stockName.setText(XmlAssist.ToDBC(showName));
                    }
                } else {
                    if (cell != null) {
                        cell.stockName.setText(showName);
                    }
                }
                if (marketDBModel != null) {
                    marketDBModel.setStockname(showName);
                }
            }

            int indicator = 0;
            String text = null;
            int textcolor = 0;

            if (item != null) {
                int length = subIndicator.length;

                isStopStock = item.isStopStock;
                isStopStock = false;

                String newPrice = "";
                for (int i = 0; i < item.indicators.length; i++) {
                    indicator = item.indicators[i];
                    // These ids are received but never shown; 75 is kept separately as the
                    // pre-settle value.
                    if (indicator != 131 && indicator != 136 && indicator != 133 && indicator != 202
                            && indicator != 1 && indicator != 75) {
                        switch (indicator) {
                            case 2:// 时间
                            {
                                if (isStopStock) {
                                    text = "停牌";
                                } else if (!tradeTime.equals("0") && !nowDate.equals(tradeTime)) {
                                    text = tradeTime.substring(4, 8);
                                    text = getFormatDate(text);
                                } else {
                                    text = CommonFunc.fixTime((int) item.value[i]);
                                }
                                textcolor = color_0;
                                if (marketDBModel != null) {
                                    marketDBModel.setTime(text + "," + textcolor);
                                }
                            }
                            break;

                            case 5:// 今开
                            {
                                textcolor = color_0;
                                if (isStopStock) {
                                    text = "停牌";

                                } else {
                                    text = CommonFunc.floatFormat(item.value[i],
                                            radixPoint);
                                }
                                if (marketDBModel != null) {
                                    String preClose = marketDBModel.getPreClose().split(",")[0];
                                    // For sector type 3 the reference price is the stored
                                    // pre-settle value instead of the previous close; an equal
                                    // price keeps color_0.
                                    if (sectorType[preGroupID][preChildID] == 3 && marketDBModel.getPreVsettle() != null) {
                                        preClose = marketDBModel.getPreVsettle();
                                    }
                                    if (isStopStock) {
                                        textcolor = color_0;
                                    } else {
                                        if (Float.parseFloat(text) > Float.parseFloat(preClose)) {
                                            textcolor = up_red;
                                        } else if (Float.parseFloat(text) < Float.parseFloat(preClose)) {
                                            textcolor = down_green;
                                        }
                                    }
                                    marketDBModel.setTodayOpen(text + "," + textcolor);
                                }
                            }
                            break;

                            case 6: {
                                textcolor = color_0;
                                if (isStopStock) {
                                    text = "停牌";

                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], radixPoint);
                                }
                                if (marketDBModel != null) {
                                    String preClose = marketDBModel.getPreClose().split(",")[0];
                                    if (sectorType[preGroupID][preChildID] == 3 && marketDBModel.getPreVsettle() != null) {
                                        preClose = marketDBModel.getPreVsettle();
                                    }
                                    if (isStopStock) {
                                        textcolor = color_0;
                                    } else {
                                        if (Float.parseFloat(text) > Float.parseFloat(preClose)) {
                                            textcolor = up_red;
                                        } else if (Float.parseFloat(text) < Float.parseFloat(preClose)) {
                                            textcolor = down_green;
                                        }
                                    }
                                    marketDBModel.setTodayHigh(text + "," + textcolor);
                                }
                                break;


                            }
                            case 7: {
                                textcolor = color_0;
                                if (isStopStock) {
                                    text = "停牌";

                                } else {
                                    text = CommonFunc.floatFormat(item.value[i],
                                            radixPoint);
                                }
                                if (marketDBModel != null) {

                                    String preClose = "";
                                    if (marketDBModel.getPreClose() != null) {
                                        preClose = marketDBModel.getPreClose().split(",")[0];
                                    }
                                    if (sectorType[preGroupID][preChildID] == 3 && marketDBModel.getPreVsettle() != null) {
                                        preClose = marketDBModel.getPreVsettle();
                                    }
                                    if (isStopStock) {
                                        textcolor = color_0;
                                    } else {
                                        if (Float.parseFloat(text) > Float.parseFloat(preClose)) {
                                            textcolor = up_red;
                                        } else if (Float.parseFloat(text) < Float.parseFloat(preClose)) {
                                            textcolor = down_green;
                                        }
                                    }
                                    marketDBModel.setTodayLow(text + "," + textcolor);
                                }
                                break;

                            }


                            case 188:
                                textcolor = color_0;

                                if (isStopStock) {
                                    text = "停牌";

                                } else {

                                    // Two decimals regardless of the security's price precision.
                                    text = CommonFunc.floatFormat(item.value[i], 2);
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setLiangBi(text + "," + textcolor);
                                }
                                break;

                            case 187:
                                textcolor = color_0;

                                if (isStopStock) {
                                    text = "停牌";

                                } else {

                                    text = CommonFunc.floatFormat(item.value[i], 2) + "%";
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setChangeHandRate(text + "," + textcolor);
                                }
                                break;
                            case 76://持仓
                            {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    float volumn = item.value[i];
                                    text = CommonFunc.fixVolumn(volumn);
                                    if (item.value[i] == 0)
                                        textcolor = color_0;
                                    else
                                        textcolor = color_yellow;
                                }
                                if (marketDBModel != null) {
                                    marketDBModel.setPosition(text + "," + textcolor);
                                }

                            }

                            break;
                            case 3: {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    if (item.value[i] == 0) {
                                        text = "--";
                                        textcolor = color_0;
                                    } else {
                                        text = CommonFunc.floatFormat(item.value[i],
                                                radixPoint);
                                    }
                                }
                                // Kept so that indicator 80 can store the price with the change's
                                // colour; this needs indicator 3 to come before 80 in the same
                                // item, otherwise an empty price is stored.
                                newPrice = text;
                            }

                            break;

                            case 205: {
                                textcolor = color_0;
                                if (isStopStock) {
                                    text = "停牌";

                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], radixPoint);
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setPee(text + "," + textcolor);
                                }
                            }
                            break;

                            case 207: {
                                textcolor = color_0;
                                if (isStopStock) {
                                    text = "停牌";

                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], radixPoint);
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setPee(text + "," + textcolor);
                                }
                            }
                            break;

                            case 210: {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                    break;

                                } else {
                                    text = CommonFunc.fixVolumn(item.value[i]);
                                    if (item.value[i] == 0)
                                        textcolor = color_0;
                                    else if (item.value[i] > 0)
                                        textcolor = up_red;
                                    else
                                        textcolor = down_green;
                                }
                            }
                            break;
                            case 230: {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                    break;
                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], 4);
                                    textcolor = color_0;
                                }
                            }

                            break;
                            case 473: {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                    break;
                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], 2);
                                    textcolor = color_0;
                                }
                            }

                            break;

                            case 4:// 昨收
                            {
                                textcolor = color_0;
                                if (isStopStock) {
                                    text = "停牌";

                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], radixPoint);
                                }
                                if (marketDBModel != null) {
                                    marketDBModel.setPreClose(text + "," + textcolor);
                                }

                            }

                            break;

                            case 8:// 成交量
                            {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    float volumn = item.value[i];
                                    // For security types where WFTType.isShowHandl is true, the
                                    // volume is divided by 100 before formatting.
                                    if(WFTType.isShowHandl(item.SecType)){
                                        volumn /= 100.0f;
                                    }
                                    text = CommonFunc.fixVolumn(volumn);
                                    if (item.value[i] == 0)
                                        textcolor = color_yellow;
                                    else
                                        textcolor = color_yellow;
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setVolumn(text + "," + textcolor);
                                }
                            }

                            break;

                            case 59:// 成交额
                            {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    text = CommonFunc.fixText(item.value[i]);
                                    if (item.value[i] == 0)
                                        textcolor = color_yellow;
                                    else
                                        textcolor = color_yellow;
                                }
                                if (marketDBModel != null) {
                                    marketDBModel.setTotalAmount(text + "," + textcolor);
                                }
                            }

                            break;

                            case 80: {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    text = CommonFunc.floatFormat(item.value[i],
                                            radixPoint);

                                    if (item.value[i] == 0) {
                                        textcolor = color_0;
                                    } else if (item.value[i] > 0) {
                                        // Positive changes get a leading plus sign; for instance
                                        // 0.5 formatted to two places becomes "+0.50".
                                        text = "+" + text;
                                        textcolor = up_red;
                                    } else {
                                        textcolor = down_green;
                                    }
                                }
                                if (marketDBModel != null) {
                                    marketDBModel.setNewPrice(newPrice + "," + textcolor);
                                }

                                // The price cell takes the colour of the change, so price and
                                // change always show the same colour.
                                tempViews[0].setTextColor(textcolor);
                                if (marketDBModel != null) {
                                    marketDBModel.setChange(text + "," + textcolor);
                                }
                            }

                            break;

                            case 81: {

                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], 2) + "%";
                                    if (item.value[i] == 0) {
                                        textcolor = color_gray;
                                    } else if (item.value[i] > 0) {
                                        text = "+" + text;
                                        textcolor = up_red;
                                    } else {
                                        textcolor = down_green;
                                    }
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setChangeRate(text + "," + textcolor);
                                }
                            }

                            break;


                            case 191: {

                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    text = CommonFunc.floatFormat(item.value[i], 2) + "%";
                                    if (item.value[i] == 0) {
                                        textcolor = color_gray;
                                    } else if (item.value[i] > 0) {
                                        text = "+" + text;
                                        textcolor = up_red;
                                    } else {
                                        textcolor = down_green;
                                    }
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setChange5Day(text + "," + textcolor);
                                }
                            }

                            break;

                            case 197:// 涨跌幅(今年以来)
                            {
                                if (isStopStock) {
                                    text = "停牌";
                                    textcolor = color_0;
                                } else {
                                    text = CommonFunc.floatFormat(item.value[i],
                                            2) + "%";
                                    if (item.value[i] == 0) {
                                        textcolor = color_gray;
                                    } else if (item.value[i] > 0) {
                                        textcolor = up_red;
                                    } else {
                                        textcolor = down_green;
                                    }
                                }

                                if (marketDBModel != null) {
                                    marketDBModel.setChangeYearBegin(text + "," + textcolor);
                                }

                            }
                            break;

                            default:
                                break;
                        }

                        // Maps the indicator to a view by its position in the subscribed list. In
                        // group 0, indicator 8 sits at index 7, so it goes to view 3; in group 1,
                        // indicator 188 at index 9 goes to view 5.
                        int text_index = subIndicatorlist.indexOf(indicator);

                        if (text_index != -1 && text_index - defaultNum < tempViews.length) {
                            text_index -= defaultNum;
                            tempViews[text_index].setText(text);
                            tempViews[text_index].setTextColor(textcolor);
                        }
                    } else if (indicator == 75) {
                        if (isStopStock) {
                            text = "停牌";

                        } else {
                            text = CommonFunc.floatFormat(item.value[i], radixPoint);
                        }
                        if (marketDBModel != null) {
                            marketDBModel.setPreVsettle(text);
                        }
                        textcolor = color_0;
                    }
                }
            }
        }
    }

    /**
     * Inserts a slash after the second character of a four-character text, so "abcd" becomes
     * "ab/cd"; other lengths are returned unchanged.
     */
    private String getFormatDate(String date) {
        if (date.length() == 4) {
            sb.setLength(0);
            sb.append(date);
            sb.insert(2, "/");
            date = sb.toString();
        }
        return date;
    }

    /**
     * Handles the collapse button of a child list, tagged BUTTON_UNEXPAND; any click first clears
     * the sort icon.
     */
    @Override
    public void onClick(View v) {

        if (preSortTextView != null) {
            preSortTextView.clearIcon();
        }

        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int num = (Integer) tag;
            switch (num) {
                case BUTTON_UNEXPAND: {
                    backToFatherList();
                    break;
                }
                default:
                    break;
            }
        }

    }


    /**
     * Back closes an open child list and consumes the key; in the parent list it is left to the
     * caller.
     */
    @Override
    public boolean keyBackEvent() {
        if (isChildView) {
            if (preSortTextView != null) {
                preSortTextView.clearIcon();
            }

            backToFatherList();
            return true;
        }

        return false;
    }

    /**
     * Subscribes the visible rows once after each load on ordinary devices. init is set right
     * away, so later moves wait for onScrollStateChanged; nothing is done offline or while a
     * request is pending. With 30 codes, first item 20 and 11 visible, 31 exceeds 30, so codes 20
     * to 29 are subscribed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (!isSpecial) {
            if (!isNetOk || init) {
                return;
            }

            if (totalItemCount > 1) {

                if (subwindcodes != null && subwindcodes.size() > 0) {
                    subwindcodes.clear();
                }


                init = true;
                if (firstVisibleItem + visibleItemCount > windcodeList.size()) {

                    if (firstVisibleItem + visibleItemCount - 1 <= windcodeList.size() && firstVisibleItem + visibleItemCount - 1 >= 0
                            && firstVisibleItem <= windcodeList.size() && firstVisibleItem >= 0) {
                        subwindcodes.addAll(windcodeList.subList(firstVisibleItem, firstVisibleItem + visibleItemCount - 1));
                    }

                } else {

                    if (firstVisibleItem + visibleItemCount <= windcodeList.size() && firstVisibleItem + visibleItemCount >= 0
                            && firstVisibleItem <= windcodeList.size() && firstVisibleItem >= 0) {
                        subwindcodes.addAll(windcodeList.subList(firstVisibleItem, firstVisibleItem + visibleItemCount));
                    }

                }


                if (subwindcodes.size() > 0) {
                    String[] substrs = subwindcodes.toArray(new String[]{});
                    Stock.SubscribeRequest(substrs, null, subIndicator, new NetCallerModel(""), this);
                    // Remembers the subscribed codes so that pauseNet, the next request or
                    // back-navigation can unsubscribe them.
                    unsubwindcodes = substrs;
                }

            }
        }

    }

    /**
     * Example: (1, 25) gives "当前显示:1 - 25条".
     */
    private String getToastMessage(int first, int last) {
        sb.setLength(0);
        sb.append("当前显示:");
        sb.append(first + "");
        sb.append(" - ");
        sb.append(last + "");
        sb.append("条");

        return sb.toString();
    }

    /**
     * An idle list subscribes its visible rows. Touch scrolling cancels the market timer and
     * unsubscribes the previous rows, so that only the rows where the list settles are subscribed
     * afterwards.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isSpecial && isNetOk) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                onScrollStateEvent(fixedScrollListView, scrollState);
            }

        }
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            TimerController.getInstance().cancelMarketTimer();
            isSubed = false;

            pauseNet();
        }
    }


    /**
     * Subscribes the inclusive range of visible rows. If either end lies beyond windcodeList it
     * returns, and an empty list gives -1 and returns. With 30 codes and visible positions 10 to
     * 30, the last one is clamped to 29 and codes 10 to 29 are subscribed.
     */
    public void onScrollStateEvent(AbsListView view, int scrollState) {
        isNetOk = NetManager.isNetworkAvailable();
        if (view != null) {
            resultSize = windcodeList.size();
            firstPosition = view.getFirstVisiblePosition();
            lastPosition = view.getLastVisiblePosition();

            // 防止越界
            if (firstPosition > resultSize || lastPosition > resultSize) {
                return;
            }
            lastPosition = lastPosition == resultSize ? resultSize - 1
                    : lastPosition;

            if (lastPosition == -1) {
                return;
            }
            isSubed = true;

            if (subwindcodes != null && subwindcodes.size() > 0) {
                subwindcodes.clear();
            }

            if (lastPosition < resultSize) {
                subwindcodes.addAll(windcodeList.subList(firstPosition,
                        lastPosition + 1));
            } else {
                subwindcodes.addAll(windcodeList.subList(firstPosition,
                        lastPosition));
            }

            String[] substrs = subwindcodes.toArray(new String[]{});

            for (int i = 0; i < substrs.length; i++) {
                if ("000068.SZ".equals(substrs[i])) {
                    System.out.println("停牌");
                }
            }

            Stock.SubscribeRequest(substrs, null, subIndicator,
                    new NetCallerModel(""), this);
            unsubwindcodes = substrs;
            if (sorttype == 1) {

            } else if (sorttype == 2) {

            }
        }
    }

    /**
     * Unsubscribes the last visible codes but keeps unsubwindcodes, so resumeNet can subscribe
     * them again.
     */
    public void pauseNet() {
        {
            // 取消当前可见行的订阅
            if (unsubwindcodes != null && unsubwindcodes.length > 0) {
                Stock.SubscribeRequest(null, Skin.FilterStateSubCode(unsubwindcodes), subIndicator,
                        new NetCallerModel(""), this);
            }
        }
    }

    /**
     * Turns timer keys into main-thread message tags; unknown keys are ignored.
     */
    @Override
    public void onTimerCallback(String obj) {

        if (obj.equals(rank)) {
            MainUIActivity.getMainController()
                    .sendMessage(this, CLOCK_ONTIME);
        } else if (obj.equals(tab)) {
            MainUIActivity.getMainController()
                    .sendMessage(this, SECTOR_TAB);
        } else if (obj.equals(subrequest)) {
            MainUIActivity.getMainController()
                    .sendMessage(this, REQUEST_TIMEOUT);
        }

    }

    /**
     * A header tap re-sorts the list: a new column starts at sorttype 1, the same column takes the
     * SortTextView's status, and the request goes out as a click sort with a new REQUESTID.
     * Offline, the new sort state is kept but nothing is requested. A CustomTabView release (tag
     * 300 ignored) drops subscriptions, saves the parent list when the rule allows and clears the
     * cache.
     */
    @Override
    public void touchEvent(View sender, MotionEvent event) {
        isClickSort = false;
        if (sender != null) {
            isNetOk = NetManager.isNetworkAvailable();
            titlePosition = 0;
            if (sender instanceof SortTextView) // 判断从哪个点击事件过来
            {
                isSaveDB = false;
                int tag = (Integer) sender.getTag();
                if (preSortId != tag) {
                    if (preSortTextView != null) {
                        preSortTextView.clearIcon();
                    }
                    sorttype = 1;
                } else {

                    sorttype = ((SortTextView) sender).getStatus();

                }
                preSortId = tag;

                preSortTextView = (SortTextView) sender;

                if (!isNetOk) {
                    ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    isClickSort = true;
                    // Column tag plus 4 gives the indicator; for tag 2 this is subIndicator[6].
                    sortIndicator = subIndicator[defaultNum + tag];
                    subPlateData(++REQUESTID);
                }
            } else {


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (sender.getTag() != null && (Integer) sender.getTag() == 300) {
                    } else {
                        int selectIndex = -1;
                        selectIndex = ((CustomTabView) sender).getSelectedIndex();
                        if (isNetOk) {
                            if (titleWindcode != null
                                    && !titleWindcode.equals("")) {
                                Stock.SubscribeRequest(null, Skin.FilterStateSubCode(new String[]{titleWindcode}), subIndicator,
                                        new NetCallerModel(""), this);
                                titleWindcode = null;
                            }
                        }
                        pauseNet();
                        if (fatherRecord.sorttype == 0 || (fatherRecord.sortId == defaultSort && fatherRecord.sorttype == 1 && preGroupID == 0 && preChildID == tabIdArrays[1]))// 如果是代码排序或者涨幅值排序降序,保存
                        {

                            if (fatherList != null && fatherList.size() > 0) {
                                DBHistoryModel dbModel = new DBHistoryModel(
                                        "market", tabDBName[preGroupID][preChildID], "", new ArrayList(
                                        fatherList));
                                writeOperation.submitDBModel(dbModel);
                            }
                        }

                        if (fatherList != null && fatherList.size() > 0) {
                            fatherList.clear();
                        }

                        if (isChildView && preSortId == defaultSort && sorttype == 1) {

                        }
                        isSaveDB = false;
                    }

                }
            }
        }
    }

    /**
     * Stops the timer and drops the header and visible-row subscriptions, while keeping the codes
     * for onResume.
     */
    @Override
    protected void onPause() {
        ToastTool.cancalToast();
        TimerController.getInstance().cancelMarketTimer();

        if (titleWindcode != null && !titleWindcode.equals("")) {
            Stock.SubscribeRequest(null, Skin.FilterStateSubCode(new String[]{titleWindcode}), subIndicator,
                    new NetCallerModel(""), this);
        }

        pauseNet();
    }

    @Override
    protected void onResume() {
        requestData();
    }

    @Override
    public void onCallBack(Object obj) {
        resumeNet();
    }

    /**
     * Resumes subscriptions only after init has run its first-time branch and while the network
     * was last seen as available.
     */
    public void requestData() {
        if (initmark != -1)//保证RequestData不会在initmark为-1的时候重复执行
        {
            if (isNetOk) {
                resumeNet();
            }
        }

    }

    /**
     * Subscribes again the header code and the last visible rows dropped by pauseNet or onPause.
     */
    public void resumeNet() {
        if (sorttype == 1) {

        } else if (sorttype == 2) {

        }

        if (titleWindcode != null && !titleWindcode.equals("")) {
            Stock.SubscribeRequest(new String[]{titleWindcode}, null, subIndicator, new NetCallerModel(""), this);
        }

        if (unsubwindcodes != null && unsubwindcodes.length > 0) {
            Stock.SubscribeRequest(unsubwindcodes,
                    null, subIndicator, new NetCallerModel(""), this);
        }

    }

    /**
     * Rows of the list on screen, parallel by index to windcodeList. fatherList holds the parent
     * rows for restoring and saving. childListMap caches constituent lists by the parent row's
     * code.
     */
    private Vector<MarketDBModel> marketDBList = new Vector<MarketDBModel>();
    private Vector<MarketDBModel> fatherList = new Vector<MarketDBModel>();
    private Map<String, Vector<MarketDBModel>> childListMap = new HashMap<String, Vector<MarketDBModel>>();

    private Vector<String> windcodeList = new Vector<String>();
    private String titleWindcode;


    private int plateTotalCount;  //服务器反馈的总共请求条数
    /**
     * Codes subscribed for the visible rows, in screen order, so an index here is a visible child
     * index in refreshCell.
     */
    private Vector<String> subwindcodes = new Vector<String>();

    private String[] unsubwindcodes;   //要取消订阅的codelist  上次请求的屏幕可视范围的windcodelist

    /**
     * Page counter of the current paged load and its total, reset to 0 before each first request.
     */
    public int load_times_index = 0;    // 分页请求的当前次数
    public int load_times_count = 1;     // 分页请求的总次数

    /**
     * Joins with commas and drops the final one: {"a","b"} gives "a,b", an empty array gives "".
     */
    public String stringArrayTostring(String[] s) {
        sb.setLength(0);

        int length = s.length;
        for (int i = 0; i < length; i++) {
            sb.append(s[i]);
            sb.append(",");
        }
        // 去掉末尾的逗号
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Inverse of stringArrayTostring only for items without commas; String.split also drops
     * trailing empty items.
     */
    public String[] stringTostringArray(String s) {
        return s.split(",");
    }

    /**
     * Writes every cached sector name to the sectorname table. When the parent list is showing,
     * either unsorted or sorted by default on group 0 child 2, it also queues that list for
     * saving.
     */
    private void saveDatatoDB() {
        if (storeSectorData == null) {
            storeSectorData = new ArrayList<Object>();
        } else {
            storeSectorData.clear();
        }

        DBSectorName sector = null;

        Iterator<Map.Entry<String, DBSectorName>> it = Skin.sectorMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, DBSectorName> entry = it
                    .next();

            sector = entry.getValue();
            storeSectorData.add(sector);
        }

        if (storeSectorData.size() > 0) {
            DBManager.getInstance().updateValue("sectorname", storeSectorData);
        }

        if (!isChildView && (sorttype == 0 || (fatherRecord.sortId == defaultSort && sorttype == 1 && preGroupID == 0 && preChildID == tabIdArrays[1]))) {

            if (fatherList != null && fatherList.size() > 0) {
                DBHistoryModel dbModel = new DBHistoryModel("market", tabDBName[preGroupID][preChildID], "", new ArrayList(
                        fatherList));
                writeOperation.submitDBModel(dbModel);
            }

        }
    }

    /**
     * Becomes true in baseDispose and is what onMaskDataReceived returns for handled replies.
     */
    boolean isDispose = false;

    private ArrayList<Object> storeSectorData;


    /**
     * Tears the screen down: mark disposed, save, stop the timer and Driver, unsubscribe, detach
     * list listeners and clear all row caches. Setting isLoop before notifying lockObj lets the
     * polling thread leave its wait and then its loop.
     */
    @Override
    public void baseDispose() {
        isDispose = true;
        saveDatatoDB();

        TimerController.getInstance().cancelMarketTimer();
        ToastTool.cancalToast();

        if (Driver != null) {
            Driver.dispose();
        }
        Driver = null;
        pauseNet();

        if (fixedScrollListView != null) {
            fixedScrollListView.setOnScrollListener(null);
            fixedScrollListView.setScrollListener(null);
        }
        if (scrollListViewAdapter != null) {
            scrollListViewAdapter.setExpandListener(null);
        }

        fixedScrollListView = null;
        titleView = null;
        if (marketDBList != null) {
            marketDBList.clear();
        }
        if (fatherList != null) {
            fatherList.clear();
        }
        if(childListMap != null)
        {
            childListMap.clear();
        }
        isLoop = false;
        if (lockObj != null) {
            synchronized (lockObj) {
                lockObj.notify();
            }
        }
        thread = null;
    }

    /**
     * Opens the detail screen for a tapped row. For type 2 lists, codes ending in .OF or .of open
     * FundActivity, others SpeedActivity; other lists pass the entry's sectorType, or -1 before
     * any selection.
     */
    @Override
    public void onRowSelected(int position) {
        int secType = -1;
        ToastTool.cancalToast();
        String stockname, windcode = null;
        if (position != -1 && position < marketDBList.size()) {
            stockname = marketDBList.get(position).getStockname();
            windcode = windcodeList.get(position);

            TimerController.getInstance().cancelMarketTimer();
            pauseNet();
            if (stocktype == 2) {
                if (windcode.endsWith(".of") || windcode.endsWith(".OF")) {
                    MainUIActivity.getMainController().pushView(
                            new FundActivity(getContext(), windcode));
                } else {
                    MainUIActivity.getMainController().pushView(
                            new SpeedActivity(getContext(), windcode));
                }
            } else {
                if (preGroupID != -1 && preChildID != -1) {
                    secType = sectorType[preGroupID][preChildID];
                }
                MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), windcode, secType));
            }
        }
    }

    /**
     * Expands a row when index is not positive or windcodeList has rows; dynamicChildView itself
     * checks the position against marketDBList.
     */
    @Override
    public void onButtonKeyDown(int index) {
        if (index <= 0 || windcodeList.size() != 0 || windcodeList.size() >= index + 1) {
            dynamicChildView(index);
        }

    }

    /**
     * Hides the progress bar for any error; only -2 also shows the no-network toast.
     */
    public void skyNetWorkProblem(int errorType) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (errorType != -1) {
            if (errorType == -2) {
                ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1);
            }
        }
    }

    /**
     * obj must be a String; rank triggers a refresh, and any other key is treated as a request
     * timeout.
     */
    @Override
    public void onTime(Object obj, int commandId) {

        if (((String) obj).equals(rank)) {
            MainUIActivity.getMainController()
                    .sendMessage(this, CLOCK_ONTIME);
        } else {
            MainUIActivity.getMainController().sendMessage(this, REQUEST_TIMEOUT);
        }
    }

    //数据库缓存 部分

    private static class DBOperation implements Runnable {

        /**
         * 数据库线程队列
         */
        private BlockingQueue<DBModel> blockList;

        private boolean isStop = false;

        /**
         * The queue orders DBModel by seq, so jobs run in submission order; it is unbounded, so
         * put never waits.
         */
        public DBOperation() {
            blockList = new PriorityBlockingQueue<DBModel>();
        }

        /**
         * Takes one job at a time, blocking while the queue is empty. A job without a listener is
         * a write; one with a listener is read here and answered on this thread with its token.
         * isStop is checked only between jobs, and an interrupt ends the loop.
         */
        public void run() {
            try {
                Log.e("thread", "thread has started");
                for (; !isStop; ) {
                    DBModel dbModel = blockList.take();
                    if (dbModel == null) {
                        return;
                    }

                    if (dbModel.listener == null)// write
                    {
                        DBBase.getInstance().updateHistoryValue(dbModel.model);
                    } else {
                        Log.e("thread", "read thread prepare to read");
                        DBHistoryModel historyModel = DBBase.getInstance().getHistoryValue(dbModel.model);
                        Log.e("thread", "read thread has read");
                        DBOperationListener listener = dbModel.listener;
                        listener.onDataReceiver(historyModel, dbModel.myToken);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Queues a write; the returned token is 0 because writes carry no listener.
         */
        public int submitDBModel(DBHistoryModel dbModel){
            return  submitDBModel(dbModel,-1,-1,null);
        }


        /**
         * Wraps the history model and queues it; the token returned identifies a read's later
         * onDataReceiver call and is 0 for writes.
         */
        public int submitDBModel(DBHistoryModel dbModel, int preGroupId, int preChildId, DBOperationListener listener) {
            int token = 0;
            try {
                DBModel model = new DBModel(dbModel, listener);
                synchronized (blockList) {
                    blockList.put(model);
                    token = model.myToken;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return token;
        }

        public void setStop(boolean isStop) {
            this.isStop = isStop;
        }

    }

    /**
     * One queued DB job. seq comes from a static counter and gives queue order, so a job with seq
     * 5 is taken before one with seq 6. Only jobs with a listener draw a token from the second
     * counter.
     */
    private static class DBModel implements Comparable<DBModel> {

        DBHistoryModel model;
        DBOperationListener listener;
        int myToken = 0;
        static int token = 0;
        long seq;
        static long seqCounter = 0;

        public DBModel(DBHistoryModel model, DBOperationListener listener) {
            this.model = model;
            this.listener = listener;
            seq = ++seqCounter;
            if (listener != null)// 有读取监听器时分配令牌
            {
                myToken = ++token;
            }
        }

        public int compareTo(DBModel another) {
            return seq < another.seq ? -1 : (seq == another.seq ? 0 : 1);
        }
    }

    /**
     * 数据库监听器
     */
    public static interface DBOperationListener {
        /**
         * Called on the DB thread with the loaded history and the token that submitDBModel
         * returned.
         */
        public void onDataReceiver(DBHistoryModel historyModel, int token);
    }

    /**
     * Stays -1 until init runs its first-time branch; requestData does nothing before that.
     */
    private int initmark = -1;


}
