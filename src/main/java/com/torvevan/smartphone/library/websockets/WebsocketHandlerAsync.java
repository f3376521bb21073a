/*
 * Keeps one websocket connection to the box alive for the app and reports its life cycle as
 * broadcasts limited to the app's own package. startWebsocketConnection opens the socket, and its
 * callbacks do three things: they pass each text message to the background queue handler and
 * rebroadcast it, they track the state (0 closed, 2 establishing, 1 open), and they start a ping
 * thread that marks the link closed when pongs stop. When a connect fails or the ping loop ends
 * without an app-requested disconnect, restartWebsocketConnectionAfterDefinedTime posts a delayed
 * retry on the main looper, and the delay grows with reconnectCounter. The retry either reconnects
 * with the stored access token or, if the token has expired, first logs in again on a background
 * thread. disconnectWebsocketConnection sets disconnectedByApp, which stops these retries until
 * the next start.
 */
package com.torvevan.smartphone.library.websockets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.util.ArrayList;

/**
 * One shared instance comes from getWebsocketHandlerRef, so the fields below describe a single
 * connection that the socket callbacks, the ping thread and the main-looper retries all share.
 */
public class WebsocketHandlerAsync {

	/**
	 * 0 means closed, 2 means establishing (set by startWebsocketConnection) and 1 means open (set
	 * on the first text message or on any pong). sendTextMessage accepts 1 and 2, and the ping
	 * loop runs only while the state is 1.
	 */
	private int connectionState;
    /**
     * Handler on the main looper; retries and their cancellation go through it, so retry
     * scheduling runs on the main thread even when a socket or ping thread triggers it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
	private static int PING_DELAY_FIRST_CALL_IN_SEC = 5;			// initial ping delay in seconds
	private static int PING_DELAY_IN_SEC = 4;			// time between next ping in seconds
	/**
	 * Number of extra pings sent after a missed pong before the connection counts as closed; with
	 * 1, two consecutive 4 s windows without a pong close it.
	 */
	private static int PING_MISSING_PONGS_MAX_COUNT = 1;
	/**
	 * Created on the first retry and only checked for null; the retry runnable itself is posted on
	 * handler.
	 */
	private Handler restartHandler;
	private Runnable restartRunnableCallback;
	/**
	 * URI of the last startWebsocketConnection call, reused by reStartWebsocketConnection.
	 */
	private String oldWsuri;
	/**
	 * True from disconnectWebsocketConnection until the next start; while it is true, connect
	 * failures, the end of the ping loop and failed logins schedule no retry.
	 */
	private boolean disconnectedByApp = false;
	/**
	 * Set by the pong callback and cleared by the ping thread before each 4 s wait.
	 */
	private boolean pongReceived;
    /**
     * Chooses the retry delay. It starts at 0, is reset to 1 by a successful connect or a
     * disconnect, and is raised by one each time a retry runs while no ping thread is active.
     */
    private int reconnectCounter;
    private static WebsocketHandlerAsync websocketHandlerAsyncRef = null;
    private final Context myContext;
    /**
     * Epoch seconds at which the pending retry is due; returned by getTimeForNextAutoLogin and
     * sent with the ON_RESTARTING broadcast.
     */
    private long timeStampWhenRestartCallbackWillBeCalledNextTimeInSec;
    /**
     * Prevents a second ping thread, and while set it also blocks the retry runnable from
     * reconnecting.
     */
    private boolean isPingPongThreadRunning = false;
    
    // ping pong methods
    private Thread pingPongThread;
    private WebSocket websocket;
    private int countPongsMissing = 0;
    /**
     * True until the first ping after a connect, which is sent at once without waiting for a pong.
     */
    private boolean firstPing;
    
    private Settings settings;
    private APICoreCommunication api;
    private WebsocketQueueHandlerBackground websocketQueueHandlerBackground;
	
    /**
     * Private, so instances come only from getWebsocketHandlerRef.
     */
    private WebsocketHandlerAsync(Context context, APICoreCommunication homeeAPI) {
        this.myContext = context;
    	this.api = homeeAPI;
    	settings = Settings.getSettingsRef();

        websocketQueueHandlerBackground = new WebsocketQueueHandlerBackground(myContext);
    }

