/*
 * Receives rewarded-video callbacks. Download results set a shared load flag, a gratified video
 * calls setTien on MainActivity, and a skipped one shows a toast.
 */
package com.fenrilio.tomcaganai;

import android.widget.Toast;

import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;
import com.fenrilio.tomcaganai.Utils.GlobalVariable;

public class VideoDelegate implements VideoCampaignDelegate
{
	public static MainActivity videoActivity;
	@Override
	public void onDownloadCompleted(float result) 
	{
		GlobalVariable.misLoadSuccess = true;
	}

	@Override
	public void onDownloadFailed(String message) 
	{
		GlobalVariable.misLoadSuccess = false;
	}

	@Override
	public void onVideoClosed(boolean backPressed) 
	{
		
	}

	@Override
	public void onVideoCompleted() {
		
	}

	@Override
	public void onVideoDisplayed() 
	{
	} 

	@Override
	public void onVideoGratified(VideoResponse videoResponse) 
	{
		// Only a coin status of "1", ignoring case, triggers the fixed setTien(10000) call, and
		// videoActivity must already be assigned.
		if ("1".equalsIgnoreCase(videoResponse.getCoinStatus())) 
		{
			videoActivity.setTien(10000);
		}
	}

	@Override
	public void onVideoSkipped() 
	{
		Toast.makeText(videoActivity, "Bỏ qua video", Toast.LENGTH_LONG).show();
	}
}
