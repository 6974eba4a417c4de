package datamodel.sky.responseMod;

/**
 * The base sectors of indexes (1004/1137); decoding gives the sector array itself.
 */
public class SkyGetIndexBaseSectorsResponse
{
    
    public SkySectorInformation[] a_sectors;
    
    public SkySectorInformation[] getA_sectors()
    {
        return a_sectors;
    }
    
    public void setA_sectors(SkySectorInformation[] a_sectors)
    {
        this.a_sectors = a_sectors;
    }
    
}
