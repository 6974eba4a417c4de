/*
 * A mutable pair of public strings, a key and a value.
 */
package wind.android.model;

public class FieldInfoModel {
	public String key;
	public String value;

	public FieldInfoModel(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
