/*
 * Shared string constants: storage paths for crash files and ANR traces, labels for the two log
 * kinds, the app and process names, and the address lists used for crash mail.
 */
package constant;

public interface Const 
{
    String DIR_CRASH_FILES = "/wind/iWind/crash";
    String DIR_ROOT = "/wind/iWind";
    String PATH_ANR = "/data/anr/traces.txt";
    String CRASH_LOG = "Crash日志";
    String ANR_LOG = "ANR日志";
    String APP_NAME = "股票专家";
    String PROCESS_NAME = "wind.android";
    String PATH_SYSTEM_ANR = "/data/anr/traces.txt";
    String PATH_LATEST_ANR = "/wind/iWind/latest_anr.txt";
    String PATH_CRASH_ZIP = "/wind/iWind/crash.zip";
    /**
     * Interface fields are implicitly static and final, but arrays stay mutable, so code holding
     * these lists can still change their elements.
     */
    String[] EMAIL_RECEIVERS =  new String[]{
        "crash.one@mail.example",
        "crash.two@mail.example"
    };
    String[] EMAIL_CC_LIST = new String[]
    {
        "crash-team@mail.example"
    };
}
