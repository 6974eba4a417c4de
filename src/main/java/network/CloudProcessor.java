/*
 * Builds HTTP requests from cloud report requests, sends them either synchronously or through
 * HttpProcessor's queue, and decodes the binary reply into a list of rows, each row a list of
 * strings. Event fills the shared evt field, and both request methods then hand evt to
 * HttpProcessor, so Event must run before each send. Deserialize reads a CommandHeader and unzips
 * the body when it is compressed. BuildFromStream then picks a version-specific layout reader that
 * fills typeList and rowLength before ReadValues walks the records. responseData, resultList,
 * header and typeList are single objects reused and overwritten by every request and callback.
 */
package network;

import data.network.CloudReqData;
import data.network.HttpCallbackData;
import data.network.HttpRequestEvent;
import data.network.HttpResponseData;

import datamodel.network.AdvanceReader;
import datamodel.network.CommandHeader;
import datamodel.network.CommonFunc;
import datamodel.network.Entry;
import datamodel.network.Serialization;
import datamodel.network.ServerList;
import datamodel.network.TimeCalculate;
import datamodel.network.ZipEnumeration;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import listener.IHttpDataListener;
import listener.IHttpDataReceiver;

import util.Assist;

public class CloudProcessor implements IHttpDataReceiver{
	public final static String HTTP="http://";
	/**
	 * Set through SetHost; while it is null, Event builds URLs from HOST instead.
	 */
	private static String host=null;
	/**
	 * Shared counter across instances: asyCloudRequest increments it before building the event,
	 * while synCloudRequest sends the current value unchanged.
	 */
	private static int REQUEST_ID=20;
	/**
	 * Upper bound on a string length read by ReadString: 2 * 1024 * 1024 = 2,097,152 bytes.
	 */
	private static int MAX_STR_ALLOWED = 2 * 1024 * 1024; 

	private Object tag;
	public static final String HOST=HTTP+ ServerList.getInstance().getServer("WUDSDataService");
	private HttpRequestEvent evt=null;
	private CommandHeader commandHeader = new CommandHeader();
	/**
	 * Holds the layout version and record count read by BuildFromStream; ReadValues takes its loop
	 * count from recCount.
	 */
	private WUDSReportHeader2 header = new WUDSReportHeader2();
	/**
	 * In V1 and V2 this is the number of type codes before the terminator; in V3 it is the field
	 * count read from the stream. ReadValues only uses it to stop early when no bytes remain.
	 */
	private int rowLength = 0;
	private ArrayList typeList = new ArrayList();
	/**
	 * Returned directly by several decode paths, so every caller gets the same list, and it is
	 * cleared at the start of each Deserialize.
	 */
	private ArrayList resultList = new ArrayList();
	/**
	 * Replaced by each asyCloudRequest, so a reply that arrives later is delivered to the most
	 * recently registered listener.
	 */
	private IHttpDataListener receiver = null;
	/**
	 * The same instance is returned by synCloudRequest and passed to every callback, so its
	 * contents change with the next request.
	 */
	private HttpCallbackData responseData=new HttpCallbackData();

	
	public CloudProcessor()
	{
		responseData.isSucess=false;
		responseData.data=new ArrayList();
		responseData.requestID=-1;
		
	}
	/**
	 * data can be null after a failed decode, which is why it is checked before being cleared.
	 */
	private void ClearResponse()
	{
		responseData.isSucess=false;
		responseData.requestID=-1;
		
		if(responseData.data!=null && responseData.data.size()>0)
		{
			responseData.data.clear();
		}
	}
	public void setTag(Object obj)
	{
		this.tag=obj;
	}
	public static void SetHost(String _host)
	{
		CloudProcessor.host=_host;
	}
	public HttpCallbackData  synCloudRequest(CloudReqData reqData)
	{
		
		HttpCallbackData result=null;
		
		// Without a report path no URL can be built, so null is returned instead of a response
		// object.
		if (reqData == null || reqData.report == null || reqData.report.equals(""))
		{
			return result;
		}
		
		ClearResponse();
		
		Event(reqData);
		
		
		if(evt!=null)
		{
			
			// Blocks until the HTTP reply arrives.
			HttpResponseData resData=HttpProcessor.getInstance().synHttpRequest(evt);
			if(resData!=null)
			{
				try {
					// Unlike the asynchronous path, the body is decoded whatever the status code
					// is.
					responseData.data=Deserialize(resData.data);
				} catch (EOFException e) {
					e.printStackTrace();
					responseData.data=null;
				}
				
				if(resData.code==200)
				{
					responseData.isSucess=true;
				}
				else
				{
					responseData.isSucess=false;
				}
				
				responseData.requestID=resData.requestID;
			}
		}
		
		// Returned even when nothing was sent; in that case isSucess is false and requestID is -1.
		result=responseData;
		
		
		
		return result;
		
	}
	public int asyCloudRequest(CloudReqData reqData)
	{
		int result=-1;
		
		if (reqData == null || reqData.report == null || reqData.report.equals(""))
		{
			return result;
		}
		
		// An asynchronous request needs a listener, because its result arrives only through the
		// callback.
		if(reqData.receiver==null)
		{
			return result;
		}
		
		
		
		receiver = reqData.receiver;
		// Incremented before Event so the queued event and the returned id match; for example, the
		// first call after start moves 20 to 21 and returns 21.
		REQUEST_ID += 1;
		Event(reqData);
		
		if (evt != null)
		{
			// Event passed this object as the callback, so the reply comes back through
			// onHttpDataReceived.
			HttpProcessor.getInstance().addEvent(evt);
		}
		
		result=REQUEST_ID;
		
		return result;
		
		
	}
	@Override
	public void onHttpDataReceived(HttpResponseData response) {
		// A null response still reaches the listener, as a cleared object with isSucess false and
		// requestID -1.
		ClearResponse();
		if (response != null)
		{
			if(response.code==200)
			{
				responseData.isSucess=true;
			}
			else
			{
				responseData.isSucess=false;
			}
			
			responseData.requestID=response.requestID;
			// The tag is attached only on this asynchronous path.
			responseData.tag=this.tag;
			
			
			// Non-200 replies are delivered without decoding, with data left as the cleared empty
			// list.
			if (response.code != 200)
			{
				if (receiver != null)
				{
					receiver.OnHttpCallback(responseData);
				}
				return;
			}

		
			try {
				responseData.data=Deserialize(response.data);
			} catch (EOFException e) {
				e.printStackTrace();
				responseData.data=null;
			}
		}

		if (receiver != null)
		{		
				receiver.OnHttpCallback(responseData);
		}
	}
	
	
	
