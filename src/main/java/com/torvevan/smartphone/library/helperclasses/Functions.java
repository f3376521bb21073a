package com.torvevan.smartphone.library.helperclasses;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * Static helpers of the library: text encoding, number and time helpers, look-ups in element lists
 * and finding the box.
 */
public class Functions {

	/**
	 * Finds out how to reach the box with this alias (or uid).
	 * The box in the local network is the one at Settings.localBoxAddress ("host:port"); it answers
	 * GET / with "uid=<uid>&initialized=<0|1>". If it answers with this alias, the box is local,
	 * otherwise it is reached through the internet at alias + remoteSuffix.
	 * @return {"local"|"internet", "initialized"|"uninitialized", "ws://host:port"|"wss://host", "new_homee"}
	 */
	public static String[] getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(Context context, String aliasOrUid, String localIPHint, String gateway, String remoteSuffix)
	{
		String address = Settings.getSettingsRef().localBoxAddress;

		if (!TextUtils.isEmpty(address))
		{
			try
			{
				HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/").openConnection();
				connection.setConnectTimeout(1500);
				connection.setReadTimeout(1500);

				if (connection.getResponseCode() == 200)
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
					String body = reader.readLine();
					reader.close();

					String uid = "";
					boolean initialized = false;
					for (String part : body.trim().split("&"))
					{
						if (part.startsWith("uid="))
						{
							uid = part.substring(4);
						}
						else if (part.startsWith("initialized="))
						{
							initialized = part.substring(12).equals("1");
						}
					}

					if (uid.equalsIgnoreCase(aliasOrUid))
					{
						return new String[] {"local", initialized ? "initialized" : "uninitialized", "ws://" + address, "new_homee"};
					}
				}
			}
			catch (Exception e)
			{
				Log.i("Functions -- getConnectionPath", "No local box at " + address + ": " + e.toString());
			}
		}

		return new String[] {"internet", "initialized", "wss://" + aliasOrUid + remoteSuffix, "new_homee"};
	}

	/**
	 * Percent-encodes a text (UTF-8, space as %20) as the box keeps it.
	 */
	public static String encodeUTF(String text)
	{
		try
		{
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		}
		catch (Exception e)
		{
			return text;
		}
	}

	/**
	 * Decodes a percent-encoded text; a text that is not validly encoded is returned as it is.
	 */
	public static String decodeUTF(String text)
	{
		try
		{
			return URLDecoder.decode(text, "UTF-8");
		}
		catch (Exception e)
		{
			return text;
		}
	}

	/**
	 * @return the number in the text, or 0 if it is none
	 */
	public static int stringToIntReturnInt(String text)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int booleanToIntReturnInt(boolean value)
	{
		return value ? 1 : 0;
	}

	/**
	 * @return the node's first attribute of that type, or null
	 */
	public static Attribute getSpecialAttribute(Node node, int attributeType)
	{
		return getSpecialAttribute(node, attributeType, -1);
	}

	/**
	 * @param instance the attribute's instance, or -1 for any
	 * @return the node's attribute of that type and instance, or null
	 */
	public static Attribute getSpecialAttribute(Node node, int attributeType, int instance)
	{
		if (node != null)
		{
			for (Attribute attribute : node.getAttributes())
			{
				if (attribute.getAttributeType() == attributeType && (instance < 0 || attribute.getInstance() == instance))
				{
					return attribute;
				}
			}
		}
		return null;
	}

	/**
	 * @return the user with that ID from the list, or null
	 */
	public static User getSpecialUser(int userID, ArrayList<User> users)
	{
		for (User user : users)
		{
			if (user.getUserID() == userID)
			{
				return user;
			}
		}
		return null;
	}

	/**
	 * @return the device with that hardware ID from the list, or null
	 */
	public static Device getSpecialDevice(String hardwareID, ArrayList<Device> devices)
	{
		for (Device device : devices)
		{
			if (device.getHardwareID().equalsIgnoreCase(hardwareID))
			{
				return device;
			}
		}
		return null;
	}

	/**
	 * Rounds half up to the given number of decimal places.
	 */
	public static float round(float value, int decimalPlaces)
	{
		return new BigDecimal(Float.toString(value)).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Rounds to the nearest multiple of 0.5.
	 */
	public static float roundToHalf(float value)
	{
		return Math.round(value * 2) / 2.0f;
	}

	/**
	 * A copy of the settings for a settings update: all its values are the stored ones, so only
	 * what the caller then changes is sent.
	 */
	public static HomeeSettings getHomeeSettingsWithOldIntValues(HomeeSettings homeeSettings)
	{
		return homeeSettings.getDeepValueCopy();
	}

	public static Time getCurrentTime()
	{
		Time time = new Time();
		time.setToNow();
		return time;
	}

	/**
	 * @return the time as YYYYMMDDTHHMMSS (RFC 2445 local time)
	 */
	public static String getTimeStringInRFC2445Format(Time time)
	{
		return String.format("%04d%02d%02dT%02d%02d%02d", time.year, time.month + 1, time.monthDay, time.hour, time.minute, time.second);
	}

	public static int getCurrentTimeInSeconds()
	{
		return (int) (System.currentTimeMillis() / 1000L);
	}

	/**
	 * @return a random number from min to max (both included)
	 */
	public static int generateRandomNumber(int min, int max)
	{
		return min + new Random().nextInt(max - min + 1);
	}

	/**
	 * @return the hardware ID the box knows this phone by
	 */
	public static String getDeviceUID(Context context)
	{
		return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	public static String getSmartphoneName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/**
	 * The screens' payload for an "all" message; they read the data from APILocalData.
	 */
	public static String getDefaultAllJson()
	{
		return "{\"all\":{}}";
	}

	/**
	 * The screens' payload for an attribute history message: which attribute it was for (empty if
	 * the history did not parse); the history itself is in APILocalData.
	 */
	public static String getDefaultAttributeHistoryJson(AttributeHistory attributeHistory)
	{
		JSONObject history = new JSONObject();
		try
		{
			if (attributeHistory != null)
			{
				history.put("attribute_id", attributeHistory.getAttributeID());
				history.put("node_id", attributeHistory.getNodeID());
			}
			return new JSONObject().put("attribute_history", history).toString();
		}
		catch (Exception e)
		{
			return "{\"attribute_history\":{}}";
		}
	}
}
