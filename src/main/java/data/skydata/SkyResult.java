/*
 * The status of a Sky reply: its state, error code, description and an int UserData.
 */
package data.skydata;

public class SkyResult {
    public ResultStateEnum ResultState;
    public String ErrorCode;
    public String Desc;
    public int UserData;
}
