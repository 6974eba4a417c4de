/*
 * Implementations pair pick getters with asg setters for price, volume and amount; time and date
 * are only set here, and copy yields another point.
 */
package datamodel.network;

/** One point of a trend or K-line. */
public interface ILineDataItem {
	void asgParent(Object parent);

	Object pickParent();

	float pickNomalPrice();

	float pickNomalVolumn();

	float pickNomalAmount();

	float pickNomalIndicator();

	void asgNomalPrice(float value);

	void asgNomalVolumn(float value);

	void asgNomalAmount(float value);

	void asgTime(int value);

	void asgDate(int value);

	ILineDataItem copy();
}
