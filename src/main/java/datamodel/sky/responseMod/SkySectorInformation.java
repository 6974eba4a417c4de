/*
 * Holds a sector name and a sector id as two strings on a CustomClassModel base. The name comes
 * before the id in field order, the opposite of SkyGetRefSectorResponse.
 */
package datamodel.sky.responseMod;

import datamodel.Reflect.CustomClassModel;

public class SkySectorInformation extends CustomClassModel{

	public String a_sectorname;
	public String b_sectorid;

	public String getA_sectorname() {
		return a_sectorname;
	}

	public void setA_sectorname(String a_sectorname) {
		this.a_sectorname = a_sectorname;
	}

	public String getB_sectorid() {
		return b_sectorid;
	}

	public void setB_sectorid(String b_sectorid) {
		this.b_sectorid = b_sectorid;
	}
	
}
