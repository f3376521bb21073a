package com.welvera.koala.android.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.torvevan.smartphone.library.api.APICoreCommunication;

/**
 * Application object: holds the single API object and the open-from-home-screen flag that
 * MyActivityLifecycleHandler sets.
 */
public class MyApplication extends Application
{
    
	public static final String CHANNEL_1_ID = "Push Notifications";
	private static MyApplication singleton;
	private APICoreCommunication apiCorecommunication;
	/**
	 * Overwritten on every activity start by the lifecycle handler.
	 */
	private boolean openFromHomeScreen = true; // When the app is opened, this is the start flag

	// The class is only created once and loaded each time if the application is on the ram
	public MyApplication getInstance()
	{
		return singleton; 
	}

	@Override
	@TargetApi(26) 
	public void onCreate()
	{
		super.onCreate();
		// Set first. After this, the API object is created and the lifecycle handler is
		// registered; the handler casts the application context to this class.
		singleton = this;

		// Create the object for Websocket and API communication (Just once !)
		apiCorecommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());
		
		// Get status about active and inactive single activitys
		this.registerActivityLifecycleCallbacks(new MyActivityLifecycleHandler());

		// Create notification channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
			// Create the NotificationChannels.
			createNotificationChannels();
		}
	}
	
	/**
	 * Notification channels exist only from API 26 on. The caller checks SDK_INT before calling
	 * this.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createNotificationChannels() 
	{
		// CHANNEL_1_ID is the id notifications must post to. The second string is the name the
		// user sees in settings.
		NotificationChannel channel1 = new NotificationChannel
				(
						CHANNEL_1_ID,
						"Push-Notifications",
						NotificationManager.IMPORTANCE_HIGH
				);
		
		NotificationManager manager = getSystemService(NotificationManager.class);
		manager.createNotificationChannel(channel1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() 
	{
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() 
	{
		super.onTerminate();
	}

	public void startWebsocketConnection(String token, String alias)
	{
		// The order differs from this method's parameters: alias, "koala", then token.
		apiCorecommunication.startWebsocketConnection(alias, "koala", token);
	}
	
	public void stoppWebsocketConnection()
	{
		apiCorecommunication.disconnectWebsocketConnection();
	}
	
	public void setOpendFromHomeScreen(boolean value)
	{
		this.openFromHomeScreen = value;
	}
	
	public boolean isOpendFromHomeScreen()
	{
		return this.openFromHomeScreen;
	}
}
