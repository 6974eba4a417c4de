/*
 * Attachment metadata for a report document, with a few derived values. The extension is read
 * lazily from attachName and cached, the display name is built from the document title plus that
 * extension, and isSupported and isSupportedEx map the extension to an icon file name. They store
 * that name in iconName and report whether one is set.
 */
package business.report;

import util.Assist;

/**
 * @class AttachInfo
 * @brief 附件信息类
 */
public class AttachInfo {
  /**
   * Built lazily by getDisplayName unless set explicitly through one of the two setters.
   */
  private String displayName; // 用于界面显示的名字
  private int attachId;// 附件ID
  private int docId; // 文档ID
  private String docTitle; // 文档标题
  private String attachName;// 附件名字
  private String attachUrl;// 附件URL
  private int attachSize; // 附件大小
  private String attachShowSize;// 附件大小 -
  // 方便页面显示
  private String extName;
  private String iconName;
  
  public int getAttachId() {
    return attachId;
  }
  
  public void setAttachId(int attachId) {
    this.attachId = attachId;
  }
  
  public int getDocId() {
    return docId;
  }
  
  public void setDocId(int docId) {
    this.docId = docId;
  }
  
  public String getDocTitle() {
    return docTitle;
  }
  
  public void setDocTitle(String docTitle) {
    this.docTitle = docTitle;
  }
  
  public String getAttachName() {
    return attachName;
  }
  
  public void setAttachName(String attachName) {
    this.attachName = attachName;
  }
  
  public String getAttachUrl() {
    return attachUrl;
  }
  
  public void setAttachUrl(String attachUrl) {
    this.attachUrl = attachUrl;
  }
  
  public int getAttachSize() {
    return attachSize;
  }
  
  public void setAttachSize(int attachSize) {
    this.attachSize = attachSize;
  }
  
  public String getAttachShowSize() {
    return attachShowSize;
  }
  
  public void setAttachShowSize(String attachShowSize) {
    this.attachShowSize = attachShowSize;
  }
  
  /**
   * With title "Report" and attachName "a.pdf" this caches "Report.pdf"; with no extension, string
   * concatenation yields "Report.null".
   */
  public String getDisplayName() {
    if (displayName == null)
      displayName = docTitle + "." + getExtName();
    return displayName;
  }
  
  /**
   * The index is zero-based but shown one-based: index 0 with the same data gives "Report[1].pdf".
   */
  public void setDisplayName(int index) {
    this.displayName = docTitle + "[" + (index + 1) + "]." + getExtName();
  }
  
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  
  /**
   * Takes the text after the last dot, so "x.tar.gz" gives "gz". A name ending in a dot gives an
   * empty string, which is then cached.
   */
  private String getExtName() {
    if (extName != null)
      return extName;
    try {
      if (attachName != null) {
        int _index = attachName.lastIndexOf(".");
        if (_index >= 0)
          extName = attachName.substring(_index + 1);
      }
    } catch (Exception ex) {}
    return extName;
  }
  
  /**
   * Covers PDF and the Word, Excel and PowerPoint formats. iconName is never cleared, so a value
   * set by an earlier call still makes this return true.
   */
  public boolean isSupported() {
    if (Assist.equalsIgnoreCase("pdf", getExtName())) {
      iconName = "pdf.png";
    } else if (Assist.equalsIgnoreCase("doc", getExtName())) {
      iconName = "word.png";
    } else if (Assist.equalsIgnoreCase("docx", getExtName())) {
      iconName = "word.png";
    } else if (Assist.equalsIgnoreCase("xls", getExtName())) {
      iconName = "excel.png";
    } else if (Assist.equalsIgnoreCase("xlsx", getExtName())) {
      iconName = "excel.png";
    } else if (Assist.equalsIgnoreCase("ppt", getExtName())) {
      iconName = "ppt.png";
    } else if (Assist.equalsIgnoreCase("pptx", getExtName())) {
      iconName = "ppt.png";
    }
    return iconName != null;
  }
  
  /**
   * Same mapping as isSupported, with htm and html also accepted and mapped to internet.png.
   */
  public boolean isSupportedEx() {
    if (Assist.equalsIgnoreCase("pdf", getExtName())) {
      iconName = "pdf.png";
    } else if (Assist.equalsIgnoreCase("doc", getExtName())
        || Assist.equalsIgnoreCase("docx", getExtName())) {
      iconName = "word.png";
    } else if (Assist.equalsIgnoreCase("xls", getExtName())
        || Assist.equalsIgnoreCase("xlsx", getExtName())) {
      iconName = "excel.png";
    } else if (Assist.equalsIgnoreCase("ppt", getExtName())
        || Assist.equalsIgnoreCase("pptx", getExtName())) {
      iconName = "ppt.png";
    } else if (Assist.equalsIgnoreCase("htm", getExtName())
        || Assist.equalsIgnoreCase("html", getExtName())) {
      iconName = "internet.png";
    }
    return iconName != null;
  }
  
  /**
   * Null until one of the two support checks has matched an extension.
   */
  public String getIconName() {
    return iconName;
  }
}
