package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HelperFunctions
{
	/**
	 * Fetches the terms-of-use file and returns its version with the dots removed, preferring a
	 * <version country="..."> block over the plain <version> block. It returns 0 on an empty body,
	 * a null country, a missing end tag, non-numeric text or any network failure.
	 */
	public static int getCovivaGeneralTermOfUseVersionFromServer(String country)
	{
		HttpClient httpClient = null;
		try 
		{
			httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(WelveraSettings.getSettingsRef().myWelveraGeneralTermOfUseFilePath);


			HttpResponse response;
			String htmlResult = null;
			boolean isCountrySpecific = false;
			try {

				response = httpClient.execute(get);
				htmlResult = EntityUtils.toString(response.getEntity());

				if (!TextUtils.isEmpty(htmlResult) && htmlResult.toLowerCase().contains("<version country=\"" + country.toLowerCase() + "\">"))
				{
					isCountrySpecific = true;
				}
				else if (TextUtils.isEmpty(htmlResult))
				{
					return 0;
				}




				// Line breaks, tabs and carriage returns are stripped so that tags split across
				// lines still match. Lowercasing here matches the lowercased tag strings built
				// below.
				String withForSearch = htmlResult.toLowerCase().replace("\n", "").replace("\t", "").replace("\r", "");

				if (isCountrySpecific) {
					String startCountryTag = "<version country=\"" + country.toLowerCase() + "\">";
					int tagIdx = withForSearch.indexOf(startCountryTag);
					String endTag = "</versionid>";
					// 11 is the length of "<versionid>", so the index lands on the first character
					// of the version text. With "<versionid>1.2.3</versionid>" the text is "1.2.3"
					// and the dots are dropped to give 123.
					tagIdx = tagIdx + startCountryTag.length() + 11;
					int eidx = withForSearch.indexOf(endTag, tagIdx);
					String id = withForSearch.substring(tagIdx, eidx);
					if (!TextUtils.isEmpty(id)) {
						int servertermOfUseVersion = Integer.valueOf(id.replace(".", ""));
						return servertermOfUseVersion;
					}
				} else {
					String startCountryTag = "<version>";
					int tagIdx = withForSearch.indexOf(startCountryTag);
					String endTag = "</versionid>";
					tagIdx = tagIdx + startCountryTag.length() + 11;
					int eidx = withForSearch.indexOf(endTag, tagIdx);
					String id = withForSearch.substring(tagIdx, eidx);

					if (!TextUtils.isEmpty(id)) {
						int servertermOfUseVersion = Integer.valueOf(id.replace(".", ""));
						return servertermOfUseVersion;
					}
				}

			} catch (Exception ignored) {
				ignored.printStackTrace();

			}
		} catch ( Exception ex )
		{
			ex.printStackTrace();

		}
		return 0;
	}
	
	/**
	 * 
	 * @param context
	 * @return The number of entry's in the handover file which have a gateway id and a uid
	 */
	public static int getCountHandoverOpen(Activity context)
	{
		int counter = 0;
		try
		{
			FileInputStream fis = context.openFileInput("handover_data");
			String result = "";
			int i;
			while ((i = fis.read()) != -1) {
				result += Character.toString((char) i);
			}
			// Entries are separated by ';'. Only those containing both "uid" and "gateway_id" are
			// counted, and an unreadable file counts as 0.
			String[] arr = result.split(";");

			for (String v : arr)
			{
				if (v.contains("uid") && v.contains("gateway_id"))
				{
					counter = counter+1;
				}

			}
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return counter;
	}
	
	
	/**
	 * Builds one stored entry. Each item is followed by ':' except the customer_email item, and
	 * ';' ends the entry. For example, uid=a, gateway_id=b and customer_email=c give
	 * "uid=a:gateway_id=b:customer_email=c;".
	 */
	public static String prepareOneHandOverEntire(ArrayList<String> data)
	{
		String result = "";
		
		for (String vOne : data)
		{
			if (vOne.contains("customer_email="))
			{
				result += vOne;
			}
			else
			{
				result += vOne + ":";
			}
		}
		
		return result + ";";
	}
	
	public static String setCustomerEmailToOneHandOverEntire(String handOverOneEntire, String email)
	{
		String result = "";
		
		String uid = "";
		String gatewayID = "";
		String installerID = "";
		String installerUSername = "";
		
		if (handOverOneEntire.length() > 0)
		{
			String[] arr = handOverOneEntire.split(":");
			
			for (String vOne : arr)
			{
				// Offsets 4, 11, 13 and 19 are each key's length plus '=', so only the value is
				// kept.
				if (vOne.contains("uid="))
				{
					uid = vOne.substring(4);
				}
				if (vOne.contains("gateway_id="))
				{
					gatewayID = vOne.substring(11);
				}
				if (vOne.contains("installer_id="))
				{
					installerID = vOne.substring(13);
				}
				if (vOne.contains("installer_username="))
				{
					installerUSername = vOne.substring(19);
				}
			}
			
			
			// The entry is rebuilt in a fixed field order, with customer_email last, whatever the
			// order of the input. Fields that were absent come out as empty values.
			ArrayList<String> validEntires = new ArrayList<String>();
			
			validEntires.add("uid" + "=" + uid);
			validEntires.add("gateway_id" + "=" + gatewayID);
			validEntires.add("installer_id" + "=" + installerID);
			validEntires.add("installer_username" + "=" + installerUSername);
			validEntires.add("customer_email" + "=" + email);
					
			
			result = prepareOneHandOverEntire(validEntires); 
		}
		
		return result;
	}
	
	/**
	 * menthod to save the handover data 
	 * @param handOverData
	 * @param context
	 */
	public static void saveDataForHandover(ArrayList<String> handOverData, Activity context)
	{
		String saveDataStringPrep = "";
		
		
		try 
		{
			
			
			for (String entrie : handOverData)
			{
				if (entrie.length() > 0)
				{
					saveDataStringPrep = saveDataStringPrep + entrie;
				}
				
			}
			
			// Without append mode the file is replaced. Entries are concatenated with no
			// separator, so each must already end with ';', as getAllEntriesForHandover and
			// prepareOneHandOverEntire ensure. An empty list writes an empty file.
			FileOutputStream fos = context.openFileOutput("handover_data", Context.MODE_PRIVATE);
			fos.write(saveDataStringPrep.getBytes());
		    fos.close();
			
		
		}catch (Exception ex)
		{
			ex.printStackTrace();
			//an error has occurred
		}
	}
	
	/**
	 * method to get all enteries from the handover data;
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getAllEntriesForHandover(Activity context)
	{
		ArrayList<String> handOverEntires = new ArrayList<String>();
		
		try
		{
			// A missing file or a read error leaves the list empty. Each byte read becomes one
			// char.
			FileInputStream fis = context.openFileInput("handover_data");
			String result="";
			
			
			int i;
			while( (i = fis.read()) != -1)
			{
				result = result + Character.toString((char)i);
			}
			
			
			String[] arr = result.split(";");
			
			
			for (String vOne : arr)
			{
				if (vOne.length() > 0)
				{
					// The ';' removed by split is added back so entries can be passed unchanged to
					// saveDataForHandover.
					vOne = vOne + ";";
					handOverEntires.add(vOne);
				}
			}
			
		
			
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return handOverEntires;
	}
	
	/**
	 * method to get one special entrie from the hander over
	 * @param context
	 * @param uid
	 * @return
	 */
	public static String getOneHandoverEntrie(Activity context, String uid)
	{
		ArrayList<String> allr = getAllEntriesForHandover(context);
		
		for (String vOne : allr)
		{
			if (vOne.length() > 0)
			{
				String[] ar = vOne.split(":");
				
				for (String vTwo : ar)
				{
					if (vTwo.contains("uid="))
					{
						// The uid is matched case-insensitively. The returned entry keeps its
						// trailing ';', and "" means no match.
						if (uid.equalsIgnoreCase(vTwo.substring(4)))
						{
							return vOne;
						}
					}
				}
			}
		}
		
		
		return "";
	}
	
	/**
	 * methodd to remove an entire entrie from the handover based on the uid
	 * @param context
	 * @param uid
	 * @return
	 */
	public static int removeOneHandoverEntrie(Activity context, String uid)
	{
		ArrayList<String> allEntires = getAllEntriesForHandover(context);
		
		if (allEntires != null)
		{
			int counter = 0;
			boolean removed = false;
			for (String vOne : allEntires)
			{
				String[] ar = vOne.split(":");
		
				
				for (String vTwo : ar)
				{
					if (vTwo.contains("uid="))
					{
						if (vTwo.substring(4).equalsIgnoreCase(uid))
						{
							//pattern to remove
							allEntires.remove(counter);
							removed = true;
							// Leaving the loop right after remove() is required, because
							// continuing the for-each over the modified list would throw
							// ConcurrentModificationException.
							break;
						}
					}
				}
				
				if (removed)
				{
					//break out
					break;
				}
				
				counter++;
			}
		}
		
		// The file is rewritten even when no entry matched. It then holds the same entries, or
		// none if reading failed.
		saveDataForHandover(allEntires, context);
		
		
		
		return 1;
	}

	public static boolean isReadyHandoverEntrie(String data)
	{
		try
		{
			String[] spt = data.split(":");

			String uid = "";
			String gateWayID = "";
			String instalerID = "";
			String installerUSername = "";
			String cloudEmailCustomer = "";

			for (String vOne : spt)
			{
				if (vOne.contains("uid"))
				{
					uid = vOne.substring(3);
				}
				if (vOne.contains("gateway_id"))
				{
					gateWayID = vOne.substring(10);
				}
				if (vOne.contains("installer_id"))
				{
					instalerID = vOne.substring(12);
				}
				if (vOne.contains("installer_username"))
				{
					installerUSername = vOne.substring(18);
				}
				if (vOne.contains("customer_email"))
				{
					cloudEmailCustomer = vOne.substring(14);
				}

				// The substring offsets leave the '=' in each value, so "> 1" needs at least one
				// character after '=' and "> 3" needs at least three for the email. This returns
				// true as soon as all five fields have been seen, whatever their order.
				if (uid.length() > 1 && gateWayID.length() > 1 && instalerID.length() > 1 
					&& installerUSername.length() > 1 && cloudEmailCustomer.length() > 3)
				{
					return true;
				}
			}
		}catch (Exception ex)
		{
		}

		return false;
	}
	
	public static boolean isLocalAdminWithInstallerUserRights(Context context)
	{
		try 
		{
			User userLoged = getCurrentLogedUser(context);
			// The user must have type 1 and role 2, and the name must match the default local
			// admin name case-insensitively. A null user throws inside the try and yields false.
			if ((userLoged.getType() == 1 && userLoged.getRole() == 2) && userLoged.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName))
			{
				return true;
			}
		}catch (Exception ex)
		{
		}
		
		return false;
	}
	
	public static User getCurrentLogedUser(Context context)
	{
		try
		{
			SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); 
		
			// The stored user_id is a string and is converted before comparing with each user's
			// ID. Null means no stored id, no matching user, or an exception.
			if (pref.contains("user_id"))
			{
				ArrayList<User> users = APILocalData.getAPILocalDataReference(context).getUsers();
				
				for (User vOne : users)
				{
					if (vOne.getUserID() == Functions.stringToIntReturnInt(pref.getString("user_id", "")))
					{
						return vOne;
					}
				}  
			}
			else
			{
				
				// Without a stored user_id, simulation mode returns the first user with role 2 and
				// type 2.
				if (WelveraSettings.getSettingsRef().isSimulationMode)
				{
					ArrayList<User> users = APILocalData.getAPILocalDataReference(context).getUsers();
					
					for (User vOne : users)
					{
						if (vOne.getRole() == 2 && vOne.getType() == 2)
						{
							return vOne;
						}
					}
				}
			}
		}catch (Exception ex)
		{
			//problem here or no user is out
			return null;
		}
		
		return null;
		
	}
	
	/**
	 * Logout states for a local admin with installer user rights
	 * 1 = handover entry with customer email, homee online
	 * 2 = handover entry with customer email, homee offline
	 * 3 = no handover customer email, homee online
	 * 4 = no handover customer email, homee offline
	 * 0 = normal logout
	 * @param context
	 * @param contextActivity
	 * @return
	 */
	public static int getLogoutState(Context context, Activity contextActivity)
	{
		SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		
		try
		{
			boolean hasTokenEntrie = false;
	        boolean onHandoverCloudActive = false;
		
			// A homee online value of 1 is what separates states 1/3 from 2/4.
			if (APILocalData.getAPILocalDataReference(context).getHomeeSettings().getOnline() == 1)
			{
				hasTokenEntrie = true;
			}
		
			onHandoverCloudActive = HelperFunctions.isLocalAdminWithInstallerUserRights(context);
		
			ArrayList<String> allHandOverEntires = new ArrayList<String>();
		
			allHandOverEntires = HelperFunctions.getAllEntriesForHandover(contextActivity);
		
			boolean isHandOverUid = false;
			boolean isHandOverMail = false;
		
		
			for (String vOne : allHandOverEntires)
			{
			
				String[] arr = vOne.split(":");
			
				for (String vTwo : arr)
				{
					if (vTwo.contains("uid="))
					{
						// The handover uid is matched against the stored "Alias" preference, not
						// "user_id".
						if (vTwo.substring(4).equalsIgnoreCase(pref.getString("Alias", "")))
						{
							isHandOverUid = true;
						}
					}
				}
			
				if (isHandOverUid == true)
				{
					for (String vTwo : arr)
					{
						if (vTwo.contains("customer_email"))
						{
							if (vTwo.substring(14).length() > 3)
							{
								isHandOverMail = true;
							}
						}
					}
				}
			
			}
		
			if (onHandoverCloudActive && isHandOverMail && hasTokenEntrie) 
			{
				return 1;
			}
			else if (onHandoverCloudActive && isHandOverMail && !hasTokenEntrie) 
			{
				return 2;
			}
			else if (onHandoverCloudActive == true && isHandOverMail == false && hasTokenEntrie == true) 
			{
				return 3;
			}
			else if (onHandoverCloudActive == true && isHandOverMail == false && hasTokenEntrie == false) 
			{
				return 4;
			} 
		}catch (Exception ex)
		{
		}
		
		
		// 0 is also returned when the user is not a local admin with installer rights, or when any
		// step throws.
		return 0;
	}
	
	public static void setNodeIcon(View view, String image, int val, boolean bigVersion, Context context)
	{
		// A val of 0 selects the "off" drawable and any other value the "on" one. An unknown image
		// name leaves the background unchanged.
		if (TextUtils.equals(image, "plug"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.socket0_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.socket0);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.socket1_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.socket1);
				}
			}
		}
		else if (TextUtils.equals(image, "bulb"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.dimmer0_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.dimmer0);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.dimmer6_big);
				}else
				{
					view.setBackgroundResource(R.drawable.dimmer6);
				}
			}
		}
		else if (TextUtils.equals(image, "cup"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.cup0_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.cup0);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.cup1_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.cup1);
				}
			}
		}
		else if (TextUtils.equals(image, "pool"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.pool0_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.pool0);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.pool1_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.pool1);
				}
			}
		}
		else if (TextUtils.equals(image, "plug_en"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.socket0_en_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.socket0_en);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.socket1_en_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.socket1_en);
				}
			}
		}
		else if (TextUtils.equals(image, "plug_fr"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.socket0_fr_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.socket0_fr);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.socket1_fr_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.socket1_fr);
				}
			}
		}
		
		else if (TextUtils.equals(image, "tv"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.tv0_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.tv0);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.tv1_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.tv1);
				}
			}
		}
		
		
		else if (TextUtils.equals(image, "water"))
		{
			if (val == 0)
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.water0_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.water0);
				}
				
			}
			else
			{
				if(bigVersion)
				{
					view.setBackgroundResource(R.drawable.water1_big);
					
				}else
				{
					view.setBackgroundResource(R.drawable.water1);
				}
			}
		}
	}
	
	/**
	 * check if its berker app 
	 * @return
	 */
	public static boolean isBerkerApp()
	{
		String pckName = "com.welvera.koala.android";
		
		if (pckName.contains("berker"))
		{
			return true;
		}
		
		
		return false;
	}
	
	/**
	 * method to sort the node item array 
	 * @param data
	 * @return
	 */
	public static ArrayList<Node> sortNodeItems(ArrayList<Node> data)
	{
		ArrayList<Node> result  = new ArrayList<Node>();
		
		// Sorting a copy leaves the caller's list in its original order. Collections.sort is
		// stable, so nodes with equal getOrder() keep their input order.
		result.addAll(data);
		
		if (result.size() > 1 )
		{
			Collections.sort(result, new Comparator<Node>() {
			
				@Override
				public int compare(Node lhs, Node rhs) 
				{
					return lhs.getOrder() < rhs.getOrder() ? -1 : lhs.getOrder() == rhs.getOrder() ? 0 : 1;
				}
			});
		}
		
		
		return result;
	}
	
	public static boolean isAwning(Node node)
	{
		if (node != null)
		{
			if(TextUtils.equals(node.getImage(), "awning"))
			{
				return true;
			}
			else
			{
				return  false;
			}
		}
		else
		{
			return false;
		}
	}
	
	public static boolean isBlind(Node node)
	{
		if (node != null)
		{
			// Either attribute being present marks the node as a blind. A null node returns false.
			Attribute attr = Functions.getSpecialAttribute(node, 114); 
			if(attr != null )
			{
				return true;
			}
		}
		if (node != null)
		{
			Attribute attr = Functions.getSpecialAttribute(node, 113); 
			if(attr != null )
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 *
	 * @param viewOne LineView one
	 * @param viewTwo LineView two
	 * @param viewThree LineView three
	 * @param degreeValue The degree value for the slats
	 */
	public static void setSlatRotation(View viewOne, View viewTwo, View viewThree, float degreeValue)
	{
		// Both branches scale by 1.8/2.2. A degreeValue of 0 gives -45, 110 gives 50 then 90 then
		// 45, and 132 gives 60 then 108 then 198. Above 110 the offset changes from -45 to +90.
		float degreeValueHelp = degreeValue / 2.2f;
		if (degreeValueHelp <= 50)
		{
			float value = degreeValueHelp * 1.8f ;
			float shiftValue = 0.0f;

			shiftValue = -45.0f + value;

			viewOne.setRotation(shiftValue);
			viewTwo.setRotation(shiftValue);
			viewThree.setRotation(shiftValue);
		}
		else
		{
			float valueTwo = degreeValueHelp * 1.8f ;
			float shiftValueTwo = 90.0f + valueTwo;

			viewOne.setRotation(shiftValueTwo);
			viewTwo.setRotation(shiftValueTwo);
			viewThree.setRotation(shiftValueTwo);
		}
	}

	/**
	 * Calculates the celestial time (HH:mm) to display in the homeegrams.
	 * If the current value is not from today and a last value exists, the last value is used.
	 * @param dawn the dawn attribute
	 * @param dusk the dusk attribute
	 * @param bzDawn true to use the dawn attribute, false to use the dusk attribute
	 * @param context the context of the UI
	 * @return The time to display in the homeegrams
	 */
	public static String getCelestialInformationForHomeegrams(Attribute dawn, Attribute dusk, boolean bzDawn, Context context)
	{
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DATE);

		if (bzDawn)
		{
			// Attribute values are multiplied by 1000 before formatting as epoch milliseconds, so
			// they are taken to be in seconds.
			float timeDawn = dawn.getCurrentValue() * 1000;
			String dateDawn = getDateForCelestialTime(timeDawn);
			// The first two characters of the "dd-MM-yyyy..." string are the day of the month, so
			// only the day is compared with today and not the month or year.
			int intDate = Integer.valueOf(dateDawn.substring(0, 2));

			if (today != intDate && dawn.getLastValue() != 0)
			{
				String output = getDateForSunriseAndSunset(dawn.getLastValue() * 1000);
				return output;
			}
			else if (today == intDate)
			{
				String output = getDateForSunriseAndSunset(timeDawn);
				return output;
			}else if (dusk.getLastValue() == 0f)
			{
				String output = getDateForSunriseAndSunset(timeDawn);
				return output;
			}else
			{
				String output = getDateForSunriseAndSunset(timeDawn);
				return output;
			}	
		}
		else
		{
			float timeDusk = dusk.getCurrentValue() * 1000;
			String dateDusk = getDateForCelestialTime(timeDusk);
			int intDate = Integer.valueOf(dateDusk.substring(0, 2));

			if (today != intDate && dusk.getLastValue() != 0)
			{
				String output = getDateForSunriseAndSunset(dusk.getLastValue() * 1000);
				return output;
			}
			else if (today == intDate)
			{
				String output = getDateForSunriseAndSunset(timeDusk);
				return output;
			}

			else if (dusk.getLastValue() == 0f)
			{
				String output = getDateForSunriseAndSunset(timeDusk);
				return output;
			}else
			{
				String output = getDateForSunriseAndSunset(timeDusk);
				return output;
			}
		}
	}

	/**
	 * private helper method to formate the time date
	 * @param value timeValue of the attribute
	 * @return the formatted date and time of the attribute value
	 */
	private static String getDateForCelestialTime(float value)
	{
		// Formatting uses the device's default time zone, so the day and the HH:mm depend on where
		// the phone is.
		Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
		calendar.setTimeInMillis((long) value);
		String date = DateFormat.format("dd-MM-yyyyHH:mm:ss", calendar).toString();
		return date;
	}

	/**
	 * private helper method to formate the time
	 * @param value time value of the attribute
	 * @return the formatted time of the attribute value
	 */
	private static String getDateForSunriseAndSunset(float value)
	{
		Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
		calendar.setTimeInMillis((long) value);
		String date = DateFormat.format("HH:mm", calendar).toString();
		return date;
	}
	
}
