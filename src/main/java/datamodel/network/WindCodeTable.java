/*
 * Builds two static lookup tables when the class loads and exposes them as public arrays. The
 * first gives each suffix string a byte code equal to its position in ABBR_SUFFIXS, and getSuffix
 * turns such a code back into a dotted suffix. The second is a 128-slot array indexed by id code,
 * where each filled slot holds a numeric code range, a code length, a price unit and a suffix,
 * built through the CodecLookUpTableItem factory. Slots that are never assigned stay null.
 */
package datamodel.network;

public class WindCodeTable
{
	/**
	 * A suffix's index here becomes its byte code, so inserting or reordering entries changes the
	 * codes of every later suffix; the 29 entries take codes 0 to 28.
	 */
	private static String[] ABBR_SUFFIXS = new String[] { "SH", "SZ", "HK", "IB", "DQ", "OF", "WI",
			"MI", "SI", "XI", "CI", "IL", "HI", "GI", "NM", "US", "SG", "OV", "ZC", "CRB", "IR",
			"FX", "CZC", "DCE", "SHF", "IPE", "NYM", "ME", "CFF" };

	public static AbbrSuffixTableItem[] abbrSuffixTable;

	/**
	 * Indexed by IDCode, so each entry's slot equals its own IDCode; 128 slots hold any
	 * non-negative byte.
	 */
	public static WindCodeLookUpTableItem[] WINDCODEC_LOOKUP_TABLE;

	static
	{
		int i;

		abbrSuffixTable = new AbbrSuffixTableItem[ABBR_SUFFIXS.length];

		for (i = 0; i < ABBR_SUFFIXS.length; i++)
		{
			abbrSuffixTable[i] = new AbbrSuffixTableItem();

			abbrSuffixTable[i].Suffix = ABBR_SUFFIXS[i];
			// The code equals the index, which is why getSuffix can reject codes at or above the
			// table length before searching.
			abbrSuffixTable[i].AbbrSuffixCode = (byte) i;
		}

		WINDCODEC_LOOKUP_TABLE = new WindCodeLookUpTableItem[128];

		WINDCODEC_LOOKUP_TABLE[3] = CodecLookUpTableItem((byte) 3, 0, 999, 6, 100, "SH");
		WINDCODEC_LOOKUP_TABLE[4] = CodecLookUpTableItem((byte) 4, 399000, 399999, 6, 100, "SZ");

		// Ten consecutive 100-wide ranges: slot 60 covers 600000 to 600099, slot 61 covers 600100
		// to 600199, and slot 69 ends at 600999.
		for (i = 60; i <= 69; i++)
		{
			WINDCODEC_LOOKUP_TABLE[i] = CodecLookUpTableItem((byte) i, (i - 60) * 100 + 600000, 600000 + (i - 59)
					* 100 - 1, 6, 100, "SH");
		}

		// Same pattern from 601000: slot 40 covers 601000 to 601099 and slot 49 ends at 601999.
		for (i = 40; i <= 49; i++)
		{
			WINDCODEC_LOOKUP_TABLE[i] = CodecLookUpTableItem((byte) i, (i - 40) * 100 + 601000, 601000
					+ (i - 39) * 100 - 1, 6, 100, "SH");
		}

		// Slot 30 covers 0 to 99 and slot 39 covers 900 to 999, all with suffix "SZ".
		for (i = 30; i <= 39; i++)
		{
			WINDCODEC_LOOKUP_TABLE[i] = CodecLookUpTableItem((byte) i, (i - 30) * 100 + 0, (i - 29) * 100 - 1, 6, 100,
					"SZ");
		}

		WINDCODEC_LOOKUP_TABLE[2] = CodecLookUpTableItem((byte) 2, 2000, 2999, 6, 100, "SZ");

		WINDCODEC_LOOKUP_TABLE[50] = CodecLookUpTableItem((byte) 50, 500000, 500999, 6, 1000, "SH");

		WINDCODEC_LOOKUP_TABLE[18] = CodecLookUpTableItem((byte) 18, 184000, 184999, 6, 1000, "SZ");

		WINDCODEC_LOOKUP_TABLE[58] = CodecLookUpTableItem((byte) 58, 580000, 580999, 6, 1000, "SH");
		// Ranges can overlap (slot 59's range lies inside slot 58's, and slots 111 to 114 share
		// one range with different suffixes), so a code number alone does not identify a single
		// slot.
		WINDCODEC_LOOKUP_TABLE[59] = CodecLookUpTableItem((byte) 59, 580900, 580999, 6, 1000, "SH");

		WINDCODEC_LOOKUP_TABLE[5] = CodecLookUpTableItem((byte) 5, 30000, 31999, 6, 1000, "SZ");
		WINDCODEC_LOOKUP_TABLE[6] = CodecLookUpTableItem((byte) 6, 38000, 39999, 6, 1000, "SZ");

		WINDCODEC_LOOKUP_TABLE[7] = CodecLookUpTableItem((byte) 7, 900900, 900999, 6, 1000, "SH");
		WINDCODEC_LOOKUP_TABLE[20] = CodecLookUpTableItem((byte) 20, 200000, 209999, 6, 1000, "SZ");

		WINDCODEC_LOOKUP_TABLE[16] = CodecLookUpTableItem((byte) 16, 160000, 169999, 6, 1000, "SZ");
		WINDCODEC_LOOKUP_TABLE[19] = CodecLookUpTableItem((byte) 19, 150000, 159999, 6, 1000, "SZ");

		WINDCODEC_LOOKUP_TABLE[51] = CodecLookUpTableItem((byte) 51, 510000, 510999, 6, 1000, "SH");

		// The only entry with a code length of 4 rather than 6.
		WINDCODEC_LOOKUP_TABLE[100] = CodecLookUpTableItem((byte) 100, 0, 4999, 4, 1000, "HK");

		WINDCODEC_LOOKUP_TABLE[111] = CodecLookUpTableItem((byte) 111, 800000, 899999, 6, 100, "SI");
		WINDCODEC_LOOKUP_TABLE[112] = CodecLookUpTableItem((byte) 112, 800000, 899999, 6, 100, "CI");
		WINDCODEC_LOOKUP_TABLE[113] = CodecLookUpTableItem((byte) 113, 800000, 899999, 6, 100, "WI");
		WINDCODEC_LOOKUP_TABLE[114] = CodecLookUpTableItem((byte) 114, 800000, 899999, 6, 100, "XI");
		WINDCODEC_LOOKUP_TABLE[115] = CodecLookUpTableItem((byte) 115, 130000, 899999, 6, 100, "MI");
		WINDCODEC_LOOKUP_TABLE[29] = CodecLookUpTableItem((byte) 29, 0, 999999, 6, 10000, "OF");
		WINDCODEC_LOOKUP_TABLE[121] = CodecLookUpTableItem((byte) 121, 0, 999999, 6, 100, "SZ");
		WINDCODEC_LOOKUP_TABLE[122] = CodecLookUpTableItem((byte) 122, 0, 999999, 6, 100, "SH");
	}

