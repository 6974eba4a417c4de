/*
 * Holds one cached sector lookup: a security code, the sector id found for it and the date it was
 * stored. MarketDriverListData keys Skin.sectorMap by the code and reuses the entry only on the
 * day it was stored.
 */
package wind.android.activity.market;

/**
 * 板块名称Map对象
 */
public class DBSectorName {

    public String a_code;
    public String b_sector;
    /**
     * Date string from TimeCalculate.getCurrentDate; if it is null or empty, requestDriver treats
     * the entry as missing and asks the server again.
     */
    public String c_updatetime;

    public DBSectorName() {
    }

    public DBSectorName(String code, String sector, String time){
        this.a_code = code;
        this.b_sector = sector;
        this.c_updatetime = time;
    }

    public String getA_code() {
        return a_code;
    }

    public void setA_code(String a_code) {
        this.a_code = a_code;
    }

    public String getB_sector() {
        return b_sector;
    }

    public void setB_sector(String b_sector) {
        this.b_sector = b_sector;
    }

    public String getC_updatetime() {
        return c_updatetime;
    }

    public void setC_updatetime(String c_updatetime) {
        this.c_updatetime = c_updatetime;
    }
}
