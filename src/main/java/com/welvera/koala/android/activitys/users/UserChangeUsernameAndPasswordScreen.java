/*
 * Screen that either sets a new password for an existing user or collects a username and password
 * to create a new user, chosen by the intent extras. onCreate picks the mode: when the
 * "activity_name" extra matches UserInfoScreen's simple name, the user is looked up by "userID"
 * and isUpdate is set; otherwise the role, name, phone and email extras are kept for creation.
 * onResume calls setScreenContent, which attaches text watchers that recolour field underlines and
 * call checkSaveButtonVisability, so the save button shows only while the entries are complete and
 * matching. ButtonOnClick sends updateUser or addUser and then closes the screen with a slide
 * animation, as Up and Back also do.
 */
package com.welvera.koala.android.activitys.users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class UserChangeUsernameAndPasswordScreen extends AppCompatActivity{

	/**
	 * True only after onCreate found an existing user; every later method uses it to choose
	 * between update and add.
	 */
	boolean isUpdate;
	int userRole;
	/**
	 * Filled only in add mode from the intent extras and passed to addUser as read, except that
	 * the email is trimmed.
	 */
	String userForename, userSurename, userPhone, userEmail;
	/**
	 * Set only in update mode; it supplies every updateUser argument except the username and the
	 * password.
	 */
	User user;
	/**
	 * checkSaveButtonVisability switches this between VISIBLE and INVISIBLE, so it keeps its
	 * layout space while hidden.
	 */
	Button saveButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_username_and_password_screen);
	
		// The name check ignores case, and a missing extra defaults to "", which falls into add
		// mode.
		if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(UserInfoScreen.class.getSimpleName())){
			
			// A missing userID extra is looked up as 0.
			user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt("userID", 0));
			if(user != null){
				isUpdate = true;
			}else{
				// finish() does not leave onCreate, so the rest of the method still runs with
				// isUpdate false.
				finish();
			}
		}else{
			userRole = getIntent().getExtras().getInt("user_role", 0);
			userForename = getIntent().getExtras().getString("user_forename", "");
			userSurename = getIntent().getExtras().getString("user_surename", "");
			userPhone = getIntent().getExtras().getString("user_phone", "");
			userEmail = getIntent().getExtras().getString("user_email", "");
		}
		
		saveButton = (Button)findViewById(R.id.save_button);
		
		ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
        	actionBar.setDisplayHomeAsUpEnabled(true); //will display Up on Left bar
        	actionBar.setHomeButtonEnabled(true);
        	actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
        	
        	// In update mode the heading text is hidden and the first text is cleared, leaving
        	// only the password fields to explain the screen.
        	if(isUpdate && user != null){
				actionBar.setTitle(getString(R.string.SETTINGS_USER_CHANGE_PASSWORD_HEAD));
				((TextView)findViewById(R.id.text_titel)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.text_text1)).setText("");
			}else{
				actionBar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));	
			}
        }
	}
	
    @Override
    protected void onResume() {

    	// Runs on every resume, not only the first, before the superclass resume.
    	setScreenContent();
    	
        super.onResume();
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		// Up closes with the reverse slide; the method returns true for every item, not only Up.
		if(itemId == android.R.id.home){
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		return true;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
		// Back uses the same close and animation as Up, so both exits look alike.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
    	// Only Back is consumed here; other keys go to the default handling.
    	return super.onKeyDown(keyCode, event);
    }

	
	/**
	 * Only save_button is acted on; any other clicked view falls through to default.
	 */
	public void ButtonOnClick(View v){

		switch (v.getId()) {
		
		case R.id.save_button:

			EditText repeatPasswortEditText = (EditText)findViewById(R.id.password_repeat_text);
			EditText passwortEditText = (EditText)findViewById(R.id.password_text);
			// This comparison is case-sensitive. If the two fields
			// differ, nothing is sent and the screen stays open.
			if(repeatPasswortEditText.getText().toString().equals(passwortEditText.getText().toString())){
				if(isUpdate == true){
					EditText usernameEditText = (EditText)findViewById(R.id.username_text);
					repeatPasswortEditText = (EditText)findViewById(R.id.password_repeat_text);
					passwortEditText = (EditText)findViewById(R.id.password_text);
					
					// Sends the trimmed text of the username field, which is hidden in this mode,
					// with the stored user fields passed through Functions.decodeUTF and the
					// trimmed new password.
					APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), usernameEditText.getText().toString().trim(), Functions.decodeUTF(user.getForename()), Functions.decodeUTF(user.getSurname()), Functions.decodeUTF(user.getImage()), Functions.decodeUTF(user.getHomeeImage()), Functions.decodeUTF(user.getHomeeName()), Functions.decodeUTF(user.getEmail().trim()), Functions.decodeUTF(user.getPhone()), user.getAccess(), passwortEditText.getText().toString().trim(), user.getRole(), user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());	
				}else{
					EditText usernameEditText = (EditText)findViewById(R.id.username_text);
					// The length test runs before trimming, so a username of only spaces, such as
					// "  " (length 2), passes and is sent as "".
					if(usernameEditText.getText().toString().length() > 0){
						passwortEditText = (EditText)findViewById(R.id.password_text);

						// The password is trimmed here, but the match test compared untrimmed
						// texts, so "abc " typed twice matches and "abc" is sent.
						APICoreCommunication.getAPIReference(getApplicationContext()).addUser(usernameEditText.getText().toString().trim(), userForename, userSurename, userEmail.trim(), userPhone, "", passwortEditText.getText().toString().trim(), userRole, 1, WelveraSettings.getSettingsRef().isSimulationMode);
					}	
				}
				
				if(getIntent().getExtras().getString("activity_name").equalsIgnoreCase(UserInfoScreen.class.getSimpleName())){
				}
				
				// The screen closes after the match test passes, even when add mode skipped the
				// call because the username was empty.
				finish();
				
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}
			
			break;
			
		default:
			break;
		}
	}
	
	private void setScreenContent(){
		
		try {

			// The username row is hidden in update mode, matching checkSaveButtonVisability, whose
			// update branch never reads the username.
			if(isUpdate == true){
				
				RelativeLayout usernameRelativLayout = (RelativeLayout)findViewById(R.id.username_layout);
				usernameRelativLayout.setVisibility(View.GONE);
				
			}else{
				
				// In add mode the username underline is blue while the field has text and gray
				// when it is empty.
				final RelativeLayout usernameRelativLayout = (RelativeLayout)findViewById(R.id.username_layout);
				final LinearLayout usernameEditTextUnderline = (LinearLayout)usernameRelativLayout.findViewById(R.id.username_text_underline);
				final EditText usernameEditText = (EditText)usernameRelativLayout.findViewById(R.id.username_text);
				if(isUpdate == true){
					usernameEditText.setHint(Functions.decodeUTF(user.getUsername()));
				}
				usernameEditText.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {

						checkSaveButtonVisability();
						
						if(usernameEditText.getText().length() == 0){
							usernameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						}else{
							usernameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}
				});
			}
			
			final RelativeLayout passwordRelativLayout = (RelativeLayout)findViewById(R.id.password_layout);
			final LinearLayout passwordEditTextUnderline = (LinearLayout)passwordRelativLayout.findViewById(R.id.password_text_underline);
			final EditText passwordEditText = (EditText)passwordRelativLayout.findViewById(R.id.password_text);
			
			final RelativeLayout passwordRepeatRelativLayout = (RelativeLayout)findViewById(R.id.password_repeat_layout);
			final LinearLayout passwordRepeatTextUnderline = (LinearLayout)passwordRepeatRelativLayout.findViewById(R.id.password_repeat_text_underline);
			final EditText passwordRepeatEditText = (EditText)passwordRepeatRelativLayout.findViewById(R.id.password_repeat_text);
			
			passwordEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {

					checkSaveButtonVisability();
					
					// Editing the first field also recolours the repeat underline, because it can
					// make or break the match; with repeat "abc", typing "abc" turns it blue and
					// "abcd" turns it red.
					if(passwordEditText.getText().length() == 0){
						passwordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					}else{
						if(passwordEditText.getText().toString().equals(passwordRepeatEditText.getText().toString())){
							passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}else{
							passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));	
						}
						passwordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					}
				}
			});
			
			passwordRepeatEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {

					checkSaveButtonVisability();
					
					// An empty repeat field is red only while the password has text, showing it
					// still needs filling, and gray when both are empty.
					if(passwordRepeatEditText.getText().toString().length() == 0){
						if(passwordEditText.getText().toString().length() > 0){
							passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));	
						}
						else{
							passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));	
						}
					}else{
						if(passwordRepeatEditText.getText().toString().equals(passwordEditText.getText().toString())){
							passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}else{
							passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));	
						}
					}
				}
			});

			// Sets the button state once for whatever text the fields already hold, before any
			// watcher fires.
			checkSaveButtonVisability();
			
		} catch (Exception e) {
		}
	}

	/**
	 * The button is visible only when both password texts are equal and non-empty, and in add mode
	 * the username is also non-empty. For example, "x", "pw", "pw" shows it, while "pw", "pW"
	 * hides it because the comparison is case-sensitive. The fields are looked up by id on each
	 * call.
	 */
	private void checkSaveButtonVisability(){
		if(isUpdate == true){
			if(((EditText)findViewById(R.id.password_repeat_text)).getText().toString().equals(((EditText)findViewById(R.id.password_text)).getText().toString())
					&& ((EditText)findViewById(R.id.password_text)).getText().toString().length() > 0){
				saveButton.setVisibility(View.VISIBLE);
			}else{
				saveButton.setVisibility(View.INVISIBLE);
			}
		}else{
			if(((EditText)findViewById(R.id.password_repeat_text)).getText().toString().equals(((EditText)findViewById(R.id.password_text)).getText().toString())
					&& ((EditText)findViewById(R.id.username_text)).getText().toString().length() > 0 
					&& ((EditText)findViewById(R.id.password_text)).getText().toString().length() > 0){
				saveButton.setVisibility(View.VISIBLE);
			}else{
				saveButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
