// Stand-in for the HTTP servers (windreportserver, fundwebserver, f9server, indexf9server, Windin, WbbWebService, APPSServer, upgradeserver): pages and files from stubs/data.
package stubs.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import stubs.data.Content;
import stubs.data.Content.Row;
import stubs.data.Funds;
import stubs.data.Securities;
import stubs.data.Securities.Security;

/**
 * Research report attachments (raw bytes with Content-Length, of the type their name says) and
 * report web pages; the fund F11 page; the F9 page; the more-apps page; the micro-blog authorisation
 * page and post (WBBWebService type 01000016); the broker and server lists of src/main/assets,
 * bzip2-compressed; the fund-manager photo. The post and the photo answer in the '~' frame
 * io.ApacheHttp reads for a GET. Pages show what they were asked for.
 */
public class HttpStandIn {
	private static final Charset GBK = Charset.forName("GBK");

	private final HttpServer server;
	/** Micro-blog posts received, newest last. */
	public final List<String> posts = new CopyOnWriteArrayList<String>();
	/** Access tokens handed out by the authorisation page, with their user ids. */
	private final Map<String, Integer> tokens = new ConcurrentHashMap<String, Integer>();
	private final AtomicInteger nextUid = new AtomicInteger(5000);

	/** Starts on a loopback port (0: any free one). */
	public static HttpStandIn start(int port) throws IOException {
		return new HttpStandIn(port);
	}

	private HttpStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", x -> {
			try {
				answer(x);
			} catch (Exception e) {
				e.printStackTrace();
				send(x, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void close() {
		server.stop(0);
	}

	private void answer(HttpExchange x) throws Exception {
		Map<String, String> q = query(x.getRequestURI().getRawQuery());
		String path = x.getRequestURI().getPath();
		if (path.equals("/WindRCHost/Report/ReportAttachDownload.aspx")) {
			int id = Integer.parseInt(q.get("attachid"));
			Row r = Content.find("reports", "id", "" + id / 10);
			List<String> files = r == null ? null : r.list("attachments");
			if (files == null || id % 10 < 1 || id % 10 > files.size()) {
				page(x, 404, "没有附件", "attachid=" + id);
			} else {
				send(x, 200, "application/octet-stream", attachment(r, files.get(id % 10 - 1), id));
			}
		} else if (path.equals("/WindRCHost/Report/ReportWeb.aspx")) {
			Row r = Content.find("reports", "id", "" + q.get("docid"));
			page(x, r == null ? 404 : 200, r == null ? "没有报告" : r.get("title"), r == null ? "docid=" + q.get("docid")
					: Content.find("report_dealers", "id", r.get("dealer")).get("name") + " " + r.time().toString().replace('T', ' ') + "<br>" + r.get("summary"));
		} else if (path.equals("/Wind.FundWeb/FundF11/Main.aspx")) {
			Row f = Funds.fund(q.get("windcode"));
			LocalDate end = Funds.lastDate();
			page(x, f == null ? 404 : 200, "F11 " + q.get("windcode"), f == null ? "没有基金 " + q.get("windcode")
					: Securities.get().security(f.get("code")).name + "<br>" + f.get("type2") + " " + f.get("type3") + "<br>成立日期 " + f.get("setup")
							+ "<br>单位净值(" + end + ") " + String.format(Locale.ROOT, "%.4f", Funds.value(f.get("code"), end)) + "<br>近一年 "
							+ Funds.text(Funds.change(f.get("code"), end.minusYears(1), end)) + "%<br>基金经理 " + f.get("manager") + "<br>基金公司 "
							+ f.get("company") + "<br>规模(亿元) " + f.get("scale") + "<br>wind.sessionid=" + q.get("wind.sessionid"));
		} else if (path.equals("/Wind.F9/F9/Main.aspx")) {
			Security s = Securities.get().security(q.get("windcode"));
			StringBuilder sectors = new StringBuilder();
			for (String id : s == null ? new String[0] : s.sectors) {
				sectors.append(Securities.get().sector(id).name).append(' ');
			}
			page(x, s == null ? 404 : 200, "F9 " + q.get("windcode"), s == null ? "没有证券 " + q.get("windcode")
					: s.name + " " + s.code + "<br>板块 " + sectors + "<br>前收盘 " + s.preClose + "<br>总股本(万股) " + s.shares
							+ "<br>流通股本(万股) " + s.floatShares + "<br>每股收益 " + s.eps + "<br>wind.sessionid=" + q.get("wind.sessionid"));
		} else if (path.equals("/oauth2/authorize")) {
			String token = UUID.randomUUID().toString().replace("-", "");
			int uid = nextUid.incrementAndGet();
			tokens.put(token, uid);
			String redirect = q.get("redirect_uri");
			page(x, 200, "微博授权", "response_type=" + q.get("response_type") + " display=" + q.get("display") + "<br><a id=\"authorize\" href=\""
					+ redirect + "#access_token=" + token + "&amp;expires_in=157679999&amp;remind_in=157679999&amp;uid=" + uid
					+ "\">授权</a> <a id=\"cancel\" href=\"" + redirect + "#error=access_denied\">取消</a>");
		} else if (path.equals("/WBBWebService/DataGetor.aspx") && "01000016".equals(q.get("type"))) {
			// a post with a handed-out key, or with a user name and password
			String key = q.get("key"), user = q.get("userid");
			boolean ok = key != null && tokens.containsKey(key) || user != null && !user.isEmpty() && q.get("password") != null && !q.get("password").isEmpty();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			le(out, ok ? 0 : 1);
			if (ok) {
				posts.add(q.get("content"));
				System.out.println("[http stand-in] micro-blog post: " + q.get("content"));
				gbk(out, key != null && tokens.containsKey(key) ? "微博用户" + tokens.get(key) : user);
				le(out, 1);
				gbk(out, key != null && !key.isEmpty() ? key : UUID.randomUUID().toString().replace("-", ""));
			}
			send(x, 200, "application/octet-stream", framed(out.toByteArray()));
		} else if (path.equals("/minisite/products.aspx")) {
			StringBuilder apps = new StringBuilder();
			for (Row r : Content.table("apps")) {
				apps.append("<b>").append(r.get("name")).append("</b> ").append(r.get("summary")).append("<br>");
			}
			page(x, 200, "更多应用", apps + "sid=" + q.get("sid"));
		} else if (path.matches("/windnet/RunImage\\.S/WTT/etc/(BROKERS|SERVERS)\\.XML\\.bz2")) {
			// the broker and server lists the trade stand-in goes with, compressed
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(b)) {
				bz.write(Files.readAllBytes(Paths.get("src/main/assets", path.substring(path.lastIndexOf('/') + 1, path.length() - 4))));
			}
			send(x, 200, "application/octet-stream", b.toByteArray());
		} else if (path.equals("/ImageWeb/LatestImg.aspx")) {
			send(x, 200, "application/octet-stream", framed(Content.find("funds", "managerid", "" + q.get("ID")) == null ? new byte[0] : photo(q.get("ID"))));
		} else {
			page(x, 404, "Not Found", path);
		}
	}

	/** The attachment as its extension says (the first bytes are what DocReader checks): a PDF, an OLE or ZIP file, or text. */
	private static byte[] attachment(Row r, String name, int id) throws IOException {
		String text = r.get("title") + "\n" + r.get("summary").replace("<br>", "\n");
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (ext.equals("pdf")) {
			return pdf("Report " + r.get("id") + " attachment " + id + ": " + name);
		} else if (ext.matches("doc|xls|ppt")) {
			// For doc, xls and ppt this stub writes only the eight-byte OLE compound-file
			// signature and then the plain UTF-8 text. A reader that checks the first bytes
			// accepts it, but unlike a real Office file there is no compound-file structure after
			// the signature to open.
			b.write(new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 });
		} else if (ext.matches("docx|xlsx|pptx")) {
			// A real OOXML document is a ZIP package with [Content_Types].xml and its parts. This
			// ZIP holds one text entry, named after the attachment plus .txt.
			ZipOutputStream zip = new ZipOutputStream(b);
			zip.putNextEntry(new ZipEntry(name + ".txt"));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			zip.close();
			return b.toByteArray();
		}
		b.write(text.getBytes(StandardCharsets.UTF_8));
		return b.toByteArray();
	}

