/*
 * Exercises the content requests against the servers that StandIns.start() brings up: a photo
 * fetched over HTTP, news sections, headlines and texts, coming-event queries, research reports
 * with their attachments, and fund reports. Each test runs after an anonymous login in start().
 * stop() terminates the Sky client before stopping the servers. Sky requests that take a listener
 * go through SkyCalls.call, which waits up to five seconds for the reply carrying the returned
 * serial number. xml() narrows such a reply to the text of a SkyNewsResponse, and events() posts
 * bare SkyMessages through a Delegate bound to the serial number of the posted message.
 */
package business;

import static business.SkyCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import business.report.AttachInfo;
import business.report.DocumentInfo;
import business.report.SimpleDocClassInfo;
import business.report.SimpleDocumentInfo;
import com.sun.net.httpserver.HttpServer;
import data.network.HttpCallbackData;
import data.network.HttpRequestEvent;
import data.network.NewsContentReqData;
import data.network.NewsListReqData;
import data.network.SkyCallbackData;
import data.network.SkyNewsListRequestModel;
import data.skydata.QueryConditionInfo;
import datamodel.network.ServerList;
import datamodel.network.TimeCalculate;
import datamodel.sky.responseMod.SkyNewsResponse;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import listener.ISkyDataListener;
import network.HttpProcessor;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.SkyMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import wind.android.activity.speed.fund.business.FundInfoBo;
import wind.android.model.CEParamsObject;
import wind.android.model.NewsTitleModel;
import wind.android.model.NewsTopicModel;
import wind.android.model.SecurityType;
import wind.android.request.GetCEDataRequestMessage;
import wind.android.response.GetCEDataResponseMessage;
import wind.android.util.XmlAssist;

@RunWith(RobolectricTestRunner.class)
public class ContentServicesTest {
	/**
	 * Kept from start() so that stop() shuts down the same servers it started.
	 */
	private StandIns standIns;

	@Before
	public void start() throws Exception {
		standIns = StandIns.start();
		// The test expects 0 from the anonymous login, and every Sky request below relies on the
		// session it opens.
		assertEquals(0, SkyRegister.anonymousLogin());
	}

	@After
	public void stop() {
		// The client's connection is ended before the servers it talks to go away.
		SkyProcessor.getInstance().getSkyClient().terminate();
		standIns.stop();
	}

	@Test
	public void fetchesAManagerPhotoFromTheWindinServerOverApacheHttp() throws Exception {
		// %s takes the person ID, so one URL yields both a real image and an empty reply.
		String url = "http://203.0.113.10/ImageWeb/LatestImg.aspx?Type=Person&Style=102002000&ID=%s&local=1";
		byte[] photo = HttpProcessor.getInstance().synHttpRequest(new HttpRequestEvent(String.format(url, "30001"), null, 0, 0, 0, null)).data;
		// A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
		// are checked.
		assertEquals("PNG", new String(photo, 1, 3, "US-ASCII"));
		// Content-Length 2: the frame without data
		assertNull(HttpProcessor.getInstance().synHttpRequest(new HttpRequestEvent(String.format(url, "1"), null, 0, 0, 0, null)).data);
	}

	@Test
	public void listsTopicsThenHeadlinesByPagesOf20() throws Exception {
		// The section list arrives as XML inside a SkyNewsResponse, and the first topic's f value
		// becomes the section of the headline request below.
		List<NewsTopicModel> topics = XmlAssist.TopicXmlParse(xml(l -> SkyNews.newsSectionList(15, new NetCallerModel(""), l)));
		assertEquals("要闻", topics.get(0).b);
		SkyNewsListRequestModel m = new SkyNewsListRequestModel();
		m.section = topics.get(0).f;
		// Page size and number are strings in this model, and the section holds 24 headlines: 20
		// on page 1 and 4 on page 2.
		m.pagesize = "20";
		m.pageno = "1";
		List<NewsTitleModel> page = XmlAssist.TitleXmlParse(xml(l -> SkyNews.newsList(m, new NetCallerModel(""), l)));
		assertEquals(20, page.size());
		assertEquals("央行开展公开市场逆回购操作", page.get(0).title); // newest first
		// The same model is sent again with only the page number changed.
		m.pageno = "2";
		assertEquals(4, XmlAssist.TitleXmlParse(xml(l -> SkyNews.newsList(m, new NetCallerModel(""), l))).size());
	}

