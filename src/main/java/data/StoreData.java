/*
 * Static, process-wide terminal details: screen size, device id, fixed identification strings, a
 * list of product rights with no duplicates, and three toolbar lists that are replaced together.
 * The getters return the live lists, not copies, so anything a caller does to them changes the
 * shared state.
 */
package data;

import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端信息
 */
public class StoreData {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String deviceID = "";
	public static int simState = -1;//网络状态是否有改变
	
	//Device 设备类型（Q8=200;M8=205;M9=210;Pad1=220;Pad2=221;Pad3=222）
	public static String TerminalType = "210";
	//TerminalFlag 终端标志（WWT:Forex_STH.M_IPhone;WWT.M_Android）
	public static String TerminalFlag = "WWT.M_Android";
	//Version 软件版本号(例如3.0.0)
	public static String Version = "3.1.0";
	//SoftWareType 软件类型（6.0 风汇通一拖一软件 ；6.1 风汇通四合一软件；6.2.1 股票专家M8；6.2.3 股票专家M9 6.2.4 股票专家PAD1 6.2.5 股票专家PAD2 6.2.6 股票专家PAD3 ）
	public static String SoftWareType = "6.2.1";
	public static String serverNode = "SkyServer";
	//M9 终端标识
	public static String M9 = "M9";
	//产品名称
	public static String productName = "WindInvester";
	//产品功能（VIPStar等  表示股票商现在具有的所有产品功能 用数字标识）
	private static List<String> productRights = new ArrayList<String>();
	//手机型号
	public static String deviceName;
	//ToolBar图标
	public static ImageViewModel imageModel; 
	public static TextViewModel textModel;
	private static List<Integer> imageList = new ArrayList<Integer>();
	private static List<Integer> imageFocusList = new ArrayList<Integer>();
	private static List<String> nameList = new ArrayList<String>();
	
	/**
	 * The contains check keeps each right only once; adding one that is already present does
	 * nothing.
	 */
	public static void addProductRights(String productRight){
		if(!productRights.contains(productRight)){
			productRights.add(productRight);
		}
	}
	public static List<String> getProductRights(){
		return productRights;
	}
	public static List<Integer> getImageList(){
		return imageList;
	}
	public static List<Integer> getImageFocusList(){
		return imageFocusList;
	}
	public static List<String> getNameList(){
		return nameList;
	}
	/**
	 * Clears all three lists and then copies in the given elements, so earlier contents are
	 * replaced, and later changes to the argument lists do not reach the stored ones.
	 */
	public static void buildNToolBarList(List<Integer> list, List<Integer> focusList, List<String> StringList){
		imageList.clear();
		imageFocusList.clear();
		nameList.clear();
		imageList.addAll(list);
		imageFocusList.addAll(focusList);
		nameList.addAll(StringList);
	}
}
