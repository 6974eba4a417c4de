/*
 * Builds the rows of a quote list from MarketDBModel records, whose fields are strings of the form
 * "text,color". getView binds one row: it inflates view_layout once per recycled view and keeps
 * its child views in a ViewHolder. When isNeedDisplayHistory is set, it fills the horizontal
 * TextView columns in an order chosen by groupID. Flags set beforehand (gone, isGlobal,
 * isChildList) decide whether the expand control is looked up and shown. titleView, if set,
 * supplies the horizontal scroll offset that every row copies so the columns line up with the
 * header. Row count and content come only from the list given to setDBData.
 */
package wind.android.activity.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wind.adf.R;
import wind.android.activity.market.model.MarketDBModel;
import wind.android.activity.market.model.MarketModel;
import wind.android.util.XmlAssist;

/**
 * 行情报价页面单个Cell数据
 */
public class MarketListAdapter extends BaseAdapter {

    /**
     * Only used to fetch the row background color; when it is null the background is left as
     * inflated or as it was last set.
     */
    private Context mContext;
    /**
     * Each bound row scrolls its column container to this view's current scrollX.
     */
    public View titleView;// 滑动同步的容器
    /**
     * A value of -1 makes getDBConvertView return null instead of inflating a row.
     */
    public int view_layout;// 绘制模板
    private LayoutInflater mInflater;
    private List<MarketModel> dataList;
    private List<MarketDBModel> dbList;
    /**
     * Read only when isGlobal is false; global rows leave the expand control alone.
     */
    private boolean isChildList = false;// 是否为child列表，是则展开按钮失效
    /**
     * True skips looking up the expand views, so they stay null in the holder and every later
     * expand step is skipped by its null check.
     */
    private boolean gone = false;// 是否有展开说明
    private boolean isGlobal = false;// 用于判断当前TAB是不是港股＋美股
    private List<String> windcodes;// 全球行情的windcode
    private View.OnClickListener expandListener;// 展开listener
    private boolean isNetWorkOK = false;// 网络是否有问题
    private boolean isTCPRequest = false;// 是否是TCP全球涨幅榜请求
    /**
     * When false, a bind sets only the name, the code, the background and the scroll; the column
     * cells keep whatever they last showed.
     */
    private boolean isNeedDisplayHistory = false;// 判断是否需要实时历史显示，则重绘
    private int tabID = 0;// 全球行情，Tab标示
    /**
     * Picks the column order in getDBConvertView: 0 and 1 each have their own layout of cells,
     * while the default -1 or any other value fills no cells at all.
     */
    private int groupID = -1;// Group标示
    private int childID = -1;// child标示
    /**
     * Overwritten on every inflation with that layout's child count, so it reflects the most
     * recently created row.
     */
    private int count = 0;// 模板中view的个数
    private boolean isClockRank = false; // 判断global龙虎榜中的Cell  请求是否为实时
    private int stocktype;// 当前tab取类型,用于判断展开还是不展开
    private int cellcount;// 同步cell的个数
    private int color_1 = 0xff111114;
    private int color_2 = 0xff171619;

