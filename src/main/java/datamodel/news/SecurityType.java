/*
 * Each value's ordinal is the byte the CE data request sends, Stock being 0 and None 8.
 */
package datamodel.news;

public enum SecurityType {
	Stock,
	Bond,
	Fund,
	Fx,
	Index,
	Portfolio,
	Warrant,
	Futures,
	None
}
