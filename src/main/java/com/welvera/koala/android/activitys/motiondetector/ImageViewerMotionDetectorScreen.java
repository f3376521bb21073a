/*
 * Displays the pictures a motion detector node captured, one at a time, with stepping, timed
 * playback and saving to external storage; the pictures come from the home box over local HTTP or
 * remote HTTPS, or from bundled resources in simulation mode. onCreate resolves the node and its
 * image status attribute from the intent's nodeID, and the broadcast receiver calls
 * setImageViewContent whenever that attribute's current value changes. setImageViewContent either
 * shows a status text and spinner or restarts at picture 1 through showPicture, which launches a
 * DownloadImageTask guarded by loadingPicture. pictureID is shared by the UI thread, the playback
 * thread and the download tasks, and playVideoGeneration lets a newer playback run invalidate an
 * older thread.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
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

@SuppressLint({ "UseValueOf", "InflateParams" })
public class ImageViewerMotionDetectorScreen extends AppCompatActivity
{
	// Detector whose pictures are shown; replaced by a deep copy when a newer node arrives through
	// the receiver.
	Node		 node;
	// Image status attribute: its current value drives setImageViewContent, and its data string is
	// the folder segment of every image URL and is parsed as a yyyyMMdd_HHmmss timestamp for the
	// date text and saved file names.
	Attribute	 attributeImageReceived;
	ProgressBar	 progressBar;

	Handler	 guiHandler;
	SharedPreferences pref;

	// Number of the picture on screen, kept between 1 and 5 by the buttons and playback; volatile
	// because the playback thread reads it while the UI thread changes it.
	volatile int pictureID = 1;
	// Picture number where playback resumes; written when playback is paused by the play button
	// and reset to 1 when play is pressed on picture 5.
	int lastPictureID = 1;

	// Set before a save task starts and cleared in its onPostExecute, so save presses made while a
	// save runs are ignored.
	boolean picturesAreSaving = false;
	// True from showPicture until DownloadImageTask.onPostExecute; while set, further picture
	// requests and step presses are dropped.
	boolean loadingPicture = false;

	boolean isPlayVideoTaskRunning = false;
	boolean waitingToStartVideoTask = false;
	int     TIME_BETWEEN_PICTURE_SWITCH_IN_MS = 2000;
	// Incremented on each playback start; a thread only acts while its captured number still
	// equals this. Example: run 1 starts (1), is stopped, run 2 starts (2) within 2 s; thread 1
	// wakes, sees 1 != 2, breaks and leaves the running flag to run 2.
	volatile int playVideoGeneration = 0;


	@SuppressLint("InflateParams")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_viewer_motion_detector_screen);

		guiHandler = new Handler();
		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		int     nodeID;
		boolean boot = false;
		Bundle extras = getIntent().getExtras();

		// Missing nodeID reads as 0, which leaves boot false; boot also needs both the node in
		// local data and its image status attribute.
		nodeID = extras.getInt("nodeID", 0);
		if (nodeID != 0)
		{
			node = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getNode(nodeID);
			if (node != null)
			{
				// 134: image status attribute of the detector
				attributeImageReceived = Functions.getSpecialAttribute(node, 134);
				if (attributeImageReceived != null)
				{
					boot = true;
				}
			}
		}


		// Without boot the screen closes at once and no receiver is registered.
		if (boot)
		{
			final ActionBar actionbar = getSupportActionBar();

			if (actionbar != null)
			{
				actionbar.setDisplayHomeAsUpEnabled(true);
				actionbar.setHomeButtonEnabled(true);
				actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
				actionbar.setTitle(Functions.decodeUTF(node.getName()));
			}

			// Detectors with this profile offer no picture request
			if (node.getProfile() == 5011)
			{
				findViewById(R.id.mage_viewer_layout_request_picture_button).setVisibility(View.GONE);
			}

			// Registered only on this path; onDestroy unregisters only when attributeImageReceived
			// is non-null, the same condition that set boot.
			registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));


			progressBar = (ProgressBar) findViewById(R.id.image_viewer_layout_image_progressbar);
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this).color(Color.parseColor("#ffffff")).sweepSpeed(1f).strokeWidth(8f).style(CircularProgressDrawable.Style.ROUNDED).build());

			// Draws the state for the attribute value known at creation; the page counter stays
			// hidden until the first picture finishes loading, when onPostExecute makes it
			// visible.
			setImageViewContent();
			findViewById(R.id.image_viewer_layout_image_page_size_text).setVisibility(View.INVISIBLE);
		}
		else
		{
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Asks the API for the node with detectorhistory=1 each time the screen comes to the
		// front.
		APICoreCommunication.getAPIReference(this.getApplicationContext()).getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, "detectorhistory=1");

		// With no stored video_code and no session video code, the user is sent to MainScreen and
		// this screen closes; otherwise nothing happens.
		if (pref.contains("video_code") || WelveraSettings.getSettingsRef().videoCodeForOneSession.length() != 0)
		{

		}
		else
		{
			Intent i = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Any exception here is swallowed so that unregistering and super.onDestroy still run.
		try
		{
			Attribute detectorMode = Functions.getSpecialAttribute(node, 134);

			if (detectorMode != null)
			{
				// When the image status is 3 on leaving, target value 4 is set on the attribute
				// and sent to the API.
				if (detectorMode.getCurrentValue() == 3)
				{
					detectorMode.getDeepValueCopy();
					detectorMode.setTargetValue(4);
					APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(detectorMode, WelveraSettings.getSettingsRef().isSimulationMode);
				}
			}
		}
		catch (Exception e)
		{
		}

		if (attributeImageReceived != null)
		{
			unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}

		return true;
	}

	// Handles clicks from the screen's views, chosen by view id.
	public void ButtonOnClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.mage_viewer_layout_next_button:
			{
				// Stepping is bounded to 5 and ignored while a picture is loading; either step
				// button stops playback even when the step itself was ignored.
				if (pictureID < 5 && !loadingPicture)
				{
					pictureID++;
					showPicture(pictureID);
				}

				stopPlayVideoTast();

				break;
			}

			case R.id.mage_viewer_layout_previous_button:
			{
				if (pictureID > 1 && !loadingPicture)
				{
					pictureID--;
					showPicture(pictureID);
				}

				stopPlayVideoTast();

				break;
			}

			case R.id.mage_viewer_layout_play_video_button:
			{
				// Play toggles playback: from picture 5 it restarts at 1, otherwise it resumes at
				// lastPictureID, which is where playback was last paused rather than the picture
				// on screen.
				if (!isPlayVideoTaskRunning)
				{
					if (pictureID == 5)
					{
						lastPictureID = 1;
					}

					playVideoTask();
				}
				else
				{
					// Pausing records the current picture so the next play continues from it.
					lastPictureID = pictureID;
					stopPlayVideoTast();
				}
				break;
			}

			case R.id.last_intrusions_layout:
			{
				final Intent myIntent = new Intent(this.getApplicationContext(), LastIntrusionsMotionDetectorScreen.class);
				myIntent.putExtra("nodeID", node.getNodeID());
				startActivity(myIntent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
			}

			case R.id.mage_viewer_layout_request_picture_button:
			{
				// 136: attribute to request a new picture
				Attribute detectorMode = Functions.getSpecialAttribute(node, 136);

				if (detectorMode != null)
				{
					// A copy carrying target value 1 is sent, leaving the node's own attribute
					// unchanged; the downloading text and spinner stay until an attribute update
					// reaches setImageViewContent.
					Attribute detectorMode2 = detectorMode.getDeepValueCopy();
					detectorMode2.setTargetValue(1);

					APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(detectorMode2, WelveraSettings.getSettingsRef().isSimulationMode);

					TextView text1; text1 = (TextView) findViewById(R.id.image_viewer_layout_date_text); text1.setText(getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING));


					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			}

			case R.id.save_image_layout:
			{
				// Only one save, single or sequence, runs at a time; the flag is cleared in the
				// task's onPostExecute.
				if (!picturesAreSaving)
				{
					picturesAreSaving = true;
					new DownloadAndStoreImageTask((ImageView) findViewById(R.id.image_viewer_layout_image_view)).execute();
				}
				break;
			}

			case R.id.save_sequence_layout:
			{
				if (!picturesAreSaving)
				{
					picturesAreSaving = true;
					new DownloadAndStoreSequenceTask((ImageView) findViewById(R.id.image_viewer_layout_image_view)).execute();
				}
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Back leaves with the same slide animation as the home button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Reacts to websocket payloads for this node: type 10 carries a node, 13 an attribute, and 20
	// or 23 are read back from local data. In each case the view is redrawn only when the received
	// image attribute has the same ID and a different current value, and the stored attribute is
	// replaced by a copy. Any exception, for example a missing extra, is swallowed.
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			try
			{
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					final String messageType1 = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

					if (messageType1.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						final JSONObjectBuilder builder = new JSONObjectBuilder();
						final String messageType2 = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
						final int type = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(messageType2);

						// Node message
						if (type == 10)
						{
							final String messageType3 = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
							final Node node1 = builder.createNode(messageType3);

							if (node1 != null)
							{
								// Nodes other than the one on screen are ignored.
								if (node1.getNodeID() == node.getNodeID())
								{
									node = node1.getDeepValueCopy();

									Attribute specialAttribute = Functions.getSpecialAttribute(node, 134);

									if (specialAttribute != null)
									{
										// The previous value must be compared before
										// attributeImageReceived is overwritten, or a change could
										// never be detected.
										if (specialAttribute.getAttributeID() == attributeImageReceived.getAttributeID())
										{
											if (specialAttribute.getCurrentValue() != attributeImageReceived.getCurrentValue())
											{
												setImageViewContent();
											}

											attributeImageReceived = specialAttribute.getDeepValueCopy();
										}
									}
								}
							}
						}
						// Attribute message
						else if (type == 13)
						{
							final String messageType3 = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
							final Attribute attributeReceived = builder.createAttribute(messageType3);

							if (attributeReceived != null)
							{
								if (attributeReceived.getAttributeID() == attributeImageReceived.getAttributeID())
								{
									if (attributeReceived.getCurrentValue() != attributeImageReceived.getCurrentValue())
									{
										// Stored before setImageViewContent so the redraw uses the
										// new value.
										attributeImageReceived = attributeReceived.getDeepValueCopy();
										setImageViewContent();
									}

									attributeImageReceived = attributeReceived.getDeepValueCopy();
								}
							}
						}
						else if ((type == 20) || (type == 23))
						{
							// Update the Node via local data which are already updated
							Node node1 = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());
							if (node1 != null)
							{
								// The node from local data is taken over only when its ID matches,
								// then handled like a node message.
								if (node1.getNodeID() == node.getNodeID())
								{
									node = node1.getDeepValueCopy();

									Attribute specialAttribute = Functions.getSpecialAttribute(node, 134);

									if (specialAttribute != null)
									{
										if (specialAttribute.getAttributeID() == attributeImageReceived.getAttributeID())
										{
											if (specialAttribute.getCurrentValue() != attributeImageReceived.getCurrentValue())
											{
												attributeImageReceived = specialAttribute.getDeepValueCopy();
												setImageViewContent();
											}

											attributeImageReceived = specialAttribute.getDeepValueCopy();
										}
									}
								}
							}
						}
					}
				}
			}
			catch (Exception exception)
			{
			}
		}
	};

	private void setImageViewContent()
	{
		if (attributeImageReceived != null)
		{
			// 0 and 1 both show no images captured, 1 with the spinner running; 2 shows
			// downloading; 3 and 4 load the pictures; any other value leaves the view unchanged.
			switch ((int) attributeImageReceived.getCurrentValue())
			{
				case 0:
				{
					TextView text1; text1 = (TextView) findViewById(R.id.image_viewer_layout_date_text); text1.setText(getString(R.string.DEVICES_MOTION_DETECTOR_NO_IMAGES_CAPTURED));
					progressBar.setVisibility(View.INVISIBLE);
					break;
				}

				case 1:
				{
					TextView text1; text1 = (TextView) findViewById(R.id.image_viewer_layout_date_text); text1.setText(getString(R.string.DEVICES_MOTION_DETECTOR_NO_IMAGES_CAPTURED));
					progressBar.setVisibility(View.VISIBLE);
					break;
				}

				case 2:
				{
					TextView text1; text1 = (TextView) findViewById(R.id.image_viewer_layout_date_text); text1.setText(getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING));
					progressBar.setVisibility(View.VISIBLE);
					break;
				}


				case 3:
				case 4:
				{
					progressBar.setVisibility(View.INVISIBLE);

					// A new capture always starts on its first picture.
					pictureID = 1;
					showPicture(pictureID);

					break;
				}
			}
		}
	}


	private void showPicture(int pictureIDIn)
	{
		// Requests made while a download runs are dropped, so callers check loadingPicture before
		// changing pictureID.
		if (!loadingPicture)
		{
			loadingPicture = true;
			new DownloadImageTask((ImageView) findViewById(R.id.image_viewer_layout_image_view)).execute(Integer.valueOf(pictureIDIn).toString());
		}
	}


	// Loads one picture whose number is passed as the single string parameter.
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
	{
		ImageView bmImage;

		public DownloadImageTask(final ImageView bmImage)
		{
			this.bmImage = bmImage;
		}


		@Override
		protected Bitmap doInBackground(String... urls)
		{
			String[]	 ret;
			Bitmap       mIcon11 = null;
			String       urlHttps;
			String       url = "";

			ret = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), pref.getString("Alias", ""), "", "koala", ".homebox.example");

			if (ret[0].equalsIgnoreCase("local"))
			{
				urlHttps = ret[2];
				urlHttps = "http://" + urlHttps.substring(5) + "/images/" + Integer.valueOf(node.getNodeID()).toString() + "/" + attributeImageReceived.getData() + "/" + urls[0] + ".jpg?access_token=" + pref.getString("access_token", "");
				url = urlHttps;
			}
			else
			{
				urlHttps = ret[2];
				urlHttps = "https://" + urlHttps.substring(6) + "/images/" + Integer.valueOf(node.getNodeID()).toString() + "/" + attributeImageReceived.getData() + "/" + urls[0] + ".jpg?access_token=" + pref.getString("access_token", "");
				url = urlHttps;
			}

			int count = 0;

			if (!WelveraSettings.getSettingsRef().isSimulationMode)
			{
				// Up to 4 attempts with a 300 ms pause after each failed one, so a picture that
				// never loads costs four downloads and 1.2 s of sleep.
				while ((mIcon11 == null) && (count < 4))
				{
					count++;

					try
					{
						mIcon11 = DownloadImage(url);

						if (mIcon11 == null)
						{
							Thread.sleep(300);
						}
					}
					catch (final Exception e)
					{
					}
				}
			}
			else // Demo mode -> Simulation active
			{
				InputStream inputStream = null;

				// Simulation maps picture numbers 1 to 5 to bundled raw images; any other number
				// leaves the stream null.
				if (Integer.valueOf(urls[0]) == 1)
				{
					inputStream = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_1);
				}
				else
				if (Integer.valueOf(urls[0]) == 2)
				{
					inputStream = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_2);
				}
				else
				if (Integer.valueOf(urls[0]) == 3)
				{
					inputStream = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_3);
				}
				else
				if (Integer.valueOf(urls[0]) == 4)
				{
					inputStream = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_4);
				}
				else
				if (Integer.valueOf(urls[0]) == 5)
				{
					inputStream = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_5);
				}

				mIcon11 = BitmapFactory.decodeStream(inputStream);

				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch (final IOException e)
					{
					}
				}
			}

			return mIcon11;
		}


		protected void onPostExecute(Bitmap result)
		{
			// The counter reads the pictureID field at completion, not this task's parameter, e.g.
			// 3/5.
			findViewById(R.id.image_viewer_layout_image_page_size_text).setVisibility(View.VISIBLE);
			TextView text1; text1 = (TextView) findViewById(R.id.image_viewer_layout_image_page_size_text); text1.setText(Integer.valueOf(pictureID).toString() + "/5");

			if (result != null)
			{
				try
				{
					this.bmImage.setImageBitmap(result);

					// Data such as yyyyMMdd_HHmmss is shown as dd.MM.yyyy | HH:mm; if parsing
					// fails, the image is kept and the previous date text stays.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
					Date date = sdf.parse(attributeImageReceived.getData());
					sdf = new SimpleDateFormat("dd.MM.yyyy | HH:mm");

					text1 = (TextView) findViewById(R.id.image_viewer_layout_date_text); text1.setText(sdf.format(date));
				}
				catch (final Exception e1)
				{
				}
			}

			// Cleared on success and failure alike so the next picture can be requested.
			loadingPicture = false;
		}

	}

	/*
	 * Downloads the image at the given URL and decodes it into a Bitmap
	 */
	private Bitmap DownloadImage(final String urlIn)
	{
		// Returns null when the request fails or the server does not answer 200; the stream is
		// closed here once decoding is done.
		Bitmap       mIcon11 = null;

		try
		{
			final InputStream in = OpenHttpConnection(urlIn);

			try
			{
				mIcon11 = BitmapFactory.decodeStream(in);
			}
			finally
			{
				if (in != null)
				{
					in.close();
				}
			}
		}
		catch (final IOException e1)
		{
			e1.printStackTrace();
		}

		return mIcon11;
	}

	// Opens a GET with redirects followed and connection close requested. The stream is returned
	// only for status 200; other statuses disconnect and return null. Non-HTTP URLs and any
	// failure while connecting are raised as IOException, and the caller must close the returned
	// stream.
	private InputStream OpenHttpConnection(final String strURL) throws IOException
	{
		InputStream in = null;
		int       response = -1;
		final URL url = new URL(strURL);
		final URLConnection conn = url.openConnection();

		if (!(conn instanceof HttpURLConnection))
		{
			throw new IOException("Not an HTTP connection");
		}

		try
		{
			final HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("connection", "close");

			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK)
			{
				in = httpConn.getInputStream();
			}
			else
			{
				httpConn.disconnect();
			}
		}
		catch (final Exception ex)
		{
			((HttpURLConnection) conn).disconnect();
			throw new IOException("Error connecting");
		}

		return in;
	}

	/*
	 *******************************************************************************************************************************************************
	 * Task to download the current image and store it on the external storage
	 ********************************************************************************************************************************************************
	 */

	private class DownloadAndStoreImageTask extends AsyncTask<String, Void, Bitmap>
	{
		String	directory = "";

		public DownloadAndStoreImageTask(final ImageView bmImage)
		{
		}


		@Override
		protected Bitmap doInBackground(String... urls)
		{
			String[]	 ret;
			Bitmap       mIcon11 = null;
			String       urlHttps;
			String       url = "";

			ret = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), pref.getString("Alias", ""), "", "koala", ".homebox.example");

			if (ret[0].equalsIgnoreCase("local"))
			{
				urlHttps = ret[2];
				urlHttps = "http://" + urlHttps.substring(5) + "/images/" + Integer.valueOf(node.getNodeID()).toString() + "/" + attributeImageReceived.getData() + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token", "");
				url = urlHttps;
			}
			else
			{
				urlHttps = ret[2];
				urlHttps = "https://" + urlHttps.substring(6) + "/images/" + Integer.valueOf(node.getNodeID()).toString() + "/" + attributeImageReceived.getData() + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token", "");
				url = urlHttps;
			}

			int count = 0;

			while ((mIcon11 == null) && (count < 4))
			{
				count++;

				try
				{
					mIcon11 = DownloadImage(url);

					if (mIcon11 == null)
					{
						Thread.sleep(300);
					}
				}
				catch (final Exception e)
				{
				}
			}

			try
			{
				// If all attempts failed, compressing the null bitmap throws inside
				// createDirectoryAndSaveFile, so the result becomes null and the error toast is
				// shown.
				createDirectoryAndSaveFile(mIcon11, attributeImageReceived.getData() + "_" + pictureID + ".jpg");
			}
			catch (final Exception e1)
			{
				mIcon11 = null;
				Log.e("Error", e1.getMessage());
				e1.printStackTrace();
			}

			try
			{
				// Folder shown in the success toast: the node name plus the part of the data
				// before the first underscore.
				directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + new StringTokenizer(attributeImageReceived.getData(), "_").nextToken();
			}
			catch (final Exception e)
			{
			}

			return mIcon11;
		}


		protected void onPostExecute(Bitmap result)
		{
			picturesAreSaving = false;

			if (result != null)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/*
	 *******************************************************************************************************************************************************
	 * Task to download the sequence of images and store it on the external storage
	 ********************************************************************************************************************************************************
	 */
	private class DownloadAndStoreSequenceTask extends AsyncTask<String, Void, Bitmap>
	{
		String	directory = "";

		public DownloadAndStoreSequenceTask(final ImageView bmImage)
		{
		}


		@Override
		protected Bitmap doInBackground(String... urls)
		{
			String[]	 ret;
			Bitmap       mIcon11 = null;
			String       urlHttps;
			String       url = "";
			int primaryForLogs = 0;


			ret = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), pref.getString("Alias", ""), "", "koala", ".homebox.example");

			for (int pictureID = 1; pictureID <= 5; pictureID++)
			{
				if (ret[0].equalsIgnoreCase("local"))
				{
					urlHttps = ret[2];
					urlHttps = "http://" + urlHttps.substring(5) + "/images/" + Integer.valueOf(node.getNodeID()).toString() + "/" + attributeImageReceived.getData() + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token", "");
					url = urlHttps;
				}
				else
				{
					urlHttps = ret[2];
					urlHttps = "https://" + urlHttps.substring(6) + "/images/" + Integer.valueOf(node.getNodeID()).toString() + "/" + attributeImageReceived.getData() + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token", "");
					url = urlHttps;
				}

				mIcon11  = null;
				int count = 0;

				while ((mIcon11 == null) && (count < 4))
				{
					count++;

					try
					{
						mIcon11 = DownloadImage(url);

						if (mIcon11 == null)
						{
							Thread.sleep(300);
						}
					}
					catch (final Exception e)
					{
					}
				}

				try
				{
					createDirectoryAndSaveFile(mIcon11, attributeImageReceived.getData() + "_" + pictureID + ".jpg");
					primaryForLogs++;
				}
				catch (final Exception e1)
				{
					Log.e("Error", e1.getMessage());
					e1.printStackTrace();
				}

				try
				{
					directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + new StringTokenizer(attributeImageReceived.getData(), "_").nextToken();
				}
				catch (final Exception e)
				{
				}
			}

			// primaryForLogs counts saved files; the last bitmap is returned only if all 5 saved,
			// and any failure yields null and the error toast.
			if (primaryForLogs == 5)
			{
				return mIcon11;
			}
			else
			{
				return null;
			}
		}


		protected void onPostExecute(Bitmap result)
		{
			picturesAreSaving = false;

			if (result != null)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE), Toast.LENGTH_SHORT).show();
			}
		}
	}


	// Writes the bitmap as a JPEG at quality 100 into a date folder per node. Example: name
	// D_T_3.jpg keeps its last path segment, firstPart D and secondPart T become the timestamp,
	// tempStr drops two underscore-separated parts to leave 3.jpg, and the file D_T_3.jpg goes
	// into folder D under the node name. Every failure is rethrown as RuntimeException so callers
	// count the file as not saved.
	private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName)
	{

		try
		{
			if (fileName.contains("/"))
			{
				StringTokenizer st = new StringTokenizer(fileName, "/");

				while (st.hasMoreTokens())
				{
					fileName = st.nextToken();
				}
			}

			String firstPart = "";
			String secondPart = "";

			// A name without an underscore leaves both parts empty, the timestamp parse then fails
			// and the save is reported as failed.
			if (fileName.contains("_"))
			{
				StringTokenizer st = new StringTokenizer(fileName, "_");
				firstPart = st.nextToken();
				secondPart = st.nextToken();
			}

			String tempStr = fileName.substring(fileName.indexOf("_") + 1);
			tempStr = tempStr.substring(tempStr.indexOf("_") + 1);

			// Parsing and formatting again with the same pattern rebuilds the timestamp in
			// yyyyMMdd_HHmmss form.
			Date date = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(firstPart + "_" + secondPart);
			fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date) + "_" + tempStr;
			final File file3 = new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName()) + "/" + firstPart);

			// The date folder and any missing parents are created on first save for that date.
			if (!file3.exists())
			{
				new File("/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + firstPart + "/").mkdirs();
			}

			final File file = new File(new File("/sdcard/coviva/" + Functions.decodeUTF(node.getName())) + "/" + firstPart, fileName);

			// An existing file of the same name is replaced.
			if (file.exists())
			{
				file.delete();
			}

			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			try
			{
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
			}
			finally
			{
				fos.close();
			}
		}
		catch (final Exception exc)
		{
			exc.printStackTrace();
			throw new RuntimeException(exc);
		}
	}


	/*
	 * Task to play the video, shows the images one after another up to the fifth
	 */
	private void playVideoTask()
	{
		// Runs playback on a separate thread: the current picture is shown at once, then one
		// picture further every 2000 ms until picture 5; UI work goes through runOnUiThread
		// because showPicture touches views. Example: from 1, pictures 2 to 5 appear at about 2,
		// 4, 6 and 8 s.
		if (!isPlayVideoTaskRunning)
		{
			isPlayVideoTaskRunning = true;
			pictureID = lastPictureID;
			final int generation = ++playVideoGeneration;

			Runnable runnable = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								showPicture(pictureID);
							}
						});

						// The loop ends when picture 5 is reached, playback is stopped or a newer
						// run has started.
						while ((pictureID < 5) && (isPlayVideoTaskRunning) && (generation == playVideoGeneration))
						{
							Thread.sleep(TIME_BETWEEN_PICTURE_SWITCH_IN_MS);

							if (generation != playVideoGeneration)
							{
								break;
							}

							if (isPlayVideoTaskRunning)
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										// Checked again on the UI thread, since the flags may
										// change during the post; a tick that meets a running
										// download is skipped, not queued.
										if (isPlayVideoTaskRunning && generation == playVideoGeneration && pictureID < 5 && !loadingPicture)
										{
											pictureID++;
											showPicture(pictureID);
										}
									}
								});
							}
						}
					}
					catch (Exception e)
					{

						e.printStackTrace();
					}

					// Only the newest run clears the flag, so an old thread cannot mark a newer
					// run as stopped.
					if (generation == playVideoGeneration)
					{
						isPlayVideoTaskRunning = false;
					}
				}
			};

			new Thread(runnable).start();
		}
	}

	// Only clears the flag; a sleeping playback thread notices after its current pause, and the
	// UI-side check stops any advance already posted.
	private void stopPlayVideoTast()
	{
		isPlayVideoTaskRunning = false;
	}

}
