/*
 * The sorting of a paged list (PagingItemEx.OrderBy): a column name and its direction.
 */
package data.skydata;

public class OrderByItem {
    public String ColumnName;
    public OrderByEnum OrderBy;
}