	/** A one-page PDF showing a line of (ASCII) text. */
	private static byte[] pdf(String line) {
		String stream = "BT /F1 14 Tf 40 780 Td (" + line + ") Tj ET";
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** A PNG portrait in a colour of the manager's own. */
	private static byte[] photo(String managerId) throws IOException {
		BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		Color c = new Color(managerId.hashCode() & 0xFFFFFF);
		for (int y = 0; y < 80; y++) {
			for (int x = 0; x < 60; x++) {
				image.setRGB(x, y, (x - 30) * (x - 30) + (y - 30) * (y - 30) < 400 || y > 55 ? c.getRGB() : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(image, "png", b);
		return b.toByteArray();
	}

	/** '~', flag 0 (not gzip), then the payload; Content-Length tells the reader where it ends. */
	private static byte[] framed(byte[] payload) {
		byte[] b = new byte[payload.length + 2];
		b[0] = '~';
		System.arraycopy(payload, 0, b, 2, payload.length);
		return b;
	}

	// AdvanceReader: little-endian int; strings as int length + GBK bytes
	private static void le(ByteArrayOutputStream b, int v) {
		b.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
	}

	private static void gbk(ByteArrayOutputStream b, String s) {
		byte[] bytes = s.getBytes(GBK);
		le(b, bytes.length);
		b.write(bytes, 0, bytes.length);
	}

	private static void page(HttpExchange x, int status, String title, String body) throws IOException {
		send(x, status, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> q = new HashMap<String, String>();
		for (String part : raw == null ? new String[0] : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return q;
	}
}