    /**
     * 行情报价界面单个Cell
     */
    public MarketListAdapter(Context context, List<MarketModel> listData,
                             int view_layout) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = listData;
        this.view_layout = view_layout;
    }

    public int getTabID() {
        return tabID;
    }

    public void setTabID(int tabID) {
        this.tabID = tabID;
    }

    public boolean isNeedDisplayHistory() {
        return isNeedDisplayHistory;
    }

    public void setNeedDisplayHistory(boolean isNeedDisplayHistory) {
        this.isNeedDisplayHistory = isNeedDisplayHistory;
    }

    public boolean isTCPRequest() {
        return isTCPRequest;
    }

    public void setTCPRequest(boolean isTCPRequest) {
        this.isTCPRequest = isTCPRequest;
    }

    /**
     * The group set here is what getDBConvertView switches on to choose the column set.
     */
    public void setID(int group, int child) {
        this.groupID = group;
        this.childID = child;
    }

    public boolean isNetWorkOK() {
        return isNetWorkOK;
    }

    public void setNetWorkOK(boolean isNetWorkOK) {
        this.isNetWorkOK = isNetWorkOK;
    }

    public boolean isGone() {
        return gone;
    }

    public void setGone(boolean gone) {
        this.gone = gone;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public List<String> getWindcodes() {
        return windcodes;
    }

    public void setWindcodes(List<String> windcodes) {
        this.windcodes = windcodes;
    }

    public boolean isChildList() {
        return isChildList;
    }

    public void setIsChildList(boolean isChildList) {
        this.isChildList = isChildList;
    }

    public View.OnClickListener getExpandListener() {
        return expandListener;
    }

    public void setExpandListener(
            android.view.View.OnClickListener expandListener) {
        this.expandListener = expandListener;
    }

    public int getView_layout() {
        return view_layout;
    }

    public void setView_layout(int view_layout) {
        this.view_layout = view_layout;
    }

    public void setData(List<MarketModel> listData) {
        this.dataList = listData;
    }

    /**
     * 龙虎榜之类的设置值
     *
     * @param listData
     */
    public void setDBData(List<MarketDBModel> listData) {
        // getCount and getView read only this list, so the list shows no rows until it is set.
        this.dbList = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dbList == null ? 0 : dbList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through the adapter; every position yields null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isClockRank() {
        return isClockRank;
    }

    public void setClockRank(boolean isClockRank) {
        this.isClockRank = isClockRank;
    }

    public int getStocktype() {
        return stocktype;
    }

    public void setStocktype(int stockype) {
        this.stocktype = stockype;
    }

    public int getCellcount() {
        return cellcount;
    }

    public void setCellcount(int cellcount) {
        this.cellcount = cellcount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no records the given convertView is returned unchanged, which may be null.
        if (dbList == null || dbList.size() == 0) {
            return convertView;
        }
        else
            return getDBConvertView(position, convertView);
    }

    /**
     * 分割字符串，格式为"值,颜色"，逗号分隔
     */
    private View getDBConvertView(int position, View convertView) {
        // A null record produces a null row view rather than a blank one.
        MarketDBModel rank = dbList.get(position);
        if (rank == null) {
            return null;
        }

        ViewHolder holder;

        // Cell创建模型
        if (convertView == null) {
            holder = new ViewHolder();
            // -1 means no template; the freshly created holder is dropped and null returned.
            if (view_layout == -1) {
                return null;
            }
            convertView = mInflater.inflate(view_layout, null);
            // optionalMainView is the horizontally scrolling container whose children become the
            // data columns and whose scroll is synced with titleView.
            holder.linearLayout = convertView
                    .findViewById(R.id.optionalMainView);
            if (!gone) {// 判断是否有展开说明
                holder.button_expand = convertView
                        .findViewById(R.id.button_expand);
                holder.layout_expand = convertView
                        .findViewById(R.id.layout_expand);
            }
            // 获取view的个数
            count = holder.linearLayout.getChildCount();
            holder.filedviews = new TextView[count];
            for (int i = 0; i < count; i++) {
                // Every child must be a TextView or this cast throws; filedviews keeps the
                // layout's child order, so index 0 is the first column.
                TextView textView = (TextView) holder.linearLayout
                        .getChildAt(i);
                holder.filedviews[i] = textView;
            }
            holder.stockName = convertView
                    .findViewById(R.id.stock_name);
            holder.wind_code = convertView
                    .findViewById(R.id.windcode);
            holder.layout_name = convertView
                    .findViewById(R.id.layout_name);
            // The holder rides on the view, so a recycled convertView skips inflation and every
            // findViewById.
            convertView.setTag(holder);// 为View 设置标签
        } else {// Cell复用
            holder = (ViewHolder) convertView.getTag();
        }

        // Done on every bind, not only on creation, so the background is reset each time a view is
        // reused.
        if (mContext != null)
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    R.color.new_background));

        // Rewritten on every bind because a recycled view would otherwise still carry the position
        // of the row it showed before.
        if (holder.layout_expand != null)
            holder.layout_expand.setTag(Integer.valueOf(position));// 设置ID

        // rank was checked for null earlier, so the holder's code is always replaced with this
        // record's code.
        if (rank != null)
            holder.windcode = rank.getWindcode();

        // Global lists never touch the expand control here, so it keeps the enabled state and
        // visibility it had before this bind.
        if (isGlobal == false) {// 港股＋美股，不是
            // Both branches set enabled and visibility together so a recycled row never keeps the
            // other list type's state.
            if (isChildList) {// 是child
                if (holder.layout_expand != null) {
                    holder.layout_expand.setEnabled(false);
                    holder.layout_expand.setVisibility(View.INVISIBLE);// 展开按钮失效
                }
            } else {// 不是child按钮
                if (holder.layout_expand != null) {
                    holder.layout_expand.setEnabled(true);
                    holder.layout_expand.setVisibility(View.VISIBLE);// 展开按钮生效
                }
            }
        }

        if (isGlobal) {
            holder.stockName.setText(XmlAssist.ToDBC(rank.getStockname()));// 港股＋美股，转换字符宽度
        } else {
            holder.stockName.setText(rank.getStockname());
        }

        // Shows the code just copied into the holder, keeping the visible code and holder.windcode
        // in step.
        holder.wind_code.setText(holder.windcode);

        // Each field is split on commas: part 0 becomes the text and part 1 is parsed as a decimal
        // int color. For example, "12.34,-65536" shows 12.34 in 0xffff0000. A null field shows
        // "--" in 0xffeeeeee. A field without a second part, such as "12.34" or "12.34," (split
        // drops the trailing empty part), leaves the cell as it was, which on a recycled row is
        // another stock's value.
        if (isNeedDisplayHistory) {// 判断是否需要实时更新
            String strText[] = null;
            // Group 0 fills cells 0 to 10 and group 1 fills cells 0 to 13, so the template for
            // each group needs at least that many TextView children.
            switch (groupID) {
                case 0:

                    // strText is reused for every field below, so its contents change as each
                    // field is split.
                    strText = null;
                    // 现价＋颜色，用逗号分割
                    String newPrice = rank.getNewPrice();
                    // Splitting the price is delayed: its cell is written only inside the change
                    // branches below.
                    if (newPrice == null) {
                        holder.filedviews[0].setText("--");
                        holder.filedviews[0].setTextColor(0xffeeeeee);
                    } else {
                        strText = newPrice.split(",");
                    }

                    // The price parts must be written to cell 0 before the change value is split
                    // into the same strText, which is why both branches below repeat that write
                    // before touching cell 1.
                    String changevalue = rank.getChange();
                    if (changevalue == null) {
                        // Writes the pending price parts; a price with no color part leaves cell 0
                        // untouched.
                        if (strText != null && strText.length > 1) {
                            holder.filedviews[0].setText(strText[0]);
                            holder.filedviews[0]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                        holder.filedviews[1].setText("--");
                        holder.filedviews[1].setTextColor(0xffeeeeee);
                    } else {
                        if (strText != null && strText.length > 1) {
                            holder.filedviews[0].setText(strText[0]);
                            holder.filedviews[0]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                        // From here strText holds the change parts; a value like "1,234,-65536"
                        // would split into three, showing "1" with color 234, so text containing
                        // commas does not display correctly.
                        strText = changevalue.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[1].setText(strText[0]);
                            holder.filedviews[1]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // Cells 2 to 4 hold the change rate, volume and total amount in both groups.
                    String changerate = rank.getChangeRate();
                    if (changerate == null) {
                        holder.filedviews[2].setText("--");
                        holder.filedviews[2].setTextColor(0xffeeeeee);
                    } else {
                        strText = changerate.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[2].setText(strText[0]);
                            holder.filedviews[2]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // A color written as an unsigned value such as 4294901760 is outside int range
                    // and makes parseInt throw NumberFormatException, so the color part must be
                    // the signed form, here -65536.
                    String volumn = rank.getVolumn();
                    if (volumn == null) {
                        holder.filedviews[3].setText("--");
                        holder.filedviews[3].setTextColor(0xffeeeeee);
                    } else {
                        strText = volumn.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[3].setText(strText[0]);
                            holder.filedviews[3]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // Cell 4 is the total amount in both groups.
                    String totalAmount = rank.getTotalAmount();
                    if (totalAmount == null) {
                        holder.filedviews[4].setText("--");
                        holder.filedviews[4].setTextColor(0xffeeeeee);
                    } else {
                        strText = totalAmount.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[4].setText(strText[0]);
                            holder.filedviews[4]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // From cell 5 on, group 0 runs previous close, open, high, low, five-day
                    // change and change since year start, ending at cell 10.
                    String preClose = rank.getPreClose();
                    if (preClose == null) {
                        holder.filedviews[5].setText("--");
                        holder.filedviews[5].setTextColor(0xffeeeeee);
                    } else {
                        strText = preClose.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[5].setText(strText[0]);
                            holder.filedviews[5]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // Cell 6 is today's open in group 0; group 1 uses cell 6 for the hand-change
                    // rate.
                    String todayOpen = rank.getTodayOpen();
                    if (todayOpen == null) {
                        holder.filedviews[6].setText("--");
                        holder.filedviews[6].setTextColor(0xffeeeeee);
                    } else {
                        strText = todayOpen.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[6].setText(strText[0]);
                            holder.filedviews[6]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // Cells 7 and 8 take today's high and low in group 0; group 1 puts them at 10
                    // and 11.
                    String todayHigh = rank.getTodayHigh();
                    if (todayHigh == null) {
                        holder.filedviews[7].setText("--");
                        holder.filedviews[7].setTextColor(0xffeeeeee);
                    } else {
                        strText = todayHigh.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[7].setText(strText[0]);
                            holder.filedviews[7]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    String todayLow = rank.getTodayLow();
                    if (todayLow == null) {
                        holder.filedviews[8].setText("--");
                        holder.filedviews[8].setTextColor(0xffeeeeee);
                    } else {
                        strText = todayLow.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[8].setText(strText[0]);
                            holder.filedviews[8]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // The five-day change goes to cell 9 here and to cell 12 in group 1.
                    String change5Day = rank.getChange5Day();
                    if (change5Day == null) {
                        holder.filedviews[9].setText("--");
                        holder.filedviews[9].setTextColor(0xffeeeeee);
                    } else {
                        strText = change5Day.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[9].setText(strText[0]);
                            holder.filedviews[9]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // Cell 10 is the last cell group 0 writes, so a template with exactly 11
                    // columns is enough for this group.
                    String changeyearbegain = rank.getChangeYearBegin();
                    if (changeyearbegain == null) {
                        holder.filedviews[10].setText("--");
                        holder.filedviews[10].setTextColor(0xffeeeeee);
                    } else {
                        strText = changeyearbegain.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[10].setText(strText[0]);
                            holder.filedviews[10]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    break;
                // Cells 0 to 4 match group 0; three more fields (liang bi, hand-change rate, pee)
                // take cells 5 to 7, and the fields from previous close onward shift three places
                // to 8 through 13.
                case 1:

                    // Cleared so that a null price cannot reuse parts left from an earlier split.
                    strText = null;
                    newPrice = rank.getNewPrice();
                    if (newPrice == null) {
                        holder.filedviews[0].setText("--");
                        holder.filedviews[0].setTextColor(0xffeeeeee);
                    } else {
                        strText = newPrice.split(",");
                    }

                    changevalue = rank.getChange();
                    if (changevalue == null) {
                        if (strText != null && strText.length > 1) {
                            holder.filedviews[0].setText(strText[0]);
                            holder.filedviews[0]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                        holder.filedviews[1].setText("--");
                        holder.filedviews[1].setTextColor(0xffeeeeee);
                    } else {
                        if (strText != null && strText.length > 1) {
                            holder.filedviews[0].setText(strText[0]);
                            holder.filedviews[0]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                        strText = changevalue.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[1].setText(strText[0]);
                            holder.filedviews[1]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    changerate = rank.getChangeRate();
                    if (changerate == null) {
                        holder.filedviews[2].setText("--");
                        holder.filedviews[2].setTextColor(0xffeeeeee);
                    } else {
                        strText = changerate.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[2].setText(strText[0]);
                            holder.filedviews[2]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    volumn = rank.getVolumn();
                    if (volumn == null) {
                        holder.filedviews[3].setText("--");
                        holder.filedviews[3].setTextColor(0xffeeeeee);
                    } else {
                        strText = volumn.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[3].setText(strText[0]);
                            holder.filedviews[3]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    totalAmount = rank.getTotalAmount();
                    if (totalAmount == null) {
                        holder.filedviews[4].setText("--");
                        holder.filedviews[4].setTextColor(0xffeeeeee);
                    } else {
                        strText = totalAmount.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[4].setText(strText[0]);
                            holder.filedviews[4]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // First of the three fields only group 1 shows, placed where group 0 shows the
                    // previous close.
                    String liangbi = rank.getLiangBi();
                    if (liangbi == null) {
                        holder.filedviews[5].setText("--");
                        holder.filedviews[5].setTextColor(0xffeeeeee);
                    } else {
                        strText = liangbi.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[5].setText(strText[0]);
                            holder.filedviews[5]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // The hand-change rate takes cell 6, which holds today's open in group 0.
                    String changehandrate = rank.getChangeHandRate();
                    if (changehandrate == null) {
                        holder.filedviews[6].setText("--");
                        holder.filedviews[6].setTextColor(0xffeeeeee);
                    } else {
                        strText = changehandrate.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[6].setText(strText[0]);
                            holder.filedviews[6]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // Pee goes to cell 7, the last of the three inserted cells.
                    String pee = rank.getPee();
                    if (pee == null) {
                        holder.filedviews[7].setText("--");
                        holder.filedviews[7].setTextColor(0xffeeeeee);
                    } else {
                        strText = pee.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[7].setText(strText[0]);
                            holder.filedviews[7]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // Previous close moves to cell 8 here, three places after its group 0 cell.
                    preClose = rank.getPreClose();
                    if (preClose == null) {
                        holder.filedviews[8].setText("--");
                        holder.filedviews[8].setTextColor(0xffeeeeee);
                    } else {
                        strText = preClose.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[8].setText(strText[0]);
                            holder.filedviews[8]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // Today's open is shown in cell 9.
                    todayOpen = rank.getTodayOpen();
                    if (todayOpen == null) {
                        holder.filedviews[9].setText("--");
                        holder.filedviews[9].setTextColor(0xffeeeeee);
                    } else {
                        strText = todayOpen.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[9].setText(strText[0]);
                            holder.filedviews[9]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // Today's high and low take cells 10 and 11.
                    todayHigh = rank.getTodayHigh();
                    if (todayHigh == null) {
                        holder.filedviews[10].setText("--");
                        holder.filedviews[10].setTextColor(0xffeeeeee);
                    } else {
                        strText = todayHigh.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[10].setText(strText[0]);
                            holder.filedviews[10]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    todayLow = rank.getTodayLow();
                    if (todayLow == null) {
                        holder.filedviews[11].setText("--");
                        holder.filedviews[11].setTextColor(0xffeeeeee);
                    } else {
                        strText = todayLow.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[11].setText(strText[0]);
                            holder.filedviews[11]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }

                    // The five-day change goes to cell 12.
                    change5Day = rank.getChange5Day();
                    if (change5Day == null) {
                        holder.filedviews[12].setText("--");
                        holder.filedviews[12].setTextColor(0xffeeeeee);
                    } else {
                        strText = change5Day.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[12].setText(strText[0]);
                            holder.filedviews[12]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    // Cell 13 is the last cell group 1 writes, so its template needs at least 14
                    // TextView children or binding throws ArrayIndexOutOfBoundsException.
                    changeyearbegain = rank.getChangeYearBegin();
                    if (changeyearbegain == null) {
                        holder.filedviews[13].setText("--");
                        holder.filedviews[13].setTextColor(0xffeeeeee);
                    } else {
                        strText = changeyearbegain.split(",");

                        if (strText != null && strText.length > 1) {
                            holder.filedviews[13].setText(strText[0]);
                            holder.filedviews[13]
                                    .setTextColor(Integer.parseInt(strText[1]));
                        }
                    }
                    break;
                // Any other groupID, including the default -1, leaves every column cell as it was.
                default:
                    break;
            }
        }

        // Rows are created after the header may already be scrolled, so each bind copies the
        // header's horizontal offset; a recycled row still holding an old offset is moved to the
        // current one.
        if (titleView != null) {
            int marketInfoX = titleView.getScrollX();
            int optionalInfoX = holder.linearLayout.getScrollX();
            if (optionalInfoX != marketInfoX)
                holder.linearLayout.scrollTo(marketInfoX, 0);// 同步滑动
        }
        // The view id becomes the row position and changes whenever the view is reused for another
        // position.
        convertView.setId(position);
        return convertView;
    }

    /**
     * holder的view
     */
    public final class ViewHolder {
        /**
         * Name and code views found by id in the template, outside the scrolling column container.
         */
        public TextView stockName, wind_code;// 名字,windcode
        public LinearLayout linearLayout;// 滑动容器
        /**
         * Looked up only when gone is false; otherwise it stays null.
         */
        public ImageView button_expand;// 控制加号
        public float stockStop;// float 停牌价格
        public double prevclose;// 昨收盘
        public String name;
        /**
         * Replaced from the record on every bind before being shown in wind_code.
         */
        public String windcode;
        public String tradeTime;// 成交时间
        public int itemIndex;// 当前位置
        private LinearLayout layout_name;
        public TextView newPrice, change, changeRange, totalAmount,
                changeyearbegain, dipee;
        /**
         * Looked up only when gone is false; when present, it carries the row position as its tag
         * and its enabled state and visibility follow isChildList.
         */
        public LinearLayout layout_expand;// 展开按钮容器
        /**
         * Holds the column container's children in layout order, sized at inflation to the
         * template's child count; the index used for each field depends on groupID.
         */
        public TextView[] filedviews;// 动态加的view数组容器
    }

}
