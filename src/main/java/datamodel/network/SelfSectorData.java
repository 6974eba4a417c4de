/*
 * Parses "alias|type" at the first '|' into an alias and an int type, so "Tech|3" gives Tech and
 * 3; without a '|' the alias is the whole string and type is -1. Equality compares alias and type
 * but not sectorname.
 */
package datamodel.network;

import util.Assist;

public class SelfSectorData {
	
	public SelfSectorData(String sector){
		sectorname = sector;
		int index = sector.indexOf("|");
		if (index != -1){
			_sectorAlias =  sector.substring(0, index);
			type = Integer.parseInt(sector.substring(index + 1));
		}
		else{
			_sectorAlias = sector;
			type = -1;
		}

	}
	
	public String sectorname;
	public String _sectorAlias;
	public int type;
	

	public boolean equals(SelfSectorData b)
	{
		return Assist.equalsIgnoreCase(_sectorAlias, b._sectorAlias) && (type == b.type);
	}
}
