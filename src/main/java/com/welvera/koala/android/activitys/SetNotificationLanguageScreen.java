/*
 * Lets the user pick one of ten languages, and on save writes it into the hub's HomeeSettings and
 * sends it through APICoreCommunication. onCreate reads the stored settings from APILocalData,
 * marks the row whose code matches the stored language, and seeds targetLanguage with that code.
 * ButtonOnClick handles taps: a row tap only moves the selection mark and updates targetLanguage,
 * while the save button compares targetLanguage with the stored language and sends an update only
 * when they differ. The action-bar home item and the back key close the screen without sending
 * anything, using the same slide-out animation. The two pieces of shared state are the
 * homeeSettings snapshot taken in onCreate and the targetLanguage code, which row taps overwrite.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class SetNotificationLanguageScreen extends AppCompatActivity {

    /**
     * Row containers for the ten languages, looked up once in onCreate. Every row tap repaints the
     * select icon inside all ten of them, so each one must be found in the inflated layout before
     * ButtonOnClick runs.
     */
    private View dutchLayout;
    private View englishLayout;
    private View franceLayout;
    private View germanLayout;
    private View italianLayout;
    private View swedishLayout;
    private View spanishLayout;
    private View portugueseLayout;
    private View polishLayout;
    private View turkishLayout;
    /**
     * Snapshot of the settings taken in onCreate and never refreshed. Save compares targetLanguage
     * against its language and copies its version, WLAN IP address and webhooks key into the
     * object that is sent.
     */
    HomeeSettings homeeSettings;
    /**
     * Two-letter code of the row currently marked, always lowercase. It is "" when the stored
     * settings are missing or hold a language outside the ten codes, and only row taps in
     * ButtonOnClick change it after onCreate.
     */
    String targetLanguage;


    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, otherwise every row lookup
        // returns null and the later casts and icon updates fail.
        setContentView(R.layout.set_notification_language_screen);

        // The action bar can be absent under some themes, so it is configured only when present.
        // The home-as-up arrow it enables is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_gray_color)));
            actionBar.setTitle(getString(R.string.SETTINGS_CHANGE_LANGUAGE_HEAD));
        }

        // Each row id is mapped to its field once. The Swedish row uses the ids sweden_row_layout
        // and sweden_row_select_icon here and in ButtonOnClick, unlike the other nine rows.
        dutchLayout = findViewById(R.id.dutch_row_layout);
        englishLayout = findViewById(R.id.english_row_layout);
        franceLayout = findViewById(R.id.french_row_layout);
        germanLayout = findViewById(R.id.german_row_layout);
        italianLayout = findViewById(R.id.italian_row_layout);
        swedishLayout = findViewById(R.id.sweden_row_layout);
        spanishLayout = findViewById(R.id.spanish_row_layout);
        portugueseLayout = findViewById(R.id.portuguese_row_layout);
        polishLayout = findViewById(R.id.polish_row_layout);
        turkishLayout = findViewById(R.id.turkish_row_layout);

        // getHomeeSettings can return null, as the check below allows. In that case no row is
        // marked and targetLanguage stays empty.
        homeeSettings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();
        // Starting empty means that a missing or unknown language leaves nothing selected.
        // Pressing save without tapping a row then falls into the final else in ButtonOnClick and
        // just closes the screen.
        targetLanguage = "";
        // Only the matching row's icon is set to the selected drawable, and the other nine are
        // left as inflated. The match ignores case, so a stored "EN" marks the English row and
        // sets targetLanguage to "en". At most one branch can match because the ten codes are
        // distinct.
        if (homeeSettings != null) {
            if (homeeSettings.getLanguage().equalsIgnoreCase("nl")) {
                // The icon is looked up inside its own row container rather than on the whole
                // screen, which is the same lookup pattern the row-tap cases in ButtonOnClick use.
                ImageView thiImageView = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "nl";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("en")) {
                ImageView thiImageView = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "en";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("fr")) {
                ImageView thiImageView = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "fr";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("de")) {
                ImageView thiImageView = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "de";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("it")) {
                ImageView thiImageView = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "it";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("sv")) {
                ImageView thiImageView = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "sv";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("es")) {
                ImageView spanishImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "es";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("pl")) {
                ImageView polishImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "pl";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("pt")) {
                ImageView portugueseImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                portugueseImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "pt";
            } else if (homeeSettings.getLanguage().equalsIgnoreCase("tr")) {
                ImageView turkishImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetLanguage = "tr";
            }
        }
    }

    /**
     * Only the home (up) arrow has a handler. Every item, including unknown ones, returns true, so
     * none of them reach the superclass handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // finish is called first and overridePendingTransition right after, so the slide
            // animation applies to this exit. The pair is repeated on every close path in this
            // class so all exits look the same.
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }

        return true;
    }

    @SuppressLint("InflateParams")
    public void ButtonOnClick(View v){

        switch (v.getId()){
            case R.id.save_button:
                // A new settings object is built from the stored snapshot by the helper. The three
                // setters below then copy the version, WLAN IP address and webhooks key across
                // before the language is set on the copy.
                HomeeSettings temp1 = Functions.getHomeeSettingsWithOldIntValues(homeeSettings);
                temp1.setVersion(homeeSettings.getVersion());
                temp1.setWlanIPAddress(homeeSettings.getWlanIPAddress());
                temp1.setWebhookskey(homeeSettings.getWebhookskey());

                // Each branch needs two things: targetLanguage equals its code, and the stored
                // language differs from it, ignoring case. For example, stored "nl" with target
                // "de" reaches the "de" branch, which sets "de", sends the update and closes.
                // Stored "EN" with target "en" matches no branch and falls to the final else.
                if (TextUtils.equals(targetLanguage, "nl") && !homeeSettings.getLanguage().equalsIgnoreCase("nl")) {
                    temp1.setLanguage("nl");
                    // The simulation flag from WelveraSettings is passed with every update, so the
                    // same save path serves both modes without a branch here.
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    // The screen closes right after the update is requested. The code here does
                    // not wait for or check any result before leaving.
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "en") && !homeeSettings.getLanguage().equalsIgnoreCase("en")) {
                    temp1.setLanguage("en");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "fr") && !homeeSettings.getLanguage().equalsIgnoreCase("fr")) {
                    temp1.setLanguage("fr");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "de") && !homeeSettings.getLanguage().equalsIgnoreCase("de")) {
                    temp1.setLanguage("de");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "it") && !homeeSettings.getLanguage().equalsIgnoreCase("it")) {
                    temp1.setLanguage("it");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "sv") && !homeeSettings.getLanguage().equalsIgnoreCase("sv")) {
                    temp1.setLanguage("sv");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "es") && !homeeSettings.getLanguage().equalsIgnoreCase("es")) {
                    temp1.setLanguage("es");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "pt") && !homeeSettings.getLanguage().equalsIgnoreCase("pt")) {
                    temp1.setLanguage("pt");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "pl") && !homeeSettings.getLanguage().equalsIgnoreCase("pl")) {
                    temp1.setLanguage("pl");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else if (TextUtils.equals(targetLanguage, "tr") && !homeeSettings.getLanguage().equalsIgnoreCase("tr")) {
                    temp1.setLanguage("tr");
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(temp1, WelveraSettings.getSettingsRef().isSimulationMode);
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                } else {
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                }
                break;

            // Row taps send nothing. Each row case sets targetLanguage and repaints all ten icons,
            // the tapped one as selected and the other nine as not selected, which keeps exactly
            // one row marked however many taps came before.
            case R.id.dutch_row_layout:
                targetLanguage = "nl";
                ImageView dutchImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                dutchImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                // One ImageView variable is reused for the remaining nine rows in each case, since
                // only the final drawable on each icon matters.
                ImageView thiImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                thiImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                thiImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // English row: same full repaint, with "en" stored as the target.
            case R.id.english_row_layout:
                targetLanguage = "en";
                ImageView enImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                enImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                enImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                enImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // French row: target becomes "fr", and the French icon is the only one set to
            // selected.
            case R.id.french_row_layout:
                targetLanguage = "fr";
                ImageView frImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                frImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                frImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                frImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // German row: target becomes "de", and all other icons are reset so a mark left by
            // onCreate or by an earlier tap is cleared.
            case R.id.german_row_layout:
                targetLanguage = "de";
                ImageView deImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                deImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                deImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                deImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);

                deImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // Italian row: target becomes "it", with the same ten-icon repaint.
            case R.id.italian_row_layout:
                targetLanguage = "it";
                ImageView italianImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                italianImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                italianImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                italianImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                italianImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // Swedish row: target becomes "sv". Its icon id is sweden_row_select_icon, matching
            // the lookup in onCreate.
            case R.id.sweden_row_layout:
                targetLanguage = "sv";
                ImageView swedishImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                swedishImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                swedishImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                swedishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // Spanish row: target becomes "es", with the same full repaint.
            case R.id.spanish_row_layout:
                targetLanguage = "es";
                ImageView spanishImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                spanishImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                spanishImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                spanishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // Portuguese row: target becomes "pt", with the same full repaint.
            case R.id.portuguese_row_layout:
                targetLanguage = "pt";
                ImageView portuguessImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                portuguessImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                portuguessImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                portuguessImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // Polish row: target becomes "pl", with the same full repaint.
            case R.id.polish_row_layout:
                targetLanguage = "pl";
                ImageView polishImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                polishImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                polishImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                polishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                break;

            // Turkish row: target becomes "tr", with the same full repaint.
            case R.id.turkish_row_layout:
                targetLanguage = "tr";
                ImageView turkishImageView = (ImageView)dutchLayout.findViewById(R.id.dutch_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView)englishLayout.findViewById(R.id.english_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView)franceLayout.findViewById(R.id.french_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView)germanLayout.findViewById(R.id.german_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView)italianLayout.findViewById(R.id.italian_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView)swedishLayout.findViewById(R.id.sweden_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                turkishImageView = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
                turkishImageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                break;

            // Any other clicked view leaves targetLanguage and the icons unchanged.
            default:
                break;
        }
    }

    /**
     * The back key behaves like the home arrow: it closes without saving, whatever row is marked,
     * and returns true so the event is consumed and the default back handling does not run as
     * well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        // Other key codes get the default handling, so system keys such as volume keep working.
        return super.onKeyDown(keyCode, event);
    }
}
