/*
 * Wraps an array of SectorInformation entries. The array is null until set and is handed out by
 * reference.
 */
package datamodel.sky.responseMod;

import datamodel.sky.responseMod.sector.SectorInformation;

public class SkyGetSubSectorInfoResponse {
	public SectorInformation a_sectorInfo[];

	public SectorInformation[] getA_sectorInfo() {
		return a_sectorInfo;
	}

	public void setA_sectorInfo(SectorInformation[] a_sectorInfo) {
		this.a_sectorInfo = a_sectorInfo;
	}
	
}
