/*
 * Shows one user's account details, chosen by the "userID" extra, and lets the logged-in user
 * edit, save, delete or open further settings for that user, depending on both users' roles.
 * onCreate finds the user in local data, registers the websocket receiver and wires the access
 * toggle. onResume and the receiver both call setScreenContent, which rebuilds field editability
 * and button visibility from the fields user and currentLoggedUser. Save, the access toggle and
 * delete send their changes through APICoreCommunication; save and delete also close the screen.
 * The receiver registered in onCreate is unregistered in onDestroy, so the two calls form a pair.
 */
package com.welvera.koala.android.activitys.users;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

public class UserInfoScreen extends AppCompatActivity 
{
	/**
	 * The user being shown, held as the value returned by getDeepValueCopy rather than the list
	 * entry itself. The receiver replaces it on reload. It is null only if onCreate found no
	 * match, and in that case the screen finishes.
	 */
	User user;
	/**
	 * Read once in onCreate. Every permission check in setScreenContent and the access-toggle
	 * condition compare against this value without reading it again.
	 */
	User currentLoggedUser;
	/**
	 * Set only when showDeleteAlertDialog builds a dialog, so it is null until the first delete
	 * request. The try blocks around the dismiss calls absorb the exception raised while it is
	 * null.
	 */
	AlertDialog alertDialogDelete;
	
