/*
 * Login result: a byte resultCode, a SelfSectorData list, six strings and an int weiboCode, all
 * public and unchecked.
 */
package data.network;

import java.util.ArrayList;

import datamodel.network.SelfSectorData;

public class LoginResData {
	public byte resultCode;
	public ArrayList<SelfSectorData> selfSectorList;
	public String session;
	public String au;
	public String ap;
	public String errorInfo;
	public int weiboCode;
	public String weibonick;
	public String weibokey;
}
