/*
 * Reads per-font text settings from XML into the shared fontsMap, either from a file path or from
 * the asset fonts.xml. Both methods pull-parse with the same small state machine. A font tag
 * supplies the key from its first attribute, fontcolor creates a new FontModel, fontsize fills in
 * its size, and the fontsize end tag stores the model. The map is static and never cleared, so
 * later parses add to earlier entries or overwrite them.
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

public class FontXmlUtil {

	public static Map<String,FontModel> fontsMap=new HashMap<String, FontModel>();
	
	/**
	 * 解析font xml
	 * @param filePath xml文件路径
	 * @throws Exception
	 */
	public static void unFontsXml(String filePath)throws Exception {
		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = pullFactory.newPullParser();
		File targetFile = new File(filePath);
		FileInputStream fileInputStream = new FileInputStream(targetFile);
		try {
		parser.setInput(fileInputStream, "UTF-8");
		int eventType = parser.getEventType();
		// i records whose text is expected: -1 none, 0 fontcolor, 1 fontsize. Every start and end
		// tag resets it, so whitespace text between elements is ignored.
		int i=-1;
		FontModel model = null;
		String fontName = null;
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				i=-1;
				if(parser.getName()!=null&&parser.getName().equals("font")){
					fontName = parser.getAttributeValue(0);
				}else if(parser.getName()!=null&&parser.getName().equals("fontcolor")){
					i= 0;
					model = new FontModel();
				}else if(parser.getName()!=null&&parser.getName().equals("fontsize")){
					i= 1;
				}
				break;
			case XmlPullParser.END_TAG:
				// For <font
				// name="title"><fontcolor>#FF0000</fontcolor><fontsize>18</fontsize></font>, this
				// stores a model with that color and textSize 18 under "title". fontcolor must
				// come before fontsize, because only fontcolor creates the model that the text
				// steps write to.
				if(parser.getName()!=null&&parser.getName().equals("fontsize")){
					fontsMap.put(fontName,model);
					fontName=null;
					model=null;
				}
				i=-1;
				break;
			case XmlPullParser.TEXT:
				if(i==0){
					model.textColor = Color.parseColor(parser.getText());
				}else if(i==1){
					model.textSize = Integer.parseInt(parser.getText());
				}
				break;
			}
			eventType = parser.next();
		}
		} finally {
			fileInputStream.close();
		}
		
	}
	
	public static void unFontsXml()throws Exception{
		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = pullFactory.newPullParser();
		// Parses the same way as the file overload; the asset stream comes from the main
		// controller.
		InputStream inputStream = MainUIActivity.getMainController().getAssets().open("fonts.xml");
		try {
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		int i=-1;
		FontModel model = null;
		String fontName = null;
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				i=-1;
				if(parser.getName()!=null&&parser.getName().equals("font")){
					fontName = parser.getAttributeValue(0);
				}else if(parser.getName()!=null&&parser.getName().equals("fontcolor")){
					i= 0;
					model = new FontModel();
				}else if(parser.getName()!=null&&parser.getName().equals("fontsize")){
					i= 1;
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName()!=null&&parser.getName().equals("fontsize")){
					fontsMap.put(fontName,model);
					fontName=null;
					model=null;
				}
				i=-1;
				break;
			case XmlPullParser.TEXT:
				if(i==0){
					model.textColor = Color.parseColor(parser.getText());
				}else if(i==1){
					model.textSize = Integer.parseInt(parser.getText());
				}
				break;
			}
			eventType = parser.next();
		}
		} finally {
			inputStream.close();
		}
		
	}
	
	
}
