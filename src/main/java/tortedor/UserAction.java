/*
 * A lazily created singleton turns a function ID and optional parameters into a SkyUserAction
 * record stamped with the current date and time. It hands that record to SkyUserAction for
 * posting, passing itself as the listener. finish closes the held ZipFile, which uploads what it
 * collected, and then clears the reference so a new file can be created.
 */
package tortedor;

import data.StoreData;
import data.network.SkyCallbackData;

import datamodel.network.TimeCalculate;

import java.io.IOException;
import java.security.InvalidKeyException;

import listener.ISkyDataListener;

public class UserAction implements ISkyDataListener {
    private ZipFile zipfile;
    private static UserAction instance;
    private boolean isZipFileCreated = false;
    private String type = "T=S";
    
    public static UserAction getInstance(){
        if(instance == null){
            instance = new UserAction();
        }
        return instance;
    }


    private UserAction(){        
    }
    
    public void submitUserAction(String functionID, SkyUserAction.ParamItem... params){
    }
    
    public void submitUserActionEx(String functionID, SkyUserAction.ParamItem... params){
        tortedor.SkyUserAction.UserActionData ud = new tortedor.SkyUserAction.UserActionData();
        try{
        	ud.Action = functionID;
        	// The combined date-time string must parse as a long; this or any failure in posting
        	// is caught and printed, and the action is then dropped.
        	ud.ActionTime = Long.parseLong(getDateAndTime());
        	ud.TerminalType = StoreData.TerminalType;
        	if(params != null){
        		ud.Params = params;
        	}
        	SkyUserAction.addActionList(ud, this);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    /**
     * stop recording UserAction
     */
    public void finish(){
        if(zipfile!=null){
            try {
                zipfile.closeZipStream();
                zipfile = null;
                isZipFileCreated = false;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
    }
    // get the data and time 
    private String getDateAndTime(){
        
        String currentDate = TimeCalculate.getInstance().getCurrentDate();

        String currentTime = TimeCalculate.getInstance().getCurrentTime();
        
        // Expects a yyyy-MM-dd style date: characters 2-3, 5-6 and 8-9 give yy, MM and dd, and the
        // time string is appended unchanged, so the result is yyMMdd plus the time digits.
        String dateAndTime = currentDate.substring(2,4)+currentDate.substring(5,7)+currentDate.substring(8,10)+currentTime;
                
        return dateAndTime;
    }

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		
	}
}
