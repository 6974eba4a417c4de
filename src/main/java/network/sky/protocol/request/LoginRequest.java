/*
 * Builds the main login request from account credentials, login mode, region type, client product
 * and version, and local machine identifiers. doMakeRequest sets a signing type before the command
 * code, getBodySize sizes the body, and serializeBody writes every field in a fixed wire order
 * through a PacketStream. The field order in serializeBody and the prefix count in getBodySize
 * describe the same layout, so adding, removing or reordering a field means changing both.
 * replicate copies the base state and every field into a new instance.
 */
package network.sky.protocol.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class LoginRequest extends SkyMessage {

    /**
     * Starts at -1 and is written as the first body byte; replicate carries it over like the other
     * fields.
     */
    private byte    objectExist = -1;	// 是否有之前不包含在其他属性中的值,如果此值为false,那么没有别的的数据了

    private String loginName;	        // 用户名
    private String passwordMD5;        // 登录口令
    private int  loginMode;		    //登录模式
    private int  ISPType;		        //区域联通类型


    /// <summary>
    /// 客户端产品类型
    /// </summary>
    private String  terminalType;

    private String	version;			//当前客户端版本

    private String	diskID;				//硬盘唯一标识
    private String	diskSN;				//硬盘序列号
    private String	cpuID;				//cpu指令
    private String	computerName;		//本地机器名称
    private String	osUserName;		    //操作系统账户名

    private String	otherInfo;			//本机其它信息


    @Override
    public void doMakeRequest() {
        super.doMakeRequest();
        // Runs after the base setup, so this sign type takes precedence over any that setup may
        // assign.
        getHeader().setSignDealType(3);
        setCommand(1053819484);
    }

    @Override
    public Message replicate() {
        // All thirteen body fields are copied; a field added to the class needs a line here too,
        // or copies will lose it.
        LoginRequest request = new LoginRequest();
        super.copyTo(request);

        request.setObjectExist(objectExist);
        request.setLoginName(loginName);
        request.setPasswordMD5(passwordMD5);
        request.setLoginMode(loginMode);
        request.setISPType(ISPType);
        request.setTerminalType(terminalType);
        request.setVersion(version);
        request.setDiskID(diskID);
        request.setDiskSN(diskSN);
        request.setCpuID(cpuID);
        request.setComputerName(computerName);
        request.setOsUserName(osUserName);
        request.setOtherInfo(otherInfo);
        return request;
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {

        boolean result = true;

        PacketStream stream = new PacketStream(buf, offset, size, true);

        try {
            // The wire order is one byte, two strings, two ints, then eight strings, which is the
            // ten-string, two-int layout getBodySize assumes.
            stream.writeByte(objectExist);
            stream.writeString(loginName);
            stream.writeString(passwordMD5);
            stream.writeInt(loginMode);
            stream.writeInt(ISPType);
            stream.writeString(terminalType);
            stream.writeString(version);
            stream.writeString(diskID);
            stream.writeString(diskSN);
            stream.writeString(cpuID);
            stream.writeString(computerName);
            stream.writeString(osUserName);
            stream.writeString(otherInfo);

            stream.writeFinish();
        }catch(IOException e){
            return false;
        }
        finally {
            stream.close();
        }
        return result;
    }

    @Override
    public int getBodySize() {
        // 1 (objectExist) + 2 * 4 (int) + 10 * 2 (字符串长度前缀)
        int len = 29;
        // Each non-null string adds its UTF-8 byte count, not its character count, and null fields
        // add nothing beyond the base. Example: loginName "user1" (5 bytes), a 32-character hex
        // passwordMD5 and version "1.0" (3 bytes), with the rest null, gives 29 + 5 + 32 + 3 = 69.
        try {
             if( loginName!= null )
               len += loginName.getBytes("UTF-8").length;

            if( passwordMD5!= null )
               len += passwordMD5.getBytes("UTF-8").length;

            if( terminalType!= null )
               len += terminalType.getBytes("UTF-8").length;

            if( version!= null )
               len += version.getBytes("UTF-8").length;

            if( diskID!= null )
               len += diskID.getBytes("UTF-8").length;

            if( diskSN!= null )
               len += diskSN.getBytes("UTF-8").length;

            if( cpuID!= null )
               len += cpuID.getBytes("UTF-8").length;

            if( computerName!= null )
               len += computerName.getBytes("UTF-8").length;

            if( osUserName!= null )
               len += osUserName.getBytes("UTF-8").length;

            if( otherInfo!= null )
               len += otherInfo.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
        }
        return len;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPasswordMD5() {
        return passwordMD5;
    }

    public void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getISPType() {
        return ISPType;
    }

    public void setISPType(int type){
        ISPType = type;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDiskID() {
        return diskID;
    }

    public void setDiskID(String diskID) {
        this.diskID = diskID;
    }

    public String getDiskSN() {
        return diskSN;
    }

    public void setDiskSN(String diskSN) {
        this.diskSN = diskSN;
    }

    public String getCpuID() {
        return cpuID;
    }

    public void setCpuID(String cpuID) {
        this.cpuID = cpuID;
    }

    public String getComputerName() {
        return computerName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public String getOsUserName() {
        return osUserName;
    }

    public void setOsUserName(String osUserName) {
        this.osUserName = osUserName;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public byte getObjectExist() {
        return objectExist;
    }

    /**
     * The byte goes out unchanged as the first body field.
     */
    public void setObjectExist(byte objectExist) {
        this.objectExist = objectExist;
    }
}
