package data.skydata;

/** A page of a list and its sort order. */
public class PagingItemEx {
    public boolean Enabled;
    public int PageNo;
    public int PageSize;
    public int TotalPageNum;
    public int TotalRecordNum;
    public OrderByItem OrderBy;
}
