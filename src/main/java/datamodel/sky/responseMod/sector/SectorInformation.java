/*
 * Plain holder for two strings, a_SectorName and b_SectorId, extending CustomClassModel; each
 * setter stores its argument and each getter returns it, null until set.
 */
package datamodel.sky.responseMod.sector;

import datamodel.Reflect.CustomClassModel;

public class SectorInformation extends CustomClassModel {
    public String a_SectorName;
    public String b_SectorId;

    public String getA_SectorName() {
        return a_SectorName;
    }

    public void setA_SectorName(String a_SectorName) {
        this.a_SectorName = a_SectorName;
    }

    public String getB_SectorId() {
        return b_SectorId;
    }

    public void setB_SectorId(String b_SectorId) {
        this.b_SectorId = b_SectorId;
    }
}