	/**
	 * Returns the suffix prefixed with a dot, for example code 1 gives ".SZ", or an empty string
	 * when no entry matches; negative codes pass the length check but match nothing.
	 */
	public static String getSuffix(byte AAbbrSuffixCode)
	{
		byte i;
		String result = "";

		if (AAbbrSuffixCode < abbrSuffixTable.length)
		{
			for (i = 0; i < abbrSuffixTable.length; i++)
			{
				if (abbrSuffixTable[i].AbbrSuffixCode == AAbbrSuffixCode)
				{
					result = "." + abbrSuffixTable[i].Suffix;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Copies the arguments into a new item as given, with no range or length checks.
	 */
	public static WindCodeLookUpTableItem CodecLookUpTableItem(byte AIdCode, int ACodePrefix, int ACodeMax,
			int ACodeLen, int APriceUnit, String ASuffix)
	{
		WindCodeLookUpTableItem result = new WindCodeLookUpTableItem();

		result.IDCode = AIdCode;
		result.CodePrefix = ACodePrefix;
		result.CodeMax = ACodeMax;
		result.CodeLen = ACodeLen;
		result.PriceUnit = APriceUnit;
		result.Suffix = ASuffix;

		return result;

	}

	static class AbbrSuffixTableItem
	{
		public byte AbbrSuffixCode;
		public String Suffix;
	}

	static class WindCodeLookUpTableItem
	{
		public byte IDCode;
		public int CodePrefix;
		public int CodeMax;
		public int CodeLen;
		public int PriceUnit;
		public String Suffix;

	}
}
