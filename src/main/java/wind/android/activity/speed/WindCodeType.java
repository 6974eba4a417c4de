/*
 * Maps a security code string to an integer type code, or -1 when the code is null, empty or has
 * no dot. The map is a chain of checks: a fixed contract list, then exchange suffixes, the fund-NV
 * test in CommonFunc, then further suffixes. Codes that match none of these fall to the digits
 * before the dot, whose numeric range picks the type. The helper predicates at the end each
 * classify the code once and test the result against a fixed set of values.
 */
package wind.android.activity.speed;

import datamodel.network.CommonFunc;

public class WindCodeType {
	/**
	 * Returns exactly what getSecurityTypeStr returns for the same code.
	 */
	public static int getWindSecType(String windcode){
		int result = -1;
		result = getSecurityTypeStr(windcode);
		return result;
	}
	
	public static int getSecurityTypeStr( String secid){
		int searshType;
		if ( secid == null || secid.length() < 1 ) {
			return -1;
		}
		// The code matches when it appears anywhere inside this list string, so this runs before
		// the generic ".CFE" suffix check below, which would otherwise return 112.
		if("IF1304.CFE;IF1305.CFE;IF1306.CFE;IF1309.CFE;IF1312.CFE".indexOf(secid)!=-1)
			return 65;
		else if ( secid.endsWith(".SHF") || secid.endsWith(".DCE") || secid.endsWith(".CZC") || secid.endsWith(".CFE") ) {
			return 112;
		}
		else if ( secid.endsWith(".LME") || secid.endsWith(".IPE") || secid.endsWith(".CBT") || secid.endsWith(".CME") || secid.endsWith(".CMX") || secid.endsWith(".NYM") || secid.endsWith(".NYB")|| secid.endsWith(".BCE")){
			return 64;
		}
		else if(CommonFunc.isFundNV(secid)){
			return 35;
		}
		else if(secid.equalsIgnoreCase("ONS.IB")){
			return 81;
		}
		int codeLength = secid.length();
		int codeSptLength = secid.indexOf( "." );
		
		// Checked after the suffix tests above, so a dotless code can still be matched by the
		// fixed list or by CommonFunc.isFundNV.
		if ( codeSptLength == -1 )
			return -1;
		
		int subCodeLength = codeLength - codeSptLength - 1;
		String subCode = secid.substring(codeSptLength + 1, codeLength );
		
		// 不能改变顺序
		if ( secid.endsWith(".HK") ){
			searshType = 2;
		}
		else if ( secid.endsWith(".HI") ){
			searshType = 22;
		}
		else if ( secid.endsWith(".SG") ){
			searshType = 3;
		}
		else if ( secid.endsWith(".WI")) {
			searshType = 20;
		}
		else if ( secid.endsWith(".SI") ){
			searshType = 18;
		}
		else if ( secid.endsWith(".SHB") || secid.endsWith(".SZB") || secid.endsWith(".GI") || secid.endsWith(".CSI") || secid.endsWith("TWII.TW") ) {
			searshType = 17;
		}
		else if ( secid.endsWith(".OC") || secid.endsWith(".CS") ){
			searshType = 67;
		}
		else if ( secid.endsWith(".FX") ||  secid.endsWith(".EX")){
			searshType = 81;
		}
		else if (secid.endsWith(".NM")){
			searshType = 64;
		}
		else if ( secid.endsWith(".L")||secid.endsWith(".N")||secid.endsWith(".O")||secid.endsWith(".A")||secid.endsWith(".P")){
			searshType = 3;
		}
		else if( secid.endsWith(".XT") ){
			searshType = 35;
		}
		else if (secid.endsWith(".TW")||secid.endsWith(".TWO"))
			searshType = 97;
		else if( secid.endsWith(".OF") ){
			searshType = 35;
		}
		else { //同时判断 ".SZ"
			
			// Picks the numeric part: the text between "_" and the first dot, else the text before
			// "V.", else the text before the first dot, so "000001.SH" yields "000001".
			int securityCodeUnderline = secid.indexOf("_");
			int indexOfVDot = secid.indexOf("V.");
			String subStringCode = "";
			if(securityCodeUnderline!=-1){
				// An underscore right before the dot, or any underscore after the dot, leaves no
				// digits to read, so the code is typed 67 at once.
				if(codeSptLength - securityCodeUnderline <= 1){
					return 67;
				}
				// 取下划线与点之间的数字部分
				subStringCode = secid.substring(securityCodeUnderline + 1, codeSptLength );
			}
			else if(indexOfVDot!=-1){
				// With "V." at position 0 the numeric part stays empty and the code is typed 67 at
				// the check below.
				if(indexOfVDot > 0){
					subStringCode = secid.substring(0, indexOfVDot);
				}
			}
			else{
				subStringCode = secid.substring(0,secid.indexOf("."));
			}
			if ( subStringCode == null || subStringCode.length() < 1 ) {
				return 67;
			}
			
			int codevalue = 0;
			
			try{
				// A non-numeric part such as "ABC" makes parseInt throw; the exception is
				// swallowed, codevalue stays 0 and control goes to the non-numeric branch.
				codevalue =  Integer.parseInt(subStringCode); 
			}
			catch (Exception e) {
				
			}
			if ( codevalue > 0) {
				// These ranges are tested before any suffix, so they apply whatever the market
				// suffix is.
				if ( ( codevalue >= 30001 && codevalue <= 39999 ) || ( codevalue >= 580001 && codevalue <= 580999 ) ) {
					searshType = 36;
				}
				else if ( ( codevalue >= 900901  && codevalue <= 900999 ) || ( codevalue >= 200001 && codevalue <= 200999 ) ) {
					searshType = 0;
				}
				else if( secid.endsWith(".SH")&&(codevalue >= 1&&codevalue<=999)||secid.endsWith(".SZ")&&( codevalue >= 399001&&codevalue<=399999)){
					searshType = 17;
				}
				else if ( ( codevalue >= 150001 && codevalue <= 150999 ) || ( codevalue >= 184600 && codevalue <= 184799 ) || ( codevalue >= 500001 && codevalue <= 500099 ) ) {
					if(secid.endsWith(".SH")&&secid.endsWith(".SZ")){
						searshType = 35;
					}else{
						searshType = 36;
					}
				}
				else if ( ( codevalue >= 159001 && codevalue <= 159999 ) || ( codevalue >= 510001 && codevalue <= 510999 ) ) {
					searshType = 35;
				}
				else if ( ( codevalue >= 160000  && codevalue <= 169999 ) ) {
					searshType = 35;
				}
				else if((secid.endsWith(".SZ") &&  ( ( codevalue >= 9900 && codevalue <= 9999 ) || ( codevalue >= 10000 && codevalue <= 19999 ) || ( codevalue >= 100000 && codevalue <= 109999 || codevalue >= 111000 && codevalue <= 112999 || codevalue >= 115000 && codevalue <= 115999 || codevalue >= 120000 && codevalue <= 129999 ) ) )){
					searshType = 67;
				}
				else if( ( secid.endsWith(".SH") && ( ( codevalue >= 9900&&codevalue<=9999) || ( codevalue >= 10000&&codevalue<=19999) || ( codevalue >= 20000&&codevalue<=29999) || ( codevalue >= 110000 && codevalue <= 119999 || codevalue >= 120000 && codevalue <= 129999 || codevalue >= 130000&&codevalue<=130999 ) ) ) ) {
					searshType = 67;
				}
				else if ( (codevalue >= 131800 && codevalue <= 131999)|| (codevalue >= 202001 && codevalue <= 204999) ){
					searshType = 67;
				} 
				else if( secid.endsWith(".IB")){
					searshType = 67;
				}
				else if( secid.endsWith(".OO")){
					searshType = 67;
				}
				else {
					searshType = 0;
				}
			}
			else {
				// Without digits, an "IB" code containing any of the listed currency strings is
				// typed 81 and the rest are typed 67.
				if(secid.endsWith("IB")){
					if(secid.indexOf("CNY")==-1&&secid.indexOf("USD")==-1&&secid.indexOf("EUR")==-1&&secid.indexOf("JPY")==-1&&secid.indexOf("GBP")==-1
							&&secid.indexOf("HKD")==-1&&secid.indexOf("CAD")==-1&&secid.indexOf("AUD")==-1&&secid.indexOf("NZD")==-1&&secid.indexOf("CHF")==-1)
						searshType = 67;
					else
						searshType = 81;
				}else if( secid.endsWith(".SGE")){//上海黄金交易所
					searshType = 82;
					
				}else {
					searshType = 67;
				}
			}
		}
		return searshType;
	}

	  public static boolean isHKAboard(String windCode)
	  { int type = getSecurityTypeStr(windCode);
	    // True for types 2, 3 and 22; a code with no dot gives -1 and so false.
	    return (type == 22) || (type == 3) || (type == 2); }

	  public static boolean isFund(String windCode) {
	     int type = getSecurityTypeStr(windCode);
	     return (type == 35) || (type == 36) || (type == 37);
	   }

	  public static boolean isBaseFx(String windCode) {
	    return getSecurityTypeStr(windCode) == 81;
	   }
}
