/*
 * Builds binary request packets for research-report queries and decodes their replies: a paged
 * report list, one report's detail, permitted dealers, document classes, trades and a report's
 * attachments. Each static request method checks network, listener and connection in that order,
 * writes the body into a PacketStream, wraps it in a SkyReqData under app class 1403 with its
 * command id, and posts it through SkyProcessor. It also attaches a fresh SkyResearchReport
 * holding the caller's listener as the reply delegate. When the reply arrives, onSkyMessageReceive
 * picks the matching inner response class by command id, decodes the body, and hands the result to
 * that listener in a SkyCallbackData tagged with the reply's serial number.
 */
package business;

import business.report.AttachInfo;
import business.report.DocumentInfo;
import business.report.SimpleDealerInfo;
import business.report.SimpleDocClassInfo;
import business.report.SimpleDocumentInfo;
import business.report.TradeInfo;

import data.network.SkyCallbackData;
import data.network.SkyReqData;
import data.skydata.QueryConditionInfo;

import java.io.IOException;
import java.util.ArrayList;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

/**
 * Instances exist only as per-request reply delegates, created by the static request methods
 * through the private constructor, so each reply goes back to the listener of the call that sent
 * it.
 */
public class SkyResearchReport implements ISkyMessageDelegate {

	/**
	 * Every request in this class is sent under this one app class; only the command id differs.
	 */
	private static final int BASE_REPORT_APPCLASS = 1403;
	private static final int CMD_GET_REPORTLIST_BY_PAGE = 6302;
	private static final int CMD_UPDATE_READ_TIMES = 6306;
	private static final int CMD_GET_REPORTINFO_MOBILE_BY_DOCID = 6402;
	private static final int CMD_GET_ALL_PERMISSION_DEALER = 6321;
	private static final int CMD_GET_ALL_DOC_CLASS = 6322;
	private static final int CMD_GET_ALL_DOC_TRADE = 6323;
	private static final int CMD_GET_ATTACH_BY_DOCID = 6327;

	private static final int CMD_ADD_SYS_LOG = 6340;
	/**
	 * Set once in the constructor; onSkyMessageReceive calls it for every command it handles.
	 */
	private ISkyDataListener l;

	private SkyResearchReport(ISkyDataListener l) {
		this.l = l;
	}

