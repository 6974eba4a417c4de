/*
 * Collects gb2312-encoded text into one zip entry held in memory. On close, it turns the finished
 * archive into a byte array and posts it over HTTP on a new thread, with the current session ID as
 * a query parameter. createZipFile must run first, because it opens the entry that later writes
 * append to.
 */
package tortedor;

import data.StoreData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import network.SkyProcessor;

public class ZipFile {

    private UserAction generator;
    private ByteArrayOutputStream os = new ByteArrayOutputStream();
    private ZipOutputStream zos = new ZipOutputStream(os);
    private int count = 0;
    private byte[] buffer;
    private String serverIP;
    public ZipFile(UserAction u){
        
        serverIP = "10.200.1.111";
        generator=u;
    }

    public void createZipFile(String data) throws IOException{
        ZipEntry entry = new ZipEntry("___0020temp");
        zos.putNextEntry(entry);
        byte[] buf = data.getBytes("gb2312");
        zos.write(buf);
    }
    public void addToZipByte(String data) throws IOException{
        byte[] buf = data.getBytes("gb2312");
        zos.write(buf);
        count ++;
        // From the 100th append onward, each call asks the owning UserAction to finish, which
        // closes this stream and sends it.
        if(count >= 100){
            generator.finish();
        }
    }

    /**
     * buffer is filled before sendToServer starts, because the worker thread reads it.
     */
    public void closeZipStream() throws IOException,InvalidKeyException{
        zos.close();
        buffer = os.toByteArray();
        sendToServer();
    }

    public byte[] getRijndaelKey(){
        return Rijndael_Util.make_kb_16(StoreData.deviceID);
    }

    public void sendToServer(){
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    URL url = new URL("http://"+serverIP+"/CustomerServiceWeb/IUserAction.ashx?wind.sessionid="+SkyProcessor.getInstance().getSessionID());
                    HttpURLConnection con = (HttpURLConnection)url.openConnection();
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    OutputStream outstream=con.getOutputStream();
                    outstream.write(buffer);
                    outstream.flush();
                    outstream.close();
                    // Reading the response code makes the request complete before disconnecting;
                    // the returned value is not used.
                    con.getResponseCode();
                    con.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                System.out.println("sendToserver");
            }
        }).start();

    }
}
