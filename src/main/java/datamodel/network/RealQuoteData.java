package datamodel.network;

import java.util.Vector;

/** One page of a sector ranking (quote command 40): items startIndex..endIndex of totalCount. */
public class RealQuoteData {
	public Vector RealQuoteList;
	public int receiveId;
	public int totalCount;
	public int startIndex;
	public int endIndex;
}