	/**
	 * Returns -2 without network and -1 if the connection fails, otherwise postMessage's result. A
	 * null listener leaves the result at 0 and sends nothing.
	 */
	public static int getReportListByPageModule(QueryConditionInfo qryInfo,
			ISkyDataListener l) {
		int result = 0;
		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (l != null) {
			if (SkyProcessor.getInstance().Connect()) {
				PacketStream stream = new PacketStream();
				try {
					// The server reads these fields by position, so the write order below must not
					// change; adding, dropping or reordering a write shifts every field after it.
					if (qryInfo != null) {
						// The body starts with qryInfo.getSize() + 1 and a byte of -1 before the
						// query fields.
						stream.writeInt(qryInfo.getSize() + 1);
						stream.writeByte((byte) -1);
						stream.writeString(qryInfo.docKey);
						stream.writeString(qryInfo.docStockCode);
						stream.writeShort(qryInfo.docSource);
						stream.writeString(qryInfo.docSourceMany);
						stream.writeString(qryInfo.docSourceName);
						stream.writeString(qryInfo.docAuthorName);
						stream.writeShort(qryInfo.docClassId);
						stream.writeString(qryInfo.docClassIdMany);
						stream.writeString(qryInfo.docTradeName);
						stream.writeString(qryInfo.docTradeCode);
						stream.writeString(qryInfo.docBeginDate);
						stream.writeString(qryInfo.docEndDate);
						// Each boolean filter goes out as a single byte, 1 for true and 0 for
						// false.
						stream.writeByte((byte) (qryInfo.showAllDealer ? 1 : 0));
						stream.writeByte((byte) (qryInfo.showSignDealer ? 1 : 0));
						stream.writeString(SkyRegister.getAnonymousLoginName());

						// pageNum counts from zero: pageNum 2 with pageSize 20 gives offset 40, so
						// the server skips the first 40 rows and returns rows 40 to 59.
						int offset = qryInfo.pageNum * qryInfo.pageSize;
						stream.writeInt(offset);
						stream.writeInt(qryInfo.pageSize);
						// The sort clause is fixed, so pages come back newest store time first
						// whatever the query holds.
						stream.writeString("Doc_Storetime desc");
					} else {
						// Without a query the whole body is one zero byte.
						stream.writeByte((byte) 0);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				SkyReqData data = new SkyReqData();
				data.appClass = BASE_REPORT_APPCLASS;
				data.commandId = CMD_GET_REPORTLIST_BY_PAGE;
				data.body = stream.getByte();
				data.bodysize = data.body.length;
				// The delegate must be set on the request before posting, because the processor
				// routes the reply to data.receive.
				SkyResearchReport report = new SkyResearchReport(l);
				data.receive = report;
				// The stream is closed only after getByte has copied out the body.
				stream.close();
				result = SkyProcessor.getInstance().postMessage(data, 17);
			} else {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * This is an inner class, so it needs an enclosing SkyResearchReport; onSkyMessageReceive
	 * creates it on the delegate that received the reply.
	 */
	public class GetReportListByPageModuleResponse extends SkyMessage {
		private ArrayList simpleDocumentInfoList;

		public GetReportListByPageModuleResponse() {
			simpleDocumentInfoList = new ArrayList();
		}

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int size) {
			boolean flag = true;
			PacketStream stream = new PacketStream(buf, offset, size, false);
			try {
				// The leading int must be positive before the short record count is read; with
				// zero or less the list stays empty and decoding succeeds.
				int count = stream.readInt();
				if (count > 0) {
					short length = stream.readShort();
					for (int i = 0; i < length; i++) {
						// Each record starts with a presence byte; a zero byte means an empty slot
						// with no further fields, so the next byte starts the next record.
						if (stream.readByte() != 0) {
							SimpleDocumentInfo docInfo = new SimpleDocumentInfo();
							docInfo.setDocId(stream.readInt());
							// Every string is preceded by its length, read here as a signed short,
							// so the inner readShort must run before readString.
							docInfo.setDocAuthorName(stream.readString(stream
									.readShort()));
							docInfo.setDocTitle(stream.readString(stream
									.readShort()));
							docInfo.setDocMailTitle(stream.readString(stream
									.readShort()));
							docInfo.setDocTradeName(stream.readString(stream
									.readShort()));
							docInfo.setDocStockCode(stream.readString(stream
									.readShort()));
							docInfo.setDocStoreTime(stream.readString(stream
									.readShort()));
							docInfo.setDocClassId(stream.readShort());
							docInfo.setDocDealerId(stream.readShort());
							docInfo.setReadTimes(stream.readInt());
							docInfo.setAttachType1(stream.readString(stream
									.readShort()));
							docInfo.setAttachType2(stream.readString(stream
									.readShort()));

							// Permission arrives as a byte, and any nonzero value counts as
							// granted.
							docInfo.setHadPermission(stream.readByte() != 0);

							docInfo.setOwnerId(stream.readString(stream
									.readShort()));
							docInfo.setPermissionType(stream.readShort());

							docInfo.setPageSize(stream.readIInt());
							docInfo.setFileSize(stream.readIInt());
							docInfo.setSecurityID(stream.readString(stream
									.readShort()));
							docInfo.setHasWebSite(stream.readString(stream
									.readShort()));
							docInfo.setWebSiteIDs(stream.readString(stream
									.readShort()));
							docInfo.setWebSiteUrls(stream.readString(stream
									.readShort()));
							docInfo.setWebSiteAttachUrls(stream
									.readString(stream.readShort()));

							simpleDocumentInfoList.add(docInfo);
						}
					}
				}
			} catch (Exception e) {
				// Any read failure returns false, but records decoded before it stay in the list
				// and still reach the listener.
				e.printStackTrace();
				return false;
			} finally {
				stream.close();
			}
			return flag;
		}

		public ArrayList getSimpleDocumentInfoList() {
			return simpleDocumentInfoList;
		}
	}

	//研报详情
	public static int getReportInfoByDocIdRequest(int docId, ISkyDataListener listener) {
		// The body is only the 4-byte doc id. The checks run in the same order as the other
		// requests: -2 without network, 0 for a null listener, -1 if connecting fails.
		int resultCode = 0;
		if (!NetManager.isNetworkAvailable()) {
			resultCode = -2;
		} else if (listener == null) {
			resultCode = 0;
		} else if (!SkyProcessor.getInstance().Connect()){
			resultCode = -1;
		} else {
			PacketStream stream = new PacketStream();
			try {
				stream.writeInt(docId);
			} catch (IOException e) {
				e.printStackTrace();
			}

			SkyReqData data = new SkyReqData();
			data.appClass = BASE_REPORT_APPCLASS;
			data.commandId = CMD_GET_REPORTINFO_MOBILE_BY_DOCID;
			data.body = stream.getByte();
			data.bodysize = data.body.length;

			SkyResearchReport handler = new SkyResearchReport(listener);
			data.receive = handler;
			stream.close();
			// Unlike the paged list request, this posts without the extra numeric argument.
			resultCode = SkyProcessor.getInstance().postMessage(data);
		}
		return resultCode;
	}

	/**
	 * Holds one report at most: documentInfo stays null when the count is not positive or the
	 * presence byte is zero.
	 */
	public class GetReportInfoByDocIdResponse extends SkyMessage {
		private DocumentInfo documentInfo;

		public GetReportInfoByDocIdResponse() {
		}

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int length) {
			boolean result = true;

			PacketStream stream = new PacketStream(buf, offset, length, false);

			try {
				int count = stream.readInt();
				if (count <= 0)
					return result;

				if (stream.readByte() != 0x00) {
					documentInfo = new DocumentInfo();
					documentInfo.setDocId(stream.readInt());
					// String lengths in this reply are read unsigned, so a length prefix of up to
					// 65535 is accepted, unlike the signed shorts in the list reply.
					documentInfo.setDocAuthorName(stream.readString(stream.readUShort()));
					documentInfo.setDocTitle(stream.readString(stream.readUShort()));
					documentInfo.setDocMailTitle(stream.readString(stream.readUShort()));
					documentInfo.setDocSummary(stream.readString(stream.readUShort()));
					documentInfo.setDocTradeName(stream.readString(stream.readUShort()));
					documentInfo.setDocTradeCode(stream.readString(stream.readUShort()));
					documentInfo.setDocStockCode(stream.readString(stream.readUShort()));
					documentInfo.setDocStockName(stream.readString(stream.readUShort()));
					documentInfo.setDocCreateTime(stream.readString(stream.readUShort()));
					documentInfo.setDocStoreTime(stream.readString(stream.readUShort()));
					// Class id and dealer id are 4-byte ints here but 2-byte shorts in the list
					// reply; the two layouts are not interchangeable.
					documentInfo.setDocClassId(stream.readInt());
					documentInfo.setDocClassName(stream.readString(stream.readUShort()));
					documentInfo.setDocDealerName(stream.readString(stream.readUShort()));
					documentInfo.setDocDealerId(stream.readInt());
					documentInfo.setReadTimes(stream.readInt());
					documentInfo.setAttachType1(stream.readString(stream.readUShort()));
					documentInfo.setAttachType2(stream.readString(stream.readUShort()));

					// A signed short count of author names follows; setDocAuthorNames is called
					// once per name, in wire order.
					int writerCount = stream.readShort();
					int i = 0;
					String temp = "";
					for (i = 0; i < writerCount; i++) {
						temp = stream.readString(stream.readUShort());
						documentInfo.setDocAuthorNames(temp);
					}

					// The best-researcher names use the same count-then-strings layout and are
					// passed one at a time in the same way.
					int bestResearcherCount = stream.readShort();
					for (i = 0; i < bestResearcherCount; i++) {
						temp = stream.readString(stream.readUShort());
						documentInfo.setBestResearchers(temp);
					}

					documentInfo.setBestBroker(stream.readString(stream.readUShort()));
					documentInfo.setDocEvaluate(stream.readString(stream.readUShort()));
					documentInfo.setDocAdjust(stream.readString(stream.readUShort()));
					// The target value is the only float in the reply and must be read between the
					// adjust string and the owner id.
					documentInfo.setDocTargetValue(stream.readFloat());

					documentInfo.setOwnerId(stream.readString(stream.readUShort()));
					documentInfo.setPermissionType(stream.readShort());
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				stream.close();
			}
			return result;
		}

		public DocumentInfo getDocumentInfo() {
			return documentInfo;
		}
	}

	/**
	 * The body is the anonymous login name, so the server can pick the dealers this user may see.
	 */
	public static int getAllPermissionDealerRequest(ISkyDataListener l) {
		int result = 0;
		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (l == null) {
			result = 0;
		} else if (!SkyProcessor.getInstance().Connect()){
			result = -1;
		} else {
			PacketStream stream = new PacketStream();

			try {
				stream.writeString(SkyRegister.getAnonymousLoginName());
			} catch (IOException e) {
				e.printStackTrace();
			}

			SkyReqData data = new SkyReqData();
			data.appClass = BASE_REPORT_APPCLASS;
			data.commandId = CMD_GET_ALL_PERMISSION_DEALER;
			data.body = stream.getByte();
			data.bodysize = data.body.length;

			SkyResearchReport handler = new SkyResearchReport(l);
			data.receive = handler;
			stream.close();
			result = SkyProcessor.getInstance().postMessage(data);
		}
		return result;
	}

	public class GetAllPermissionDealerResponse extends SkyMessage {
		private ArrayList simpleDealerInfoList;

		public GetAllPermissionDealerResponse() {
			simpleDealerInfoList = new ArrayList();
		}

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int length) {
			boolean result = true;
			PacketStream stream = new PacketStream(buf, offset, length, false);

			try {
				int count = stream.readInt();
				if (count <= 0)
					return result;

				// The record count is a signed short; a negative value makes the loop run zero
				// times.
				short length1 = stream.readShort();

				for (int i = 0; i < length1; i++) {
					if (stream.readByte() != 0) {
						SimpleDealerInfo dealerInfo = new SimpleDealerInfo();
						// Dealer id, best-dealer flag and state are 2-byte shorts; the names and
						// type flag are short-length-prefixed strings.
						dealerInfo.setDealerId(stream.readShort());
						dealerInfo.setDealerName(stream.readString(stream.readShort()));
						dealerInfo.setDealerPYName(stream.readString(stream.readShort()));
						dealerInfo.setIsBestDealer(stream.readShort());
						dealerInfo.setState(stream.readShort());
						dealerInfo.setTypeFlag(stream.readString(stream.readShort()));
						simpleDealerInfoList.add(dealerInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				stream.close();
			}
			return result;
		}

		public ArrayList getSimpleDealerInfoList() {
			return simpleDealerInfoList;
		}
	}

	/**
	 * The request has an empty body, so no stream is built; bodysize must match the zero-length
	 * array.
	 */
	public static int getAllDocClassRequest(ISkyDataListener l) {
		int result = 0;
		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (l == null) {
			result = 0;
		} else if (!SkyProcessor.getInstance().Connect()){
			result = -1;
		} else {
			SkyReqData data = new SkyReqData();
			data.body = new byte[0];
			data.bodysize = 0;
			data.appClass = BASE_REPORT_APPCLASS;
			data.commandId = CMD_GET_ALL_DOC_CLASS;

			SkyResearchReport handler = new SkyResearchReport(l);
			data.receive = handler;

			result = SkyProcessor.getInstance().postMessage(data);
		}
		return result;
	}

	public class GetAllDocClassResponse extends SkyMessage {

		private ArrayList simpleDocClassInfoList;
		public GetAllDocClassResponse() {
			simpleDocClassInfoList = new ArrayList();
		}

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int length) {
			boolean result = true;
			PacketStream stream = new PacketStream(buf, offset, length, false);
			try {
				int count = stream.readInt();
				if (count <= 0)
					return result;

				// Same layout as the dealer reply: a positive int, a short record count, then one
				// presence byte per record.
				short length1 = stream.readShort();
				for (int i = 0; i < length1; i++) {
					if (stream.readByte() != 0) {
						SimpleDocClassInfo docClassInfo = new SimpleDocClassInfo();
						docClassInfo.setDocClassId(stream.readShort());
						docClassInfo.setDocClassName(stream.readString(stream.readShort()));
						// The index is read after the name, and each kept record is added in wire
						// order.
						docClassInfo.setDocClassIndex(stream.readShort());
						simpleDocClassInfoList.add(docClassInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				stream.close();
			}
			return result;
		}

		public ArrayList getSimpleDocClassInfoList() {
			return simpleDocClassInfoList;
		}
	}

	/**
	 * Like the class request, this sends an empty body and differs only in its command id.
	 */
	public static int getAllDocTradeRequest(ISkyDataListener l) {
		int result = 0;
		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (l == null) {
			result = 0;
		} else if (!SkyProcessor.getInstance().Connect()){
			result = -1;
		} else {
			SkyReqData data = new SkyReqData();
			data.body = new byte[0];
			data.bodysize = 0;
			data.appClass = BASE_REPORT_APPCLASS;
			data.commandId = CMD_GET_ALL_DOC_TRADE;

			SkyResearchReport handler = new SkyResearchReport(l);
			data.receive = handler;

			result = SkyProcessor.getInstance().postMessage(data);
		}
		return result;
	}

	public class GetAllDocTradeResponse extends SkyMessage {

		private ArrayList tradeInfoList;
		public GetAllDocTradeResponse() {
			tradeInfoList = new ArrayList();
		}

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int length) {
			boolean result = true;

			PacketStream stream = new PacketStream(buf, offset, length, false);
			try {
				int count = stream.readInt();
				if (count <= 0)
					return result;

				short length1 = stream.readShort();
				for (int i = 0; i < length1; i++) {
					if (stream.readByte() != 0) {
						TradeInfo tradeInfo = new TradeInfo();
						// Each trade record is a short id followed by code and name strings, each
						// with a short length prefix.
						tradeInfo.setTradeId(stream.readShort());
						tradeInfo.setTradeCode(stream.readString(stream.readShort()));
						tradeInfo.setTradeName(stream.readString(stream.readShort()));
						tradeInfoList.add(tradeInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				stream.close();
			}
			return result;
		}

		public ArrayList getTradeInfoList() {
			return tradeInfoList;
		}
	}

	/**
	 * The body is the 4-byte doc id, written the same way as the detail request.
	 */
	public static int getReportAttachInfoByDocIdRequest(int docId, ISkyDataListener listener) {
		int resultCode = 0;
		if (!NetManager.isNetworkAvailable()) {
			resultCode = -2;
		} else if (listener == null) {
			resultCode = 0;
		} else if (!SkyProcessor.getInstance().Connect()) {
			resultCode = -1;
		} else {
			PacketStream stream = new PacketStream();
			try {
				stream.writeInt(docId);
			} catch (IOException e) {
				e.printStackTrace();
			}

			SkyReqData data = new SkyReqData();
			data.appClass = BASE_REPORT_APPCLASS;
			data.commandId = CMD_GET_ATTACH_BY_DOCID;
			data.body = stream.getByte();
			data.bodysize = data.body.length;
			SkyResearchReport handler = new SkyResearchReport(listener);
			data.receive = handler;
			resultCode = SkyProcessor.getInstance().postMessage(data);
		}
		return resultCode;
	}

	public class GetReportAttachInfoByDocIdResponse extends SkyMessage {
		private ArrayList attachInfoList;

		public GetReportAttachInfoByDocIdResponse() {
			attachInfoList = new ArrayList();
		}

		@Override
		public boolean unSerializeBody(byte[] buf, int offset, int length) {
			boolean r = true;
			PacketStream stream = new PacketStream(buf, offset, length, false);

			try {
				int count = stream.readInt();
				if (count <= 0)
					return r;

				short size = stream.readShort();
				for (int i = 0; i < size; i++) {
					if (stream.readByte() != 0x00) {
						AttachInfo info = new AttachInfo();
						info.setAttachId(stream.readInt());
						info.setDocId(stream.readInt());
						info.setDocTitle(stream.readString(stream.readShort()));
						info.setAttachName(stream.readString(stream.readShort()));
						info.setAttachUrl(stream.readString(stream.readShort()));

						// Records for which isSupported returns false are read fully, so the
						// stream stays aligned, and then dropped.
						if (info.isSupported()) {
							attachInfoList.add(info);
						}
					}
				}

				// 附件显示名称调整
				if (attachInfoList.size() > 1) {
					// Display names are set only when two or more attachments survive the filter,
					// using their positions after filtering: three kept attachments get 0, 1 and
					// 2, and a single one keeps its default name.
					for (int i = 0; i < attachInfoList.size(); i++) {
						((AttachInfo) attachInfoList.get(i)).setDisplayName(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				r = false;
			} finally {
				stream.close();
			}
			return r;
		}

		public ArrayList getAttachInfoList() {
			return attachInfoList;
		}
	}

	@Override
	public void onSkyMessageReceive(SkyMessage msg) {
		// Only the low 20 bits are compared, so a command carrying flags above bit 19 still
		// matches its case; for example 6302 with a high bit set still selects the paged-list
		// branch.
		int command = msg.getCommand() & 0xFFFFF;
		SkyCallbackData data = new SkyCallbackData();
		// The reply's serial number is copied so the listener can match this callback to the
		// request that produced it.
		data.SerialNum = msg.getSkyHeader().getSerialNum();
		switch (command) {
		case CMD_GET_REPORTLIST_BY_PAGE: {
			GetReportListByPageModuleResponse resByPage = new GetReportListByPageModuleResponse();
			resByPage.unSerialize(msg.getSerializedData(), msg.getLength());
			// The listener gets whatever list the response holds after decoding, including an
			// empty one.
			data.data = resByPage.getSimpleDocumentInfoList();
			l.OnSkyCallback(data);
		}
			break;
		case CMD_GET_REPORTINFO_MOBILE_BY_DOCID: {
			GetReportInfoByDocIdResponse resByDocId = new GetReportInfoByDocIdResponse();
			resByDocId.unSerialize(msg.getSerializedData(), msg.getLength());
			DocumentInfo docInfo = resByDocId.getDocumentInfo();
			// The detail reply is appended to the callback's existing data list instead of
			// replacing it like the other cases do.
			data.data.add(docInfo);
			l.OnSkyCallback(data);
		}
			break;
		case CMD_GET_ALL_PERMISSION_DEALER: {
			GetAllPermissionDealerResponse resAllPermission = new GetAllPermissionDealerResponse();
			resAllPermission.unSerialize(msg.getSerializedData(), msg.getLength());
			// The dealer, class, trade and attachment cases all assign the decoded list straight
			// to data.data.
			ArrayList list = resAllPermission.getSimpleDealerInfoList();
			data.data = list;
			l.OnSkyCallback(data);
		}
			break;
		case CMD_GET_ALL_DOC_CLASS: {
			GetAllDocClassResponse resAllDocClass = new GetAllDocClassResponse();
			resAllDocClass.unSerialize(msg.getSerializedData(), msg.getLength());
			ArrayList list = resAllDocClass.getSimpleDocClassInfoList();
			data.data = list;
			l.OnSkyCallback(data);
		}
			break;
		case CMD_GET_ALL_DOC_TRADE: {
			GetAllDocTradeResponse resAllDocTrade = new GetAllDocTradeResponse();
			resAllDocTrade.unSerialize(msg.getSerializedData(), msg.getLength());
			ArrayList list = resAllDocTrade.getTradeInfoList();
			data.data = list;
			l.OnSkyCallback(data);
		}
			break;
		case CMD_GET_ATTACH_BY_DOCID: {
			GetReportAttachInfoByDocIdResponse resReportAttach = new GetReportAttachInfoByDocIdResponse();
			resReportAttach.unSerialize(msg.getSerializedData(), msg.getLength());
			// Unsupported attachments were already dropped during decoding, so this list goes to
			// the listener as decoded.
			ArrayList list = resReportAttach.getAttachInfoList();

			// 此处不需要再检查是否支持，已在unSerializeBody中判断
			data.data = list;
			l.OnSkyCallback(data);
		}
			break;
		// Other commands are ignored and the listener is not called.
		default:
			break;
		}
	}
}
