/* Stand-in for the appx banner ad of Baidu's appx SDK, which no registry serves: an empty view that shows no ad. */
package com.baidu.appx;

import android.content.Context;
import android.widget.RelativeLayout;

public class BDBannerAd extends RelativeLayout{
	
	public BDBannerAd(Context context,String apiKey,String adId){
		super(context);
	}
}
