/*
 * Shows the five-picture motion-detector history sequence for one node and fetches each JPEG from
 * the box over local HTTP or remote HTTPS. onCreate checks the node and history string from the
 * intent extras, then loads picture 1. ButtonOnClick steps through pictures, starts or stops a
 * slideshow thread, or saves the current picture or all five to external storage. Every download
 * runs in an AsyncTask that builds the URL, retries DownloadImage up to four times and reports
 * back on the UI thread. The loadingPicture and picturesAreSaving flags make new loads or saves
 * wait until the running one clears its flag, and a generation counter stops an outdated slideshow
 * thread from advancing pictures.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.settings.WelveraSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

@SuppressLint({"UseValueOf", "InflateParams"}) 
public class ImageViewerForHistoryMotionDetectorScreen extends AppCompatActivity
{
	Node node;
	SharedPreferences pref; 
	ProgressBar progressBar; 
	// Current position in the sequence, from 1 to 5, shown as "n/5". It is volatile because the
	// slideshow thread reads it while the UI thread changes it.
	volatile int pictureID = 1;
	// Position where the next slideshow starts. Only stopping via the play button or reaching
	// picture 5 changes it, so stopping at 3, stepping back to 2 and pressing play resumes at 3.
	int lastPictureID = 1;
	// Incremented on each slideshow start. Each thread captures its own value and treats a
	// mismatch as a sign that a newer run has replaced it.
	volatile int playVideoTaskGeneration = 0;
	boolean picturesAreSaving = false;
	// Set in showPicture and cleared in DownloadImageTask.onPostExecute. While it is true,
	// previous/next presses and slideshow advances are ignored.
	boolean loadingPicture = false;
	volatile boolean isPlayVideoTaskRunning = false; 
	boolean waitingToStartVideoTask = false;	
	Handler guiHandler;
	// Slideshow delay between advances. Five pictures starting at 1 take four 2000 ms pauses,
	// about 8 seconds.
	int TIME_BETWEEN_PICTURE_SWITCH_IN_MS = 2000;
	// Timestamp in the form yyyyMMdd_HHmmss. It is parsed for the date label and used as a path
	// segment in image URLs and saved file names.
	String historyDataString = "";
	
	
	 
	@Override
	@SuppressLint("InflateParams") 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.image_viewer_for_history_motion_detector_screen);   
		this.guiHandler = new Handler(); 
		
		int nodeID = 0;   
		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    	
    	Bundle extras = getIntent().getExtras();  
    	nodeID = extras.getInt("nodeID", 0); 
		// The screen is valid only if the ID is nonzero, a node exists for it and the history
		// string is non-empty. Otherwise the activity finishes at once.
		boolean isNodeIDValid = (nodeID == 0) ? false : true;  
		if(isNodeIDValid)
			this.node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID); 
		isNodeIDValid = (this.node == null) ? false : true;
		this.historyDataString = extras.getString("history_data_string", ""); 
		isNodeIDValid = (TextUtils.isEmpty(this.historyDataString)) ? false : isNodeIDValid;
		if(isNodeIDValid)
		{

			ActionBar toolbar = getSupportActionBar();
            if(toolbar != null)
            {
                toolbar.setDisplayHomeAsUpEnabled(true);
                toolbar.setHomeButtonEnabled(true);

                Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)); 
                toolbar.setBackgroundDrawable(colorDrawable);  
                toolbar.setTitle(Functions.decodeUTF(this.node.getName())); 
            } 
            
         	progressBar = (ProgressBar) findViewById(R.id.image_viewer_layout_image_progressbar); 
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this).color(Color.parseColor("#ffffff")).sweepSpeed(1.0f).strokeWidth(8.0f).style(CircularProgressDrawable.Style.ROUNDED).build());
			progressBar.setVisibility(View.INVISIBLE);
			// pictureID already starts at 1, so the counter and the image agree from the start.
			this.showPicture(1);
		}
        else
        	this.finish();	
	} 
	
	@Override 
	protected void onResume() 
	{    	
		super.onResume();  
	    // Asks the core API to refresh this node with detector history.
	    APICoreCommunication.getAPIReference(getApplicationContext()).getNode(this.node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, "detectorhistory=1");                                  
	    
	    // With neither a stored video_code nor a session video code, the user is sent back to
	    // MainScreen and this screen closes.
	    boolean isAccess_tokenReceived = false;  
	    if(pref.contains("video_code"))
	    	isAccess_tokenReceived = true;
	    if(WelveraSettings.getSettingsRef().videoCodeForOneSession.length() != 0)
	    	isAccess_tokenReceived = true;
	    if(!isAccess_tokenReceived)
    	{
    		Intent intent = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(intent);   
			this.finish();   
	    } 
	}    
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	switch (item.getItemId()) 
    	{
    	// Up-navigation closes the screen with the same slide animation as the back key. The
    	// method returns true for every item, so none is passed on.
    	case android.R.id.home:
    		finish();       
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);   
    		break;
    	}
		return true;
    }
	
	@SuppressLint("InflateParams") 
	public void ButtonOnClick(View v) 
	{  			
		switch (v.getId()) 
		{
		// Manual steps stay within 1..5 and are dropped while a picture is still loading. Any
		// manual step also stops a running slideshow.
		case R.id.mage_viewer_layout_previous_button:
			if(this.pictureID > 1 && !this.loadingPicture)
			{
				this.pictureID --;
				this.showPicture(this.pictureID);
			}    
			this.stopPlayVideoTast();     
			break;
		case R.id.mage_viewer_layout_next_button:
			if(this.pictureID < 5 && !this.loadingPicture)
			{
				this.pictureID ++;
				this.showPicture(this.pictureID);
			}   
			this.stopPlayVideoTast();      
			break;
		// Play toggles. When running, it remembers the current position and stops. When idle at
		// picture 5, it rewinds to 1 before starting.
		case R.id.mage_viewer_layout_play_video_button: 
			if(!this.isPlayVideoTaskRunning)
			{
				if(this.pictureID == 5)
					this.lastPictureID = 1; 
				
				this.playVideoTask();    
			}
			else
			{	
				this.lastPictureID = this.pictureID;
				this.stopPlayVideoTast();     
			}	

			break; 
		case R.id.save_image_layout:
			// Only one save, of either kind, may run at a time. The task's onPostExecute clears
			// the flag.
			if(!this.picturesAreSaving)
			{
				this.picturesAreSaving = true;
				new DownloadAndStoreImageTask((ImageView) this.findViewById(R.id.image_viewer_layout_image_view)).execute();
			}
			break; 
		case R.id.save_sequence_layout:
			if(!this.picturesAreSaving)
			{
				this.picturesAreSaving = true;
				new DownloadAndStoreSequenceTask((ImageView) this.findViewById(R.id.image_viewer_layout_image_view)).execute();
			}
			break; 
		default:    
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{ 
			finish(); 
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}   
	
	private void showPicture(int picturePosition) 
	{
		// A request made while another picture is loading is dropped, not queued.
		if(!this.loadingPicture)
		{
			this.loadingPicture = true;
			new DownloadImageTask((ImageView) this.findViewById(R.id.image_viewer_layout_image_view)) 
		    .execute(Integer.valueOf(picturePosition).toString());
		}
	}
	
	private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) 
	{
		try 
		{

			// Keeps only the last path segment when a slash appears.
			if(fileName.contains("/"))
			{
				StringTokenizer token = new StringTokenizer(fileName, "/"); 
				while (token.hasMoreTokens())
				    fileName = token.nextToken();
			}
			
			String directoryName = "";
			String hour = "";
			// For a name "D_T_3.jpg", built as historyDataString + "_" + n + ".jpg", this gives
			// directoryName D (the yyyyMMdd part) and hour T (the HHmmss part).
			if(fileName.contains("_"))
			{
				StringTokenizer token = new StringTokenizer(fileName, "_"); 
				directoryName = token.nextToken();
				hour = token.nextToken();
			}
			// Skips past two underscores, so "D_T_3.jpg" yields "3.jpg".
			String pictureNumber = fileName.substring(fileName.indexOf("_") + 1);
			pictureNumber = pictureNumber.substring(pictureNumber.indexOf("_") + 1);
			
			// A name without "_" leaves both parts empty, so the parse throws and the save fails.
			// Re-parsing and re-formatting rebuilds the name as "D_T_3.jpg".
			Date dateNow = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(directoryName + "_" + hour);
			
			fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(dateNow) + "_" + pictureNumber; 
			
			if((new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(this.node.getName()) + "/" + directoryName)).exists() == false) 
				(new File("/sdcard/coviva/" + Functions.decodeUTF(this.node.getName()) + "/" + directoryName + "/")).mkdirs(); 
			
			
			// The file goes to /sdcard/coviva/<decoded node name>/D/, and any existing file with
			// the same name is replaced.
			File file = new File((new File("/sdcard/coviva/" + Functions.decodeUTF(this.node.getName()))) + "/" + directoryName, fileName);
			if(file.exists())
				file.delete(); 
			
			file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);
			try
			{
				// A failed download passes a null bitmap, so this call throws, and the caller sees
				// it as a failed save.
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
				ostream.flush();   
			}
			finally
			{
				ostream.close();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Every failure is rethrown unchecked, and both save tasks catch it to count or report
			// the failure.
			throw new RuntimeException(e);
		}
	}
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
   		ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) 
	    {
	        this.bmImage = bmImage;
	    }
	    @Override 
	    protected Bitmap doInBackground(String... params)  
	    {
	    	String EXACTURL = "";
	    	Context context = getApplicationContext();
	    	
	    	String currentSSID = pref.getString("Alias", "");
			Settings.getSettingsRef().getClass();
			// Element 0 of the result picks the scheme and element 2 supplies the host part once
			// its leading characters are dropped: five for http, six for https.
			String[] access_point = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(context, currentSSID, "", "koala", ".koalabox.net");  
			
	    	if(access_point[0].equalsIgnoreCase("local"))
	    	{
	    		Settings.getSettingsRef().getClass();
	    		EXACTURL = "http://" + access_point[2].substring(5) + "/images/" +  Integer.valueOf(node.getNodeID()).toString() + "/" + historyDataString + "/" + params[0] + ".jpg?access_token=" + pref.getString("access_token", "");
	    	}
	    	else
			{ 
				Settings.getSettingsRef().getClass();
				EXACTURL = "https://" + access_point[2].substring(6) + "/images/" +  Integer.valueOf(node.getNodeID()).toString() + "/" + historyDataString + "/" + params[0] + ".jpg?access_token=" + pref.getString("access_token", "");

			} 
	    	
	    	Bitmap resultBitmap = null;
	    	int i = 0;
	    	// Up to four attempts, with a 300 ms pause after each empty result. Exceptions are
	    	// swallowed, so an interrupted sleep just moves on to the next attempt.
	    	while(resultBitmap == null && i < 4) 
	    	{
	    		++i; 
	    		try 
		    	{
		    		resultBitmap = DownloadImage(EXACTURL);
		    		if(resultBitmap == null)
		        		Thread.sleep(300);
		    	} catch (Exception e) 
		    	{
		    	}
	    	} 
	    	return resultBitmap;
	    }
	    
	    @Override
	    protected void onPostExecute(Bitmap result) 
	    {
	    	 ((TextView) findViewById(R.id.image_viewer_layout_image_page_size_text)).setText(Integer.valueOf(pictureID).toString() + "/5");
	    	if(result != null)
	    	{
	    		try 
	    		{
			    	bmImage.setImageBitmap(result);  
			    	
			    	// If historyDataString does not parse, the exception is swallowed and the date
			    	// label keeps its previous text.
			    	Date dateNow = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(historyDataString);
					String formatedDateNow = new SimpleDateFormat("dd.MM.yyyy | HH:mm").format(dateNow);
					((TextView) findViewById(R.id.image_viewer_layout_date_text)).setText(formatedDateNow);  
	    		} 
	    		catch (Exception e)
	    		{
				} 
	    	} 
	    	// Always cleared, including on failure, so navigation and the slideshow can move on.
	    	loadingPicture = false;
	    }
	}
	
	private class DownloadAndStoreImageTask extends AsyncTask<String, Void, Bitmap> 
	{
   		/**
   		 * Only used for the success toast.
   		 */
   		String directory = "";

	    public DownloadAndStoreImageTask(ImageView bmImage) 
	    {
	    }
	    @Override    
	    protected Bitmap doInBackground(String... params)  
	    {
	    	String EXACTURL = "";
	    	Context context = getApplicationContext();
	    	
	    	String currentSSID = pref.getString("Alias", "");
			Settings.getSettingsRef().getClass();
			String[] access_point = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(context, currentSSID, "", "koala", ".koalabox.net");  
			
	    	if(access_point[0].equalsIgnoreCase("local"))
	    	{
	    		Settings.getSettingsRef().getClass();
	    		// pictureID is read when the background work runs, not when the button was
	    		// pressed.
	    		EXACTURL = "http://" + access_point[2].substring(5) + "/images/" +  Integer.valueOf(node.getNodeID()).toString() + "/" + historyDataString + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token", "");
	    	}
	    	else
			{
				Settings.getSettingsRef().getClass();
				EXACTURL = "https://" + access_point[2].substring(6) + "/images/" +  Integer.valueOf(node.getNodeID()).toString() + "/" + historyDataString + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token", "");
			} 
	    	
	    	Bitmap resultBitmap = null;
	    	int i = 0;
	    	while(resultBitmap == null && i < 4) 
	    	{
	    		++i; 
	    		try 
		    	{
		    		resultBitmap = DownloadImage(EXACTURL);
		    		if(resultBitmap == null)
		        		Thread.sleep(300);
		    	} catch (Exception e) 
		    	{
		    	}
	    	}
	    	try 
    		{
	    		createDirectoryAndSaveFile(resultBitmap, historyDataString + "_" + pictureID + ".jpg");   
    		} 
    		catch (Exception e)
    		{ 
    			// A failed save turns the result into null, so onPostExecute shows the error
    			// toast.
    			resultBitmap = null;
    			Log.e("Error", e.getMessage());
    			e.printStackTrace(); 
    		} 
	    	try 
	    	{
	    		// The folder shown to the user is the part of historyDataString before the first
	    		// underscore.
	    		directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + new StringTokenizer(historyDataString, "_").nextToken();
	    	}
	    	catch (Exception e)
			{} 
	    	return resultBitmap;
	    }
	    
	    @Override
	    protected void onPostExecute(Bitmap result) 
	    {  
	    	picturesAreSaving = false;
	    	if(result != null) 
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory , Toast.LENGTH_SHORT).show();  
	    	}
	    	else
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE) , Toast.LENGTH_SHORT).show();
	    }
	}
	

	private class DownloadAndStoreSequenceTask extends AsyncTask<String, Void, Bitmap> 
	{
   		String directory = "";

	    @SuppressWarnings("unused")
		public DownloadAndStoreSequenceTask(ImageView bmImage) 
	    {
	    } 
	    @Override 
	    protected Bitmap doInBackground(String... params)  
	    {
	    	String EXACTURL = "";
	    	Context context = getApplicationContext();
	    	
	    	String currentSSID = pref.getString("Alias", "");
			Settings.getSettingsRef().getClass();
			String[] access_point = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(context, currentSSID, "", "koala", ".koalabox.net");  

			Bitmap resultBitmap = null;
	    	// Counts pictures saved without exception. Each of the five pictures gets its own four
	    	// download attempts.
	    	int cnt = 0;
	    	int numberOfPictyres = 5;
	    	for(int i = 1; i <= numberOfPictyres; ++i)
	    	{
				if(access_point[0].equalsIgnoreCase("local"))
		    	{
		    		Settings.getSettingsRef().getClass();
		    		EXACTURL = "http://" + access_point[2].substring(5) + "/images/" +  Integer.valueOf(node.getNodeID()).toString() + "/" + historyDataString + "/" + i + ".jpg?access_token=" + pref.getString("access_token", "");
		    	}
		    	else
				{  
					Settings.getSettingsRef().getClass();
					EXACTURL = "https://" + access_point[2].substring(6) + "/images/" +  Integer.valueOf(node.getNodeID()).toString() + "/" + historyDataString + "/" + i + ".jpg?access_token=" + pref.getString("access_token", "");
				}   
		    	// Reset for each picture so a bitmap from an earlier picture can't be saved under
		    	// the current number.
		    	resultBitmap = null; 
		    	int cntForConnectionTimeOut = 0;
		    	while(resultBitmap == null && cntForConnectionTimeOut < 4) 
		    	{
		    		++cntForConnectionTimeOut; 
		    		try 
			    	{
			    		resultBitmap = DownloadImage(EXACTURL);
			    		if(resultBitmap == null)
			        		Thread.sleep(300);
			    	} catch (Exception e) 
			    	{
			    	}
		    	}
		    	try 
	    		{
		    		createDirectoryAndSaveFile(resultBitmap, historyDataString + "_" + i + ".jpg");
		    		++cnt; 
	    		} 
	    		catch (Exception e)
	    		{ 
	    			Log.e("Error", e.getMessage());
	    			e.printStackTrace(); 
	    		}
		    	try 
		    	{
		    		directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + new StringTokenizer(historyDataString, "_").nextToken();
		    	}catch (Exception e)
				{}
	    	}
	    	// Only a full set of five counts as success. With four saved, the error toast appears,
	    	// though those four files stay on disk.
	    	if(cnt == numberOfPictyres)
	    		return resultBitmap;
	    	else
	    		return null;
	    }
	    
	    @Override
	    protected void onPostExecute(Bitmap result) 
	    {  
	    	picturesAreSaving = false;
	    	if(result != null) 
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory , Toast.LENGTH_SHORT).show();  
	    	}
	    	else
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE) , Toast.LENGTH_SHORT).show();
	    }
	}
	
	// Returns the response stream only for HTTP 200. Any other status disconnects and returns
	// null. Any exception while connecting becomes IOException("Error connecting"), and a URL that
	// does not open an HTTP connection is rejected.
	private InputStream OpenHttpConnection(final String urlString) throws IOException 
	{  
	    InputStream in = null;
	    int response = -1;
	           
	    URL url = new URL(urlString);
	    URLConnection conn = url.openConnection();
	         
	    if (!(conn instanceof HttpURLConnection))                     
	        throw new IOException("Not an HTTP connection");
	    
	    try
	    {
	    	HttpURLConnection httpConn = (HttpURLConnection) conn;  
	    	httpConn.setAllowUserInteraction(false);
	    	httpConn.setInstanceFollowRedirects(true);
	    	httpConn.setRequestMethod("GET");  
	    	// Asks the server to close the connection after this single request.
	    	httpConn.setRequestProperty("connection", "close");
	    	httpConn.connect(); 
	    	response = httpConn.getResponseCode();                
	    	if (response == HttpURLConnection.HTTP_OK) 
	    		in = httpConn.getInputStream();
	    	else
	    		httpConn.disconnect();
	    }  
	    catch (Exception ex)
	    {
	    	((HttpURLConnection) conn).disconnect();
	    	throw new IOException("Error connecting");            
	    } 
	    return in;     
	}  
	
	// Logs any IOException and returns null, which the callers' retry loops treat as another
	// failed attempt.
	private Bitmap DownloadImage(final String URL)       
	{        
	    Bitmap bitmap = null;
	    InputStream in = null;        
	    try {
	        in = OpenHttpConnection(URL);
	        try {
	            bitmap = BitmapFactory.decodeStream(in);
	        } finally {
	            // The stream is closed even if decoding throws.
	            if (in != null)
	                in.close();
	        }
	    } catch (IOException e1) {
	        e1.printStackTrace();
	    }              
	    return bitmap;                
	}
	
	private void playVideoTask()   
	{
		if(!this.isPlayVideoTaskRunning)
		{
			this.isPlayVideoTaskRunning = true;
			// Starting at lastPictureID 3 shows 3 at once, then advances to 4 and then to 5 at
			// 2000 ms intervals. The loop ends once pictureID reaches 5.
			this.pictureID = this.lastPictureID;
			// Captured so that a thread stopped and replaced during its sleep exits on waking
			// instead of advancing alongside the new one.
			final int generation = ++this.playVideoTaskGeneration;
			Runnable runnable = new Runnable() 
			{
			    public void run() 
			    {
			    	try
			    	{  			    				    		
			    		runOnUiThread(new Runnable() 
		    	        {
		    				@Override  
		    				public void run() 
		    				{   
		    					showPicture(pictureID);
		    				}
		    	        });  
			    		while(pictureID < 5 && isPlayVideoTaskRunning)     
					    {   
			    			Thread.sleep(TIME_BETWEEN_PICTURE_SWITCH_IN_MS);  
			    			if(generation != playVideoTaskGeneration)
			    				break;
			    			if(isPlayVideoTaskRunning)
			    			{
				    			runOnUiThread(new Runnable() 
			    	        	{
			    					@Override
			    					public void run() 
			    					{   
			    						// Each condition is rechecked on the UI thread because the
			    						// user may have stopped, restarted or stepped in the
			    						// meantime. A tick that lands while a load is pending is
			    						// skipped and retried on the next one.
			    						if(isPlayVideoTaskRunning && generation == playVideoTaskGeneration && pictureID < 5 && !loadingPicture)
			    						{
			    							++pictureID;
			    							showPicture(pictureID);
			    						}
			    					}
			    	        	});
			    			}    
					    } 
			    	}catch(Exception e)
			    	{ 
			    		e.printStackTrace();
			    	}    
			    	runOnUiThread(new Runnable() 
			    	{
			    		@Override
			    		public void run() 
			    		{
			    			// Only the newest run clears the running flag, so a late, outdated
			    			// thread can't mark a fresh slideshow as stopped.
			    			if(generation == playVideoTaskGeneration)
			    				isPlayVideoTaskRunning = false;
			    		}
			    	});
			    } 
			};  
			new Thread(runnable).start();
		}   
	}    
	
	// Only clears the flag. The thread notices after its current sleep, and advances already
	// posted check the flag before acting.
	private void stopPlayVideoTast() 
	{
		this.isPlayVideoTaskRunning = false;      
	}   
}
