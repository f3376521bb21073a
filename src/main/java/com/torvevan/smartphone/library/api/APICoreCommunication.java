/*
 * Turns app requests about users, devices, settings, groups, nodes, attributes, relationships and
 * homeegrams into text commands of the form METHOD:path?query, and hands them to one shared
 * websocket handler. The exceptions are the access token, the first user and the user reset, which
 * go out as HTTP requests built from a connection status array returned by Functions. One instance
 * exists per process; getAPIReference creates it with the first context it receives, and every
 * method shares that context, the handler and an APILocalData store. Update methods compare the
 * incoming object with the stored copy and send only differing fields, using a flag so the first
 * parameter follows '?' and later ones '&'. With simulationMode true, most methods skip the
 * network, edit APILocalData directly and broadcast the resulting JSON in an Intent. Return values
 * are small ints: mostly 0 for sent and 1 for not sent, with 2 marking simulation in some node
 * methods.
 */
package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.json.JSONParser;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import com.torvevan.smartphone.library.websockets.WebsocketQueueHandlerBackground;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class APICoreCommunication {
	
	//Connection status between websocket and smartphone
	public static final int WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED = 0;
	/**
	 * These constants give the values isConnected passes through from the websocket handler: 0 not
	 * connected, 1 connected, 2 establishing.
	 */
	public static final int WEBSOCKET_CONNECTION_STATE_CONNECTED = 1;
	public static final int WEBSOCKET_CONNECTION_STATE_ESTABLISHING = 2;
	
	//API instance
	private static APICoreCommunication api;
	
	//The application context from activity oder service
	private static Context mySpplicationContext;
	
	//The cube local data
	APILocalData apiLocalData;
	
	//Class members		
	private WebsocketHandlerAsync websocketHandler;
	/**
	 * Turns local model objects into the JSON strings that the simulation branches put into their
	 * broadcast Intents.
	 */
	private JSONObjectBuilder jsonObjectBuilder;
	

	
	/**
	* Constructor of the API
	* Init members and handler parameters
	* @param context
	*/
	private APICoreCommunication(Context context) 
	{
		// The context goes into a static field that every broadcasting method and each device id
		// lookup reads. The constructor runs only once, so this stays the context of the first
		// getAPIReference call.
		APICoreCommunication.mySpplicationContext = context;
		// The handler also receives this instance. Every sendTextMessage call in the class goes
		// through this single handler.
		this.websocketHandler 		= WebsocketHandlerAsync.getWebsocketHandlerRef(APICoreCommunication.mySpplicationContext,this);
		// One builder serves all simulation broadcasts; it is created once with the instance.
		this.jsonObjectBuilder 		= new JSONObjectBuilder();
		// This shared local store is the baseline for diffing updates and the only data source in
		// simulation mode.
		this.apiLocalData			= APILocalData.getAPILocalDataReference(context);
	}
	
	
    
    /**
	 * Singleton method to get refernece of the API class
	 * @param context
	 */
	public static APICoreCommunication getAPIReference(Context context)
	{
		// The instance is created lazily. The context argument matters only on the very first
		// call; later calls return the existing instance and ignore their context.
		if(api==null)
		{
			// The instance is kept in a static field for the life of the process, which is also
			// what addDataForSimulationMode hands to its queue handler.
			api = new APICoreCommunication(context);		
		}		
		return api;
	}
	
	
	
//////////////////////////////////////////////            C O L L E C T I O N   -   T O T A L         ///////////////////////////////////////////////////
//////////////////////////////////////////////             C O N N E C T I O N   /   P R O M P                ///////////////////////////////////////////////////
//////////////////////////////////////////////                                                             ///////////////////////////////////////////////////
  
  	
    
    /**
     * Check connection status
     * @return connection status between 0=not connectet, 1=connected and 2=connection is establishing
     */
    public int isConnected()
    {
    	// Returns the handler's value unchanged, so the result is one of the
    	// WEBSOCKET_CONNECTION_STATE constants as long as the handler keeps that contract.
    	return this.websocketHandler.isConnected(); 
    }
    
    
    
    
    /**
     * Restart the websocket connection
     * @return boolean if the connection could be started
     */
    public boolean reConnectWebsocketConnection()
    {
    	// The restart is delegated without checking its outcome.
    	this.websocketHandler.reStartWebsocketConnection();    	
    	// Always true, so the return value says nothing about success. Read isConnected afterwards
    	// to learn the real state.
    	return true; 
    }
    
    
    
    
  	/**
	 * Get initial acces token for cube, via REST call
	 * in case cube connection is established after cube online check 
	 * @param touchpadMacId
	 * @param localIP
	 * @param gateway
	 * @param userName
	 * @param userPassword
	 * @param smarthoneName
	 * @param pushRegistrationID
	 * @param deviceApp
	 * @param isPasswordHashed
	 * @return List<Strings> (response parts, last = code)
	 */
    public ArrayList<String> authentification(String touchpadMacId, 
    		                                  String localIP, 
    		                                  String gateway, 
    		                                  String userName, 
    		                                  String userPassword, 
    		                                  String smarthoneName, 
    		                                  String pushRegistrationID, 
    		                                  int deviceApp, 
    		                                  boolean isPasswordHashed)
    {    	
    	// Starts empty so that a failure before any assignment still returns a list. An empty list
    	// means the attempt failed and carries no code entry.
    	ArrayList<String> result = new ArrayList<String>();
    	
    	// An empty name is replaced by the phone's own name. This check runs before the try block,
    	// so a null smarthoneName throws to the caller instead of yielding an empty list.
    	if(smarthoneName.length()==0)
		{
			smarthoneName = Functions.getSmartphoneName();
		}
    		
    	// Every hashing, lookup or network failure below ends in the single catch, which turns the
    	// whole result into an empty list.
    	try 
		{
    		//--------------------------------------------   PASSWORD HASH   -------------------------------------------------------	    		
    		String userPasswordHash	= "";
    		
    		// A plain password is hashed here. With isPasswordHashed true, the value is taken as
    		// an existing hex digest and used unchanged.
    		if(isPasswordHashed == false)
    		{
    		
    			MessageDigest md = null;
				// SHA-512 yields 64 bytes, which the loop below turns into a 128-character
				// lowercase hex string.
				md = MessageDigest.getInstance("SHA-512");		
				// getBytes() uses the platform default charset. The same password has to be
				// encoded the same way wherever it is hashed for the digests to match.
				md.update(userPassword.getBytes());		 
				// digest() finishes the hash and resets the MessageDigest, but this instance is
				// not reused.
				byte byteData[] = md.digest();
		 
		
				StringBuffer hexString = new StringBuffer();
				for (int i=0;i<byteData.length;i++) 
				{
					// Adding 0x100 forces a three-digit hex string, and substring(1) drops the
					// leading 1, so each byte always gives exactly two digits. Byte 0x0A gives
					// 266, then "10a", then "0a". Byte -1 gives 255 + 256 = 511, then "1ff", then
					// "ff".
					hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
				}
		
				userPasswordHash = hexString.toString();
    		}
			else
			{
				// Already-hashed input passes through as given; its format is not checked.
				userPasswordHash = userPassword;
			}
    		
    		
    		// The user name is encoded before it goes into the Basic credentials. The old-firmware
    		// branch decodes it again because that login form takes the plain name.
    		userName = Functions.encodeUTF(userName);
    		
			
			// The Basic credentials pair the name with the hash, not the clear password. For
			// example, name user1 and hash ab12... give "user1:ab12...".
			String baseName = userName+":"+userPasswordHash;
			// NO_WRAP keeps the Base64 output on one line. A wrapped value would put a line break
			// inside the Authorization header.
			String authString = Base64.encodeToString(baseName.getBytes(), Base64.NO_WRAP);
			
			
			String[] status;
			
			// Gateway "koala" selects the ".relay.example" suffix for the path lookup; any other
			// gateway passes an empty suffix. startWebsocketConnection, createFirstUser and
			// deleteAllUsers repeat the same switch.
			if(gateway.equalsIgnoreCase("koala"))
			{
				// The returned array is read by position. Index 0 is compared with "local", index
				// 1 with "initialized", index 2 holds the connection path, and index 3 is compared
				// with "new_homee" or "old_homee". Index 3 is only read when the first two checks
				// pass.
				status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, touchpadMacId, localIP, gateway, ".relay.example");
			}
			else
			{
				status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, touchpadMacId, localIP, gateway, "");
			}
			
			
			
			// These form fields describe the phone being registered. The capacity of 2 is only a
			// starting size; the list grows to hold all six pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	        // updatePushRegistrationID later matches this hardware id against each device's
	        // hardware id to find this phone's entry.
	        nameValuePairs.add(new BasicNameValuePair("device_hardware_id", Functions.getDeviceUID(APICoreCommunication.mySpplicationContext)));
	        // The name is decoded so a name given in encoded form goes out as plain text.
	        // UrlEncodedFormEntity applies its own form encoding to every value.
	        nameValuePairs.add(new BasicNameValuePair("device_name", Functions.decodeUTF(smarthoneName)));
	        nameValuePairs.add(new BasicNameValuePair("device_os", Integer.toString(Defines.CADeviceOSAndroid)));
	        nameValuePairs.add(new BasicNameValuePair("device_type", Integer.toString(Defines.CADeviceTypePhone)));
	        // The push registration id is passed as received; an empty value is still sent as an
	        // empty field.
	        nameValuePairs.add(new BasicNameValuePair("device_push_registration_id", pushRegistrationID));
	        // deviceApp is sent as its decimal string, for example 3 becomes "3".
	        nameValuePairs.add(new BasicNameValuePair("device_app", new Integer(deviceApp).toString()));
			
	        HttpResponse response;
			
	        // A new DefaultHttpClient is created on every call and not kept.
	        HttpClient client = new DefaultHttpClient();
			
		
					// Three cases are handled. A local, initialized box of the new kind gets a
					// token over plain HTTP. A local, initialized box of the old kind gets a form
					// login. Every other status uses HTTPS.
					if(status[0].equalsIgnoreCase("local") && status[1].equalsIgnoreCase("initialized") && status[3].equalsIgnoreCase("new_homee"))
					{
					
						String url = "http://"+status[2].substring(5)+"/access_token";
							
						HttpPost post = new HttpPost(url);
							
						// The Basic header carries the name and password hash built above; the
						// form fields identify the phone.
						post.addHeader("Authorization", "Basic "+ authString);
						// UrlEncodedFormEntity encodes the pairs as
						// application/x-www-form-urlencoded, which is why values are passed in
						// decoded form.
						UrlEncodedFormEntity params = new UrlEncodedFormEntity(nameValuePairs);
							
						post.setEntity(params);
						// client.execute blocks until the reply arrives. Android throws
						// NetworkOnMainThreadException for network calls on the main thread, so
						// callers must run this method in the background.
						response = client.execute(post);
						// The body is split on '&' so each key=value pair of the reply becomes one
						// list entry.
						String[] accessToken = EntityUtils.toString(response.getEntity()).split("&");
							
						// Arrays.asList returns a fixed-size list, so it is copied into an
						// ArrayList before the code entry can be added.
						result = new ArrayList<String>(Arrays.asList(accessToken));
						// The HTTP status is appended last as "code=NNN", so callers read the
						// final element for the outcome. A 200 reply, for example, ends the list
						// with "code=200".
						result.add("code="+new Integer(response.getStatusLine().getStatusCode()).toString());
							
					}
					else if(status[0].equalsIgnoreCase("local") && status[1].equalsIgnoreCase("initialized") && status[3].equalsIgnoreCase("old_homee"))
					{
							
						// Drops the first five characters and the ":7681" port from the path,
						// leaving only the host so port 441 can be used instead.
						String cubeIdofTheFirmwareTwo = status[2].substring(5).replace(":7681", "");
						// The login callback points back to the same host's webapp on port 441.
						String url = "http://"+cubeIdofTheFirmwareTwo+":441/login?callback="+ "http://"+cubeIdofTheFirmwareTwo+":441/webapp";
							
						HttpPost post = new HttpPost(url);
										
						List<NameValuePair> paramsList = new ArrayList<NameValuePair>(2);
						// The name encoded earlier is decoded again because this form is
						// URL-encoded by UrlEncodedFormEntity.
						paramsList.add(new BasicNameValuePair("name", Functions.decodeUTF(userName)));
						// This form takes the password as the caller passed it, not the hash
						// computed above.
						paramsList.add(new BasicNameValuePair("password", userPassword));								

						UrlEncodedFormEntity params = new UrlEncodedFormEntity(paramsList);
						post.setEntity(params);
									
									
						// The old firmware answers with a page rather than key=value pairs, so its
						// body is examined as text.
						response = client.execute(post);
									
						String content = EntityUtils.toString(response.getEntity());
									
					
						// A 200 reply whose page contains the German failure text becomes
						// code=401. Wrong credentials therefore look the same to callers as in the
						// token branches.
						if(TextUtils.isEmpty(content)==false && content.contains("leider sind deine Eingaben falsch") && response.getStatusLine().getStatusCode() == 200)
						{
							result.add("code=401");
						}
						else if(TextUtils.isEmpty(content)==false && response.getStatusLine().getStatusCode() == 200)
						{
							// On success the host is returned as a homee_ip entry after code=900.
							// This branch yields two entries and no token.
							String localIpAdress = "homee_ip="+ cubeIdofTheFirmwareTwo;
									
							result.add("code=900");
							result.add(localIpAdress);						 
						}
						else
						{
							// An empty body or any non-200 reply becomes code=999.
							result.add("code=999");						 
						}												
					}
					else
					{
						String url = "https://"+status[2].substring(6)+"/access_token";
						
					  	HttpPost post = new HttpPost(url); 
					  	// Same Basic header and form fields as the local new-kind branch, only
					  	// sent over HTTPS.
					  	post.addHeader("Authorization", "Basic "+ authString);
					  	UrlEncodedFormEntity params = new UrlEncodedFormEntity(nameValuePairs);
					  	
					  	post.setEntity(params);
					  	response = client.execute(post);
					  	String[] accessToken = EntityUtils.toString(response.getEntity()).split("&");
					  	
					  	result = new ArrayList<String>(Arrays.asList(accessToken));
					  	// As in the local branch, the status code is the last entry after the
					  	// reply pairs.
					  	result.add("code="+new Integer(response.getStatusLine().getStatusCode()).toString());
					}
											
		}
		catch (Exception e) 
		{				
			// The stack trace is logged and any partial result is discarded, so a failure never
			// returns half-filled entries.
			Log.e("APICoreCommunication", Log.getStackTraceString(e));
			result = new ArrayList<String>();
		}
		
		return result;
    }
    
  
    
    
    /** Start the websocket handshake routine with the cube
	 * @param tochpadMacID
	 * @param gateway
	 * @param accessToken
	 */
	public void startWebsocketConnection(String tochpadMacID, String gateway, String accessToken)
	{   
		// Stays empty unless the status says local or internet; an empty path means no connection
		// attempt is made.
		String websocketpath = "";
		String[] status;
		
		if(gateway.equalsIgnoreCase("koala"))
		{
			// An empty localIP is passed here, unlike authentification, which passes the caller's
			// address.
			status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, tochpadMacID, "", gateway, ".relay.example");
		}
		else
		{
			status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, tochpadMacID, "", gateway, "");  
		}
		
				
		// Both recognised modes build the same URL from status[2], with the token as a query
		// parameter. Path P and token T give P/connection?access_token=T.
		if(status[0].equalsIgnoreCase("local"))
		{
			websocketpath = status[2] + "/connection?access_token=" + accessToken;
		}
		else if(status[0].equalsIgnoreCase("internet"))
		{
			websocketpath = status[2] + "/connection?access_token=" + accessToken;
		}
		
		// With any other status value the path stays empty, so nothing is started and the handler
		// is left as it was.
		if(websocketpath.length()>0)
		{  
			// The "v2" argument is passed to the handler unchanged on every start.
			this.websocketHandler.startWebsocketConnection(websocketpath, "v2");			
		}
		
	}
	
	
	
	
	/**
	 * Closes the connection to cube
	 */
	public void disconnectWebsocketConnection()
	{
		// Only the handler's connection is closed; the singleton and its local data stay in place.
		this.websocketHandler.disconnectWebsocketConnection();
	}
	
	
	
	
	/**
	 * Add an simulation JSON command to the core
	 * @param json
	 */
	public void addDataForSimulationMode(String json)
	{		
		try
		{
			// A fresh queue handler processes the JSON as if it had come from the socket, so local
			// data is updated the same way a live message would update it.
			WebsocketQueueHandlerBackground simulationQueueHandler = new WebsocketQueueHandlerBackground(mySpplicationContext);
			// api is the static singleton, which is this object once getAPIReference has run.
			simulationQueueHandler.handleIncomingData(json, api);
			
			// After local processing, the raw JSON is also broadcast as a payload message, the
			// same Intent shape the simulation branches of the other methods use.
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, json);
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
		}
		catch (Exception e)
		{
			// Failures are printed and swallowed; the caller receives no signal.
			e.printStackTrace();
		}
		
	}
	
	
	
	
	/**
	 * Checks the kind of json object that is received by the smartphone
	 * @param json
	 * @return message type
	 */
	public int getWebsocketMessageType(String json)
	{
		// A new parser is created on each call; the result is whatever JSONParser.getMessageType
		// maps the string to.
		JSONParser parser = new JSONParser();
		return parser.getMessageType(json);
	}
	
	
	
	
//////////////////////////////////////////////              P R O M P T         /////////////////////////////////////////
//////////////////////////////////////////////                                  ///////////////////////////////////////
  
	   
    
    /**
     * Answer a prompt of the cube
     * @param userID
     * @param key
     * @param baseID
     * @return int = 0 if sent, otherwise 1
     */
    public int sendAhomeePrompt(int userID, String key, int baseID)
    {
    	// Starts at 1 and becomes 0 only when the handler reports 0 for the send. The other prompt
    	// methods follow the same rule.
    	int result = 1;
    	// userID 4, key "id" and baseID 12 give "PUT:prompt/4?id=12". The key is inserted as
    	// given, without encoding.
    	String parameter = "PUT:prompt/"+userID+"?"+key+"="+baseID;
		   
		if(this.websocketHandler.sendTextMessage(parameter) == 0)
	  	{
			result = 0;
	  	}
		
		return result;
    }
    
    
    
    
    /**
     * Cancel a prompt of the cube
     * @param userID
     * @return int = 0 if sent, otherwise 1
     */
    public int sendCancelPrompt(int userID)
    {
    	int result = 1;
    	// No query part is added, so only the missing parameters set this request apart from the
    	// answer forms.
    	String parameter = "PUT:prompt/"+userID;
		   
		if(this.websocketHandler.sendTextMessage(parameter) == 0)
	  	{
			result = 0;
	  	}
			
		return result;
    }
    
    
    
    
    /**
     * Send individual prompt to the cube
     * @param cubeID
     * @param parameter
     * @return int = status code
     */
    public int sendIndividualPrompt(int cubeID, String parameter)
    {
    	int result = 1;
    	// parameter must be a ready query string without a leading '?', since one is added here.
    	// cubeID 3 and "a=1&b=2" give "PUT:prompt/3?a=1&b=2".
    	String command = "PUT:prompt/"+cubeID+"?"+parameter; 
		   
		if(this.websocketHandler.sendTextMessage(command) == 0)
	  	{
			result = 0;
	  	} 
			
		return result;
    }
    
    
    
    
    /**
     * Answer a prompt for an existing cube connection
     * @param userID
     * @param cubeID
     * @return int = status code
     */
	public int sendPromptForExistingHomee(int userID, String cubeID) 
	{
		int result = 1;
		 
    	// The cube id string follows id= unencoded.
    	String parameter = "PUT:prompt/"+userID+"?id="+cubeID;		
		   
		if(this.websocketHandler.sendTextMessage(parameter) == 0)
	  	{
			result = 0;
	  	}
			
		return result;
	}
	
	
	
	
