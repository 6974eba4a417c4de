/*
 * Percent-encodes every byte, letters and digits included, as %XX in uppercase hex, and decodes
 * percent-encoded UTF-8 text.
 */
package datamodel.network;

import java.net.URLDecoder;

public class UrlEncode2 {
	public static String encode(byte[] b) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			result.append("%");
			result.append(toHex(b[i]));
		}
		return result.toString();
	}

	public static char[] toHex(byte in) {
		char[] out = new char[2];
		// The mask removes sign bits, so byte -1 gives "FF"; adding 55 maps 10 to 'A'.
		int h = (in >> 4) & 0x0f;
		out[0] = (char) (h > 9 ? h + 55 : h + 48);
		h = in & 0x0f;
		out[1] = (char) (h > 9 ? h + 55 : h + 48);
		return out;
	}
	
    public static String Decode(String str)
    {
        try
        {
            str = URLDecoder.decode(str,"UTF-8");
        }
        catch (Exception e)
        {
            // On a decode error the input is returned unchanged.
            System.err.println("URLDecoder Error : "+ str);
        }
        return str;
    }
}
