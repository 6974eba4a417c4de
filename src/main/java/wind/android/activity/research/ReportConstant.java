/*
 * Holds fixed strings for the research report screens: an HTML error page for a failed attachment,
 * a risk disclaimer, and a relative attachment download path.
 */
package wind.android.activity.research;

public class ReportConstant {
	/**
	 * A full HTML page showing one centred red line that reports the attachment failed to load, so
	 * it can be loaded into a web view in place of the attachment.
	 */
	public static final String LOAD_ATTACH_FAILED = "<html><body bgcolor='white'><div style='text-align:center;padding-top:80px;'><span style='font-size:18.0pt;color:red;font-family:仿宋_GB2312'>附件加载失败!</span></div></body></html>";
	public static final String RISK_TIP = "         本报告为报告来源所公示机构的独立研究产品，Acme数据只在授权范围内向本公司客户提供协议下的研究产品刊载或转发服务。"
			+ "本报告的最终所有权归报告的来源机构所有，Acme数据客户在接收到本报告后，应遵循报告来源机构对报告的版权规定，不得刊载或转发。"
			+ "Acme数据信任报告来源机构专业独立性，但报告中的所有信息或表述的内容不代表Acme数据自身观点及立场或证实其内容的真实性，任何人在使用本报告时，"
			+ "应充分咨询所在证券机构和服务人员意见，正确使用报告。任何人在未经Acme数据授权下通过本公司产品获取本报告时，Acme数据将保留随时追究其法律责任的权利。";

	/**
	 * Ends with the attachid query parameter, so callers append the attachment id directly; it
	 * carries no host.
	 */
	public static final String ATTACH_WEBSITE = "/WindRCHost/Report/ReportAttachDownload.aspx?attachid=";
}
