/*
 * Reads color definitions from XML into the shared colorsMap, either from a file path or from the
 * app asset colors.xml. Both methods pull-parse the same way. Each color start tag gives its first
 * attribute as the key and its element text, run through Color.parseColor, as the value. The map
 * is static and never cleared, so repeated calls merge, and a duplicate key keeps the last value
 * read.
 */
package util;

import activity.MainUIActivity;

import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ColorXmlUtil {

	/**
	 * Shared by all callers and filled only by the two unColorsXml methods; for example <color
	 * name="x">#FF0000</color> adds key "x" with the packed int color.
	 */
	public static Map<String, Integer> colorsMap=new HashMap<String, Integer>();
	
	/**
	 * 解析color xml
	 * @param filePath xml文件路径
	 * @throws Exception
	 */
	public static void unColorsXml(String filePath)throws Exception {
		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = pullFactory.newPullParser();
		File targetFile = new File(filePath);
		FileInputStream inputStream = new FileInputStream(targetFile);
		try {
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if(parser.getName()!=null&&parser.getName().equals("color")){
					String key = parser.getAttributeValue(0);
					// nextText returns the element text and leaves the parser on the matching end
					// tag, so the next() below moves past this element; a value Color.parseColor
					// rejects throws and ends the parse, keeping the entries added before it.
					String color = parser.nextText();
					colorsMap.put(key, Color.parseColor(color));
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			case XmlPullParser.TEXT:
				
				break;
			}
			eventType = parser.next();
		}
		} finally {
			inputStream.close();
		}
	}
	
	public static void unColorsXml()throws Exception{
		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = pullFactory.newPullParser();
		// Parses the same way as the file overload, but the stream comes from the assets reached
		// through MainUIActivity.getMainController().
		InputStream inputStream = MainUIActivity.getMainController().getAssets().open("colors.xml");
		try {
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if(parser.getName()!=null&&parser.getName().equals("color")){
					String key = parser.getAttributeValue(0);
					String color = parser.nextText();
					colorsMap.put(key, Color.parseColor(color));
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			case XmlPullParser.TEXT:
				
				break;
			}
			eventType = parser.next();
		}
		} finally {
			inputStream.close();
		}
	}
	
	
}
