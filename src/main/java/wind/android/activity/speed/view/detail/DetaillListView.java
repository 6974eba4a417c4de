/*
 * Builds a rolling list of at most 24 trade-detail rows and shows it through a
 * DetaillListViewAdapter bound to the given ListView. Rows come either from intraday batches or
 * from single real-time quotes (updateTranim). Each source appends to listData, then posts a
 * type-0 TCPInvokeType through the main controller, so the adapter is refreshed on the main thread
 * in InvokeOnMainThread(Object). The same list object is handed over rather than a copy, and the
 * adapter copies its contents when the message is handled. clean() clears everything through a
 * type-10 message. After dispose() the list is null, so no update method may run.
 */
package wind.android.activity.speed.view.detail;

import activity.MainUIActivity;

import android.text.TextUtils;
import android.widget.ListView;

import datamodel.TCPInvokeType;
import datamodel.network.CommonFunc;
import datamodel.network.DealIntradayData;
import datamodel.network.RealQuoteItem;
import datamodel.network.TransactionDetailData;
import datamodel.speed.SecType;

import java.util.LinkedList;
import java.util.List;

import listener.InvokeOnMainThreadListener;

import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.drawhelp.SpeedHelp;
import wind.android.util.CompareState;
import wind.android.util.Tool;

public class DetaillListView implements InvokeOnMainThreadListener {

    private DetaillListViewAdapter adapter;

    private String nowPrice;

    private String volume;

    private String amount;

    private boolean isBS;

    private CompareState priceUpDown;

    /**
     * Reference price for colouring rows; while it is 0 (never set), the up/down comparison is
     * skipped and priceUpDown stays null on batch rows.
     */
    private float yesPrice;

    private List<DetaillListViewItem> listData;

    /**
     * time and nowPrice are not reset by updateTranim, so a quote lacking those indicators reuses
     * the previous values.
     */
    private String time;

    private ListView listView;

    public DetaillListView(ListView listView) {
        clearData();
        this.listView = listView;
        this.adapter = new DetaillListViewAdapter(listView.getContext());
        initData();
        this.listView.setAdapter(adapter);
    }


    private void initData() {
        // Capped at 24 rows; when a 25th row is added, the oldest is dropped.
        listData = new MaxLinkedList<DetaillListViewItem>(24){
            @Override
            public boolean add(DetaillListViewItem object) {
                // Exchange-traded rows carry a windCode; one whose rang and price both match the
                // last row is rejected and add returns false, e.g. last "10.50"/"30" then the same
                // again. Batch rows have no windCode and are always appended.
                if (size() > 0) {
                    DetaillListViewItem last = getLast();
                    if (object.windCode != null && SecType.isExchange(WindCodeType.getSecurityTypeStr(object.windCode))
                            && last != null && object != null 
                            && isEqual(last.rang, object.rang)
                            && isEqual(last.price, object.price))
                    {
                        return false;
                    }
                }
                return super.add(object);
            }


            // Null-safe string equality: two nulls are equal, and one null against a non-null
            // value is not.
            private boolean isEqual(String str1, String str2) {
                if (str1 == null && str2 == null) {
                    return true;
                }

                if (str1 != null) {
                    return str1.equals(str2);
                }

                if (str2 != null) {
                    return str2.equals(str1);
                }

                return false;
            }
        };
    }


