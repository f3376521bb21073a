/*
 * Manages one Autobahn WebSocketConnection for the app. getWebsocketHandlerRef lazily creates a
 * shared instance, and startWebsocketConnection opens the socket with a handler that turns open,
 * text and close events into broadcasts limited to the app's own package. Each text payload first
 * goes to WebsocketQueueHandlerBackground to update local data, and only then is the raw JSON
 * broadcast. isConnected follows the open and close callbacks, while sendTextMessage checks the
 * library's own connection state.
 */
package com.torvevan.smartphone.library.websockets;

import android.content.Context;
import android.content.Intent;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Settings;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketOptions;

public class WebsocketHandlerAutobahn {

    /**
     * Shared instance; the context and api given on the first call stay in use, and arguments on
     * later calls are ignored.
     */
    private static WebsocketHandlerAutobahn websocketHandlerRef  = null;
    private final Context myContext;
    private Settings settings;
    private APICoreCommunication api;
    /**
     * Changed only by the onOpen and onClose callbacks and by the catch block in
     * startWebsocketConnection.
     */
    private boolean isConnected = false;
    private WebSocketConnection myConnection = new WebSocketConnection();
    /**
     * Default options, passed to every connect call.
     */
    WebSocketOptions options;
    private WebsocketQueueHandlerBackground websocketQueueHandlerBackground;


    private WebsocketHandlerAutobahn(Context context, APICoreCommunication api) {
        myContext = context;
        this.api = api;
        this.settings = Settings.getSettingsRef();
        options = new WebSocketOptions();
        websocketQueueHandlerBackground = new WebsocketQueueHandlerBackground(myContext);
    }

    public static WebsocketHandlerAutobahn getWebsocketHandlerRef(Context context, APICoreCommunication api) {
        if(websocketHandlerRef == null)
            websocketHandlerRef = new WebsocketHandlerAutobahn(context, api);

        return websocketHandlerRef;
    }

    public void startWebsocketConnection(String urlString, String[] wsProtocolArray) {
        try {

            // An open connection is closed and replaced with a fresh object before connecting. A
            // connection object that is not connected is reused as is.
            if (myConnection.isConnected()) {
                myConnection.disconnect();
                myConnection = null;
                myConnection = new WebSocketConnection();
            }

            myConnection.connect(urlString, wsProtocolArray, new WebSocket.ConnectionHandler() {
                @Override
                public void onOpen() {
                    Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                    intent.setPackage(myContext.getPackageName());
                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN);
                    myContext.sendBroadcast(intent);
                    // The flag is set after the open broadcast is sent, so a receiver that checks
                    // isConnected() right away may still see false.
                    isConnected = true;
                }

                @Override
                public void onBinaryMessage(byte[] bytes) {

                }

                @Override
                public void onTextMessage(final String payload) {
                    // Runs synchronously before the broadcast, and handleIncomingData catches its
                    // own exceptions. Receivers therefore see local data already updated, and they
                    // get the broadcast even if the update failed.
                    websocketQueueHandlerBackground.handleIncomingData(payload, api);

                    Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                    intent.setPackage(myContext.getPackageName());
                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, payload);
                    myContext.sendBroadcast(intent);
                }

                @Override
                public void onRawTextMessage(byte[] bytes) {

                }

                @Override
                public void onClose(int code, String reason) {
                    Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                    intent.setPackage(myContext.getPackageName());
                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                    // The close code travels as a string extra: 1000 becomes "1000".
                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, Integer.valueOf(code).toString());
                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, reason);
                    myContext.sendBroadcast(intent);
                    isConnected = false;
                }

            }, options, null);
        } catch (Exception e) {
            // Exceptions thrown by connect are reported through the same broadcast action, with
            // the exception text as the reason, and the flag is set false.
            Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            intent.setPackage(myContext.getPackageName());
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION);
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON, e.toString());
            myContext.sendBroadcast(intent);
            isConnected = false;
            e.printStackTrace();
        }
    }

    public int sendTextMessage(String str) {
        // Returns 1 when there is no open connection and 0 once the text is handed to the library;
        // 0 does not confirm delivery.
        if(myConnection == null || !myConnection.isConnected()) return 1;
        myConnection.sendTextMessage(str);
        return 0;
    }

    public boolean reStartWebsocketConnection() {
        // Delegates to the library's reconnect on the current connection object and returns its
        // result.
        return myConnection.reconnect();
    }

    public void disconnectWebsocketConnection() {
        myConnection.disconnect();
    }

    public void reStartWebsocketConnectionWithNewIP(String urlString) {
        myConnection.disconnect();
        // Protocols come from Settings rather than from the earlier call.
        startWebsocketConnection(urlString, settings.websocketProtocolArray);
    }

    public boolean isConnected() {
        // Reports the state after the last callback, not a live check of the socket.
        return isConnected;
    }
}
