/*
 * Lets an installer enter or scan a box alias, then moves on to the username-and-password login.
 * The scan result comes back through onActivityResult and fills the alias field. The login button
 * starts a background thread that looks up the connection path for the alias, saves the alias to
 * the "MyPrefsFile" preferences and opens UsernameAndPasswordLoginScreen. The back key and the
 * home button both open AliasLoginScreen explicitly and then close this screen.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;

@SuppressLint("InflateParams")
public class ConnectToHandoveredKoalaBoxForInstallerScreen extends AppCompatActivity{

	View progressView;
	SharedPreferences pref;
	RelativeLayout screen;
	TextView dialogText;
	Handler guiHandler;
	boolean scanBarcode = false;
	EditText ETalias;
	/**
	 * Request code given to the scanner and matched in onActivityResult.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	String userName = "";
	String password = "";
	String id = "";
	
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_to_koala_box_for_installer_screen);
		guiHandler = new Handler();
		pref  = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		userName = pref.getString("my_welvera_installer_username", "");
		password = pref.getString("my_welvera_installer_password", "");
		id = pref.getString("my_welvera_installer_id", "");
		
		handler = new Handler();		
		
		ETalias = (EditText) findViewById(R.id.ETalias);
		ETalias.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// This call replaces the input type set on the line before, so the field ends up as text
		// with no suggestions and all capitals.
		ETalias.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		

		//init action bar
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){					
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);	
			((AppCompatActivity) this).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
	}	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:	
			// Starts AliasLoginScreen as a new screen instead of returning to whatever screen came
			// before, then finishes this one.
			Intent back = new Intent(ConnectToHandoveredKoalaBoxForInstallerScreen.this, AliasLoginScreen.class);
			startActivity(back);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			break;
		}  
		return true;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent back = new Intent(ConnectToHandoveredKoalaBoxForInstallerScreen.this, AliasLoginScreen.class);
			startActivity(back);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();		
			return true;
		}			
	return super.onKeyDown(keyCode, event);
	}


	public void ButtonOnClick(View anchor) {
		final int id = anchor.getId();
		switch (id) {
		case R.id.alias_login_screen_photoaparat:		
			launchQRScanner();
		break;			
		case R.id.login_button:
			startBroadcastProcess();		
		break;
		}
	}


	public void launchQRScanner() {
		Intent i = new Intent(getApplicationContext(), BarcodeViewActivity.class);
		startActivityForResult(i, BARCODE_SCANNER_CALL);
	}	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		try{
			if (requestCode == BARCODE_SCANNER_CALL) {
				// A result without data is ignored; a missing "uid" extra puts an empty string in
				// the field.
				if (resultData != null) {	
					scanBarcode = false;
					String readedNumber = resultData.getExtras().getString("uid", "");
					ETalias = (EditText) findViewById(R.id.ETalias);
					ETalias.setText(readedNumber);
				}	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

		
	private void startBroadcastProcess(){
		// The lookup, the preference write and the navigation all run on this new thread, not on
		// the UI thread.
		Runnable r = new Runnable() {
			public void run() {
				
				try {	
					// All spaces are removed before the alias is used or stored.
					String alias = ETalias.getText().toString().replace(" ", "");
					//resolve the connection path to the box
					Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), alias, "", "koala", ".homebox.example");	
					//store the alias
					SharedPreferences.Editor prefsEditor = pref.edit();	
					prefsEditor.putString("Alias", alias);				
					// apply saves the alias in the background without waiting for the write to
					// finish.
					prefsEditor.apply();

					Intent intent = new Intent(ConnectToHandoveredKoalaBoxForInstallerScreen.this, UsernameAndPasswordLoginScreen.class);
					// The alias is passed to the next screen under the "mac" key.
					intent.putExtra("mac", alias);
					// The installer username is added only when a non-empty one is stored.
					if(!TextUtils.isEmpty(pref.getString("my_welvera_installer_username", ""))){
						intent.putExtra("installer_user_name", pref.getString("my_welvera_installer_username", ""));
					}
					startActivity(intent);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					finish();									

				} catch (Exception e1) {
					// Any failure here happens before startActivity runs, so the screen stays open
					// with the alias still entered.
					e1.printStackTrace();
				}				
			}
		};
		Thread b = new Thread(r);
		b.start();
	}

}
