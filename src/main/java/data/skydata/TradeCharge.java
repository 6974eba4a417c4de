/*
 * One charge of a trade; Type says whether Charge is a rate or an amount.
 */
package data.skydata;

public class TradeCharge {
    public TradeScaleEnum Type;
    public double Charge;
}
