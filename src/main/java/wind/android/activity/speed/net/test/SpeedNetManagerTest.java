/*
 * Asynchronous integration test against the report service: the test body logs in through
 * SkyRegister, then asks SkyResearchReport for one page of reports and prints how many came back.
 * setUp also stores a fixed windCode.
 */
package wind.android.activity.speed.net.test;

import business.SkyRegister;
import business.SkyResearchReport;

import data.network.SkyCallbackData;
import data.skydata.QueryConditionInfo;

import datamodel.network.Base64;

import listener.ISkyDataListener;

import util.MD5;

import wind.android.tools.WindAsyncTestCase;
import wind.app.WiAndroidAppDelegate;

public class SpeedNetManagerTest extends WindAsyncTestCase

{
	private final static int[] _tcpMarketTime = { 138, 139, 140, 141, 4, 136, 133, 75, 1, 131, 3, 81, 80, 10, 9, 6, 8, 7,
		59, 172, 205, 206, 219, 199, 217, 187, 218, 198, 202, 2, 56, 21, 22, 23, 24, 25, 41, 42, 43, 44, 45, 11, 12,
		13, 14, 15, 31, 32, 33, 34, 35, 79, 512, 5, 188, 189, 207, 176, 208, 181, 191, 193, 197, 200, 201 };
	
	
	public SpeedNetManagerTest() 
	{
		super(WiAndroidAppDelegate.class);

	}
	
	@Override
	protected void setUp() throws Exception 
	{
		super.setUp();
		windCode = "AU9999.SGE";
		

	}
	
	String	windCode;
	public void testReport()
	{
		// The work runs inside the base class's ayncOperation. Returning early after a failed
		// login ends the body without sending the query.
		ayncOperation(new AynscOperation()
		{
			@Override
			public void aync() 
			{
				int pageFristResultCount=50;
				if(!login())
					return;
				
				// Asks for the first page (pageNum 0) of up to 50 documents of class 20 within the
				// two date bounds.
				QueryConditionInfo qryInfo=new QueryConditionInfo();
				qryInfo.docClassId=20;
				qryInfo.pageNum=0;
				qryInfo.pageSize=pageFristResultCount;
				qryInfo.docBeginDate="1990-1-1 00:00:00";
				qryInfo.docEndDate="2013-7-3 00:00:00";
				
				SkyResearchReport.getReportListByPageModule(qryInfo, new ISkyDataListener()		
				{
					// Only logs the size. A null data list prints nothing, and nothing is
					// asserted.
					public void OnSkyCallback(SkyCallbackData cbData) 
					{
						if(cbData.data!=null)
							System.out.println("data size:"+cbData.data.size() );
						
					
					}
				});
				
			}
		});
		

	}
	
	
	/**
	 * Hashes the password with MD5, Base64-encodes the digest and logs in. Success needs both a
	 * zero result code and non-null auth data afterwards.
	 */
	private boolean login()
	{
		String user="tester@mail.example";
		
		String pwd="PASSWORD_PLACEHOLDER";
		
		int loginResult=SkyRegister.loginServer(user,Base64.encode(new MD5().getDigest(pwd)));
		if(loginResult!=0|| SkyRegister.getAuthData()==null)
			return false;
		
		return true;
		
	}

}