//////////////////////////////////////////////              B A S E C M D       /////////////////////////////////////////
//////////////////////////////////////////////                                  ///////////////////////////////////////
	
	
	/**
	 * Start system update
	 * @param simulationMode
	 * @return int = status code
	 */
	public int startUpdate(boolean simulationMode)
	{
		int result = 1;
		
		// In simulation mode nothing is sent and 1 is returned, so an update never counts as
		// started offline.
		if(simulationMode==false && this.websocketHandler.sendTextMessage("POST:update")==0)
		{
			result = 0;
		}
		return result;
	}
    
    
    
    
    /**
     * Get all data from cube to setup the smarthone app 
     * @param simulationMode
     * @return int = status cod
     */
    public int getAll(boolean simulationMode)
	{
		int result = 1;
		
		// Because of the short-circuit, sendTextMessage is not called at all in simulation mode,
		// and the result stays 1.
		if(simulationMode==false && this.websocketHandler.sendTextMessage("GET:all")==0)
		{
			result = 0;
		}
		
		return result;
	}

	
	
  	 
  	/**
     * Get all users from the cube 
     * @param simulationMode
     * @return int = status cod
     */
  	public int getAllUsers(boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false)
		{
			// Online, the user list arrives later over the socket; 0 here only means the request
			// went out.
			if(this.websocketHandler.sendTextMessage("GET:users")==0)
			{
				result = 0;
			}
		}
		else
		{			
			// In simulation mode the locally stored users are broadcast at once instead.
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createUsersJSONString(this.apiLocalData.getUsers()));
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
		}
				
		// The simulation branch leaves the result at 1 even though it broadcast data, so 1 here
		// does not by itself mean nothing happened.
		return result;
	}
	
  	
	
  	
  	/**
  	 * Update an existing push_registration_id 
  	 * @param userID
  	 * @param newPushRegistrationID
  	 * @return int = status code
  	 */
  	public int updatePushRegistrationID(int userID, String newPushRegistrationID, boolean simulationMode)
  	{
  		// Starts at 0, so every case that sends nothing returns 0: simulation, unknown user, no
  		// device for this phone, or an empty id. Only a failed send gives 1.
  		int result = 0;  		
  		// The phone's own hardware id picks out which of the user's devices is updated.
  		String currentDeviceUID    = Functions.getDeviceUID(mySpplicationContext);
  		User user				   = this.apiLocalData.getUser(userID);
  		Device device			   = null;
  		
  		if(user!=null)
  		{
  			ArrayList<Device> deviceList =  user.getDevices(); 
  				
  		 	// There is no break. If several devices share this hardware id, the last one in the
  		 	// list wins.
  		 	for(Device subItem : deviceList)
  		 	{
  		 		// The hardware id comparison ignores case.
  		 		if(subItem.getHardwareID().equalsIgnoreCase(currentDeviceUID))
  		 		{
  		 			device = subItem;
  		 		}
  		 	}
  		}  		  		
  			
  		// An empty new id is never sent. Its length is only read once the user and device were
  		// found, so a null id throws only in that case.
  		if(simulationMode==false && user!=null && device!=null && newPushRegistrationID.length()>0)
  		{
  			// User 5, device 9 and id abc give "PUT:users/5/devices/9?push_registration_id=abc",
  			// with the id passed through encodeUTF.
  			String parameter = "PUT:users/"+new Integer(userID).toString()+"/devices/"+new Integer(device.getDeviceID()).toString()+"?push_registration_id="+Functions.encodeUTF(newPushRegistrationID);		   
  			// Only a failed send turns the result to 1; the local device entry is not changed
  			// here.
  			if(this.websocketHandler.sendTextMessage(parameter) != 0)
  		  	{
  				result = 1;
  		  	} 
  		}
  		return result;
			
  	}
  	
  	
  	
  	
  	/**
	 * Delete a specific device of a specfic user on cube 
	 * @param userID
	 * @param deviceID
	 * @param simulationMode
	 * @return int = status code
	 */
  	public int removeDevice(int userID, int deviceID, boolean simulationMode) 
	{
  		// The default of 0 means simulation mode reports success without doing anything.
  		int result = 0;
  		 
	 	if(simulationMode==false)
	 	{	
	 		// Removes one device. removeAllDeviceFromOneUser sends the same DELETE without a
	 		// device id.
	 		String parameter = "DELETE:users/"+new Integer(userID).toString()+"/devices/"+new Integer(deviceID).toString();		   
	  		
	  		if(this.websocketHandler.sendTextMessage(parameter) != 0)
	  		{
	  			result = 1;
	  		}
	 	}
		
		return result;
	}
	
	
  	
  	
  	/**
	 * Delete all devices of specific user on cube 
	 * @param userID
	 * @param simulationMode
	 * @return int = status code
	 */
  	public int removeAllDeviceFromOneUser(int userID, boolean simulationMode) 
	{
  		int result = 0;
  		 
	 	if(simulationMode==false)
	 	{	
	 		// The path ends at /devices, so the delete targets the whole collection rather than
	 		// one id.
	 		if(this.websocketHandler.sendTextMessage("DELETE:users/"+new Integer(userID).toString()+"/devices") != 0)
		  	{
	 			result = 1;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Update a device of a specifc user on cube 
	 * @param newDevice
	 * @param simulationMode
	 * @return int = status code
	 */
  	public int updateDevice(Device newDevice, boolean simulationMode) 
	{
  		// Starts at 1, so a null device or simulation returns 1. An unknown user returns 0 without
  		// sending.
  		int result 	 = 1;
		
	 	if(simulationMode==false && newDevice!=null)
	 	{	  			
	 		String parameter 	 = "";
	 		boolean equals		 = true;
  			// The user is found by the id stored on the new device, not by a separate argument.
  			User user			 = this.apiLocalData.getUser(newDevice.getUserID());
  			Device oldDevice     = null;
  			
  			
  			if(user!=null)
  			{
  				
  				ArrayList<Device> deviceList =  user.getDevices(); 
  				
  			 	for(Device subItem : deviceList)
  			 	{
  			 		if(subItem.getDeviceID()==newDevice.getDeviceID())
  			 		{
  			 			// The first device with the same id is copied with getDeepValueCopy, and
  			 			// the loop stops there.
  			 			oldDevice = subItem.getDeepValueCopy();
  			 			break;
  			 		}
  			 	}
  			 	
  			 	//Device is already in cube an must be updated 			 	
  			 	if(oldDevice!=null)
  			 	{
  			 		// Base path for a known device. If neither name nor push id differs, this bare
  			 		// path is sent as it is.
  			 		parameter 	 = "PUT:users/"+user.getUserID()+"/devices/"+newDevice.getDeviceID();
  		    		
  		    		// Stored values are decoded before comparison, and changed values are encoded
  		    		// again for the command, so the comparison works on plain text.
  		    		if(TextUtils.equals(newDevice.getName(), Functions.decodeUTF(oldDevice.getName()))==false)
  		    		{
  		    			// The name is the first field checked, so when it changed it always opens
  		    			// the query with '?'.
  		    			parameter = parameter + "?name="+Functions.encodeUTF(newDevice.getName());
  		    			equals = false;
  		    		}
  		    		
  		    		// While equals is still true no '?' has been written, so the push id opens the
  		    		// query; otherwise it is joined with '&'. If both changed, the result is
  		    		// "...?name=N&push_registration_id=P".
  		    		if(TextUtils.equals(newDevice.getPushRegistrationID(), Functions.decodeUTF(oldDevice.getPushRegistrationID()))==false && equals == true)
  		    		{
  		    			parameter = parameter + "?push_registration_id="+Functions.encodeUTF(newDevice.getPushRegistrationID());
  		    			equals = false;
  		    		}
  		    		else if(TextUtils.equals(newDevice.getPushRegistrationID(), Functions.decodeUTF(oldDevice.getPushRegistrationID()))==false)
  		    		{
  		    			parameter = parameter + "&push_registration_id="+Functions.encodeUTF(newDevice.getPushRegistrationID());  		    			
  		    		}
  			 	}
  			 	//Decice is not in cube and must be added
  			 	else
  			 	{
  			 		// A device not found locally is sent with both name and push id, still as a
  			 		// PUT to its id.
  			 		parameter = "PUT:users/"+user.getUserID()+"/devices/"+newDevice.getDeviceID()+"?name="+Functions.encodeUTF(newDevice.getName())+"&push_registration_id="+Functions.encodeUTF(newDevice.getPushRegistrationID()); 		   
  			 	}
	 		    		
	  		    // 0 is returned only when the handler accepted the text.
	  		    if(this.websocketHandler.sendTextMessage(parameter) == 0)
	  			{
	  				result = 0;
	  			}
		  	}
  			else
  			{
  				// Returned without sending when the device's user is not in local data.
  				result = 0;
  			}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Create the first user 
	 * @param userName
	 * @param forename
	 * @param surname
	 * @param image
	 * @param password
	 * @param homeeId
	 * @param gateway
	 * @return List<String> (response parts, last = code)
	 */
  	public ArrayList<String> createFirstUser(String userName,
  											 String forename,
  											 String surname,
  			                                 String image,
  			                                 String password,
  			                                 String homeeId,
  			                                 String gateway)
  	{    	
    	// An empty list signals any failure. On success the last entry is "code=NNN".
    	ArrayList<String> result = new ArrayList<String>();
    		
    	try 
		{
    		MessageDigest md = null;
			// Same SHA-512 to 128-hex-digit conversion as in authentification, with no option to
			// pass an already hashed password.
			md = MessageDigest.getInstance("SHA-512");		
			md.update(password.getBytes());		 
			byte byteData[] = md.digest();
	 
	
			StringBuffer hexString = new StringBuffer();
			for (int i=0;i<byteData.length;i++) 
			{
				hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}
	
			String passwordHash = hexString.toString();
			
			
			String[] status;
			
			// Same gateway switch as authentification, but with an empty localIP.
			if(gateway.equalsIgnoreCase("koala"))
			{
				status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, homeeId, "", gateway, ".relay.example");
			}
			else
			{
				status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, homeeId, "", gateway, "");
			}
			
								
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	        // The username is sent as given and the password only as its hash.
	        nameValuePairs.add(new BasicNameValuePair("username",userName));
	        nameValuePairs.add(new BasicNameValuePair("password",passwordHash));	        
	        
	        // Forename, surname and image are added only when non-empty, so empty values send no
	        // field at all.
	        if(!TextUtils.isEmpty(forename))
	        {
	            nameValuePairs.add(new BasicNameValuePair("forename", forename));
	        }
	        
	        if(!TextUtils.isEmpty(surname))
	        {
	            nameValuePairs.add(new BasicNameValuePair("surname", surname));
	        }
	        
	        if(!TextUtils.isEmpty(image))
	        {
		        nameValuePairs.add(new BasicNameValuePair("image", image));
	        }
			
	        HttpResponse response;
			
	        HttpClient client = new DefaultHttpClient();
			
		
					// The POST happens only for a local box reported as uninitialized. No
					// Authorization header is set on this request.
					if(status[0].equalsIgnoreCase("local") && status[1].equalsIgnoreCase("uninitialized"))
					{
										
						String url = "http://"+status[2].substring(5)+"/users";
							
						HttpPost post = new HttpPost(url);
							
						UrlEncodedFormEntity params = new UrlEncodedFormEntity(nameValuePairs);
							
						post.setEntity(params);
						// Blocking network call, so this method also has to run off the main
						// thread.
						response = client.execute(post);
						// The reply is split on '&' like the token reply, then the status code is
						// appended.
						String[] accessToken = EntityUtils.toString(response.getEntity()).split("&");
							
						// Copied out of the fixed-size Arrays.asList view so the code entry can be
						// added.
						result = new ArrayList<String>(Arrays.asList(accessToken));
						result.add("code="+new Integer(response.getStatusLine().getStatusCode()).toString());
							
					}
					else										 
					{
						String url = "";
					  	HttpPost post = new HttpPost(url); 
					  	UrlEncodedFormEntity params = new UrlEncodedFormEntity(nameValuePairs);
					  	
					  	post.setEntity(params);
					  	response = client.execute(post);
					  	String[] accessToken = EntityUtils.toString(response.getEntity()).split("&");
					  	
					  	result = new ArrayList<String>(Arrays.asList(accessToken));
					  	result.add("code="+new Integer(response.getStatusLine().getStatusCode()).toString());
					}
           
		} 
		catch (Exception e) 
		{				
			// Any exception yields an empty list. Nothing is logged here, unlike in
			// authentification.
			result = new ArrayList<String>();
		}
		return result;
    }
  	
  	
  	
  	
  	/**
	 * Delete all users on the cube 
	 * @param homeeId
	 * @param gateway
	 * @return List<String>
	 */
  	public ArrayList<String> deleteAllUsers(String homeeId, String gateway)
  	{    	
    	// In the two local branches, the entries are the '&'-separated reply parts followed by a
    	// code entry.
    	ArrayList<String> result = new ArrayList<String>();
    		
    	try 
		{ 		
			String[] status;
			
			if(gateway.equalsIgnoreCase("koala"))
			{
				status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, homeeId, "", gateway, ".relay.example");
			}
			else
			{
				status = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, homeeId, "", gateway, "");
			}
			
		
	        HttpResponse response;
			
	        HttpClient client = new DefaultHttpClient();
			
		
			// A local, initialized box of the new kind gets an HTTP DELETE on /users with no
			// credentials attached.
			if(status[0].equalsIgnoreCase("local") && status[1].equalsIgnoreCase("initialized") && status[3].equalsIgnoreCase("new_homee"))
			{
				String url = "http://"+status[2].substring(5)+"/users";
									
				HttpDelete delete = new HttpDelete(url);
									
				// Blocking call; the same background-thread rule as the other HTTP methods
				// applies.
				response = client.execute(delete);
				String[] response2 = EntityUtils.toString(response.getEntity()).split("&");
									
				result = new ArrayList<String>(Arrays.asList(response2));
				result.add("code="+new Integer(response.getStatusLine().getStatusCode()).toString());
							
			}
			else if(status[0].equalsIgnoreCase("local") && status[1].equalsIgnoreCase("initialized") && status[3].equalsIgnoreCase("old_homee"))
			{
					
				// Same host extraction as authentification's old-firmware branch: five characters
				// and the ":7681" port are removed.
				String cubeIdofTheFirmwareTwo = status[2].substring(5).replace(":7681", "");
				// The old firmware is reset through /api/1/users/reset on port 441.
				String url = "http://"+cubeIdofTheFirmwareTwo+":441/api/1/users/reset";
						
				HttpDelete delete = new HttpDelete(url);							
				response = client.execute(delete);
				// The body is read once and reused for both the split and the check below, because
				// an entity's content may only be readable once.
				String bodyResponse = EntityUtils.toString(response.getEntity());

				String[] response2 = bodyResponse.split("&");
				result = new ArrayList<String>(Arrays.asList(response2));
												
				// The body text, not the status line, decides the outcome. If it contains "200",
				// the real status is appended; otherwise code=403 is appended, whatever the HTTP
				// status was.
				if(bodyResponse.contains("200"))
				{
					result.add("code="+new Integer(response.getStatusLine().getStatusCode()).toString());
				}
				else
				{
					result.add("code=403");
				}
				
			}
			else										 
			{
				String url = "";
					  	
				HttpDelete post = new HttpDelete(url); 
				response = client.execute(post);
				
				String[] response2 = EntityUtils.toString(response.getEntity()).split("&");					  	
					  	
				result = new ArrayList<String>(Arrays.asList(response2));
			}
           
		} 
		catch (Exception e) 
		{				
			// A failure gives an empty list with no code entry.
			result = new ArrayList<String>();
		}
		return result;
    }
  	
  	
  	
  	/**
  	 * Add a new user on the cube
  	 * @param userName
  	 * @param forename
  	 * @param surname
  	 * @param email
  	 * @param phone
  	 * @param image
  	 * @param password
  	 * @param role
  	 * @param type
  	 * @param simulationMode
 	 * @return int = status code
  	 */
  	public int addUser(String userName, String forename, String surname, String email, String phone, String image, String password, int role, int type, boolean simulationMode) 
	{
  		// Simulation returns 0 without doing anything; online, 1 means the send failed.
  		int result = 0;
		 
	 	if(simulationMode==false)
	 	{	
	 		// The username is always present and opens the query, so every optional field below is
	 		// joined with '&'.
	 		String command = "POST:users?username="+Functions.encodeUTF(userName);
	 		
	 		// Each optional text field is sent only when non-empty and is passed through encodeUTF
	 		// first.
	 		if(!TextUtils.isEmpty(forename))
		 	{
		 		command = command + "&forename="+Functions.encodeUTF(forename);
		 	}
		 	
		 	if(!TextUtils.isEmpty(surname))
		 	{
		 		command = command + "&surname="+Functions.encodeUTF(surname);
		 	}
		 						 	
		 	if(!TextUtils.isEmpty(email))
		 	{
		 		command = command + "&email="+Functions.encodeUTF(email);
		 	}
		 	
		 	if(!TextUtils.isEmpty(phone))
		 	{
		 		command = command + "&phone="+Functions.encodeUTF(phone);
		 	}
		 					 	
		 	if(!TextUtils.isEmpty(image))
		 	{
		 		command = command + "&image="+Functions.encodeUTF(image);
		 	}
		 	
		 	// A plain password is hashed here before sending, so callers pass clear text.
		 	if(!TextUtils.isEmpty(password))
		 	{
		 		MessageDigest md = null;
		
		 		try 
		 		{
		 			md = MessageDigest.getInstance("SHA-512");		
		   			
		 			md.update(password.getBytes());		 
		 			byte byteData[] = md.digest();
		 	 
		 	        StringBuffer hexString = new StringBuffer();
		 	    	for (int i=0;i<byteData.length;i++) 
		 	    	{
		 	   	     	// Two hex digits per byte, as in authentification, giving 128 characters.
		 	   	     	hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		 	    	}
		 	    
		 	   		String passwordValue = hexString.toString();
		 	    	// The hex digest needs no further encoding because it holds only 0-9 and a-f.
		 	    	command = command + "&password="+passwordValue;
		 		} 
		 		catch (Exception e) 
		 		{					
		 			// If hashing fails, the error is logged and the user is still created, just
		 			// without a password parameter.
		 			Log.e("APICoreCommunication", "hash user password");
		 		}
		 	    		    		    	
		 	}    	   	
		 	
		 	// Zero counts as not set for role and type, so neither is ever sent as 0. Role 2 with
		 	// type 0 adds only "&role=2".
		 	if(role != 0)
		 	{	
		 		command = command + "&role="+new Integer(role).toString();		 		
		 	}
		 	
		 	if(type != 0)
		 	{	
		 		command = command + "&type="+new Integer(type).toString();
		 	}
		 	
	 		// Only a failed send changes the result to 1.
	 		if(this.websocketHandler.sendTextMessage(command) != 0)
		  	{
	 			result = 1;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
  	 * Update a user on cube 
  	 * @param userID
  	 * @param userName
  	 * @param forename
  	 * @param surname
  	 * @param picture
  	 * @param homeeImage
  	 * @param homeeName
  	 * @param eMail
  	 * @param phone
  	 * @param access
  	 * @param password
  	 * @param role
  	 * @param type
	 * @param simulationMode
	 * @param context
 	 * @return int = status code
  	 */
  	public int updateUser(int userID,
			  			  String userName,
			  			  String forename, 
			  			  String surname, 
			  			  String picture, 
			  			  String homeeImage, 
			  			  String homeeName, 
			  			  String eMail, 
			  			  String phone, 
			  			  int access, 
			  			  String password, 
			  			  int role, 
			  			  int type,
			  			  boolean simulationMode, 
			  			  Context context) 
	{

  		// Starts at 0, so simulation and an unknown user both return 0 without sending.
  		int result = 0;
  		
		if(simulationMode==false)
	 	{	
			// A local variable with the same name shadows the field inside this block; the store
			// is fetched through the context argument.
			APILocalData apiLocalData 	= APILocalData.getAPILocalDataReference(context);
			User user					= apiLocalData.getUser(userID);
			
			// Unknown users return before any command is built.
			if(user==null)return result;
			
			String parameter="PUT:users/"+new Integer(userID).toString();
			// equals stays true until the first changed field is written. That field gets '?', and
			// every later field '&'.
			boolean equals = true;
	 		
	 		// Empty arguments mean leave unchanged. Text comparisons ignore case and use decoded
	 		// stored values, so a change in letter case alone is not sent.
	 		if(TextUtils.isEmpty(userName)==false && userName.equalsIgnoreCase(Functions.decodeUTF(user.getUsername()))==false)
	 		{
	 			// The username is checked first, so when it changed it always opens the query.
	 			parameter = parameter +"?username="+Functions.encodeUTF(userName);
	 			equals = false;
	 		}	 		   		
	
	 		if(TextUtils.isEmpty(forename)==false && forename.equalsIgnoreCase(Functions.decodeUTF(user.getForename()))==false && equals==true)
	 		{
	 			parameter = parameter + "?forename="+Functions.encodeUTF(forename);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(forename)==false && forename.equalsIgnoreCase(Functions.decodeUTF(user.getForename()))==false)
	 		{
	 			parameter = parameter + "&forename="+Functions.encodeUTF(forename);
	 		}
	       		        
	 		if(TextUtils.isEmpty(surname)==false && surname.equalsIgnoreCase(Functions.decodeUTF(user.getSurname()))==false && equals==true)
	 		{
	 			parameter = parameter + "?surname="+Functions.encodeUTF(surname);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(surname)==false && surname.equalsIgnoreCase(Functions.decodeUTF(user.getSurname()))==false)
	 		{
	 			parameter = parameter + "&surname="+Functions.encodeUTF(surname);
	 		}
	 		 		
	 		if(TextUtils.isEmpty(eMail)==false && eMail.equalsIgnoreCase(Functions.decodeUTF(user.getEmail()))==false && equals==true)
	 		{
	 			parameter = parameter + "?email="+Functions.encodeUTF(eMail);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(eMail)==false && eMail.equalsIgnoreCase(Functions.decodeUTF(user.getEmail()))==false)
	 		{
	 			parameter = parameter + "&email="+Functions.encodeUTF(eMail);
	 		}
	 		
	 		if(TextUtils.isEmpty(phone)==false && phone.equalsIgnoreCase(Functions.decodeUTF(user.getPhone()))==false && equals==true)
	 		{
	 			parameter = parameter + "?phone="+Functions.encodeUTF(phone);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(phone)==false && phone.equalsIgnoreCase(Functions.decodeUTF(user.getPhone()))==false)
	 		{
	 			parameter = parameter + "&phone="+Functions.encodeUTF(phone);
	 		}
	   		
	 		// access is an int compared directly, so it is sent whenever it differs, including a
	 		// change to 0.
	 		if(access != user.getAccess()&& equals==true)
	 		{
	 			// Opening the query with access still sets equals, keeping the '?'/'&' order right
	 			// for later fields.
	 			parameter = parameter + "?access="+new Integer(access).toString();
	 			equals = false;
	 		}
	 		else if(access != user.getAccess())
	 		{
	 			parameter = parameter + "&access="+new Integer(access).toString();
	 		}
	    
	 		if(TextUtils.isEmpty(picture)==false && picture.equalsIgnoreCase(Functions.decodeUTF(user.getImage()))==false && equals==true)
	 		{
	 			parameter = parameter + "?image="+Functions.encodeUTF(picture);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(picture)==false && picture.equalsIgnoreCase(Functions.decodeUTF(user.getImage()))==false)
	 		{
	 			parameter = parameter + "&image="+Functions.encodeUTF(picture);
	 		}
	   		    		        		   		 	    		        		
	 		if(TextUtils.isEmpty(homeeImage)==false && homeeImage.equalsIgnoreCase(Functions.decodeUTF(user.getHomeeImage()))==false && equals==true)
	 		{
	 			parameter = parameter + "?homee_image="+Functions.encodeUTF(homeeImage);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(homeeImage)==false && homeeImage.equalsIgnoreCase(Functions.decodeUTF(user.getHomeeImage()))==false)
	 		{
	 			parameter = parameter + "&homee_image="+Functions.encodeUTF(homeeImage);
	 		}
	        		   		    		        		   		    		        		
	 		if(TextUtils.isEmpty(homeeName)==false && homeeName.equalsIgnoreCase(Functions.decodeUTF(user.getHomeeName()))==false && equals==true)
	 		{
	 			parameter = parameter + "?homee_name="+Functions.encodeUTF(homeeName);
	 			equals = false;
	 		}
	 		else if(TextUtils.isEmpty(homeeName)==false && homeeName.equalsIgnoreCase(Functions.decodeUTF(user.getHomeeName()))==false)
	 		{
	 			parameter = parameter + "&homee_name="+Functions.encodeUTF(homeeName);
	 		}
	    
	 		// A non-empty password is always sent as a SHA-512 hex hash; it is not compared with
	 		// anything stored.
	 		if(TextUtils.isEmpty(password)==false && equals==true)
	 		{
	 			//hash user password
	 	 		MessageDigest md = null;
	 	
	 	 		try 
	 	 		{
	 	 			md = MessageDigest.getInstance("SHA-512");		
	 	   			
	 	 			md.update(password.getBytes());		 
	 	 			byte byteData[] = md.digest();
	 	 	 
	 	 	        StringBuffer hexString = new StringBuffer();
	 	 	    	for (int i=0;i<byteData.length;i++) 
	 	 	    	{
	 	 	   	     	hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
	 	 	    	}
	 	    
	 	 	   		String passwordValue = hexString.toString();
	 	 	    	// Opening the query with the hash clears equals, so type and role that follow
	 	 	    	// use '&'.
	 	 	    	parameter = parameter + "?password="+passwordValue;
	 	 	    	equals = false;
	 	 		} 
	 	 		catch (Exception e) 
	 	 		{					
	 	 			// On a hashing error only a log entry is written, and the command continues
	 	 			// without a password.
	 	 			Log.e("APICoreCommunication", "hash user password");
	 	 		}
	 		}//end password hashing
	 		else if(TextUtils.isEmpty(password)==false && equals== false)
	 		{
	 			//hash user password
	 	 		MessageDigest md = null;
	 	
	 	 		try 
	 	 		{
	 	 			md = MessageDigest.getInstance("SHA-512");		
	 	   			
	 	 			md.update(password.getBytes());		 
	 	 			byte byteData[] = md.digest();
	 	 	 
	 	 	        StringBuffer hexString = new StringBuffer();
	 	 	    	for (int i=0;i<byteData.length;i++) 
	 	 	    	{
	 	 	   	     	hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
	 	 	    	}
	 	    
	 	 	   		String passwordValue = hexString.toString();
	 	 	    	// Same hash as above, joined with '&' because an earlier field already opened
	 	 	    	// the query.
	 	 	    	parameter = parameter + "&password="+passwordValue;
	 	 		} 
	 	 		catch (Exception e) 
	 	 		{					
	 	 			Log.e("APICoreCommunication", "hash user password");
	 	 		}
	 		}//end password hashing
	   		
	 		// Only positive types are sent; 0 or a negative value leaves the type unchanged.
	 		if(type > 0 && equals==true)
		 	{	
	 			parameter = parameter + "?type="+new Integer(type).toString();
	 			equals = false;
			}
			else if(type > 0)
		 	{	
				parameter = parameter + "&type="+new Integer(type).toString();
			}
	        
	 		// role is appended every time as the last parameter. If only the surname changed to X
	 		// and role is 1, the command is "PUT:users/5?surname=X&role=1"; with nothing changed
	 		// it is "PUT:users/5?role=1".
	 		if(equals==true)
	 		{
	 			parameter = parameter + "?role="+new Integer(role).toString();
	 		}
	 		else
	 		{
	 			parameter = parameter + "&role="+new Integer(role).toString();	 			
	 		}	 		
		   
	 		// Sent whether or not any other field differed, since role is always present.
	 		if(this.websocketHandler.sendTextMessage(parameter) != 0)
		  	{
	 			result = 1;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
  	 * Update a user on the cube
  	 * @param changedUser
  	 * @param pinCode
  	 * @param simulationMode
  	 * @param context
 	 * @return int = status code
  	 */
  	public int updateUser(User changedUser,
			  			  String pinCode, 
			  			  boolean simulationMode, 
			  			  Context context) 
	{

  		// Starts at 0, so simulation and an unknown user return 0 without sending.
  		int result = 0;
  		
		if(simulationMode==false)
	 	{	
			APILocalData apiLocalData 	= APILocalData.getAPILocalDataReference(context);
			// The stored user with the same id is the baseline for every field comparison.
			User user					= apiLocalData.getUser(changedUser.getUserID());
			
			if(user==null)return result;
			
			String parameter="PUT:users/"+new Integer(changedUser.getUserID()).toString();
			// Same equals flag as the other updateUser: the first changed field gets '?', later
			// ones '&'.
			boolean equals = true;
	 		
	 		// Username changes ignore case. The fields below use TextUtils.equals, which is
	 		// case-sensitive, treats two nulls as equal, and compares stored values without
	 		// decoding them.
	 		if(TextUtils.isEmpty(changedUser.getUsername())==false && changedUser.getUsername().equalsIgnoreCase(user.getUsername())==false)
	 		{
	 			parameter = parameter +"?username="+Functions.encodeUTF(changedUser.getUsername());
	 			equals = false;
	 		}	 		   		
	
	 		// A null forename on either side is handled by TextUtils.equals; a change to or from
	 		// null is sent.
	 		if(TextUtils.equals(changedUser.getForename(), user.getForename())==false && equals==true)
	 		{
	 			parameter = parameter + "?forename="+Functions.encodeUTF(changedUser.getForename());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getForename(), user.getForename())==false)
	 		{
	 			parameter = parameter + "&forename="+Functions.encodeUTF(changedUser.getForename());
	 		}
	       		        
	 		if(TextUtils.equals(changedUser.getSurname(), user.getSurname())==false && equals==true)
	 		{
	 			parameter = parameter + "?surname="+Functions.encodeUTF(changedUser.getSurname());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getSurname(), user.getSurname())==false)
	 		{
	 			parameter = parameter + "&surname="+Functions.encodeUTF(changedUser.getSurname());
	 		}
	 		 		
	 		if(TextUtils.equals(changedUser.getEmail(), user.getEmail())==false && equals==true)
	 		{
	 			parameter = parameter + "?email="+Functions.encodeUTF(changedUser.getEmail());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getEmail(), user.getEmail())==false)
	 		{
	 			parameter = parameter + "&email="+Functions.encodeUTF(changedUser.getEmail());
	 		}
	 		
	 		if(TextUtils.equals(changedUser.getPhone(), user.getPhone())==false && equals==true)
	 		{
	 			parameter = parameter + "?phone="+Functions.encodeUTF(changedUser.getPhone());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getPhone(), user.getPhone())==false)
	 		{
	 			parameter = parameter + "&phone="+Functions.encodeUTF(changedUser.getPhone());
	 		}
	   		
	 		// Int fields such as access and the four push-notification flags are compared with !=
	 		// and sent on any difference.
	 		if(changedUser.getAccess() != user.getAccess() && equals==true)
	 		{
	 			parameter = parameter + "?access="+new Integer(changedUser.getAccess()).toString();
	 			equals = false;
	 		}
	 		else if(changedUser.getAccess() != user.getAccess())
	 		{
	 			parameter = parameter + "&access="+new Integer(changedUser.getAccess()).toString();
	 		}
	    
	 		if(TextUtils.equals(changedUser.getImage(), user.getImage())==false && equals==true)
	 		{
	 			parameter = parameter + "?image="+Functions.encodeUTF(changedUser.getImage());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getImage(), user.getImage())==false)
	 		{
	 			parameter = parameter + "&image="+Functions.encodeUTF(changedUser.getImage());
	 		}
	   		    		        		   		 	    		        		
	 		if(TextUtils.equals(changedUser.getHomeeImage(), user.getHomeeImage())==false && equals==true)
	 		{
	 			parameter = parameter + "?homee_image="+Functions.encodeUTF(changedUser.getHomeeImage());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getHomeeImage(), user.getHomeeImage())==false)
	 		{
	 			parameter = parameter + "&homee_image="+Functions.encodeUTF(changedUser.getHomeeImage());
	 		}
	        		   		    		        		   		    		        		
	 		if(TextUtils.equals(changedUser.getHomeeName(), user.getHomeeName())==false && equals==true)
	 		{
	 			parameter = parameter + "?homee_name="+Functions.encodeUTF(changedUser.getHomeeName());
	 			equals = false;
	 		}
	 		else if(TextUtils.equals(changedUser.getHomeeName(), user.getHomeeName())==false)
	 		{
	 			parameter = parameter + "&homee_name="+Functions.encodeUTF(changedUser.getHomeeName());
	 		}
	    
	 		// Each push-notification flag is sent as its int value only when it differs from the
	 		// stored user.
	 		if(changedUser.getCubePushNotifications() != user.getCubePushNotifications() && equals==true)
	 		{
	 			parameter = parameter + "?cube_push_notifications="+new Integer(changedUser.getCubePushNotifications()).toString();
	 			equals = false;
	 		}
	 		else if(changedUser.getCubePushNotifications() != user.getCubePushNotifications())
	 		{
	 			parameter = parameter + "&cube_push_notifications="+new Integer(changedUser.getCubePushNotifications()).toString();
	 		}
	    
	 		if(changedUser.getWarningPushNotifications() != user.getWarningPushNotifications() && equals==true)
	 		{
	 			parameter = parameter + "?warning_push_notifications="+new Integer(changedUser.getWarningPushNotifications()).toString();
	 			equals = false;
	 		}
	 		else if(changedUser.getWarningPushNotifications() != user.getWarningPushNotifications())
	 		{
	 			parameter = parameter + "&warning_push_notifications="+new Integer(changedUser.getWarningPushNotifications()).toString();
	 		}
	    
	 		if(changedUser.getNodePushNotifications() != user.getNodePushNotifications() && equals==true)
	 		{
	 			parameter = parameter + "?node_push_notifications="+new Integer(changedUser.getNodePushNotifications()).toString();
	 			equals = false;
	 		}
	 		else if(changedUser.getNodePushNotifications() != user.getNodePushNotifications())
	 		{
	 			parameter = parameter + "&node_push_notifications="+new Integer(changedUser.getNodePushNotifications()).toString();
	 		}
	    
	 		if(changedUser.getUpdatePushNotifications() != user.getUpdatePushNotifications() && equals==true)
	 		{
	 			parameter = parameter + "?update_push_notifications="+new Integer(changedUser.getUpdatePushNotifications()).toString();
	 			equals = false;
	 		}
	 		else if(changedUser.getUpdatePushNotifications() != user.getUpdatePushNotifications())
	 		{
	 			parameter = parameter + "&update_push_notifications="+new Integer(changedUser.getUpdatePushNotifications()).toString();
	 		}
	    
	 		// The PIN is hashed like a password and sent under the password key. It is sent
	 		// whenever it is non-empty, with no comparison.
	 		if(TextUtils.isEmpty(pinCode)==false && equals==true)
	 		{
	 			//hash user password
	 	 		MessageDigest md = null;
	 	
	 	 		try 
	 	 		{
	 	 			md = MessageDigest.getInstance("SHA-512");		
	 	   			
	 	 			// Same SHA-512 hex conversion as the password paths, applied to the PIN's
	 	 			// default-charset bytes.
	 	 			md.update(pinCode.getBytes());		 
	 	 			byte byteData[] = md.digest();
	 	 	 
	 	 	        StringBuffer hexString = new StringBuffer();
	 	 	    	for (int i=0;i<byteData.length;i++) 
	 	 	    	{
	 	 	   	     	hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
	 	 	    	}
	 	    
	 	 	   		String passwordValue = hexString.toString();
	 	 	    	parameter = parameter + "?password="+passwordValue;
	 	 	    	equals = false;
	 	 		} 
	 	 		catch (Exception e) 
	 	 		{					
	 	 			Log.e("APICoreCommunication", "hash user password");
	 	 		}
	 		}//end password hashing
	 		else if(TextUtils.isEmpty(pinCode)==false && equals== false)
	 		{
	 			//hash user password
	 	 		MessageDigest md = null;
	 	
	 	 		try 
	 	 		{
	 	 			md = MessageDigest.getInstance("SHA-512");		
	 	   			
	 	 			md.update(pinCode.getBytes());		 
	 	 			byte byteData[] = md.digest();
	 	 	 
	 	 	        StringBuffer hexString = new StringBuffer();
	 	 	    	for (int i=0;i<byteData.length;i++) 
	 	 	    	{
	 	 	   	     	hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
	 	 	    	}
	 	    
	 	 	   		String passwordValue = hexString.toString();
	 	 	    	parameter = parameter + "&password="+passwordValue;
	 	 		} 
	 	 		catch (Exception e) 
	 	 		{					
	 	 			Log.e("APICoreCommunication", "hash user password");
	 	 		}
	 		}//end password hashing
	   		
	 		// type is sent on any difference here, unlike the other updateUser, which sends only
	 		// positive values.
	 		if(changedUser.getType() != user.getType() && equals==true)
		 	{	
	 			parameter = parameter + "?type="+new Integer(changedUser.getType()).toString();
	 			equals = false;
			}
			else if(changedUser.getType() != user.getType())
		 	{	
				parameter = parameter + "&type="+new Integer(changedUser.getType()).toString();
			}
	        
	 		// role comes last and is sent only when it differs. If nothing at all changed, the
	 		// bare "PUT:users/<id>" is still sent.
	 		if(changedUser.getRole() != user.getRole()&& equals==true)
		 	{	
				parameter = parameter + "?role="+new Integer(changedUser.getRole()).toString();
			}
			else if(changedUser.getRole() != user.getRole())
		 	{	
				parameter = parameter + "&role="+new Integer(changedUser.getRole()).toString(); 					
			}
		   
	 		// A failed send is the only source of result 1 in this method.
	 		if(this.websocketHandler.sendTextMessage(parameter) != 0)
		  	{
	 			result = 1;
		  	}
	 	}
		
		return result;
	}
  	

  	
  	
  	/**
	 * Remove a user exisits on cube 
  	 * @param userID
 	 * @param simulationMode
  	 * @return int = status code
  	 */
  	public int removeUser(int userID, boolean simulationMode) 
	{
  		int result = 0;
  		 
	 	if(simulationMode==false)
	 	{	
	 		// A single DELETE for the user id; the local store is not edited here.
	 		String parameter = "DELETE:users/"+new Integer(userID).toString();
	 		if(this.websocketHandler.sendTextMessage(parameter) != 0)
		  	{
	 			result = 1;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Send the changed homee settings to the cube
	 * @param homeeSettings
  	 * @param simulationMode
  	 * @return int = status code
  	 */
  	public int updateHomeeSettings(HomeeSettings homeeSettings, boolean simulationMode) 
	{
  		// Starts at 0, so simulation with a settings object returns 0 without sending. A null
  		// settings object returns 1.
  		int result = 0;		
		 				 
	 	if(simulationMode==false && homeeSettings!=null)
	 	{	
	 		String parameter;
	 		
	 		// isFirst is true while nothing follows the '?' yet; the first field added then leaves
	 		// out the '&'.
	 		boolean isFirst;
	 								
			// time is compared with the stored settings and, if changed, opens the query right
			// after '?'.
			if(homeeSettings.getTime()!=this.apiLocalData.getHomeeSettings().getTime())
			{
				parameter = "PUT:settings?time="+new Integer(homeeSettings.getTime()).toString();	
				isFirst = false;
			}
			else 
			{
				// The query starts as a bare '?' so the first changed field below can be written
				// without a separator.
				parameter = "PUT:settings?";
				isFirst = true;
			}
			
			// Address, city, zip and state are sent whenever non-empty, even when unchanged, and
			// are appended without encodeUTF.
			if(homeeSettings.getAddress().length()>0 && isFirst == true)
			{
				parameter = parameter + "address="+homeeSettings.getAddress();
				isFirst = false;
			}
			else if(homeeSettings.getAddress().length()>0)
			{
				parameter = parameter + "&address="+homeeSettings.getAddress();
				isFirst = false;
			}											
			
			if(homeeSettings.getCity().length()>0 && isFirst == true)
			{
				parameter = parameter + "city="+homeeSettings.getCity();
				isFirst = false;
			}
			else if(homeeSettings.getCity().length()>0)
			{
				parameter = parameter + "&city="+homeeSettings.getCity();	
				isFirst = false;
			}	
			
			if(homeeSettings.getZip().length()>0 && isFirst == true)
			{
				parameter = parameter + "zip="+homeeSettings.getZip();
				isFirst = false;
			}
			else if(homeeSettings.getZip().length()>0)
			{
				parameter = parameter + "&zip="+homeeSettings.getZip();
				isFirst = false;
			}	
			
			if(homeeSettings.getState().length()>0 && isFirst == true)
			{
				parameter = parameter + "state="+homeeSettings.getState();
				isFirst = false;
			}
			else if(homeeSettings.getState().length()>0)
			{
				parameter = parameter + "&state="+homeeSettings.getState();
				isFirst = false;
			}	
					
			// Floats are written with Float.toString, so a latitude of 52.5 becomes "52.5".
			if(homeeSettings.getLatitude()!=this.apiLocalData.getHomeeSettings().getLatitude() && isFirst == true)
			{		
				parameter = parameter + "latitude="+new Float(homeeSettings.getLatitude()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getLatitude()!=this.apiLocalData.getHomeeSettings().getLatitude())
			{
				parameter = parameter + "&latitude="+new Float(homeeSettings.getLatitude()).toString();	
				isFirst = false;
			}	
			
			if(homeeSettings.getLongitude()!=this.apiLocalData.getHomeeSettings().getLongitude() && isFirst == true)
			{
				parameter = parameter + "longitude="+new Float(homeeSettings.getLongitude()).toString();
				isFirst = false;
			}	
			else if(homeeSettings.getLongitude()!=this.apiLocalData.getHomeeSettings().getLongitude())
			{
				parameter = parameter + "&longitude="+new Float(homeeSettings.getLongitude()).toString();
				isFirst = false;
			}		
					
			if(homeeSettings.getAltitude()!=this.apiLocalData.getHomeeSettings().getAltitude() && isFirst == true)
			{					
				parameter = parameter + "altitude="+new Float(homeeSettings.getAltitude()).toString();
				isFirst = false;
			}	
			else if(homeeSettings.getAltitude()!=this.apiLocalData.getHomeeSettings().getAltitude())
			{
				parameter = parameter + "&altitude="+new Float(homeeSettings.getAltitude()).toString();
				isFirst = false;
			}	
			
			// From here on, text settings are compared with the stored ones ignoring case, so a
			// change in case alone is not sent. They are appended unencoded.
			if(homeeSettings.getCountry().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getCountry())==false && isFirst == true)
			{
				parameter = parameter + "country="+homeeSettings.getCountry();	
				isFirst = false;
			}	
			else if(homeeSettings.getCountry().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getCountry())==false)
			{
				parameter = parameter + "&country="+homeeSettings.getCountry();	
				isFirst = false;
			}		
					
			if(homeeSettings.getLanguage().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanguage())==false && isFirst == true)
			{
				parameter = parameter + "language="+homeeSettings.getLanguage();
				isFirst = false;
			}	
			else if(homeeSettings.getLanguage().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanguage())==false)
			{
				parameter = parameter + "&language="+homeeSettings.getLanguage();
				isFirst = false;								
			}	
			
			if(homeeSettings.getVersion().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getVersion())==false && isFirst == true)
			{
				parameter = parameter + "version="+homeeSettings.getVersion();	
				isFirst = false;
			}
			else if(homeeSettings.getVersion().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getVersion())==false)
			{
				parameter = parameter + "&version="+homeeSettings.getVersion();
				isFirst = false;
			}			
							
			// Int settings are sent on any difference from the stored copy.
			if(homeeSettings.getLanEnabled()!=this.apiLocalData.getHomeeSettings().getLanEnabled() && isFirst == true)
			{
				parameter = parameter + "lan_enabled="+new Integer(homeeSettings.getLanEnabled()).toString();
				isFirst = false;
			}	
			else if(homeeSettings.getLanEnabled()!=this.apiLocalData.getHomeeSettings().getLanEnabled())
			{
				parameter = parameter + "&lan_enabled="+new Integer(homeeSettings.getLanEnabled()).toString();
				isFirst = false;
			}						
			
			if(homeeSettings.getLanDHCP()!=this.apiLocalData.getHomeeSettings().getLanDHCP() && isFirst == true)
			{
				parameter = parameter + "lan_dhcp="+new Integer(homeeSettings.getLanDHCP()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getLanDHCP()!=this.apiLocalData.getHomeeSettings().getLanDHCP())
			{
				parameter = parameter + "&lan_dhcp="+new Integer(homeeSettings.getLanDHCP()).toString();	
				isFirst = false;
			}				
					
			if(homeeSettings.getLanSubNetMask().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanSubNetMask())==false && isFirst == true)
			{
				parameter = parameter + "lan_subnet_mask="+homeeSettings.getLanSubNetMask();	
				isFirst = false;
			} 
			else if(homeeSettings.getLanSubNetMask().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanSubNetMask())==false)
			{
				parameter = parameter + "&lan_subnet_mask="+homeeSettings.getLanSubNetMask();	
				isFirst = false;
			} 				
			
			if(homeeSettings.getLanRouter().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanRouter())==false && isFirst == true)
			{				
				parameter = parameter + "lan_router="+homeeSettings.getLanRouter();	
				isFirst = false;
			}
			else if(homeeSettings.getLanRouter().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanRouter())==false)
			{
				parameter = parameter + "&lan_router="+homeeSettings.getLanRouter();	
				isFirst = false;
			}
					
			if(homeeSettings.getLanDns().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanDns())==false && isFirst == true)
			{
				parameter = parameter + "lan_dns="+homeeSettings.getLanDns();	
				isFirst = false;
			}	
			else if(homeeSettings.getLanDns().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getLanDns())==false)
			{
				parameter = parameter + "&lan_dns="+homeeSettings.getLanDns();	
				isFirst = false;
			}	
			
			if(homeeSettings.getWlanEnabled()!=this.apiLocalData.getHomeeSettings().getWlanEnabled() && isFirst == true)
			{
				parameter = parameter + "wlan_enabled="+new Integer(homeeSettings.getWlanEnabled()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getWlanEnabled()!=this.apiLocalData.getHomeeSettings().getWlanEnabled())
			{
				parameter = parameter + "&wlan_enabled="+new Integer(homeeSettings.getWlanEnabled()).toString();	
				isFirst = false;
			}	
			
			if(homeeSettings.getWlanDHCP()!=this.apiLocalData.getHomeeSettings().getWlanDHCP() && isFirst == true)
			{
				parameter = parameter + "wlan_dhcp="+new Integer(homeeSettings.getWlanDHCP()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getWlanDHCP()!=this.apiLocalData.getHomeeSettings().getWlanDHCP())
			{
				parameter = parameter + "&wlan_dhcp="+new Integer(homeeSettings.getWlanDHCP()).toString();
				isFirst = false;
			}		
			
			if(homeeSettings.getWlanIPAddress().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanIPAddress())==false && isFirst == true)
			{
				parameter = parameter + "wlan_ip_address="+homeeSettings.getWlanIPAddress();
				isFirst = false;
			}	
			else if(homeeSettings.getWlanIPAddress().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanIPAddress())==false && isFirst == false)
			{
				parameter = parameter + "&wlan_ip_address="+homeeSettings.getWlanIPAddress();
				isFirst = false;
			}	
					
			if(homeeSettings.getWlanSubNetMask().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanSubNetMask())==false && isFirst == true)
			{
				parameter = parameter + "wlan_subnet_mask="+homeeSettings.getWlanSubNetMask();
				isFirst = false;
			}	
			else if(homeeSettings.getWlanSubNetMask().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanSubNetMask())==false && isFirst == false)
			{
				parameter = parameter + "&wlan_subnet_mask="+homeeSettings.getWlanSubNetMask();
				isFirst = false;
			}	
							
			if(homeeSettings.getWlanRouter().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanRouter())==false && isFirst == true)
			{
				parameter = parameter + "wlan_router="+homeeSettings.getWlanRouter();	
				isFirst = false;
			}
			else if(homeeSettings.getWlanRouter().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanRouter())==false && isFirst == false)
			{
				parameter = parameter + "&wlan_router="+homeeSettings.getWlanRouter();	
				isFirst = false;
			}	
			
			if(homeeSettings.getWlanDns().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanDns())==false && isFirst == true)
			{
				parameter = parameter + "wlan_dns="+homeeSettings.getWlanDns();	
				isFirst = false;
			}			
			else if(homeeSettings.getWlanDns().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanDns())==false && isFirst == false)
			{
				parameter = parameter + "&wlan_dns="+homeeSettings.getWlanDns();	
				isFirst = false;
			}		
							
			if(homeeSettings.getWlanSSID().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanSSID())==false && isFirst == true)
			{
				parameter = parameter + "wlan_ssid="+homeeSettings.getWlanSSID();	
				isFirst = false;
			} 		
			else if(homeeSettings.getWlanSSID().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWlanSSID())==false && isFirst == false)
			{
				parameter = parameter + "&wlan_ssid="+homeeSettings.getWlanSSID();	
				isFirst = false;
			} 				
								
			if(homeeSettings.getWlanMode()!=this.apiLocalData.getHomeeSettings().getWlanMode() && isFirst == true)
			{
				parameter = parameter + "wlan_mode="+new Integer(homeeSettings.getWlanMode()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getWlanMode()!=this.apiLocalData.getHomeeSettings().getWlanMode())
			{
				parameter = parameter + "&wlan_mode="+new Integer(homeeSettings.getWlanMode()).toString();	
				isFirst = false;
			}			
			
			if(homeeSettings.getRemoteAccess()!=this.apiLocalData.getHomeeSettings().getRemoteAccess() && isFirst == true)
			{
				parameter = parameter + "remote_access="+new Integer(homeeSettings.getRemoteAccess()).toString();
				isFirst = false;
			}
			else if(homeeSettings.getRemoteAccess()!=this.apiLocalData.getHomeeSettings().getRemoteAccess())
			{
				parameter = parameter + "&remote_access="+new Integer(homeeSettings.getRemoteAccess()).toString();
				isFirst = false;
			}	
			
			if(homeeSettings.getStandAloneMode()!=this.apiLocalData.getHomeeSettings().getStandAloneMode() && isFirst == true)
			{
				parameter = parameter + "stand_alone_mode="+new Integer(homeeSettings.getStandAloneMode()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getStandAloneMode()!=this.apiLocalData.getHomeeSettings().getStandAloneMode())
			{
				parameter = parameter + "&stand_alone_mode="+new Integer(homeeSettings.getStandAloneMode()).toString();	
				isFirst = false;
			}	
					
			if(homeeSettings.getOnline()!=this.apiLocalData.getHomeeSettings().getOnline() && isFirst == true)
			{
				parameter = parameter + "online="+new Integer(homeeSettings.getOnline()).toString();	
				isFirst = false;
			}	
			else if(homeeSettings.getOnline()!=this.apiLocalData.getHomeeSettings().getOnline())
			{
				parameter = parameter + "&online="+new Integer(homeeSettings.getOnline()).toString();	
				isFirst = false;
			}				
			
			if(homeeSettings.getVolume()!=this.apiLocalData.getHomeeSettings().getVolume() && isFirst == true)
			{
				parameter = parameter + "volume="+new Integer(homeeSettings.getVolume()).toString();	
				isFirst = false;
			}
			else if(homeeSettings.getVolume()!=this.apiLocalData.getHomeeSettings().getVolume())
			{
				parameter = parameter + "&volume="+new Integer(homeeSettings.getVolume()).toString();	
				isFirst = false;
			}			
			
			if(homeeSettings.getLeds()!=this.apiLocalData.getHomeeSettings().getLeds() && isFirst == true)
			{
				parameter = parameter + "leds="+new Integer(homeeSettings.getLeds()).toString();	
				isFirst = false;
			}	
			else if(homeeSettings.getLeds()!=this.apiLocalData.getHomeeSettings().getLeds())
			{
				parameter = parameter + "&leds="+new Integer(homeeSettings.getLeds()).toString();	
				isFirst = false;
			}				
			
			// The box name follows the same ignore-case comparison as the other text settings.
			if(homeeSettings.getName().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getName())==false && isFirst == true)
			{
				parameter = parameter + "name="+homeeSettings.getName();	
				isFirst = false;
			}	 
			else if(homeeSettings.getName().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getName())==false && isFirst == false)
			{
				parameter = parameter + "&name="+homeeSettings.getName();	
				isFirst = false;
			}	 
							
			if(homeeSettings.getAirplay().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getAirplay())==false && isFirst == true)
			{
				parameter = parameter + "airplay="+homeeSettings.getAirplay();	
				isFirst = false;
			}	
			else if(homeeSettings.getAirplay().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getAirplay())==false && isFirst == false)
			{
				parameter = parameter + "&airplay="+homeeSettings.getAirplay();	
				isFirst = false;
			}	
					
			if(homeeSettings.getDlna().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getDlna())==false && isFirst == true)
			{
				parameter = parameter + "dlna="+homeeSettings.getDlna();
				isFirst = false;
			}	 
			else if(homeeSettings.getDlna().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getDlna())==false && isFirst == false)
			{
				parameter = parameter + "&dlna="+homeeSettings.getDlna();
				isFirst = false;
			}	 
			
			if(homeeSettings.getSsh().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getSsh())==false && isFirst == true)
			{
				parameter = parameter + "ssh="+homeeSettings.getSsh();
				isFirst = false;
			}
			else if(homeeSettings.getSsh().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getSsh())==false && isFirst == false)
			{
				parameter = parameter + "&ssh="+homeeSettings.getSsh();
				isFirst = false;
			}
			
			// The webhooks key is sent unencoded when it differs from the stored one, ignoring
			// case.
			if(homeeSettings.getWebhookskey().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWebhookskey())==false && isFirst == true)
			{
				parameter = parameter + "webhooks_key="+homeeSettings.getWebhookskey();
				isFirst = false;
			}
			else if(homeeSettings.getWebhookskey().equalsIgnoreCase(this.apiLocalData.getHomeeSettings().getWebhookskey())==false && isFirst == false)
			{
				parameter = parameter + "&webhooks_key="+homeeSettings.getWebhookskey();
				isFirst = false;
			}
			
			if(homeeSettings.getKnxFrequency()!=this.apiLocalData.getHomeeSettings().getKnxFrequency() && isFirst == true)
			{
				parameter = parameter + "knx_frequency="+new Integer(homeeSettings.getKnxFrequency()).toString();
				isFirst = false;
			}
			else if(homeeSettings.getKnxFrequency()!=this.apiLocalData.getHomeeSettings().getKnxFrequency())
			{
				parameter = parameter + "&knx_frequency="+new Integer(homeeSettings.getKnxFrequency()).toString();
				isFirst = false;
			}			
							
			// beta is the last field, so isFirst no longer matters. With city X set and volume
			// changed to 7, the command is "PUT:settings?city=X&volume=7".
			if(homeeSettings.getBeta()!=this.apiLocalData.getHomeeSettings().getBeta() && isFirst == true)
			{
				parameter = parameter + "beta="+new Integer(homeeSettings.getBeta()).toString();
			}	
			else if(homeeSettings.getBeta()!=this.apiLocalData.getHomeeSettings().getBeta())
			{
				parameter = parameter + "&beta="+new Integer(homeeSettings.getBeta()).toString();
			}	 				
					  	
	  	    // The command is sent even if no field was added, in which case it is just
	  	    // "PUT:settings?".
	  	    if(this.websocketHandler.sendTextMessage(parameter) != 0)
	 		 {
	 			result = 1;
	 		 }
		  	
	 	}
	 	else if(homeeSettings==null)
	 	{
	 		// Null settings return 1 in either mode.
	 		result = 1;
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Start backup on the cube
  	 * @return int = status code
  	 */
  	public int startBackup(boolean simulationMode) 
	{
  		int result = 1;
  		 
	 	if(simulationMode==false)
	 	{	
	 		// Backup and restore are single POSTs; 0 only means the text was handed to the socket.
	 		if(this.websocketHandler.sendTextMessage("POST:settings/extensions/backup/create") == 0)
		  	{
	 			result = 0;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Start restore of the backup on the cube
  	 * @return int = status code
  	 */
  	public int startRestore(boolean simulationMode) 
	{
  		int result = 1;
  		 
	 	if(simulationMode==false)
	 	{	
	 		if(this.websocketHandler.sendTextMessage("POST:settings/extensions/backup/restore") == 0)
		  	{
	 			result = 0;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Request the homee settings from the cube
  	 * @return int = status code
  	 */
  	public int getHomeeSettings(boolean simulationMode) 
	{
  		int result = 1;
  		 
	 	if(simulationMode==false)
	 	{	
	 		// The settings arrive later over the socket; the local copy used for diffs is not
	 		// changed here.
	 		if(this.websocketHandler.sendTextMessage("GET:settings") == 0)
		  	{
	 			result = 0;
		  	}
	 	}
		
		return result;
	}
  	
  	
  	
  	
  	/**
	 * Start remote restart of homee
  	 * @return int = status code
  	 */
  	public int restartHomee(boolean simulationMode) 
	{
  		int result = 1;
  		 
	 	if(simulationMode==false)
	 	{	
	 		// The restart is requested through the settings resource with restart_homee=1.
	 		if(this.websocketHandler.sendTextMessage("PUT:settings?restart_homee=1") == 0)
		  	{
	 			result = 0;
		  	}
	 	}
		
		return result;
	}
 
  	
  	
  	
  	/**
	 * Update the extension configuration
	 * @param value
	 * @param simulationMode
	 * @param alexa true for Amazon Alexa, false for Google Assistant
  	 * @return int = status code
  	 */ 
	public int updateExtensionSettings(int value, boolean simulationMode, boolean alexa)
	{
  		int result = 1;
  		 
	 	if(simulationMode==false)
	 	{
	 		// If the value equals the stored one, this base path is sent unchanged as the command.
	 		String command = "PUT:settings/extensions/";
	 		
	 		// alexa true checks and sets the amazon_alexa extension; false does the same for
	 		// google_assistant. value is compared with the stored enabled flag of the chosen
	 		// extension.
	 		if(alexa)
	 		{
	 			if(value!=this.apiLocalData.getHomeeSettings().getAlexaEnabled())
	 			{
	 				// value follows enabled= directly, so 1 gives
	 				// "PUT:settings/extensions/amazon_alexa?enabled=1".
	 				command = "PUT:settings/extensions/amazon_alexa?enabled="+value;
	 			}
	 		}
	 		else
	 		{
	 			if(value!=this.apiLocalData.getHomeeSettings().getGoogleEnabled())
	 			{
	 				command = "PUT:settings/extensions/google_assistant?enabled="+value;
	 			}
	 		}
	 		
	 		// The send happens in both cases, so a result of 0 does not show whether a value was
	 		// changed.
	 		if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
	 	}
		
		return result;
	}
	
	
	
	
	/**
	 * Start syncing with Google Assistant if no sync is running
	 * @param simulationMode
	 * @return int = status code
	 */
	public int syncGoogleHome(boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false)
		{
			// Sends only when the stored settings show getGoogleSync() == 0. Otherwise 1 is
			// returned without sending.
			if(this.apiLocalData.getHomeeSettings().getGoogleSync()==0 && this.websocketHandler.sendTextMessage("PUT:settings/extensions/google_assistant?syncing=1") == 0)
			{
				result = 0;
			}
		}
		
		return result;
	}
	
	
	//////////////////////////////////////////////              C O L L E C T I O N      -     W I   -   F I                 /////////////////
  	//////////////////////////////////////////////                                                                             ///////////////////

	
   	/**
  	 * Connect to a wifi network or open a hotspot
  	 * @param password
  	 * @param ssid
	 * @param simulationMode
	 * @param mode
 	 * @return int = status code
  	 */
	 public int connectToWifiNetworkOrOpenHotspotWithPassword(String password, String ssid, boolean simulationMode, int mode) 
	{
	 	 // Starts at 0, so simulation with both strings present returns 0. A null ssid or password
	 	 // returns 1 in any mode.
	 	 int result = 0;
	 	 
	 	 if(simulationMode==false && ssid!=null && password!=null)
	 	 {	 
	 		 // Mode, SSID and password go in one settings PUT. Both strings pass through
	 		 // encodeUTF.
	 		 String command = "PUT:settings?wlan_mode="+new Integer(mode).toString()+"&wlan_ssid="+Functions.encodeUTF(ssid)+"&password="+Functions.encodeUTF(password);
	 		 // Only a failed send sets 1 on the online path.
	 		 if(this.websocketHandler.sendTextMessage(command) != 0)
			  {
				 result = 1;
			  }	 
	 	 }
	 	 else if(ssid == null || password== null)
		 {
			 result = 1;
		 }
		
		 return result;
	}
	
	
	
	
	/**
     * Get the group from storage
     * @param groupID
     * @param simulationMode
     * @return result int = Status code */
    public int getGroup(int groupID,  boolean simulationMode)
    {
    	int result = 1;
    	
    	// Group id 0 is rejected in both modes with result 1.
    	if(simulationMode==false && groupID!=0)
    	{
    		String command = "GET:groups/"+groupID;
    		 
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(groupID!=0)
    	{
    		// Simulation answers with a broadcast built from the locally stored group.
    		Group group = this.apiLocalData.getGroup(groupID);
			    		    		    		
    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
    		// The broadcast uses the same payload keys as every other simulation reply, so one
    		// receiver handles all of them.
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createGroupJSONString(group));
    		
    		Context context = APICoreCommunication.mySpplicationContext;				
    		context.sendBroadcast(intent);  		
    		    		
    		result = 0; 
    	}
    	
    	return result;
    }
    
    
    
    
    /**
	 * Add an individual group to cube 
	 * @param group
	 * @return int = status code
	 */
	public int addGroup(Group group, boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false && group!=null)
		{
			// The name always opens the query; image and category are added only when set, with
			// category 0 counting as unset.
			String command = "POST:groups?name="+Functions.encodeUTF(group.getGroupName());
			
			if(group.getGroupImage().length()>0)
			{
				command = command + "&image=" + Functions.encodeUTF(group.getGroupImage());
			}
			
			if(group.getCategory() != 0)
			{
				command = command + "&category=" + new Integer(group.getCategory()).toString();
			}
			
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(group!=null)
		{
			//***************************** Local add code ***************************************
			
			Group tempGroup;
			// Simulation gives the group an id from Functions.generateRandomNumber(10000, 20000).
			group.setGroupID(Functions.generateRandomNumber(10000, 20000));
			
			// The highest order among local groups is found so the new group sorts last. With no
			// groups the maximum stays 0 and the new order is 1.
			int maxOrderFromLocalGroupList = 0;
			
			Iterator<Group> iterator = this.apiLocalData.getGroups().iterator();
			
			while(iterator.hasNext())
			{
				tempGroup = iterator.next();
				
				// Orders 1, 4 and 2 leave the maximum at 4, so the new group gets order 5.
				if(tempGroup.getGroupOrder() > maxOrderFromLocalGroupList)
				{
					maxOrderFromLocalGroupList = tempGroup.getGroupOrder();
				}	
			}	
			
			//Place the new group after the highest existing order
			group.setGroupOrder(maxOrderFromLocalGroupList + 1);
			// The added time is stamped in seconds by Functions.
			group.setGroupAdded(Functions.getCurrentTimeInSeconds());
			
	    	// An empty name or image becomes the encoded word Default; any other value is encoded.
	    	// Local groups thus hold encoded text, which updateGroup decodes when comparing.
	    	if(group.getGroupName().length()==0)
	    	{
	    		group.setGroupName(Functions.encodeUTF("Default"));
	    	}
	    	else
	    	{
				group.setGroupName(Functions.encodeUTF(group.getGroupName()));
			}
	    	
	    	if(group.getGroupImage().length()==0)
	    	{
	    		group.setGroupImage(Functions.encodeUTF("Default"));
	    	}
	    	else
	    	{
				group.setGroupImage(Functions.encodeUTF(group.getGroupImage()));
			}
	    	
	    	//Store group local 
	    	this.apiLocalData.addOrUpdateGroupLocal(group);   	
	    	
			// Receivers get the new group's JSON through the same broadcast action the other
			// simulation branches use.
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createGroupJSONString(group)); 		
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
		}
		
		return result;
	}
    
    
    
    
	/**
     * Remove group command to cube
     * @param simulationMode 
     */
    public int removeGroup(Group group,boolean simulationMode)
    {
    	int result = 1;
    	
    	//Remote access for online mode
    	if(simulationMode==false && group!=null)
    	{
    		// Online, the group is deleted on the cube and then its relationships are dropped from
    		// local data. The group itself stays in the local store here.
    		String command = "DELETE:groups/"+group.getGroupID();
    		 
    		// Relationships are only touched after a successful send, so a failed send leaves
    		// local data as it was.
    		if(this.websocketHandler.sendTextMessage(command) != 0)
    		{
    			result = 1;
    		}
    		else
    		{
    			//collect all relationships which are assigned to the group which is deleted
        		ArrayList<Relationship> corrispondingRelationships = new ArrayList<Relationship>();
        		
        		// Matching relationships are gathered into a separate list first and removed in a
        		// second loop, which keeps removal out of the loop over getRelationships().
        		for(Relationship tempRelationship : this.apiLocalData.getRelationships())
        		{   				
        			if(tempRelationship.getGroupID()==group.getGroupID())
        			{	    					
        				corrispondingRelationships.add(tempRelationship);
        			}	    				
        		}
        		
        		//Remove each relationship of the deleted group locally
        		for(Relationship relationship : corrispondingRelationships)
        		{
        			// Each removal goes through APILocalData so its own bookkeeping runs for every
        			// relationship.
        			this.apiLocalData.removeRelationshipLocal(relationship);
        		}
        		
        		result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(group!=null)
    	{
    		// removeGroupLocal returning 0 means the group was removed; only then is the full
    		// remaining group list broadcast.
    		if(this.apiLocalData.removeGroupLocal(group)==0)
    		{
	    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createGroupsJSONString(this.apiLocalData.getGroups()));
	    		
	    		Context context = APICoreCommunication.mySpplicationContext;				
	    		context.sendBroadcast(intent);  		
	    		    		
	    		result = 0; 
    		}
	    	else
	    	{
	    		result = 1;
	    	}
    	}
    	
    	return result;
    }
    
    
    /**
	 * Update an individual group on cube 
	 * @param group
	 * @return int = status code
	 */
	public int updateGroup(Group group, boolean simulationMode)
	{
		int result = 1;
		 		
		if(simulationMode==false && group!=null)
		{
			// The stored group is the baseline; only fields that differ from it are written.
			Group oldGroup 	= this.apiLocalData.getGroup(group.getGroupID());
			String command  = "";
			
			if(oldGroup!=null)
			{
				command = "PUT:groups/"+group.getGroupID();
	    		
				boolean equals = true;
				
				// Stored name and image are decoded before comparison; state, category and order
				// are compared as ints.
				if(TextUtils.equals(group.getGroupName(),Functions.decodeUTF(oldGroup.getGroupName()))==false)
	    		{
	    			command = command + "?name="+Functions.encodeUTF(group.getGroupName());
	    			equals = false;
	    		}
	    		
	    		if(TextUtils.equals(group.getGroupImage(), Functions.decodeUTF(oldGroup.getGroupImage()))==false && equals == true)
	    		{
	    			command = command + "?image="+Functions.encodeUTF(group.getGroupImage());
	    			equals = false;
	    		}
	    		else if(TextUtils.equals(group.getGroupImage(), Functions.decodeUTF(oldGroup.getGroupImage()))==false)
	    		{
	    			command = command + "&image="+Functions.encodeUTF(group.getGroupImage());
	    		}
	    		
	    		if(group.getState() != oldGroup.getState() && equals == true)
	    		{
	    			command = command + "?state="+new Integer(group.getState()).toString();
	    			equals = false;
	    		}
	    		else if(group.getState() != oldGroup.getState())
	    		{
	    			command = command + "&state="+new Integer(group.getState()).toString();
	    		}
	    		
	    		if(group.getCategory() != oldGroup.getCategory() && equals == true)
	    		{
	    			command = command + "?category="+new Integer(group.getCategory()).toString();
	    			equals = false;
	    		}
	    		else if(group.getCategory() != oldGroup.getCategory())
	    		{
	    			command = command + "&category="+new Integer(group.getCategory()).toString();
	    		}
	    		
	    		// order is the last field, so it does not update equals. If only image and order
	    		// changed, the command is "PUT:groups/3?image=I&order=2".
	    		if(group.getGroupOrder() != oldGroup.getGroupOrder() && equals == true)
	    		{
	    			command = command + "?order="+new Integer(group.getGroupOrder()).toString();
	    		}
	    		else if(group.getGroupOrder() != oldGroup.getGroupOrder())
	    		{
	    			command = command + "&order="+new Integer(group.getGroupOrder()).toString();
	    		}
			}
			else
			{
				// A group unknown locally gets every field in one command.
				command = "PUT:groups/"+group.getGroupID()+"?name="+Functions.encodeUTF(group.getGroupName())+"&image="+Functions.encodeUTF(group.getGroupImage())+"&state="+group.getState()+"&category="+group.getCategory()+"&order="+group.getGroupOrder();
			}
			
			// The command is sent even if nothing differed, as the bare "PUT:groups/<id>".
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(group!=null)
		{
			//***************************** Local update code ***************************************
			
			if(group.getGroupName().length()>0)
			{	
				// Name and image are decoded and re-encoded before storing so the local copy ends
				// up in encoded form.
				group.setGroupName(Functions.encodeUTF(Functions.decodeUTF(group.getGroupName())));
			}
			
			if(group.getGroupImage().length()>0)
			{	
				group.setGroupImage(Functions.encodeUTF(Functions.decodeUTF(group.getGroupImage())));
			}
			
			//Store group local 
			this.apiLocalData.addOrUpdateGroupLocal(group);   	
	    	
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createGroupJSONString(group)); 		
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			// Simulation always reports 0 once the group is stored and broadcast.
			result = 0;
		}
		
		return result;
	}
	
	
	
	
	/**
	 * Set an attribute type value on all nodes of a group 
	 * @param group
	 * @param type
	 * @param value
	 * @return int = status code
	 */
	public int updateGroupAttributes(Group group, int type, float value, boolean simulationMode)
	{
		int result = 1;		 		
		 		
		if(simulationMode==false && group!=null && type!=0)
		{
			// type and value are appended as they are; a float value prints as "1.0" for 1 and
			// "0.5" for one half.
			String command  = "PUT:groups/"+group.getGroupID()+"?attribute_type="+type+"&value="+value;
			 				
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(group!=null)
		{
			// Simulation, and online calls with type 0, return 0 without sending anything.
			result = 0;
		}
		
		return result;
	}
    
    
    
  //////////////////////////////////////////////              C O L L E C T I O N      -     N O D E                 /////////////////
  //////////////////////////////////////////////                                                             ///////////////////

    
	
	/**
     * Get the commplete node incl. Attributes from cube
     * @param nodeID
     * @param simulationMode
	 * @param query attributes for individual loading 
     * @return result int = Status code */
    public int getNode(int nodeID, boolean simulationMode, String query)
    {
    	int result = 1;
    	
    	if(simulationMode==false && nodeID!=0)
    	{
    		// query follows a '?' as given; an empty query still leaves the trailing '?'.
    		String command = "GET:nodes/"+nodeID+"?"+query;
    		 
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(nodeID!=0)
    	{
    		// Simulation returns the local node as a broadcast payload immediately.
    		Node node = this.apiLocalData.getNode(nodeID);
			    		    		    		
    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodeJSONString(node));
    		
    		Context context = APICoreCommunication.mySpplicationContext;				
    		context.sendBroadcast(intent);  		
    		    		
    		result = 0; 
    	}
    	
    	return result;
    }
    
    
    
    
    /**
	 * Get the commplete node from cube 
	 * @param nodeID
	 * @return int = status code
	 */
	public int getNode(int nodeID, boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false && nodeID!=0)
		{
			// Same as the other getNode, without a query part.
			String command = "GET:nodes/"+nodeID;
			
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(nodeID!=0)
		{
			Node node = this.apiLocalData.getNode(nodeID);
			
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodeJSONString(node));
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
		}
		
		return result;
	}
	
	
	
	
	/**
     * Remove node command to cube
     * @param simulationMode 
     */
    public int removeNode(Node node, boolean simulationMode)
    {
    	int result = 1;
    	
    	//Remote access for online mode
    	if(simulationMode==false && node!=null)
    	{
    		// The node is deleted on the cube, then its relationships are dropped from local data;
    		// the node entry itself stays local here.
    		String command = "DELETE:nodes/"+node.getNodeID();
    		 
    		if(this.websocketHandler.sendTextMessage(command) != 0)
    		{
    			result = 1;
    		}
    		else
    		{
		    	//collect all relationships which are assigned to node which is deleted
	    		ArrayList<Relationship> corrispondingRelationships = new ArrayList<Relationship>();
	    		
	    		// Relationships of the node are collected first and removed in a second loop.
	    		for(Relationship tempRelationship : this.apiLocalData.getRelationships())
	    		{   				
	    			if(tempRelationship.getNodeID()==node.getNodeID())
	    			{	    					
	    				corrispondingRelationships.add(tempRelationship);
	    			}	    				
	    		}
	    		
	    		//Remove each relationship of the deleted node locally
	    		for(Relationship relationship : corrispondingRelationships)
	    		{
	    			this.apiLocalData.removeRelationshipLocal(relationship);
	    		}
	    		
	    		result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(node!=null)
    	{
    		// Simulation deletes the node locally and, on success, broadcasts the whole remaining
    		// node list.
    		if(this.apiLocalData.removeNodeLocal(node)==0)
    		{
	    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodesJSONString(this.apiLocalData.getNodes()));
	    		
	    		Context context = APICoreCommunication.mySpplicationContext;				
	    		context.sendBroadcast(intent);  		
	    		    		
	    		result = 0; 
    		}
	    	else
	    	{
	    		result = 1;
	    	}
    	}
    	
    	return result;
    }
    
    
    
   
    /**
     * Reset procedure for z wave network
     * @param protocol
     * @param simulationMode
     * @return int = status code
     */
 	public int resetNode(int protocol, boolean simulationMode) 
 	{
 		int result = 1;
 		  	
 	 	// Protocol 0 is rejected, and simulation mode always returns 1.
 	 	if(simulationMode==false && protocol != 0)
 	 	{	
 	 		// A DELETE on the nodes collection with only a protocol. cancelResetNode sends the
 	 		// same command with cancel=1 to stop it.
 	 		String command = "DELETE:nodes?protocol="+new Integer(protocol).toString();
 	 		 
 	 		if(this.websocketHandler.sendTextMessage(command) == 0)
 		    {
 	 			result = 0;
 		    }
 	 	}
 		
 		return result;
 	}
    
    
 	
  	/**
     * Stop reset procedure from z wave network
     * @param protocol
     * @param simulationMode
     * @return int = status code
     */
 	public int cancelResetNode(int protocol, boolean simulationMode) 
 	{
 		int result = 1;
 		  	
 	 	if(simulationMode==false && protocol!=0)
 	 	{	
 	 		// cancel=1 comes before the protocol; the order is fixed in the string.
 	 		String command = "DELETE:nodes?cancel=1&protocol="+new Integer(protocol).toString();
 	 		 
 	 		if(this.websocketHandler.sendTextMessage(command) == 0)
 		    {
 	 			result = 0;
 		    }
 	 	}
 		
 		return result;
 	}
    
    
    
    /**
     * Force remove node command to cube
     * @param simulationMode 
     */
    public int removeNodeForce(Node node, int protocol, boolean simulationMode)
    {
    	int result = 1;
    	
    	//Remote access for online mode
    	if(simulationMode==false && node!=null)
    	{
    		// The protocol argument is sent as the force value: node 7 and protocol 2 give
    		// "DELETE:nodes/7?force=2".
    		String command = "DELETE:nodes/"+node.getNodeID()+"?force="+new Integer(protocol).toString();
    		 
    		if(this.websocketHandler.sendTextMessage(command) != 0)
    		{
    			result = 1;
    		}
    		else
    		{
		    	//collect all relationships which are assigned to node which is deleted
	    		ArrayList<Relationship> corrispondingRelationships = new ArrayList<Relationship>();
	    		
	    		for(Relationship tempRelationship : this.apiLocalData.getRelationships())
	    		{   				
	    			if(tempRelationship.getNodeID()==node.getNodeID())
	    			{	    					
	    				corrispondingRelationships.add(tempRelationship);
	    			}	    				
	    		}
	    		
	    		//Remove each relationship of the deleted node locally
	    		for(Relationship relationship : corrispondingRelationships)
	    		{
	    			// As in removeNode, local relationships go only after the delete was sent.
	    			this.apiLocalData.removeRelationshipLocal(relationship);
	    		}
	    		
	    		result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(node!=null)
    	{
    		// The simulation path is the same as removeNode's: a local delete, then a broadcast of
    		// all nodes.
    		if(this.apiLocalData.removeNodeLocal(node)==0)
    		{
	    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodesJSONString(this.apiLocalData.getNodes()));
	    		
	    		Context context = APICoreCommunication.mySpplicationContext;				
	    		context.sendBroadcast(intent);  		
	    		    		
	    		result = 0; 
    		}
	    	else
	    	{
	    		result = 1;
	    	}
    	}
    	
    	return result;
    }
    
   
 	
 	 /**
     * Remove node command from cube with individual parameter from device wizard
     * @param simulationMode 
     */
    public int removeNodeForceWithIndividualParameters(Node node, int protocol, String parameterString, boolean simulationMode)
    {
    	int result = 1;
    	
    	//Remote access for online mode
    	if(simulationMode==false && node!=null)
    	{
    		String command = "DELETE:nodes/"+node.getNodeID()+"?force="+new Integer(protocol).toString();
    		
    		// Extra parameters must come without a leading '&'; one is added here when the string
    		// is non-empty.
    		if(!TextUtils.isEmpty(parameterString))
			{
				command = command+"&"+parameterString;
			}
    		
    		if(this.websocketHandler.sendTextMessage(command) != 0)
    		{
    			result = 1;
    		}
    		else
    		{
		    	//collect all relationships which are assigned to node which is deleted
	    		ArrayList<Relationship> corrispondingRelationships = new ArrayList<Relationship>();
	    		
	    		for(Relationship tempRelationship : this.apiLocalData.getRelationships())
	    		{   				
	    			if(tempRelationship.getNodeID()==node.getNodeID())
	    			{	    					
	    				corrispondingRelationships.add(tempRelationship);
	    			}	    				
	    		}
	    		
	    		//Remove each relationship of the deleted node locally
	    		for(Relationship relationship : corrispondingRelationships)
	    		{
	    			this.apiLocalData.removeRelationshipLocal(relationship);
	    		}
	    		
	    		result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(node!=null)
    	{
    		if(this.apiLocalData.removeNodeLocal(node)==0)
    		{
	    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
	    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodesJSONString(this.apiLocalData.getNodes()));
	    		
	    		Context context = APICoreCommunication.mySpplicationContext;				
	    		context.sendBroadcast(intent);  		
	    		    		
	    		result = 0; 
    		}
	    	else
	    	{
	    		result = 1;
	    	}
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Cancel the remove procedure from cube
     * @param node
     * @param simulationMode
     * @return int = status code (2 in simulation mode)
     */
	public int cancelRemoveNodeProcess(Node node, boolean simulationMode) 
	{
		int result = 1;
		 		
	 	if(simulationMode==false && node != null)
	 	{	
	 		// cancel=1 on the node path stops a running removal for that node.
	 		String command = "DELETE:nodes/"+node.getNodeID()+"?cancel=1";
	 		 
	 		if(this.websocketHandler.sendTextMessage(command) == 0)
		    {
	 			result = 0;
		    }
	 	}
	 	else if(simulationMode == true)
	 	{
	 		// Simulation returns 2 rather than 0 or 1, so callers can tell no cube was involved. A
	 		// null node online returns 1.
	 		result = 2;
	 	}
		
		return result;
	}
    
    
    
    
    /**
	 * Update an individual node command for profile change to cube
	 * @param node
	 * @return int = status code
	 */
	public int updateNodeProfile(Node node, boolean simulationMode)
	{
		int result = 1;
		 		
		if(simulationMode==false && node!=null)
		{
			// Only the profile is sent, with no comparison to stored data.
			String command  = "PUT:nodes/"+node.getNodeID()+"?profile="+node.getProfile();
			 				
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(node!=null)
		{
			//***************************** Local update code ***************************************
			
			if(node.getName().length()>0)
			{	
				// Simulation stores the whole node, not just its profile, after normalising name
				// and image to encoded form.
				node.setName(Functions.encodeUTF(Functions.decodeUTF(node.getName())));
			}
			
			if(node.getImage().length()>0)
			{	
				node.setImage(Functions.encodeUTF(Functions.decodeUTF(node.getImage())));
			}
			
			//Store node local 
			this.apiLocalData.addOrUpdateNodeLocal(node);   	
	    	
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodeJSONString(node)); 		
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
		}
		
		return result;
	}
	
	
	
	
    /**
	 * Update an individual node on cube 
	 * @param node
	 * @return int = status code
	 */
	public int updateNode(Node node, boolean simulationMode)
	{
		int result = 1;
		 		
		if(simulationMode==false && node!=null)
		{
			// The stored node decides which fields differ. Name, phonetic name and image are
			// compared against decoded stored values.
			Node oldNode 	= this.apiLocalData.getNode(node.getNodeID());
			String command  = "";
			
			if(oldNode!=null)
			{
				command = "PUT:nodes/"+node.getNodeID();				
				
				boolean equals = true;
			
				if(TextUtils.equals(node.getName(),Functions.decodeUTF(oldNode.getName()))==false)
				{
					command = command + "?name="+Functions.encodeUTF(node.getName());
	    			equals = false;
				}	    		
				
				if(TextUtils.equals(node.getPhoneticName(),Functions.decodeUTF(oldNode.getPhoneticName()))==false && equals==true)
				{
					command = command + "?phonetic_name="+Functions.encodeUTF(node.getPhoneticName());
	    			equals = false;
				}	    	
				else if(TextUtils.equals(node.getPhoneticName(),Functions.decodeUTF(oldNode.getPhoneticName()))==false)
				{
					command = command + "&phonetic_name="+Functions.encodeUTF(node.getPhoneticName());
				}

				// Services, favorite, order, history and state are ints and are sent on any
				// difference.
				if(node.getServices() != oldNode.getServices() && equals== true)
				{				
					command = command + "?services="+new Integer(node.getServices()).toString();
	    			equals = false;
				}	    		
				else if(node.getServices() != oldNode.getServices())
				{
					command = command + "&services="+new Integer(node.getServices()).toString();
	    		}
				
				if(TextUtils.equals(node.getImage(), Functions.decodeUTF(oldNode.getImage()))==false && equals == true)
				{
					command = command + "?image="+Functions.encodeUTF(node.getImage());
	    			equals = false;
				}	    		
				else if(TextUtils.equals(node.getImage(), Functions.decodeUTF(oldNode.getImage()))==false)
				{
					command = command + "&image="+Functions.encodeUTF(node.getImage());
	    		}
				
				if(node.getFavorite() != oldNode.getFavorite() && equals == true)
				{
					command = command + "?favorite="+new Integer(node.getFavorite()).toString();
	    			equals = false;
				}	    		
				else if(node.getFavorite() != oldNode.getFavorite())
				{
					command = command + "&favorite="+new Integer(node.getFavorite()).toString();
	    		}
				
				if(node.getOrder() != oldNode.getOrder() && equals == true)
				{
					command = command + "?order="+new Integer(node.getOrder()).toString();
	    			equals = false;
				}	    		
				else if(node.getOrder() != oldNode.getOrder())
				{
					command = command + "&order="+new Integer(node.getOrder()).toString();
	    		}
				
				if(node.getHistory() != oldNode.getHistory() && equals == true)
				{
					command = command + "?history="+new Integer(node.getHistory()).toString();
	    			equals = false;
				}	    		
				else if(node.getHistory() != oldNode.getHistory())
				{
					command = command + "&history="+new Integer(node.getHistory()).toString();
	    		}
				
				// state is the last field; the node's status value is sent under the key state.
				if(node.getStatus() != oldNode.getStatus() && equals == true)
				{
					command = command + "?state="+new Integer(node.getStatus()).toString();
				}	    		
				else if(node.getStatus() != oldNode.getStatus())
				{
					command = command + "&state="+new Integer(node.getStatus()).toString();
	    		}
			}
			else
			{
				// A node missing locally is sent with name, image, favorite and order only.
				command = "PUT:nodes/"+node.getNodeID()+"?name="+Functions.encodeUTF(node.getName())+"&image="+Functions.encodeUTF(node.getImage())+"&favorite="+node.getFavorite()+"&order="+node.getOrder();
			}
			
			// The command is sent even when nothing differed, as the bare "PUT:nodes/<id>".
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(node!=null)
		{
			//***************************** Local update code ***************************************			
			if(node.getName().length()>0)
			{	
				// Simulation normalises the name to one level of encoding before the node is
				// stored and broadcast.
				node.setName(Functions.encodeUTF(Functions.decodeUTF(node.getName())));
			}
				
			if(node.getImage().length()>0)
			{	
				node.setImage(Functions.encodeUTF(Functions.decodeUTF(node.getImage())));
			}
				
			//Store node local 
			this.apiLocalData.addOrUpdateNodeLocal(node);   	
		    	
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodeJSONString(node)); 		
				
				Context context = APICoreCommunication.mySpplicationContext;				
				context.sendBroadcast(intent);
				
			result = 0;
		}
		
		return result;
	}
	
	
	
	
	/**
	 * Update an individual node on cube with additional parameters
	 * @param node
	 * @param commandPartWithParameter
	 * @return int = status code
	 */
	public int updateNodeWithIndividualParameters(Node node, boolean simulationMode, String commandPartWithParameter)
	{
		int result = 1;
		 		
		if(simulationMode==false && node!=null)
		{
			Node oldNode 	= this.apiLocalData.getNode(node.getNodeID());
			String command  = "";
			
			if(oldNode!=null)
			{
				command = "PUT:nodes/"+node.getNodeID();				
				
				boolean equals = true;
			
				// Same diff as updateNode, except image is checked before phonetic name, which
				// changes the parameter order in the command.
				if(TextUtils.equals(node.getName(),Functions.decodeUTF(oldNode.getName()))==false)
				{
					command = command + "?name="+Functions.encodeUTF(node.getName());
	    			equals = false;
				}	    		

				if(TextUtils.equals(node.getImage(), Functions.decodeUTF(oldNode.getImage()))==false && equals == true)
				{
					command = command + "?image="+Functions.encodeUTF(node.getImage());
	    			equals = false;
				}	    		
				else if(TextUtils.equals(node.getImage(), Functions.decodeUTF(oldNode.getImage()))==false)
				{
					command = command + "&image="+Functions.encodeUTF(node.getImage());
	    		}
	    				    		
				if(TextUtils.equals(node.getPhoneticName(),Functions.decodeUTF(oldNode.getPhoneticName()))==false && equals==true)
				{
					command = command + "?phonetic_name="+Functions.encodeUTF(node.getPhoneticName());
	    			equals = false;
				}	    	
				else if(TextUtils.equals(node.getPhoneticName(),Functions.decodeUTF(oldNode.getPhoneticName()))==false)
				{
					command = command + "&phonetic_name="+Functions.encodeUTF(node.getPhoneticName());
				}
				
				if(node.getServices() != oldNode.getServices() && equals== true)
				{				
					command = command + "?services="+new Integer(node.getServices()).toString();
	    			equals = false;
				}	    		
				else if(node.getServices() != oldNode.getServices())
				{
					command = command + "&services="+new Integer(node.getServices()).toString();
	    		}
				
				if(node.getFavorite() != oldNode.getFavorite() && equals == true)
				{
					command = command + "?favorite="+new Integer(node.getFavorite()).toString();
	    			equals = false;
				}	    		
				else if(node.getFavorite() != oldNode.getFavorite())
				{
					command = command + "&favorite="+new Integer(node.getFavorite()).toString();
	    		}			
				
				if(node.getOrder() != oldNode.getOrder() && equals == true)
				{
					command = command + "?order="+new Integer(node.getOrder()).toString();
	    			equals = false;
				}	    		
				else if(node.getOrder() != oldNode.getOrder())
				{
					command = command + "&order="+new Integer(node.getOrder()).toString();
	    		}
				
				if(node.getHistory() != oldNode.getHistory() && equals == true)
				{
					command = command + "?history="+new Integer(node.getHistory()).toString();
	    			equals = false;
				}	    		
				else if(node.getHistory() != oldNode.getHistory())
				{
					command = command + "&history="+new Integer(node.getHistory()).toString();
	    		}
				
				if(node.getStatus() != oldNode.getStatus() && equals == true)
				{
					command = command + "?state="+new Integer(node.getStatus()).toString();
	    			equals = false;
				}	    		
				else if(node.getStatus() != oldNode.getStatus())
				{
					command = command + "&state="+new Integer(node.getStatus()).toString();
	    		}
				
				//to append hardware settings to command
				if(TextUtils.isEmpty(commandPartWithParameter)==false && equals==true)
				{
					// The extra parameters open the query only when non-empty and nothing else
					// changed; otherwise they are joined with '&'. If only favorite changed and
					// the extra part is "a=1", the command is "PUT:nodes/4?favorite=1&a=1".
					command = command+"?"+commandPartWithParameter;
				}
				else
				{
					command = command+"&"+commandPartWithParameter;
				}
			}
			else
			{
				// Unknown nodes get name, image and favorite plus the extra part; order is not
				// included in this variant.
				command = "PUT:nodes/"+node.getNodeID()+"?name="+Functions.encodeUTF(node.getName())+"&image="+Functions.encodeUTF(node.getImage())+"&favorite="+node.getFavorite()+"&"+commandPartWithParameter;
			}
								    				
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(node!=null)
		{
			//***************************** Local update code ***************************************			
			if(node.getName().length()>0)
			{	
				node.setName(Functions.encodeUTF(Functions.decodeUTF(node.getName())));
			}
				
			if(node.getImage().length()>0)
			{	
				node.setImage(Functions.encodeUTF(Functions.decodeUTF(node.getImage())));
			}
				
			//Store node local 
			this.apiLocalData.addOrUpdateNodeLocal(node);   	
		    	
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createNodeJSONString(node)); 		
				
				Context context = APICoreCommunication.mySpplicationContext;				
				context.sendBroadcast(intent);
				
			result = 0;
		}
		
		return result;
	}
    
    
    
    
    /**
     * Add a new node to cube
     * @param node
     * @param simulationMode
     * @return result int = Status code */
    public int addNode(Node node, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && node != null)
    	{
    		// Starts the add procedure for the node's protocol; the node serves only as the source
    		// of that value.
    		String command = "POST:nodes?protocol="+node.getProtocol();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(simulationMode==true)
    	{
    		// Simulation returns 2; online with a null node returns 1.
    		result = 2;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Add a new node to cube
     * @param node
     * @param id
     * @param simulationMode
     * @return result int = Status code */
    public int addNode(Node node, String id , boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && node != null)
    	{
    		// id is appended as given, without encoding.
    		String command = "POST:nodes?protocol="+node.getProtocol()+"&id="+id;
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(simulationMode==true)
    	{
    		result = 2;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Add a new node to cube
     * @param node
     * @param simulationMode
     * @param aes_key
     * @param serial_number
     * @param manufacturer_id
     * @return result int = Status code */
    public int addNode(Node node, boolean simulationMode, String aes_key, String serial_number, String manufacturer_id)
    {
    	int result = 1;
    	
    	// aes_key and manufacturer_id must be non-empty, and non-null or length() throws.
    	// serial_number is sent even if empty.
    	if(simulationMode==false && node != null && aes_key.length()>0 && manufacturer_id.length()>0)
    	{
    		// Values are joined in the order manufacturer, serial number, AES key, all unencoded.
    		String command = "POST:nodes?protocol="+node.getProtocol()+"&manufacturer_id="+manufacturer_id+"&serial_number="+serial_number+"&aes_key="+aes_key;
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(simulationMode==true)
    	{
    		result = 2;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Add a new node to cube
     * @param node
     * @param username
     * @param password
     * @param simulationMode
     * @return result int = Status code */
    public int addNode(Node node, String username, String password, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && node != null &&TextUtils.isEmpty(username)==false && TextUtils.isEmpty(password)==false)
    	{
    		// Credentials are encoded. If either is empty, the online call returns 1 without
    		// sending.
    		String command = "POST:nodes?protocol="+node.getProtocol()+"&username="+Functions.encodeUTF(username)+"&password="+Functions.encodeUTF(password);
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(simulationMode==true)
    	{
    		result = 2;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Add a new node to cube
     * @param node
     * @param simulationMode
     * @param parameterString
     * @return result int = Status code */
    public int addNodeWithIndividualParameters(Node node, boolean simulationMode, String parameterString)
    {
    	int result = 1;
    	
    	if(simulationMode==false && node != null)
    	{
    		// parameterString is joined directly, so it must start with '&' itself: "&x=1" gives
    		// "POST:nodes?protocol=P&x=1".
    		String command = "POST:nodes?protocol="+node.getProtocol()+parameterString;
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(simulationMode==true)
    	{
    		result = 2;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Send the stop command to the cube for add device procedure
     * @param protocol
     * @param simulationMode
     * @return result int = Status code */
    public int cancelAddNodeProcess(int protocol, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && protocol != 0)
    	{
    		// cancel=1 on the same POST stops an add procedure started for this protocol.
    		String command = "POST:nodes?protocol="+protocol+"&cancel=1";
    				
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(simulationMode==true)
    	{
    		result = 2;
    	}
    	
    	return result;
    }
    
    
    
    
   //////////////////////////////////////////////              C O L L E C T I O N     ////////////////
   ///////////////////////////////////////////                 A T T R I B U T E       ///////////////
   ///////////////////////////////////////////                                         ///////////////
    
    
    /**
     *  Update complete attribute
     * @param attribute
     * @param simulationMode
     * @return status code int
     */
    public int updateAttribute(Attribute attribute, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false)
    	{    		
    		// Looked up by node id and attribute id to decide whether data has to be sent.
    		Attribute oldAttribute 	= this.apiLocalData.getAttribute(attribute.getNodeID(), attribute.getAttributeID());
    		String command 			= "";
    						
    		if(oldAttribute!=null)
    		{
    			command = "PUT:nodes/"+attribute.getNodeID()+"/attributes/"+attribute.getAttributeID();
    			// target_value is always sent, formatted with Float.toString, so 21.5 becomes
    			// "21.5".
    			command = command + "?target_value="+new Float(attribute.getTargetValue()).toString();
    			
    			// data is added only when it differs from the stored value and is appended
    			// unencoded.
    			if(TextUtils.equals(attribute.getData(),oldAttribute.getData())==false)
    			{    			
    				command = command + "&data="+attribute.getData();
    			}
    		}
    		else
    		{
    			// Without a stored attribute, only the target value is sent.
    			command = "PUT:nodes/"+attribute.getNodeID()+"/attributes/"+attribute.getAttributeID()+"?target_value="+attribute.getTargetValue();
    		}
    		
    		if(TextUtils.isEmpty(command)==false && this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
		}
    	//Local access for demo mode
    	else if(attribute!=null)
    	{
    		// Simulation treats the target as reached at once by copying it into the current value
    		// before storing and broadcasting.
    		attribute.setCurrentValue(attribute.getTargetValue());
    		
    		// The local store receives the attribute with current and target values equal.
    		this.apiLocalData.updateAttributeLocal(attribute);
    				
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createAttributeJSONString(attribute));
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Update attribute with additional parameters
     * @param attribute
     * @param simulationMode
     * @param commandPartWithParameter
     * @return status code int
     */
    public int updateAttributeWithIndividualParameters(Attribute attribute, boolean simulationMode, String commandPartWithParameter)
    {
    	int result = 1;
    	
    	if(simulationMode==false)
    	{    		
    		Attribute oldAttribute 	= this.apiLocalData.getAttribute(attribute.getNodeID(), attribute.getAttributeID());
    		String command 			= "";
    			
    		if(oldAttribute!=null)
    		{
    			command = "PUT:nodes/"+attribute.getNodeID()+"/attributes/"+attribute.getAttributeID();
    			command = command + "?target_value="+new Float(attribute.getTargetValue()).toString();
    			
    			if(TextUtils.equals(attribute.getData(),oldAttribute.getData())==false)
    			{    			
    				command = command + "&data="+attribute.getData();
    			}
    			
    			//to append attribute settings to command
				if(TextUtils.isEmpty(commandPartWithParameter)==false)
				{
					// Extra settings are joined with '&' because target_value already opened the
					// query.
					command = command+"&"+commandPartWithParameter;
				}
    		}
    		else
    		{
    			// For an attribute unknown locally, the extra part is joined with '&' in every
    			// case.
    			command = "PUT:nodes/"+attribute.getNodeID()+"/attributes/"+attribute.getAttributeID()+"?target_value="+attribute.getTargetValue()+"&"+commandPartWithParameter;
    		}
    		
    		if(TextUtils.isEmpty(command)==false && this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
		}
    	//Local access for demo mode
    	else if(attribute!=null)
    	{
    		// Same immediate current-equals-target behaviour as updateAttribute in simulation.
    		attribute.setCurrentValue(attribute.getTargetValue());
    		
    		this.apiLocalData.updateAttributeLocal(attribute);
    				
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createAttributeJSONString(attribute));
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * get Attribute history from cube
     * @param attribute
     * @param simulationMode
     * @return int = status code
     */
    public int getAttributeHistory(Attribute attribute, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && attribute!=null)
    	{
    		// Requests the full history with no time range.
    		String command = "GET:nodes/"+attribute.getNodeID()+"/attributes/"+attribute.getAttributeID()+"/history";
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(attribute!=null)
    	{
    		// Simulation returns 0 but neither sends nor broadcasts any history.
    		result = 0;
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * get Attribute history from cube
     * @param attribute
     * @param from
     * @param till
     * @param simulationMode
     * @return int = status code
     */
    public int getAttributeHistory(Attribute attribute, long from, long till, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && attribute!=null)
    	{
    		String command = "GET:nodes/"+attribute.getNodeID()+"/attributes/"+attribute.getAttributeID()+"/history";
    		
    		// A zero from or till means not set. From 100 and till 200 give "?from=100&till=200".
    		// From 0 and till 200 give "?till=200". Both 0 give no query.
    		if(from!=0)
    		{
    			command = command + "?from="+new Long(from).toString();
    		}
    		
    		if(till!=0 && from !=0)
    		{
    			command = command + "&till="+new Long(till).toString();
    		}
    		else if(till!=0)
    		{
    			command = command + "?till="+new Long(till).toString();
    		}
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	else if(attribute!=null)
    	{
    		result = 0;    		
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * reset Attribute history from cube
     * @param simulationMode
     * @return int = status code
     */
    public int resetAttributeHistory(boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false)
    	{
    		// The history reset goes through the settings resource with history=0 and has no
    		// simulation path, so simulation returns 1.
    		String command = "PUT:settings?history=0";	   		
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
    
    
    
  //////////////////////////////////////////////              C O L L E C T I O N     
  //////////////////////////////////////////////              R E L A T I O N S H I P              ///////////////////
  //////////////////////////////////////////////                                                               ///////////////////
    
    
	/**
     * Get individual relationship from storage
     * @param relationshipID
     * @param simulationMode
     * @return result int = Status code */
    public int getRelationship(int relationshipID,  boolean simulationMode)
    {
    	int result = 1;
    	
    	// Relationship id 0 is rejected in both modes.
    	if(simulationMode==false && relationshipID!=0)
    	{
    		String command = "GET:relationships/"+relationshipID;
    		 
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(relationshipID!=0)
    	{
    		// Simulation answers with the locally stored relationship as a broadcast.
    		Relationship relationship = this.apiLocalData.getRelationship(relationshipID);
			    		    		    		
    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createRelationshipJSONString(relationship));
    		
    		Context context = APICoreCommunication.mySpplicationContext;				
    		context.sendBroadcast(intent);  		
    		    		
    		result = 0; 
    	}
    	
    	return result;
    }
	
	
    
    
    /**
     * Add an individual relationship to cube
     * @param item
     * @return int = status code
     */
    public int addRelationship(Relationship item, boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false && item!=null)
		{
			String command = "";
			// firstParam is true while the query after '?' is still empty. nodeNotAppended records
			// whether node_id was joined with '&'.
			boolean firstParam = false;
			boolean nodeNotAppended = true;
			
			// Only a positive group id is sent, and it then opens the query.
			if(item.getGroupID() > 0)
			{
				command = "POST:relationships?group_id="+item.getGroupID();
			}
			else
			{
				command = "POST:relationships?";
				firstParam = true;
			}
			
			if(item.getNodeID()!=0 && firstParam == true)
			{
				command = command+"node_id="+item.getNodeID();
				firstParam = false;
			}
			else if(item.getNodeID()!=0)
			{
				command = command+"&node_id="+item.getNodeID();
				nodeNotAppended = false;
			}
				
			// homeegram_id is added only after something else is already in the query and only if
			// node_id was not joined with '&'. Group 3 and homeegram 9 give
			// "?group_id=3&homeegram_id=9". Group 3 and node 5 give "?group_id=3&node_id=5". Node
			// 5 and homeegram 9 give "?node_id=5&homeegram_id=9".
			if(item.getHomeegrammID()!=0 && firstParam == false && nodeNotAppended == true)
			{
				command = command+"&homeegram_id="+item.getHomeegrammID();
			}
			
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(item!=null)
		{
			//***************************** Local add code ***************************************
			
			item.setRelationshipID(Functions.generateRandomNumber(10000, 20000));
			
			// Simulation takes both id and order from the random range 10000 to 20000.
			item.setOrder(Functions.generateRandomNumber(10000, 20000));
	    	
	    	//Store relationship local 
			this.apiLocalData.addOrUpdateRelationshipLocal(item);
	    	
			// The single new relationship is broadcast, unlike removal, which broadcasts the full
			// list.
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createRelationshipJSONString(item));
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
		}
		
		return result;
	}  
	
	
	
	
	/**
	 * Remove relationship command to cube
	 * @param simulationMode
	 */
	public int removeRelationship(Relationship relationship, boolean simulationMode)
	{
		int result = 1;
		
		//Remote access for online mode
    	if(simulationMode==false && relationship!=null)
    	{
    		// Only the relationship id is needed for the delete; local data is not touched online.
    		String command = "DELETE:relationships/"+relationship.getRelationshipID();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(relationship!=null)
    	{
    		// Only a successful local removal, reported as 0, triggers the broadcast of the full
    		// remaining relationship list.
    		if(this.apiLocalData.removeRelationshipLocal(relationship)==0)
    		{			 
    			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
    			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
    			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createRelationshipsJSONString(this.apiLocalData.getRelationships()));
    		
    			Context context = APICoreCommunication.mySpplicationContext;				
    			context.sendBroadcast(intent);  
    		
    			result = 0; 
    		}
	    	else
	    	{
	    		result = 1;
	    	}
    	}
		
		return result;
	}
	
	
	
	
	/**
	 * Get all relationships exists on cube
	 * @param simulationMode
	 */
	public int getAllRelationships(boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false)
		{
			if(this.websocketHandler.sendTextMessage("GET:relationships") == 0)
			{
				result = 0;
			}
		}
		else
		{
			// Simulation broadcasts the local relationships but leaves the result at 1.
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createRelationshipsJSONString(this.apiLocalData.getRelationships()));
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
		}
		
		return result;
	}
	
	
	
	
	/**
     * Get the individual homeegram from storage
     * @param homeegramID
     * @param simulationMode
     * @return result int = Status code */
    public int getHomeegram(int homeegramID,  boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && homeegramID!=0)
    	{
    		// Homeegram id 0 is rejected before any command is built.
    		String command = "GET:homeegrams/"+homeegramID;    		 
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(homeegramID!=0)
    	{
    		// Simulation answers with the locally stored homeegram as a broadcast.
    		Homeegram homeegram = this.apiLocalData.getHomeegram(homeegramID);
			    		    		    		
    		Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
    		intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createHomeegramJSONString(homeegram));
    		
    		Context context = APICoreCommunication.mySpplicationContext;				
    		context.sendBroadcast(intent);  		
    		    		
    		result = 0; 
    	}
    	
    	return result;
    }
	
    
    
    
    /**
	 * Delete a homeegram on the cube
	 * @param simulationMode
	 */
	public int removeHomeegram(Homeegram homeegram, boolean simulationMode)
	{
		int result = 1;
		
		//Remote access for online mode
    	if(simulationMode==false && homeegram!=null)
    	{
    		String command = "DELETE:homeegrams/"+homeegram.getHomeegramID();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	//Local access for demo mode
    	else if(homeegram!=null)
    	{
    		// A local removal that does not return 0 gives 1 and no broadcast.
    		if(this.apiLocalData.removeHomeegramLocal(homeegram)==0)
    		{			 
    			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
    			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
    			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createHomeegramsJSONString(this.apiLocalData.getHomeegrams()));
    		
    			Context context = APICoreCommunication.mySpplicationContext;				
    			context.sendBroadcast(intent);  
    		
    			result = 0; 
    		}
	    	else
	    	{
	    		result = 1;
	    	}
    	}
		
		return result;
	}
	
	
	
	
	/**
	 * Update the standard values from homeegram
	 * @param homeegram
	 * @param simulationMode
	 */
	public int updateHomeegramStandardValues(Homeegram homeegram, boolean simulationMode)
	{
		int result = 1;
		 		
		if(simulationMode==false && homeegram!=null)
		{
			// The stored homeegram is the baseline; name, image and phonetic name are compared
			// against decoded stored values.
			Homeegram oldHomeegram 	= this.apiLocalData.getHomeegram(homeegram.getHomeegramID());
			String command = "";
			
			//Comapre which values are updated actually
			if(oldHomeegram!=null)
			{
				command = "PUT:homeegrams/"+homeegram.getHomeegramID();
				
				boolean equals = true;
				
				if(TextUtils.equals(homeegram.getName(),Functions.decodeUTF(oldHomeegram.getName()))==false)
				{
					command = command + "?name="+Functions.encodeUTF(homeegram.getName());
	    			equals = false;
				}
	    		
				if(TextUtils.equals(homeegram.getImage(), Functions.decodeUTF(oldHomeegram.getImage()))==false && equals == true)
				{
					command = command + "?image="+Functions.encodeUTF(homeegram.getImage());
	    			equals = false;
				}	    		
				else if(TextUtils.equals(homeegram.getImage(), Functions.decodeUTF(oldHomeegram.getImage()))==false)
				{
					command = command + "&image="+Functions.encodeUTF(homeegram.getImage());
	    		}
				
				if(TextUtils.equals(homeegram.getPhoneticName(), Functions.decodeUTF(oldHomeegram.getPhoneticName()))==false && equals == true)
				{
					command = command + "?phonetic_name="+Functions.encodeUTF(homeegram.getPhoneticName());
	    			equals = false;
				}	    		
				else if(TextUtils.equals(homeegram.getPhoneticName(), Functions.decodeUTF(oldHomeegram.getPhoneticName()))==false)
				{
					command = command + "&phonetic_name="+Functions.encodeUTF(homeegram.getPhoneticName());
	    		}
				
				// Services, favorite, order, active and state are ints and are sent on any
				// difference.
				if(homeegram.getServices() != oldHomeegram.getServices() && equals == true)
				{
					command = command + "?services="+new Integer(homeegram.getServices()).toString();
	    			equals = false;
				}
				else if(homeegram.getServices() != oldHomeegram.getServices())
				{
					command = command + "&services="+new Integer(homeegram.getServices()).toString();
	    		}
				
				if(homeegram.getFavorite() != oldHomeegram.getFavorite() && equals == true)
				{
					command = command + "?favorite="+new Integer(homeegram.getFavorite()).toString();
	    			equals = false;
				}	    		
				else if(homeegram.getFavorite() != oldHomeegram.getFavorite())
				{
					command = command + "&favorite="+new Integer(homeegram.getFavorite()).toString();
	    		}
				
				if(homeegram.getOrder() != oldHomeegram.getOrder() && equals == true)
				{
					command = command + "?order="+new Integer(homeegram.getOrder()).toString();
	    			equals = false;
				}	    		
				else if(homeegram.getOrder() != oldHomeegram.getOrder())
				{
					command = command + "&order="+new Integer(homeegram.getOrder()).toString();
	    		}
				
				if(homeegram.getActive() != oldHomeegram.getActive() && equals == true)
				{
					command = command + "?active="+new Integer(homeegram.getActive()).toString();
	    			equals = false;
				}	    		
				else if(homeegram.getActive() != oldHomeegram.getActive())
				{
					command = command + "&active="+new Integer(homeegram.getActive()).toString();
	    		}
				
				if(homeegram.getState() != oldHomeegram.getState() && equals == true)
				{
					// state is the last field and does not update equals.
					command = command + "?state="+new Integer(homeegram.getState()).toString();
				}	    		
				else if(homeegram.getState() != oldHomeegram.getState())
				{
					command = command + "&state="+new Integer(homeegram.getState()).toString();
	    		}
			}
			else
			{
				// A homeegram unknown locally is sent with all six standard values at once.
				command = "PUT:homeegrams/"+homeegram.getHomeegramID()+"?name="+Functions.encodeUTF(homeegram.getName())+"&"
										   +"image="+Functions.encodeUTF(homeegram.getImage())+"&"
										   +"favorite="+homeegram.getFavorite()+"&"
										   +"order="+homeegram.getOrder()+"&"
										   +"active="+homeegram.getActive()+"&"
										   +"state="+homeegram.getState();
			}
	    	
			// The command is sent even if nothing differed, as the bare "PUT:homeegrams/<id>".
			if(this.websocketHandler.sendTextMessage(command) == 0)
			{
				result = 0;
			}
		}
		else if(homeegram!=null)
		{
			//***************************** Local update code ***************************************
			
			if(homeegram.getName().length()>0)
			{	
				// Simulation normalises name and image to encoded form before storing and
				// broadcasting.
				homeegram.setName(Functions.encodeUTF(Functions.decodeUTF(homeegram.getName())));
			}
			
			if(homeegram.getImage().length()>0)
			{	
				homeegram.setImage(Functions.encodeUTF(Functions.decodeUTF(homeegram.getImage())));
			}
			
			//Store homeegram local 
			this.apiLocalData.addOrUpdateHomeegramLocal(homeegram);   	
	    	
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createHomeegramJSONString(homeegram)); 		
			
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
		}
		
		return result;
	}
	
	
	
	
	/**
	 * Add an individual homeegram to cube
	 * @param homeegram
	 * @param simulationMode
	 */
	public int addHomeegram(Homeegram homeegram, boolean simulationMode)
	{
		int result = 1;
		 		
		if(simulationMode==false && homeegram != null)
		{			
			// active always opens the query, so every optional field below is joined with '&'.
			String parameterString = "POST:homeegrams?active="+new Integer(homeegram.getActive()).toString();

			if(TextUtils.isEmpty(homeegram.getName())==false)
			{
				parameterString = parameterString+"&name="+Functions.encodeUTF(homeegram.getName());
			}
			
			if(TextUtils.isEmpty(homeegram.getImage())==false)
			{
				parameterString = parameterString+"&image="+Functions.encodeUTF(homeegram.getImage());
			}
			
			// visible is sent only when it is 0, so a visible homeegram needs no parameter.
			if(homeegram.getVisible()==0)
			{
				parameterString = parameterString+"&visible="+new Integer(homeegram.getVisible()).toString();
			}
			
			if(TextUtils.isEmpty(homeegram.getPhoneticName())==false)
			{
				parameterString = parameterString+"&phonetic_name="+Functions.encodeUTF(homeegram.getPhoneticName());
			}
			
			// services 0 counts as unset and is not sent.
			if(homeegram.getServices()!=0)
			{
				parameterString = parameterString+"&services="+new Integer(homeegram.getServices()).toString();
			}
			
			if(this.websocketHandler.sendTextMessage(parameterString) == 0)
			{
				result = 0;
			}
		}
		else if(homeegram!=null)
		{
			//***************************** Local add code ***************************************
						
			homeegram.setHomeegramID(Functions.generateRandomNumber(10000, 20000));
			// Simulation fills in visible 1, state 1, a random order and the current time, and
			// encodes name and image, using Default when empty.
			homeegram.setVisible(1);
	    	
	    	if(homeegram.getName().length()==0)
	    	{
	    		homeegram.setName(Functions.encodeUTF("Default"));
	    	}
	    	else
	    	{
				homeegram.setName(Functions.encodeUTF(homeegram.getName()));
			}
	    	
	    	if(homeegram.getImage().length()==0)
	    	{
	    		homeegram.setImage(Functions.encodeUTF("Default"));
	    	}
	    	else
	    	{
				homeegram.setImage(Functions.encodeUTF(homeegram.getImage()));
			}
	    	
	    	homeegram.setState(1);
	    	
	    	homeegram.setOrder(Functions.generateRandomNumber(10000, 20000));
	    	homeegram.setAdded(Functions.getCurrentTimeInSeconds());
	    	
	    	// The owner is taken from the first stored user; 1 is used when that entry is null.
	    	if(this.apiLocalData.getUsers().get(0)!=null)
	    	{
	    		homeegram.setOwner(this.apiLocalData.getUsers().get(0).getUserID());
	    	}
	    	else
	    	{
	    		homeegram.setOwner(1);
	    	}
	    	
	    	//Store homeegram local 
			this.apiLocalData.addOrUpdateHomeegramLocal(homeegram);
	    	
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, this.jsonObjectBuilder.createHomeegramJSONString(homeegram));
		
			Context context = APICoreCommunication.mySpplicationContext;				
			context.sendBroadcast(intent);
			
			result = 0;
		}
		
		return result;
	}


	
	
	/**
	 * Update homeegram Play Status
	 * @param homeegramID
	 * @param play
	 * @param test
	 * @param simulationMode
	 */
	public int updateHomeegramPlay(int homeegramID, int play, int test, boolean simulationMode)
	{
		int result = 1;
		
		if(simulationMode==false && homeegramID != 0)
		{			
			String parameterString = "PUT:homeegrams/"+homeegramID+"?play="+new Integer(play).toString();

			// test is added only when non-zero. Simulation and id 0 return 1.
			if(test != 0)
			{
				parameterString = parameterString+"&test="+new Integer(test).toString();
			}
			
			if(this.websocketHandler.sendTextMessage(parameterString) == 0)
			{
				result = 0;
			}
		}
		
		return result;
	}


	
	
 	//////////////////////////////////////////////             C O L L E C T I O N   HOMEEGRAM    T R I G G E R
	//////////////////////////////////////////////                                                            ///////////////////
	
		
	/**
	 * Add a homeegram trigger attribute to an exisiting homeegram
	 * @param homeegramID
	 * @param trigger
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramTriggerAttribute(int homeegramID, HomeegramTriggerAttribute trigger, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && trigger!=null)
    	{
    		// type=2 marks an attribute trigger; operator, value, node id and attribute id follow
    		// unencoded.
    		String command = "POST:homeegrams/"+homeegramID+"/triggers?type=2&operator="+trigger.getOperator()+"&value="+trigger.getValue()+"&node_id="+trigger.getNodeID()+"&attribute_id="+trigger.getAttributeID();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
    
    
    
    /**
	 * Add a homeegram trigger time to an exisiting homeegram
	 * @param homeegramID
	 * @param trigger
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramTriggerTime(int homeegramID, HomeegramTriggerTime trigger, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && trigger!=null)
    	{
    		// type=1 marks a time trigger; dtstart and rrule are passed through encodeUTF.
    		String command = "POST:homeegrams/"+homeegramID+"/triggers?type=1&dtstart="+Functions.encodeUTF(trigger.getDtstart())+"&rrule="+Functions.encodeUTF(trigger.getRrule());
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
	
	
	
	/**
	 * Add a homeegram trigger celestial to an exisiting homeegram
	 * @param homeegramID
	 * @param trigger
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramTriggerCelestial(int homeegramID, HomeegramTriggerCelestial trigger, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && trigger!=null)
    	{
    		// type=6 marks a celestial trigger with its celestial type and time offset.
    		String command = "POST:homeegrams/"+homeegramID+"/triggers?type=6&celestial_type="+trigger.getCelestialType()+"&time_offset="+trigger.getTimeOffset();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
    
    
    
    /**
	 * Add a homeegram trigger homeegram to an exisiting homeegram
	 * @param homeegramID
	 * @param trigger
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramTriggerHomeegram(int homeegramID, HomeegramTriggerHomeegram trigger, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && trigger!=null)
    	{
    		// type=5 links to another homeegram and the event on it.
    		String command = "POST:homeegrams/"+homeegramID+"/triggers?type=5&source_homeegram_id="+trigger.getSourceHomeegramID()+"&homeegram_event="+trigger.getSourceHomeegramEvent();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
    
    
    
    /**
	 * Switch the triggers of an exisiting homeegram
	 * @param homeegramID
	 * @param switchValue
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int updateHomeegramTriggerSwitch(int homeegramID, boolean switchValue, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && homeegramID!=0)
    	{
    		// The boolean is sent as 1 or 0.
    		String command = "PUT:homeegrams/"+homeegramID+"?switch_trigger="+new Integer(switchValue ? 1 : 0).toString();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
    /**
	 * Add a homeegram trigger webhook to an exisiting homeegram
	 * @param homeegramID
	 * @param trigger
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramTriggerWebhook(int homeegramID, HomeegramTriggerWebhook trigger, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && trigger!=null)
    	{
    		// type=4 marks a webhook trigger; the event name is encoded.
    		String command = "POST:homeegrams/"+homeegramID+"/triggers?type=4&event="+Functions.encodeUTF(trigger.getEvent());
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
	 /**
	 * Remove a homeegram trigger from an exisiting homeegram
	 * @param homeegramID
	 * @param triggerID
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int removeHomeegramTrigger(int homeegramID, int triggerID, boolean simulationMode)
    {
    	int result = 1;
    	
    	// triggerID 0 is rejected; homeegramID is not checked.
    	if(simulationMode==false && triggerID!=0)
    	{
    		String command = "DELETE:homeegrams/"+homeegramID+"/triggers/"+triggerID;
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
 	//////////////////////////////////////////////             C O L L E C T I O N   HOMEEGRAM    C O N D I T I O N S
	//////////////////////////////////////////////                                                               ///////////////////
	 
	
	/**
	 * Add a homeegram condition attribute to an exisiting homeegram
	 * @param homeegramID
	 * @param condition
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramConditionAttribute(int homeegramID, HomeegramConditionAttribute condition, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && condition!=null)
    	{
    		// Built step by step; type=2 marks an attribute condition, and every value is appended
    		// unencoded.
    		String command = "POST:homeegrams";
    		command = command+"/"+homeegramID+"/conditions?";
    		command = command+"type=2";
    		command = command+"&operator="+condition.getOperator();
    		command = command+"&value="+condition.getValue();
    		command = command+"&node_id="+condition.getNodeID();
    		command = command+"&check_moment="+condition.getCheckMoment();
    		command = command+"&attribute_id="+condition.getAttributeID();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
	/**
	 * Add a homeegram condition homeegram to an exisiting homeegram
	 * @param homeegramID
	 * @param condition
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramConditionHomeegram(int homeegramID, HomeegramConditionHomeegram condition, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && condition!=null)
    	{
    		// type=3 marks a homeegram condition with source id, check moment and event, all
    		// unencoded.
    		String command = "POST:homeegrams/"+homeegramID+"/conditions?type=3&source_homeegram_id="+condition.getSourceHomeegramID()+"&checkMoment="+condition.getCheckMoment()+"&homeegram_event="+condition.getSourceHomeegramEvent();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
	/**
	 * Add a homeegram condition time to an exisiting homeegram
	 * @param homeegramID
	 * @param condition
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramConditionTime(int homeegramID, HomeegramConditionTime condition, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && condition!=null)
    	{
    		// type=1 marks a time condition; dtstart, rrule, check moment and duration are
    		// appended without encodeUTF.
    		String command = "POST:homeegrams/"+homeegramID+"/conditions?type=1&dtstart="+condition.getDtstart()+"&rrule="+condition.getRrule()+"&check_moment="+condition.getCheckMoment()+"&duration="+condition.getDuration();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
	/**
	 * Add a homeegram condition celestial to an exisiting homeegram
	 * @param homeegramID
	 * @param condition
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramConditionCelestial(int homeegramID, HomeegramConditionCelestial condition, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && condition!=null)
    	{
    		// type=4 marks a celestial condition with only its time of day.
    		String command = "POST:homeegrams/"+homeegramID+"/conditions?type=4&time_of_day="+condition.getTimeOfDay();
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
	/**
	 * Remove a homeegram condition from an exisiting homeegram
	 * @param homeegramID
	 * @param conditionID
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int removeHomeegramCondition(int homeegramID, int conditionID, boolean simulationMode)
    {
    	int result = 1;
    	
    	// conditionID 0 is rejected; homeegramID is not checked.
    	if(simulationMode==false && conditionID!=0)
    	{
    		String command = "DELETE:homeegrams/"+homeegramID+"/conditions/"+conditionID;
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
//////////////////////////////////////////////              C O L L E C T I O N     HOMEEGRAMS   A C T I O NS
//////////////////////////////////////////////                                                            ///////////////////

	
	/**
	 * Add a homeegram action attribute to an exisiting homeegram
	 * @param homeegramID
	 * @param action
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramActionAttribute(int homeegramID, HomeegramActionAttribute action, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && action!=null)
    	{    		
    		// type=1 marks an attribute action; order, ids, value and delay are always sent.
    		String command = "POST:homeegrams/"+homeegramID+"/actions?type=1";
    		command = command+"&order="+action.getOrder();
    		command = command+"&node_id="+action.getNodeID();
    		command = command+"&attribute_id="+action.getAttributeID();
    		command = command+"&source_attribute_id="+action.getSourceAttributeID();
    		command = command+"&value="+action.getValue();
    		command = command+"&delay="+action.getDelay();
    		
    		// Only the first option is sent, and only when the list is non-empty.
    		if(action.getOptions()!=null && action.getOptions().size()>0)
    		{
    			command = command+"&options="+action.getOptions().get(0);
    		}
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	 
	 
	 
	
	/**
	 * Add a homeegram action text to speech to an exisiting homeegram
	 * @param homeegramID
	 * @param action
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramActionTTS(int homeegramID, HomeegramActionTTS action, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && action!=null)
    	{
    		// type=2 marks a text-to-speech action; both languages and the text are encoded.
    		String command = "POST:homeegrams/"+homeegramID+"/actions?type=2";
    		command = command+"&source_language="+Functions.encodeUTF(action.getSourceLanguage());
    		command = command+"&target_language="+Functions.encodeUTF(action.getTargetLanguage());
    		command = command+"&text="+Functions.encodeUTF(action.getText());
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
	
	
	
	/**
	 * Add a homeegram action notification to an exisiting homeegram
	 * @param homeegramID
	 * @param action
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramActionNotification(int homeegramID, HomeegramActionNotification action, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && action!=null)
    	{
    		String users = "";
    		boolean first = true;
    		
    		// Joins the user ids with commas, so "4" and "7" give "4,7"; an empty list leaves
    		// users= empty.
    		Iterator<String> iterator = action.getUserIds().iterator();
    		
    		//Comma separated list of user ids
    		while(iterator.hasNext())
    		{
    			if(first == true)
    			{
    				users = iterator.next();
    				
    				first = false;
    			}
    			else
    			{
    				users = users+","+iterator.next();
    			} 			
    		}
    		
    		// type=3 marks a notification action. The message is encoded; style and the user list
    		// are not.
    		String command = "POST:homeegrams/"+homeegramID+"/actions?type=3";
    		command = command+"&message="+Functions.encodeUTF(action.getMessage());
    		command = command+"&style="+action.getStyle();
    		command = command+"&users="+users;		
			
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }

	 
	
	
	/**
	 * Add a homeegram action webhook to an exisiting homeegram
	 * @param homeegramID
	 * @param action
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramActionWebhook(int homeegramID, HomeegramActionWebhook action, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && action!=null)
    	{
    		String command = "POST:homeegrams/"+homeegramID+"/actions?type=5";
    		// type=5 marks a webhook action. The url is always encoded and sent; the other fields
    		// only when non-empty, and delay only when non-zero.
    		command = command+"&url="+Functions.encodeUTF(action.getUrl());
    		
    		if(TextUtils.isEmpty(action.getMethod())==false)
    		{
    			command = command+"&method="+Functions.encodeUTF(action.getMethod());
    		}
    		
    		if(TextUtils.isEmpty(action.getContentType())==false)
    		{
    			command = command+"&content_type="+Functions.encodeUTF(action.getContentType());
    		}
    		
    		if(TextUtils.isEmpty(action.getBody())==false)
    		{
    			command = command+"&body="+Functions.encodeUTF(action.getBody());
    		}
    		
    		if(action.getDelay()!=0)
    		{
    			command = command+"&delay="+new Integer(action.getDelay()).toString();
    		}
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }	

	
	
	/**
	 * Add a homeegram action group to an exisiting homeegram
	 * @param homeegramID
	 * @param action
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramActionGroup(int homeegramID, HomeegramActionGroup action, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && action!=null)
    	{
    		// type=4 marks a group action with the same value and delay fields as the attribute
    		// action.
    		String command = "POST:homeegrams/"+homeegramID+"/actions?type=4";
    		command = command+"&group_id="+action.getGroupID();
    		command = command+"&attribute_type="+action.getAttributeType();
    		command = command+"&source_attribute_id="+action.getSourceAttributeID();
    		command = command+"&value="+action.getValue();
    		command = command+"&delay="+action.getDelay();		
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }	

	
	
	
	/**
	 * Add a homeegram action homeegram to an exisiting homeegram
	 * @param homeegramID
	 * @param action
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int addHomeegramActionHomeegram(int homeegramID, HomeegramActionHomeegram action, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false && action!=null)
    	{
    		// type=6 marks an action that fires another homeegram's event after the delay.
    		String command = "POST:homeegrams/"+homeegramID+"/actions?type=6";
    		command = command+"&target_homeegram_id="+action.getTargetHomeegramID();
    		command = command+"&homeegram_event="+action.getTargetHomeegramEvent();
    		command = command+"&delay="+action.getDelay();		
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }



	
	 /**
	 * Remove a homeegram action from an exisiting homeegram
	 * @param homeegramID
	 * @param actionID
	 * @param simulationMode
	 * @return int = status code
	 */
	 public int removeHomeegramAction(int homeegramID, int actionID, boolean simulationMode)
    {
    	int result = 1;
    	
    	// actionID 0 is rejected; homeegramID is not checked.
    	if(simulationMode==false && actionID!=0)
    	{
    		String command = "DELETE:homeegrams/"+homeegramID+"/actions/"+actionID;
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
    
    
    
//////////////////////////////////////////////              C O L L E C T I O N   --- GET ALL HTTP DEVICES --       
//////////////////////////////////////////////                                                            ///////////////////

    
    /**
     * Get all Supported HTTP Device
     * @param protocol
     * @param mobileNumberOrHostname
     * @param accessTokenOrPassword
     * @param httpNodeUsername
     * @param port
     * @param simulationMode
     * @return result int = Status code */
    public int getAllHTTPDevices(int protocol, String mobileNumberOrHostname, String accessTokenOrPassword, String httpNodeUsername, String port, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false)
    	{
    		// Stays empty for any protocol other than the three handled ones, and is passed to
    		// sendTextMessage as it is.
    		String command = "";    		
    		
    		if(protocol == Defines.CANodeProtocolHTTPAVM)
    		{
    			// This protocol sends host and password, plus username and port only when
    			// non-empty; none of them are encoded.
    			command = "POST:nodes?protocol="+Defines.CANodeProtocolHTTPAVM+"&hostname="+mobileNumberOrHostname+"&password="+accessTokenOrPassword;
    			
    			if(httpNodeUsername.length()!=0)
    			{
    				command = command+"&username="+httpNodeUsername;
    			}
    			
    			if(port.length()!=0)
    			{
    				command = command+"&port="+port;
    			}
    		}
    		else if(protocol == Defines.CANodeProtocolHTTPNetatmo)
    		{
    			// Here the first argument is sent as username rather than hostname.
    			command = "POST:nodes?protocol="+Defines.CANodeProtocolHTTPNetatmo+"&username="+mobileNumberOrHostname+"&password="+accessTokenOrPassword;
    		}
    		else if(protocol == Defines.CANodeProtocolHTTPCCU2)
    		{
    			// Only the hostname is sent for this protocol.
    			command = "POST:nodes?protocol="+Defines.CANodeProtocolHTTPCCU2+"&hostname="+mobileNumberOrHostname;
    		}
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
    
    
    
    
    /**
     * Add the selected HTTP devices
     * @param httpDevicesList
     * @param protocol
     * @param simulationMode
     * @return result int = Status code */
    public int addHTTPDevices(ArrayList<HTTPDevice> httpDevicesList, int protocol, boolean simulationMode)
    {
    	int result = 1;
    	
    	if(simulationMode==false)
    	{
    		String ids = "";
    		String command = "";  
    		
    		// Collects the ids of selected devices, each followed by a comma.
    		for(HTTPDevice item : httpDevicesList)
    		{
    			if(item.isHttpDeviceIsSelected() == true)
    			{
    				ids = ids+item.getHttpDeciveID()+",";
    			}
    		}
    		
    		// Math.max keeps substring from going negative on an empty list. Ids "3,8," become
    		// "3,8", and no selection gives an empty ids=.
    		command = "POST:nodes?protocol="+protocol+"&ids="+ids.substring(0, Math.max(ids.length()-1, 0));
    		
    		if(this.websocketHandler.sendTextMessage(command) == 0)
    		{
    			result = 0;
    		}
    	}
    	
    	return result;
    }
	
}
