/*
 * On process start, the application's billing helper is created with this application and then
 * started, so init runs before startSetup; on terminate it is disposed before the superclass runs.
 */
package com.game.idle.fantasy;

import androidx.multidex.MultiDexApplication;

import com.game.billing.GooglePlayBillingHelper;

public class TohApplication extends MultiDexApplication
{
	@Override
	public void onCreate() 
	{
		super.onCreate();
        initIabHelper();
    }

	@Override
	public void onTerminate()
	{
        GooglePlayBillingHelper.getInstance().dispose();
		super.onTerminate();		
	}
	
	private void initIabHelper()
	{
        GooglePlayBillingHelper.getInstance().init(this);
        GooglePlayBillingHelper.getInstance().startSetup();
    }
}
