/*
 * Serializable holder of return figures that pairs each display string with an int color field;
 * all fields are public and set directly.
 */
package wind.android.activity.optionalstock.model;

import java.io.Serializable;

/**
 * 收益率模型
 */
public class GainValueHistoryModel implements Serializable
{
    /**
     * A fixed id keeps serialized instances compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;
    //投入市值  总收益  总收益率
    public String totalMarketValue, totalGain, totalGainPercent;
    
    public int totalGainPercentColor, totalGainColor;
    // 今日收益  今日收益率
    public String todayGain, todayGainPercent;
    
    public int todayGainPercentColor, todayGainColor;
}