	public void Event(CloudReqData reqData)
	{
		if (reqData == null || reqData.report == null)
		{
			return ;
		}
		
		
		String url = "";
		if (CloudProcessor.host == null)
		{
			url += CloudProcessor.HOST;
		}
		else
		{
			if (!CloudProcessor.host.contains(HTTP))
			{
				url += HTTP;
			}
			url += CloudProcessor.host;
		}
		url += reqData.report;
		
		// Without a command the event carries no body.
		if (reqData.command == null || Assist.equalsIgnoreCase(reqData.command,""))
		{
			evt = new HttpRequestEvent(url, null, REQUEST_ID, 0, 0, this);
		}
		else
		{
		String postData = reqData.command;
		
		
		
	
		byte[] posBytes;
		try {
			// The command is encoded as GBK before framing.
			posBytes = Assist.bytes(postData, "GBK");
		
		
		int len = posBytes.length;
		// The body is a 4-byte length followed by the bytes; for example, a 3-byte command gives a
		// 7-byte body.
		byte[] lengthBytes = CommonFunc.int2Byte(len, 4);
		
		// 4-byte length prefix followed by the GBK-encoded command
		byte[] posData =new byte[len + 4];
		System.arraycopy(lengthBytes, 0, posData, 0, lengthBytes.length);
		System.arraycopy(posBytes, 0, posData, lengthBytes.length, posBytes.length);
		
		evt = new HttpRequestEvent(url, posData, REQUEST_ID, 0, 0, this);
		
		} catch (UnsupportedEncodingException e) {
			// On encoding failure evt is not assigned here.
			System.out.println("parse data  error");
		}
		
		}
		
	}
	/**
	 * Reads a compact-int length, then that many bytes decoded with the platform default charset.
	 * A length of 0 gives an empty string; a negative length, one above MAX_STR_ALLOWED, or a
	 * failed read returns null.
	 */
	private static String ReadString(AdvanceReader reader)
	{
		String str = null;
		try
		{
			
			int len = reader.readCInt();
			if (len < 0 || len > MAX_STR_ALLOWED)
			{	
				throw (new Exception("Invalid string format!"));
			}
			
			if (len == 0)
			{
				str = "";
			}
			else
			{
				byte[] bytes =reader.readBytes(len);
				str = new String(bytes);
			}
		}
		catch (Exception e)
		{
		}
		
		return str;
	}

