package com.welvera.koala.android.activitys.users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Activity that shows all of the users.
 */

public class UsersAllScreen extends AppCompatActivity
{
   
   /**
    * Set on each setScreenContent call and read by the "me" row click. It stays null until the
    * first resume.
    */
   User currentLoggedUser;
   
   /**
    * This method is called when the activity is going to be created. this method sets the activity
    * content view and all content that should be displayed when the activity is created
    * 
    * @param savedInstance saves the state of the activity when this activity will be disposed because another activity
    *        should be displayed the state of this activity cenn be restored when we return to this activity
    */
   
   @Override
   public void onCreate(Bundle savedInstance)
   {
      super.onCreate(savedInstance);
      setContentView(R.layout.users_all_screen);
      
      // Support action bar
      ActionBar actionBar = getSupportActionBar();
      // getSupportActionBar returns null when the theme provides no action bar.
      if (actionBar != null)
      {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setHomeButtonEnabled(true);
         actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
         actionBar.setTitle(R.string.SETTINGS_ALL_USERS_HEAD);
      }
      
      // The receiver is registered in onCreate and only unregistered in onDestroy. It therefore
      // keeps reloading the content while another screen is on top.
      IntentFilter _websocketsNotificationFilter = new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
      registerReceiver(notificationsFromWebsocketsBroadcastReseiver, _websocketsNotificationFilter);
      
   }
   
   @Override
   protected void onResume()
   {
      // This runs on every resume so that changes made on the user screens opened from here show
      // up on return.
      setScreenContent();
      super.onResume();
   }
   
   @Override
   protected void onDestroy()
   {
      // This must match the registration in onCreate. Without it, the receiver outlives the
      // activity.
      unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
      super.onDestroy();
   }
   
   /**
    * Listener for the action bar.
    * 
    * @param menuItem Action bar item that has been pressed.
    */
   
   @Override
   public boolean onOptionsItemSelected(MenuItem menuItem)
   {
      if (menuItem.getItemId() == android.R.id.home)
      {
         // The slide animations here are the reverse of the ones used when opening screens from
         // this activity.
         finish();
         overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
      }
      // Every menu item is reported as handled, including ones other than home.
      return true;
   }
   
   /**
    * Listener for the device's back button.
    * 
    * @param key Code for the physical key that was pressed.
    * @param event Event object containing full information about the event.
    */
   
   @Override
   public boolean onKeyDown(int key, KeyEvent event)
   {
      if (key == KeyEvent.KEYCODE_BACK)
      {
         finish();
         overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
         return true;
      }
      
      // Only back is handled here; other keys go to the default handling.
      return super.onKeyDown(key, event);
   }
   
   /**
    * Button listener.
    * 
    * @param view This view parameter is unique for each button on the screen. This view hase some associated id this id is
    *        used t knew witch layoutItem was pressed.
    */
   
   public void ButtonOnClick(View view)
   {
      switch (view.getId())
      {
         case R.id.me_row_layout:
            
            // Open user screen for the current logged user.
            Intent currentUserIntent = new Intent(getApplicationContext(), UserInfoScreen.class);
            currentUserIntent.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
            // This is the user shown in the "me" row. For the default local admin it is the
            // installer user chosen in setScreenContent, not the logged-in account.
            currentUserIntent.putExtra("userID", currentLoggedUser.getUserID());
            startActivity(currentUserIntent);
            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
            
         break;
            
         case R.id.installer_row_layout:
            // Iterate users and find the installer local user.
            for (User user : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers())
            {
               // This uses the same role 1 / type 2 test as setScreenContent. The inner break
               // leaves only the loop, so the first matching user is opened.
               if (user.getRole() == 1 && user.getType() == 2)
               {
                  Intent installerUserIntent = new Intent(getApplicationContext(), UserInfoScreen.class);
                  installerUserIntent.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
                  installerUserIntent.putExtra("userID", user.getUserID());
                  startActivity(installerUserIntent);
                  overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                  break;
               }
            }
            
         break;
            
         case R.id.listLinearLayoutRow:
            
            // The row tag must be an Integer user ID. A missing or non-Integer tag fails the cast
            // and falls back to 0, and 0 opens nothing.
            int userID = 0;
            
            try
            {
               userID = (Integer) view.getTag();
            }
            catch (Exception e)
            {
               userID = 0;
            }
            
            if (userID != 0)
            {
               Intent otherUserIntent = new Intent(getApplicationContext(), UserInfoScreen.class);
               otherUserIntent.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
               otherUserIntent.putExtra("userID", userID);
               startActivity(otherUserIntent);
               overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
            }
            
         break;
            
         case R.id.save_button:
            
            // Open create account screen.
            Intent create_account = new Intent(getApplicationContext(), UserSetUserRightScreen.class);
            // Unlike the other branches, no "userID" extra is sent here.
            create_account.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
            startActivity(create_account);
            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
            
         break;
            
         default:
         break;
      }
   }
   
   /**
    * Method that fills the page with content.
    * this method is called every time that the page is loaded again.
    * when the page is not destroyed an is resumed we have to load again the setting content.
    */
   
