/*
 * Holds one report document's descriptive, stock, permission and website fields as a mutable bean
 * with a plain getter and setter per field. Setters store the value as given with no validation or
 * trimming, and nothing is synchronized. Fields that are never set keep Java defaults: null for
 * strings, 0 for numbers and false for the permission flag.
 */
package business.report;

/**
 * 概要 : 文档信息实体
 */
public class SimpleDocumentInfo {

    // 文档ID
    private int docId;
    // 作者
    private String docAuthorName;
    // 文档标题
    private String docTitle;
    // 邮件标题
    private String docMailTitle;
    // 股票简称
    private String docTradeName;
    // 股票代码
    private String docStockCode;
    // 存储库入库日期
    private String docStoreTime;
    // 子类ID
    private short docClassId;
    // 券商代码
    private short docDealerId;
    // 阅读次数
    private int readTimes;
    // 附件类型1
    private String attachType1;
    // 附件类型2
    private String attachType2;
    // 有权限或无权限
    private boolean isHadPermission;
    // 权限所有者
    private String ownerId;
    // 权限类型
    private short permissionType;
    // 报告总页数
    private int pageSize;
    // 报告文件大小
    private int fileSize;
    // 证券代码
    private String securityID;
    // 是否有网站
    private String hasWebSite;
    // 网站ID
    private String webSiteIDs;
    // 网站链接
    private String webSiteUrls;
    // 网站附件链接
    private String webSiteAttachUrls;

    /**
     * Returns 0 until setDocId is called, so 0 cannot be told apart from an unset id here.
     */
    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getDocAuthorName() {
        return docAuthorName;
    }

    public void setDocAuthorName(String docAuthorName) {
        this.docAuthorName = docAuthorName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocMailTitle() {
        return docMailTitle;
    }

    public void setDocMailTitle(String docMailTitle) {
        this.docMailTitle = docMailTitle;
    }

    public String getDocTradeName() {
        return docTradeName;
    }

    public void setDocTradeName(String docTradeName) {
        this.docTradeName = docTradeName;
    }

    public String getDocStockCode() {
        return docStockCode;
    }

    public void setDocStockCode(String docStockCode) {
        this.docStockCode = docStockCode;
    }

    /**
     * The store time is kept as text; no date format is parsed or checked, so any string passes
     * through unchanged.
     */
    public String getDocStoreTime() {
        return docStoreTime;
    }

    public void setDocStoreTime(String docStoreTime) {
        this.docStoreTime = docStoreTime;
    }

    public short getDocClassId() {
        return docClassId;
    }

    /**
     * Takes a short, so a caller that casts a larger int class id wraps it, e.g. 40000 becomes
     * -25536.
     */
    public void setDocClassId(short docClassId) {
        this.docClassId = docClassId;
    }

    public short getDocDealerId() {
        return docDealerId;
    }

    /**
     * Same short range as the class id: values above 32767 cannot be held.
     */
    public void setDocDealerId(short docDealerId) {
        this.docDealerId = docDealerId;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public String getAttachType1() {
        return attachType1;
    }

    public void setAttachType1(String attachType1) {
        this.attachType1 = attachType1;
    }

    public String getAttachType2() {
        return attachType2;
    }

    public void setAttachType2(String attachType2) {
        this.attachType2 = attachType2;
    }

    /**
     * Because the field is named isHadPermission, bean tools see this getter and setHadPermission
     * as a boolean property named hadPermission.
     */
    public boolean isHadPermission() {
        return isHadPermission;
    }

    public void setHadPermission(boolean isHadPermission) {
        this.isHadPermission = isHadPermission;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public short getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(short permissionType) {
        this.permissionType = permissionType;
    }

    /**
     * The field comment gives this as the report's total page count, not a paging size.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * An int, so a file size above 2147483647 cannot be stored.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getSecurityID() {
        return securityID;
    }

    public void setSecurityID(String securityID) {
        this.securityID = securityID;
    }

    /**
     * The website flag is a String, not a boolean; which values mean yes is decided by callers.
     */
    public String getHasWebSite() {
        return hasWebSite;
    }

    public void setHasWebSite(String hasWebSite) {
        this.hasWebSite = hasWebSite;
    }

    /**
     * IDs, URLs and attachment URLs are each a single string; any splitting into several entries
     * is left to callers.
     */
    public String getWebSiteIDs() {
        return webSiteIDs;
    }

    public void setWebSiteIDs(String webSiteIDs) {
        this.webSiteIDs = webSiteIDs;
    }

    public String getWebSiteUrls() {
        return webSiteUrls;
    }

    public void setWebSiteUrls(String webSiteUrls) {
        this.webSiteUrls = webSiteUrls;
    }

    public String getWebSiteAttachUrls() {
        return webSiteAttachUrls;
    }

    /**
     * Like the other setters, it replaces the previous value and accepts null.
     */
    public void setWebSiteAttachUrls(String webSiteAttachUrls) {
        this.webSiteAttachUrls = webSiteAttachUrls;
    }

}
