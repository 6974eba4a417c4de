package datamodel;

/**
 * One slice of a pie chart: its share (0..1) and its angles in degrees.
 */
public class BeanModel {
	public int index;
	public double value;
	public int startValue;
	public int endValue;
	public int endAngle;
}
