/*
 * Tracks activity starts and stops to tell when the app comes to the foreground with a stored
 * login and when it fully leaves it. On the first start after a reset, if access_token and Alias
 * are stored, it starts a thread that first renews the token if its stored lifetime has passed and
 * then opens the websocket through MyApplication. Each start also records on MyApplication whether
 * the app counts as opened from the home screen. When every started activity has stopped outside a
 * configuration change, it resets the counters, clears the two one-session codes in
 * WelveraSettings and stops the websocket.
 */
package com.welvera.koala.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class MyActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks
{
    /**
     * Counts starts since the last reset; started == 1 marks the first start after the app left
     * the foreground, and started == stopped means no started activity is still running.
     */
    private int started = 0;
    private int stopped = 0;
    /**
     * Reloaded on every start and read later by the background thread, so that thread uses the
     * preferences of the latest start.
     */
    private SharedPreferences pref;

    @Override
    public void onActivityStarted(Activity activity)
    {
        started++;
        pref = ((MyApplication)activity.getApplicationContext()).getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        // Example: a launch with one activity gives started 1 and stopped 0, so the websocket
        // starts if both keys exist. Opening a second activity makes started 2, and the flag is
        // set false.
        if (started > stopped && started == 1 && pref.contains("access_token") && pref.contains("Alias"))
        {
            // Now the App open from home screen (lifecycle events reset when App is closed)
            this.startWebsocketConnectionInAsyncTask(activity);

            ((MyApplication)activity.getApplicationContext()).setOpendFromHomeScreen(true);
        }
        else
        {
            ((MyApplication)activity.getApplicationContext()).setOpendFromHomeScreen(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        stopped++;

        // A rotation also stops the activity, but isChangingConfigurations skips the reset, so the
        // recreated activity counts as a second start rather than a fresh open. Example: A starts
        // (1,0), A opens B (2,0), A stops (2,1), then leaving the app stops B (2,2) and resets.
        if (started == stopped && !activity.isChangingConfigurations())
        {
            started = 0;
            stopped = 0;
            
            WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
            WelveraSettings.getSettingsRef().videoCodeForOneSession = "";

            ((MyApplication)activity.getApplicationContext()).stoppWebsocketConnection();
        }
    }

    /**
     * Runs on its own thread so the token request and the websocket start stay off the main thread
     * that delivers lifecycle callbacks.
     */
    private void startWebsocketConnectionInAsyncTask(final Activity activity)
    {   
        Runnable runnable = new Runnable() 
        {
            @Override
            public void run() 
            {
            	try
                {
            		// Get the new token, if the old will be expired
            		if (pref.contains("expires") && pref.contains("get_access_token_timestamp_in_sec"))
            		{
            			// Both values are stored as strings of seconds. An empty or non-numeric
            			// value throws here, which skips the renewal but not the websocket start
            			// in the next block.
            			long expirseTime = Long.parseLong(pref.getString("expires", ""));
            			long getTokenTime = Long.parseLong(pref.getString("get_access_token_timestamp_in_sec", ""));

            			// Example: a token fetched at 1000 with expires 3600 is renewed once the
            			// current time in seconds passes 4600.
            			if ((System.currentTimeMillis()/1000) > expirseTime + getTokenTime) // Get a new token
            			{
            				getNewToken(activity);
            			}
            		}
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            	
            	// Runs after the renewal, so it reads the access_token just committed by
            	// getNewToken, or the old one if renewal did not happen.
            	try
                {
                	((MyApplication)activity.getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));     
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        
        Thread thready = new Thread(runnable);
        thready.start();
    }

    private void getNewToken(Activity activity)
    {
        try
        {
            APICoreCommunication apiCore = APICoreCommunication.getAPIReference(activity.getApplicationContext());
            // Logs in again with the stored alias, user name, password and registration id. The
            // result is a list of strings, each holding one field.
            ArrayList<String> result = apiCore.authentification(pref.getString("Alias", ""), "", "koala", pref.getString("user_name", ""), pref.getString("user_password", ""), "", pref.getString("gcm_reg_id", ""), 0, true);
            SharedPreferences.Editor editor = pref.edit();
            int http_code = 0;

            if (result != null)
            {
                for (String resultString : result)
                {
                    // Takes the HTTP status from the entry that mentions code. Dropping the first
                    // five characters removes the four letters and one separator when the entry
                    // starts with them.
                    if (resultString.contains("code"))
                    {
                    	String tmp = resultString.substring(5, resultString.length());
                        http_code = Functions.stringToIntReturnInt(tmp);
                    }
                }
                
                // Values are replaced only on status 200. Any other status, or none found (still
                // 0), keeps the old token.
                if (http_code == 200)
                {
	                for (String resultString : result)
	                {
	                	
                		// Each substring offset is the key length plus one separator, for example
                		// 13 for the twelve letters of access_token. Because of the else-if chain,
                		// each entry is stored under at most one key.
                		if (resultString.contains("access_token"))
                        {
                            editor.putString("access_token", resultString.substring(13, resultString.length()));
                            editor.commit();
                        }
                        else if (resultString.contains("user_id"))
                        {
                            editor.putString("user_id", resultString.substring(8, resultString.length()));
                            editor.commit();
                        }
                        else if (resultString.contains("device_id"))
                        {
                            editor.putString("device_id", resultString.substring(10, resultString.length()));
                            editor.commit();
                        }
                        else if (resultString.contains("expires"))
                        {
                            editor.putString("expires", resultString.substring(8, resultString.length()));
                            editor.commit();
                        }
	                }

            		// Records the fetch time in seconds so the expiry check measures expires from
            		// this moment.
            		editor.putString("get_access_token_timestamp_in_sec", String.valueOf(System.currentTimeMillis()/1000));
            		editor.commit();
                }     
            }
        }
        catch (Exception error)
        {

        }
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }
}