   private void setScreenContent()
   {
      // Rebuilds the whole screen from the local user list; onResume and the websocket receiver
      // both call it. Any exception is swallowed, so the screen keeps whatever was filled in
      // before the failure.
      try
      {
         // Get logged user.
         currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
         
         // If the logged user is the default local admin, show the installer local user instead.
         if (currentLoggedUser.getRole() == 2 && currentLoggedUser.getType() == 1
                  && currentLoggedUser.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName))
         {
            // Look for the installer local user; the last match is used.
            for (User user : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers())
            {
               // There is no break here, so if several users have role 1 and type 2, the last one
               // becomes the shown user. ButtonOnClick instead opens the first match.
               if (user.getRole() == 1 && user.getType() == 2)
               {
                  // Get deep copy of this user.
                  currentLoggedUser = user.getDeepValueCopy();
               }
            }
         }
         
         // Set current user name.
         if (!TextUtils.isEmpty(currentLoggedUser.getForename()) && !currentLoggedUser.getForename().equals("default"))
         {
            ((TextView) findViewById(R.id.me_row_description_text)).setText(Functions.decodeUTF(currentLoggedUser.getForename()));
         }
         else
         {
            ((TextView) findViewById(R.id.me_row_description_text)).setText(getString(R.string.SETTINGS_PLACEHOLDER_MY_ACCOUNT));
         }
         
         // Set the role text of the current user.
         if (currentLoggedUser.getRole() == 1)
         {
            ((TextView) findViewById(R.id.me_row_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));
         }
         else if (currentLoggedUser.getRole() == 2)
         {
            ((TextView) findViewById(R.id.me_row_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));
         }
         else if (currentLoggedUser.getRole() == 3)
         {
            ((TextView) findViewById(R.id.me_row_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));
         }
         
         // Hide installer row and header.
         findViewById(R.id.installer_row_layout).setVisibility(View.GONE);
         // Both installer views are hidden on every reload, so the installer row click in
         // ButtonOnClick is only reachable if something else shows them.
         findViewById(R.id.installer_header_layout).setVisibility(View.GONE);
         
         // Get other user content layout.
         LinearLayout otherUserContentLayout = (LinearLayout) findViewById(R.id.other_content_layout);
         
         // Clear all views.
         otherUserContentLayout.removeAllViews();
         
         // Others user layout that will bee used to conatain the users row.
         LinearLayout otherUserLayout;
         
         // Inflater for the user rows.
         final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
         // Boolean value to say if we have user that we should display.
         boolean atLeastOneUserIsOnTheList = false;
         
         // Iterate users and add users to the ui with the exception of the admin and the current user.
         for (User user : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers())
         {
            // This skips the user shown in the "me" row, which may be the installer copy set
            // above, so that user is not listed twice. It also skips every role 2 / type 1 user
            // and any role above 4.
            if (user.getUserID() != currentLoggedUser.getUserID()
                     && !(user.getRole() == 2 && user.getType() == 1) && user.getRole() <= 4)
            {
               // Add other users to ui.
               otherUserLayout = (LinearLayout) inflater.inflate(R.layout.list_row_selectable_item_with_text_text, null);
               
               TextView _userName = (TextView) otherUserLayout.findViewById(R.id.row_description_text);
               // A forename that is empty or equal to "default" after decoding gets the
               // placeholder text.
               if (!TextUtils.isEmpty(Functions.decodeUTF(user.getForename())) && !Functions.decodeUTF(user.getForename()).equals("default"))
               {
                  // Display username.
                  _userName.setText(Functions.decodeUTF(user.getForename()));
               }
               else
               {
                  // Display placeholder for username.
                  _userName.setText(R.string.SETTINGS_PLACEHOLDER_USER_ACCOUNT);
               }
               
               TextView _userRole = (TextView) otherUserLayout.findViewById(R.id.row_text);
               // A role outside 1 to 4 cannot reach here because of the filter above; no match
               // would leave the layout's own text.
               if (user.getRole() == 3)
               {
                  // Display standard.
                  _userRole.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));
               }
               else if (user.getRole() == 4)
               {
                  // Display restricted.
                  _userRole.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED));
               }
               else if (user.getRole() == 2)
               {
                  // Display referent.
                  _userRole.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));
               }
               else if (user.getRole() == 1)
               {
                  // Display installer.
                  _userRole.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));
               }
               
               // Add tag to view, tag is linked to the user.
               otherUserLayout.setTag(Integer.valueOf(user.getUserID()));
               
               // The user ID set as the tag just above is what ButtonOnClick reads back when this
               // row is clicked.
               otherUserContentLayout.addView(otherUserLayout);
               
               // The other-users header is hidden or shown after the loop, based on this flag.
               atLeastOneUserIsOnTheList = true;
            }
         }
         
         // Hide the add account button for standard users and the login data layout for restricted users.
         if (currentLoggedUser.getRole() == 3)
         {
            ((Button) findViewById(R.id.save_button)).setVisibility(View.GONE);
         }
         else if (currentLoggedUser.getRole() == 4)
         {
            ((RelativeLayout) findViewById(R.id.login_data_layout)).setVisibility(View.GONE);
         }
         
         // IF we have no one user that id on the list we hide the titel.
         if (!atLeastOneUserIsOnTheList)
         {
            // Other Users Header
            findViewById(R.id.other_header_layout).setVisibility(View.GONE);
         }
         else
         {
            findViewById(R.id.other_header_layout).setVisibility(View.VISIBLE);
         }
         
      }
      catch (Exception e)
      {}
   }
   
   /**
    * This BradcastReseiver is used to listen notifications that came over the websockets and sow that some changes has been made in the cloud.
    */
   
   private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         try
         {
            // A missing action, extras or message type throws, and the catch below swallows it, so
            // such broadcasts are silently dropped.
            if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
            {
               if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                        .equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
               {
                  int messageType =
                           APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(
                                    intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                  
                  // Reload the content on user related message types.
                  switch (messageType)
                  {
                     // Only these message types reload the list; every other type is ignored.
                     case 15:
                     case 25:
                     case 1:
                        
                        // The receiver is registered without a handler, so onReceive runs on the
                        // main thread and may touch views directly.
                        setScreenContent();
                  }
               }
            }
         }
         catch (Exception e)
         {}
         
      }
   };
   
}
