package com.welvera.koala.android.activitys.knx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

//lets the user change the shutter up and down time, and for blinds also the step time and step number
public class SetKNXNodeShutterUpAndDownTimeScreen extends AppCompatActivity{
    
	RelativeLayout screen;
	View progressView;
	boolean sendUpdateNodeRequestBefore;
	Node node;
	TextView dialogText;
	/**
	 * Both delays are in seconds and are multiplied by 1000 for postDelayed.
	 */
	static final int TIME_DELAY_AFTER_RESTARTING_DEVICE_TO_LEAVE_THE_SCREEN_IN_SEC = 2;
	static final int TIME_DELAY_RESTARTING_DEVICE_IN_SEC = 5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.set_knx_node_shutter_up_and_down_time_screen);
		this.screen = (RelativeLayout) this.findViewById(R.id.RelativeLayout1);
		
		//init actionbar
		ActionBar actionBar = getSupportActionBar();
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_NAME_CONFIGURE_DEVICE));
		}
		// Registered in onCreate and unregistered in onDestroy, so websocket notifications also
		// arrive while the screen is paused.
		IntentFilter filter = new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
		this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver , filter);
	}
	
	@Override
	protected void onDestroy(){
		this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver); 
		super.onDestroy();
	}
	
	
	//leave the screen with a slide animation
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	        	overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
	        			R.anim.old_activity_screen_slides_to_right);               
	    }
	    // Returns true for every menu item, so all items count as handled here.
	    return true;
	}
	
	//leave the screen with a slide animation
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
        			R.anim.old_activity_screen_slides_to_right);             
			return true;
		}
		// Other key codes reach the default handling of the activity.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The node is looked up again on every resume. The fields are filled with the locally
		// stored values and get their watchers only on the first resume, so typed input is kept.
		// A missing nodeID falls back to 0.
		boolean firstResume = this.node == null;
		int nodeID = this.getIntent().getExtras().getInt("nodeID", 0);
		this.node = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getNode(nodeID);
		if(firstResume)
			this.setScreenContent();
	}
	
	
	public void ButtonOnClick(View v){
		
		//NOTE we are using this feature only for the following attributes
		//110 = special times : shutter up time
		//111 = special times : shutter down time
		//114 = special times : step time
		//174 = General dimming settings : step number
		
		if(v.getId() == R.id.save_button){
			// The broadcast receiver ignores node updates until this flag is set, so only a save
			// starts the leave-on-success flow.
			this.sendUpdateNodeRequestBefore = true;
			//set modal loading spinner
			this.screen = (RelativeLayout) this.findViewById(R.id.RelativeLayout1);
			LayoutInflater inflater = (LayoutInflater)this.getBaseContext().getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);
			this.progressView = inflater.inflate(R.layout.dialog_screen_progress_and_text,null);
			// A clickable overlay takes the touches, so the fields and the save button below
			// cannot be used while the device restarts.
			this.progressView.setClickable(true);
			this.dialogText =(TextView)this.progressView.findViewById(R.id.dialog_text);
			this.dialogText.setText(R.string.DEVICES_CONFIGURE_DEVICE_SPINNER_DEVICE_RESTARTING);
			// The spinner is added on top of the layout before any update is sent. Its text is
			// later replaced by the receiver on success.
			this.screen.addView(this.progressView);
						
			//after the spinner is set, we send the update attribute commands
			//update shutter up time
			Attribute attr110 = Functions.getSpecialAttribute(this.node, 110);
			EditText shutter_up_time_text = (EditText)this.findViewById(R.id.up_time_text);
			// An empty field sends 30. Any typed digits have passed InputFilterMinMax, so they
			// parse as an int within the attribute range.
			if(TextUtils.isEmpty(shutter_up_time_text.getText().toString()))
				attr110.setTargetValue(30.0f);
			else
				attr110.setTargetValue(Integer.valueOf(shutter_up_time_text.getText().toString()));
			APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(attr110, WelveraSettings.getSettingsRef().isSimulationMode);
			
			//update shutter down time
			Attribute attr111 = Functions.getSpecialAttribute(this.node, 111);
			EditText shutter_down_time_text = (EditText)this.findViewById(R.id.down_time_text);
			if(TextUtils.isEmpty(shutter_down_time_text.getText().toString()))
				attr111.setTargetValue(30.0f);
			else
				attr111.setTargetValue(Integer.valueOf(shutter_down_time_text.getText().toString()));
			APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(attr111, WelveraSettings.getSettingsRef().isSimulationMode);
			
			//update step time and step number if we have a blind
			if(HelperFunctions.isBlind(this.node)){
				try{
					Attribute attr114 = Functions.getSpecialAttribute(this.node, 114);
					EditText step_time_text = (EditText)this.findViewById(R.id.step_time_text);
					// An empty step time field or one that is not a number is treated as below the
					// minimum, so only the step time update is skipped.
					int newStepTime = (int)attr114.getMinimum() - 1;
					try{ newStepTime = Integer.valueOf(step_time_text.getText().toString()); } catch(NumberFormatException nfe){ }
					
					//check whether user has entered a correct value inside min und max range of the step time
					//and round it to the nearest multiple of the step value

					if(newStepTime <= (int)attr114.getMaximum() && newStepTime >= (int)attr114.getMinimum()){
						// Rounds to the nearest multiple of the step value, with halves going up.
						// For example, with step 5, an entry of 12 gives floor(14.5 / 5) * 5 = 10,
						// and 13 gives floor(15.5 / 5) * 5 = 15. Only values within min and max
						// are rounded and sent. An out-of-range step time is dropped, but the step
						// number below is still sent.
						int nearestSmallerStepValue = (int)(Math.floor((newStepTime + attr114.getStepValue()/2.0f)/attr114.getStepValue())*attr114.getStepValue());
						attr114.setTargetValue(nearestSmallerStepValue);
						APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(attr114, WelveraSettings.getSettingsRef().isSimulationMode);
					}
					
					//update step
					Attribute attr174 = Functions.getSpecialAttribute(this.node, 174);
					EditText step_number_text = (EditText)this.findViewById(R.id.step_number_text);
					// An empty step number throws here and skips its update. Typed values are
					// limited by the filter set in setScreenContent.
					attr174.setTargetValue(Integer.valueOf(step_number_text.getText().toString()));
					APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(attr174, WelveraSettings.getSettingsRef().isSimulationMode);
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
			// The restart of the node is posted 5 seconds after the attribute updates were handed
			// to the API. It runs on the main thread even if the screen has been left by then.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {				
	    			//restart node
	    			Attribute attributeRestartNode = Functions.getSpecialAttribute(SetKNXNodeShutterUpAndDownTimeScreen.this.node,115);
	    			attributeRestartNode.setTargetValue(1);
	    			APICoreCommunication.getAPIReference(SetKNXNodeShutterUpAndDownTimeScreen.this.getApplicationContext()).updateAttribute(attributeRestartNode, WelveraSettings.getSettingsRef().isSimulationMode); 
				}
			}, TIME_DELAY_RESTARTING_DEVICE_IN_SEC*1000);
		}
	}

	private void setScreenContent(){
		try{
			//set up time
			Attribute attr110 = new Attribute();
			attr110 = Functions.getSpecialAttribute(this.node,110);

			RelativeLayout up_time_layout = (RelativeLayout)this.findViewById(R.id.up_time_layout);
			final LinearLayout up_time_text_underline = (LinearLayout)up_time_layout.findViewById(R.id.up_time_text_underline);

			final EditText upTimeEditText =((EditText) up_time_layout.findViewById(R.id.up_time_text));
			//set range
			InputFilterMinMax inputfilter_up = new InputFilterMinMax(Integer.valueOf((int)attr110.getMinimum()).toString(),Integer.valueOf((int)attr110.getMaximum()).toString());
			upTimeEditText.setFilters(new InputFilter[]{ inputfilter_up});
			//set example as hint with min and max value
			upTimeEditText.setHint(Integer.valueOf((int)attr110.getMinimum()).toString() + " - " + Integer.valueOf((int)attr110.getMaximum()).toString());

			//set past user input if we have done something in the past
			if(attr110.getCurrentValue()>0)
				upTimeEditText.setText(Integer.valueOf((int)attr110.getCurrentValue()).toString());

			//change the underline color depending on the input
			upTimeEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if(upTimeEditText.getText().length() == 0)
						up_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					else
						up_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
				} 
				public void  beforeTextChanged(CharSequence s, int start, int count, int after) { } 
				public void  onTextChanged(CharSequence s, int start, int before,  int count) { } 
			});

			//set down time
			Attribute attr111 = new Attribute();
			attr111 = Functions.getSpecialAttribute(this.node,111);

			RelativeLayout down_time_layout = (RelativeLayout)this.findViewById(R.id.down_time_layout);
			final LinearLayout down_time_text_underline = (LinearLayout)down_time_layout.findViewById(R.id.down_time_text_underline);
			final EditText downTimeEditText = ((EditText) down_time_layout.findViewById(R.id.down_time_text));

			//set range
			InputFilterMinMax inputfilterDown = new InputFilterMinMax(Integer.valueOf((int)attr111.getMinimum()).toString(),Integer.valueOf((int)attr111.getMaximum()).toString());
			downTimeEditText.setFilters(new InputFilter[]{ inputfilterDown});
			//set example as hint with min and max value
			downTimeEditText.setHint(Integer.valueOf((int)attr111.getMinimum()).toString() + " - " + Integer.valueOf((int)attr111.getMaximum()).toString());

			//set past user input if we have done something in the past
			if(attr111.getCurrentValue()>0)
				downTimeEditText.setText(Integer.valueOf((int)attr111.getCurrentValue()).toString());

			//change the underline color depending on the input
			downTimeEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if(downTimeEditText.getText().length() == 0)
						down_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					else
						down_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
				} 
				public void  beforeTextChanged(CharSequence s, int start, int count, int after) { } 
				public void  onTextChanged(CharSequence s, int start, int before,  int count) { } 
			});

			//set step time and step number if we have a blind
			if(HelperFunctions.isBlind(this.node)){
				final Attribute attr114 = Functions.getSpecialAttribute(this.node,114);
				RelativeLayout step_time_layout = (RelativeLayout)this.findViewById(R.id.step_time_layout);
				final LinearLayout step_time_text_underline = (LinearLayout)step_time_layout.findViewById(R.id.step_time_text_underline);
				final EditText stepTimeEditText = ((EditText) step_time_layout.findViewById(R.id.step_time_text));
				//set example as hint with min and max value
				stepTimeEditText.setHint(Integer.valueOf((int)attr114.getMinimum()).toString() + " - " + Integer.valueOf((int)attr114.getMaximum()).toString());

				//set past user input if we have done something in the past
				if(attr114.getCurrentValue()>0)
					stepTimeEditText.setText(Integer.valueOf((int)attr114.getCurrentValue()).toString());

				//change the underline color depending on whether the input is inside the range
				stepTimeEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						try{
							// An empty or non-numeric text throws here, which leaves the underline
							// in its last colour.
							int enteredValue = Integer.valueOf(stepTimeEditText.getText().toString());
							if(enteredValue > (int)attr114.getMaximum())
								step_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
							else if(enteredValue<(int)attr114.getMinimum())
								step_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
							else
								step_time_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
						catch(Exception ex){
							ex.printStackTrace();
						}
					} 
					public void  beforeTextChanged(CharSequence s, int start, int count, int after) { } 
					public void  onTextChanged(CharSequence s, int start, int before,  int count) { } 
				});

				Attribute attr174 = new Attribute();
				attr174 = Functions.getSpecialAttribute(this.node,174);

				RelativeLayout step_number_layout = (RelativeLayout)this.findViewById(R.id.step_number_layout);
				final LinearLayout step_number_text_underline = (LinearLayout)step_number_layout.findViewById(R.id.step_number_text_underline);
				final EditText step_number_text = ((EditText) step_number_layout.findViewById(R.id.step_number_text));

				//set range
				InputFilterMinMax inputfilterDimmingValue = new InputFilterMinMax(Integer.valueOf((int)attr174.getMinimum()).toString(),Integer.valueOf((int)attr174.getMaximum()).toString());
				step_number_text.setFilters(new InputFilter[]{ inputfilterDimmingValue});

				//set example as hint with min and max value
				step_number_text.setHint(Integer.valueOf((int)attr174.getMinimum()).toString() + " - " + Integer.valueOf((int)attr174.getMaximum()).toString());

				//set past user input if we have done something in the past
				if(attr174.getCurrentValue()>0)
					step_number_text.setText(Integer.valueOf((int)attr174.getCurrentValue()).toString());

				//change the underline color depending on the input
				step_number_text.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						if(step_number_text.getText().length() == 0)
							step_number_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						else
							step_number_text_underline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					} 
					public void  beforeTextChanged(CharSequence s, int start, int count, int after) { } 
					public void  onTextChanged(CharSequence s, int start, int before,  int count) { } 
				});
			
			}
			else{
				//hide step time and step number
				this.findViewById(R.id.step_time_layout).setVisibility(RelativeLayout.GONE);
				this.findViewById(R.id.step_number_layout).setVisibility(RelativeLayout.GONE);
			}
		
		}
		catch(Exception ex){
			ex.printStackTrace();	
		}
	}

	/*
	 * This inner class is used for checking the user input, it only allows digits inside the range min to max
	 */
	public class InputFilterMinMax implements InputFilter {
		private int min, max;
		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}
		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// Tests the text that results from the edit. Text that is in range is kept, and so
				// is an empty field.
				// Returning null keeps the edit and returning "" rejects it. Text that is not a
				// number, such as a lone minus sign, is rejected too.
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				if (result.length() == 0)
					return null;
				int input = Integer.parseInt(result);
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) { }
			return "";
		}
		private boolean isInRange(int a, int b, int c) {
			// Accepts the bounds in either order, so a min greater than max still gives a usable
			// range.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}
	
	//set broadcast reseiver
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {  
        	//here we will receive all websocket messages, we are only interested in node updates
        	try{
        		// Any missing extra or action throws inside the try and the message is dropped.
        		if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
        			if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
            			JSONObjectBuilder builder = new JSONObjectBuilder();
            			APICoreCommunication coreCom = APICoreCommunication.getAPIReference(SetKNXNodeShutterUpAndDownTimeScreen.this.getApplicationContext());
                		int messageType = coreCom.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
            			// Messages of any other type are ignored.
            			if(messageType == 10)
        					//only react after the save button was pressed
        					if(SetKNXNodeShutterUpAndDownTimeScreen.this.sendUpdateNodeRequestBefore){
        								Node node = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
            							// Updates for other nodes are ignored. Only the node shown
            							// on this screen ends the save flow.
            							if(node!=null)
            								if(node.getNodeID() == SetKNXNodeShutterUpAndDownTimeScreen.this.node.getNodeID()){
	            								//this is the node we have requested an update for, check status
	            								if(node.getStatus() == 1){
	            									//show success text and leave the screen after a short delay
	            									SetKNXNodeShutterUpAndDownTimeScreen.this.dialogText.setText(R.string.SPINNER_SUCCESSFULL);
	            									// Leaving is delayed by 2 seconds so the success
	            									// text stays visible before the slide animation.
	            									Handler handler = new Handler();
	            									handler.postDelayed(new Runnable() {
	            										@Override
	            										public void run() {				
	            	            		        			SetKNXNodeShutterUpAndDownTimeScreen.this.finish();
	            	            		        			SetKNXNodeShutterUpAndDownTimeScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
	            	            		        	        			R.anim.old_activity_screen_slides_to_right); 
	            										}
	            									}, TIME_DELAY_AFTER_RESTARTING_DEVICE_TO_LEAVE_THE_SCREEN_IN_SEC*1000);
	            								}
            								}
        					}
        	}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
        }
	};
}
