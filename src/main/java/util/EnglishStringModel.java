package util;

/**
 * A run of Latin characters (a word) gathered while a label wraps its text.
 */
public class EnglishStringModel {
	public StringBuffer enStringBuffer = new StringBuffer();
	public int enCount;
}
