package datamodel.Reflect;

/**
 * A string written with a presence byte. It must keep exactly one field, str: a String field
 * whose getter returns a BString is written through the BString's own fields.
 */
public class BString {
	public String str;

	public BString() {
	}

	public BString(String str) {
		this.str = str;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String toString() {
		return str;
	}
}
