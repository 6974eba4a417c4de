/*
 * Holds one holding's numbers for the gain table and sorts rows by a header column. j keeps the
 * typed amount as text while the floats hold numeric values; ComparatorGain picks one float per
 * row and orders the rows by it.
 */
package wind.android.activity.optionalstock.model;

import java.util.Comparator;

/**
 * 持仓股票的收益
 */
public class GainInfoHistoryModel
{
    // 代码 名称
    public String a, b;
    // 证券类型
    public int c;
    // 持有量（输入的文字）
    public String j;
    public float stock_holdAmount, stock_inputPrice, stock_marketValue, stock_gainValue, stock_todayRange, newPrice, prePrice;

    /**
     * indicator 是表头 SortTextView 的 tag：84 最新价，81 涨跌幅，1001 市值，1002 收益，1003 购入价，1004 持有量；
     * 其他值不改变顺序。status 1 降序，2 升序。
     */
    public static class ComparatorGain implements Comparator<GainInfoHistoryModel>
    {
        private int indicator;
        private int status;

        public ComparatorGain(int indicator, int status)
        {
            this.indicator = indicator;
            this.status = status;
        }

        @Override
        public int compare(GainInfoHistoryModel m1, GainInfoHistoryModel m2)
        {
            // Float.compare orders NaN after every number. Example: with indicator 84 and newPrice
            // 10 against 12, the result is -1; status 2 keeps it, putting 10 first, and status 1
            // flips it to 1, putting 12 first.
            int result = Float.compare(value(m1), value(m2));
            return status == 1 ? -result : result;
        }

        private float value(GainInfoHistoryModel m)
        {
            switch (indicator)
            {
            case 84 :
                return m.newPrice;
            case 81 :
                return m.stock_todayRange;
            case 1001 :
                return m.stock_marketValue;
            case 1002 :
                return m.stock_gainValue;
            case 1003 :
                return m.stock_inputPrice;
            case 1004 :
                return m.stock_holdAmount;
            default :
                return 0;
            }
        }
    }
}
