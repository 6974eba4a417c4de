/*
 * Holds the settings of a paged search request and, above all, a binary filter block that is
 * serialized once when an instance is created. Each of the five rows of filterStr becomes one
 * filter group, and each "name:value" entry in a row becomes a leaf. A leaf is written either as a
 * value list or as a single value, depending on whether its value contains a comma. OrderBytes
 * starts null and the other settings are plain public fields.
 */
package data.skydata;

import java.io.IOException;

import network.sky.data.PacketStream;

public class Options {

    /*
     * 1.股票:SecurityMCode:100001000    2.交易所:Exchange:SH,SZ,HK,TW,O,N,TWO
	   3.商品期货:SecurityMCode:100006000,100005000
       4.交易所:Exchange:SHF,DCE,BCE,CZC,SGE,CFE
   	   5.基金：SecurityMCode:100007000   6.交易所：Exchange:SH,SZ
	   7.债券：SecurityMCode:100002000   8.交易所：Exchange:SH,SZ,OF,P,HK
       9.汇率：SecurityMCode:100013000   10.交易所 ：Exchange: FX 
       */
    String [][] filterStr = {{"SecurityMCode:100001000","Exchange:SH,SZ,HK,TW,O,N,TWO"}, 
            {"SecurityMCode:100006000,100005000","Exchange:SHF,DCE,BCE,CZC,SGE,CFE"},
            {"SecurityMCode:100007000","Exchange:SH,SZ"},
            {"SecurityMCode:100002000","Exchange:SH,SZ,OF,P,HK"},
            {"SecurityMCode:100013000","Exchange:FX"}};
    
    public  byte ReturnType = 1;
    public  byte MatchType = 0;//0---查找全部数据
    public  int Page = 1;
    public  int PageSize = 20;  //每页数据条数，默认20
    public  byte Lang= 1;//语言的标识，1--对应中文,2--对应英文
    
    /**
     * Field initializers run in textual order, so filterStr must stay declared above this line;
     * otherwise searchFilterOption would read a null table.
     */
    public byte[] FilterBytes = searchFilterOption();
    public byte[] OrderBytes = null;
    
    private byte[] searchFilterOption() {       

        PacketStream stream = new PacketStream();

        Options.FilterOption option = new Options.FilterOption();
        try {          

            // Layout: the option's relation byte and a short group count, then for each group a
            // relation byte, a short leaf count and its leaves.
            stream.writeByte(option.relation);

            //filterProperty_size
            stream.writeShort((short) filterStr.length);
            // 过滤条件集合 List<FilterItem>
            for (int i = 0; i < filterStr.length; i++) {
                Options.FilterItem filterItem = new Options.FilterItem();
                stream.writeByte(filterItem.relation);

                //filterItem_size
                stream.writeShort((short) filterStr[i].length);
                // FilterLeafItem集合
                for (int j = 0; j < filterStr[i].length; j++) {
                    Options.FilterLeafItem leafItem = new Options.FilterLeafItem();
                    // Each entry must contain a colon with text after it, or leafSplit[1] throws;
                    // "Exchange:FX" splits into name Exchange and value FX.
                    String[] leafSplit = filterStr[i][j].split(":");
                    leafItem.filterName = leafSplit[0];
                    // A comma selects the list form: "SecurityMCode:100006000,100005000" writes
                    // relation byte 7, the name, count 2, then both values.
                    if (leafSplit[1].indexOf(",") != -1) {
                        leafItem.filterValueList = leafSplit[1].split(",");
                        stream.writeByte(leafItem.relation);
                        stream.writeString(leafItem.filterName);

                        //filterValueList_size
                        stream.writeShort((short) leafItem.filterValueList.length);

                        for (int k = 0; k < leafItem.filterValueList.length; k++) {
                            stream.writeString(leafItem.filterValueList[k]);
                        }

                    } else {
                        // The single-value form writes relation byte 1, the name and the one
                        // value, with no count before the value.
                        stream.writeByte((byte) 1);
                        stream.writeString(leafItem.filterName);
                        stream.writeString(leafSplit[1]);
                    }


                }

            }

        } catch (IOException e) {

        }

        byte datas[] = stream.getByte();
        stream.close();
        return datas;
    }
    
    /**
     * Only the default relation of this holder reaches the stream, and only in the list form; the
     * single-value form writes a literal 1 instead.
     */
    class FilterLeafItem
    { 
    	private String  filterName       	;	//过滤项的名称。
    	private String []  filterValueList   	;	//过滤条件的值列表。例如：SZ,SH,CZCE。
    	private byte  relation			=7;			//过滤项之间定义的关联关系。1-等于"精确",大写; 2-介于“之间”,3-小于,4-小于等于,5-大于,6-大于等于;7-小写。
    }

    /**
     * Its default relation 1 is written once at the start of every group.
     */
    class FilterItem
    {
    	private byte  relation			=1;			//对过滤条件合法规则的应用。1-等于"精确 (=)",2-包含"模糊 (like)" ,3-大于  "(>) ",4-大于等于  "(>=) ",5-小于  "(<) ",  6-小于等于  "(<=)"
    }

    /**
     * Its default relation 2 is the very first byte of the filter block.
     */
    class FilterOption
    {
    	private byte relation			=2;				//过滤条件之间定义的关联关系。1--AND,2--OR。默认为OR。
    }
}
