/*
 * Holds a single double query result, which is 0.0 until set.
 */
package datamodel.sky.responseMod;

public class SkyQueryVolumeModel {

	public double a_Querydata;

	public double getA_Querydata() {
		return a_Querydata;
	}

	public void setA_Querydata(double a_Querydata) {
		this.a_Querydata = a_Querydata;
	}
	
}
