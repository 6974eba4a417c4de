/*
 * Holds an int deviation, an int investment id and an AutomaticInvestStateEnum state;
 * SkySetTermlyInvestState carries it as a field.
 */
package datamodel.sky.requestMod;

import data.skydata.AutomaticInvestStateEnum;

import datamodel.Reflect.SizeModel;

public class SkyDictionary extends SizeModel
{
    
    public int a_deviation;
    
    public int b_termlyInvestID;
    
    public AutomaticInvestStateEnum c_state;
    
    public int getA_deviation()
    {
        return a_deviation;
    }
    
    public void setA_deviation(int a_deviation)
    {
        this.a_deviation = a_deviation;
    }
    
    public int getB_termlyInvestID()
    {
        return b_termlyInvestID;
    }
    
    public void setB_termlyInvestID(int b_termlyInvestID)
    {
        this.b_termlyInvestID = b_termlyInvestID;
    }
    
    public AutomaticInvestStateEnum getC_state()
    {
        return c_state;
    }
    
    public void setC_state(AutomaticInvestStateEnum c_state)
    {
        // The state starts null, so a caller that reads getC_state before setting it must handle
        // null.
        this.c_state = c_state;
    }
    

}
