package data.network;

/**
 * Parameters of a notice list; a null field is not sent.
 */
public class SkyBulletinListRequestModel {
	public String affichetype;
	public String begindate;
	public String companyid;
	public String contents;
	public String date1;
	public String enddate;
	public String id;
	public String section;
	public String sourceid;
	public String title;
	public String windcode;
	public String pagesize;
	public String pageno;
}
