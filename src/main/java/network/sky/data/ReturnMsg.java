package network.sky.data;

/** Return code and message of a Sky reply. */
public class ReturnMsg {
	private short retCode;
	private String retMsg;

	public short getRetCode() {
		return retCode;
	}

	public void setRetCode(short retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
}
