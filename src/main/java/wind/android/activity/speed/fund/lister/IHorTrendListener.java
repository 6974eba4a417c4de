/*
 * Single callback delivering a fund code together with its history net value string.
 */
package wind.android.activity.speed.fund.lister;

/**
 * 历史净值和揽存规模
 */
public interface IHorTrendListener {
	void dataBack(String fundcode, String historyNetValue);
}
