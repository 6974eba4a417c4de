/*
 * Parses the mail-list reply into a list of entries, each pairing a user id with a mail address by
 * position. The body is read from 16 bytes past the given offset: first a return code and a
 * message, then, only when the code is 0, a short-counted list of int ids followed by a
 * short-counted list of strings. getResult hands back either the new entries or, when there are
 * none, this model itself, so callers can still read the code and message.
 */
package wind.android.activity.setting.net;

import java.io.IOException;
import java.util.ArrayList;

import network.sky.data.PacketStream;
import network.sky.data.PacketStreamException;
import network.sky.data.SkyMessage;

public class ImUserMailListResponseModel extends SkyMessage {
	private PacketStream stream;
	public short a_RetCode;
	public String b_RetMsg;
	public int userId;
	public String userMail;
	public ArrayList<ImUserMailListResponseModel> result = new ArrayList<ImUserMailListResponseModel>();
	
	@Override
	public boolean unSerializeBody(byte[] data, int offset, int len) {
		// 16 equals the size of the header SerializeAssist writes (1 + 2 + 11 + 2 bytes), which is
		// skipped here.
		stream = new PacketStream(data, offset + 16, len - 16, false);
		short userIdListSize = 0;
		short userMailListSize = 0;
		ArrayList<ImUserMailListResponseModel> items = new ArrayList<ImUserMailListResponseModel>();
		try {
			a_RetCode = stream.readShort();
			b_RetMsg = stream.readString(stream.readShort());
			if(a_RetCode == 0){
				userIdListSize = stream.readShort();
				if(userIdListSize > 0){
					for(int i=0; i<userIdListSize; i++){
						// Each id goes into its own entry; userId keeps the last one. userMail below
						// behaves the same way.
						this.userId = stream.readInt();
						ImUserMailListResponseModel item = new ImUserMailListResponseModel();
						item.userId = this.userId;
						items.add(item);
					}
				}
				
				userMailListSize = stream.readShort();
				if(userMailListSize > 0){
					for(int i=0; i<userMailListSize; i++){
						this.userMail = stream.readString(stream.readShort());
						// Extra mails beyond the ids get entries of their own; with 2 ids and 3
						// mails the third entry keeps userId 0.
						if(i >= items.size()){
							items.add(new ImUserMailListResponseModel());
						}
						items.get(i).userMail = this.userMail;
					}
				}
			}
			// A non-zero code or two empty lists leaves items empty, so the model itself becomes
			// the only result.
			if(items.isEmpty()){
				result.add(this);
			}else{
				result.addAll(items);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false on every path, including a successful parse.
		return false;
	}
	
	public ArrayList getResult(){
		return result;
	}

}
