/*
 * Shows one watchlist group as a scrolling quote table and keeps only the rows on screen
 * subscribed to live quotes. The group's codes go into groupWindCodes and the adapter. The visible
 * slice, displayStock, is subscribed through TcpProcessor, and the network callbacks forward each
 * reply to the handler, which writes prices and colours into the row holders and mirrors them into
 * speedHistory. A drag unsubscribes the slice, and the new slice is subscribed once the list
 * settles. Header taps ask the server to rank the whole group, and speedHistory is stored in
 * DBBase under the current group's id.
 */
package wind.android.activity.optionalstock.view;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;

import business.Stock;

import data.StoreData;
import data.network.TcpRequestEvent;

import database.DBBase;
import database.DBHistoryModel;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteData;
import datamodel.network.RealQuoteItem;
import datamodel.network.TimeCalculate;
import datamodel.network.WFTType;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Vector;

import listener.ITcpDataReceiver;

import network.NetManager;
import network.TcpProcessor;
import network.model.NetCallerModel;

import ui.UIFixedScrollListView;

import util.Logger;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.optionalstock.OptionalStockEdit;
import wind.android.activity.optionalstock.adapter.OptionalAdapter;
import wind.android.activity.optionalstock.model.OptionalStockHistoryModel;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.net.NewSpeedNetManager;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.tools.Skin;
import wind.android.tools.Tool;
import wind.android.ui.SortTextView;
import wind.android.util.HDSession;
import wind.app.WiAndroidAppDelegate;

/**
 * One object serves as the list's scroll, row-tap and touch-cancel listener, as the header cells'
 * touch listener and as the quote receiver, so every flow reads and writes the same fields below.
 */
