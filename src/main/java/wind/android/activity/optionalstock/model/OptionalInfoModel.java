package wind.android.activity.optionalstock.model;

/**
 * 自选股头部信息描述
 */
public class OptionalInfoModel
{
    /**型类：0编辑状态；1行情走势（ 点进个股指令）；2收益率走势(无点进个股指令)*/
    public int infoType;    
    /**
     * Fields left unset keep Java defaults: null for strings and 0 for numbers.
     */
    public String windCode;//型类0，阔以给，
    public String stockName;//型类0，阔以给
    public float price;//最新价
    public int holdAmount;//型类0，阔以给
    public float newPrice;//型类0，阔以给
    public float prePrice;//收盘价
    public float fiveDaysPrice;//型类1，阔以给
    public float oneMonthPrice;//型类1，阔以给
}
