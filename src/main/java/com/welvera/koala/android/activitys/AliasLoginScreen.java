/*
 * Drives an alias login screen: the user types or scans an alias, a worker thread looks up a
 * connection path for it, and on success the alias is saved to preferences and the
 * username/password screen opens. The layout is tuned per screen density with hard-coded pixel
 * margins and is animated in three stages. onResume hides the views and slides the logo in, the
 * first touch on the alias field slides the field and login button up, and a global layout
 * listener slides them back when the keyboard closes. The flags oneAnimation, keboardUp and
 * keboardDown are shared by the touch listener, the layout listener and the animation callbacks to
 * keep these stages in order. They are reset in onStop and after the backward slide.
 */
package com.welvera.koala.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * View references are looked up once in onCreate, but several animation helpers look some of them
 * up again by id before animating.
 */
public class AliasLoginScreen extends Activity {

	
	/**
	 * Read from the "faild" intent extra in onCreate, defaulting to 0.
	 */
	int failedBefore;
	
	EditText ETalias;
	private Handler handler;
	WelveraSettings settings;
	SharedPreferences pref;
	/**
	 * Set once the first touch on the alias field has started the upward slide, so later touches
	 * don't restart it; cleared in onStop and after the backward slide.
	 */
	boolean oneAnimation;
	/**
	 * Set by the layout listener when the root view is more than 100 px taller than the content
	 * view, which is taken as the soft keyboard being open.
	 */
	boolean keboardUp;
	/**
	 * Set when the keyboard is seen closing; the edit-text animation's end callback reads it to
	 * choose between finishing the backward slide and finishing the forward slide.
	 */
	boolean keboardDown;
	boolean scanBarcode = false;
	Button photoaparat;
	/**
	 * Request code passed to startActivityForResult for the scanner and matched again in
	 * onActivityResult.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	
		RelativeLayout aliasFoundNewHomeeOverlayBackgroundView ;
		RelativeLayout aliasFoundNewHomeeOverlayView ;
		
	
	RelativeLayout screen;
	
	LinearLayout logoTextLayout;
	LinearLayout editTextLayout;
	Button loginButton;
	Button testButton;
	Button aliasLoginInstallerButton;
	RelativeLayout installerCountLayout;
	TextView installerCountText;
	
	APICoreCommunication apiLocalCoreCommunication;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The theme is set before super.onCreate and setContentView so the layout is inflated with
		// it.
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alias_login_screen);
		
		
		// Created on the UI thread here, so runnables posted to it from the connection thread run
		// on the UI thread.
		handler = new Handler();
		
		// Mode 0 is MODE_PRIVATE; this same file holds the saved alias and the installer
		// credentials checked in ButtonOnClick.
		pref = getSharedPreferences("MyPrefsFile", 0);
		settings = WelveraSettings.getSettingsRef();
		failedBefore = 0;
		oneAnimation = false;
		keboardUp = false;
		keboardDown = false;
		
		apiLocalCoreCommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());
		
		loginButton = (Button) findViewById(R.id.login_button);
		
		testButton = (Button) findViewById(R.id.test_button);
		photoaparat = (Button)findViewById(R.id.alias_login_screen_photoaparat);
		
		aliasLoginInstallerButton = (Button) findViewById(R.id.alias_login_installer_button);
		
		installerCountLayout = (RelativeLayout) findViewById(R.id.installer_count_layout);
		installerCountText = (TextView) findViewById(R.id.open_installations_cont_text); 
		
		
		ETalias = (EditText) findViewById(R.id.ETalias);
		ETalias.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); //prevent suggestions
		ETalias.setInputType(ETalias.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS); //upper case

		logoTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_logo_text_layout);
		editTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_edittext_layout);
	
		screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);
		
		
		aliasFoundNewHomeeOverlayBackgroundView = null;
		aliasFoundNewHomeeOverlayView = null;
		
		
		Intent intent = getIntent();
		failedBefore = intent.getIntExtra("faild", 0);
		
		
		// Prefills the field with the last saved alias, if any.
		if(pref.contains("Alias")){
			ETalias.setText(pref.getString("Alias", ""));
			
			
		}
	    
		
		//TAB OUT AND CLOSE THE KEBOARD
		 final View activityRootView = screen;
       // Compares the root view height with the content view height on each layout pass. For
       // example, a root of 1920 and content of 1100 give a gap of 820, which sets keboardUp; a
       // later pass with content of 1900 gives a gap of 20, which triggers the backward slide.
       activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
                public void onGlobalLayout() {
                	
                   int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                   // The flag is checked before it is set, so the pass that first detects the
                   // keyboard does not also reverse the animation. Once keboardUp is true, the
                   // first layout pass that finds the keyboard gone starts the backward animation.
                   if(keboardUp && heightDiff <= 100){
                	   keboardUp = false;
                	   // keboardDown must be true before the backward slide starts so that the
                	   // edit-text end callback routes to afterMainAnimationBackword.
                	   keboardDown = true;
		                   startMainAnimationBackword();
		            }
	               if(heightDiff > 100){
	                   		keboardUp = true;
	               }
                  
            }
       });
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Shared settings flag, cleared again in onStop.
		settings.isAliasloginScreenVisable = true;
		
		//READ ALIAS
		if(pref.contains("Alias")){
			// Re-read on every resume, so text typed but not submitted is replaced by the saved
			// alias whenever one exists.
			ETalias.setText(pref.getString("Alias", ""));
			
			
		}
		
		// Registered on every resume, and each new listener replaces the previous one. Returning
		// false lets the field still handle the touch, so it gains focus as usual.
		ETalias.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            
               if(!oneAnimation){
            		startMainAnimation();
            		oneAnimation = true;
               }
                return false;
            }
        });
		
		// Margins are in pixels and chosen per density bucket. TV, XXXHIGH and any density value
		// without a case leave the layout's own margins untouched. These are the starting
		// positions that the forward slide moves from and the backward slide restores.
		int res = getResources().getDisplayMetrics().densityDpi;
		
		switch (res) {
        case DisplayMetrics.DENSITY_LOW:
        case DisplayMetrics.DENSITY_MEDIUM:
        		RelativeLayout.LayoutParams logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
        		logoTextParams.setMargins(0, 20, 0, 0);
        		logoTextLayout.setLayoutParams(logoTextParams);
        		
        		RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        		editTextParams.setMargins(0, 210, 0, 0);
        		editTextLayout.setLayoutParams(editTextParams);
        		
        		RelativeLayout.LayoutParams loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        		loginButtonParams.setMargins(0, 300, 0, 0);
        		loginButton.setLayoutParams(loginButtonParams);
        	break;
        case DisplayMetrics.DENSITY_TV:
           break;    
        case DisplayMetrics.DENSITY_HIGH:
        	 	logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
        	 	logoTextParams.setMargins(0, 55, 0, 0);
        	 	logoTextParams.addRule(RelativeLayout.BELOW);
        	 	logoTextLayout.setLayoutParams(logoTextParams);
        	
        	 	editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	 	editTextParams.setMargins(0, 340, 0, 0);
        	 	editTextParams.addRule(RelativeLayout.BELOW);
        	 	editTextLayout.setLayoutParams(editTextParams);
        	
        	 	loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	 	loginButtonParams.setMargins(0, 530, 0, 0);
        	 	loginButtonParams.addRule(RelativeLayout.BELOW);
        	 	loginButton.setLayoutParams(loginButtonParams);
            break;
        case DisplayMetrics.DENSITY_XHIGH:
        	 	logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
        	 	logoTextParams.setMargins(0, 100, 0, 0);
        	 	logoTextParams.addRule(RelativeLayout.BELOW);
        	 	logoTextLayout.setLayoutParams(logoTextParams);
        	
        	 	editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	 	editTextParams.setMargins(0, 510, 0, 0);
        	 	editTextParams.addRule(RelativeLayout.BELOW);
        	 	editTextLayout.setLayoutParams(editTextParams);
        	
        	 	loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	 	loginButtonParams.setMargins(0, 810, 0, 0);
        	 	loginButtonParams.addRule(RelativeLayout.BELOW);
        	 	loginButton.setLayoutParams(loginButtonParams);
        	 break;
        case DisplayMetrics.DENSITY_XXHIGH:
        	 logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
        	 logoTextParams.setMargins(0, 150, 0, 0);
        	 logoTextParams.addRule(RelativeLayout.BELOW);
        	 logoTextLayout.setLayoutParams(logoTextParams);
        	 
        	 editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	 editTextParams.setMargins(0, 920, 0, 0);
        	 editTextParams.addRule(RelativeLayout.BELOW);
        	 editTextLayout.setLayoutParams(editTextParams);
        	 
        	 loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	 loginButtonParams.setMargins(0, 1250, 0, 0);
        	 loginButtonParams.addRule(RelativeLayout.BELOW);
        	 loginButton.setLayoutParams(loginButtonParams);
        	 
        	 break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            break;
		}
		
		//BEGIN ANIMATION
		logoTextLayout.setVisibility(View.INVISIBLE);
		// Everything stays hidden until the logo's entry animation ends and afterBeginnAnimation
		// reveals it; the installer badge stays hidden unless a count above zero is found there.
		testButton.setVisibility(View.INVISIBLE);
		loginButton.setVisibility(View.INVISIBLE);
		editTextLayout.setVisibility(View.INVISIBLE);
		aliasLoginInstallerButton.setVisibility(View.INVISIBLE);
		installerCountLayout.setVisibility(View.INVISIBLE);

		startBeginnAnimation();
		
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// Resetting the flags lets the touch listener registered on the next resume start the
		// upward slide again.
		keboardDown = false;
    	keboardUp = false;
    	oneAnimation = false;
    	settings.isAliasloginScreenVisable = false;
	}
	
	/**
	 * Slides the logo up from finalPositionY px below its layout position to that position over
	 * 700 ms. For densities without a case the offset stays 0, so the logo doesn't move, but the
	 * end callback still fires after 700 ms and reveals the views.
	 */
	private void startBeginnAnimation(){
		
		
		logoTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_logo_text_layout);
		