	@Test
	public void newsRequestsNameEachParameterAndEmptyRepliesReachTheCaller() throws Exception {
		// Collects the raw query string of each hit, so the test thread can wait for it with a
		// timeout.
		BlockingQueue<String> queries = new LinkedBlockingQueue<String>();
		// Port 0 lets the system pick a free loopback port, which is read back from getAddress()
		// below.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			queries.add(x.getRequestURI().getRawQuery());
			x.sendResponseHeaders(200, 2); // the marker and flag alone: no data
			x.getResponseBody().write(new byte[] { '~', 0 });
			x.close();
		});
		server.start();
		try {
			// Pointing R_WBBWEB_SERVICE at this server makes the News requests below arrive here,
			// where their queries are recorded.
			ServerList.getInstance().setServers(ServerList.R_WBBWEB_SERVICE, "127.0.0.1:" + server.getAddress().getPort());
			NewsListReqData req = new NewsListReqData();
			req.type = "61000002";
			req.newstype = "7";
			req.wc = "600000.SH";
			req.pagesize = "20";
			req.pageno = "1";
			// The list request's reply is not checked, so its receiver drops it.
			req.receiver = data -> { };
			News.NewsListRequest(req);
			// The query names each field in the order type, newstype, wc, pagesize, pageno, and
			// the values are not escaped.
			assertEquals("type=61000002&newstype=7&wc=600000.SH&pagesize=20&pageno=1", queries.poll(5, TimeUnit.SECONDS));
			BlockingQueue<HttpCallbackData> replies = new LinkedBlockingQueue<HttpCallbackData>();
			NewsContentReqData content = new NewsContentReqData();
			content.type = 61000001;
			// The content request and ModuleUpdata feed one queue, and each of the two polls
			// expects a reply with null data, whichever request it belongs to.
			content.receiver = replies::add;
			News.NewsContentRequest(content);
			News.ModuleUpdata("", "", "", replies::add);
			assertNull(replies.poll(5, TimeUnit.SECONDS).data);
			assertNull(replies.poll(5, TimeUnit.SECONDS).data);
		} finally {
			// Stopping with delay 0 closes the server at once, including when an assertion above
			// has failed.
			server.stop(0);
		}
	}

	@Test
	public void readsANewsText() throws Exception {
		// ContentXmlParse gives the body text with each line ending in \n.
		String text = XmlAssist.ContentXmlParse(xml(l -> SkyNews.newsContent("10001", "news", new NetCallerModel(""), l)));
		assertEquals("央行今日以利率招标方式开展逆回购操作。\n市场人士认为流动性保持合理充裕。\n", text);
	}

	@Test
	public void listsTheComingEventsOfACode() throws Exception {
		CEParamsObject ce = new CEParamsObject();
		ce.windCodes = new String[] { "600000.SH" };
		// Events are requested from today onwards, in the yyyyMMdd form.
		ce.occureDateS = TimeCalculate.getFormatTime("yyyyMMdd");
		ce.sortString = "OccurDate asc";
		ce.numPerPage = 20;
		ce.pageNum = 1;
		// SecurityType.None is set explicitly here; the next test leaves the type unset and gets
		// the same two events.
		ce.securityType = SecurityType.None;
		GetCEDataRequestMessage request = new GetCEDataRequestMessage();
		request.ce = ce;
		// The Delegate in events() listens for this command number.
		GetCEDataResponseMessage events = events(request, 1366297834);
		assertEquals(2, events.getResult().size()); // the past one is left out
		assertEquals("股东大会", events.getResult().get(0).eventName);
	}

	@Test
	public void sendsEventFiltersWhoseSecurityTypeIsNotSet() throws Exception {
		String today = TimeCalculate.getFormatTime("yyyyMMdd");
		// Built by constructor from the datamodel.news classes, this request must return the same
		// two events as the wind.android request.
		datamodel.news.GetCEDataRequestMessage request = new datamodel.news.GetCEDataRequestMessage(
				datamodel.news.GetCEDataRequestMessage.GETCERESULTS);
		request.ce = new datamodel.news.CEParamsObject(new String[] { "600000.SH" }, today, 1, 20);
		assertEquals(2, events(request, datamodel.news.GetCEDataRequestMessage.GETCERESULTS).getResult().size());
		// This request leaves securityType and sortString unset, the case the test name refers to.
		GetCEDataRequestMessage other = new GetCEDataRequestMessage();
		other.ce = new CEParamsObject();
		other.ce.windCodes = new String[] { "600000.SH" };
		other.ce.occureDateS = today;
		other.ce.numPerPage = 20;
		other.ce.pageNum = 1;
		assertEquals(2, events(other, 1366297834).getResult().size());
	}

	/**
	 * Registers a Delegate for the command on the shared Sky client and posts the request. It
	 * binds the delegate to the returned serial number, waits up to five seconds, and unserializes
	 * the reply into a GetCEDataResponseMessage. If the wait times out, reply is null and the
	 * unserialize line throws.
	 */
	private static GetCEDataResponseMessage events(SkyMessage request, int command) throws InterruptedException {
		BlockingQueue<SkyMessage> replies = new LinkedBlockingQueue<SkyMessage>();
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		Delegate delegate = new Delegate(command, client);
		client.addDelegate(delegate);
		delegate.setSkyMessageDelegate(replies::add);
		request.doMakeRequest();
		// The serial number exists only once postMessage returns, so the delegate is bound to it
		// afterwards.
		delegate.setSerialNum(client.postMessage(request));
		SkyMessage reply = replies.poll(5, TimeUnit.SECONDS);
		GetCEDataResponseMessage events = new GetCEDataResponseMessage();
		// The length comes from getLength(), whereas send() in StockServicesTest uses the full
		// array length.
		events.unSerialize(reply.getSerializedData(), reply.getLength());
		return events;
	}

	@Test
	public void listsAClassOfReportsWithDetailAndAttachments() throws Exception {
		// call hands back the reply list as is, and getAllDocClassRequest fits the function type
		// because its only argument is the listener.
		ArrayList classes = call(SkyResearchReport::getAllDocClassRequest);
		QueryConditionInfo q = new QueryConditionInfo();
		// The fifth document class is the one that holds the six reports counted below.
		q.docClassId = ((SimpleDocClassInfo) classes.get(4)).getDocClassId();
		q.pageSize = 50;
		// A page size of 50 is above the six reports, so a single page returns them all.
		ArrayList reports = call(l -> SkyResearchReport.getReportListByPageModule(q, l));
		assertEquals(6, reports.size());
		SimpleDocumentInfo report = (SimpleDocumentInfo) reports.get(0);
		assertEquals(32, report.getPageSize());
		DocumentInfo detail = (DocumentInfo) call(l -> SkyResearchReport.getReportInfoByDocIdRequest(report.getDocId(), l)).get(0);
		assertEquals("贵州茅台", detail.getDocStockName());
		// A delta of 0 makes the double comparison exact.
		assertEquals(1900, detail.getDocTargetValue(), 0);
		ArrayList attachments = call(l -> SkyResearchReport.getReportAttachInfoByDocIdRequest(report.getDocId(), l));
		AttachInfo pdf = (AttachInfo) attachments.get(0);
		// The second attachment is named after the report title with a [2].docx suffix; the first
		// is downloaded below and must be a PDF.
		assertEquals(report.getDocTitle() + "[2].docx", ((AttachInfo) attachments.get(1)).getDisplayName());
		// The download bypasses the Sky client and goes over HttpURLConnection to the
		// windreportserver entry, with the current session id as a query parameter.
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + ServerList.getInstance().getServer("windreportserver")
				+ "/WindRCHost/Report/ReportAttachDownload.aspx?attachid=" + pdf.getAttachId() + "&wind.sessionid="
				+ SkyRegister.getAuthData().sessionId).openConnection();
		byte[] file = c.getInputStream().readAllBytes();
		// Matching Content-Length shows that the whole file was read.
		assertEquals(c.getContentLength(), file.length);
		assertEquals("%PDF", new String(file, 0, 4, "US-ASCII"));
	}

	@Test
	public void answersFundReportsAsRowsOfCells() throws Exception {
		// The long report command is a line of name=value pairs, and the reply is a list of rows,
		// each an ArrayList of cells.
		ArrayList rows = call(l -> SkyFund.sendLongReportCommand("report name=Misc.QuotationImprove.FundPositionInfo windCode=000011.OF", "",
				false, new NetCallerModel(""), l));
		assertEquals(1, rows.size());
		ArrayList row = (ArrayList) rows.get(0);
		assertEquals(32, row.size());
		assertEquals("华夏大盘精选", row.get(1));
		assertEquals("2004-08-11", row.get(24));
		// getParsedXML fills the template with three codes, and two rows come back for them.
		String plan = FundInfoBo.getParsedXML("<plan><pool>sections</pool></plan>", new String[] { "000011.OF", "110011.OF", "XX.OF" }, -1, 3, 0, "");
		rows = call(l -> SkyFund.sendXmlCommand(plan, new NetCallerModel(""), l));
		assertEquals(2, rows.size());
		assertEquals(48, ((ArrayList) rows.get(1)).size());
		// An unknown report name still gets a reply, and that reply is an empty list.
		assertEquals(0, call(l -> SkyFund.sendLongReportCommand("report name=None", "", true, new NetCallerModel(""), l)).size());
	}

	/**
	 * Runs a news request through call and turns the bytes of its first reply item, a
	 * SkyNewsResponse, into a String with the platform default charset.
	 */
	private static String xml(Function<ISkyDataListener, Integer> request) throws InterruptedException {
		return new String(((SkyNewsResponse) call(request).get(0)).getA_bytes());
	}

}
