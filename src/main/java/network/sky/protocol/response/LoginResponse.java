/*
 * Decodes the main login reply into a status, a session id and an AuthData record. Only statuses 0
 * and 28 carry a body; within it, flag bytes turn optional blocks for user details and account
 * manager details on, then upgrade and activation settings follow unconditionally, then three
 * counted lists of server nodes, products and partners. The server time in the reply is also
 * pushed into the shared TimeHelper instance. Fields must be read in exactly this order, since
 * each read advances the same stream.
 */
package network.sky.protocol.response;

import datamodel.network.TimeCalculate;

import network.sky.data.AuthData;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

import util.TimeHelper;

public class LoginResponse extends SkyMessage {

    private int								loginStatus;	  // 登录结果
    private String							sessionId;

    private AuthData						data;

    @Override
    public boolean unSerializeBody(byte[] buf, int offset, int size) {
        PacketStream stream = new PacketStream(buf, offset, size, false);
        try {
            loginStatus = stream.readInt();
            // Any other status stops after the int, leaving sessionId and data at their earlier
            // values, which are null on a new instance.
            if (loginStatus == 0 || loginStatus == 28) {
                byte cEnable = stream.readByte();

                // Zero here means there is no session block at all, so getAuthdata returns null
                // even on status 0 or 28.
                if (cEnable!= 0 ) {
                    data = new AuthData();
                    sessionId = stream.readString(stream.readShort());

                    data.sessionId = sessionId;
                    long ticks = stream.readLong();
                    // The server ticks update the process-wide TimeHelper before they are turned
                    // into a date and a time on data.
                    TimeHelper.getInstance().setTicks(ticks);
                    data.date = TimeCalculate.getInstance().TicksToDate(ticks);
                    data.time = TimeCalculate.getInstance().TicksToTime(ticks);
                    cEnable = stream.readByte(); // getUserInfo
                    if (cEnable!= 0) {

                        // The user block has fourteen fields read as ints, one byte and
                        // length-prefixed strings; a server that adds or reorders one shifts every
                        // later read.
                        data.AccountStatus = stream.readInt(); // 账号状态说明
                        data.RemainDays = stream.readInt(); // 用户剩余天数
                        data.UserPass = stream.readString(stream.readShort()); // 用户显示密码
                        data.IsExperience = stream.readByte(); // 是否为用户体验版
                        data.otherInfo = stream.readString(stream.readShort());
                        data.UserID = stream.readInt(); // 系统内部用户ID
                        data.AccountID = stream.readInt();// 系统内部账户ID
                        data.loginName = stream.readString(stream.readShort());
                        data.UserName = stream.readString(stream.readShort());
                        data.CompanyName = stream.readString(stream.readShort());
                        data.UserEmail = stream.readString(stream.readShort());
                        data.UserPhone = stream.readString(stream.readShort());
                        data.DiskID = stream.readString(stream.readShort());
                        data.BindingType = stream.readInt();
                    }

                    cEnable = stream.readByte(); // getAMInfo
                    if (cEnable!= 0) {
                        // The AMInfo, UpgradeInfo and ActivationInfo holders are written without a
                        // null check, so they are expected to exist once AuthData is constructed.
                        data.AMInfo.AMID = stream.readString(stream.readShort());
                        data.AMInfo.Name = stream.readString(stream.readShort());
                        data.AMInfo.Phone = stream.readString(stream.readShort());
                        data.AMInfo.Mobile = stream.readString(stream.readShort());
                        data.AMInfo.Email = stream.readString(stream.readShort());
                    }

                    // 是否强制升级：0：不强制；1：强制
                    data.UpgradeInfo.IsForceUpgrade = stream.readByte() != 0;
                    // 是否使用本地升级服务器：0：不使用；1：使用
                    data.UpgradeInfo.IsLocalUpgrade = stream.readByte() != 0;
                    // Both server names are read even when upgrades are neither forced nor local.
                    data.UpgradeInfo.LocalUpgradeServerName = stream.readString(stream.readShort());
                    data.UpgradeInfo.RemoteUpgradeServerName = stream.readString(stream.readShort());

                    // 是否需要激活
                    data.ActivationInfo.IsNeedActivation = stream.readByte() != 0;
                    data.ActivationInfo.ActivationMode = stream.readInt();
                    data.ActivationInfo.ActivationRemainDays = stream.readInt();

                    // 服务器节点信息
                    short ServerNodeNum = stream.readShort();
                    // Each entry starts with a flag byte; entries whose flag is zero carry no
                    // fields and are not added, so ServerNodes can end up shorter than
                    // ServerNodeNum. For a count of 3 with flags 1, 0, 1, two nodes are added.
                    for (int i = 0; i < ServerNodeNum; i++) {
                        AuthData.AuthServerNodeInfo server = data.getServerNode();
                        cEnable = stream.readByte();
                        if(cEnable != 0) {
                            server.ServerName = stream.readString(stream.readShort());
                            server.Address = stream.readString(stream.readShort());
                            server.Port = stream.readInt();

                            data.ServerNodes.add(server);
                        }
                    }

                    // 用户授权
                    short productInfoNum = stream.readShort();
                    // Same flag rule as the server nodes: each enabled product adds an int id, two
                    // names and two int dates.
                    for (int i = 0; i < productInfoNum; i++) {
                        AuthData.AuthProductInfo product = data.getProductInfo();

                        cEnable = stream.readByte();
                        if(cEnable != 0) {
                            product.ProductID = stream.readInt();
                            product.ProductNameEN = stream.readString(stream.readShort());
                            product.ProductNameCN = stream.readString(stream.readShort());
                            product.BeginDate = stream.readInt();
                            product.EndDate = stream.readInt();

                            data.Products.add(product);
                        }
                    }

                    // 用户代理
                    short partnerInfoNum = stream.readShort();
                    // Same flag rule again, with each enabled partner carrying two length-prefixed
                    // strings.
                    for (int i = 0; i < partnerInfoNum; i++) {
                        AuthData.AuthPartnerInfo partner = data.getParterInfo();
                        cEnable = stream.readByte();
                        if(cEnable != 0) {
                            partner.Name = stream.readString(stream.readShort());
                            partner.AuthData = stream.readString(stream.readShort());

                            data.Partners.add(partner);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as the buffer ending early, returns false; whatever was read
            // before it stays on this object and, if the tick read was reached, in TimeHelper.
            return false;
        } finally {
            stream.close();
        }
        return true;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Null unless the status was 0 or 28 and the session flag was non-zero.
     */
    public AuthData getAuthdata()
    {
        return this.data;
    }
}
