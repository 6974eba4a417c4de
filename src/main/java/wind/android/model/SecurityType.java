/*
 * Kinds of security a query can target; CEParamsObject uses None as its default.
 */
package wind.android.model;

public enum SecurityType {
		Stock,Bond,Fund,Fx,Index,Portfolio,Warrant,Futures,None

}
