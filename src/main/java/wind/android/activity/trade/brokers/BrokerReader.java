/*
 * Builds the list of brokers and their trade servers from two XML documents: one of BrokerInfo
 * entries, one of Broker/WTServer entries. initBrokers reads the downloaded bzip2 copies when both
 * exist and the bundled assets otherwise. If that yields an empty list, it retries through
 * initLocalBroker, which reads only the assets and filters less strictly. Each reader runs one
 * pull parser over the brokers document first, so the servers pass can find each broker by id with
 * findBrokerByID and attach servers to it.
 */
package wind.android.activity.trade.brokers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import wind.app.WiAndroidAppDelegate;

public class BrokerReader {

	/**
	 * Returns the parsed brokers and never null, since an empty or failed read falls back to the
	 * asset copy.
	 */
	public static ArrayList<BrokerBlock> initBrokers(){
		InputStream brokersIS = null;
		InputStream serverIS = null;
		ArrayList<BrokerBlock> listBroker = new ArrayList<BrokerBlock>();
		try {
			File fBrokers = WiAndroidAppDelegate.getMainController().getFileStreamPath("BROKERS.XML.bz2");
			File fServers = WiAndroidAppDelegate.getMainController().getFileStreamPath("SERVERS.XML.bz2");
			// Prefer the downloaded compressed files, fall back to the bundled assets
			if(fBrokers.exists() && fServers.exists()){
				brokersIS = new BZip2CompressorInputStream(new FileInputStream(fBrokers));
				serverIS = new BZip2CompressorInputStream(new FileInputStream(fServers));
			}else{
				brokersIS = WiAndroidAppDelegate.getMainController().getAssets().open("BROKERS.XML");
				serverIS = WiAndroidAppDelegate.getMainController().getAssets().open("SERVERS.XML");
			}
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// A null encoding lets the parser detect it from the document; for downloaded files
			// the bzip2 stream decompresses as it is read, so the parser sees plain XML.
			parser.setInput(brokersIS, null);  
					 
			int eventType = parser.getEventType();  
			while ( eventType != XmlPullParser.END_DOCUMENT ){  
				if ( eventType == XmlPullParser.START_TAG ){
					if(parser.getName() != null && parser.getName().equals("BrokerInfo")){
						BrokerBlock item = new BrokerBlock();
						for(int i =0 ; i<parser.getAttributeCount();i++){
							insertBrokerValue(item,parser.getAttributeName(i),parser.getAttributeValue(i));
						}
						// Keeps only userType 1 or 3 with type 1: userType 3/type 1 is added,
						// while userType 3/type 0 or userType 2/type 1 is dropped.
						if( (item.userType ==3 || item.userType == 1) && item.type == 1){
							listBroker.add(item);
						}
					}
				}else if ( eventType == XmlPullParser.END_TAG ){
					if (parser.getName().equals("BrokerInfo")) {
					}
				}
				eventType = parser.next();
			}
			
			// The same parser is reset onto the servers stream; the brokers list must already be
			// complete because servers are matched against it.
			parser.setInput(serverIS,null);
			
			eventType = parser.getEventType();
			// Position of the broker whose WTServer children are being read; stays -1 until a
			// Broker element with a known id appears.
			int listIndex = -1;
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				if ( eventType == XmlPullParser.START_TAG ){
					if(parser.getName() != null && parser.getName().equals("Broker")){
						// The id is read only when it is the element's first attribute; otherwise
						// listIndex keeps its previous value.
						if(parser.getAttributeName(0) != null && parser.getAttributeName(0).equals("id") ){
							listIndex = findBrokerByID(listBroker,parser.getAttributeValue(0));
						}
					}
					if(parser.getName() != null && parser.getName().equals("WTServer")){
						
						// WTServer entries under an unknown or filtered-out broker id get -1 from
						// the lookup and are skipped.
						if(listIndex >= 0 && listIndex < listBroker.size() ){
							BrokerBlock.WTServerBlock sItem = new BrokerBlock.WTServerBlock();	
							BrokerBlock item = listBroker.get(listIndex);
							item.WTServers.add(sItem);
							for(int i =0 ; i< parser.getAttributeCount();i++){
								insertServerValue(sItem,parser.getAttributeName(i),parser.getAttributeValue(i));
							}
						}
					}
					
				}
				eventType = parser.next();
			}
			brokersIS.close();
			serverIS.close();
		}catch(XmlPullParserException e){
			e.printStackTrace();
			// A parse error discards partial results, so the fallback below reloads from the
			// assets instead of returning a half-filled list.
			listBroker.clear();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
			listBroker.clear();
		}finally{
			closeQuietly(brokersIS);
			closeQuietly(serverIS);
		}
		// Covers failed reads and also a successful read in which no broker passed the filter.
		if(listBroker == null || listBroker.size() == 0){
			listBroker = initLocalBroker();
		}
		return listBroker;
	}
	/**
	 * Reads only the bundled assets and keeps userType 1 or 3 whatever the type, so type-0 brokers
	 * excluded by initBrokers can appear here; errors are logged and whatever was parsed before
	 * them is returned.
	 */
	private static ArrayList<BrokerBlock> initLocalBroker(){
		InputStream brokersIS = null;
		InputStream serverIS = null;
		ArrayList<BrokerBlock> listBroker = new ArrayList<BrokerBlock>();
		try {
			brokersIS = WiAndroidAppDelegate.getMainController().getAssets().open("BROKERS.XML");
			serverIS = WiAndroidAppDelegate.getMainController().getAssets().open("SERVERS.XML");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(brokersIS, null);  
					 
			int eventType = parser.getEventType();  
			while ( eventType != XmlPullParser.END_DOCUMENT ){  
				if ( eventType == XmlPullParser.START_TAG ){
					if(parser.getName() != null && parser.getName().equals("BrokerInfo")){
						BrokerBlock item = new BrokerBlock();
						for(int i =0 ; i<parser.getAttributeCount();i++){
							insertBrokerValue(item,parser.getAttributeName(i),parser.getAttributeValue(i));
						}
						if( (item.userType ==3 || item.userType == 1)){
							listBroker.add(item);
						}
					}
				}else if ( eventType == XmlPullParser.END_TAG ){
					if (parser.getName().equals("BrokerInfo")) {
					}
				}
				eventType = parser.next();
			}
			
			parser.setInput(serverIS,null);
			
			eventType = parser.getEventType();
			int listIndex = -1;
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				if ( eventType == XmlPullParser.START_TAG ){
					if(parser.getName() != null && parser.getName().equals("Broker")){
						if(parser.getAttributeName(0) != null && parser.getAttributeName(0).equals("id") ){
							listIndex = findBrokerByID(listBroker,parser.getAttributeValue(0));
						}
					}
					if(parser.getName() != null && parser.getName().equals("WTServer")){
						
						if(listIndex >= 0 && listIndex < listBroker.size() ){
							BrokerBlock.WTServerBlock sItem = new BrokerBlock.WTServerBlock();	
							BrokerBlock item = listBroker.get(listIndex);
							item.WTServers.add(sItem);
							for(int i =0 ; i< parser.getAttributeCount();i++){
								insertServerValue(sItem,parser.getAttributeName(i),parser.getAttributeValue(i));
							}
						}
					}
					
				}
				eventType = parser.next();
			}
			brokersIS.close();
			serverIS.close();
		}catch(XmlPullParserException e){
			e.printStackTrace();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return listBroker;
	}
	/**
	 * Accepts null for a stream that was never opened and logs an IOException instead of throwing,
	 * so closing never ends initBrokers with an exception.
	 */
	private static void closeQuietly(InputStream is){
		if(is == null){
			return;
		}
		try{
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Linear search for the first broker whose id equals bID; returns -1 for an empty list or no
	 * match.
	 */
	private static int findBrokerByID( ArrayList<BrokerBlock> list ,String bID){
		if(list == null || list.size() == 0){
			return -1;
		}else{
			for(int i =0 ; i< list.size();i++){
				if((list.get(i).id).equals(bID)){
					return i;
				}
			}
			return -1;
		}
	}
	
	/**
	 * Maps one attribute onto the broker and ignores unknown keywords; numeric fields use
	 * Integer.parseInt, whose NumberFormatException is not among the exceptions the readers catch.
	 */
	private static void insertBrokerValue(BrokerBlock item,String keyword ,String value){
		if(keyword.equals("id")){
			item.id = value;
		}else if(keyword.equals("name")){
			item.name = value;
		}else if(keyword.equals("simpleName")){
			item.simpleName = value;
		}else if(keyword.equals("type")){
			item.type = Integer.parseInt(value);
		}else if(keyword.equals("isCheckDept")){
			item.isCheckDept = Integer.parseInt(value);
		}else if(keyword.equals("authMode")){
			item.authMode = value;
		}else if(keyword.equals("status")){
			item.status = Integer.parseInt(value);
		}else if(keyword.equals("userType")){
			item.userType = Integer.parseInt(value);
		}
		
	}
	
	/**
	 * Only ip and port are taken from a WTServer element; other attributes are ignored.
	 */
	private static void insertServerValue(BrokerBlock.WTServerBlock item,String keyword ,String value){
		if(keyword.equals("ip")){
			item.ip = value;
		}else if(keyword.equals("port")){
			item.port = Integer.parseInt(value);
		}
	}
}
