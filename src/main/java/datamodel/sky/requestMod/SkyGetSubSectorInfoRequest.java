/*
 * Holds a byte production code, a String sector id, a boolean for sub-sectors and a byte language
 * code. The bytes default to 0, the sector id to null and the flag to false.
 */
package datamodel.sky.requestMod;

public class SkyGetSubSectorInfoRequest
{
    
    public byte a_productionCode;
    
    public String b_sectorId;
    
    public boolean c_includeSubSectors;
    
    public byte d_language;
    
    public byte getA_productionCode()
    {
        return a_productionCode;
    }
    
    public void setA_productionCode(byte a_productionCode)
    {
        this.a_productionCode = a_productionCode;
    }
    
    public String getB_sectorId()
    {
        return b_sectorId;
    }
    
    public void setB_sectorId(String b_sectorId)
    {
        this.b_sectorId = b_sectorId;
    }
    
    public boolean getC_includeSubSectors()
    {
        return c_includeSubSectors;
    }
    
    public void setC_includeSubSectors(boolean c_includeSubSectors)
    {
        this.c_includeSubSectors = c_includeSubSectors;
    }
    
    public byte getD_language()
    {
        return d_language;
    }
    
    public void setD_language(byte d_language)
    {
        // Any byte is stored; SkyOptions starts its own language byte at 1, while this one starts
        // at 0.
        this.d_language = d_language;
    }
    

}