		float finalPositionY = 0;
		
		int res = getResources().getDisplayMetrics().densityDpi;
		
		
		switch (res) {
       
		case DisplayMetrics.DENSITY_LOW:
        case DisplayMetrics.DENSITY_MEDIUM:
        	finalPositionY = 150;
        	break;
        case DisplayMetrics.DENSITY_TV:
           break;    
        case DisplayMetrics.DENSITY_HIGH:
        	finalPositionY = 240;
            break;
        case DisplayMetrics.DENSITY_XHIGH:
	        finalPositionY = 360;
        	 break;
        case DisplayMetrics.DENSITY_XXHIGH:
	         finalPositionY = 550;
        	 break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            break;
		}

		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.ABSOLUTE, finalPositionY, Animation.ABSOLUTE, 0.0f);
		anim.setDuration(700);
		anim.reset();
		anim.setFillAfter(true);
		logoTextLayout.clearAnimation();
		
		anim.setAnimationListener(new Animation.AnimationListener(){
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				// The rest of the screen is revealed only once the logo has arrived.
				afterBeginnAnimation();
				
			}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
			
			
			
		});

		logoTextLayout.startAnimation(anim);
		
		
	}
	 
	 /**
	  * Shows the form views hidden in onResume. The badge text is the count from
	  * HelperFunctions.getCountHandoverOpen and is shown only when that count is above zero; with
	  * 0 the badge keeps the INVISIBLE state set in onResume.
	  */
	 private void afterBeginnAnimation(){
		 logoTextLayout.setVisibility(View.VISIBLE);
		 testButton.setVisibility(View.VISIBLE);
		 loginButton.setVisibility(View.VISIBLE);
		 editTextLayout.setVisibility(View.VISIBLE);
		 aliasLoginInstallerButton.setVisibility(View.VISIBLE);
		 int installerCount = HelperFunctions.getCountHandoverOpen(this);
			if(installerCount > 0){
				
				installerCountLayout.setVisibility(View.VISIBLE);
				installerCountText.setText(Integer.valueOf(installerCount).toString());
				
			}
		 
		 logoTextLayout.requestLayout();
		 testButton.requestLayout();
		 loginButton.requestLayout();
		 editTextLayout.requestLayout();
	 }
	
	/**
	 * Started by the first touch on the alias field: moves the field and login button up by
	 * per-density pixel offsets over 80 ms and hides the second logo text. The offsets match
	 * afterMainAnimation's margins; for MEDIUM the field goes from margin 210 by -105 to 105, and
	 * the button from 300 by -135 to 165. The logo gets a zero-distance animation, which replaces
	 * its earlier fill-after animation.
	 */
	private void startMainAnimation(){
		
		testButton.setVisibility(View.INVISIBLE);
				
		float finalPositionYEditText = 0;
		float finalPositionYButton = 0;
		
		int res = getResources().getDisplayMetrics().densityDpi;
		
		
		switch (res) {
       
		case DisplayMetrics.DENSITY_LOW:
        case DisplayMetrics.DENSITY_MEDIUM:
        	finalPositionYEditText = -105;
        	finalPositionYButton = -135;
        	break;
        case DisplayMetrics.DENSITY_TV:
           break;    
        case DisplayMetrics.DENSITY_HIGH:
        	finalPositionYEditText = -120;
        	finalPositionYButton = -170;
            break;
        case DisplayMetrics.DENSITY_XHIGH:
        	finalPositionYEditText = -180;
        	finalPositionYButton = -290;
        	 break;
        case DisplayMetrics.DENSITY_XXHIGH:
        	 finalPositionYEditText = -350;
        	 finalPositionYButton = -460;
        	 break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            break;
		}
		
		LogoAnimation(0,0,80); // no moving
		EditTextAnimation(0, finalPositionYEditText, 80);
		LoginButtonAnimation(0, finalPositionYButton, 80);
		
		
		View logoTextTwo = findViewById(R.id.alias_login_screen_logo_text_two);
		logoTextTwo.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * Runs from the edit-text animation's end callback and makes the forward slide permanent by
	 * writing the moved positions as margins, then drops the finished animations. For HIGH the
	 * field gets 340 - 120 = 220 and the button gets 530 - 170 = 360.
	 */
	private void afterMainAnimation(){
			
		
		int res = getResources().getDisplayMetrics().densityDpi;
		
		
		switch (res) {
       
		case DisplayMetrics.DENSITY_LOW:
        case DisplayMetrics.DENSITY_MEDIUM:
        	  RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	  editTextParams.setMargins(0, 105, 0, 0);
        	  editTextLayout.setLayoutParams(editTextParams);
        	  
        	 RelativeLayout.LayoutParams  loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	 loginButtonParams.setMargins(0, 165, 0, 0);
        	 loginButton.setLayoutParams(loginButtonParams);
        	break;
        case DisplayMetrics.DENSITY_TV:
           break;    
        case DisplayMetrics.DENSITY_HIGH:
        	editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	editTextParams.setMargins(0, 220, 0, 0);
        	editTextLayout.setLayoutParams(editTextParams);
        	
        	loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	loginButtonParams.setMargins(0, 360, 0, 0);
        	loginButton.setLayoutParams(loginButtonParams);
            break;
        case DisplayMetrics.DENSITY_XHIGH:
        	editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	editTextParams.setMargins(0, 330, 0, 0);
        	editTextLayout.setLayoutParams(editTextParams);
        	
        	loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	loginButtonParams.setMargins(0, 520, 0, 0);
        	loginButton.setLayoutParams(loginButtonParams);
        	 break;
        case DisplayMetrics.DENSITY_XXHIGH:
        	 editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
        	 editTextParams.setMargins(0, 570, 0, 0);
        	 editTextLayout.setLayoutParams(editTextParams);
        	 
        	 loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        	 loginButtonParams.setMargins(0, 790, 0, 0);
        	 loginButton.setLayoutParams(loginButtonParams);
        	 break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            break;
		}
		
		editTextLayout.requestLayout();
		editTextLayout.clearAnimation();
		loginButton.requestLayout();
		loginButton.clearAnimation();
		  

	}

	/**
	 * Translates the logo vertically by absolute pixels with fill-after, so it stays at
	 * finalPositionY once done; both callers pass 0 to 0, which holds it in place.
	 */
	private void LogoAnimation(float startPositionY ,float finalPositionY , long time){

		logoTextLayout =(LinearLayout) findViewById(R.id.alias_login_screen_logo_text_layout);
		
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.ABSOLUTE, startPositionY, Animation.ABSOLUTE, finalPositionY);
		anim.setDuration(time);
		anim.reset();
		anim.setFillAfter(true);
		logoTextLayout.clearAnimation();
		
		anim.setAnimationListener(new Animation.AnimationListener(){
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationStart(Animation animation) {
			}	
		});
		logoTextLayout.startAnimation(anim);
		
	}
	
	/**
	 * Vertical pixel translation of the alias field. Fill-after is not set, so the field returns
	 * to its layout position when the animation ends, and the end callback must move it there by
	 * margins. Of the three animations, only this one does work in its end callback, so it decides
	 * which follow-up runs.
	 */
	private void EditTextAnimation(float startPositionY ,float finalPositionY , long time){
		
		editTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_edittext_layout);
		
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.ABSOLUTE, startPositionY, Animation.ABSOLUTE, finalPositionY);
		anim.setDuration(time);
		anim.reset();
		anim.setFillBefore(true);
		editTextLayout.clearAnimation();
		
		anim.setAnimationListener(new Animation.AnimationListener(){
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// keboardDown is set just before startMainAnimationBackword is called, so here it
				// marks the backward slide; it is cleared so the next forward slide takes the
				// other branch.
				if(keboardDown){
					afterMainAnimationBackword();
					keboardDown = false;
				}
				else{
					afterMainAnimation();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationStart(Animation animation) {		
			}
		});
		editTextLayout.startAnimation(anim);
		
	}
	
	/**
	 * The same translation for the login button, with no end work; its final margins are set by
	 * the edit-text callback, which relies on both animations being given the same duration.
	 */
	private void LoginButtonAnimation(float startPositionY ,float finalPositionY , long time){

		loginButton = (Button) findViewById(R.id.login_button);
		
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.ABSOLUTE, startPositionY, Animation.ABSOLUTE, finalPositionY);
		anim.setDuration(time);
		anim.reset();
		anim.setFillBefore(true);
		loginButton.clearAnimation();
		
		anim.setAnimationListener(new Animation.AnimationListener(){
			
			@Override
			public void onAnimationEnd(Animation arg0) {	
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		loginButton.startAnimation(anim);
		
	}
	
	/**
	 * Mirror of startMainAnimation with positive offsets over 150 ms, called by the layout
	 * listener when the keyboard closes. For example, for XHIGH the field moves from 330 by 180
	 * back to 510, and the button from 520 by 290 back to 810. It also shows the second logo text
	 * again.
	 */
	private void startMainAnimationBackword(){
				
		float finalPositionYEditText = 0;
		float finalPositionYButton = 0;
		
		int res = getResources().getDisplayMetrics().densityDpi;
		
		
		switch (res) {
       
		case DisplayMetrics.DENSITY_LOW:
        case DisplayMetrics.DENSITY_MEDIUM:
        	finalPositionYEditText = 105;
        	finalPositionYButton = 135;
        	break;
        case DisplayMetrics.DENSITY_TV:
           break;    
        case DisplayMetrics.DENSITY_HIGH:
        	finalPositionYEditText = 120;
        	finalPositionYButton = 170;
           break;
        case DisplayMetrics.DENSITY_XHIGH:
        	finalPositionYEditText = 180;
        	finalPositionYButton = 290;
        	 break;
        case DisplayMetrics.DENSITY_XXHIGH:
        	finalPositionYEditText = 350;
        	 finalPositionYButton = 460;
        	 break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            break;
		}
		
		LogoAnimation(0,0,150);// no moving
		EditTextAnimation(0, finalPositionYEditText, 150);
		LoginButtonAnimation(0, finalPositionYButton, 150);
		
		View logoTextTwo = findViewById(R.id.alias_login_screen_logo_text_two);
		logoTextTwo.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Restores the starting margins used in onResume (without the BELOW rule), shows the test
	 * button and clears all animations. Resetting the three flags arms the touch listener for
	 * another upward slide.
	 */
	private void afterMainAnimationBackword(){
			
		testButton.setVisibility(View.VISIBLE);
		//SET VIEWS TO DEFAULT
		
		int res = getResources().getDisplayMetrics().densityDpi;
		
		
		switch (res) {
     
		case DisplayMetrics.DENSITY_LOW:
      case DisplayMetrics.DENSITY_MEDIUM:
    	  RelativeLayout.LayoutParams logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
    	  logoTextParams.setMargins(0, 20, 0, 0);
    	  logoTextLayout.setLayoutParams(logoTextParams);
    		
    	  RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
    	  editTextParams.setMargins(0, 210, 0, 0);
    	  editTextLayout.setLayoutParams(editTextParams);
    		
    	  RelativeLayout.LayoutParams loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
    	  loginButtonParams.setMargins(0, 300, 0, 0);
    	  loginButton.setLayoutParams(loginButtonParams);
      	break;
      case DisplayMetrics.DENSITY_TV:
         break;    
      case DisplayMetrics.DENSITY_HIGH:
    	  logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
    	  logoTextParams.setMargins(0, 55, 0, 0);
    	  logoTextLayout.setLayoutParams(logoTextParams);
        	
    	  editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
    	  editTextParams.setMargins(0, 340, 0, 0);
    	  editTextLayout.setLayoutParams(editTextParams);
        	
    	  loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
    	  loginButtonParams.setMargins(0, 530, 0, 0);
    	  loginButton.setLayoutParams(loginButtonParams);
          break;
      case DisplayMetrics.DENSITY_XHIGH:
    	  logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
          logoTextParams.setMargins(0, 100, 0, 0);
          logoTextLayout.setLayoutParams(logoTextParams);
          	
          editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
          editTextParams.setMargins(0, 510, 0, 0);
          editTextLayout.setLayoutParams(editTextParams);
          	
          loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
          loginButtonParams.setMargins(0, 810, 0, 0);
          loginButton.setLayoutParams(loginButtonParams);
      	 break;
      case DisplayMetrics.DENSITY_XXHIGH:
    	   logoTextParams = (RelativeLayout.LayoutParams) logoTextLayout.getLayoutParams();
    	   logoTextParams.setMargins(0, 150, 0, 0);
    	   logoTextLayout.setLayoutParams(logoTextParams);
    	 
    	   editTextParams = (RelativeLayout.LayoutParams) editTextLayout.getLayoutParams();
    	   editTextParams.setMargins(0, 920, 0, 0);
    	   editTextLayout.setLayoutParams(editTextParams);
    	 
    	   loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
    	   loginButtonParams.setMargins(0, 1250, 0, 0);
    	   loginButton.setLayoutParams(loginButtonParams);
      	 break;
      case DisplayMetrics.DENSITY_XXXHIGH:
          break;
		}
		logoTextLayout.requestLayout();
		logoTextLayout.clearAnimation();
		editTextLayout.requestLayout();
		editTextLayout.clearAnimation();
		testButton.requestLayout();
		testButton.clearAnimation();
		loginButton.requestLayout();
		loginButton.clearAnimation();
		
		keboardDown = false;
    	keboardUp = false;
    	oneAnimation = false;

	}
	
	/**
	 * Dispatches clicks by view id.
	 */
	public void ButtonOnClick(View v) {
		  switch (v.getId()){
		  case R.id.login_button:
			  // An empty field does nothing; a field of only spaces still passes this check and
			  // becomes an empty alias once spaces are stripped in startBroadcastProcess.
			  if(!TextUtils.isEmpty(ETalias.getText().toString())){
				  startBroadcastProcess();
			  }
			  break;
		  case R.id.test_button :
			  // Switches the shared settings into simulation mode before opening the main screen;
			  // finish is not called, so this screen stays on the back stack.
			  settings.isSimulationMode = true;
			  Intent netIntent = new Intent(getApplicationContext(), MainScreen.class);
			  netIntent.putExtra("activityName", AliasLoginScreen.class.getSimpleName());
			  startActivity(netIntent);
			  overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			  
			  break;
		  case R.id.alias_login_installer_button:
			  
			  // Refreshes the badge before deciding where to go.
			  int installerCount = HelperFunctions.getCountHandoverOpen(this);
			  if(installerCount > 0){
				  
				  installerCountLayout.setVisibility(View.VISIBLE);
				  installerCountText.setText(Integer.valueOf(installerCount).toString());
				  
			  }
			  
			  boolean myWelveraUserValid = false;
			  // A saved installer id and a saved installer username, both non-empty, count as a
			  // valid account.
			  if((pref.getString("my_welvera_installer_id", "").length() > 0 ) && (pref.getString("my_welvera_installer_username", "").length() > 0)){
				  myWelveraUserValid = true;
			  }
			  
			  // Open handovers or a saved account go straight to the handover screen; otherwise
			  // the installer must authenticate first. Both paths finish this screen.
			  if((installerCount > 0 ) || (myWelveraUserValid)){
				  
				  startActivity(new Intent(getApplicationContext(), HandoverScreen.class));
				  overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				  finish();
				  
			  }else{
				  
				  startActivity(new Intent(getApplicationContext(), AuthentificateToMyWelveraInstallerScreen.class));
				  overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				  finish();
				  
			  }
			  break;
		  case R.id.alias_login_screen_photoaparat :
			  launchQRScanner();
			  break;
		  }
	}
	
	/**
	 * Runs the connection-path lookup on a new thread. Element 1 of the result is checked first:
	 * "initialized" saves the alias and opens the username/password screen, and "uninitialized"
	 * shows a toast. Only when neither matches does element 0 equal to "internet" lead to the same
	 * save and navigation. A null result or any other combination does nothing, and exceptions are
	 * printed and swallowed.
	 */
	private void startBroadcastProcess() {

		Runnable connectionTask = new Runnable() {
			@Override
			public void run() {

				try {
					
					final String  uid=ETalias.getText().toString().replace(" ", ""); //send request to alias without spaces
					
					String connectionPath[] = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(
												getApplicationContext(), uid , "", "koala", 
												".relay-host.example");
					if(connectionPath != null){
						if(connectionPath[1].equalsIgnoreCase("initialized")){
							// Saving and navigation are posted to the handler so they run on the
							// UI thread.
							handler.post(new Runnable() {
								 public void run() {
								
									//SAVE ALIAS FOR AUTOLOGIN
									 SharedPreferences.Editor editor = pref.edit();
								      // The saved alias and the "mac" extra are the space-stripped
								      // value, so the field shows it without spaces on the next
								      // resume.
								      editor.putString("Alias", uid);
						       		  // commit writes synchronously, so the alias is stored before
						       		  // this screen finishes.
						       		  editor.commit();
						       		  
									Intent newIntent = new Intent(AliasLoginScreen.this, UsernameAndPasswordLoginScreen.class);
														 newIntent.putExtra("mac", uid);
														 startActivity(newIntent);
														 overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
													 	 finish();
								 }   
							   });
						}else if (connectionPath[1].equalsIgnoreCase("uninitialized")){
							// The toast is posted for the same reason, since it has to be shown
							// from the UI thread.
							handler.post(new Runnable() {
								 public void run() {
										 Toast.makeText(getApplicationContext(), "box is uninitialized", Toast.LENGTH_LONG).show();
								 }   
							  });
						}else if (connectionPath[0].equalsIgnoreCase("internet")){
							
							//SAVE ALIAS FOR AUTOLOGIN
							 SharedPreferences.Editor editor = pref.edit();
						     // Unlike the branch above, this save and the activity start run
						     // directly on the worker thread.
						     editor.putString("Alias", uid);
						     editor.commit();
						     
						        Intent newIntent = new Intent(AliasLoginScreen.this, UsernameAndPasswordLoginScreen.class);
						     	newIntent.putExtra("mac", uid);
						     	startActivity(newIntent);
						     	overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
							 	finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread myThread = new Thread(connectionTask);
		myThread.start();
		
	}
	
	/**
	 * The scanner's result comes back to onActivityResult under BARCODE_SCANNER_CALL.
	 */
	public void launchQRScanner() {
			Intent intent = new Intent(getApplicationContext(), BarcodeViewActivity.class);	
			startActivityForResult(intent, BARCODE_SCANNER_CALL);
	}
	  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// resultCode is not checked; only a null data intent stops the flow.
			if (requestCode == BARCODE_SCANNER_CALL) {

				String uid="";
				if (data != null) {
					scanBarcode = false;
					Bundle b = data.getExtras();
					 // Missing extras make b null, and the resulting exception is caught below, so
					 // nothing is saved. A missing "uid" key yields "", which is still saved and
					 // sent, because no emptiness check is made here as it is for the login
					 // button.
					 uid = b.getString("uid", "");
				} else {
					return;
				}

				// save uid in preference and goto next screen
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("Alias", uid);
				editor.commit();
				
				// The field is looked up again before the scanned alias is shown, and then the
				// same lookup as the login button runs.
				ETalias = (EditText) findViewById(R.id.ETalias);
				ETalias.setText(uid);
				
				startBroadcastProcess();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	  
}
