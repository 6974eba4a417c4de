/*
 * Lets the caller refresh the downloaded broker and server lists once per calendar day.
 * upgradeCheck compares today's yyyyMMdd number with the date stored in the "trade" preferences.
 * downLoadBrokerFile fetches both bzip2 files over HTTP from the configured upgrade server and
 * buffers them fully in memory. It then writes them to app-private storage and records today's
 * date.
 */
package wind.android.activity.trade.brokers;

import android.content.Context;
import android.content.SharedPreferences;

import datamodel.network.ServerList;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import util.Assist;

import wind.app.WiAndroidAppDelegate;

public class BrokerUpgrade {

	private static int buffersize = 1024;
	/**
	 * True when no upgrade has been recorded today; the default 0 for a missing key never equals a
	 * real date, so a first run reports true.
	 */
	public static boolean upgradeCheck(){

		SharedPreferences fIn = WiAndroidAppDelegate.getMainController().getSharedPreferences("trade", Context.MODE_PRIVATE);			
		int date = fIn.getInt("upgradedate", 0);
		return Integer.parseInt(Assist.getCurDate("yyyyMMdd"))!= date;
	}
	public static void downLoadBrokerFile (){
		ByteArrayOutputStream bdos = null;		
		ByteArrayOutputStream sdos = null;		
		try{
			bdos = new ByteArrayOutputStream();
			sdos = new ByteArrayOutputStream();
			
			String upgradeserver = ServerList.getInstance().getServer("upgradeserver");
			// Without an upgradeserver entry nothing is downloaded or recorded.
			if(upgradeserver != null){
				String brokersPath = "http://" + upgradeserver +"/windnet/RunImage.S/WTT/etc/BROKERS.XML.bz2";
				String serversPath = "http://" + upgradeserver +"/windnet/RunImage.S/WTT/etc/SERVERS.XML.bz2";
				URL url = new URL(brokersPath);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				InputStream isb = conn.getInputStream();
				int l = conn.getContentLength();
				byte size[] = new byte[buffersize];
				int count = 0;
				// A negative content length means the size is unknown, so reading continues until
				// read returns -1; otherwise it stops once count reaches l.
				while( l < 0 || count < l){
					int c;
					if(l < 0 || l - count > buffersize){
						c = isb.read(size);
						if(c == -1) break;
						bdos.write(size,0,c);
						count += c;
					}else{
						// For the last chunk the buffer shrinks to the remaining bytes: with l =
						// 2500 and two full 1024-byte reads, 452 remain, so no read goes past the
						// announced length.
						size = new byte[l- count];
						c = isb.read(size);
						if(c == -1) break;
						bdos.write(size,0,c);
						count += c;
					}
				}
				// a list cut short of its announced length is neither saved nor marked upgraded
				if(l >= 0 && count < l) throw new IOException("BROKERS.XML.bz2 ended early");
				
				url = new URL(serversPath);
				conn = (HttpURLConnection)url.openConnection();
				InputStream iss = conn.getInputStream();
				l = conn.getContentLength();
				size = new byte[buffersize];
				count = 0;
				while( l < 0 || count < l){
					int c;
					if(l < 0 || l - count > buffersize){
						c = iss.read(size);
						if(c == -1) break;
						sdos.write(size,0,c);
						count += c;
					}else{
						size = new byte[l- count];
						c = iss.read(size);
						if(c == -1) break;
						sdos.write(size,0,c);
						count += c;
					}

				}
				if(l >= 0 && count < l) throw new IOException("SERVERS.XML.bz2 ended early");
				// Files are written only after both downloads finish, so a failure during either
				// download leaves the previously saved pair in place.
				FileOutputStream brokerFos =  WiAndroidAppDelegate.getMainController().openFileOutput("BROKERS.XML.bz2", Context.MODE_PRIVATE);
				FileOutputStream serverFos =  WiAndroidAppDelegate.getMainController().openFileOutput("SERVERS.XML.bz2", Context.MODE_PRIVATE);

				brokerFos.write( bdos.toByteArray() );
				serverFos.write( sdos.toByteArray() );
				
				// The date is stored last, so after a failed download upgradeCheck still returns
				// true and allows a retry.
				SharedPreferences fIn = WiAndroidAppDelegate.getMainController().getSharedPreferences("trade", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = fIn.edit();
				edit.putInt("upgradedate",Integer.parseInt(Assist.getCurDate("yyyyMMdd")));
				edit.commit();
				
				bdos.close();
				sdos.close();
				isb.close();
				iss.close();
				brokerFos.close();
				serverFos.close();
			}
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		} 

	}
}
