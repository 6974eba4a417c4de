/*
 * Holds one result record: an error code and a description as BString values, a ResultStateEnum
 * state and an int d_UserData, with a getter and setter for each field. It extends SizeModel, and
 * SkyReturnValue carries one instance alongside a total size.
 */
package datamodel.sky.responseMod.returnvalue;

import data.skydata.ResultStateEnum;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyResult extends SizeModel {
    public BString a_ErrorCode;
    public ResultStateEnum b_ResultState;
    public BString c_Desc;
    /**
     * The only primitive field here, so it reads as 0 rather than null until its setter runs.
     */
    public int d_UserData;

    public BString getA_ErrorCode() {
        return a_ErrorCode;
    }

    public void setA_ErrorCode(BString a_ErrorCode) {
        this.a_ErrorCode = a_ErrorCode;
    }

    public ResultStateEnum getB_ResultState() {
        return b_ResultState;
    }

    public void setB_ResultState(ResultStateEnum b_ResultState) {
        this.b_ResultState = b_ResultState;
    }

    public BString getC_Desc() {
        return c_Desc;
    }

    public void setC_Desc(BString c_Desc) {
        this.c_Desc = c_Desc;
    }

    public int getD_UserData() {
        return d_UserData;
    }

    public void setD_UserData(int d_UserData) {
        this.d_UserData = d_UserData;
    }
}
