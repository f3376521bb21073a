package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.settings.WelveraSettings;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

// Helper methods for node filtering, Wi-Fi lookups, calendar time differences,
// logout handling and My Welvera SOAP web service calls.
public class HelperFunctions {

    /**
     * Builds a new list and leaves the input unchanged. An empty input gives an empty list.
     */
    public static ArrayList<Node> getNodesWithoutConnectedProducts(ArrayList<Node> nodes) {
        ArrayList<Node> returnList = new ArrayList<Node>();
        for (Node node : nodes) {
            // A node is skipped when its protocol is 7 and its profile is none of 5000, 5011, 5010
            // or 4012. Profile 1 is skipped regardless of protocol.
            if ((node.getProtocol() == 7
                    && node.getProfile() != 5000
                    && node.getProfile() != 5011
                    && node.getProfile() != 5010
                    && node.getProfile() != 4012)
                    || node.getProfile() == 1)
                continue;
            returnList.add(node);
        }
        return returnList;
    }

    public static ArrayList<Node> getNodesWithoutConnectedProductsAndWithoutImageDetectors(ArrayList<Node> nodes) {
        ArrayList<Node> returnList = new ArrayList<Node>();
        for (Node node : nodes) {
            // Protocol 7 nodes are kept only for profiles 5000 and 4012. Unlike the method above,
            // profile 1 is not excluded here.
            if (node.getProtocol() == 7 && node.getProfile() != 5000 && node.getProfile() != 4012) continue;
            returnList.add(node);
        }
        return returnList;
    }

    public static ArrayList<Node> getAlarmPanelConnectedProducts(ArrayList<Node> nodes) {
        ArrayList<Node> returnList = new ArrayList<Node>();
        for (Node node : nodes) {
            // Only protocol 7 nodes are kept, and profile 5000 is excluded among them.
            if (node.getProtocol() != 7 || node.getProfile() == 5000) continue;
            returnList.add(node);
        }
        return returnList;
    }