	/**
	 * Listens for websocket notifications broadcast inside the app. For payload messages of type
	 * 15, 25 or 1 it refreshes the shown user from local data and redraws the screen. Any
	 * exception, such as a missing extra, is printed and dropped.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new  BroadcastReceiver()
	{
	   @Override
	    public void onReceive(Context context, Intent intent) 
	   {
		   try
		   {
			   // Both checks must pass: the broadcast action and a message type of payload. Only
			   // then is the JSON extra handed to getWebsocketMessageType to get the numeric type.
			   if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && 
				   intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) 
			   {
				   int wsMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
				   
				   // reload the shown user for these message types
				   if((wsMessageType==15) ||
						   (wsMessageType==25) ||
						   (wsMessageType==1))
				   { 		
					   // A fresh list is fetched from local data each time a matching message
					   // arrives.
					   ArrayList<User> users =  APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
					   
					   // There is no break here, so if several entries share the ID, the last one
					   // wins; in onCreate the first one wins. If none matches, user keeps its
					   // previous value.
					   for(User tempUser : users)
					   {
						   if(tempUser.getUserID()==user.getUserID())
						   {
							   user = tempUser.getDeepValueCopy();
						   }
					   }
					  
					   // Runs even when no matching user was found, so in that case the screen is
					   // redrawn from the old value.
					   setScreenContent();
				   }
			   }
		   }catch(Exception e)
		   { e.printStackTrace(); }
	    }
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_screen);
        
        // A missing "userID" extra yields 0. Unless some user has ID 0, user then stays null and
        // the else branch below finishes the screen.
        int userID = getIntent().getExtras().getInt("userID",0);
        
     	ArrayList<User> users =  APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
     	
     	for(User tempUser : users)
     	{
     		if(tempUser.getUserID()==userID)
     		{
     			user = tempUser.getDeepValueCopy();
     			break;
     		}
     	}
     	
     	currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
     	
     	// Registered before the null check, so even a screen that finishes at once has a receiver
     	// for onDestroy to unregister.
     	registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
     	
        if (user != null) 
        {	
        	ActionBar actionBar = getSupportActionBar();
            if(actionBar!=null)
            {
            	actionBar.setDisplayHomeAsUpEnabled(true);
            	actionBar.setHomeButtonEnabled(true);
            	actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            	actionBar.setTitle(getString(R.string.SETTINGS_PLACEHOLDER_USER_ACCOUNT));
            }
            
            RelativeLayout accessLayout = (RelativeLayout)findViewById(R.id.access_layout);
 		   
         	final ToggleButton accessToggleButton = (ToggleButton)accessLayout.findViewById(R.id.toogle_button);

         	// access toggle only for an installer (role 1) when a referent (role 2) is logged in, both of type 2
         	if (user.getRole() == 1 && user.getType() == 2 && currentLoggedUser.getRole() == 2 && currentLoggedUser.getType() == 2)
         	{
         		// Access 0 shows the toggle unchecked; any other value, for example 1, shows it
         		// checked.
         		if (user.getAccess() == 0) 
         		{
             		accessToggleButton.setChecked(false);
             	}
             	else 
             	{
             		accessToggleButton.setChecked(true);
             	}
         		
         		// The listener reads isChecked after the toggle has flipped, so checking sends
         		// access 1 and unchecking sends access 0. Only the user ID, the access value,
         		// role, type and the simulation-mode flag carry data; every text slot is an empty
         		// string. The local user field is not changed here, so its access value updates
         		// only when the receiver reloads it.
         		accessToggleButton.setOnClickListener(new View.OnClickListener() 
     			{
     			    public void onClick(View view) 
     				{
     			    	if(accessToggleButton.isChecked())
     			    	{
     			    		System.out.println();
     						APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", "", "", "", "", 1, "", user.getRole(), user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
     			    	}
     			    	else
     			    	{
     			    		System.out.println();
     						APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", "", "", "", "", 0, "", user.getRole(), user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
     			    	}

     			    }
     			});
         	}
         	else 
         	{
         		// GONE removes the access row from the layout entirely, so no empty space is left
         		// where it would be.
         		accessLayout.setVisibility(View.GONE);
        	}
        }
        else 
        { 
        	// Without a matching user no content can be built, so the activity closes straight
        	// away. onDestroy still runs afterwards and unregisters the receiver.
        	finish(); 
        }
    }
    
    @Override
    protected void onResume() 
    {  
    	// Closes a delete dialog left open when the screen comes back into view. Before the first
    	// dialog exists the field is null, and the caught exception is only printed.
    	try
    	{ alertDialogDelete.dismiss(); }catch(Exception e){ e.printStackTrace(); }
    	 
    	// Runs on every resume, which covers the first start after onCreate and each return from
    	// the user-rights screen. The fields therefore show any reload the receiver did in the
    	// meantime.
    	setScreenContent();
    	super.onResume(); 
    }
    
    @Override
	protected void onDestroy() 
    {
    	// Pairs with the registerReceiver call in onCreate, which runs before any path can finish
    	// the activity.
    	unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
	    super.onDestroy();
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Up in the action bar closes the screen with the same slide animation as the back key.
    	// The method returns true for every item, whether or not it was handled.
    	if (item.getItemId() == android.R.id.home) 
    	{
    		finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
    	}
    	return true;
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
	    
	    // Only back is consumed and closes the screen; every other key reaches the default
	    // handling.
	    return super.onKeyDown(keyCode, event);
	}
    
    /**
     * Dispatches clicks by view ID. Each branch that leaves the screen applies a slide animation:
     * from the right when opening a screen forward, from the left when closing this one.
     */
    public void ButtonOnClick(View view) 
    {
    	switch(view.getId())
        {
    		case R.id.save_button:
    		{   		
    			// The five fields are read as typed text. setScreenContent puts the stored values
    			// only into hints, so a field left untouched is sent as an empty string.
    			String firstName =  ((EditText)findViewById(R.id.first_name_text)).getText().toString();
    			String lastName =  ((EditText)findViewById(R.id.last_name_text)).getText().toString();
    			String phone = ((EditText)findViewById(R.id.phone_text)).getText().toString();
    			String email = ((EditText)findViewById(R.id.email_text)).getText().toString();
    			String userName = ((EditText)findViewById(R.id.username_text)).getText().toString();
    			
    			// The shown user's current access, role and type are passed unchanged, together
    			// with the edited text fields and the simulation-mode flag.
    			APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), userName, firstName, lastName, "", "", "", email, phone, user.getAccess(), "", user.getRole(), user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
    			
    			// The screen closes right after the call and ignores any outcome of updateUser.
    			finish();
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        		
    			break;
    		}
    		
    		case R.id.delete_user_button:
    		{
    			// Nothing is deleted here; deletion happens only after the user confirms in the
    			// dialog.
    			showDeleteAlertDialog();
    			
    			break;
    		}
    		
    		case R.id.user_rights_layout:
    		{
    			
    			// This screen stays on the back stack, so returning from the rights screen runs
    			// onResume and redraws the content.
    			Intent intent = new Intent(getApplicationContext(), UserSetUserRightScreen.class);
    			intent.putExtra("activity_name",UserInfoScreen.class.getSimpleName());
    			intent.putExtra("userID",user.getUserID());
    			startActivity(intent);
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
    			
    			break;
    		}
    		
    		case R.id.login_data_layout:
    		{
    			// Unlike the rights branch, this one finishes the current screen after starting
    			// the next. Pressing back on the login-data screen therefore does not come back
    			// here.
    			Intent intent = new Intent(getApplicationContext(), UserChangeUsernameAndPasswordScreen.class);
    			intent.putExtra("activity_name",UserInfoScreen.class.getSimpleName());
    			intent.putExtra("userID",user.getUserID());
    			startActivity(intent);
    		    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
    		    finish();
    			
    			break;
    		}
        }
    }
    
    // roles: 1 installer, 2 referent, 3 standard, 4 restricted
    private void setScreenContent()
    {
    	// All sections share one try block, so an exception in one section, for instance a missing
    	// view, skips every section after it. The exception is swallowed.
    	try
    	{
    		if(true)
    		{
    			RelativeLayout firstNameLayout = (RelativeLayout)findViewById(R.id.first_name_layout);
    			
    			final LinearLayout firstNameEditTextUnderline = (LinearLayout)firstNameLayout.findViewById(R.id.first_name_text_underline);
    			
    			// A field is editable when an installer or referent views a user who is neither an
    			// installer nor a referent, or when a standard or restricted user views their own
    			// account. For example, a logged-in role 2 viewing a role 3 user passes the second
    			// clause. A logged-in role 3 viewing another user's ID fails all four clauses, and
    			// the field becomes read-only. The same condition guards the last name, email,
    			// phone and username sections.
    			if((currentLoggedUser.getRole()==1 && !(user.getRole()==2)  && !(user.getRole()==1)) ||
    			   (currentLoggedUser.getRole()==2 && !(user.getRole()==1)  && !(user.getRole()==2)) ||
    			   (currentLoggedUser.getRole()==3 && (currentLoggedUser.getUserID()==user.getUserID())) ||
    			   (currentLoggedUser.getRole()==4 && (currentLoggedUser.getUserID()==user.getUserID())))
    			{	
    				final EditText firstNameEditText = (EditText)firstNameLayout.findViewById(R.id.first_name_text);
    	    		firstNameEditText.setHint(Functions.decodeUTF(user.getForename()));
    	    		// Each call of setScreenContent adds another watcher to this field. All of
    	    		// them set the same color: the underline turns gray when the field is empty
    	    		// and blue once it has text.
    	    		firstNameEditText.addTextChangedListener(new TextWatcher() 
    	    		{
    					@Override
    					public void afterTextChanged(Editable s) 
    					{
    						if(firstNameEditText.getText().length()==0)
    						{
    							firstNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
    						}
    						else
    						{
    							firstNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
    						}
    					}

    					@Override
    					public void beforeTextChanged(CharSequence s, int start,int count, int after) { }

    					@Override
    					public void onTextChanged(CharSequence s, int start,int before, int count) { }
    				});
    			}
    			else
    			{
    				// Read-only path: INVISIBLE hides the underline but keeps its space. Removing
    				// the key listener stops typing, and turning off focus keeps the cursor out of
    				// the field.
    				firstNameEditTextUnderline.setVisibility(View.INVISIBLE);
    				
    				EditText firstNameTextEdit = (EditText)firstNameLayout.findViewById(R.id.first_name_text);
    	    		firstNameTextEdit.setHint(Functions.decodeUTF(user.getForename()));
    	    		     	    		
    	    		firstNameTextEdit.setKeyListener(null); 
    	    		firstNameTextEdit.setCursorVisible(false);
    	    		firstNameTextEdit.setPressed(false);
    	    		firstNameTextEdit.setFocusable(false);
    			}
    		}
    		
    		
    		if(true)
    		{
    			RelativeLayout lastNameLayout = (RelativeLayout)findViewById(R.id.last_name_layout);
    			
    			final LinearLayout lastNameEditTextUnderline = (LinearLayout)lastNameLayout.findViewById(R.id.last_name_text_underline);

    			// Same editability rule as the first name; the stored surname goes into the hint.
    			if((currentLoggedUser.getRole()==1 && !(user.getRole()==2)  && !(user.getRole()==1)) ||
    	    	   (currentLoggedUser.getRole()==2 && !(user.getRole()==1)  && !(user.getRole()==2)) ||
    	    			   (currentLoggedUser.getRole()==3 && (currentLoggedUser.getUserID()==user.getUserID())) ||
    	    			   (currentLoggedUser.getRole()==4 && (currentLoggedUser.getUserID()==user.getUserID())))
    			{	
					final EditText lastNameEditText = (EditText)lastNameLayout.findViewById(R.id.last_name_text);
    	    		lastNameEditText.setHint(Functions.decodeUTF(user.getSurname()));
    	    		lastNameEditText.addTextChangedListener(new TextWatcher() 
    	    		{
    					@Override
    					public void afterTextChanged(Editable s) 
    					{
    						if(lastNameEditText.getText().length()==0)
    						{
    							lastNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
    						}
    						else
    						{
    							lastNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
    						}
    					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) { }
				});
    			}
    			else
    			{
    				lastNameEditTextUnderline.setVisibility(View.INVISIBLE);
    				
    				EditText lastNameTextEdit = (EditText)lastNameLayout.findViewById(R.id.last_name_text);
    	    		lastNameTextEdit.setHint(Functions.decodeUTF(user.getSurname()));
    	    		lastNameTextEdit.setKeyListener(null); 
    	    		lastNameTextEdit.setCursorVisible(false);
    	    		lastNameTextEdit.setPressed(false);
    	    		lastNameTextEdit.setFocusable(false);
    			}
    		}
    		
    		if(true)
    		{
    			RelativeLayout emailLayout = (RelativeLayout)findViewById(R.id.email_layout);
    			
    			final LinearLayout emailEditTextUnderline = (LinearLayout)emailLayout.findViewById(R.id.email_text_underline);

    			// Same editability rule; the stored email goes into the hint, and the watcher
    			// drives the email underline color.
    			if((currentLoggedUser.getRole()==1 && !(user.getRole()==2)  && !(user.getRole()==1)) ||
    	    	   (currentLoggedUser.getRole()==2 && !(user.getRole()==1)  && !(user.getRole()==2)) ||
    	    			   (currentLoggedUser.getRole()==3 && (currentLoggedUser.getUserID()==user.getUserID())) ||
    	    			   (currentLoggedUser.getRole()==4 && (currentLoggedUser.getUserID()==user.getUserID())))
    			{	
					final EditText emailEditText = (EditText)emailLayout.findViewById(R.id.email_text);
					emailEditText.setHint(Functions.decodeUTF(user.getEmail()));
					emailEditText.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void afterTextChanged(Editable s) 
						{
							if(emailEditText.getText().length()==0)
							{
								emailEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
							}
							else
							{
								emailEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
					
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) { }
					});
    			}
    			else
    			{
    				emailEditTextUnderline.setVisibility(View.INVISIBLE);
    				
    				EditText emailTextEdit = (EditText)emailLayout.findViewById(R.id.email_text);
    	    		emailTextEdit.setHint(Functions.decodeUTF(user.getEmail()));
    	    		emailTextEdit.setKeyListener(null); 
    	    		emailTextEdit.setCursorVisible(false);
    	    		emailTextEdit.setPressed(false);
    	    		emailTextEdit.setFocusable(false);
    			}
    		}
    		
    		if(true)
    		{
    			RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phone_layout);
    			
    			final LinearLayout phoneEditTextUnderline = (LinearLayout)phoneLayout.findViewById(R.id.phone_text_underline);

    			// Same editability rule applied to the phone field.
    			if((currentLoggedUser.getRole()==1 && !(user.getRole()==2)  && !(user.getRole()==1)) ||
    	    	   (currentLoggedUser.getRole()==2 && !(user.getRole()==1)  && !(user.getRole()==2)) ||
    	    	   (currentLoggedUser.getRole()==3 && (currentLoggedUser.getUserID()==user.getUserID())) ||
    			   (currentLoggedUser.getRole()==4 && (currentLoggedUser.getUserID()==user.getUserID())))
    			{	
					final EditText phoneEditText = (EditText)phoneLayout.findViewById(R.id.phone_text);
					phoneEditText.setHint(Functions.decodeUTF(user.getPhone()));
					phoneEditText.addTextChangedListener(new TextWatcher() 
					{
						@Override
						public void afterTextChanged(Editable s) 
						{
							if(phoneEditText.getText().length()==0)
							{
								phoneEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
							}
							else
							{
								phoneEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
							}
						}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) { }
				});
    			}
    			else
    			{
    				phoneEditTextUnderline.setVisibility(View.INVISIBLE);
    				
    				EditText phoneTextEdit = (EditText)phoneLayout.findViewById(R.id.phone_text);
    	    		phoneTextEdit.setHint(Functions.decodeUTF(user.getPhone()));
    	    		phoneTextEdit.setKeyListener(null); 
    	    		phoneTextEdit.setCursorVisible(false);
    	    		phoneTextEdit.setPressed(false);
    	    		phoneTextEdit.setFocusable(false);
    			}
    		}
    		
    		if(true)
    		{
    			RelativeLayout usernameLayout = (RelativeLayout)findViewById(R.id.username_layout);
    			
    			final LinearLayout userNameEditTextUnderline = (LinearLayout)usernameLayout.findViewById(R.id.username_text_underline);

    			// Same editability rule applied to the username, the value the save branch sends
    			// as userName.
    			if((currentLoggedUser.getRole()==1 && !(user.getRole()==2)  && !(user.getRole()==1)) ||
    	    	   (currentLoggedUser.getRole()==2 && !(user.getRole()==1)  && !(user.getRole()==2)) ||
    	    	   (currentLoggedUser.getRole()==3 && (currentLoggedUser.getUserID()==user.getUserID())) ||
    			   (currentLoggedUser.getRole()==4 && (currentLoggedUser.getUserID()==user.getUserID())))
    			{	
    				final EditText userNameEditText = (EditText)usernameLayout.findViewById(R.id.username_text);
    	    		userNameEditText.setHint(Functions.decodeUTF(user.getUsername()));
    	    		userNameEditText.addTextChangedListener(new TextWatcher() 
    	    		{
    					@Override
    					public void afterTextChanged(Editable s) 
    					{
    						if(userNameEditText.getText().length()==0)
    						{
    							userNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
    						}
    						else
    						{
    							userNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
    						}
    					}

    					@Override
    					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    				
    					@Override
    					public void onTextChanged(CharSequence s, int start, int before, int count) {}
    				});
    			}
    			else
    			{
    				userNameEditTextUnderline.setVisibility(View.INVISIBLE);
    				
    				EditText userNameTextEdit = (EditText)usernameLayout.findViewById(R.id.username_text);
    				userNameTextEdit.setHint(Functions.decodeUTF(user.getUsername()));
    				userNameTextEdit.setKeyListener(null); 
    				userNameTextEdit.setCursorVisible(false);
    				userNameTextEdit.setPressed(false);
    				userNameTextEdit.setFocusable(false);
    			}
    		}
    		
    		if(true)
    		{
    			RelativeLayout userRightsLayout = (RelativeLayout)findViewById(R.id.user_rights_layout);
    		    		
    			// Roles outside 1 to 4 leave the rights text as the layout set it.
    			if (user.getRole() == 1) 
        		{
        			TextView userRightsTextView = (TextView)findViewById(R.id.user_rights_text);
        			userRightsTextView.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));
        		}
        		else if (user.getRole() == 2) 
                {
        			TextView userRightsTextView = (TextView)findViewById(R.id.user_rights_text);
        			userRightsTextView.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));
                }
        		else if (user.getRole() == 3) 
                {
        			TextView userRightsTextView = (TextView)findViewById(R.id.user_rights_text);
        			userRightsTextView.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));
                }
        		else if (user.getRole() == 4) 
                {
        			TextView userRightsTextView = (TextView)findViewById(R.id.user_rights_text);
        			userRightsTextView.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED));
                }
    			
    			// The rights row stays tappable only when the logged-in user is an installer or
    			// referent and the shown user is not an installer or referent of type 2. For
    			// example, a logged-in role 1 viewing a role 3 user gives true, and a logged-in
    			// role 4 always gives false. A role 2 user of type 1 shown to a referent also
    			// gives true.
    			boolean currentUserVisibilityOption = false;
    			
    			if(currentLoggedUser.getRole()==3 || currentLoggedUser.getRole()==4)
    			{
    				currentUserVisibilityOption = false;
    			}
    			else if(user.getRole()==1 && user.getType()==2)
    			{
    				currentUserVisibilityOption = false;
    			}
    			else if(user.getRole()==2 && user.getType()==2)
    			{
    				currentUserVisibilityOption = false;
    			}
    			else 
    			{
    				currentUserVisibilityOption = true;
    			}
    			
    			// A disabled row gets a swapped background, and its text gets a right margin in
    			// pixels that grows with screen density: 16 at low and medium density, up to 80 at
    			// the highest. Densities not listed, such as 213 or 400, keep the margin from the
    			// layout. When the row stays enabled, nothing here is touched.
    			if(!currentUserVisibilityOption)
    			{
    				userRightsLayout.setClickable(false);
    				userRightsLayout.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_pressed);
    				
    				TextView userRightsTextView = (TextView)findViewById(R.id.user_rights_text);
        			RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams)userRightsTextView.getLayoutParams();
        			int densityDPI = getApplicationContext().getResources().getDisplayMetrics().densityDpi;

        			switch(densityDPI)
        			{
        				case DisplayMetrics.DENSITY_LOW:    // 120
        					relLayoutParams.setMargins(0, 0, 16, 0);
        					userRightsTextView.setLayoutParams(relLayoutParams);
        					
        					break;
        				
        				case DisplayMetrics.DENSITY_MEDIUM:  // 160
        					relLayoutParams.setMargins(0, 0, 16, 0);
        					userRightsTextView.setLayoutParams(relLayoutParams);
        					
        					break;
        				
        				case DisplayMetrics.DENSITY_HIGH:    // 240
        					relLayoutParams.setMargins(0, 0, 32, 0);
        					userRightsTextView.setLayoutParams(relLayoutParams);
        					
        					break;
        				
        				case DisplayMetrics.DENSITY_XHIGH:    // 320
        					relLayoutParams.setMargins(0, 0, 48, 0);
        					userRightsTextView.setLayoutParams(relLayoutParams);
        					
        					break;
        				
        				case DisplayMetrics.DENSITY_XXHIGH:   // 480
        					relLayoutParams.setMargins(0, 0, 64, 0);
        					userRightsTextView.setLayoutParams(relLayoutParams);
        					
        					break;
        				
        				case DisplayMetrics.DENSITY_XXXHIGH:  // 640
        					relLayoutParams.setMargins(0, 0, 80, 0);
        					userRightsTextView.setLayoutParams(relLayoutParams);
        					
        					break;
        			}
        			
        			// Requests a layout pass so that the changed margin takes effect.
        			userRightsTextView.requestLayout();
    			}
    		}
    		
    		// The delete button is hidden for standard or restricted viewers and whenever the
    		// shown user is an installer or referent; otherwise it keeps the visibility from the
    		// layout.
    		if((currentLoggedUser.getRole()==3) || (currentLoggedUser.getRole()==4))
    		{
    			Button deleteUserButton = (Button)findViewById(R.id.delete_user_button);
    			deleteUserButton.setVisibility(View.GONE);
    		}
    		else if(user.getRole()==2 || user.getRole()==1)
    		{
    			Button deleteUserButton = (Button)findViewById(R.id.delete_user_button);
    			deleteUserButton.setVisibility(View.GONE);
    		}
 
    		if(true)
    		{
        		// The login-data row is hidden when a standard or restricted user views someone
        		// else, or when the shown user is an installer or referent. For example, a
        		// referent viewing a role 3 user keeps the row visible.
        		RelativeLayout loginDataLayout = (RelativeLayout)findViewById(R.id.login_data_layout);
        		
        		if(currentLoggedUser.getRole() == 3 && currentLoggedUser.getUserID()!=user.getUserID())
        		{
        			loginDataLayout.setVisibility(RelativeLayout.GONE);
        		}
        		else if(currentLoggedUser.getRole() == 4 && currentLoggedUser.getUserID()!=user.getUserID())
        		{
        			loginDataLayout.setVisibility(RelativeLayout.GONE);
        		}
        		else if(user.getRole()==2)
        		{
        			loginDataLayout.setVisibility(RelativeLayout.GONE); 
        		}
        		else if(user.getRole()==1)
        		{
        			loginDataLayout.setVisibility(RelativeLayout.GONE);
        		}
    		}

	    	if(true)
	    	{		
	    		// The save button follows the same four cases as the login-data row, so the two
	    		// are always shown or hidden together.
	    		Button saveButton = (Button)findViewById(R.id.save_button);
	    	
	    		if(currentLoggedUser.getRole() == 3 && currentLoggedUser.getUserID()!=user.getUserID())
	    		{
	    			saveButton.setVisibility(View.GONE); 
	    		}
	    		else if(currentLoggedUser.getRole() == 4 && currentLoggedUser.getUserID()!=user.getUserID())
	    		{
	    			saveButton.setVisibility(View.GONE); 
	    		}
	    		else if(user.getRole()==2)
	    		{
	    			saveButton.setVisibility(View.GONE); 
	    		}
	    		else if(user.getRole()==1)
	    		{
	    			saveButton.setVisibility(View.GONE);
	    		}
	    	}
    	}catch(Exception e){ System.out.println();}
    }
    
    /**
     * Builds a confirmation dialog that cannot be cancelled, so only Yes or No closes it. The
     * dialog is kept in alertDialogDelete so that No and onResume can dismiss it.
     */
    public void showDeleteAlertDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoScreen.this);
		
		builder.setCancelable(false);
		
		builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setInverseBackgroundForced(true);
		
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_delete_user, null);
		
		builder.setView(view);
		
		builder.setPositiveButton(R.string.GENERAL_YES, new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		// Yes deletes at once; the dialog's own button handling closes the dialog.
	    		deleteUser();
	    	}
	    });
		
		builder.setNegativeButton(R.string.GENERAL_NO, new DialogInterface.OnClickListener() 
	    {
			public void onClick(DialogInterface dialog, int id) 
			{ 
				try
				{ alertDialogDelete.dismiss(); }catch(Exception e){ e.printStackTrace(); }
			}
	    });
		
		alertDialogDelete = builder.create();
		
		try 
		{
			// If showing the dialog throws, the exception is printed and the dialog stays unshown.
			alertDialogDelete.show();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends the removal for the shown user with the current simulation-mode flag and leaves the
	 * screen at once, without checking any outcome.
	 */
	public void deleteUser() 
	{
		APICoreCommunication.getAPIReference(getApplicationContext()).removeUser(user.getUserID(), WelveraSettings.getSettingsRef().isSimulationMode);

		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	}
}
