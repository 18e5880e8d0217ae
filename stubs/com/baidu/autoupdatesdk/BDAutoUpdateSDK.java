/* Stand-in for Baidu's auto-update SDK, which no registry serves: no update server is here, so the silent check finds no newer version and installs nothing. */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK{
	
	public static void silenceUpdateAction(Context context){
	}
}
