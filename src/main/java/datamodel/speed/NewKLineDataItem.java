/*
 * Holds one K-line bar: its date, time, prices, volume, amount, open interest and computed
 * indicator values, filled by the decoders in NewDecodeData. A private price factor is multiplied
 * into the stored prices by the getFqPrice and getFqAvarage getters. parent links back to the
 * owning series and must be set before getAmountVolume is called.
 */
package datamodel.speed;

import datamodel.network.CommonFunc;
import datamodel.network.WFTType;

public class NewKLineDataItem {
	public int klineType;
		
	public int data;//日期

	public int time;//时间

	public float open;//开盘

	public float high;//最高
	
	public float low;//最低

	public float close;//收盘

	
	
	public float avarage5;
	
	public float avarage10;
	
	public float avarage20;
	
	public float amount;
	
	
	public float settle=0;
	public float volume;
	public float position;
	public float zdf;
	public float[] expma;
	public float K=0;
	public float D=0;
	public float J=0;
	public float[] macd = {0,0,0};
		
	public static final int RSI_A_LINE = 0;
	public static final int RSI_B_LINE = 1;
    public float rsi_A;
    public float rsi_B;
	
	
	public float priceSettle;
	
	/**
	 * Six rows whose inner arrays start out null, so each row must be allocated before it is
	 * written.
	 */
	public float[][] indicatorValue = new float[6][]; // 各指标线排列数值 [第n指标][第m条] 
	public NewKLineData parent;  
	
	public boolean bInfoLandmine=false;
	private float fqParameter;
	private boolean isLog;
	public NewKLineDataItem()
	{
		fqParameter = 1.0f;
		isLog = false;
	}
	/**
	 * 返回一个以本K线收盘价为开高低收、其余数据全部清空的新K线
	 * 
	 */
	public NewKLineDataItem copy()
	{
	    // The new bar leaves klineType, date, time, settle and parent at their defaults. It sets
	    // amount, volume and position to -1 rather than 0.
	    NewKLineDataItem kli = new NewKLineDataItem();
	    kli.open =close;
	    kli.high =close;
	    kli.low=close;
	    kli.close=close;
	    kli.amount=-1;
	    kli.volume=-1;
	    kli.position=-1;
	    kli.zdf=0;
	    kli.avarage5=0;
	    kli.avarage10=0;
	    kli.avarage20=0;
	    kli.K=0;
	    kli.D=0;
	    kli.J=0;
	    kli.rsi_A=0;
	    kli.rsi_B=0;
	    kli.expma=null;
	    kli.macd=new float[]{0,0,0};
	    kli.priceSettle=0;
	    kli.indicatorValue = new float[6][];
		kli.bInfoLandmine=false;
		return kli;
	}
	
	public float getAmountVolume()
	{
		// Needs parent and its windCode to be set. Index codes report amount, and other codes
		// report volume/100; for example, volume 12300 gives 123.
		if(WFTType.isIndex(WindCodeType.getSecurityTypeStr(this.parent.getWindCode())))
		{
			return amount;
		}else
			return volume/100;
	}
	
	public int pickTrendDataTime()
	{
		return data;
	}
	
	public String pickKlineDisplayData()
	{
		return CommonFunc.fixDateTime(data);
	}
	
	public int pickKlineNomalData()
	{
		return data;
	}
	public String pickKlineDisplayTime()
	{
		return CommonFunc.fixTime(time);
	}
		
	public void setFqParameter(float fqParameter){
		this.fqParameter = fqParameter;
	}
	public void setIsLog(boolean isLog){
		this.isLog = isLog;
	}
	public float getFqPriceOpen(){
		// A zero or negative factor is reset to 1 and stored, so later calls see 1 as well.
		if(fqParameter <=0){
			fqParameter = 1.0f;
		}
		return open*fqParameter;
	}
	public float getFqPriceHigh(){
		if(fqParameter <=0){
			fqParameter = 1.0f;
		}
		return high*fqParameter;
	}
	public float getFqPriceLow(){
		if(fqParameter <=0){
			fqParameter = 1.0f;
		}
		return low*fqParameter;
	}
	public float getFqPriceClose(){
		if(fqParameter <=0){
			fqParameter = 1.0f;
		}
		return close*fqParameter;
	}
	public float getFqPriceSettle(){
		if(fqParameter <=0){
			fqParameter = 1.0f;
		}
		return settle*fqParameter;
	}
	/**
	 * The average getters skip that reset and use fqParameter as it is stored.
	 */
	public float getFqAvarage5() {
		return avarage5*fqParameter;
	}
	public float getFqAvarage10() {
		return avarage10*fqParameter;
	}
	public float getFqAvarage20() {
		return avarage20*fqParameter;
	}
}
