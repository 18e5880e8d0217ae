/* Stand-in for the ad view of Baidu's mobads SDK, which no registry serves: an empty view that shows no ad. */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout{
	
	public AdView(Context context){
		super(context);
	}
}
