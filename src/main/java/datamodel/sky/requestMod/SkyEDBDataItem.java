/*
 * Describes one data item by a String id, a table name, begin and end dates, an int point value
 * and a byte type; SkyBankRate holds an array of these.
 */
package datamodel.sky.requestMod;

public class SkyEDBDataItem
{
    
    public String a_ID;
    
    public String b_TableName;
    
    public String c_BeginDate;
    
    public String d_EndDate;
    
    public int e_Point;
    
    public byte f_type;
    
    public byte getF_type()
    {
        return f_type;
    }
    
    public void setF_type(byte f_type)
    {
        // Any byte value is stored; no enumerated range is applied here.
        this.f_type = f_type;
    }
    
    public String getA_ID()
    {
        return a_ID;
    }
    
    public void setA_ID(String a_id)
    {
        a_ID = a_id;
    }
    
    public String getB_TableName()
    {
        return b_TableName;
    }
    
    public void setB_TableName(String b_TableName)
    {
        this.b_TableName = b_TableName;
    }
    
    public String getC_BeginDate()
    {
        return c_BeginDate;
    }
    
    public void setC_BeginDate(String c_BeginDate)
    {
        // Dates are plain Strings, so their format and their order against the end date are not
        // checked here.
        this.c_BeginDate = c_BeginDate;
    }
    
    public String getD_EndDate()
    {
        return d_EndDate;
    }
    
    public void setD_EndDate(String d_EndDate)
    {
        this.d_EndDate = d_EndDate;
    }
    
    public int getE_Point()
    {
        return e_Point;
    }
    
    public void setE_Point(int e_Point)
    {
        // Any int is accepted, including zero and negatives.
        this.e_Point = e_Point;
    }
    

}
