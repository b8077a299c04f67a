/*
 * Receives offerwall callbacks and calls setTien on MainActivity when coins are reported.
 */
package com.fenrilio.tomcaganai;

import android.content.Context;
import android.widget.Toast;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;

public class OfferwallDelegate implements OfferwallCampaignDelegate 
{
	
/**
 * Must be assigned before a coin callback arrives, because both earnedCoins methods use it.
 */
public static MainActivity offerwallActivity;
	
	
	@Override
	public void earnedCoins(int coins) 
	{
		// A count of -1 means no reward and only shows a toast. Any other count calls
		// setTien(10000), whatever the coins value is.
		if(coins == -1)
			Toast.makeText(offerwallActivity, "Chưa nhận được tiền", Toast.LENGTH_LONG).show();
		else
		{
			offerwallActivity.setTien(10000);
		}
	}

	@Override
	public void requestFailed(String message) 
	{
		
	}

	@Override
	public void earnedCoins(int coins, String transactionId) 
	{
		if(coins == -1)
			Toast.makeText(offerwallActivity, "Chưa nhận được tiền", Toast.LENGTH_LONG).show();
		else
		{
			offerwallActivity.setTien(10000);
		}
	}

	@Override
	public void onOfferwallCampaignCheck(Context context, boolean campaignsAvailable) 
	{
		
	}

	@Override
	public void onOfferwallClosed(Context context) 
	{
	}

}
