/*
 * Shows the account and device settings screen: rows with the device ID, time, language, firmware
 * versions, network and voice-control status, plus entry points to users, alarm codes, backup,
 * privacy, language, Wi-Fi and time screens. onCreate fills the footer, requests fresh settings
 * and registers a websocket broadcast receiver. onResume and some websocket message types both
 * call setScreenContent, which reads everything from the local data store and rewrites the rows.
 * ButtonOnClick sends row taps to other screens, using currentLoggedUser and the settings that
 * setScreenContent last read. A long press on the KNX modem row opens the KNX frequency screen for
 * eligible users.
 */
package com.welvera.koala.android.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.ChangeAlarmCodesSelectCodeTypeScreen;
import com.welvera.koala.android.activitys.knx.SetKNXFrequencyScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.activitys.users.UsersAllScreen;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountInfoScreen extends AppCompatActivity {


    /**
     * Version name of the installed package, read once in onCreate and appended to the footer
     * text; it is not set if the package lookup throws.
     */
    String appVersion;
    int sdkVersion;

    // Zum Speichern und verwalten der App-eigenen Einstellungen
    SharedPreferences pref;

    // Fusszeile Details
    TextView bottemTextAlleRechte;
    TextView bottemTextCopyright;
    TextView bottemTextVersion;

    /**
     * User whose details the rows show. It is replaced on every setScreenContent call and read by
     * ButtonOnClick for the own-account row, so it is set only after onResume has run once.
     */
    User currentLoggedUser;

    /**
     * Holds the no-USB-stick dialog once showAddUSBStickAlertDialog has built it, so onResume and
     * the dialog's own button can dismiss it.
     */
    AlertDialog alertDialogBackupAndRestore; //Popup für NoUSBStick

    // One handler for the KNX row's delayed start, so a release also cancels a start posted before a redraw
    Handler knxVersionHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        sdkVersion = Build.VERSION.SDK_INT;

        super.onCreate(savedInstanceState);

        // setContentView must come before the findViewById calls below, or they return null.
        setContentView(R.layout.account_info_screen);

        bottemTextAlleRechte = (TextView) findViewById(R.id.bottemtext_alle_rechte);
        bottemTextCopyright = (TextView) findViewById(R.id.bottemtext_copyright);
        bottemTextVersion = (TextView) findViewById(R.id.bottemtext_version);

        // If the package lookup fails, the exception is logged and appVersion keeps its previous
        // value.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wir aktivieren die obere Action Bar und setzen diese auf den Maximal Modus
        ActionBar actionBar = getSupportActionBar();

        // The support action bar can be absent depending on the theme, so every change to it is
        // guarded.
        if (actionBar != null) {
            // To change back navigation icon/color change
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                    R.color.actionbar_background_gray_color)));
            actionBar.setTitle(getString(R.string.SETTINGS_SETTINGS_LIST_HEAD));

        }

        bottemTextAlleRechte
                .setText(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_INFO_RIGHTS_RESERVED);
        bottemTextCopyright.setText(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_INFO_COPYRIGHT);

        // The version label text may contain a " {{version}}" placeholder. It is removed together
        // with its leading space, and the real version is appended after one space, so "Version
        // {{version}}" becomes "Version " plus appVersion. Texts without the placeholder just get
        // the version added at the end.
        String versionString = getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_INFO_APP_VERSION);
        if (versionString.contains(" {{version}}"))
            versionString = versionString.replace(" {{version}}", "");
        bottemTextVersion.setText(versionString + " " + appVersion);


        // Asks the core communication layer for the current settings, passing whether simulation
        // mode is on. The rows are not filled from this call; setScreenContent reads them from the
        // local data store.
        APICoreCommunication.getAPIReference(
                getApplicationContext()).getHomeeSettings(
                WelveraSettings.getSettingsRef().isSimulationMode);

        // Registered here and unregistered in onDestroy, so websocket notifications keep
        // refreshing the rows for the whole lifetime of the activity, also while it is not in
        // front.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    @Override
    protected void onResume() {

        // Refreshes all rows before the activity is visible again, so changes made in screens
        // opened from here show on return. It also fills currentLoggedUser, which ButtonOnClick
        // needs.
        setScreenContent();

        // Closes the no-USB-stick notice if it is still open. If no dialog was ever built the
        // field is null, and the exception this raises is caught and logged.
        try {
            alertDialogBackupAndRestore.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    /**
     * Breadcrump reaktion
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, yet true is returned for every item, so no menu item
        // reaches the default handling.
        if (item.getItemId() == android.R.id.home) {
            // The slide-down exit animation matches the back key in onKeyDown; 0 means no enter
            // animation for the screen below.
            finish();
            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        }

        return true;
    }

    /**
     * On onBackPressed override to catch it
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide-down animation. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles all button clicks
     *
     * @param view the clicked view
     */
    public void ButtonOnClick(View view) {

        // Each case opens the screen for the tapped row with the slide-from-right transition; ids
        // not listed fall to the default case and do nothing.
        switch (view.getId()) {

            case (R.id.koala_users_all_layout):
                startActivity(new Intent(this.getApplicationContext(), UsersAllScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);

                break;

            case (R.id.koala_users_me_layout):


                final Intent intent = new Intent(getApplicationContext(),
                        UserInfoScreen.class);
                // Uses the user chosen in setScreenContent, which for the default local admin may
                // be the substituted installer user, so the info screen opens for that user.
                intent.putExtra("userID", currentLoggedUser.getUserID());

                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);


                break;

            case (R.id.koala_alarm_codes_management_layout):

                startActivity(new Intent(getApplicationContext(), ChangeAlarmCodesSelectCodeTypeScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);

                break;

            case (R.id.koala_backup_and_restore_layout):

                // When the last stored settings report no USB storage, a notice is shown instead
                // of opening the backup screen.
                if(!APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUsbStorageAvailable()){
                    showAddUSBStickAlertDialog();
                }else{

                    Intent intentBackupAndRestore = new Intent(getApplicationContext(), BackupAndRestoreScreen.class);
                    // Passes this screen's name as the "activityName" extra, as the language and
                    // time rows do too.
                    intentBackupAndRestore.putExtra("activityName", "AccountInfoScreen");
                    startActivity(intentBackupAndRestore);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                            R.anim.old_activity_screen_slides_to_left);

                }

                break;

            case (R.id.koala_data_privacy_layout):

                startActivity(new Intent(getApplicationContext(), DataprivacyScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);

                break;

            case (R.id.koala_language_layout):

                Intent intentSetNotificationLanguageScreen = new Intent(getApplicationContext(), SetNotificationLanguageScreen.class);
                intentSetNotificationLanguageScreen.putExtra("activityName", "AccountInfoScreen");
                startActivity(intentSetNotificationLanguageScreen);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);

                break;

            case (R.id.koala_amazon_alexa_layout):

                // A value above 0 counts as connected, and the voice-control screen opens with
                // service code 1. Otherwise the connect link from the string resources is opened
                // with ACTION_VIEW, which hands it to whatever app handles that URI.
                if (APILocalData.getAPILocalDataReference(
                        getApplicationContext()).getHomeeSettings().getAlexaEnabled() > 0) {

                    final Intent intentAmazonAlexa = new Intent(getApplicationContext(),
                            VoiceControlScreen.class);
                    // 1 = Amazon Alexa
                    intentAmazonAlexa.putExtra("service", 1);
                    startActivity(intentAmazonAlexa);

                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                            R.anim.old_activity_screen_slides_to_left);

                } else {

                    if (HelperFunctions.isBerkerApp()) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(getString(R.string.SETTINGS_VOICECONTROL_AMAZONALEXA_LINK))));

                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(getString(R.string.SETTINGS_VOICECONTROL_AMAZONALEXA_LINK))));

                    }

                }

                break;

            case (R.id.koala_google_assistant_layout):

                // Same rule as the row above: above 0 opens the voice-control screen with service
                // code 2, otherwise the connect link is opened with ACTION_VIEW.
                if (APILocalData.getAPILocalDataReference(
                        getApplicationContext()).getHomeeSettings().getGoogleEnabled() > 0) {

                    final Intent intentGoogleAssistant = new Intent(getApplicationContext(),
                            VoiceControlScreen.class);
                    // 2 = Google Assistant
                    intentGoogleAssistant.putExtra("service", 2);
                    startActivity(intentGoogleAssistant);

                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                            R.anim.old_activity_screen_slides_to_left);

                } else

                {

                    if (HelperFunctions.isBerkerApp()) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(getString(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_LINK))));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(getString(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_LINK))));

                    }

                }

                break;

            case (R.id.koala_wifi_layout):

                startActivity(new Intent(getApplicationContext(), InitializedWLANSettings.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);

                break;

            case (R.id.koala_time_layout):

                Intent intentTimeSettingsScreen = new Intent(getApplicationContext(), TimeScreen.class);
                intentTimeSettingsScreen.putExtra("activityName", "AccountInfoScreen");
                startActivity(intentTimeSettingsScreen);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                        R.anim.old_activity_screen_slides_to_left);

                break;

            default:
                break;
        }

    }

    /**
     * Bearbeitet empfangene WebsocketsMessages
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any exception while reading the intent, such as missing extras or a null action, is
            // caught and logged, so a malformed broadcast does not stop the receiver.
            try {
                if (intent.getAction().equalsIgnoreCase(
                        Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // Ab hier wissen wir, das es sich um eine neue Nachricht vom Server handelt
                    // Diese untersuchen wir uns
                    if (intent
                            .getExtras()
                            .getString(
                                    Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                            .equalsIgnoreCase(
                                    Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        // Typ der Websocketnachricht herausfinden
                        final int type = APICoreCommunication
                                .getAPIReference(getApplicationContext()).getWebsocketMessageType(
                                        intent.getExtras().getString(
                                                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        // Only these four message types trigger a full refresh; other types are
                        // ignored.
                        switch (type) {

                            case 19:
                            case 15:
                            case 25:
                            case 1:
                                setScreenContent();
                                break;

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Fuellt den Bildschirm mit den aktuellen homee Einstellungen
     */
    private void setScreenContent() {


        try {

            // Reads the signed-in user anew on each refresh. If this throws or returns null, the
            // outer catch ends the whole refresh.
            currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());

            // Lokaler Admin mit Standardnamen wird durch den Installateur-Benutzer ersetzt
            if (currentLoggedUser.getRole() == 2 && currentLoggedUser.getType() == 1 && currentLoggedUser.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName)) {

                // Of all stored users, the last one with role 1 and type 2 becomes the shown user,
                // because the loop does not stop at the first match. If none matches, the local
                // admin stays.
                for (User user : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers()) {
                    if (user.getRole() == 1 && user.getType() == 2) {
                        currentLoggedUser = user.getDeepValueCopy();
                    }
                }
            }

            TextView homeeUIDTextValue = (TextView) findViewById(R.id.koala_id_id_text);
            homeeUIDTextValue.setText(APILocalData.getAPILocalDataReference(
                    getApplicationContext()).getHomeeSettings().getUid());

            // Time parsing has its own try, so a bad or missing time leaves only the time row
            // unchanged and the rest of the refresh still runs.
            try {
                Date dateValue;
                DateFormat dateFormated;

                String dateStringFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
                SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat(
                        dateStringFormat);
                // The stored time has a space between date and time. Replacing it with "T" and
                // appending "Z" makes it fit the pattern. The quoted 'Z' is a literal, so the
                // value is read in the device's default time zone, not as UTC. It is printed in
                // that same zone as day.month.two-digit year, two spaces, then hours:minutes.
                dateValue = simpleDateFormatDate.parse(APILocalData.getAPILocalDataReference(
                        getApplicationContext()).getHomeeSettings().getCivilTime()
                        .replace(" ", "T")
                        + "Z");

                dateFormated = new SimpleDateFormat("dd.MM.yy  HH:mm");
                String dateString = dateFormated.format(dateValue);

                TextView homeeZeitTextValue = (TextView) findViewById(R.id.koala_time_text);
                homeeZeitTextValue.setText(dateString);

            } catch (Exception e1) {
                e1.printStackTrace();

            }

            // 1 = Installateur, 2 = Referent
            if (currentLoggedUser.getRole() == 1
                    || currentLoggedUser.getRole() == 2) {

                findViewById(R.id.koala_language_layout).setVisibility(View.VISIBLE);

                // Each known two-letter code maps to its translated language name, compared
                // without regard to case; the settings are read again for every comparison.
                if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("nl")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_DUTCH));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("en")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_ENGLISH));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("fr")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_FRENCH));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("de")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_GERMAN));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("it")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_ITALIAN));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("sv")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_SWEDISH));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("es")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_SPANISH));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("pl")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_POLISH));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("pt")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_PORTUGUESE));
                } else if (APILocalData.getAPILocalDataReference(getApplicationContext())
                        .getHomeeSettings().getLanguage().equalsIgnoreCase("tr")) {
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_TURKISH));
                } else {
                    // Codes without a mapping are shown as stored, after Functions.decodeUTF.
                    String decodedValue = APILocalData.getAPILocalDataReference(getApplicationContext())
                            .getHomeeSettings().getLanguage();
                    TextView homeeSpracheTextValue = (TextView) findViewById(R.id.koala_language_text);
                    homeeSpracheTextValue
                            .setText(Functions.decodeUTF(decodedValue));

                }

            } else {

                findViewById(R.id.koala_language_layout).setVisibility(View.GONE);

            }

            // Shows the decoded version text; the same text is decoded again below to test its
            // leading number.
            TextView homeeVersionTextValue = (TextView) findViewById(R.id.koala_version_text);
            homeeVersionTextValue.setText(Functions.decodeUTF(APILocalData
                    .getAPILocalDataReference(getApplicationContext()).getHomeeSettings()
                    .getVersion()));

            // Bestimmung ob Dongle vorhanden fuer Bubendorf
            boolean bubendorfDongleAvailable = false;

            boolean currentVersionIsTwoOrHigher = false;

            try {

                // Only the first character of the version text is parsed. "2.1.0" gives 2 and
                // enables the KNX long press, and "1.9" gives 1. A non-digit first character
                // throws, which is caught and leaves the flag false.
                String homeeVersionString = Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getVersion());
                if (!TextUtils.isEmpty(homeeVersionString)) {

                    String versionsNumberString = homeeVersionString.substring(0, 1);

                    int versionNumber = Integer.valueOf(versionsNumberString);
                    if (versionNumber >= 2)
                        currentVersionIsTwoOrHigher = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Needs both a leading version number of 2 or more and
            // HelperFunctions.isLocalAdminWithInstallerUserRights returning true; otherwise no new
            // touch listener is set here.
            if (currentVersionIsTwoOrHigher && HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())) {

                RelativeLayout knxVersionLayout = (RelativeLayout)
                        findViewById(R.id.koala_knx_modem_version_layout);

                /**
                 * Touch Listener
                 */

                knxVersionLayout.setOnTouchListener(null);

                // Nach 10 Sekunden gedrueckt halten wird die KNX Frequenz Einstellung geoeffnet
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        Intent intentSetKNXFrequency = new Intent(getApplicationContext(),
                                SetKNXFrequencyScreen.class);

                        startActivity(intentSetKNXFrequency);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                R.anim.old_activity_screen_slides_to_left);
                    }
                };

                // removeCallbacksAndMessages(null) on this handler clears every pending message on
                // it, not only the start posted by this listener.
                final Handler handel = knxVersionHandler;

                knxVersionLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN: {

                                // Holding the row for 10000 ms (10 seconds) starts the frequency
                                // screen; each press posts its own delayed start.
                                handel.postDelayed(run, 10000);

                                break;
                            }

                            //falls losgelassen
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP: {

                                // Lifting the finger, or a cancelled gesture, before 10 seconds
                                // removes the pending start, so a short tap does nothing.
                                handel.removeCallbacksAndMessages(null);

                                break;
                            }
                        }
                        // return false causes that the listener retain also other touch
                        // releases
                        // return true causes that listener retain only the first touch
                        // release
                        return true;
                    }

                });

            }

            // Cube types 6, 7 and 12 each fill their own firmware row, and other types are
            // skipped. With two cubes of the same type, the later one in the list wins.
            for (Cube cube : APILocalData.getAPILocalDataReference(getApplicationContext())
                    .getHomeeSettings().getCubes()) {

                switch (cube.getType()) {

                    case 6:

                        TextView knxModemVersionTextValue = (TextView) findViewById(R.id.koala_knx_modem_version_text);
                        knxModemVersionTextValue.setText(Functions.decodeUTF(cube
                                .getCurrentFirmware()));

                        break;

                    case 7:

                        TextView inovaModemVersionTextValue = (TextView) findViewById(R.id.koala_inova_modem_version_text);
                        inovaModemVersionTextValue.setText(Functions.decodeUTF(cube
                                .getCurrentFirmware()));

                        break;

                    case 12:

                        TextView bubendorfModemVersionTextValue = (TextView) findViewById(R.id.koala_bubendorf_modem_version_text);
                        bubendorfModemVersionTextValue.setText(Functions.decodeUTF(cube
                                .getCurrentFirmware()));

                        // Only cube type 12 sets this flag; without it the row shows the no-dongle
                        // text below.
                        bubendorfDongleAvailable = true;

                        break;

                    default:

                        break;
                }

            }

            // Wenn Bubendorff Dongle nicht vorhanden, ist, das entsprechende Label als kein Dongle
            // vorhanden darstellen
            if (!bubendorfDongleAvailable) {

                TextView bubendorfModemVersionTextValue = (TextView) findViewById(R.id.koala_bubendorf_modem_version_text);
                bubendorfModemVersionTextValue.setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VALUE_BUBENDORFF_VERSION_NODONGLE));

            }

            // The backup row is shown or hidden on every refresh according to the stored feature
            // flag, so it follows changes reported over the websocket.
            if (!APILocalData.getAPILocalDataReference(getApplicationContext())
                    .getHomeeSettings().getBackuoAndRestoreFeatureAvailable()) {

                // Wenn Sicherung und Wiederherstellung ausgeblendet werden soll
                findViewById(R.id.koala_backup_and_restore_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.koala_backup_and_restore_layout).setVisibility(View.VISIBLE);
            }

            // An empty forename or the literal "default" shows the my-account placeholder instead
            // of a name.
            if (!TextUtils.isEmpty(currentLoggedUser.getForename()) && !currentLoggedUser.getForename().equals("default")) {
                ((TextView) findViewById(R.id.koala_users_me_description_text)).setText(Functions
                        .decodeUTF(currentLoggedUser.getForename()));
            }else{
                ((TextView) findViewById(R.id.koala_users_me_description_text)).setText(getString(R.string.SETTINGS_PLACEHOLDER_MY_ACCOUNT));
            }

            // Roles 1 to 4 each get their rights label; any other role leaves the label as it was.
            if (currentLoggedUser.getRole() == 1) {

                ((TextView) findViewById(R.id.koala_users_me_text))
                        .setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));

            } else if (currentLoggedUser.getRole() == 2) {

                ((TextView) findViewById(R.id.koala_users_me_text))
                        .setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));

            } else if (currentLoggedUser.getRole() == 3) {

                ((TextView) findViewById(R.id.koala_users_me_text))
                        .setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));

            } else if (currentLoggedUser.getRole() == 4) {

                ((TextView) findViewById(R.id.koala_users_me_text))
                        .setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED));
            }

            boolean alarmNodeFound = false;

            /**
             * Alarmmanagement
             */
            for (Node node : APILocalData.getAPILocalDataReference(
                    getApplicationContext()).getNodes()) {

                // A single node with profile 5000 is enough to show the alarm section, so the
                // search stops at the first one.
                if (node.getProfile() == 5000) {
                    alarmNodeFound = true;
                    break;
                }

            }

            if (!alarmNodeFound) {
                // The header and the codes row are always hidden or shown together.
                findViewById(R.id.koala_alarm_settings_header).setVisibility(View.GONE);
                findViewById(R.id.koala_alarm_codes_management_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.koala_alarm_settings_header).setVisibility(View.VISIBLE);
                findViewById(R.id.koala_alarm_codes_management_layout).setVisibility(View.VISIBLE);
            }

            ((TextView) findViewById(R.id.koala_lan_ip_address_text))
                    .setText(Functions.decodeUTF(APILocalData
                            .getAPILocalDataReference(getApplicationContext())
                            .getHomeeSettings().getLanIPAddress()));

            ((TextView) findViewById(R.id.koala_wifi_text)).setText(Functions.decodeUTF(APILocalData
                    .getAPILocalDataReference(getApplicationContext()).getHomeeSettings()
                    .getWlanSSID()));

            // Same test as in ButtonOnClick: above 0 shows the connected text, otherwise the
            // connect prompt.
            if (APILocalData.getAPILocalDataReference(
                    getApplicationContext()).getHomeeSettings().getAlexaEnabled() > 0) {
                ((TextView) findViewById(R.id.koala_amazon_alexa_text))
                        .setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECTED));
            } else {
                ((TextView) findViewById(R.id.koala_amazon_alexa_text))
                        .setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECT));
            }

            if (APILocalData.getAPILocalDataReference(
                    getApplicationContext()).getHomeeSettings().getGoogleEnabled() > 0) {
                ((TextView) findViewById(R.id.koala_google_assistant_text))
                        .setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECTED));
            } else {
                ((TextView) findViewById(R.id.koala_google_assistant_text))
                        .setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECT));
            }

        } catch (Exception e) {
            // Any exception in the refresh skips all later rows, which keep their previous text.
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows a notice that a USB stick is needed. It is kept in
     * alertDialogBackupAndRestore so it can be dismissed from its button or from onResume.
     */
    public void showAddUSBStickAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Not cancelable, so back or a tap outside does not close it; only the confirm button
        // does.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);

        builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);

        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        builder.setView(inflater.inflate(R.layout.dialog_add_usb_stick, null));

        builder.setPositiveButton(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_NAME_BACKUP_AND_RESTORE_POPUP_NOSTICK_CONFIRM, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    alertDialogBackupAndRestore.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        alertDialogBackupAndRestore = builder.create();

        try {
            // A failure to show the dialog is caught and logged instead of ending the click
            // handling.
            alertDialogBackupAndRestore.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
