/*
 * Data holder for one news item, with list-level fields such as id, source, channel and time, and
 * detail fields such as title, body and a read flag. It also keeps a list of AttachInfo
 * attachments. addAttechmentUrl fills that list by splitting a url string into its path and its
 * '&'-separated size, name and id pairs, and turns the path into an absolute download url through
 * ServerList. Both add methods create the list on first use and keep only attachments that
 * AttachInfo.isSupportedEx accepts; removeAttechmentUrl and clearAttechmentList take them away.
 */
package wind.android.model;

import business.report.AttachInfo;

import datamodel.network.ServerList;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsTitleModel implements Serializable{
	/*
	 * 是否阅读过
	 * */
	public boolean isReaded = false;
	private static final long serialVersionUID = 1L;
	/**
	 * 新闻标题的Id
	 * */
	public String newsId; 
	public String snap;
	/**
	 * 新闻来源
	 * */
	public String sitename;
	public String keyword;
	/**
	 * 分类
	 * */
	public String channel;
	public String url;
	/**
	 * 重复的次数
	 * */
	public String repeatcount;
	
	/**
	 * 新闻正文
	 * */
	public String content;

	/**
	 * 新闻详情标题
	 * */
	public String title;
	/**
	 * 来源类型
	 * */
	public int sourcetype;
	
	/**
	 * 新闻对应的windCode
	 * */
	public String windCode;
	
	public String newsTime;
	/**
	 * 附件集合，该条新闻可能附带多个附件
	 * */
	public ArrayList<AttachInfo> attechmentList;
	
	
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getSnap() {
		return snap;
	}
	
	public void setSnap(String snap) {
		this.snap = snap;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSitename() {
		return sitename;
	}
	public void setSitename(String sitename) {
		this.sitename = sitename;
	}
	public String getNewsTime() {
		return newsTime;
	}
	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getRepeatcount() {
		return repeatcount;
	}
	public void setRepeatcount(String repeatcount) {
		this.repeatcount = repeatcount;
	}
	public boolean isReaded() {
		return isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public int getSourcetype() {
		return sourcetype;
	}
	public void setSourcetype(int sourcetype) {
		this.sourcetype = sourcetype;
	}
	
	
	public String getWindCode() {
		return windCode;
	}
	public void setWindCode(String windCode) {
		this.windCode = windCode;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public ArrayList<AttachInfo> getAttechmentList() {
		return attechmentList;
	}
	public void setAttechmentList(ArrayList<AttachInfo> attechmentList) {
		this.attechmentList = attechmentList;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	/**
	 * 删除地址与attechmentUrl相同的附件
	 * @param attechmentUrl
	 */
	public void removeAttechmentUrl(String attechmentUrl){
		// Returns without change when the list is null or attechmentUrl is null; every entry with
		// an equal url is removed, not just the first.
		if(attechmentList != null){
			int len = attechmentList.size();
			// Walks from the end so that removing index i does not shift the entries that are
			// still to be checked.
			for(int i = len - 1; i >= 0; i--){
				if(attechmentUrl != null && attechmentUrl.equals(attechmentList.get(i).getAttachUrl())){
					attechmentList.remove(i);
				}
			}
		}
	}

	
	/**
	 * attechmentUrl格式类似 /path/file.zip?size=...&name=...&attechid=...
	 * @param attechmentUrl
	 */
	public void addAttechmentUrl(String attechmentUrl) {
		if(attechmentUrl == null)
			return;
		if(attechmentList == null)
			attechmentList = new ArrayList<AttachInfo>();
		
		AttachInfo attech = new AttachInfo();
		int start;
		StringBuilder build = new StringBuilder(attechmentUrl);
		// The title is copied now, so setTitle must come before this call for the attachment to
		// carry it.
		attech.setDocTitle(getTitle());
		if(build != null && build.length() > 0){
			start = build.indexOf("?");
			attech.setAttachUrl(getAttechmentUrl(build.substring(0, start)));
			build.delete(0, start + 1);
			// Each pass handles the text before the next '&' and deletes it along with the '&';
			// with the example above, this handles "size=10" and then "name=x".
			for(start = build.indexOf("&"); start >= 0; start = build.indexOf("&")){
				getAttechment(build.substring(0, start), attech);
				build.delete(0, start + 1);
			}
			
			// The last pair has no trailing '&', so it is handled here; in the example this is
			// "attechid=3".
			if(build.length() > 0)
				getAttechment(build.substring(0), attech);
		}
		// Unsupported attachments are dropped silently, but the list has already been created, so
		// it may be left empty rather than null.
		if(attech.isSupportedEx())
			attechmentList.add(attech);
	}
	/**
	 * Adds an already-built attachment with the same null handling and isSupportedEx filter as
	 * addAttechmentUrl, but without parsing; duplicates are not checked.
	 */
	public void addAttechment(AttachInfo attech){
		if(attech == null)	
			return;
		
		if(attechmentList == null)
			attechmentList = new ArrayList<AttachInfo>();
		
		if(attech.isSupportedEx())
			attechmentList.add(attech);
	}
	/**
	 * Empties the list but keeps it non-null, so later adds reuse the same list.
	 */
	public void clearAttechmentList(){
		if(attechmentList != null)
			attechmentList.clear();
	}
	
	/**
	 * Matches by substring in the order size, name, attechid and takes everything after the first
	 * '=' as the value; any other pair is ignored. Size and id go through Integer.parseInt, so a
	 * non-numeric value throws NumberFormatException out of addAttechmentUrl.
	 */
	private void getAttechment(String attibute, AttachInfo attech){
		if(attibute.contains("size=")){
			attech.setAttachSize(Integer.parseInt(attibute.substring(attibute.indexOf("=") + 1)));
		}else if(attibute.contains("name=")){
			attech.setAttachName(attibute.substring(attibute.indexOf("=") + 1));
		}else if(attibute.contains("attechid=")){
			attech.setAttachId(Integer.parseInt(attibute.substring(attibute.indexOf("=") + 1)));
		}
	}

	public static String getAttechmentUrl(String suburl) {
		String attechUrl = "http://"
                + ServerList.getInstance().getServer("OceanDownloadServer");
        attechUrl += "/bulletin" + suburl;
		return attechUrl;
	}
}