    @Deprecated
    public void upDateSubTransactionDetailData(TransactionDetailData tranData, int len) {
        byte[] isBuys = tranData.isBuys;
        // Uses the first non-null series among cjes, ccls and cjls, and takes its length as the
        // row count.
        double[] arrayDouble = null;
        if (tranData.cjes != null) {
            arrayDouble = tranData.cjes;
        } else if (tranData.ccls != null) {
            arrayDouble = tranData.ccls;
        } else if (tranData.cjls != null) {
            arrayDouble = tranData.cjls;
        }
        if (arrayDouble != null && arrayDouble.length > 0) {

            // times, nowPrices and isBuys are read at the same index, so each must be at least as
            // long as the chosen series.
            for (int i = 0; i < arrayDouble.length; i++) {
                DetaillListViewItem itemTable = new DetaillListViewItem();

                itemTable.time = CommonFunc.fixTimeWithSecond(tranData.times[i]);
                itemTable.price = CommonFunc.floatFormat(tranData.nowPrices[i], len);
                // The series value is divided by 100 before formatting, e.g. 3500 becomes 35.
                itemTable.rang = CommonFunc.fixText(arrayDouble[i] / 100, len);
                itemTable.updown = isBuys[i] != 0;

                listData.add(itemTable);
            }
            // The whole capped list is sent, not just the new rows, so the adapter replaces its
            // contents on each update.
            MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(0, listData));

        }
    }


    public void upDateSubTransactionDetailData(DealIntradayData tranData, int len, boolean isBaseFx) {
        // isBaseFx rows hide the direction icon and leave rang and updown unset, so deltavVolume
        // is not required for them.
        if (isBaseFx) {
            if (adapter != null)
                adapter.setHiddImage(true);
            if (tranData.newValue == null || tranData.tradeTime == null)
                return;
        } else {
            if (tranData.newValue == null || tranData.tradeTime == null || tranData.deltavVolume == null)
                return;
        }
        for (int i = 0; i < tranData.newValue.length; i++) {
            DetaillListViewItem itemTable = new DetaillListViewItem();
            StringBuffer sb = new StringBuffer();

            itemTable.time = CommonFunc.fixTimeWithSecond((int) (tranData.tradeTime[i]));
            // At least two decimals are shown, so a len of 0 or 1 formats with 2.
            itemTable.price = Tool.fixTText(tranData.newValue[i], len < 2 ? 2 : len);
            if (!isBaseFx) {
                // Volume is shown in hundreds, rounded: 1250 gives 12.5, which becomes 13.
                itemTable.rang = Math.round(tranData.deltavVolume[i] / 100.0f) + "";
                // Without a dealDirection array, every row is marked as not down (false).
                itemTable.updown = tranData.dealDirection != null ? tranData.dealDirection[i] != 0 : false;
            }

            // The formatted price string is parsed back to a float to compare it with yesPrice.
            if (yesPrice != 0 && itemTable.price != null && itemTable.price.length() > 0) {
                itemTable.priceUpDown = CompareState.compareValue(Float.valueOf(itemTable.price), yesPrice);
            }
            listData.add(itemTable);
        }
        MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(0, listData));

    }


    @Deprecated
    public void upDateSubTransactionDetailDataF5(TransactionDetailData tranData, int len) {
        if (adapter != null)
            adapter.setHiddImage(true);
        byte[] isBuys = tranData.isBuys;

        // Unlike the non-F5 variant, the series value is formatted as is, not divided by 100, and
        // no direction is set.
        double[] arrayDouble = null;//combin成交量
        if (tranData.cjes != null)//combin成交额
            arrayDouble = tranData.cjes;
        else if (tranData.ccls != null)//combin持仓量
            arrayDouble = tranData.ccls;
        else if (tranData.cjls != null)
            arrayDouble = tranData.cjls;

        if (arrayDouble != null && arrayDouble.length > 0) {

            for (int i = 0; i < arrayDouble.length; i++) {
                DetaillListViewItem itemTable = new DetaillListViewItem();

                itemTable.time = CommonFunc.fixTimeWithSecond(tranData.times[i]);
                itemTable.price = CommonFunc.floatFormat(tranData.nowPrices[i], len);
                itemTable.rang = CommonFunc.fixText(arrayDouble[i], len);

                listData.add(itemTable);
            }

            MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(0, listData));
        }
    }


    public void upDateSubTransactionDetailDataF5(DealIntradayData tranData, int len) {
        if (adapter != null)
            adapter.setHiddImage(true);

        // F5 rows take rang from deltaAmount with len decimals and never set updown.
        if (tranData.newValue == null || tranData.tradeTime == null || tranData.deltaAmount == null)
            return;
        for (int i = 0; i < tranData.newValue.length; i++) {
            DetaillListViewItem itemTable = new DetaillListViewItem();
            itemTable.time = CommonFunc.fixTimeWithSecond((int) (tranData.tradeTime[i]));
            itemTable.price = Tool.fixTText(tranData.newValue[i], len < 2 ? 2 : len);
            itemTable.rang = CommonFunc.fixText(tranData.deltaAmount[i], len);

            if (yesPrice != 0 && itemTable.price != null && itemTable.price.length() > 0) {
                itemTable.priceUpDown = CompareState.compareValue(Float.valueOf(itemTable.price), yesPrice);
            }
            listData.add(itemTable);
        }
        MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(0, listData));

    }


    private void clearData() {
        // Empty strings, rather than null, let updateTranim test each field with length() without
        // null checks.
        nowPrice = "";
        volume = "";
        amount = "";
        isBS = false;
        priceUpDown = CompareState.LOW;
        time = "";
    }


    public void setYesPrice(float yesPrice) {
        this.yesPrice = yesPrice;
    }


    public void updateTranim(RealQuoteItem quoteItem, int length, boolean isBaseFx) {
        amount = "";
        volume = "";
        // indicators and value are parallel arrays: each code selects which field its value fills,
        // and unknown codes are ignored.
        for (int i = 0; i < quoteItem.indicators.length; i++) {
            switch (quoteItem.indicators[i]) {

                case 2:
                    time = CommonFunc.fixTimeWithSecond((int) quoteItem.value[i]);
                    break;
                case 3:
                    nowPrice = String.valueOf(quoteItem.value[i]);
                    break;
                case 9:
                    amount = CommonFunc.fixTText(quoteItem.value[i], length);
                    break;
                case 10:
                    // When getExange returns 100, the volume is shown in hundreds, e.g. 12345
                    // gives 123; otherwise it is formatted with no decimals.
                    if (SpeedHelp.getExange(quoteItem.SecType, quoteItem.WindCode) == 100f) {
                        volume = Math.round(quoteItem.value[i] / 100) + "";
                    } else {
                        volume = CommonFunc.fixTText(quoteItem.value[i], 0);
                    }
                    break;
                case 56:
                    if (quoteItem.value[i] == 0.0) {
                        isBS = false;
                    } else {
                        isBS = true;
                    }
                    break;
            }
        }
        //新添加明细最近一个的价格状态（同当前报价/最后一笔条目）
        if (yesPrice != 0 && nowPrice != null && nowPrice.length() > 0) {
            priceUpDown = CompareState.compareValue(Float.valueOf(nowPrice), yesPrice);
        } else if (listData != null && listData.size() > 0) {
            priceUpDown = ((LinkedList<DetaillListViewItem>) listData).getLast().priceUpDown;
        }

        // Without a quoted price, the last row's price is reused, expanding a 万 or 亿 suffix:
        // "1.5万" becomes 15000.0, so that Float.valueOf can parse it below.
        if (TextUtils.isEmpty(nowPrice) && listData.size() > 0) {
            nowPrice = ((LinkedList<DetaillListViewItem>) listData).getLast().price;

            int index = nowPrice.indexOf("万");
            if (index != -1) {
                nowPrice = String.valueOf(Float.valueOf(nowPrice.substring(0, index)) * 10000.0);
            } else {
                index = nowPrice.indexOf("亿");
                if (index != -1) {
                    nowPrice = String.valueOf(Float.valueOf(nowPrice.substring(0, index)) * 1E8);
                }
            }
        }

        // A row is only added when price and time are known and, except for isBaseFx, an amount or
        // volume arrived in this quote.
        if (nowPrice.length() > 0 && time.length() > 0 && (isBaseFx || amount.length() > 0 || volume.length() > 0)) {
            DetaillListViewItem itemTable = new DetaillListViewItem();
            itemTable.time = time;
            // Prices below 100000 use floatFormat with length decimals; larger ones go through
            // Tool.fixText.
            itemTable.price = Float.valueOf(nowPrice) < 100000 ? CommonFunc
                    .floatFormat(Float.valueOf(nowPrice), length) : Tool.fixText(Float.valueOf(nowPrice), length);
            if (!isBaseFx) {
                // Index securities show the turnover amount as rang; other securities show the
                // volume.
                if (SecType.isIndex(WindCodeType.getWindSecType(quoteItem.WindCode))) {
                    itemTable.rang = amount;
                } else {
                    itemTable.rang = volume;
                }
                itemTable.updown = isBS;
            }
            itemTable.priceUpDown = priceUpDown;
            // Setting windCode lets the list's add override drop a repeat of the last row.
            itemTable.windCode = quoteItem.WindCode;
            listData.add(itemTable);
            MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(0, listData));

        }
    }


    @Override
    public void InvokeOnMainThread(int type) {
        switch (type) {
            case 10:
                if (adapter != null) {
                    // Both the source list and the adapter's copy are cleared here, on the main
                    // thread, so a later update cannot resend stale rows.
                    listData.clear();
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void InvokeOnMainThread(Object dataInfo) {
        TCPInvokeType taskinfo = (TCPInvokeType) dataInfo;
        int lnType = taskinfo.getInvokeType();
        Object obj = taskinfo.getObject();
        switch (lnType) {
            case 0:
                if (adapter != null) {
                    // The adapter copies the list, then the view scrolls to the last, newest row.
                    adapter.setData((List) obj);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                }
                break;
        }

    }


    public void clean() {
        // Sends type 10 so the clearing happens on the main thread, in InvokeOnMainThread(int).
        MainUIActivity.getMainController().sendMessage(this, 10);
    }


    public void dispose() {
        // Dropping the adapter makes any main-thread message that arrives later do nothing, since
        // both handlers check it for null.
        listView = null;
        adapter = null;
        if (listData != null)
            listData.clear();
        listData = null;

    }


    private class MaxLinkedList<E> extends LinkedList<E> {
        int maxSize = 0;


        public MaxLinkedList(int maxsize) {
            maxSize = maxsize;
        }


        @Override
        public boolean add(E object) {
            // Only add(E) enforces the cap: after appending, the head is removed when the size
            // exceeds maxSize.
            boolean flag = super.add(object);
            if (size() > maxSize) {
                removeFirst();
            }
            return flag;
        }
    }

}
