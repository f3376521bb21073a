/*
 * Lets the user replace one of three alarm codes by entering the old code, a new code and the new
 * code again, then sends the change request and waits for the result. onCreate reads the code type
 * from the launching intent, sets up the screen and registers a websocket broadcast receiver.
 * ButtonOnClick validates the three fields, covers the screen with a progress overlay and asks
 * APICoreCommunication to update the first alarm node it finds. The result comes back later as a
 * warning through the receiver, which reports success or the error reason on the overlay and then
 * either closes the activity or removes the overlay. The overlay fields (screen, progressView,
 * dialogText) are set only by a valid save, and the receiver reuses them.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * The activity must be started with an int extra "alarm_code_type" of 1, 2 or 3; the value picks
 * the title, the type parameter sent to the node and which stored code is updated on success.
 */
public class  ChangeAlarmCodesSetNewCodeScreen extends AppCompatActivity{

	/**
	 * Holds the code type from the intent; 0 means none was given, and onCreate then closes the
	 * screen at once.
	 */
	int alarmCodeType = 0;

    /**
     * Progress overlay inflated on the first valid save and added to screen; a non-null value with
     * a parent is how the receiver tells that a request is pending.
     */
    View progressView;
    /**
     * Created in onCreate, so its delayed runnables run on the UI thread and can touch views and
     * call finish().
     */
    Handler guiHandler;
    /**
     * Root layout that the progress overlay is added to and removed from; it stays null until
     * ButtonOnClick passes validation.
     */
    RelativeLayout screen;
    Button saveButton;
    /**
     * Message text inside the overlay; the receiver looks it up again by id and overwrites it with
     * the result message.
     */
    TextView dialogText;
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.change_alarm_code_set_new_code_screen);
        // A missing extra falls back to 0, which is handled below by finishing the activity.
        alarmCodeType = getIntent().getExtras().getInt("alarm_code_type", 0);
        guiHandler = new Handler();
        // All view setup runs only for a nonzero type; any other value skips it and closes the
        // screen.
        if (alarmCodeType != 0) {
            saveButton = (Button) findViewById(R.id.save_button);
            final ActionBar ref = getSupportActionBar();
            if (ref != null) {
                ref.setDisplayHomeAsUpEnabled(true);
                ref.setHomeButtonEnabled(true);
                ref.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                ref.setTitle(getString(R.string.CHANGE_ALARM_CODE_SELECT_CODE_TYPE_TITLE));
            }

            // Type 1 selects the installer code title, 2 the master code title and 3 the video
            // code title; any other nonzero value keeps the layout's default title.
            if (alarmCodeType == 1) {
                final TextView titelText = (TextView) findViewById(R.id.text_titel);
                titelText.setText(getString(R.string.CHANGE_ALARM_CODE_TYPE_INSTALLER_CODE_NAME));
            } else if (alarmCodeType == 2) {
                final TextView titelText = (TextView) findViewById(R.id.text_titel);
                titelText.setText(getString(R.string.CHANGE_ALARM_CODE_TYPE_MASTER_CODE_NAME));
            } else if (alarmCodeType == 3) {
                final TextView titelText = (TextView) findViewById(R.id.text_titel);
                titelText.setText(getString(R.string.CHANGE_ALARM_CODE_TYPE_VIDEO_CODE_NAME));
            }

            final EditText oldCodeEditText = (EditText) findViewById(R.id.old_code_text);
            final LinearLayout oldCodeEditTextUnderline = (LinearLayout) findViewById(R.id.old_code_text_underline);
            // Each of the three fields gets the same watcher: the underline turns blue once the
            // text has at least 4 characters and gray below that. The upper limit of 7 is not
            // checked here, so an 8-character entry shows blue but is still rejected by
            // ButtonOnClick.
            oldCodeEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the field itself rather than the Editable argument; both hold the same
                    // text here.
                    if (oldCodeEditText.getText().length() >= 4) {
                        oldCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    } else {
                        oldCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
            final EditText newCodeEditText = (EditText) findViewById(R.id.new_code_text);
            final LinearLayout newCodeEditTextUnderline = (LinearLayout) findViewById(R.id.new_code_text_underline);
            newCodeEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (newCodeEditText.getText().length() >= 4) {
                        newCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    } else {
                        newCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
            final EditText newCodeRepeatEditText = (EditText) findViewById(R.id.new_code_repeat_text);
            final LinearLayout newCodeRepeatEditTextUnderline = (LinearLayout) findViewById(R.id.new_code_repeat_text_underline);
            newCodeRepeatEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (newCodeRepeatEditText.getText().length() >= 4) {
                        newCodeRepeatEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    } else {
                        newCodeRepeatEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });

        } else {
            // Closes the screen when no usable code type was passed; the receiver below is still
            // registered so onDestroy always has a matching registration to remove.
            finish();
        }

        // Registered for every launch, including the finishing one, because onDestroy unregisters
        // it unconditionally and unregistering a receiver that was never registered throws.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

	}

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no websocket warning is delivered to an activity
        // that is being torn down.
        unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
        }
        // Every menu item is reported as handled, not only the home button.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen with the same right-sliding animation as the home button
            // instead of the default transition.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler for the save button, bound by name from the layout. It first requires the new
     * code and its repeat to match, then requires all three fields to be 4 to 7 characters long,
     * and only then shows the overlay and sends the request.
     */
    public void ButtonOnClick(View v) {
        if (v.getId() == R.id.save_button) {
            EditText newCodeText = (EditText) findViewById(R.id.new_code_text);
            EditText newCodeRepeatTetx = (EditText) findViewById(R.id.new_code_repeat_text);
            // The match check runs before the length check, so "1234" and "12345" report a
            // mismatch, not a length error.
            if (TextUtils.equals(newCodeText.getText().toString(), newCodeRepeatTetx.getText().toString()) == false) {
                Toast informationToast = Toast.makeText(getApplicationContext(), getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_CODE_AND_CODE_REPEAT_NOT_EQUAL_ERROR), Toast.LENGTH_LONG);
                informationToast.show();
                return;
            } else {
               // Each field length must be in the range 4 to 7 inclusive: "1234" and "1234567"
               // pass, while "123" or "12345678" in any field fall through to the length error
               // toast.
               if ( (((EditText) findViewById(R.id.old_code_text)).getText().toString().length() <= 7 && ((EditText) findViewById(R.id.old_code_text)).getText().toString().length() >= 4) && (((EditText) findViewById(R.id.new_code_text)).getText().toString().length() <= 7 && ((EditText) findViewById(R.id.new_code_text)).getText().toString().length() >= 4) && (((EditText) findViewById(R.id.new_code_repeat_text)).getText().toString().length() <= 7 && ((EditText) findViewById(R.id.new_code_repeat_text)).getText().toString().length() >= 4) ) {
                   //Changing code it is ok
                   screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                   LayoutInflater inflater = (LayoutInflater) getBaseContext()
                           .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   // The overlay is created anew on each valid save and added over the form;
                   // setClickable(true) makes it take the taps so the form beneath cannot be used
                   // while a request is pending.
                   progressView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
                   progressView.setClickable(true);
                   dialogText = (TextView) progressView.findViewById(R.id.dialog_text);
                   dialogText.setText(R.string.PASSCODE_SPINNER_CHECKING);
                   screen.addView(progressView);
                   Node alarmNodeWithError = null;
                   // Picks the first locally known node whose profile is 5008 as the target of the
                   // code change; later matches are ignored.
                   for (Node cNode: APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes()) {
                       if (cNode.getProfile() == 5008) {
                           // Works on a deep copy so that decoding the name for the request does
                           // not alter the cached node held by APILocalData.
                           alarmNodeWithError = cNode.getDeepValueCopy();
                           alarmNodeWithError.setName(Functions.decodeUTF(alarmNodeWithError.getName()));
                           break;
                       }
                   }
                   // The request string carries the old code, the new code and a type number: code
                   // type 1 sends type=2, code type 2 sends type=1 and code type 3 sends type=3.
                   // For example, old "1234" and new "5678" with code type 2 give
                   // "passcode=1234&new_passcode=5678&type=1".
                   if (alarmNodeWithError != null && alarmCodeType == 1) {
                       String updateExtraParameters = "passcode=" + ((EditText) findViewById(R.id.old_code_text)).getText().toString() + "&new_passcode=" + ((EditText) findViewById(R.id.new_code_text)).getText().toString() +  "&type=2";
                       // The call's return value is not used; the outcome arrives later as a
                       // websocket warning handled by the receiver, and the simulation flag from
                       // the settings is passed through.
                       APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmNodeWithError, WelveraSettings.getSettingsRef().isSimulationMode, updateExtraParameters);
                   } else if (alarmNodeWithError != null && alarmCodeType == 2) {
                       String updateExtraParameters = "passcode=" + ((EditText) findViewById(R.id.old_code_text)).getText().toString() + "&new_passcode=" + ((EditText) findViewById(R.id.new_code_text)).getText().toString() +  "&type=1";
                       APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmNodeWithError, WelveraSettings.getSettingsRef().isSimulationMode, updateExtraParameters);
                   } else if (alarmNodeWithError != null && alarmCodeType == 3) {
                       String updateExtraParameters = "passcode=" + ((EditText) findViewById(R.id.old_code_text)).getText().toString() + "&new_passcode=" + ((EditText) findViewById(R.id.new_code_text)).getText().toString() +  "&type=3";
                       APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmNodeWithError, WelveraSettings.getSettingsRef().isSimulationMode, updateExtraParameters);
                   } else {
                       // Without a matching node, or with a type other than 1 to 3, the screen
                       // closes right after the overlay was added and no request is sent.
                       finish();
                   }
               } else {
                   // Reached when the two new codes match but at least one of the three fields is
                   // shorter than 4 or longer than 7 characters.
                   Toast informationToast = Toast.makeText(getApplicationContext(), getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_LESS_CHARECTERS_ERROR), Toast.LENGTH_LONG);
                   informationToast.show();
               }
            }
        }
    }

    /**
     * Handles websocket notifications while the activity is alive. Only payload messages that
     * getWebsocketMessageType reports as type 2 are parsed into a Warning, whose code selects the
     * branch: 505 or 506 for success, 507 or 508 for a failure with a reason, and 205 for another
     * overlay message. Any other code is ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading the intent, parsing the payload or updating views is
            // printed and dropped, so one bad message does not crash the activity.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // message type 2 is a warning
                        if (APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) {
                            Warning warningObjectReference = new JSONObjectBuilder().createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // 505 and 506 mean the code was changed
                            if ((warningObjectReference.getCode() == 505 || warningObjectReference.getCode() == 506) && progressView != null && progressView.getParent() != null) {
                                User loggedInUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
                                // Local copies of the new code are updated only when the logged in
                                // user's rights match the code type: type 1 needs local admin with
                                // installer rights or role 1, types 2 and 3 need role 2 or 3.
                                // Without a match nothing is stored, but success is still shown
                                // and the screen still closes.
                                if (alarmCodeType == 1 &&  (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) || loggedInUser.getRole() == 1)) {
                                    // The session code is replaced only if one is already held; an
                                    // empty session value stays empty, so the new code is not
                                    // cached where none was before.
                                    if (TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession) == false) {
                                        WelveraSettings.getSettingsRef().masterCodeForOneSession = ((EditText) findViewById(R.id.new_code_text)).getText().toString();
                                    }
                                    SharedPreferences localPreferencesMemory = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
                                    // Likewise the stored "master_code" is rewritten only if the
                                    // key already exists, and commit() writes it synchronously
                                    // before the screen closes.
                                    if (localPreferencesMemory.contains("master_code")) {
                                        SharedPreferences.Editor editor = localPreferencesMemory.edit();
                                        editor.putString("master_code", ((EditText) findViewById(R.id.new_code_text)).getText().toString());
                                        editor.commit();
                                    }
                                } else if (alarmCodeType == 2 && (loggedInUser.getRole() == 2 || loggedInUser.getRole() == 3)) {
                                    if (TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession) == false) {
                                        WelveraSettings.getSettingsRef().masterCodeForOneSession = ((EditText) findViewById(R.id.new_code_text)).getText().toString();
                                    }
                                    SharedPreferences localPreferencesMemory = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
                                    if (localPreferencesMemory.contains("master_code")) {
                                        SharedPreferences.Editor editor = localPreferencesMemory.edit();
                                        editor.putString("master_code", ((EditText) findViewById(R.id.new_code_text)).getText().toString());
                                        editor.commit();
                                    }
                                } else if (alarmCodeType == 3 && (loggedInUser.getRole() == 2 || loggedInUser.getRole() == 3)) {
                                    // Code type 3 updates the session video code and the
                                    // "video_code" preference instead, each only if it already
                                    // holds a value.
                                    if (TextUtils.isEmpty(WelveraSettings.getSettingsRef().videoCodeForOneSession) == false) {
                                        WelveraSettings.getSettingsRef().videoCodeForOneSession = ((EditText) findViewById(R.id.new_code_text)).getText().toString();
                                    }
                                    SharedPreferences localPreferencesMemory = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
                                    if (localPreferencesMemory.contains("video_code")) {
                                        SharedPreferences.Editor editor = localPreferencesMemory.edit();
                                        editor.putString("video_code", ((EditText) findViewById(R.id.new_code_text)).getText().toString());
                                        editor.commit();
                                    }
                                }
                                // The id is looked up in the activity's views, where it is found
                                // because the overlay was added to screen.
                                dialogText = (TextView) findViewById(R.id.dialog_text);
                                dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_CHANGED);
                                // The success message stays visible for 2000 ms before the screen
                                // closes with the right-sliding animation.
                                guiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Close current Activity and show that is all ok
                                        finish();
                                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                                    }
                                }, 2000L);
                            } else if (warningObjectReference.getCode() == 507) {
                                ((EditText) findViewById(R.id.old_code_text)).setText("");
                                ((EditText) findViewById(R.id.new_code_text)).setText("");
                                ((EditText) findViewById(R.id.new_code_repeat_text)).setText("");
                                // Code 507 clears all three fields and maps the reason to a
                                // message, which is then shown for 2000 ms before the overlay is
                                // removed so the form can be used again. Here "wrong_code" shows
                                // the video code message. A reason outside these five leaves the
                                // overlay and its text as they were.
                                if (TextUtils.equals(warningObjectReference.getReason(), "unknown")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Removing the overlay returns the form to use;
                                            // requestLayout makes the root lay itself out again
                                            // without it.
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);

                                } else if (TextUtils.equals(warningObjectReference.getReason(), "code_already_in_use")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_ALREADY_USED_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else if (TextUtils.equals(warningObjectReference.getReason(), "wrong_code")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_VIDEOCODE_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else if (TextUtils.equals(warningObjectReference.getReason(), "permission_denied")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_NOT_ALLOW_CHANGE_CODE_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else if (TextUtils.equals(warningObjectReference.getReason(), "bad_size")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_BAD_SIZE_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                }
                            } else if (warningObjectReference.getCode() == 508) {
                                ((EditText) findViewById(R.id.old_code_text)).setText("");
                                ((EditText) findViewById(R.id.new_code_text)).setText("");
                                ((EditText) findViewById(R.id.new_code_repeat_text)).setText("");
                                // Code 508 handles the same five reasons as 507, except that
                                // "wrong_code" shows the passcode message, and any other reason
                                // falls back to the unknown error message, so the overlay is
                                // always removed after 2000 ms.
                                if (TextUtils.equals(warningObjectReference.getReason(), "unknown")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);

                                } else if (TextUtils.equals(warningObjectReference.getReason(), "code_already_in_use")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_ALREADY_USED_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else if (TextUtils.equals(warningObjectReference.getReason(), "wrong_code")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_PASSCODE_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else if (TextUtils.equals(warningObjectReference.getReason(), "permission_denied")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_NOT_ALLOW_CHANGE_CODE_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else if (TextUtils.equals(warningObjectReference.getReason(), "bad_size")) {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_BAD_SIZE_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                } else {
                                    // Fallback for a 508 with an unlisted reason, shown the same
                                    // way as "unknown".
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            screen.removeView(progressView);
                                            screen.requestLayout();
                                        }
                                    }, 2000L);
                                }
                            } else if (warningObjectReference.getCode() == 205) {
                                dialogText = (TextView) findViewById(R.id.dialog_text);
                                // Code 205 leaves the fields as they are and shows its message for
                                // 2000 ms before removing the overlay.
                                dialogText.setText(R.string.PASSCODE_INFO_AP_LOCKED);
                                guiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        screen.removeView(progressView);
                                        screen.requestLayout();
                                    }
                                }, 2000L);
                            }
                        }
                    }
                }
            } catch (Exception exceptionReference) {
                // The exception is only logged; the overlay and fields keep whatever state they
                // had when it was thrown.
                exceptionReference.printStackTrace();
            }
        }
    };
}
