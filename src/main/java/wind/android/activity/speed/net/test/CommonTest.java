/*
 * Scratch checks that print to the console: testCommFunc prints the first regex match in a sample
 * string, and the static fixText and doubleFormat helpers turn a double into rounded text, scaling
 * large values down and adding a unit character.
 */
package wind.android.activity.speed.net.test;

import datamodel.network.CommonFunc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

public class CommonTest extends TestCase 
{
	public CommonTest()
	{
	
	}
	
	public void testCommFunc()
	{
		String tmp= "我爱中华,123"; 
		
		// find() reports only the first run of characters in this Unicode range, so at most one
		// match is printed and the trailing digits are never part of it.
		Pattern p=Pattern.compile("[\u4e00-\u9f45]+"); 
		Matcher m=p.matcher(tmp); 
		if(m.find()){   
		System.out.println(m.group(0));   
		}   
		
	}
	
	/**
	 * Values above the larger threshold are divided by it and values above the smaller one by
	 * that, each keeping len decimals plus its unit character; everything else, negatives
	 * included, is rounded to a whole number. Example: 12345 with len 2 becomes 1.2345 and is
	 * formatted as 1.23 with the smaller unit.
	 */
	public static String fixText(double value, int len) {
        String lt = "";
        if (value > 100000000) {
            double tmp = value / 100000000;
            String your_format = doubleFormat(tmp, len);
            lt = your_format + "亿";
        } else if (value > 10000) {
            double tmp = value / 10000;
            String your_format = doubleFormat(tmp, len);
            lt = your_format + "万";
        } else {
            double tmp = value;
            String your_format = doubleFormat(tmp, 0);
            lt = your_format;
        }
        return lt;
    }
	
	/**
	 * Rounds half up on the magnitude and writes the sign first. Half a unit of the last kept
	 * digit is added, the sum is scaled to an integer, and the quotient and remainder become the
	 * integer part and the zero-padded fraction. With a factor of 100, 2.5 gives l = 250 and the
	 * text 2.50.
	 */
	public static String doubleFormat(double f, int precise) {
		String strTmp = "";
		if (f < 0) {
			f = -f;
			strTmp += "-";
		}
		if (precise == 0)
			return strTmp + Long.toString((long) (f + 0.5));

		double dbl_delta = 0.5;
		int int_basic = (int) CommonFunc.power(10.0F, precise);
		dbl_delta = dbl_delta / ((int) CommonFunc.power(10.0F, precise));

		long l = (long) ((f + dbl_delta) * int_basic);

		if (l / int_basic == 0)
			strTmp += "0";
		else
			strTmp += Long.toString(l / int_basic);

		strTmp += ".";

		strTmp += CommonFunc.paddingZeroLeft(Long.toString(Math.abs(l) % int_basic), precise);
		return strTmp;

	}

}
