/*
 * Holds the fields of a report header as public values with no behaviour; callers fill and read
 * them directly.
 */
package network;

class WUDSReportHeader2
{   
    public int     version;      //协议版本号
    public int     totalCount;   //总记录数（通知客户端总共有多少项数据）
    public int     recCount;		        //某IP的记录数（表示下面还会收到多少项数据）
    public int     reserve1;				//保留
    public int     reserve2;				//保留
    public int     reserve3;				//保留
    public int     reserve4;				//保留
    public boolean hasPrivilegeInfos;
}
