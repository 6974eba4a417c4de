/*
 * Downloads an attachment into a fixed folder on external storage and opens it with an installed
 * viewer chosen by file extension. open() checks that the target stays inside that folder, then
 * either opens a file already there or downloads it, asking first when WiFi is not connected. The
 * download runs on a new thread, writes to a ".tem" file, renames it once reading ends, and then
 * opens it. The downloading flag, the connection and the temp path are shared between caller
 * methods and that thread. The listener gets progress, end and error callbacks, partly from the
 * worker thread.
 */
package wind.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.widget.ScrollView;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import network.NetManager;

import util.Assist;
import util.Logger;

public class DocReader {
    /**
     * Error codes handed to the listener as DocOpenError.errorCode; each is sent together with one
     * of the message strings below.
     */
    public static final String FILE_ERROR = "fileError";
    public static final String NO_WORDINTENT = "noWordIntent";
    public static final String NO_EXCELINTENT = "noExcelIntent";
    public static final String NO_PPTINTENT = "noPptIntent";
    public static final String NO_PDFINTENT = "noPdfIntent";
    public static final String NO_HTMLINTENT = "noHtmlIntent";
    public static final String NET_ERROR_STR = "netErrorStr";
    public static final String SDCARD_NO_SPACE = "sdcardNoSpace";    
    /**
     * Connection of the current download attempt, replaced on each retry and cleared by
     * releaseConn.
     */
    private HttpURLConnection downloadConn;
    /**
     * Last percentage reported to the listener, 0 to 100; it stays 0 while the content length is
     * unknown.
     */
    private int updateProgress;    
    /**
     * Temp path of the download in progress; while non-null, cancelDocOpen has a partial file to
     * delete.
     */
    private String downloadFilePath;
    /**
     * True from openProgress until success, failure, an error message or a cancel; open() ignores
     * calls while it is true, and the worker loop stops once it turns false.
     */
    private boolean downloading = false;
    
    /**
     * User-facing texts for the mobile-network confirmation dialog and for the messages sent with
     * each error code.
     */
    private static final String ATTECH_ALERT_TITLE = "提示";
    private static final String ATTECH_ALERT_MESSAGE = "为保护您的流量，请确认同意在2G/3G网络下打开附件";
    private static final String ATTECH_ALERT_OPEN = "马上打开";
    private static final String ATTECH_ALERT_CANCEL = "取消";
    private static final String ATTECH_OPEN_FILE_ERROR = "打开文件失败";
    private static final String ATTECH_ALERT_NO_EXCELINTENT = "没有应用可打开EXCEL文件，可以下载Polaris Office阅读器或其他EXCEL阅读器打开附件。";
    private static final String ATTECH_ALERT_NO_PPTINTENT = "没有应用可打开PPT文件，可以下载Polaris Office阅读器或其他PPT阅读器打开附件。";
    private static final String ATTECH_ALERT_NO_WORDINTENT = "没有应用可打开WORD文件，可以下载Polaris Office阅读器或其他WORD阅读器打开附件。";
    private static final String ATTECH_ALERT_NO_PDFINTENT = "没有应用可打开PDF文件，可以下载Adobe阅读器或其他PDF阅读器打开附件。";
    private static final String ATTECH_ALERT_NO_HTMLINTENT = "没有应用可打开HTML文件，可以下载HTMLViewer或其他HTML浏览器打开附件。";
    private static final String ATTECH_ALERT_NO_NETERROR = "网络连接异常";
    private static final String ATTECH_ALERT_NO_SDCARDSPACE = "没有足够的存储空间";
    
    private Context context;
    private IDocOpenListener listener;

    public DocReader(Context context){
        this.context = context;
    }
    
    public void setDocOpenListener(IDocOpenListener listener){
        this.listener = listener;
    }

    public void removeDocOpenListener(){
        listener = null;
    }
    
