/*
 * Sector record holding a numeric internal id, a string sector id and a sector name. It extends
 * CustomClassModel and inherits whatever that base class adds.
 */
package datamodel.sky.responseMod;

import datamodel.Reflect.CustomClassModel;

public class SkyGetRefSectorResponse extends CustomClassModel{

	/**
	 * This int id is stored separately from the string sector id below, and nothing here keeps the
	 * two consistent.
	 */
	public int a_InternalID;
	public String b_SectorId;
	public String c_SectorName;

	public int getA_InternalID() {
		return a_InternalID;
	}

	public void setA_InternalID(int a_InternalID) {
		this.a_InternalID = a_InternalID;
	}

	public String getB_SectorId() {
		return b_SectorId;
	}

	public void setB_SectorId(String b_SectorId) {
		this.b_SectorId = b_SectorId;
	}

	public String getC_SectorName() {
		return c_SectorName;
	}

	public void setC_SectorName(String c_SectorName) {
		this.c_SectorName = c_SectorName;
	}

	

}
