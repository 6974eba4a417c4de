/*
 * Wraps an untyped ArrayList with a serial number; the default constructor gives an empty list and
 * -1.
 */
package data.network;

import java.util.ArrayList;

public class SkyCallbackData {
	public int totalCount;
	public ArrayList data;
	public int SerialNum = -1;

    public SkyCallbackData(ArrayList data, int serNum)
    {
        this.data = data;
        this.SerialNum = serNum;
    }
	public SkyCallbackData() {
		data = new ArrayList();
		SerialNum = -1;
	}
}