	private void CheckStreamSize(InputStream stream) throws Exception
	{
		// After the header, the declared body size must equal the bytes remaining in the stream.
		if (commandHeader.size != stream.available())
		{
			throw (new Exception("Invalid response format, header size abnormal!"));
		}
	}
	/**
	 * Empty or null input gives an empty list; any failure in header or body parsing is rethrown
	 * as EOFException, which the callers turn into null data.
	 */
	private ArrayList Deserialize(byte[] bytes) throws EOFException
	{
		resultList.clear();
		if (bytes == null)
		{
			return resultList;
		}

		
		ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
		AdvanceReader reader = new AdvanceReader(new DataInputStream(stream));
		try
		{
			int length = reader.available();
			if (length < CommandHeader.HeaderSize)
			{
				throw (new Exception("Stream length less than HeaderSize!"));
			}

		
		ReadHeader(reader);
		
		// Only header versions 1 and 2 are accepted.
		if (commandHeader.verion > 2 || commandHeader.verion == 0)
		{
			throw (new Exception("Invalid header version! "));
		}

		// A failed or plain reply carries one string, which is read and discarded, so the result
		// is an empty list.
		if (!commandHeader.isSuccess || commandHeader.isPlain)
		{
			ReadString(reader);
			return resultList;
		}
		else
		{
			CheckStreamSize(stream);
		}

		if (!commandHeader.isCompressed)
		{
			resultList = BuildFromStream(reader);
		}
		else
		{
			byte[] content =reader.readBytes(commandHeader.size);
			AdvanceReader creader = null;

			try
			{
				// A compressed body is a zip archive; each entry is decoded on its own and its
				// rows are appended.
				ZipEnumeration ze = new ZipEnumeration(content);
				while (ze.hasMoreElements())
				{
					Entry entry = ze.GetNextEntry();
					ByteArrayInputStream istream = new ByteArrayInputStream(entry.getContentByte());
					creader = new AdvanceReader(new DataInputStream(istream));
					ArrayList part = this.BuildFromStream(creader);
					// BuildFromStream returns resultList itself when the record count is zero or
					// the version is unknown, and adding a list to itself is avoided.
					if (part != resultList)
					{
						resultList.addAll(part);
					}
				}
			}
			catch (Exception e)
			{
				// Errors while reading entries are printed only, so rows from earlier entries are
				// kept.
				e.printStackTrace();
			}
			finally
			{
				if (creader != null)
				{
					creader.close();
				}
			}
		}
		}
		 catch (Exception e)
		{
			e.printStackTrace();
			throw (new EOFException());
		}
		finally
		{
			try {
				
				reader.close();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		return resultList;
	
	}
	
	
	/**
	 * Reads the layout version and record count, then dispatches; an unknown version or a zero
	 * count returns resultList unchanged.
	 */
	private ArrayList BuildFromStream(AdvanceReader reader) throws Exception
	{
		header.version = reader.readCInt();
		header.recCount = reader.readCInt();

		if (header.version == 1 && 0 !=header.recCount)
		{
			return BuildFromStreamV1(reader);
		}
		else if (header.version == 2 && 0 !=header.recCount)
		{
			return BuildFromStreamV2(reader);
		}
		else if (header.version == 3 && 0 !=header.recCount)
		{
			return BuildFromStreamV3(reader);
		}
		
		return resultList;
		
	}
	/**
	 * Reads type bytes until code 15 or the end of data. 15 stays in typeList but is not counted,
	 * so bytes 1,5,15 give typeList [1,5,15] and rowLength 2.
	 */
	private ArrayList BuildFromStreamV1(AdvanceReader reader) throws Exception
	{
		typeList.clear();
		rowLength = 0;

		if (reader.available() == 0)
		{
			return resultList;
		}

		int datatype = reader.readByte();
		typeList.add(datatype);

		// type 15 terminates the field type list
		while (datatype != 15 && reader.available() > 0)
		{
			rowLength++;
			datatype = reader.readByte();
			typeList.add(datatype);
		}
		
		return ReadValues(reader);
	}
	private ArrayList BuildFromStreamV2(AdvanceReader reader) throws Exception
	{
		// The six header fields are read in this fixed order; the reserve values are not used
		// afterwards.
		header.totalCount = reader.readCInt();
        header.hasPrivilegeInfos = reader.readBoolean();
        header.reserve1 = reader.readCInt();
        header.reserve2 = reader.readCInt();
        header.reserve3 = reader.readCInt();
        header.reserve4 = reader.readCInt();


        // Privilege data is two length-prefixed byte blocks that are read and skipped; checkLength
        // throws if either length exceeds the remaining bytes.
        if (header.hasPrivilegeInfos)
        {
        	int len = reader.readCInt();
        	checkLength(reader, len);
       	 if (len > 0)
            {
                reader.readBytes(len);
            }
       	 
       	 len = reader.readCInt();
        	 checkLength(reader, len);
        	 if (len > 0)
             {
                 reader.readBytes(len);
             }
        }
       

        typeList.clear();
        rowLength = 0;

        int datatype = reader.readByte();
        typeList.add(datatype);
        
        

		while (datatype != 15 && reader.available() > 0)
		{
			rowLength++;
			datatype = reader.readByte();
			typeList.add(datatype);
		}
        
        return ReadValues(reader);
        
	}
	
	/**
	 * Uses an explicit field count, where each field is a name string followed by a type byte, so
	 * typeList has no 15 terminator.
	 */
	private ArrayList BuildFromStreamV3(AdvanceReader reader) throws Exception
	{
		typeList.clear();
        rowLength = reader.readCInt();
        checkLength(reader, rowLength);
        if (rowLength > 0)
        {
        	 for (int i = 0; i < rowLength; i++)
                 {
        		 String fieldName = null;
        		 Serialization.ReadString(reader,fieldName);
        		 
        		 int dataType = reader.readByte();
        		 typeList.add(dataType);
                 }
        	
        	 // Consumes the single byte that follows the field list before the values start.
        	 reader.readByte();
                 return ReadValues(reader);
        }
        else
        {
        	return resultList;
        }
	}
	
	private static void checkLength(AdvanceReader reader, int len) throws Exception
	{
		if (len > reader.available())
		{
			throw (new Exception("Invalid length, exceeds remaining data!"));
		}
	}

	/**
	 * Reads the fields in wire order; any read failure is swallowed, so the fields keep their
	 * values from the previous reply.
	 */
	private void ReadHeader(AdvanceReader reader)
	{
		try
		{
			commandHeader.verion = reader.readCShortInt();
			commandHeader.format = reader.readByte();
			commandHeader.isCompressed = reader.readBoolean();
			commandHeader.isSuccess = reader.readBoolean();
			commandHeader.isPlain = reader.readBoolean();
			commandHeader.size = reader.readCInt();
		}
		catch (Exception e)
		{
		
		}
	}

	
	/**
	 * Maps a type code to its text form. Codes 4 and 10 read an unsigned short that ReadValues
	 * later converts to a date. Any other code, including 15, reads nothing and returns "".
	 */
	private String readDataByType(AdvanceReader reader, int dataType)
	{
		String data = "";

		switch (dataType)
		{
		
		case 1: //String
		{
			try {
				String str = "";
				str = Serialization.ReadString(reader,str);
				data = str;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		break;
		case 4: //Date
		{
			try {
				int days = 0;
				days = Serialization.Readushort(reader, days);
				data = days + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		break;
		case 5: //Int
		{
			try {
				int dValue = 0;
				dValue = Serialization.ReadInt(reader, dValue);
				data = dValue + "";
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		break;
		case 8: //Float
		{
			float fValue = 0.0f;
			try {
				fValue = Serialization.ReadFloat(reader, fValue);
				data = fValue + "";
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		break;
		case 9: //Double
		{
			
			double dValue = 0;
			try {
				dValue = Serialization.ReadDouble(reader, 0.0);
				// Double.MAX_VALUE marks a missing value, which becomes null in the row.
				if (dValue == Double.MAX_VALUE)
                {
                    data = null;
                }
                else
                {
                    data = dValue + "";
                }
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		break;
		case 10:
		{
			
			int times = 0;
			try {
				times = Serialization.Readushort(reader, 0);
				data = times + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		break;
		case 11:
		{
			try {
				String str = "";
				str = Serialization.ReadString(reader,str);
				data = str;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		break;
		default:
		{
			return data;
		}
		
		}
		return data;
	}
	
	/**
	 * Builds one row per record, up to recCount, with one value per type code until code 15. An
	 * exception ends decoding silently and keeps the rows read so far.
	 */
	private ArrayList ReadValues(AdvanceReader reader) throws Exception
	{
		ArrayList netDataList = new ArrayList();
		try
		{
			for (int j = 0; j < header.recCount; j++)
			{
				// The early stop applies only when rowLength is positive; a V1 list made of just
				// the terminator never stops early.
				if (rowLength > 0 && reader.available() <= 0)
				{
					break;
				}
				ArrayList item = new ArrayList();
				for (int i = 0; i < typeList.size(); i++)
				{
					String data = this.readDataByType(reader, Integer.parseInt(typeList.get(i).toString()));
					// Codes 4 and 10 hold day counts that TimeCalculate turns into date text.
					if (Integer.parseInt(typeList.get(i).toString()) == 4 || Integer.parseInt(typeList.get(i).toString()) == 10)
					{
						data = TimeCalculate.getInstance().daysIntToString(Integer.parseInt(data));
					}
					// Code 15 reads nothing, and breaking here keeps the terminator out of the
					// row.
					if (Integer.parseInt(typeList.get(i).toString()) == 15)
					{
						break;
					}
						item.add(data);
				}
				netDataList.add(item);
			}
		}
		catch (Exception e)
		{
		}
		return netDataList;
	}
}
