/*
 * The sort direction of an OrderByItem: ascending or descending.
 */
package data.skydata;

public enum OrderByEnum {
	Asc, Desc
}