    /**
     * fileName is appended to the attachment folder, so the canonical-path check below rejects
     * names that leave it: "../a.pdf" resolves to the parent folder, fails the prefix test and is
     * reported as FILE_ERROR.
     */
    public void open(String attachUrl, String fileName){
        // A second call while a download is running is dropped with no listener callback.
        if(downloading){
            return;
        }
        String filePath =  Environment.getExternalStorageDirectory()+ "/wind/attechment/";
        File path = new File(filePath);
        // The folder must exist before the canonical-path check and before the FileOutputStream is
        // created in it.
        if(!path.exists()){
            path.mkdirs();
        }
        final String fileFullPath =  filePath + fileName;
        if(!isInsideFolder(path, new File(fileFullPath))){
            sendMessage(FILE_ERROR, ATTECH_OPEN_FILE_ERROR);
            return;
        }
        // Partial downloads carry a ".tem" suffix, so only a finished file can match this path and
        // skip the network.
        if(isFileExist(fileFullPath)){
            openExistFile(fileFullPath);
        }else{
            if(!isWiFiActive(context)){
                // ask before downloading over a mobile network
            	AlertDialog dialog = new AlertDialog.Builder(context)
    			.setTitle(ATTECH_ALERT_TITLE)
    			.setMessage(ATTECH_ALERT_MESSAGE)
    			.setPositiveButton(ATTECH_ALERT_OPEN, new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					// Nothing is downloaded until the positive button is pressed; downloadFile
    					// starts its own thread.
    					downloadFile(attachUrl,fileFullPath);
    				}
    			})
    			.setNegativeButton(ATTECH_ALERT_CANCEL, new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					// Cancelling only closes the dialog: no callback is sent and downloading
    					// stays false, so open() can be called again.
    					dialog.dismiss();
    				}
    			})
    			.create();
    			dialog.show();
            }else{
                downloadFile(attachUrl,fileFullPath);
            }
        }
    }
    
    /**
     * Clearing the flag makes the worker loop delete its temp file and stop at its next chunk;
     * this method also deletes that file directly, and the worker calls it itself after a final
     * failure.
     */
    public void cancelDocOpen(){
        releaseConn();
        if(downloadFilePath != null){
            File file = new File(downloadFilePath);
            deleteFile(file);
            downloadFilePath = null;
        }
    }

    public boolean isDownloading(){
        return downloading;
    }

    /**
     * With no network an error is reported and no thread starts; otherwise openProgress sets
     * downloading before the thread starts, so open() rejects new calls at once.
     */
    protected void downloadFile(final String downloadUrl, final String filePath){
        if(!NetManager.isNetworkAvailable()){
        	sendMessage(NET_ERROR_STR, ATTECH_ALERT_NO_NETERROR);
        }else{
            openProgress();
            new Thread(new Runnable(){
                public void run(){
                    // There are at most three attempts. The third failure (reTry 2), or any failure
                    // after a response code arrived, reports the error and deletes the partial file.
                    int reTryCount = 3;
                    for(int reTry=0;reTry<reTryCount;reTry++){
                        // Stays -1 only when an attempt failed before getResponseCode returned,
                        // such as a connect failure; only those attempts are retried.
                        int reponseCode=-1;
                        FileOutputStream fos = null;
                        InputStream is = null;
                        try {
                            URL url = new URL(downloadUrl);     
                            downloadConn = (HttpURLConnection) url.openConnection();     
                            downloadConn.setConnectTimeout(5000);
                            // The temp path is published before the request so a cancel can find
                            // it, and a stale temp file from an earlier run is deleted.
                            downloadFilePath = filePath + ".tem";
                            File file = new File(downloadFilePath);
                            deleteFile(file);
                            // getResponseCode returns for error statuses too; for 4xx and 5xx
                            // getInputStream then throws, and because the code is no longer -1 the
                            // attempt is not retried.
                            reponseCode = downloadConn.getResponseCode(); 
                            // -1 when the server sends no Content-Length.
                            int length = downloadConn.getContentLength();
                            is = downloadConn.getInputStream(); 
                            File file1 = new File(downloadFilePath);
                            fos = new FileOutputStream(file1);
                            BufferedInputStream bis = new BufferedInputStream(is);

                            // Requires free space above twice the length: 10,000,000 bytes need
                            // more than 20,000,000 free. With length -1 the bound is -2, so any
                            // mounted card passes. The return ends the thread without a retry.
                            if(!readSDCard(length)){
                                releaseConn();
                                sendMessage(SDCARD_NO_SPACE, ATTECH_ALERT_NO_SDCARDSPACE);
                                return;
                            }

                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // Reading is bounded by Content-Length when the server sends one, and
                            // otherwise runs to the end of the stream. The last chunk uses a buffer
                            // sized to the remainder, so the stream is never read past the
                            // declared length.
                            while(length < 0 || len < length){
                                // downloading turns false when cancelDocOpen or releaseConn runs;
                                // the partial file is deleted and the thread ends with no further
                                // callback, while finally still closes the streams.
                                if(!downloading){
                                    deleteFile(file1);
                                    return;
                                }
                                // For length 2500 with full reads: 1024 bytes twice (len 2048,
                                // progress 81), then a 452-byte buffer for the rest, reaching 100.
                                if(length < 0 || length - len >= 1024){
                                    int tempint = is.read(buffer);
                                    if(tempint == -1){
                                        break;
                                    }
                                    len += tempint;
                                    fos.write(buffer, 0, tempint);
                                    // The long cast keeps len*100 from overflowing int once len
                                    // passes about 21,474,836 bytes.
                                    updateProgress = length > 0 ? (int)((long)len*100/length) : 0;
                                    setProgressLabel(updateProgress);
                                    Thread.sleep(1);
                                }else{
                                    byte[] temp = new byte[length - len];
                                    int tempint = is.read(temp);
                                    if(tempint!=-1){
                                        len += tempint;
                                        fos.write(temp, 0, tempint);
                                        updateProgress = (int)((long)len*100/length);
                                        setProgressLabel(updateProgress);
                                    }else{
                                        // An end of stream before the declared length ends the
                                        // loop as if the download were complete.
                                        len = length;
                                    }
                                }
                            }
                            fos.close();
                            bis.close();
                            is.close();
                            // releaseConn clears downloading before the success callbacks and the
                            // open.
                            releaseConn();

                            String temStr = downloadFilePath;
                            // Cleared before the rename, so a later cancelDocOpen does not try to
                            // remove a temp file.
                            downloadFilePath = null;
                            renameFile(temStr, filePath);
                            downloadSuccess();
                            // Runs on the worker thread, so the viewer activity is started from
                            // there.
                            openExistFile(filePath);
                        }
                        catch (Exception e) {
                            Logger.getInstance().Write("DocReader e:"+e.toString());
                            // The error message is sent only while downloading is still true, so a
                            // download the user cancelled ends with just openDocEnd; cancelDocOpen
                            // then removes the temp file.
                            if(reTry >= 2 || reponseCode != -1){
                                Logger.getInstance().Write("DocReader reTry:"+reTry);
                                if(downloading){
                                	sendMessage(NET_ERROR_STR, ATTECH_ALERT_NO_NETERROR);
                                }
                                downloadFailt();
                                cancelDocOpen();
                                e.printStackTrace();
                            }
                        }
                        finally {
                            // Runs on every path, including the early returns; closeStream ignores
                            // nulls and close errors, so streams closed above can be closed again.
                            closeStream(fos);
                            closeStream(is);
                        }

                        // Any attempt that got a response code ends the loop, whether it succeeded
                        // or failed; otherwise the connection is dropped and the next attempt
                        // starts about 1 ms later.
                        if(reponseCode!=-1){
                            downloading = false;
                            Logger.getInstance().Write("DocReader reponseCode:"+reponseCode);
                            break;
                        }else{
                            try{
                                if(downloadConn!=null){
                                    downloadConn.disconnect();
                                    downloadConn = null;
                                }
                                Thread.sleep(1);
                            }catch (Exception e) {
                            }
                        }
                    }
                }
            }).start();
        }
    }

    public boolean isFileExist(String filePath){
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * If Tool.isSameFile returns false, FILE_ERROR is sent and the file is deleted; an exception
     * from that check is only printed and opening goes on.
     */
    public void openExistFile(String filePath){
        String extName = getExtName(filePath);
        Intent intent = null;
        
        try {
        	if (!Tool.isSameFile(filePath)) {
        		sendMessage(FILE_ERROR, ATTECH_OPEN_FILE_ERROR);
        		deleteFile(new File(filePath));
        		return;
        	}
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // The extension decides the MIME type; when no activity resolves the intent, a
        // type-specific error is sent and nothing starts.
        if(Assist.equalsIgnoreCase("pdf",extName)){
            intent = getPdfFileIntent(filePath);
            if (!isIntentAvailable(context, intent)) {
                sendMessage(NO_PDFINTENT, ATTECH_ALERT_NO_PDFINTENT);
                return;
            }
        }else if(Assist.equalsIgnoreCase("doc",extName)
                || Assist.equalsIgnoreCase("docx",extName)){
            intent = getWordFileIntent(filePath);
            if (!isIntentAvailable(context, intent)) {
                sendMessage(NO_WORDINTENT, ATTECH_ALERT_NO_WORDINTENT);
                return;
            }
        }else if(Assist.equalsIgnoreCase("xls",extName)
                || Assist.equalsIgnoreCase("xlsx",extName)){
            intent = getExcelFileIntent(filePath);
            if (!isIntentAvailable(context, intent)) {
                sendMessage(NO_EXCELINTENT, ATTECH_ALERT_NO_EXCELINTENT);
                return;
            }
        }else if(Assist.equalsIgnoreCase("ppt",extName)
                || Assist.equalsIgnoreCase("pptx",extName)){
            intent = getPptFileIntent(filePath);
            if (!isIntentAvailable(context, intent)) {
                sendMessage(NO_PPTINTENT, ATTECH_ALERT_NO_PPTINTENT);
                return;
            }
        }else if(Assist.equalsIgnoreCase("htm",extName)
                || Assist.equalsIgnoreCase("html",extName)){
            intent = getHtmlFileIntent(filePath);
            if (!isIntentAvailable(context, intent)) {
                sendMessage(NO_HTMLINTENT, ATTECH_ALERT_NO_HTMLINTENT);
                return;
            }
        }

        // Extensions outside the listed ones leave intent null, so the method returns with no
        // callback at all.
        if(intent != null){
            context.startActivity(intent);
        }
    }

    /**
     * Swallows IOException so cleanup in finally cannot throw.
     */
    private void closeStream(Closeable c){
        if(c != null){
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The flag is cleared before disconnecting, so the worker loop stops at its next check.
     */
    private void releaseConn(){
        downloading = false;
        if(downloadConn!=null){
            downloadConn.disconnect();
            downloadConn = null;
        }
    }

    /**
     * True only if some network whose type name is "WIFI" is connected; a missing service or list
     * counts as no WiFi, which makes open() show the dialog.
     */
    private boolean isWiFiActive(Context inContext) {
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Every reported error also clears downloading, so open() accepts a new request afterwards.
     */
    private void sendMessage(String code, String msg){
        downloading = false;
        if(listener != null){
            listener.openDocError(new DocOpenError(code,msg));
        }
    }
    private void openProgress() {
        downloading = true;
        if(listener != null){
            listener.openDocBegining();
            listener.openProgress(0);
        }
    }
    /**
     * Success sends progress 100 and then openDocEnd; a failure sends only openDocEnd.
     */
    private void downloadSuccess(){
        downloading = false;
        if(listener != null){
            listener.openProgress(100);
            listener.openDocEnd();
        }
    }

    private void downloadFailt(){
        downloading = false;
        if(listener != null){
            listener.openDocEnd();
        }
    }

    /**
     * Called from the worker thread for each chunk read.
     */
    private void setProgressLabel(int progress) {
        if(listener != null){
            listener.openProgress(progress);
        }
    }
    /**
     * Returns the text after the last dot, or "" when there is none: "/a/b.tar.gz" gives "gz",
     * while "/dir.v2/file" gives "v2/file".
     */
    private String getExtName(String file){
        String extName = "";
        if(extName != null){
            try {
                int _index = file.lastIndexOf(".");
                if(_index >= 0) {
                    extName = file.substring(_index + 1);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return extName;
    }
    /**
     * True when at least one activity can handle the intent, so startActivity will find a target.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }
    private Intent getPdfFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }
    /**
     * Builds a file URI by setting the raw path as the encoded path with an empty authority;
     * unlike the other builders it adds no flag or category.
     */
    private Intent getHtmlFileIntent(String path) {
        Uri uri = Uri.parse(path).buildUpon().encodedAuthority("").scheme("file").encodedPath(path).build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/html");
        return intent;
    }
    /**
     * Used for both .doc and .docx, with the same MIME type.
     */
    private Intent getWordFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }
    /**
     * Used for both .xls and .xlsx, with the same MIME type.
     */
    private Intent getExcelFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }
    /**
     * Used for both .ppt and .pptx, with the same MIME type.
     */
    private Intent getPptFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        return intent;
    }
    /**
     * True only if external storage is mounted and free bytes exceed twice size: 1,000 free blocks
     * of 4,096 bytes give 4,096,000, which passes for a size of 1,000,000.
     */
    private boolean readSDCard(int size) {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            if(blockSize*availCount > size*2) {
                return true;
            }else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Deletes a directory's children depth-first before the directory itself; a missing path is
     * ignored.
     */
    private void deleteFile(File file) {
        if(file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Canonical paths resolve ".." and links; appending the separator keeps a sibling such as
     * ".../attechment2/x" from matching the prefix. An IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves the file only if the source exists and is a regular file; otherwise nothing happens.
     */
    private void renameFile(String oldPath,String newPath) {
        File file = new File(oldPath);
        if(file.exists()&&file.isFile()) {
            file.renameTo(new File(newPath));
        }
    }
    
    public ScrollView newsDetilNewscontentScroll;
    
    public boolean newsDetilButtonIsCancel = false;
  
    public boolean haipuButtonIsCancel = false;
    
    /**
     * Inner non-static class, so each instance belongs to a DocReader; it carries one error code
     * constant with its message.
     */
    public class DocOpenError{
        public String errorCode;
        public String msg;
        public DocOpenError(String code, String msg){
            this.errorCode = code;
            this.msg = msg;
        }
    }
    
    /**
     * During a download the calls go openDocBegining and openProgress(0), then progress per chunk,
     * then openProgress(100) with openDocEnd on success or openDocEnd on failure; openDocError
     * comes with each reported error.
     */
    public interface IDocOpenListener{
        void openDocBegining();
        void openDocEnd();
        void openDocError(DocOpenError error);
        void openProgress(int progress);
    }
}
