/*
 * Holds user profile strings together with a terminal type and an inner id. The setters take plain
 * Strings, but the string getters return a new BString wrapped around the stored value. The int
 * fields are returned as they are.
 */
package datamodel.sky.requestMod;

import datamodel.Reflect.BString;

public class SkyWindUserInfo {

	public String a_UserId;
	public String b_IP;
	public String c_Name;
	public String d_Company;
	public String e_Phone;
	public String f_Email;
	/**
	 * Starts at 3 unless a setter or a direct write to the field replaces it.
	 */
	public int g_TerminalType  = 3;
	/**
	 * Keeps the int default of 0 until it is set.
	 */
	public int h_InnerId ;
	
	/**
	 * Builds a new BString from the current field value on every call, so a null field goes
	 * straight into the BString constructor.
	 */
	public BString getA_UserId() {
		return new BString(a_UserId);
	}
	public void setA_UserId(String a_UserId) {
		this.a_UserId = a_UserId;
	}
	public BString getB_IP() {
		return new BString(b_IP);
	}
	public void setB_IP(String b_IP) {
		this.b_IP = b_IP;
	}
	public BString getC_Name() {
		return new BString(c_Name);
	}
	public void setC_Name(String c_Name) {
		this.c_Name = c_Name;
	}
	public BString getD_Company() {
		return new BString(d_Company);
	}
	public void setD_Company(String d_Company) {
		this.d_Company = d_Company;
	}
	public BString getE_Phone() {
		return new BString(e_Phone);
	}
	public void setE_Phone(String e_Phone) {
		this.e_Phone = e_Phone;
	}
	public BString getF_Email() {
		return new BString(f_Email);
	}
	public void setF_Email(String f_Email) {
		this.f_Email = f_Email;
	}
	public int getG_TerminalType() {
		return g_TerminalType;
	}
	public void setG_TerminalType(int g_TerminalType) {
		this.g_TerminalType = g_TerminalType;
	}
	public int getH_InnerId() {
		return h_InnerId;
	}
	public void setH_InnerId(int h_InnerId) {
		this.h_InnerId = h_InnerId;
	}
	
}
