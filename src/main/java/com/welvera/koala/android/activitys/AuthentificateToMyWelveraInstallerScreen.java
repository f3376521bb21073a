/*
 * Lets an installer sign in with a myWelvera username and password, then checks terms-of-use
 * acceptance and the installer role before opening the box connection screen. A tap on the login
 * button adds a progress overlay to the main layout and starts a background thread that calls the
 * login helper. On status 200 with both a token and an installer id, a second thread fetches the
 * user data and may store the credentials in the "MyPrefsFile" preferences. Background threads
 * post every UI change through guiHandler, and error paths show a message for 2000 ms before
 * removing the overlay.
 */
package com.welvera.koala.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.security.MessageDigest;
import java.util.ArrayList;

public class AuthentificateToMyWelveraInstallerScreen extends AppCompatActivity{

    /**
     * Main layout that the progress overlay is added to and removed from; it is set only once a
     * login starts.
     */
    RelativeLayout screen;
    /**
     * Handler created on the UI thread in onCreate, so both background threads use it to run their
     * view updates on that thread.
     */
    Handler guiHandler;
    /**
     * Message view inside the progress overlay; error and success paths look it up again before
     * changing its text.
     */
    TextView dialogText;
    /**
     * Progress overlay inflated for each login attempt; every end state except the success path
     * removes it from screen.
     */
    View dialogView;
    EditText userNameEditText;
    EditText passwordEditText;
    /**
     * Private "MyPrefsFile" preferences; the installer role, username, id and password hash are
     * written here only after a successful role check.
     */
    SharedPreferences pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentificate_to_my_welvera_installer_screen);

        // Username and password fields, read on the background thread when a login runs; most
        // failure paths clear only the password.
        userNameEditText = (EditText)findViewById(R.id.ETalias_username);
        passwordEditText = (EditText)findViewById(R.id.ETalias_password);

        userNameEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus ) {
                // Clears the placeholder text once the field gains focus, so the hint does not
                // show behind what the user types.
                if( hasFocus )
                    userNameEditText.setHint("");
            }
        } );

        passwordEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus ) {
                if( hasFocus )
                    passwordEditText.setHint("");
            }
        } );

        guiHandler = new Handler();
        // Opened here because startGetMyWelveraData calls pref.edit() on its background thread and
        // needs this object in place.
        pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        ActionBar supportActionBar = getSupportActionBar();

        // The bar may be absent depending on the theme, so its back arrow, color and title are
        // only set when it exists.
        if ( supportActionBar != null ) {

            supportActionBar.setDisplayHomeAsUpEnabled( true );
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setBackgroundDrawable( new ColorDrawable(getResources().getColor( R.color.actionbar_background_gray_color) ) );
            supportActionBar.setTitle(getString(R.string.INSTALLER_LOGIN_TITLE));
        }

        // Keeps the soft keyboard closed when the screen first opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Drops every pending post, including the 2000 ms delayed ones, so they do not run against
        // views of a destroyed screen.
        guiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home (the up arrow) starts AliasLoginScreen with a slide from the left and finishes this
        // screen; true is returned for every item, including other ids.
        int itemID = item.getItemId();
        if (itemID==android.R.id.home) {
            Intent intent = new Intent(AuthentificateToMyWelveraInstallerScreen.this, AliasLoginScreen.class);
            startActivity(intent);
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens AliasLoginScreen explicitly and finishes this screen rather than
        // popping the back stack. Other keys are passed on to the default handling.
        if (( keyCode == KeyEvent.KEYCODE_BACK )) {

            Intent intent = new Intent(AuthentificateToMyWelveraInstallerScreen.this, AliasLoginScreen.class);
            startActivity(intent);
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches taps by view id: the login button starts authentication, and the forgot-password
     * text opens PasswordForgotScreen with UsernameAndPasswordLoginScreen's simple name as
     * "activityName". Other ids do nothing.
     */
    public void ButtonOnClick( View v ) {
        switch( v.getId() ) {
            case R.id.login_button:
                startAuthentificationProcess();
                break;
            case R.id.password_forgot_text:
                Intent intent = new Intent( getApplicationContext(), PasswordForgotScreen.class);
                intent.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                break;
        }
    }

    /**
     * Shows a progress overlay and runs the myWelvera login in the background. It branches on the
     * returned status code and, on success, continues with startGetMyWelveraData.
     */
    private void startAuthentificationProcess() {

        screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);

        // The overlay is made clickable so it consumes taps and the fields and buttons under it
        // cannot be used while a request runs.
        dialogView = ((LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
        dialogView.setClickable(true);
        dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
        dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_CHECKING);
        screen.addView(dialogView);

        Runnable loginRunnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // Both values are trimmed, so leading or trailing spaces typed in the fields
                    // are not sent to the server.
                    String userName = userNameEditText.getText().toString().trim();
                    String password = passwordEditText.getText().toString().trim();
                    // Stays 0 when no "code" entry is in the response; 0 matches none of the known
                    // codes and falls to the generic error branch.
                    int errorCode=0;

                    ArrayList<String> list = HelperFunctions.authentificationOnMyWelvera(password, userName, false);

                    if ( list != null ) {

                        // "code=" is 5 characters, so substring(5) turns an entry like "code=200"
                        // into "200" before it is converted to an int.
                        for (String string : list) {
                            if ( string.contains("code") ) {
                                errorCode = Functions.stringToIntReturnInt(string.substring(5, string.length()));
                            }
                        }

                        // Only 200 goes on to the data request, and only when both token and
                        // installer id were found; 400 and 401 each get their own handling below.
                        if ( errorCode == 200 ) {

                            String token="";
                            String userID="";

                            for (String string : list) {

                                // "my_welvera_token=" is 17 characters and "my_welvera_installer_id="
                                // is 24, so each substring keeps only the value after the "=".
                                if ( string.contains("my_welvera_token") )
                                    token = string.substring(17, string.length());
                                else if ( string.contains("my_welvera_installer_id") )
                                    userID = string.substring(24, string.length());
                            }

                            // An empty token or installer id counts as a failed login: the error
                            // text is shown and the overlay goes after 2000 ms, while the password
                            // field keeps its content.
                            if ( userID.length()>0 && token.length() > 0 ){

                                startGetMyWelveraData(userID, token, userName, password );
                            }
                            else {

                                guiHandler.post( new Runnable(){
                                    public void run(){
                                        dialogText = (TextView) findViewById(R.id.dialog_text);
                                        dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                                    }
                                });

                                guiHandler.postDelayed(new Runnable(){
                                    public void run() {
                                        screen.removeView(dialogView);
                                        screen.requestLayout();
                                    }
                                }, 2000);
                            }
                        }
                        else if ( errorCode == 400 ) {

                            guiHandler.post( new Runnable(){
                                public void run(){
                                    screen.removeView(dialogView);
                                    screen.requestLayout();
                                    passwordEditText.setText("");
                                    Intent intent = new Intent( getApplicationContext(), AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen.class);
                                    intent.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                                }
                            });
                        }
                        else if ( errorCode == 401 ) {

                            guiHandler.post(new Runnable() {
                                public void run() {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.INSTALLER_LOGIN_AUTHENTIFICATION_ERROR);
                                }
                            });

                            guiHandler.postDelayed(new Runnable() {
                                public void run() {
                                    screen.removeView(dialogView);
                                    screen.requestLayout();
                                    passwordEditText.setText("");
                                }
                            }, 2000);
                        }
                        else {

                            guiHandler.post(new Runnable() {
                                public void run() {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                                }
                            });

                            guiHandler.postDelayed(new Runnable() {
                                public void run() {
                                    screen.removeView(dialogView);
                                    screen.requestLayout();
                                    passwordEditText.setText("");
                                }
                            }, 2000);
                        }
                    }
                    else {

                        guiHandler.post( new Runnable(){
                            public void run(){
                                dialogText = (TextView) findViewById(R.id.dialog_text);
                                dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                            }
                        });

                        guiHandler.postDelayed(new Runnable(){
                            public void run() {
                                screen.removeView(dialogView);
                                screen.requestLayout();
                                passwordEditText.setText("");
                            }
                        }, 2000);
                    }
                }
                catch(Exception ex) {

                    guiHandler.post( new Runnable(){
                        public void run(){
                            dialogText = (TextView) findViewById(R.id.dialog_text);
                            dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                        }
                    });

                    guiHandler.postDelayed(new Runnable(){
                        public void run() {
                            screen.removeView(dialogView);
                            screen.requestLayout();
                            passwordEditText.setText("");
                        }
                    }, 2000);
                }
            }
        };

        // The request runs on a new thread so the network call does not block the UI thread; all
        // view changes above go back through guiHandler.
        Thread loginThread = new Thread(loginRunnable);
        loginThread.start();
    }

    /**
     * Fetches the user's myWelvera data, checks terms-of-use acceptance and the installer role, and
     * then stores the credentials. After the success message it opens the box connection screen.
     */
    private void startGetMyWelveraData(final String myWelveraID, final String myWelveraToken, final String userName, final String password ) {

        // Runs off the UI thread like the login request; it receives the id and token found by
        // startAuthentificationProcess plus the typed credentials for storage.
        Runnable dataRunnable = new Runnable() {

            @Override
            public void run() {

                try {

                    // The result is a list of "key=value" strings read the same way as the login
                    // response: a "code" entry holds the HTTP status.
                    ArrayList<String> list = HelperFunctions.getMyWelveraUserData(userName, myWelveraID, myWelveraToken);
                    int httpResponseCode = 0;

                    // One editor is used for all writes below; each putString is followed by its
                    // own commit, so every value is saved as soon as it is set.
                    SharedPreferences.Editor ed = pref.edit();

                    if ( list != null ) {

                        for (String string : list) {

                            if (string.contains("code"))
                                httpResponseCode = Functions.stringToIntReturnInt(string.substring(5, string.length()));
                        }

                        if (httpResponseCode == 200) {

                            String origin = "";
                            String country = "";
                            // Stays 0 when the response has no "coviva_terms_of_use" entry or its
                            // value is empty; a non-numeric value throws and leads to the generic
                            // error.
                            int covivaTermsOfUse = 0;

                            for (String string : list) {

                                // Entries are matched by substring in this order, and the "key="
                                // prefix is removed with replace, so "country=DE" gives "DE".
                                if (string.contains("coviva_terms_of_use")) {
                                    String termsOfUse = string.replace("coviva_terms_of_use=", "");
                                    if (!TextUtils.isEmpty(termsOfUse))
                                        covivaTermsOfUse = Integer.valueOf(termsOfUse);
                                } else if (string.contains("country"))
                                    country = string.replace("country=", "");
                                else if (string.contains("origin"))
                                    origin = string.replace("origin=", "");
                            }

                            // The role check is reached only when a terms version was accepted and
                            // equals the server's current version, or when origin is empty. With
                            // origin "x": accepted 3 and server 3 goes on, accepted 2 and server 3
                            // opens the terms screen, and accepted 0 opens it without asking the
                            // server.
                            if (covivaTermsOfUse > 0 || TextUtils.isEmpty(origin)) {

                                // The server's current general terms version is looked up for the
                                // user's country and compared with the version the user accepted.
                                int currentVersionNumber = HelperFunctions.getCovivaGeneralTermOfUseVersionFromServer(country);

                                if (currentVersionNumber == covivaTermsOfUse ||  TextUtils.isEmpty(origin)) {

                                    // Every entry is scanned; an entry holding the role key
                                    // decides between storing the credentials and the
                                    // not-an-installer message.
                                    for (String string : list) {

                                        if (string.contains("my_welvera_installer_role")) {

                                            // "my_welvera_installer_role=" is 26 characters, so
                                            // "my_welvera_installer_role=2" yields role "2".
                                            String role = string.substring(26, string.length());

                                            // only role "2" is accepted as an installer account
                                            if (role.equalsIgnoreCase("2")) {

                                                ed.putString("my_welvera_installer_role", string.substring(26, string.length()));
                                                ed.commit();

                                                ed.putString("my_welvera_installer_username", userName );
                                                ed.commit();

                                                ed.putString("my_welvera_installer_id", myWelveraID );
                                                ed.commit();

                                                // The password is stored as a Base64 SHA-512 hash.
                                                // The 64-byte digest encodes to 88 characters, and
                                                // flag 0 (DEFAULT) wraps lines after 76 characters,
                                                // so the newlines are removed to keep the stored
                                                // value on one line.
                                                try {

                                                    MessageDigest digest = MessageDigest.getInstance("SHA-512");
                                                    digest.update(password.getBytes());
                                                    String encryptPassword = Base64.encodeToString(digest.digest(), 0);
                                                    encryptPassword = encryptPassword.replace("\n", "");

                                                    ed.putString("my_welvera_installer_password", encryptPassword);
                                                    ed.commit();

                                                } catch (Exception e) {
                                                    // A failure while hashing is only printed; the role,
                                                    // username and id are already committed, and the
                                                    // success message and screen change still follow.
                                                    e.printStackTrace();
                                                }

                                                guiHandler.post(new Runnable() {
                                                    public void run() {
                                                        dialogText = (TextView) findViewById(R.id.dialog_text);
                                                        dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_SUCCESSFUL);
                                                    }
                                                });

                                                // The success text stays for 2000 ms before the box
                                                // connection screen opens; this path does not remove
                                                // the overlay, clear the password or finish this
                                                // screen.
                                                guiHandler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(getApplicationContext(), ConnectToKoalaBoxForInstallerScreen.class);
                                                        intent.putExtra("activityName", AliasLoginScreen.class.getSimpleName());
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                                                    }
                                                }, 2000);
                                            } else {

                                                // Any role other than "2" is rejected with the
                                                // not-an-installer message, and nothing is written
                                                // to the preferences.
                                                guiHandler.post(new Runnable() {
                                                    public void run() {
                                                        dialogText = (TextView) findViewById(R.id.dialog_text);
                                                        dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_NOT_AN_INSTALLER);
                                                    }
                                                });

                                                guiHandler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        screen.removeView(dialogView);
                                                        screen.requestLayout();
                                                        passwordEditText.setText("");
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }
                                } else {

                                    // The base URL is worked out from origin on the background
                                    // thread, so the posted runnable only needs final values.
                                    final String baseURl = HelperFunctions.getBaseURL(origin);

                                    // The terms screen gets the id, token and base URL so it can
                                    // deal with the terms acceptance for this user; this screen's
                                    // simple name goes in "activityName".
                                    guiHandler.post(new Runnable() {
                                        public void run() {
                                            screen.removeView(dialogView);
                                            screen.requestLayout();
                                            passwordEditText.setText("");
                                            Intent intent = new Intent(getApplicationContext(), NoValideGeneralTermOfUseScreen.class);
                                            intent.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
                                            intent.putExtra("my_welvera_id", myWelveraID);
                                            intent.putExtra("token", myWelveraToken);
                                            intent.putExtra("base_url", baseURl);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                                        }
                                    });
                                }
                            } else {

                                // Same hand-off as above, for a user who accepted no terms version
                                // but has a non-empty origin.
                                final String baseURl = HelperFunctions.getBaseURL(origin);

                                guiHandler.post(new Runnable() {
                                    public void run() {
                                        screen.removeView(dialogView);
                                        screen.requestLayout();
                                        passwordEditText.setText("");
                                        Intent intent = new Intent(getApplicationContext(), NoValideGeneralTermOfUseScreen.class);
                                        intent.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
                                        intent.putExtra("my_welvera_id", myWelveraID);
                                        intent.putExtra("token", myWelveraToken);
                                        intent.putExtra("base_url", baseURl);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                                    }
                                });
                            }

                        } else if (httpResponseCode == 401) {

                            guiHandler.post(new Runnable() {
                                public void run() {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                                }
                            });

                            guiHandler.postDelayed(new Runnable() {
                                public void run() {
                                    screen.removeView(dialogView);
                                    screen.requestLayout();
                                    passwordEditText.setText("");
                                }
                            }, 2000);
                        } else {

                            guiHandler.post(new Runnable() {
                                public void run() {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                                }
                            });

                            guiHandler.postDelayed(new Runnable() {
                                public void run() {
                                    screen.removeView(dialogView);
                                    screen.requestLayout();
                                    passwordEditText.setText("");
                                }
                            }, 2000);
                        }
                    } else {
                        guiHandler.post(new Runnable() {
                            public void run() {
                                dialogText = (TextView) findViewById(R.id.dialog_text);
                                dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                            }
                        });

                        guiHandler.postDelayed(new Runnable() {
                            public void run() {
                                screen.removeView(dialogView);
                                screen.requestLayout();
                                passwordEditText.setText("");
                            }
                        }, 2000);
                    }
                } catch (Exception ex) {
                    guiHandler.post(new Runnable() {
                        public void run() {
                            dialogText = (TextView) findViewById(R.id.dialog_text);
                            dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
                        }
                    });

                    guiHandler.postDelayed(new Runnable() {
                        public void run() {
                            screen.removeView(dialogView);
                            screen.requestLayout();
                            passwordEditText.setText("");
                        }
                    }, 2000);
                }
            }
        };

        // Started from the login thread; this second thread fetches the user data and does the
        // terms and role checks apart from the login request.
        Thread loginThread = new Thread(dataRunnable);
        loginThread.start();
    }
}
