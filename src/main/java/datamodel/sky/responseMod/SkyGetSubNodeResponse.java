package datamodel.sky.responseMod;

/**
 * The sub-nodes of a tree-store node (1318); decoding gives the node array itself.
 */
public class SkyGetSubNodeResponse
{
    
    public SkyGetRootNodeResponse[] a_nodes;
    
    public SkyGetRootNodeResponse[] getA_nodes()
    {
        return a_nodes;
    }
    
    public void setA_nodes(SkyGetRootNodeResponse[] a_nodes)
    {
        this.a_nodes = a_nodes;
    }
    
}
