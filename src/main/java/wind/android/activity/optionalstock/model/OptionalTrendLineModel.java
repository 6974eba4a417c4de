/*
 * Plain pair of a display name and a code for one trend category, filled through the constructor
 * and changeable afterwards through its setters.
 */
package wind.android.activity.optionalstock.model;

/**
 * 行情走势 类目标准model
 */
public class OptionalTrendLineModel 
{
    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    private String stockName;//行情走势和收益率走势的股票指数的股票名字
    
    private String windCode;//行情走势的股票指数的股票代码
    
    
    
    /**
     * Both values are stored as given, null included; super() only runs Object's constructor.
     */
    public OptionalTrendLineModel(String stockName, String windCode) {
        super();
        this.stockName = stockName;
        this.windCode = windCode;
    }
}
