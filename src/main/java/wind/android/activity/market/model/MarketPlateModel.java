package wind.android.activity.market.model;

/**
 * 板块数据
 */
public class MarketPlateModel {
}