public class OptionalStockSpeedView extends LinearLayout implements OnScrollListener ,
        UIFixedScrollListView.FixedRowSelect,TouchEventListener, ITcpDataReceiver ,UIFixedScrollListView.TouchCancelListener{


    public static final int VIEW_SPEED=0;
    public static final int VIEW_NEWS=2;
    public static final int VIEW_BULLETIN=3;
    public static final int VIEW_EVENT=4;


    private UIFixedScrollListView fixedScrollListView;
    private OptionalStockActivity optionalStockActivity;
    private OptionalAdapter adapter;
    private LinearLayout progressView;
    /**
     * Indicator ids sent with every subscribe and unsubscribe request built in
     * getGroupInfoFromTcp; each id handled in the handler's switch and each id in sortIndicators
     * appears in this list.
     */
    private int[] indicator;
    /**
     * Key under which DBBase keeps the sector id of the shown group; saveSpeedToLocal and
     * clearSpeedToLocal read it back to choose which stored record to write.
     */
    private String dbCurrentId = "currentId";
    private String currentId;
    /**
     * Together with speedTabType and the id read from dbCurrentId, this forms the key of the
     * stored history record.
     */
    private String bottomType = "optional";
    private String speedTabType = "speed";

    private Context context;
    /**
     * False means the next onScroll that finds laid-out rows calls getSpeedOnScroll to subscribe
     * the visible window; getSpeedOnScroll sets it true again, so this happens once per reset.
     */
    private boolean init;
    /**
     * Last list scroll offset seen by the touch-cancel poll; message 10 compares the current
     * offset against it to tell when scrolling has stopped.
     */
    private int scrollY;
    /**
     * Row count from the last onScroll that found laid-out rows; it caps the size of every
     * subscribed window.
     */
    private int visibleItemCount;
    private int firstPosition;
    /**
     * Codes of the shown group in display order: the group's own order, or the ranked order after
     * a sort reply. Row positions index into this list.
     */
    private ArrayList<String> groupWindCodes;
    private ArrayList<SelfStockTreeGroupModel> groupNodeList;
    private SelfStockTreeGroupModel currentGroup;
    /**
     * One model per group code, built by initSpeedHistoryData in groupWindCodes order;
     * onRowSelected indexes it by row position and the handler fills it from quote updates.
     */
    private ArrayList<OptionalStockHistoryModel> speedHistory;
    /**
     * Set once speedHistory has been handed to the adapter after a quote batch, so that hand-off
     * happens only once until a tap, page init, group switch or edit clears it.
     */
    private boolean changeSpeedDataSource;
    /**
     * Codes of the rows now subscribed; index j must match the j-th child view of the list. An
     * empty array means a drag has unsubscribed the rows and scrollEnd has not yet run.
     */
    private String[] displayStock;
    /**
     * Stash of the window taken when a drag starts; it starts as an empty array so scrollEnd's
     * length check works before any drag has happened.
     */
    private String[] tempDisplayStock=new String[0];

    /**
     * An empty string means no trend code is tracked; unSubLastTrendStock and
     * filterDisplayTrendStock both test for that.
     */
    private String showTrendStock = "";//记录当前显示走势的股票wincode

    private LinearLayout titleView;
    private SortTextView[] sortTextViews;
    private SortTextView currentSortView;
    /**
     * Indicator id for each header column, indexed by the column's child position in titleView.
     */
    private int[] sortIndicators;
    /**
     * True between a ranking request and its reply, so onMaskDataReceived treats the next
     * RealQuoteData as the ranked code list instead of a quote snapshot.
     */
    private boolean isSort;

    /**
     * Header taps only sort after a full snapshot of the window has arrived; every tap, group
     * switch and edit clears it, and onMaskDataReceived sets it again.
     */
    private boolean isCanSort = true;
    private OptionalStockEdit optionalStockEdit;
    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * view, and the network callbacks post here. Message 0 redraws the adapter, 1 applies quote
     * items, 2 rebuilds the list after a sort reply and 10 polls the scroll offset.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Both the snapshot passed on by onMaskDataReceived and the pushed updates
                    // from onSubDataRecived arrive here as a Vector of RealQuoteItem.
                    if (msg.obj instanceof Vector) {
                        Vector<RealQuoteItem> itemdatas = (Vector<RealQuoteItem>) msg.obj;
                        for (int i = 0; i < itemdatas.size(); i++) {
                            RealQuoteItem item = itemdatas.get(i);
                            // Each item goes through NewSpeedNetManager.beforeAnalysis before any
                            // of its fields are read.
                            NewSpeedNetManager.beforeAnalysis(item);

                            // A null entry ends the whole message, so later items and the history
                            // hand-off after the loop are skipped.
                            if (item == null) return;


                            int position = -1;
                            int radixPointFactor = 0;
                            // With no window or no group, the item loop stops here, but the
                            // history hand-off check after the loop still runs.
                            if (displayStock == null || currentGroup == null)
                                break;

                            // Finds the subscribed slot that holds this code, ignoring case, and
                            // takes that code's decimal factor for all price formatting below. A
                            // code outside the window leaves position at -1.
                            for(int j=0;j<displayStock.length;j++){
                                if(item != null && item.WindCode.equalsIgnoreCase(displayStock[j])){
                                    position = j;

                                    radixPointFactor = CommonFunc.getRadixPointFactor(item.WindCode);
                                    break;
                                }
                            }

                            // The slot index doubles as the child index, so row j on screen must
                            // show displayStock[j]; getChildAt returns null for -1 or any index
                            // past the children, and such an item is skipped.
                            View changeView = fixedScrollListView.getChildAt(position);
                            if (changeView == null || position == -1)
                                continue;
                            // The adapter keeps its ViewHolder as the row's tag; a row without one
                            // is skipped.
                            OptionalAdapter.ViewHolder viewHolder = (OptionalAdapter.ViewHolder) changeView.getTag();
                            if (viewHolder == null) continue;



                            //更新股票名称显示
                            if (item.StockName != null && !item.StockName.equals("")) {
                                viewHolder.stockName.setText(item.StockName);
                            } else if (item.WindCode.endsWith(".LC") || item.WindCode.endsWith(".lc")) {
                                viewHolder.stockName.setText("--");
                            }


                            OptionalStockHistoryModel model = null;
                            // Copies the item's type and name back into the first group record
                            // with the same code, so readers of currentGroup later see the
                            // server's values.
                            for (int z = 0; z < currentGroup.records.length; z++) {
                                if (currentGroup.records[z].windCode.equalsIgnoreCase(item.WindCode)) {
                                    SelfStockTreeModel stockModel = currentGroup.records[z];
                                    if (stockModel != null) {
                                        stockModel.stockType = item.SecType;
                                        stockModel.stockName = item.StockName;
                                    }
                                    break;
                                }
                            }

                            // Looks up the history entry whose a matches this code, ignoring case.
                            // If its b is already set to something other than --, the entry is
                            // left as is; otherwise c, a and b are filled from the item's type,
                            // code and name. model keeps the match, and stays null only when no
                            // entry matches, which turns off all mirroring below.
                            if (speedHistory != null) {
                                for (int h = 0; h < speedHistory.size(); h++) {
                                    model = speedHistory.get(h);
                                    if (model.a.equalsIgnoreCase(item.WindCode)) {
                                        if ( model.b != null && !model.b.equals("--"))
                                            break;
                                        else {
                                            model.c = item.SecType;
                                            model.a = item.WindCode;
                                            model.b = item.StockName;
                                        }
                                        break;
                                    }
                                    model = null;
                                }
                            }


                            viewHolder.secType = item.SecType;
                            // The flag is forced to false, so none of the 停牌 branches below is
                            // taken and every item is drawn from its values.
                            boolean isStopStock = item.isStopStock ;
                            // 停牌显示未启用
                            isStopStock = false;

                            // indicators and value are parallel arrays: each id picks which cell
                            // value[s] goes to. An item with no ids falls to the reset branch at
                            // the end.
                            if (item.indicators.length > 0) {


                                for (int s = 0; s < item.indicators.length; s++) {
                                    switch (item.indicators[s]) {
                                        case 3:// 最新价
                                            if (isStopStock) {

                                                viewHolder.newPrice.setTextColor(Color.WHITE);
                                                viewHolder.newPrice.setText("停牌");
                                                break;
                                            }


                                            // A zero latest price shows as -- in white, and that
                                            // text and colour are mirrored into d and n.
                                            if (item.value[s] == 0) {
                                                viewHolder.newPrice.setText("--");
                                                viewHolder.newPrice.setTextColor(Color.WHITE);

                                                if (model != null) {
                                                    model.d = viewHolder.newPrice.getText().toString();
                                                    model.n = Color.WHITE;

                                                }


                                                break;
                                            }

                                            // Formatted with the code's decimal factor, falling
                                            // back to -- when formatting gives null. The cell's
                                            // colour is not set here; case 80 sets it from the
                                            // sign of the change.
                                            viewHolder.newPrice.setText(Tool.numberRound(item.value[s], radixPointFactor) == null ? "--" : Tool.numberRound(item.value[s], radixPointFactor));

                                            // The text is copied into d only once case 4 has
                                            // stored a previous close as the prevClose tag.
                                            if (viewHolder.prevClose.getTag() != null
                                                    && !viewHolder.prevClose.getTag().toString().equals("")
                                                    && !viewHolder.prevClose.getTag().toString().equals("--")) {
                                                if (model != null) {
                                                    model.d = viewHolder.newPrice.getText().toString();
                                                }
                                            }
                                            break;
                                        case 4:// 昨收
                                            if (isStopStock) {
                                                viewHolder.prevClose.setText("停牌");
                                                break;
                                            }
                                            // The raw value is kept as the tag, apart from the
                                            // formatted text, because the high, low and open
                                            // colour checks parse it back. Case 4 must therefore
                                            // come earlier in the same item, or an earlier item
                                            // must have set it, for those cells to be coloured.
                                            viewHolder.prevClose.setText(Tool.numberRound(item.value[s], radixPointFactor));
                                            viewHolder.prevClose.setTag(item.value[s]);

                                            if (model != null) {
                                                model.l = viewHolder.prevClose.getText().toString();
                                            }
                                            break;
                                        case 75:// 昨结

                                            // A positive previous settlement takes precedence over
                                            // the previous close when case 5 picks the colour of
                                            // the open price.
                                            viewHolder.PREVSETTLE = item.value[s];
                                            break;
                                        case 8:// 现量
                                            if (isStopStock) {
                                                viewHolder.volume.setTextColor(Color.WHITE);
                                                viewHolder.volume.setText("停牌");
                                                break;
                                            }
                                            // Where WFTType.isShowHandl is true for the item's
                                            // type, the volume is divided by 100 before
                                            // formatting, so 12300 shows as the formatted 123.
                                            float value = item.value[s];
                                            if (WFTType.isShowHandl(item.SecType)){
                                                value = value / 100f;
                                            }
                                            viewHolder.volume.setText(CommonFunc.fixVolumn(value));
                                            // Volume and amount take the fixed colour 0xFFD9A300
                                            // whatever the direction.
                                            viewHolder.volume.setTextColor(0xFFD9A300);
                                            if (model != null) {
                                                model.g = viewHolder.volume.getText().toString();
                                            }
                                            break;
                                        case 59:// 现额
                                            if (isStopStock) {
                                                viewHolder.totalAmount.setTextColor(Color.WHITE);
                                                viewHolder.totalAmount.setText("停牌");
                                                break;
                                            }
                                            viewHolder.totalAmount.setText(CommonFunc.fixText(item.value[s]));
                                            viewHolder.totalAmount.setTextColor(0xFFD9A300);
                                            if (model != null) {
                                                model.h = viewHolder.totalAmount.getText().toString();
                                            }
                                            break;
                                        case 6:// 最高
                                            if (isStopStock) {
                                                viewHolder.todayHig.setTextColor(Color.WHITE);
                                                viewHolder.todayHig.setText("停牌");
                                                break;
                                            }

                                            // A zero high shows as -- in white and is mirrored
                                            // into j and r.
                                            if (item.value[s] == 0) {
                                                viewHolder.todayHig.setText("--");
                                                viewHolder.todayHig.setTextColor(Color.WHITE);
                                                if (model != null) {

                                                    model.j = viewHolder.todayHig.getText().toString();
                                                    model.r = Color.WHITE;

                                                }
                                                break;
                                            }
                                            String value2 = Tool.numberRound(item.value[s], radixPointFactor);
                                            viewHolder.todayHig.setText(value2);
                                            // The high is coloured against the previous close
                                            // parsed from the tag, with both sides first passed
                                            // through Tool.roundNumber with the same factor: above
                                            // takes 0xFFFA0000, below 0xFF01C605, equal white. For
                                            // example a high of 10.5 with a previous close of 10.2
                                            // takes 0xFFFA0000. Without a usable tag only the text
                                            // changes and the model is untouched.
                                            if (viewHolder.prevClose.getTag() != null && !viewHolder.prevClose.getTag().toString().equals("") && !viewHolder.prevClose.getTag().toString().equals("--")) {
                                                if (Tool.roundNumber(item.value[s], radixPointFactor) > Tool.roundNumber(Float.parseFloat(viewHolder.prevClose.getTag().toString()), radixPointFactor)) {
                                                    viewHolder.todayHig.setTextColor(0xFFFA0000);
                                                    if (model != null) {
                                                        model.r = 0xFFFA0000;

                                                        model.j = viewHolder.todayHig.getText().toString();

                                                    }
                                                } else if (Tool.roundNumber(item.value[s], radixPointFactor) < Tool.roundNumber(Float.parseFloat(viewHolder.prevClose.getTag().toString()), radixPointFactor)) {
                                                    viewHolder.todayHig.setTextColor(0xFF01C605);
                                                    if (model != null) {
                                                        model.r = 0xFF01C605;
                                                        model.j = viewHolder.todayHig.getText().toString();
                                                    }
                                                } else {
                                                    viewHolder.todayHig.setTextColor(Color.WHITE);
                                                    if (model != null) {
                                                        model.r = Color.WHITE;

                                                        model.j = viewHolder.todayHig.getText().toString();
                                                    }
                                                }

                                            }
                                            break;

                                        case 7:// 最低
                                            if (isStopStock) {
                                                viewHolder.todayLow.setTextColor(Color.WHITE);
                                                viewHolder.todayLow.setText("停牌");
                                                break;
                                            }

                                            // A zero low shows as -- in white and is mirrored into
                                            // k and s.
                                            if (item.value[s] == 0) {

                                                viewHolder.todayLow.setText("--");
                                                viewHolder.todayLow.setTextColor(Color.WHITE);
                                                if (model != null) {
                                                    model.k = viewHolder.todayLow.getText().toString();
                                                    model.s = Color.WHITE;

                                                }
                                                break;
                                            }
                                            String value3 = Tool.numberRound(item.value[s], radixPointFactor);
                                            viewHolder.todayLow.setText(value3);
                                            // Same rule as the high: compared with the previous
                                            // close tag after rounding both sides; without a
                                            // usable tag only the text changes.
                                            if (viewHolder.prevClose.getTag() != null && !viewHolder.prevClose.getTag().toString().equals("") && !viewHolder.prevClose.getTag().toString().equals("--")) {
                                                if (Tool.roundNumber(item.value[s], radixPointFactor) > Tool.roundNumber(Float.parseFloat(viewHolder.prevClose.getTag().toString()), radixPointFactor)) {
                                                    viewHolder.todayLow.setTextColor(0xFFFA0000);
                                                    if (model != null) {
                                                        model.s = 0xFFFA0000;

                                                        model.k = viewHolder.todayLow.getText().toString();
                                                    }
                                                } else if (Tool.roundNumber(item.value[s], radixPointFactor) < Tool.roundNumber(Float.parseFloat(viewHolder.prevClose.getTag().toString()), radixPointFactor)) {
                                                    viewHolder.todayLow.setTextColor(0xFF01C605);
                                                    if (model != null) {
                                                        model.s = 0xFF01C605;
                                                        model.k = viewHolder.todayLow.getText().toString();
                                                    }
                                                } else {
                                                    viewHolder.todayLow.setTextColor(Color.WHITE);
                                                    if (model != null) {
                                                        model.s = Color.WHITE;

                                                        model.k = viewHolder.todayLow.getText().toString();
                                                    }
                                                }
                                            }
                                            break;
                                        case 5:// 开盘
                                            if (isStopStock) {
                                                viewHolder.openPrice.setTextColor(Color.WHITE);
                                                viewHolder.openPrice.setText("停牌");
                                                break;
                                            }

                                            // value4 is formatted before the zero check; a zero
                                            // open shows -- in white instead.
                                            String value4 = Tool.numberRound(item.value[s], radixPointFactor);

                                            if (item.value[s] == 0) {
                                                viewHolder.openPrice.setText("--");
                                                viewHolder.openPrice.setTextColor(Color.WHITE);
                                                if (model != null) {
                                                    model.i = viewHolder.openPrice.getText().toString();
                                                    model.q = Color.WHITE;

                                                }
                                                break;
                                            }

                                            viewHolder.openPrice.setText(value4);
                                            // Colouring needs a base. With no positive previous
                                            // settlement and no usable previous close tag, the
                                            // case stops with the text set and the model
                                            // untouched.
                                            if (!(viewHolder.PREVSETTLE > 0)) {
                                                if (viewHolder.prevClose.getTag() == null || viewHolder.prevClose.getTag().toString().equals("") || viewHolder.prevClose.getTag().toString().equals("--")) {
                                                    break;
                                                } }
                                            float pre;
                                            // The base is the previous settlement when positive,
                                            // else the previous close parsed from the tag. For
                                            // example a settlement of 3500 and an open of 3510
                                            // give 0xFFFA0000 whatever the previous close is.
                                            if(viewHolder.PREVSETTLE > 0){
                                                pre = viewHolder.PREVSETTLE;
                                            }else{
                                                pre = Float.parseFloat(viewHolder.prevClose.getTag().toString());
                                            }
                                            if (Tool.roundNumber(item.value[s], radixPointFactor) > Tool.roundNumber(pre, radixPointFactor)) {
                                                viewHolder.openPrice.setTextColor(0xFFFA0000);
                                                if (model != null) {
                                                    model.i = viewHolder.openPrice.getText().toString();
                                                    model.q = 0xFFFA0000;
                                                }
                                            } else if (Tool.roundNumber(item.value[s], radixPointFactor) < Tool.roundNumber(pre, radixPointFactor)) {
                                                viewHolder.openPrice.setTextColor(0xFF01C605);
                                                if (model != null) {
                                                    model.i = viewHolder.openPrice.getText().toString();
                                                    model.q = 0xFF01C605;
                                                }
                                            } else {
                                                viewHolder.openPrice.setTextColor(Color.WHITE);
                                                if (model != null) {
                                                    model.i = viewHolder.openPrice.getText().toString();
                                                    model.q = Color.WHITE;
                                                }
                                            }
                                            break;
                                        case 81: // 涨跌幅

                                            if (isStopStock) {
                                                viewHolder.changeRange.setTextColor(Color.WHITE);
                                                viewHolder.changeRange.setText("停牌");
                                                break;
                                            }

                                            // The sign picks the colour, and a positive value gets
                                            // a leading plus, so text 1.23% becomes +1.23%. The
                                            // try block covers only the colour and model steps.
                                            viewHolder.changeRange.setText(Tool.numberRound(item.value[s], 2) + "%");
                                            try {
                                                if (item.value[s] > 0) {
                                                    viewHolder.changeRange.setTextColor(0xFFFA0000);
                                                    viewHolder.changeRange.setText("+" + viewHolder.changeRange.getText());
                                                    if (model != null) {
                                                        model.f = viewHolder.changeRange.getText().toString();
                                                        model.p = 0xFFFA0000;
                                                    }
                                                } else if (item.value[s] < 0) {
                                                    viewHolder.changeRange.setTextColor(0xFF01C605);
                                                    if (model != null) {
                                                        model.f = viewHolder.changeRange.getText().toString();
                                                        model.p = 0xFF01C605;
                                                    }
                                                } else if (item.value[s] == 0) {
                                                    viewHolder.changeRange.setTextColor(Color.WHITE);
                                                    if (model != null) {
                                                        model.f = viewHolder.changeRange.getText().toString();
                                                        model.p = Color.WHITE;
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            break;
                                        case 80:// 涨跌额
                                            if (isStopStock) {
                                                viewHolder.change.setTextColor(Color.WHITE);
                                                viewHolder.change.setText("停牌");
                                                break;
                                            }

                                            // Besides colouring its own cell, the sign of the
                                            // change also sets n, and the latest-price cell then
                                            // takes that colour, so the latest price's colour
                                            // follows the change amount. This only happens when a
                                            // history entry was found.
                                            viewHolder.change.setText(Tool.numberRound(item.value[s], radixPointFactor));
                                            try {
                                                if (item.value[s] > 0) {
                                                    viewHolder.change.setTextColor(0xFFFA0000);
                                                    viewHolder.change.setText("+" + viewHolder.change.getText());
                                                    if (model != null) {
                                                        model.e = viewHolder.change.getText().toString();

                                                        model.o = 0xFFFA0000;

                                                        model.n = 0xFFFA0000;
                                                    }
                                                } else if (item.value[s] < 0) {
                                                    viewHolder.change.setTextColor(0xFF01C605);
                                                    if (model != null) {
                                                        model.e = viewHolder.change.getText().toString();

                                                        model.o = 0xFF01C605;

                                                        model.n = 0xFF01C605;
                                                    }
                                                } else if (item.value[s] == 0) {
                                                    viewHolder.change.setTextColor(Color.WHITE);
                                                    if (model != null) {
                                                        model.e = viewHolder.change.getText().toString();

                                                        model.o = Color.WHITE;

                                                        model.n = Color.WHITE;
                                                    }
                                                }
                                                if (model != null)
                                                    viewHolder.newPrice.setTextColor(model.n);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            break;

                                        case 197:// 年初至今涨跌幅
                                            if (isStopStock) {
                                                viewHolder.changeYearBegin.setTextColor(Color.WHITE);
                                                viewHolder.changeYearBegin.setText("停牌");
                                                break;
                                            }
                                            // Same sign rule as case 81, applied to this cell and
                                            // mirrored into m and t.
                                            viewHolder.changeYearBegin.setText(Tool.numberRound(item.value[s], 2) + "%");
                                            try {
                                                if (item.value[s] > 0) {
                                                    viewHolder.changeYearBegin.setTextColor(0xFFFA0000);
                                                    viewHolder.changeYearBegin.setText("+" + viewHolder.changeYearBegin.getText());
                                                    if (model != null) {
                                                        model.m = viewHolder.changeYearBegin.getText().toString();

                                                        model.t = 0xFFFA0000;
                                                    }
                                                } else if (item.value[s] < 0) {
                                                    viewHolder.changeYearBegin.setTextColor(0xFF01C605);
                                                    if (model != null) {
                                                        model.m = viewHolder.changeYearBegin.getText().toString();

                                                        model.t = 0xFF01C605;
                                                    }
                                                } else if (item.value[s] == 0) {
                                                    viewHolder.changeYearBegin.setTextColor(Color.WHITE);
                                                    if (model != null) {
                                                        model.m = viewHolder.changeYearBegin.getText().toString();

                                                        model.t = Color.WHITE;
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            break;
                                        case 191: // 5日涨跌幅
                                            if (isStopStock) {
                                                viewHolder.change5Days.setTextColor(Color.WHITE);
                                                viewHolder.change5Days.setText("停牌");
                                                break;
                                            }

                                            // Formatted with CommonFunc.floatFormat rather than
                                            // Tool.numberRound, then the same sign rule, mirrored
                                            // into x and y.
                                            viewHolder.change5Days.setText(CommonFunc.floatFormat(item.value[s], 2) + "%");
                                            try {
                                                if (item.value[s] > 0) {
                                                    viewHolder.change5Days.setTextColor(0xFFFA0000);
                                                    viewHolder.change5Days.setText("+" + viewHolder.change5Days.getText());
                                                    if (model != null) {
                                                        model.x = viewHolder.change5Days.getText().toString();

                                                        model.y = 0xFFFA0000;
                                                    }
                                                } else if (item.value[s] < 0) {
                                                    viewHolder.change5Days.setTextColor(0xFF01C605);
                                                    if (model != null) {
                                                        model.x = viewHolder.change5Days.getText().toString();

                                                        model.y = 0xFF01C605;
                                                    }
                                                } else if (item.value[s] == 0) {
                                                    viewHolder.change5Days.setTextColor(Color.WHITE);

                                                    if (model != null) {
                                                        model.x = viewHolder.change5Days.getText().toString();

                                                        model.y = Color.WHITE;
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            break;
                                        case 205:// 本益比

                                            if (isStopStock) {
                                                viewHolder.pee.setText("停牌");
                                                break;
                                            }

                                            // This cell and the two after it keep the raw value as
                                            // the tag next to the formatted text and take no
                                            // colour.
                                            viewHolder.pee.setText(CommonFunc.floatFormat(item.value[s], radixPointFactor));
                                            viewHolder.pee.setTag(item.value[s]);

                                            if (model != null) {
                                                model.w = viewHolder.pee.getText().toString();
                                            }

                                            break;
                                        case 188:// 量比

                                            if (isStopStock) {
                                                viewHolder.liangBi.setText("停牌");
                                                break;
                                            }

                                            viewHolder.liangBi.setText(CommonFunc.floatFormat(item.value[s], radixPointFactor));
                                            viewHolder.liangBi.setTag(item.value[s]);

                                            if (model != null) {
                                                model.u = viewHolder.liangBi.getText().toString();
                                            }
                                            break;
                                        case 187://换手率

                                            if (isStopStock) {
                                                viewHolder.changeHandRate.setText("停牌");
                                                break;
                                            }

                                            viewHolder.changeHandRate.setText(CommonFunc.floatFormat(item.value[s], 2) + "%");
                                            viewHolder.changeHandRate.setTag(item.value[s]);

                                            if (model != null) {
                                                model.v = viewHolder.changeHandRate.getText().toString();
                                            }
                                            break;
                                    }

                                }
                            } else {
                                // With no indicator ids, ten cells are reset to -- in white; pee,
                                // liangBi, change5Days and changeHandRate keep their text, and the
                                // model is not touched.
                                viewHolder.prevClose.setTextColor(Color.WHITE);
                                viewHolder.newPrice.setTextColor(Color.WHITE);
                                viewHolder.changeRange.setTextColor(Color.WHITE);
                                viewHolder.change.setTextColor(Color.WHITE);
                                viewHolder.volume.setTextColor(Color.WHITE);
                                viewHolder.totalAmount.setTextColor(Color.WHITE);
                                viewHolder.todayHig.setTextColor(Color.WHITE);
                                viewHolder.todayLow.setTextColor(Color.WHITE);
                                viewHolder.openPrice.setTextColor(Color.WHITE);
                                viewHolder.changeYearBegin.setTextColor(Color.WHITE);

                                viewHolder.prevClose.setText("--");
                                viewHolder.newPrice.setText("--");
                                viewHolder.changeRange.setText("--");
                                viewHolder.change.setText("--");
                                viewHolder.volume.setText("--");
                                viewHolder.totalAmount.setText("--");
                                viewHolder.todayHig.setText("--");
                                viewHolder.todayLow.setText("--");
                                viewHolder.openPrice.setText("--");
                                viewHolder.changeYearBegin.setText("--");
                            }

                        }

                        // After the batch, speedHistory is handed to the adapter once, and only
                        // while the main tab bar has index 0 selected.
                        if (!changeSpeedDataSource && speedHistory != null && WiAndroidAppDelegate.getMainController().tabBar.getSelectedIndex() == 0) {
                            changeSpeedDataSource = true;
                            adapter.setHistoryData(speedHistory);

                        }
                    }
                    break;
                case 2:
                    // Sent by onMaskDataReceived after a ranking reply has refilled
                    // groupWindCodes.
                    initSpeedListView();
                    break;
                case 10:
                    // Polls for the end of a scroll: an offset unchanged since the last check
                    // resubscribes the window; otherwise the new offset is stored and the check
                    // runs again 200 ms later.
                    if (scrollY == fixedScrollListView.getScrollY()) {
                        scrollEnd();
                    } else {
                        scrollY = fixedScrollListView.getScrollY();
                        handler.sendEmptyMessageDelayed(10, 200);
                    }
                    break;
            }
        }
    };
    /**
     * False while a column sort is in force; saveSpeedToLocal writes nothing then.
     */
    private boolean canSaveHistoryData = true;

    /**
     * Built in code; this is the only constructor that sets optionalStockActivity, so only a view
     * built this way can switch the trend view from onRowSelected.
     */
    public OptionalStockSpeedView(OptionalStockActivity optionalStockActivity, Context context) {
        super(context);
        this.optionalStockActivity = optionalStockActivity;
        initView(context);
    }

    /**
     * Used when inflated from a layout; optionalStockActivity stays null here.
     */
    public OptionalStockSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates the layout into this view itself, so the findViewById calls in initSpeedView
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.optional_speed,this);
        groupWindCodes = new ArrayList<String>();
        indicator = new int[]{
                1, 202, 75, 4, 131, 3, 81, 197, 5, 80,
                8, 136, 133, 59, 6, 7, 188, 187, 205, 191
        };
        optionalStockEdit = new OptionalStockEdit(context);
        // groupWindCodes must exist before initSpeedView, which reads its size.
        initSpeedView();
    }

    private void initSpeedView() {

        fixedScrollListView = findViewById(R.id.fixedView);
        fixedScrollListView.setOnScrollListener(this);
        fixedScrollListView.setScrollListener(this);
        fixedScrollListView.setTouchCancelListener(this);
        fixedScrollListView.setDividerHeight(0);
        progressView = findViewById(R.id.optional_speed_progressBar);

        titleView = findViewById(R.id.topTitleView);
        fixedScrollListView.setTitleView(titleView);

        // At this point visibleItemCount is 0 and the group list is empty, so min(0, 0) gives an
        // empty window rather than null.
        int subCount = Math.min(visibleItemCount, groupWindCodes.size());
        displayStock = new String[subCount];
        for (int i = 0; i < subCount; i++) {
            displayStock[i] = groupWindCodes.get(i);
        }



        // Set true so no onScroll subscribes before a group is loaded; initSpeedListView clears
        // it.
        init = true;
        if (adapter == null) {
            adapter = new OptionalAdapter(context, 0);
        }
        // The adapter made here is kept; the later paths only create one when it is missing.
        fixedScrollListView.setAdapter(adapter);
        adapter.setSpeedView(this);

        // The table stays hidden behind the spinner, and sorting stays off, until data is loaded.
        showProgressView();
        isCanSort = false;

        // Only children that are SortTextView fill a slot and get this view as their touch
        // listener; other children leave a null slot at their index.
        sortTextViews = new SortTextView[titleView.getChildCount()];
        for (int i = 0; i < sortTextViews.length; i++) {
            if (titleView.getChildAt(i) instanceof SortTextView) {
                sortTextViews[i] = ((SortTextView) titleView.getChildAt(i));
                sortTextViews[i].setTouchEventListener(this);
            }
        }

        // 标题栏各列对应的排序指标
        sortIndicators = new int[14];
        // Index i matches the i-th child of titleView, so sortable columns must sit at child
        // indices 0 to 13 in this order; for example a tap on child 1 ranks by indicator 80.
        sortIndicators[0] = 3;
        sortIndicators[1] = 80;
        sortIndicators[2] = 81;
        sortIndicators[3] = 8;
        sortIndicators[4] = 59;
        sortIndicators[5] = 188;
        sortIndicators[6] = 187;
        sortIndicators[7] = 205;
        sortIndicators[8] = 4;
        sortIndicators[9] = 5;
        sortIndicators[10] = 6;
        sortIndicators[11] = 7;
        sortIndicators[12] = 191;
        sortIndicators[13] = 197;

    }

    /**
     * Swaps the table for the spinner; closeProgressView does the reverse.
     */
    private void showProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (fixedScrollListView != null) {
            fixedScrollListView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a toast and hides the spinner when there is no network, and returns whether the
     * network is up.
     */
    private boolean checkNet() {
        if (!NetManager.isNetworkAvailable()) {
            ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
            closeProgressView();
            return false;
        }

        return true;
    }

    public void closeProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (fixedScrollListView != null) {
            fixedScrollListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Rows are counted only once the list has laid some out; the first such call after a reset
        // subscribes the window.
        if (fixedScrollListView.getLastVisiblePosition() > -1) {
            this.visibleItemCount = visibleItemCount;
            if (!init) {
                getSpeedOnScroll();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // On idle the window is resubscribed, except when deviceName is null or equals one of
            // these strings; then the delayed poll started by onTouchCancel is the path to
            // scrollEnd.
            if (StoreData.deviceName != null && !StoreData.deviceName.equals("MT870") && !StoreData.deviceName.equals("MI-ONE Plus,MT870,SONIC,ME632")) {
                scrollEnd();
            }
        } else if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

            // When a drag starts, the window is unsubscribed and stashed and displayStock is
            // emptied; the empty array tells onTouchCancel that a resubscribe is pending.
            getGroupInfoFromTcp(displayStock, null);
            tempDisplayStock = displayStock;
            displayStock = new String[0];
            if (adapter != null) {
                // adapter.setInit gets false when the network is up and true when it is not.
                if (NetManager.isNetworkAvailable()) {
                    adapter.setInit(false);
                } else {
                    adapter.setInit(true);
                }
            }
        }
    }

    @Override
    public void onTouchCancel() {
        // Acts only when a drag has emptied the window: it records the offset and starts the 500
        // ms poll handled by message 10.
        if (displayStock.length == 0) {
            scrollY = fixedScrollListView.getScrollY();
            handler.sendEmptyMessageDelayed(10, 500);
        }
    }

    

    /**
     * Rebuilds the window from the first visible row and resubscribes it. Example: 8 visible rows,
     * 20 codes and first visible row 5 give codes 5 to 12; if the drag's stash holds those same 8
     * codes, it is put back and subscribed again, otherwise the new codes are subscribed and the
     * current displayStock unsubscribed in one request.
     */
    private void scrollEnd() {
        
        firstPosition = fixedScrollListView.getFirstVisiblePosition();
        int count = Math.min(visibleItemCount, groupWindCodes.size());
        String[] windCodes = new String[count];
        boolean isSame = true;
        // The new window matches the stash only if its length and every code agree. In that case
        // the stash is put back and subscribed again.
        if(count != tempDisplayStock.length) isSame = false;
        for (int i = 0; i < count; i++) {
            // Slots whose index passes the end of the group stay null.
            if (firstPosition + i < groupWindCodes.size()) {
                windCodes[i] = groupWindCodes.get(firstPosition + i);
                if(count == tempDisplayStock.length){
                    if(!windCodes[i].equals(tempDisplayStock[i]))    isSame = false;
                }
            }
        }
        if (isSame) {
            displayStock = tempDisplayStock;
            if (displayStock.length > 0)
                getGroupInfoFromTcp(null, displayStock);
        } else {
            // displayStock is usually the empty array left by the drag, so the unsubscribe part is
            // then empty.
            String[] sub = displayStock;
            displayStock = windCodes;
            if (windCodes.length > 0)
                getGroupInfoFromTcp(sub, windCodes);
        }
        
        
    }

    /**
     * Needs the network and a built history list; touchedPos indexes speedHistory, so a position
     * past its end does nothing. When the frame value is not 3 and the row differs from the last
     * selected one, the trend view switches to this code. A second tap on the same row, or frame
     * 3, opens the detail page instead: FundActivity for fund codes ending in .OF, SpeedActivity
     * otherwise.
     */
    @Override
    public void onRowSelected(int touchedPos) {

        if (NetManager.isNetworkAvailable()) {
            if (speedHistory == null || speedHistory.size() == 0) return;
            OptionalStockHistoryModel model = null;
            if (speedHistory.size() > touchedPos) {

                model = speedHistory.get(touchedPos);
                if (model == null)
                    return;
                if(HDSession.getInstance().getOptionStockFrame() != 3 && adapter.prePosition != touchedPos){
                    // With no optionalStockActivity, this branch does nothing except the selection
                    // update after it.
                    if (optionalStockActivity != null){
                        unSubLastTrendStock();//取消上一个走势
                        showTrendStock = model.a;//更新要显示走势的wincode
                        optionalStockActivity.changeTrendView(model);

                    }
                }else if (WindCodeType.isFund(model.a)) {
                    if (model.a.endsWith(".of") || model.a.endsWith(".OF")) {
                        MainUIActivity.getMainController().pushView(new FundActivity(getContext(), model.a));
                    } else
                        MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), model.a));
                } else
                    MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), model.a));

                // Stored after the branch, so the next tap on this row takes the detail-page path.
                adapter.prePosition = touchedPos;
                adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Drops the subscription of the previous trend code only when it is not among the visible
     * rows, which still need its quotes. showTrendStock is emptied before the request so
     * filterDisplayTrendStock does not blank the code out of this very request.
     */
    private void unSubLastTrendStock(){

        if(showTrendStock == null || showTrendStock.length() <1 || displayStock == null || displayStock.length< 1)
            return;
        boolean isShowing = false;
        for(int i =0;i<displayStock.length;i++){
            if(showTrendStock.equals(displayStock[i])){
                isShowing = true;
                break;
            }
        }
        if(isShowing == false){
            String[] unSubStock = new String[]{showTrendStock};
            showTrendStock ="";
            getGroupInfoFromTcp(unSubStock,null);
        }
    }

    /**
     * Handles taps on header cells of type 0. If sorting is allowed, history is cleared and
     * sorting is blocked until the next snapshot: status 0 restores the group's own order and
     * reloads the list, any other status asks the server to rank. If sorting is not yet allowed,
     * the icons of this cell and of the previous sort cell are cleared, so no sort arrow shows
     * without a sort.
     */
    @Override
    public void touchEvent(View sender, MotionEvent event) {
        if (sender instanceof SortTextView && ((SortTextView) sender).getType() == 0) {

            if (isCanSort) {
                changeSpeedDataSource = false;
                if (speedHistory != null)
                    speedHistory.clear();
                isCanSort = false;
                if (((SortTextView) sender).getStatus() == 0) {
                    canSaveHistoryData = true;
                    isSort = false;
                    if (currentGroup != null) {
                        showProgressView();
                        groupWindCodes.clear();
                        // The old window is unsubscribed before groupWindCodes is refilled from
                        // the group records in their stored order.
                        getGroupInfoFromTcp(displayStock, null);
                        for (int i = 0; i < currentGroup.records.length; i++) {
                            groupWindCodes.add(currentGroup.records[i].windCode);
                        }
                        initSpeedListView();
                    }
                } else {
                    // A sorted view blocks history saving until status 0 restores the group order.
                    canSaveHistoryData = false;
                    clearOtherSortStatus(((SortTextView) sender));
                }
                // Remembered so a later refused tap can clear its icon.
                currentSortView = (SortTextView) sender;
            }else {
                if(currentSortView != null && currentSortView != sender){
                    currentSortView.clearIcon();
                }
                ((SortTextView) sender).clearIcon();
            }
        }
    }


    /**
     * 清除其他所有的的排序状态
     *
     * @param sortTextView
     */
    private void clearOtherSortStatus(SortTextView sortTextView) {
        // status is the tapped cell's direction and is sent with the ranking request; an empty
        // group returns before any icon is touched.
        int sortIndicator = 0, status = sortTextView.getStatus();
        if (groupWindCodes.size() == 0)
            return;
        // Finds the tapped cell's indicator and clears the icon of every other cell.
        for (int i = 0; i < sortTextViews.length; i++) {
            if (sortTextView == sortTextViews[i]) {
                sortIndicator = sortIndicators[i];
            } else {
                sortTextViews[i].clearIcon();
            }
        }

        if (currentGroup == null)
            return;
        isSort = true;
        // Every group code is sent, not just the visible window, so the reply gives a full ranked
        // order.
        String[] windCodes = new String[groupWindCodes.size()];
        for (int i = 0; i < groupWindCodes.size(); i++) {
            windCodes[i] = groupWindCodes.get(i);
        }


        if (windCodes != null && windCodes.length > 0) {
            showProgressView();
            // The whole group is ranked by the indicator of the tapped column in the tapped
            // direction, as one page (pages count from 0, as in MarketView). The reply arrives in
            // onMaskDataReceived with isSort set.
            Stock.StockRankRequest(currentGroup.sectorName,
                    windCodes,
                    groupWindCodes.size(),
                    0, sortIndicator, status, new NetCallerModel(""), this, -1);
        }

    }

    /**
     * 滚动后订阅当前可见股票的行情
     * 
     */
    private void getSpeedOnScroll() {

        // Setting init first means further onScroll calls do nothing until something clears it.
        init = true;
        firstPosition = 0;
        int subCount = Math.min(visibleItemCount, groupWindCodes.size());
        displayStock = new String[subCount];
        int first = 0;

        if (fixedScrollListView != null)
            first = fixedScrollListView.getFirstVisiblePosition();

        // Takes up to visibleItemCount codes from the first visible row, e.g. first row 3 with 6
        // visible rows gives codes 3 to 8; if the list ends first, the remaining slots stay null.
        for (int i = 0; i < subCount; i++) {
            if (first < groupWindCodes.size()) {
                displayStock[i] = groupWindCodes.get(first++);
            }
        }

        // Only subscribes here; nothing is unsubscribed on this path.
        if (adapter != null) {
            adapter.setInit(false);
            getGroupInfoFromTcp(null, displayStock);
        }
        // The widget's saved list is refreshed each time the window is subscribed this way.
        optionalStockEdit.saveOptionalStockForWidget();
    }

    /**
     * Builds one request that unsubscribes and subscribes together, with the shared indicator list
     * and this view as receiver. The result of checkNet is not used, so after the offline toast
     * the request is still queued. Nothing is sent when both arrays are null; exceptions are
     * printed and swallowed.
     */
    private void getGroupInfoFromTcp(String[] unsub, String[] sub) {
        try {
            checkNet();
            if (unsub != null || sub != null) {
                unsub = filterDisplayTrendStock(unsub);  //判断是否是当前显示的走势股票代码并进行过滤
                // The unsubscribe list passes through Skin.FilterStateSubCode; the subscribe list
                // is sent as given.
                TcpProcessor.getInstance().addEvent(new TcpRequestEvent(
                                Skin.FilterStateSubCode(unsub), sub, indicator, this),
                        new NetCallerModel(""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅数据或解除订阅前先过滤所有显示走势的股票wincode
     * @param unsub
     * @return
     */
    private String[] filterDisplayTrendStock(String[] unsub) {
        // Blanks only the first entry equal to showTrendStock, and does it in the caller's array
        // rather than a copy, so a field holding the same array, such as displayStock or
        // tempDisplayStock, sees the empty entry too.
        if(unsub == null || TextUtils.isEmpty(showTrendStock )){
            return unsub;
        }
        for(int i=0;i<unsub.length;i++){
            if(showTrendStock.equals(unsub[i])){
                unsub[i] = "";//现在跳到走势界面了这支股票不用取消订阅了
                return unsub;
            }
        }

        return unsub;
    }

    private void initSpeedHistoryData() {
        // Builds the list only when it is missing or empty, one model per group code in order, so
        // entries line up with rows; a non-empty list is kept as it is.
        if (speedHistory == null || speedHistory.size() == 0) {
            speedHistory = new ArrayList<OptionalStockHistoryModel>();

            for (int i = 0; i < groupWindCodes.size(); i++) {
                OptionalStockHistoryModel model = new OptionalStockHistoryModel();
                model.a = groupWindCodes.get(i);
                speedHistory.add(model);
            }
        }
    }

    @Override
    public boolean onMaskDataReceived(Object maskName, int packetId)
            throws Exception {

        // While a ranking is pending, a RealQuoteData reply unsubscribes the window, replaces
        // groupWindCodes with the ranked codes, and message 2 rebuilds the list on the handler's
        // thread. Other replies are ignored until then.
        if (isSort) {
            if (maskName instanceof RealQuoteData) {
                isSort = false;
                getGroupInfoFromTcp(displayStock, null);
                groupWindCodes.clear();
                Vector<RealQuoteItem> datas = ((RealQuoteData) maskName).RealQuoteList;
                for (int i = 0; i < datas.size(); i++) {
                    groupWindCodes.add(datas.get(i).WindCode);
                }
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }

        } else {
            if (maskName instanceof Vector) {
                Vector<RealQuoteItem> itemdatas = (Vector<RealQuoteItem>) maskName;
                // Otherwise only a snapshot with exactly one item per subscribed code is taken,
                // e.g. 8 items for an 8-code window: it allows sorting, creates the history list
                // if needed and is applied by message 1.
                if (itemdatas != null && itemdatas.size() == displayStock.length) {
                    isCanSort = true;
                    initSpeedHistoryData();
                    transformData(maskName);
                }
            }
        }

        // Returns false for every reply.
        return false;
    }

    /**
     * Pushed updates take the same path as snapshots, without the size check, and set the status
     * bar time in HH:mm form.
     */
    @Override
    public void onSubDataRecived(Vector vector) throws Exception {

        transformData(vector);
        WiAndroidAppDelegate.getMainController().updateStateInfo(TimeCalculate.getFormatTime("HH:mm"));
    }

    /**
     * Moves quote data onto the handler's thread as message 1.
     */
    private void transformData(Object vector) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = vector;
        handler.sendMessage(msg);
    }

    /**
     * 初始化个股页面
     */
    public void initPage() {


        // Loads the group at Skin.currentIndex from Skin.optionalGroupList; the size check keeps
        // the index inside the list, and without a valid group only prePosition is reset.
        groupNodeList = Skin.optionalGroupList;
        if (groupNodeList != null && groupNodeList.size() > 0 && groupNodeList.size() >= Skin.currentIndex + 1) {

            getGroupWindCodes(groupNodeList.get(Skin.currentIndex));

            currentGroup = groupNodeList.get(Skin.currentIndex);
            // The sector id is stored under dbCurrentId, so later saves and clears go to this
            // group's record.
            DBBase.getInstance().updateKeyValue(dbCurrentId, currentGroup.sectorId);
            Skin.currentOptionalGroup = currentGroup;


            if (Skin.currentOptionalGroup != null
                    && Skin.currentOptionalGroup.records != null
                    && Skin.currentOptionalGroup.records.length == 0) {
            }


            //判断创建的自选股里面的股票是否发生变化
            if ((speedHistory != null && currentGroup.records != null
                    && speedHistory.size() != currentGroup.records.length) || currentGroup.records == null) {
                // When the history length no longer matches the group's record count, or the group
                // has no records, the history is cleared so it is rebuilt from the next snapshot
                // and handed to the adapter again.
                if (speedHistory != null) {
                    speedHistory.clear();
                }
                changeSpeedDataSource = false;                


                if (currentGroup != null) {
                    //当前个股栏目的名字
                    Skin.currentSectionName = currentGroup.sectorName;
                }
            } else {
                // With the same length, the history is reordered to follow groupWindCodes,
                // matching codes case-insensitively; entries without a matching code are dropped.
                // For example history A, B, C with group order C, A, B becomes C, A, B.
                if (speedHistory != null) {
                    ArrayList<OptionalStockHistoryModel> speedTemp = new ArrayList<OptionalStockHistoryModel>();
                    for (String windCode : groupWindCodes) {
                        for (OptionalStockHistoryModel model : speedHistory) {
                            if (windCode.equalsIgnoreCase(model.a)) {
                                speedTemp.add(model);
                                break;
                            }
                        }
                    }
                    speedHistory = speedTemp;
                }
            }

            if (Skin.currentSectionName == null || Skin.currentSectionName.equals(""))
                if (currentGroup != null) {
                    Skin.currentSectionName = currentGroup.sectorName;
                }
            // The list is rebuilt before the group names are published to Skin.selfGroupNames.
            initSpeedListView();
            ArrayList<String> groupNames = new ArrayList<String>();
            for (int j = 0; j < groupNodeList.size(); j++) {
                groupNames.add(groupNodeList.get(j).sectorName);
            }
            Skin.selfGroupNames = groupNames;
        }
        // Selection returns to the first row on every call.
        adapter.prePosition=0;
    }

    /**
     * Refills groupWindCodes in place, leaving it empty for a null group or null records, then
     * publishes the codes to Skin.currentGroupCodes through Tool.translaListToString.
     */
    private void getGroupWindCodes(SelfStockTreeGroupModel group) {
        if (groupWindCodes == null)
            groupWindCodes = new ArrayList<String>();
        else
            groupWindCodes.clear();


        if (group != null && group.records != null) {
            for (int i = 0; i < group.records.length; i++) {
                groupWindCodes.add(group.records[i].windCode);
            }
        }

        Skin.currentGroupCodes = Tool.translaListToString(groupWindCodes);// 保存当前选中的自选组的股票

    }

    /**
     * 自选股列表数据
     */
    private void initSpeedListView() {
        if (groupWindCodes != null) {
            if (groupWindCodes.size() == 0) {
            }
            // Clearing init lets the next onScroll with laid-out rows subscribe the new window.
            init = false;
            System.out.println("initSpeedListView");
            closeProgressView();
            initSpeedList();
        }

    }

    private void initSpeedList() {
        if (adapter == null) {
            adapter = new OptionalAdapter(context, 0);
        }
        // Passes the codes, the history (which may be null) and titleView, then redraws.
        adapter.setData(groupWindCodes);
        adapter.setHistoryData(speedHistory);

        adapter.titleView = titleView;

        adapter.notifyDataSetChanged();
    }


    /**
     * Writes a new list holding the same model objects under the key built from bottomType,
     * speedTabType and the id read from dbCurrentId; skipped when there is no history or a sort is
     * in force.
     */
    public void saveSpeedToLocal() {
        if (speedHistory != null && speedHistory.size() > 0 && canSaveHistoryData) {
            currentId = DBBase.getInstance().getKeyValue(dbCurrentId);
            DBHistoryModel historyModel = new DBHistoryModel(bottomType, speedTabType, currentId);
            ArrayList<OptionalStockHistoryModel> tempSpeedHistory = new ArrayList<OptionalStockHistoryModel>();
            for (int i = 0; i < speedHistory.size(); i++) {
                tempSpeedHistory.add(speedHistory.get(i));
            }
            historyModel.setDataList(tempSpeedHistory);

            DBBase.getInstance().updateHistoryValue(historyModel);
        }

    }


    /**
     * 取消订阅
     */
    public void unSub() {
        // Unsubscribes the current window; also runs when the view is detached.
        getGroupInfoFromTcp(displayStock, null);
    }

    /**
     * 订阅数据
     */
    public void sub() {
        // Subscribes the current window again without changing it.
        getGroupInfoFromTcp(null, displayStock);
    }

    public void reset() {
        if (fixedScrollListView != null) {
            fixedScrollListView.reset();
        }
    }
    
    /**
     * Refreshes the list and clears init, so the next onScroll with rows subscribes the visible
     * window afresh.
     */
    public void subscribe() {
        if (fixedScrollListView != null) {

            fixedScrollListView.refreshList();
        }
        if(adapter != null) {
            init = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Quote subscriptions are released when the view leaves the window.
        super.onDetachedFromWindow();
        unSub();
    }

    /**
     * 切换自选股
     */
    public void switchSelfGroup(int j) {

        // Order matters: the old group's history is saved while dbCurrentId still holds the old
        // id, and unSub releases the old window because displayStock has not been replaced yet;
        // the new id is stored afterwards. init is cleared so the next onScroll subscribes the new
        // group's rows.
        showProgressView();

        clearAllSortStatus();
        saveSpeedToLocal();
        changeSpeedDataSource = false;
        isCanSort = false;

        if (speedHistory != null)
            speedHistory.clear();

        if (groupNodeList == null) {
            groupNodeList = Skin.optionalGroupList;
            Logger.getInstance().Write("VVVVVVVVV自选股组又为空VVVVVVVV");
        }
        if (groupNodeList != null) {
            // j must be a valid index into groupNodeList.
            currentGroup = groupNodeList.get(j);
            Logger.getInstance().Write("*******获取自选股组："+j+"***"+currentGroup.sectorName+"*****");
        }
        
        //当前选择的虚拟自选股
        Skin.currentOptionalGroup = currentGroup;
        if (currentGroup != null) {
            //当前个股栏目的名字
            Skin.currentSectionName = currentGroup.sectorName;
            Logger.getInstance().Write("speed:self stock:" + Skin.currentSectionName + " index:" + j);
            System.out.println("speed:self stock:" + Skin.currentSectionName + " index:" + j);
        }

        //将个股栏目所对应的windcode取出来
        getGroupWindCodes(currentGroup);

        unSub();

        firstPosition = 0;
        optionalStockEdit.saveOptionalStockForWidget();
        Skin.currentIndex = j;
        if (adapter == null) {
            adapter = new OptionalAdapter(context, 0);
        }
        adapter.setInit(false);
        if(currentGroup != null){
            DBBase.getInstance().updateKeyValue(dbCurrentId, currentGroup.sectorId);
        }
        init = false;
        closeProgressView();
        initSpeedList();
        adapter.prePosition = 0;
        // The list jumps back to the top for the new group.
        fixedScrollListView.setSelection(0);

    }

    /**
     * 自选股编辑
     */
    public void onEditSelfStock() {
        // 编辑自选股完毕


        Skin.editOptionalSotck = false;

        // Clears sort icons and both the stored and the in-memory history, then takes the edited
        // group from Skin.currentOptionalGroup. clearSpeedToLocal runs before the id update, so it
        // empties the record of whichever id is stored at that moment.
        clearAllSortStatus();

        changeSpeedDataSource = false;
        clearSpeedToLocal();

        if (speedHistory != null)
            speedHistory.clear();

        currentGroup = Skin.currentOptionalGroup;

        if (currentGroup != null) {
            DBBase.getInstance().updateKeyValue(dbCurrentId, currentGroup.sectorId);
            getGroupWindCodes(currentGroup);
        }


        if (adapter != null) {
            adapter.prePosition = 0;
        }
        // Cleared so the next onScroll subscribes the rows of the edited group.
        init = false;

        closeProgressView();

        initSpeedList();
    }

    /**
     * 清空自选股对应的行情和历史数据
     */
    private void clearSpeedToLocal() {
        // Overwrites the stored record for the current id with an empty list rather than deleting
        // it.
        currentId = DBBase.getInstance().getKeyValue(dbCurrentId);
        DBHistoryModel historyModel = new DBHistoryModel(bottomType, speedTabType, currentId);
        ArrayList<OptionalStockHistoryModel> tempSpeedHistory = new ArrayList<OptionalStockHistoryModel>();
        historyModel.setDataList(tempSpeedHistory);
        DBBase.getInstance().updateHistoryValue(historyModel);
    }

    /**
     * Run on group switch and edit so no sort arrow carries over from the previous order.
     */
    private void clearAllSortStatus() {
        if (sortTextViews != null && sortTextViews.length > 0) {
            for (int i = 0; i < sortTextViews.length; i++) {
                sortTextViews[i].clearIcon();
            }
        }
    }

}
