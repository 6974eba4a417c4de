package wind.android.activity.optionalstock.model;

/**
 * 自选股行情行的最近一次显示值
 */
public class OptionalStockHistoryModel implements java.io.Serializable
{
    // 代码 名称
    public String a, b;
    // 证券类型
    public int c;
    // 最新价 涨跌 涨跌幅 成交量 成交额 开盘 最高 最低 昨收 年初至今涨跌幅
    public String d, e, f, g, h, i, j, k, l, m;
    // d e f i j k m 的颜色
    public int n, o, p, q, r, s, t;
    // 量比 换手率 市盈率 5日涨跌幅
    public String u, v, w, x;
    // x 的颜色
    public int y;

    public void setA(String a)
    {
        this.a = a;
    }

    public void setB(String b)
    {
        this.b = b;
    }

    public void setC(int c)
    {
        this.c = c;
    }
}
