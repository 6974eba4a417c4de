package util;

/**
 * A run of Chinese characters gathered while a label wraps its text.
 */
public class ChineseStringModel {
	public StringBuffer chStringBuffer = new StringBuffer();
	public int chCount;
}