    public static String getCurrentSsid(Context context) {
        String ssid = "";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                ssid = wifiInfo.getSSID();
            }
        }

        // Android reports a known SSID wrapped in double quotes; those are stripped here. The
        // method returns "" when Wi-Fi is neither connected nor connecting, or when no SSID is
        // reported.
        return ssid.replace("\"", "");
    }

    public static int getDifferenceBetweenTwoCalendarsInSecounds(Calendar value1, Calendar value2) {

        int diff = 0;

        // Each calendar's zone offset is added before comparing, so wall-clock times are compared
        // rather than instants. For example, 12:00 at UTC+1 and 12:00 at UTC give a difference of
        // 0, not 3600.
        int time1 = (int) ((value1.getTimeInMillis() +
                value1.getTimeZone().getOffset(value1.getTimeInMillis())) / 1000);
        int time2 = (int) ((value2.getTimeInMillis() +
                value2.getTimeZone().getOffset(value2.getTimeInMillis())) / 1000);

        // The result is never negative, and it is 0 when both times are equal.
        if (time1 > time2) {
            diff = time1 - time2;
        } else if (time2 > time1) {
            diff = time2 - time1;
        }

        return diff;

    }

    /**
     * Return the saved configuration of the currently connected network.
     *
     * @param context             - The context
     * where this function is called.
     * @return WifiConfiguration - the configured network whose SSID matches
     * the current connection, or null if none matches.
     */
    public static WifiConfiguration getCurrentWIFISecureType(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        WifiConfiguration selectedConfig = null;

        // only get configed wifi list
        if (wifiInfo != null) {
            for (WifiConfiguration conf : wifiManager.getConfiguredNetworks()) {
                try {
                    // The configured SSID must equal the current one ignoring case and have the
                    // same length. Both are compared in the form Android reports them, quotes
                    // included. The first match wins.
                    if (conf.SSID.equalsIgnoreCase(wifiInfo.getSSID()) && conf.SSID.length() == wifiInfo.getSSID().length()) {
                        selectedConfig = conf;
                        break;
                    }
                } catch (Exception ex) {
                    // we go to the next element in the list because the provided element is null
                }
            }
        }
        return selectedConfig;
    }

    public static void logOut(Context context, Activity activity, boolean deleteLoginDetails, boolean goToLoginScreen) {

        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        try {

            // The device must be removed on the server before user_id is deleted from the
            // preferences below, because its lookup needs that id. Any failure here is ignored so
            // that the local logout still runs.
            User masterUser = Functions.getSpecialUser(Functions.stringToIntReturnInt(sharedpreferences.getString("user_id", "")), APILocalData.getAPILocalDataReference(context).getUsers());
            Device device = Functions.getSpecialDevice(Functions.getDeviceUID(context), masterUser.getDevices());
            APICoreCommunication.getAPIReference(context).removeDevice(masterUser.getUserID(), device.getDeviceID(), WelveraSettings.getSettingsRef().isSimulationMode);
        } catch (Exception e) {

        }
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove("master_code");
        editor.remove("master_code_role");
        editor.remove("video_code");
        editor.remove("master_code_role");
        editor.remove("access_token");
        editor.remove("user_id");
        editor.remove("device_id");
        editor.remove("gcm_reg_id");

        // Without deleteLoginDetails the installer credentials survive, so the next login can
        // reuse them.
        if (deleteLoginDetails) {
            editor.remove("my_welvera_installer_username");
            editor.remove("my_welvera_installer_password");
            editor.remove("my_welvera_installer_role");
            editor.remove("my_welvera_installer_id");
        }

        // commit() writes synchronously, so the keys are gone before the local data is cleared and
        // the login screen opens.
        editor.commit();

        APILocalData.getAPILocalDataReference(context).clearGroupsLocal();
        APILocalData.getAPILocalDataReference(context).clearHomeegramsLocal();
        APILocalData.getAPILocalDataReference(context).clearNodesLocal();
        APILocalData.getAPILocalDataReference(context).clearRelationshipsLocal();
        APILocalData.getAPILocalDataReference(context).clearUsersLocal();

        // reset simulation mode and the master and video codes for one session
        WelveraSettings.getSettingsRef().isSimulationMode = false;
        WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
        WelveraSettings.getSettingsRef().videoCodeForOneSession = "";

        // This runs after the per-type clears and after the session settings are reset.
        APILocalData.getAPILocalDataReference(context).deleteContentLocal();

        ((MyApplication) activity.getApplicationContext()).stoppWebsocketConnection();

        if (goToLoginScreen) {
            Intent intent = new Intent(context, AliasLoginScreen.class);
            activity.startActivity(intent);
            activity.finish();
            // The slide animation is set after finish() so it applies to the switch to the login
            // screen.
            activity.overridePendingTransition(com.welvera.koala.android.R.anim.next_activity_screen_slides_from_left, com.welvera.koala.android.R.anim.old_activity_screen_slides_to_right);
        }
    }

    public static ArrayList<String> authentificationOnMyWelvera(String password, String username, boolean passwordIsAlreadyHashed) {
        String myWelveraPasswordHashed = password;
        if (!passwordIsAlreadyHashed) {
            // hash the password from my welvera
            try {
                // The password is sent as Base64 (no line breaks) of its SHA-512 digest, taken
                // over the bytes in the platform default charset. If hashing throws, the unhashed
                // password is sent as is.
                MessageDigest md = MessageDigest.getInstance("SHA-512");
                md.update(myWelveraPasswordHashed.getBytes());
                myWelveraPasswordHashed = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // create the request
        HttpClient httpclient = new DefaultHttpClient();
        // The My Welvera calls in this class share one pattern. Each POSTs a SOAP envelope to
        // myWelveraURL plus a service path, with Basic auth built from the settings' username and
        // password. Each then scans the reply with a pull parser.
        String address = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/AuthService/v1";
        HttpPost httppost = new HttpPost(address);
        httppost.addHeader("SOAPAction", "/AuthService/loginUser");
        httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httppost.setHeader("Accept", "*/*");
        httppost.addHeader("Authorization", "Basic " + Base64.encodeToString((WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword).getBytes(), Base64.NO_WRAP));
        // Username and password are escaped with htmlEncode so that characters like '<' or '&'
        // cannot break the SOAP envelope.
        String valueString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/AuthService/v1\"><soapenv:Header/><soapenv:Body><v1:loginUser><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username><v1:password>" + TextUtils.htmlEncode(String.valueOf(myWelveraPasswordHashed)) + "</v1:password></v1:loginUser></soapenv:Body></soapenv:Envelope>";
        try {
            // parse the response body
            httppost.setEntity(new StringEntity(valueString));
            HttpResponse response = httpclient.execute(httppost);
            // The reply body is re-encoded in the default charset for parsing. setInput with a
            // null encoding lets the parser detect it.
            String xmlData = EntityUtils.toString(response.getEntity());
            // now we need to parse the returned data
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            final ByteArrayInputStream in = new ByteArrayInputStream(xmlData.getBytes(Charset.defaultCharset()));
            // auth result results
            String myWelveraTokenResult = "";
            String myWelveraIDResult = "";
            String resultCodeResult = "";
            String resultMessageResult = "";
            // parsing my welvera response
            try {
                xpp.setInput(in, null);
                int eventType = xpp.getEventType();
                // Loop through all xml tags
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // find out what tag we are currently on in the xml
                    String tagName = xpp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName != null) {
                                // Tag names are matched with their literal "gwv1:" prefix because
                                // a pull parser from the default factory is not namespace aware,
                                // so getName() returns the prefixed name. A reply that binds the
                                // same namespace to another prefix would match nothing. Only the
                                // first myhagerid is kept.
                                if (tagName.equals("gwv1:myhagerid") && myWelveraIDResult.length() == 0) {
                                    // if we have the my-welvera-id tag the next one will be the user id
                                    eventType = xpp.next();
                                    myWelveraIDResult = xpp.getText();
                                } else if (tagName.equals("gwv1:token") && myWelveraTokenResult.length() == 0) {
                                    // if we have the token tag the next one will be the token
                                    eventType = xpp.next();
                                    myWelveraTokenResult = xpp.getText();
                                } else if (tagName.equals("gwv1:success")) {
                                    eventType = xpp.next();
                                    resultCodeResult = xpp.getText();
                                } else if (tagName.equals("gwv1:responseMessage") && resultMessageResult.length() == 0) {
                                    // if we have the response message tag the next one will be the message
                                    eventType = xpp.next();
                                    resultMessageResult = xpp.getText();
                                }
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
            } catch (Exception e) {
                // A parse error stops the scan, but the fields read so far are still used for the
                // result.
                System.out.println();
            }

            // The result code maps as follows: success "true" gives 200; "false" with "ErrorCode:
            // 100" gives 400; "false" with "ErrorCode: 101" gives 401. Anything else, including a
            // reply with no success tag, gives 402.
            String success = "402";
            if (resultCodeResult.equalsIgnoreCase("true"))
                success = "200";
            else if (
                    resultCodeResult.equalsIgnoreCase("false")
                            && resultMessageResult.equalsIgnoreCase("ErrorCode: 100")
            ) {
                success = "400";
            } else if (
                    resultCodeResult.equalsIgnoreCase("false")
                            && resultMessageResult.equalsIgnoreCase("ErrorCode: 101")
            ) {
                success = "401";
            }


            // Callers read the entries as "key=value" strings in this fixed order: code, token,
            // installer id. An unset field is sent as an empty value, e.g. "my_welvera_token=".
            ArrayList<String> result = new ArrayList<String>();
            result.add("code=" + success);
            result.add("my_welvera_token=" + myWelveraTokenResult);
            result.add("my_welvera_installer_id=" + myWelveraIDResult);
            return result;
        } catch (Exception e) {
            System.out.println();
        }
        // The method returns null only when building, sending or reading the request fails. A
        // reply it cannot parse still produces a list, with code 402.
        return null;
    }

    public static ArrayList<String> getMyWelveraUserData(String username, String myWelveraID, String myWelveraToken) {
        // create the request
        HttpClient httpclient = new DefaultHttpClient();
        String address = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/AccountService/v1";
        HttpPost httppost = new HttpPost(address);
        httppost.addHeader("SOAPAction", "/AccountService/getMyWelveraProfile");
        httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httppost.setHeader("Accept", "*/*");
        httppost.addHeader("Authorization", "Basic " + Base64.encodeToString((WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword).getBytes(), Base64.NO_WRAP));
        String valueString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/AccountService/v1\"><soapenv:Header/><soapenv:Body><v1:getMyWelveraProfile><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username><v1:myhagerid>" + TextUtils.htmlEncode(String.valueOf(myWelveraID)) + "</v1:myhagerid><v1:myhagerToken>" + TextUtils.htmlEncode(String.valueOf(myWelveraToken)) + "</v1:myhagerToken></v1:getMyWelveraProfile></soapenv:Body></soapenv:Envelope>";
        try {
            // parse the response body
            httppost.setEntity(new StringEntity(valueString));
            HttpResponse response = httpclient.execute(httppost);
            String xmlData = EntityUtils.toString(response.getEntity());
            // now we need to parse the returned data
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            final ByteArrayInputStream in = new ByteArrayInputStream(xmlData.getBytes(Charset.defaultCharset()));
            // user data variables
            String roleResult = "";
            String resultCodeResult = "";
            String countryResult = "";
            String covivaTermsOfServiceVersion = "";
            String firstnameResult = "";
            String lastnameResult = "";
            String phoneResult = "";
            String originResult = "";
            boolean covivaTermsOfServiceVersionTagActive = false;
            boolean originTagActive = false;
            // parsing my welvera response
            try {
                xpp.setInput(in, null);
                int eventType = xpp.getEventType();
                // Loop through all xml tags
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // find out what tag we are currently on in the xml
                    String tagName = xpp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName != null) {
                                // Only the first typeOfUser is kept. For country and success,
                                // later tags overwrite earlier ones.
                                if (tagName.equals("gwv1:typeOfUser") && roleResult.length() == 0) {
                                    // if we have the type-of-user tag the next one will be the role
                                    eventType = xpp.next();
                                    roleResult = xpp.getText();
                                } else if (tagName.equals("gwv1:country")) {
                                    // we have the country
                                    eventType = xpp.next();
                                    countryResult = xpp.getText();
                                } else if (tagName.equals("gwv1:success")) {
                                    eventType = xpp.next();
                                    // Any success text other than "true" (ignoring case) is
                                    // reported as 401. The code stays empty if the reply has no
                                    // success tag.
                                    resultCodeResult = xpp.getText().equalsIgnoreCase("true") ? "200" : "401";
                                } else if (tagName.equals("gwv1:name")) {
                                    // Profile attributes arrive as name/value pairs. A matching
                                    // name sets a flag, and the next gwv1:value element is taken
                                    // as that attribute's value. The flag is cleared only once a
                                    // non-null value has been read.
                                    eventType = xpp.next();
                                    if (xpp.getText().equalsIgnoreCase("cdo_coviva_terms_of_service_version")) {
                                        covivaTermsOfServiceVersionTagActive = true;
                                    } else if (xpp.getText().equalsIgnoreCase("origin")) {
                                        originTagActive = true;
                                    }
                                } else if (tagName.equals("gwv1:firstName")) {
                                    // get first-name
                                    eventType = xpp.next();
                                    if (xpp.getText() != null) {
                                        firstnameResult = xpp.getText();
                                    }
                                } else if (tagName.equals("gwv1:lastName")) {
                                    // get last-name
                                    eventType = xpp.next();
                                    if (xpp.getText() != null) {
                                        lastnameResult = xpp.getText();
                                    }
                                } else if (tagName.equals("gwv1:phone")) {
                                    // get phone
                                    eventType = xpp.next();
                                    if (xpp.getText() != null) {
                                        phoneResult = xpp.getText();
                                    }
                                } else if (tagName.equals("gwv1:value") && covivaTermsOfServiceVersionTagActive) {
                                    // get the coviva_terms_of_service_version
                                    eventType = xpp.next();
                                    if (xpp.getText() != null) {
                                        covivaTermsOfServiceVersion = xpp.getText();
                                        // reset
                                        covivaTermsOfServiceVersionTagActive = false;
                                    }
                                } else if (tagName.equals("gwv1:value") && originTagActive) {
                                    // get the origin
                                    eventType = xpp.next();
                                    if (xpp.getText() != null) {
                                        originResult = xpp.getText();
                                        // reset
                                        originTagActive = false;
                                    }
                                }
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Callers read this list by position, with keys in this order: code, role, country,
            // terms version, origin, first name, last name, phone.
            ArrayList<String> result = new ArrayList<String>();
            result.add("code=" + resultCodeResult);
            // The service's role values 1 and 2 are swapped before being returned, so "1" becomes
            // "2" and "2" becomes "1". Any other value passes through unchanged.
            if (TextUtils.equals(roleResult, "1"))
                roleResult = "2";
            else if (TextUtils.equals(roleResult, "2"))
                roleResult = "1";
            result.add("my_welvera_installer_role=" + roleResult);
            result.add("country=" + countryResult);
            // Dots are removed from the version, so "1.2" is returned as "12".
            result.add("coviva_terms_of_use=" + covivaTermsOfServiceVersion.replace(".", ""));
            result.add("origin=" + originResult);
            result.add("firstName=" + firstnameResult);
            result.add("lastName=" + lastnameResult);
            result.add("phone=" + phoneResult);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getBaseURL(String country) {
        // create the request
        HttpClient httpclient = new DefaultHttpClient();
        String address = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/ResourceService/v1";
        HttpPost httppost = new HttpPost(address);
        httppost.addHeader("SOAPAction", "/ResourceService/getResourceAttributes");
        httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httppost.setHeader("Accept", "*/*");
        httppost.addHeader("Authorization", "Basic " + Base64.encodeToString((WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword).getBytes(), Base64.NO_WRAP));
        String valueString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/ResourceService/v1\">" +
                "<soapenv:Header/><soapenv:Body><v1:getResourceAttributes>" +
                "<v1:name>" + TextUtils.htmlEncode(String.valueOf(country)) + "</v1:name></v1:getResourceAttributes>" +
                "</soapenv:Body></soapenv:Envelope>";
        try {
            // parse the response body
            httppost.setEntity(new StringEntity(valueString));
            HttpResponse response = httpclient.execute(httppost);
            String xmlData = EntityUtils.toString(response.getEntity());
            // now we need to parse the returned data
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            final ByteArrayInputStream in = new ByteArrayInputStream(xmlData.getBytes(Charset.defaultCharset()));
            // user data variables
            String originResult = "";
            boolean originTagActive = false;
            // parsing my welvera response
            try {
                xpp.setInput(in, null);
                int eventType = xpp.getEventType();
                // Loop through all xml tags
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // find out what tag we are currently on in the xml
                    String tagName = xpp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName != null) {
                                // The base URL is the gwv1:value that follows a gwv1:name whose
                                // text is "origin_base_url", compared ignoring case.
                                if (tagName.equals("gwv1:name")) {
                                    eventType = xpp.next();
                                    if (xpp.getText().equalsIgnoreCase("origin_base_url")) {
                                        originTagActive = true;
                                    }
                                } else if (tagName.equals("gwv1:value") && originTagActive) {
                                    // get the origin base url
                                    eventType = xpp.next();
                                    if (xpp.getText() != null) {
                                        originResult = xpp.getText();
                                        // reset
                                        originTagActive = false;
                                    }
                                }
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty string means the reply parsed but had no origin_base_url value. null means
            // the request itself failed.
            return originResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String passwordForgot(String username) {

        // create the request
        HttpClient httpclient = new DefaultHttpClient();
        String address = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/PasswordResetService/v1";
        HttpPost httppost = new HttpPost(address);
        httppost.addHeader("SOAPAction", "/PasswordResetService/createPasswordResetMail");
        httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httppost.setHeader("Accept", "*/*");
        httppost.addHeader("Authorization", "Basic " + Base64.encodeToString((WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword).getBytes(), Base64.NO_WRAP));
        String valueString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"" +
                " xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/PasswordResetService/v1\"><soapenv:Header/><soapenv:Body><v1:createPasswordResetMail><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username></v1:createPasswordResetMail></soapenv:Body></soapenv:Envelope>";

        try {
            // parse the response body
            httppost.setEntity(new StringEntity(valueString));
            HttpResponse response = httpclient.execute(httppost);
            String xmlData = EntityUtils.toString(response.getEntity());
            // now we need to parse the returned data
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            final ByteArrayInputStream in = new ByteArrayInputStream(xmlData.getBytes(Charset.defaultCharset()));
            // reset vars
            String resultCodeResult = "";
            // parsing my welvera response
            try {
                xpp.setInput(in, null);
                int eventType = xpp.getEventType();
                // Loop through all xml tags
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // find out what tag we are currently on in the xml
                    String tagName = xpp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tagName != null) {
                                if (tagName.equals("gwv1:success")) {
                                    eventType = xpp.next();
                                    resultCodeResult = xpp.getText().equalsIgnoreCase("true") ? "200" : "401";
                                }
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns "200" or "401" from the success tag, "" if the reply has none, and null if
            // the request failed.
            return resultCodeResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