    /**
     * Creates the shared instance on first use; later calls ignore their arguments, so the context
     * and API passed the first time stay in use.
     */
    public static WebsocketHandlerAsync getWebsocketHandlerRef(Context context, APICoreCommunication homeeAPI) {
        if (websocketHandlerAsyncRef == null) {
        	websocketHandlerAsyncRef = new WebsocketHandlerAsync(context, homeeAPI);
        }
        return websocketHandlerAsyncRef;
	}
	
	/**
	 * Starts an asynchronous connect with the "v2" subprotocol and returns before the outcome is
	 * known; the result arrives later in onCompleted on the library's callback thread.
	 */
	public void startWebsocketConnection(String wsuri, String api_version) {
		
		this.oldWsuri = wsuri;
		
		// The state is marked as establishing before the attempt, so sendTextMessage already
		// accepts text and the first incoming message triggers ON_OPEN.
		this.connectionState = 2;
		
		sendAppBroadcast(new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER).putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING));
		
		// Cleared so that failures of this new attempt schedule retries again.
		disconnectedByApp = false;

        try {

			AsyncHttpClient.getDefaultInstance().websocket(wsuri, "v2", new AsyncHttpClient.WebSocketConnectCallback() {

				@Override
				public void onCompleted(Exception ex, WebSocket socket) {
					if (ex != null) {														// the connection is failed
					
						connectionState = 0;												// set internal status to CLOSED
						
						// The retry is only skipped after an app disconnect; the failure below is
						// broadcast in both cases.
						if (disconnectedByApp) {
						} else {
							
							handler.post(new Runnable() {
			                	
			                    @Override
			                    public void run() {
			                    	restartWebsocketConnectionAfterDefinedTime();
			                    }
							});
						} 
						
						Intent j = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);							
						j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION);
						j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON, ex.toString());
						sendAppBroadcast(j);
						ex.printStackTrace();
					} else {																// connection is ok				
						if (socket != null) {												// socket is reachable	
							
							websocket = socket;
							
							// A fresh connection gets an immediate first ping; if an older ping
							// thread is still running, startPingAsyncTask leaves that thread in
							// charge.
							firstPing = true;
							startPingAsyncTask();
							
							// A successful connect resets the back-off, so the next retry waits 1
							// s.
							reconnectCounter = 1; 											// reset the counter			
							
							//register input handler	
							socket.setStringCallback(new WebSocket.StringCallback() {						
								
								@Override
								public void onStringAvailable(String wsjsonstring) {
									
									Intent l = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);

					                // The first text message on a new connection is what marks it
					                // open and sends ON_OPEN.
					                if (connectionState == 2) {
                                        l.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN);
                                        sendAppBroadcast(l);
                                        connectionState = 1;
                                    }

                                    // Every message goes to the queue handler first; the
                                    // broadcasts below are in addition to that.
                                    websocketQueueHandlerBackground.handleIncomingData(wsjsonstring,api);

                                    // parse json content of websocket message payload
                                    int type = api.getAPIReference(myContext).getWebsocketMessageType(wsjsonstring);
                                    JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                                    // Type 17 messages are rebuilt as an AttributeHistory and sent
                                    // through Functions.getDefaultAttributeHistoryJson, type 1 is
                                    // replaced by Functions.getDefaultAllJson, and every other
                                    // type is forwarded unchanged.
                                    if (type == 17) {
                                        AttributeHistory attributeHistory = jsonObjectBuilder.createAttributeHistory(wsjsonstring);

                                        Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                        i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                        i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, Functions.getDefaultAttributeHistoryJson(attributeHistory));
                                        sendAppBroadcast(i);

                                    } else if (type == 1) {

                                        Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                        i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                        i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, Functions.getDefaultAllJson());
                                        sendAppBroadcast(i);

                                    } else {

                                        Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                        i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                        i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, wsjsonstring);
                                        sendAppBroadcast(i);
                                    }
								}
							});												
							// Pong
							socket.setPongCallback(new WebSocket.PongCallback() {											
								
								@Override
								public void onPongReceived(String arg0) {	
									
									// A pong also proves the link is open, so a connection still
									// in state 2 becomes 1 here, without an ON_OPEN broadcast.
									pongReceived = true;				
									
									if (connectionState == 1) {

									} else {
										connectionState = 1;
									}					
								}
							});				
							//register connection is closed datahandler
							websocket.setClosedCallback(new CompletedCallback() {								
								
								@Override
								public void onCompleted(final Exception ex) {						
									
									Intent j = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);							
									j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
									j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, ex != null ? ex.toString() : "");
									j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "");		
									sendAppBroadcast(j);
									connectionState = 0;								
								}
							});		
							// request the complete state
							socket.send("GET:all");															
						} else { 									     		// the socket is null => unreachable
							// With no socket, a retry is scheduled only when no ping thread runs,
							// because a running ping thread schedules its own retry when it ends.
							connectionState = 0;								// set internal status to CLOSED						
							if (disconnectedByApp) {
							} else {
		                        if (!isPingPongThreadRunning) {

		                        	handler.post(new Runnable() {
					                	
					                    @Override
					                    public void run() {	
					                    	restartWebsocketConnectionAfterDefinedTime();					                    	
					                    }
									});
		                        }
							}
						}					
					}
				}
			});
		} catch (Exception e) {
			// An exception thrown synchronously by the connect call is reported as a close, and
			// this path schedules no retry.
			Intent j = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);							
			j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
			j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, e.toString());
			j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "");		
			sendAppBroadcast(j);
			connectionState = 0;	
			e.printStackTrace();	
		}
	}
	
	/**
	 * Returns 0 when the text was handed to the socket, and 1 when there is no socket or the state
	 * is 0.
	 */
	public int sendTextMessage(String s) {
		int result = 1;				
		if (this.websocket == null) {
		} else {
			if (connectionState == 1 || connectionState == 2) {
				this.websocket.send(s);
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Reconnects to the URI of the last start by way of a full disconnect and start.
	 */
	public void reStartWebsocketConnection() {
		reStartWebsocketConnectionWithNewIP(this.oldWsuri);
	}

	/**
	 * Cancels any pending retry and ends the socket. The ping thread stops at its next state check
	 * and, seeing disconnectedByApp, schedules nothing.
	 */
	public void disconnectWebsocketConnection() {
		disconnectedByApp = true;

        reconnectCounter = 1;					// reset counter
		connectionState = 0;					// reset status

		try {
            // restartHandler only marks that a retry was scheduled at some point; the callback
            // itself is queued on handler.
            if (!(restartRunnableCallback == null) && !(restartHandler == null))
                handler.removeCallbacks(restartRunnableCallback);
            if (!(websocket == null)) {
                websocket.end();
            }
		} catch (Exception e2) {
			e2.printStackTrace();
        }
    }
	
	/**
	 * The start that follows clears disconnectedByApp again, so retries resume for the new URI.
	 */
	public void reStartWebsocketConnectionWithNewIP(String wsuri) {
		this.disconnectWebsocketConnection();		 		
		startWebsocketConnection(wsuri, "v2");
	}

	/**
	 * Returns the state code (0 closed, 1 open, 2 establishing), not a boolean.
	 */
	public int isConnected() {
		return connectionState;
	}

    public long getTimeForNextAutoLogin() {
        return timeStampWhenRestartCallbackWillBeCalledNextTimeInSec;
    }

    /**
     * Limits the broadcast to this app's package, so only its own receivers get connection events.
     */
    private void sendAppBroadcast(Intent intent) {
        intent.setPackage(myContext.getPackageName());
        myContext.sendBroadcast(intent);
    }

    /**
     * Removes the previous pending runnable before queuing a new one, so at most one retry waits
     * on handler.
     */
    private void restartWebsocketConnectionAfterDefinedTime() {

        if (!(restartRunnableCallback == null) && !(restartHandler == null))
            handler.removeCallbacks(restartRunnableCallback);

        if (restartHandler == null)
            restartHandler = new Handler();

        restartRunnableCallback = new Runnable() {

        	@Override
            public void run() {

                // are we inside the validation time of the received accessToken
                boolean isAcessTokenOutdated = false;

                // Reads the token data written by the login methods below: expires is a lifetime
                // in seconds, and get_access_token_timestamp_in_sec is the time the token was
                // received, in epoch seconds.
                final SharedPreferences settings = myContext.getSharedPreferences("MyPrefsFile", 0);

                // If either key is missing, the token counts as valid and a plain reconnect is
                // tried.
                if (settings.contains("expires") && settings.contains("get_access_token_timestamp_in_sec")){

                    // Both values are stored as decimal strings; Long.parseLong throws
                    // NumberFormatException on anything else.
                    long expires = Long.parseLong(settings.getString("expires", ""));
                    long access_token_timestamp_in_sec = Long.parseLong(settings.getString("get_access_token_timestamp_in_sec" , ""));

                    long nowInSec = System.currentTimeMillis() / 1000;

                    // Example: a token received at 1000 with expires 3600 counts as outdated from
                    // now = 4601 onward.
                    if (nowInSec > access_token_timestamp_in_sec + expires){
                        isAcessTokenOutdated = true;
                    } else {
                        isAcessTokenOutdated = false;
                    }
                }

            	// While a ping thread is still running, the retry does nothing and the counter
            	// stays unchanged.
            	if (!isPingPongThreadRunning) {
	        		if (isAcessTokenOutdated) {
                        // Login does network work, so it runs on a new thread rather than on the
                        // main looper.
                        new Thread() {
                            @Override
                            public void run() {
                        // Box type homee logs in with uid; every other type, compared
                        // case-insensitively, logs in with Alias through loginWelvera.
                        if (settings.getString("box_type", "").equalsIgnoreCase("homee")) {
                            loginHomee(settings.getString("uid", ""), settings.getString("user_name", ""),
                                    settings.getString("user_password", ""), settings.getString("gcm_reg_id", ""),
                                    settings.getInt("device_app", 0), settings);
                        } else if (settings.getString("box_type", "").equalsIgnoreCase("koala")) {
                            loginWelvera(settings.getString("Alias", ""), settings.getString("user_name", ""),
                                    settings.getString("user_password", ""), settings.getString("gcm_reg_id", ""),
                                    settings.getInt("device_app", 0), settings);
                        } else if (settings.getString("box_type", "").equalsIgnoreCase("AFRISOhome")) {
                            loginWelvera(settings.getString("Alias", ""), settings.getString("user_name", ""),
                                    settings.getString("user_password", ""), settings.getString("gcm_reg_id", ""),
                                    settings.getInt("device_app", 0), settings);
                        } else {
                            loginWelvera(settings.getString("Alias", ""), settings.getString("user_name", ""),
                                    settings.getString("user_password", ""), settings.getString("gcm_reg_id", ""),
                                    settings.getInt("device_app", 0), settings);
                        }
                            }
                        }.start();
	        		} else {


                        // With a valid token, it reconnects at once on the main thread using the
                        // stored token, with uid for homee and Alias for all other box types.
                        if (settings.getString("box_type", "").equalsIgnoreCase("homee")) {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(settings.getString("uid", ""),
                                    settings.getString("box_type", ""), settings.getString("access_token", ""));
                        } else if (settings.getString("box_type", "").equalsIgnoreCase("koala")) {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(settings.getString("Alias", ""),
                                    settings.getString("box_type", ""), settings.getString("access_token", ""));
                        } else if (settings.getString("box_type", "").equalsIgnoreCase("AFRISOhome")) {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(settings.getString("Alias", ""),
                                    settings.getString("box_type", ""), settings.getString("access_token", ""));
                        } else {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(settings.getString("Alias", ""),
                                    settings.getString("box_type", ""), settings.getString("access_token", ""));
                        }
	        		}

					// Raised after every attempt so the next failure waits longer; when the token
					// is expired, it is raised before the login thread has finished.
					reconnectCounter = reconnectCounter + 1;
				}
            }
        };

        // Delays by counter: 0 and 1 wait 1 s, 2 through 9 wait 2, 4, 6, 10, 15, 20, 40 and 60 s,
        // and 10 or more wait 90 s. Example: after a connect (counter 1), a failure waits 1 s, the
        // runnable raises the counter to 2, and the next failure waits 2 s.
        if (reconnectCounter == 0) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 1;
            handler.postDelayed(restartRunnableCallback, 1 * 1000);
        } else if (reconnectCounter == 1) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 1;
            handler.postDelayed(restartRunnableCallback, 1 * 1000);
        } else if (reconnectCounter == 2) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 2;
            handler.postDelayed(restartRunnableCallback, 2 * 1000);
        } else if (reconnectCounter == 3){

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 4;
            handler.postDelayed(restartRunnableCallback, 4 * 1000);
        } else if (reconnectCounter == 4) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 6;
            handler.postDelayed(restartRunnableCallback, 6 * 1000);
        } else if (reconnectCounter == 5) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 10;
            handler.postDelayed(restartRunnableCallback, 10 * 1000);
        } else if (reconnectCounter == 6) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 15;
            handler.postDelayed(restartRunnableCallback, 15 * 1000);
        } else if (reconnectCounter == 7) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 20;
            handler.postDelayed(restartRunnableCallback, 20 * 1000);
        } else if (reconnectCounter == 8) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 40;
            handler.postDelayed(restartRunnableCallback, 40 * 1000);
        } else if (reconnectCounter == 9) {

            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 60;
            handler.postDelayed(restartRunnableCallback, 60 * 1000);
        } else {


            timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 90;
            handler.postDelayed(restartRunnableCallback, 90 * 1000);
        }

        // Announces when the retry is due, as a decimal string of epoch seconds.
        Intent l = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);

        l.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING);
        l.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING_TIME, Long.valueOf(timeStampWhenRestartCallbackWillBeCalledNextTimeInSec).toString());

        sendAppBroadcast(l);
    }	
	
	// PING PONG
    
    private void startPingAsyncTask() {                            	// initiates the ping pong sequence
        
    	// Only one ping thread runs at a time; after a reconnect, the running loop keeps pinging
    	// the new socket through the websocket field.
    	if (isPingPongThreadRunning) {                            						// an other ping pong sequence is already running
    	} else {
			isPingPongThreadRunning = true;
		
			pingPongThread = new Thread() {

				@Override
				public void run() {										// here comes the the ping pong sequence
			
					try {
			
						int delay;
							
						// The first wait gives the connection 5 s to reach state 1; if it is still
						// 2 or 0 then, the loop is skipped and a retry is scheduled below.
						delay = PING_DELAY_FIRST_CALL_IN_SEC * 1000;
							
						sleep(delay);
							
						while (connectionState == 1) {												// ping while the connection is open
								
							// Cleared before the wait, so only a pong that arrives during the
							// following 4 s counts.
							pongReceived = false;
								
							if (!firstPing) {														// if this is not the first ping --> the websocket connection is open (consequence from first if condition)
								delay = PING_DELAY_IN_SEC * 1000;
								sleep(delay);
							}
							
							// The first ping goes out at once, and each later round waits 4 s and
							// pings again only if a pong came. One missed pong earns one more
							// ping, and a second consecutive miss closes the connection.
							if (connectionState == 1 && (pongReceived || firstPing)) {
								
								countPongsMissing = 0;												// reset missing pong counter
								
								if (firstPing) {
									firstPing = false;
								}
								
								if (websocket != null) {
                                    websocket.ping("ping");
                                }
                            } else {
								
								if (countPongsMissing < PING_MISSING_PONGS_MAX_COUNT) {
									
									countPongsMissing++;
	
									if (websocket != null) {
                                        websocket.ping("ping");
                                    }
                                } else {
																	// close websocket connection	
									countPongsMissing = 0;								// reset the counter

									// Setting the state to 0 ends the loop and leads to the retry
									// after it.
									connectionState = 0;								// set internal status to CLOSED

									Intent j = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);							
									j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
									j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, "NO_PONG_RECEIVED");
									j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "NO_PONG_RECEIVED");		
									sendAppBroadcast(j);
								}
							}
						}
						
						// The loop ends whenever the state is no longer 1, whether from the close
						// callback, a disconnect or missing pongs.
						isPingPongThreadRunning = false;

                        if (disconnectedByApp) {
						} else {

                            handler.post(new Runnable() {
			                	
			                    @Override
			                    public void run() {
			                    	restartWebsocketConnectionAfterDefinedTime();
			                    }
							});
                        }
					} catch (InterruptedException e) {
						e.printStackTrace();

						// An interrupt is reported like a pong timeout, but no retry is scheduled.
						connectionState = 0;							// set internal status to CLOSED	
						isPingPongThreadRunning = false;
						
						Intent j = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);							
						j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
						j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, "NO_PONG_RECEIVED");
						j.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "NO_PONG_RECEIVED");		
						sendAppBroadcast(j);
					}
				}
			};

        	pingPongThread.start();
        }
	}
    
    /**
     * Runs on the login thread started by the retry runnable and authenticates as box type homee.
     * On code 200 it stores the new token data and reconnects; any other outcome schedules another
     * retry.
     */
    private void loginHomee(String box_uid, String user_name, String user_pass, String gcm_reg_id, int device_app, SharedPreferences settings){


        ArrayList<String> response;

        SharedPreferences.Editor editor = settings.edit();

        response = APICoreCommunication.getAPIReference(myContext).authentification(box_uid, "", "homee", user_name, user_pass, "", gcm_reg_id, device_app, true);
        if (!(response == null)) {
            // Stays 0 when no element holds a code, which then counts as a failure.
            int response_code = 0;
            for(String element : response) {
                if (element.contains("code") ) {
                    // Each element is a key, one separator character and then the value; the
                    // offsets 5, 13, 8, 10 and 8 equal each key's length plus one.
                    response_code = Functions.stringToIntReturnInt(element.substring(5,element.length()));
                }
            }
            if(response_code == 200) {
                for(String element : response) {
                    // The checks run in this order, so an element that contains several keys is
                    // stored only under the first match.
                    if (element.contains("access_token") ) {

                        editor.putString("access_token", element.substring(13,element.length()));
                        editor.commit();
                    } else if (element.contains("user_id") ) {

                        editor.putString("user_id", element.substring(8,element.length()));
                        editor.commit();
                    } else if (element.contains("device_id") ) {
                        editor.putString("device_id", element.substring(10,element.length()));
                        editor.commit();
                    } else if (element.contains("expires") ) {
                        editor.putString("expires", element.substring(8,element.length()));
                        editor.commit();
                    }

                }
                // remember when the access token was received
                editor.putString("get_access_token_timestamp_in_sec", Long.valueOf(System.currentTimeMillis() / 1000).toString());
                editor.commit();

                // The socket is reopened only on code 200. For any other code, or no response,
                // another restart is scheduled.
                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(box_uid, "homee",  settings.getString("access_token", ""));

            } else if (response_code == 401) {
                // unauthorized
            } else if (response_code == 502) {
                // no valid response
            }
            if (response_code != 200) {
                postRestartAfterDefinedTime();
            }
        } else {
            postRestartAfterDefinedTime();
        }
    }

    /**
     * Login runs off the main thread, so the retry is handed to handler; nothing is scheduled
     * after an app disconnect.
     */
    private void postRestartAfterDefinedTime() {
        if (!disconnectedByApp) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    restartWebsocketConnectionAfterDefinedTime();
                }
            });
        }
    }

    /**
     * Follows the same flow as loginHomee but authenticates and reconnects as box type koala,
     * using the alias. The retry runnable calls it for koala, AFRISOhome and every other non-homee
     * box type.
     */
    private void loginWelvera(String alias, String user_name, String user_pass, String gcm_reg_id, int device_app, SharedPreferences settings){


        ArrayList<String> response;

        SharedPreferences.Editor editor = settings.edit();

        response = APICoreCommunication.getAPIReference(myContext).authentification(alias, "", "koala", user_name, user_pass, "", gcm_reg_id, device_app, true);


        if (!(response == null)) {
            int response_code = 0;
            for(String element : response) {
                if (element.contains("code") ) {
                    // The same key-plus-separator offsets as in loginHomee apply to every element
                    // here.
                    response_code = Functions.stringToIntReturnInt(element.substring(5,element.length()));
                }
            }
            if(response_code == 200) {
                for(String element : response) {
                    if (element.contains("access_token") ) {

                        editor.putString("access_token", element.substring(13,element.length()));
                        editor.commit();
                    } else if (element.contains("user_id") ) {

                        editor.putString("user_id", element.substring(8,element.length()));
                        editor.commit();
                    } else if (element.contains("device_id") ) {
                        editor.putString("device_id", element.substring(10,element.length()));
                        editor.commit();
                    } else if (element.contains("expires") ) {
                        editor.putString("expires", element.substring(8,element.length()));
                        editor.commit();
                    }

                }
                // remember when the access token was received
                editor.putString("get_access_token_timestamp_in_sec", Long.valueOf(System.currentTimeMillis() / 1000).toString());
                editor.commit();

                // The reconnect passes the box type this login used.
                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(alias, "koala",  settings.getString("access_token", ""));

            } else if (response_code == 401) {
                // unauthorized
            } else if (response_code == 502) {
                // no valid response
            }
            if (response_code != 200) {
                postRestartAfterDefinedTime();
            }
        } else {
            postRestartAfterDefinedTime();
        }
    }
}
