package com.welvera.koala.android.functions;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import android.widget.ImageView;
import com.torvevan.smartphone.library.elements.Group;
import android.widget.ProgressBar;
import android.util.DisplayMetrics;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.iot.VideoViewFullScreenFragmentActivity;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import java.util.List;
import java.util.ArrayList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.application.MyApplication;
import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Calendar;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.text.format.DateFormat;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import org.apache.http.client.methods.HttpGet;

/**
 * Static helpers that fill grid cells and icon views from library model objects; they keep no
 * state of their own.
 */
/**
 * Static helpers that fill a recycled list row from a node; the class keeps no state of its own.
 */
/**
 * Static helper that binds the group rows of an expandable list. It reads node state from
 * APILocalData and sends changes through APICoreCommunication.
 */
// Helper methods for node filtering, Wi-Fi lookups, calendar time differences,
// logout handling and My Welvera SOAP web service calls.
public class HelperFunctions {
	
	/**
	 * Sets the icon background, the name and the status text of one node cell for a trigger, a
	 * condition or an action, chosen by the node's profile. Within a profile each non-null object
	 * is handled in its own block, so later blocks overwrite the text and icon of earlier ones.
	 * node must not be null, and node_status must be a TextView whenever it is given.
	 */
	public static void setNodeIconInTriggerConditionAndActionGridView(Node node, HomeegramTriggerVirtualObject trigger, HomeegramConditionVirtualObject condition, HomeegramActionVirtualObject action, RelativeLayout node_icon_main_layout, TextView node_name, View node_status,Context context) {
		
		// Without the layout nothing is updated at all, not even the name or the status.
		if(node_icon_main_layout==null) {
			return;
		}

		// shared by all blocks: a block that leaves it unchanged shows the text of an earlier block
		String state = "";
		
		switch (node.getProfile()) {
			
			case 2002:
				// Every attribute of type 15 is visited without a break, so with several of them
				// the last one decides the icon. With none, the layout keeps the background it
				// already had.
				for(Attribute attribute : node.getAttributes()) {
					if(attribute.getAttributeType() == 15) {
						float value = attribute.getCurrentValue();
						boolean isAwning = isAwning(node);
						// Bucket edges overlap and the first match wins: 33 gives level 1, 66
						// gives level 2, 99 gives level 3, 99.5 gives level 4, and 0.5 gives level
						// 0.
						if(value < 1.0) {
	    					if(isAwning) {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.awning0_big);
	    					} else {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.shutter0_big);
	    					}
						} else if(value >= 1.0 && value <= 33.0) {
	    					if(isAwning) {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.awning1_big);
	    					} else {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.shutter1_big);
	    					}
						} else if(value >= 33.0 && value <= 66.0) {
	    					if(isAwning) {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.awning2_big);
	    					} else {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.shutter2_big);
	    					}
						} else if(value >= 66.0 && value <= 99.0) {
	    					if(isAwning) {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.awning3_big);
	    					} else {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.shutter3_big);
	    					}
						} else if(value >= 99.0) {
	    					if(isAwning) {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.awning4_big);
	    					} else {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.shutter4_big);
	    					}
						} else {
	    					// Only a NaN value fails every comparison above, so it shows the
	    					// level-0 icon.
	    					if(isAwning) {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.awning0_big);
	    					} else {
	    						node_icon_main_layout.setBackgroundResource(R.drawable.shutter0_big);
	    					}
						}
					}
				}

				// For this profile the action block runs first, then the trigger block, then the
				// condition block. When more than one object is given, the last block to write
				// wins. node_name must not be null whenever node_status and one of the three
				// objects are given.
				if(node_status!=null && action!=null) {
        			Attribute temp_attribute = new Attribute();
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    				// If no attribute matched, the fresh Attribute created above is tested here,
    				// and text is only built for a non-zero ID. Otherwise the status gets whatever
    				// the shared state already holds, which may be the empty string.
    				if(temp_attribute.getAttributeID() != 0) {
    					boolean isAwning = isAwning(node);
        				// A value of 100 shows "open" for an awning but "closed" for a shutter,
        				// and 0 is the reverse. Any other value is shown as a number followed by
        				// the attribute's unit.
        				if(action.getHomeegramActionAttribute().getValue() == 100.0f) {
        					if(isAwning) {
        						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
        					} else {
        						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
        					}
        				} else if(action.getHomeegramActionAttribute().getValue() == 0.0f) {
            					if(isAwning) {
            						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
            					} else {
            						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
            					}
					} else {
	        				// The int cast drops any fraction the rounding helpers leave, so only
	        				// a whole number is shown.
	        				state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(action.getHomeegramActionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
	    				}
    				}
    				((TextView) node_status).setText(state);
				}

				if(node_status!=null && trigger!=null) {
	    			Attribute temp_attribute = new Attribute();
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
	    			if(temp_attribute.getAttributeID() != 0) {
					    // Trigger operators read here as 1 for greater, 2 for less and 3 for
					    // equal. Conditions use 1 for equal, 4 for less and 5 for greater, so the
					    // trigger and condition switches must not be merged or share constants.
					    switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
					    	case 3: {
		    					boolean isAwning = isAwning(node);
		    					if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
		    	 					if(isAwning) {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
		    	 					} else {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
		    	 					}
		    					}
		    					else if(trigger.getHomeegramTriggerAttribute().getValue() == 100) {
		    	 					if(isAwning) {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
		    	 					} else {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
		    	 					}
		    					}
		    					else {
		    	 					state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
		    					}
					    		break;
					    	}
						    case 1:
								state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								break;
						    case 2:
								state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								break;
						    // An unknown operator leaves state as the action block above set it,
						    // and that text is written to the status again.
						    default:
					    		break;
					    }
	    			}
	    			((TextView) node_status).setText(state);
				}

				if(node_status!=null && condition!=null) {

	    			Attribute temp_attribute = new Attribute();
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    				if(temp_attribute.getAttributeID() != 0) {
					   // Condition operator 1 means equal, while a trigger's equal is 3. Only this
					   // equal case maps 0 and 100 to the open or closed words; the other
					   // operators always print a number.
					   switch(condition.getHomeegramConditionAttribute().getOperator()) {
					    	case 1: {
		    					boolean isAwning = isAwning(node);
		    					if(condition.getHomeegramConditionAttribute().getValue() == 0) {
		    	 					if(isAwning) {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
		    	 					} else {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
		    	 					}
		    					}
		    					else if(condition.getHomeegramConditionAttribute().getValue() == 100) {
		    	 					if(isAwning) {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
		    	 					} else {
		    	 						state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
		    	 					}
		    					}
		    					else {
		    	 					state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
		    					}
								break;
					    	}
					    case 5:
							state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
							break;
					    case 4:
							state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
							break;
					    default:
				    		break;
				    	}
					}
    				((TextView) node_status).setText(state);
				}
				break;
			
			// The closed drawable is set first so the cell has an icon even when no block below
			// changes it. The name is set here even without a status view. The blocks run in the
			// order trigger, condition, action.
			case 2006:
				node_icon_main_layout.setBackgroundResource(R.drawable.shutter4);
				node_name.setText(Functions.decodeUTF(node.getName()));
				if(node_status != null && trigger != null && trigger.getHomeegramTriggerAttribute() != null) {
	    			Attribute temp_attribute = null;
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    				// An unmatched attribute ID leaves both icon and status as they were.
    				if(temp_attribute != null) {
						// Exact float comparisons: 0 shows open with shutter0 and 1 shows closed
						// with shutter4. Every other value, for example 0.5, shows stop with
						// shutter2.
						if(trigger.getHomeegramTriggerAttribute().getValue() == 0.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter0);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN));
						} else if(trigger.getHomeegramTriggerAttribute().getValue() == 1.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter4);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED));
						} else {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter2);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_STOP));
						}
    				}
				}
				
				if(node_status != null && condition != null && condition.getHomeegramConditionAttribute() != null) {
	    			Attribute temp_attribute = null;
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    				if(temp_attribute != null) {
						if(condition.getHomeegramConditionAttribute().getValue() == 0.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter0);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN));
						} else if(condition.getHomeegramConditionAttribute().getValue() == 1.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter4);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED));
						} else {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter2);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_STOP));
						}
    				}
				}
			
				if(node_status != null && action != null && action.getHomeegramActionAttribute() != null) {
	    			Attribute temp_attribute = null;
					for(Attribute attribute : node.getAttributes()) {
						if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    				if(temp_attribute != null) {
						if(action.getHomeegramActionAttribute().getValue() == 0.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter0);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN));
						} else if(action.getHomeegramActionAttribute().getValue() == 1.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter4);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED));
						} else {
							node_icon_main_layout.setBackgroundResource(R.drawable.shutter2);
							((TextView) node_status).setText("= " + context.getString(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_STOP));
						}
    				}
				}
				break;
				
			case 3006: {
	    		Attribute temperature = Functions.getSpecialAttribute(node, 5);
	    		Attribute current_temperature = Functions.getSpecialAttribute(node, 6);
	    		Attribute operation_mode = Functions.getSpecialAttribute(node, 72);
	    		Attribute hvac_mode = Functions.getSpecialAttribute(node, 127);

				// If any of the four special attributes is missing, the whole block is skipped,
				// and no icon, name or status is set.
				if(hvac_mode != null && operation_mode != null && temperature != null && current_temperature != null) {
					// An operation mode of 3 shows the pause icon even when the HVAC mode is 31.
					if(operation_mode.getCurrentValue() == 3) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_pause);
					} else if(hvac_mode.getCurrentValue() == 31) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
					} else {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
					}

					if(node_status != null && trigger != null) {
		    			Attribute temp_attribute = null;
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
	    				if(temp_attribute != null) {
							if(temp_attribute.getAttributeType() == 127) {
								// The cast truncates, so 31.9 counts as 31. Values other than 31,
								// 33 and 34 leave both status and icon unchanged.
								if((int) trigger.getHomeegramTriggerAttribute().getValue() == 31) {
									state = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
		 							((TextView) node_status).setText(state);
		 							node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
								} else if((int) trigger.getHomeegramTriggerAttribute().getValue() == 33) {
									state = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView) node_status).setText(state);
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								} else if((int) trigger.getHomeegramTriggerAttribute().getValue() == 34) {
									state = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView) node_status).setText(state);
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
							} else if(temp_attribute.getAttributeType() == 10) {
				    			// Only a whole part of exactly 1 shows open; 0, 0.9 and 2 all show
				    			// closed.
				    			if((int) trigger.getHomeegramTriggerAttribute().getValue() == 1) {
				    				state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
									((TextView) node_status).setText(state);
								} else {
									state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
									((TextView) node_status).setText(state);
								}
								node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
							} else if(temp_attribute.getAttributeType() == 5 || temp_attribute.getAttributeType() == 6) {
								if(temp_attribute.getAttributeID() != 0) {
									 switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Float.valueOf(Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Float.valueOf(Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
										break;
								    	case 3:
								    		state = "= "+ Float.valueOf(Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
									// The icon is reset to off for every numeric temperature
									// entry, also when the operator matched no case.
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
								((TextView) node_status).setText(state);
							} 
	    				}
					}

					// Actions get numeric text only for type 6, and always with "="; a type-5
					// attribute leaves the status untouched.
					if(node_status != null && action != null) {
	        			Attribute temp_attribute = new Attribute();
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
	    				if(temp_attribute != null) {
							if(temp_attribute.getAttributeType() == 127) {
								if((int) action.getHomeegramActionAttribute().getValue() == 31) {
									state = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
		 							((TextView) node_status).setText(state);
		 							node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
								} else if((int) action.getHomeegramActionAttribute().getValue() == 33) {
									state = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView) node_status).setText(state);
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								} else if((int) action.getHomeegramActionAttribute().getValue() == 34) {
									state = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView) node_status).setText(state);
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
							} else if(temp_attribute.getAttributeType() == 10) {
				    			if((int) action.getHomeegramActionAttribute().getValue() == 1) {
				    				state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
									((TextView) node_status).setText(state);
								} else {
									state = context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
									((TextView) node_status).setText(state);
								}
								node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
							} else if(temp_attribute.getAttributeType() == 6) {
								if(temp_attribute.getAttributeID() != 0) {
									state = "= "+ Float.valueOf(Functions.round(Functions.roundToHalf(action.getHomeegramActionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
								((TextView) node_status).setText(state);
							} 
	    				}
					}

					// Condition operators are read as 1 equal, 4 less and 5 greater, unlike the
					// trigger codes above.
					if(node_status != null && condition != null) {
	        			Attribute temp_attribute = null;
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
	    				if(temp_attribute != null) {
							if(temp_attribute.getAttributeType() == 127) {
								if((int) condition.getHomeegramConditionAttribute().getValue() == 31) {
		 							((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT));
		 							node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
								} else if((int) condition.getHomeegramConditionAttribute().getValue() == 33) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								} else if((int) condition.getHomeegramConditionAttribute().getValue() == 34) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
							} else if(temp_attribute.getAttributeType() == 10) {
				    			if((int) condition.getHomeegramConditionAttribute().getValue() == 1) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
								} else {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
								}
								node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
							} else if(temp_attribute.getAttributeType() == 5 || temp_attribute.getAttributeType() == 6) {
								if(temp_attribute.getAttributeID() != 0) {
									switch(condition.getHomeegramConditionAttribute().getOperator()) {
								    	case 1:
								    		state = "= "+ Float.valueOf(Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
											break;
								    	case 4:
								    		state = "< "+ Float.valueOf(Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
										break;
								    	case 5:
								    		state = "> "+ Float.valueOf(Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
			    				((TextView) node_status).setText(state);
							} 
	    				}
					}

				}
				break;
			}
				
			case 10:
			case 16: {
				// find out which icon to display
 				for(Attribute attribute : node.getAttributes()) {
					// Only the first attribute of type 1 is used. Its target value, not its
					// current value, chooses between the off and on socket drawable.
					if(attribute.getAttributeType() == 1) {
 						if(attribute.getTargetValue() == 0) {
 	 						node_icon_main_layout.setBackgroundResource(R.drawable.socket0);
 						} else {
 							node_icon_main_layout.setBackgroundResource(R.drawable.socket1);
 						}						
						if(!TextUtils.isEmpty(node.getImage())) {
	 						// This runs after the socket drawable is set and receives the current
	 						// value truncated to int, so whatever it sets on the layout is applied
	 						// last.
	 						HelperFunctions.setNodeIcon(node_icon_main_layout, node.getImage(), (int)attribute.getCurrentValue(), false, context);						    
						}
						break;
					}
				}

				// kept from one block to the next when the referenced attribute is not found
				boolean isSwitch = true;
				// A matched attribute of any other type clears the flag, and the status is then
				// not written. An unmatched ID keeps the flag from the block before, starting at
				// true.
				if(node_status != null && action != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
							if(attribute.getAttributeType() == 1) {
								isSwitch = true;
							} else {
								isSwitch = false;
							}
							break;
						}
					}
					if(isSwitch) {
							// The cast truncates, so 0.7 still reads as off. Any other whole part,
							// negative ones included, reads as on.
							if((int)action.getHomeegramActionAttribute().getValue() == 0) {
								((TextView)node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF));
							} else {
								((TextView)node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON));
							}
					}
				}
			
				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							if(attribute.getAttributeType() == 1) {
								isSwitch = true;
							} else {
								isSwitch = false;
							}
							break;
						}
					}
					if(isSwitch) {
						if((int)trigger.getHomeegramTriggerAttribute().getValue() == 0) {
	 						((TextView) node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF));
						} else {
	 						((TextView) node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON));
						}
					} 
				}

				if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
							if(attribute.getAttributeType() == 1) {
								isSwitch = true;
							} else {
								isSwitch = false;
							}
							break;
						}
					}
					if(isSwitch) {			
						if((int)condition.getHomeegramConditionAttribute().getValue() == 0) {
		 					((TextView) node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF));
						} else {
		 					((TextView) node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON));
						}
					}
				}
				break;
			}
				
			// Alarm panel: the neutral icon is set before the master-code check, so it stays when
			// the check ends the case early.
			case 5000: {
	            // Only the presence of the "master_code" key is checked; its stored value is not
	            // read here.
	            SharedPreferences shared_prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
				node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral);
				// without a stored or session master code only the neutral icon is shown
				if(!shared_prefs.contains("master_code") && TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
					break;
				}
				
					if(node_status != null && action != null) {
						node_name.setText(Functions.decodeUTF(node.getName()));
						// There is no break after a match in this loop, so every attribute with
						// this ID is processed and the last one sets the text.
						for(Attribute attribute : node.getAttributes()) {
							if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
					    			switch(attribute.getAttributeType()) {
								// System-state values 0 to 4 each set both text and icon; any
								// other value leaves both as they were.
								case 34:
									if(action.getHomeegramActionAttribute().getValue() == 0) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);
									}
									else if(action.getHomeegramActionAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
									}
									else if(action.getHomeegramActionAttribute().getValue() == 2) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on);
									}
									else if(action.getHomeegramActionAttribute().getValue() == 3) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									}
									else if(action.getHomeegramActionAttribute().getValue() == 4) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									}
									break;

								case 35:
									// The partial icon is set for every type-35 attribute, before
									// its instance or the value is looked at.
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									// The group number shown is the instance plus one, so
									// instances 0 to 7 read as groups 1 to 8. Other instances, or
									// values other than 0 and 1, leave the text unchanged.
									switch(attribute.getInstance()) {
										case 0:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}								
											break;
										case 1:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 2:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 3:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 4:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 5:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 6:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 7:
											if(action.getHomeegramActionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(action.getHomeegramActionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
									}
									break;

								// Actions handle only types 34, 35, 104, 105 and 109. The alert
								// texts appear only for a value of exactly 1.
								case 104:
									if(action.getHomeegramActionAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_ALERT));
									}
									break;

								case 105:
									if(action.getHomeegramActionAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SILENT_ALERT));
									}
									break;

								case 109:
									if(action.getHomeegramActionAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_FIRE_ALARM));
									}
									break;
	    						}
    						}
    						}
    					}

			
    				// Triggers accept more types than actions or conditions: 36 and 103 to 109 as
    				// well as 34 and 35. The loop stops at the first attribute with the matching
    				// ID.
    				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
			    				switch(attribute.getAttributeType()) {
								case 34:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);
									}
									else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
									}
									else if(trigger.getHomeegramTriggerAttribute().getValue() == 2) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on);
									}
									else if(trigger.getHomeegramTriggerAttribute().getValue() == 3) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									}
									else if(trigger.getHomeegramTriggerAttribute().getValue() == 4) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									}
									break;

								case 35:
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									switch(attribute.getInstance()) {
										case 0:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}								
											break;
										case 1:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 2:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 3:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 4:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 5:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 6:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 7:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
									}
									break;

								case 36:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_INTRUSION));
									}
									break;

								case 109:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_FIRE_ALARM));
									}
									break;

								case 106:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_PRE_ALARM));
									}
									break;

								case 107:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_DETERRENCE_ALARM));
									}
									break;

								case 104:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_ALERT));
									}
									break;

								case 105:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SILENT_ALERT));
									}
									break;

								case 108:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_WARNING));
									}
									break;

								case 103:
									// Unlike the type-35 groups, instances 1 to 4 are shown as
									// they are, without adding one. Instance 0 and any other
									// instance show nothing.
									switch(attribute.getInstance()) {
										case 1:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 1 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 1 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
											}								
											break;
										case 2:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 2 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 2 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
											}										
											break;
										case 3:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 3 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 3 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
											}										
											break;
										case 4:
											if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 4 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
											}
											else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)+" 4 "+context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
											}										
											break;
									}
									break;
								}
							// Stops at the first attribute with the matching ID, so duplicates are
							// ignored.
							break;
						}
					}
				}

	    			// Conditions handle only types 34 and 35; any other matched type leaves the
	    			// status unchanged.
	    			if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
			    				switch(attribute.getAttributeType()) {
								case 34:
									if(condition.getHomeegramConditionAttribute().getValue() == 0) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);
									}
									else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
									}
									else if(condition.getHomeegramConditionAttribute().getValue() == 2) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on);
									}
									else if(condition.getHomeegramConditionAttribute().getValue() == 3) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									}
									else if(condition.getHomeegramConditionAttribute().getValue() == 4) {
										((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
										node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
									}
									break;

								case 35:
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);								
									switch(attribute.getInstance()) {
										case 0:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}								
											break;
										case 1:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 2:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 3:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 4:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 5:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 6:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
										case 7:
											if(condition.getHomeegramConditionAttribute().getValue() == 0) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8 "+context.getString(R.string.DEVICES_ALARM_PANEL_DISARMED));
											}
											else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
												((TextView) node_status).setText(context.getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8 "+context.getString(R.string.DEVICES_ALARM_PANEL_ARMED));
											}										
											break;
									}
									break;
					    		}
							break;
						}
					}
				}
				break;
			}
				
				
			// Indoor station: only the trigger and condition blocks exist, so an action leaves the
			// name and status untouched.
			case 3014:
				node_icon_main_layout.setBackgroundResource(R.drawable.icon_indoor_station);
				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
						 	 switch(attribute.getAttributeType()) {
						 		// These four types print a whole number after roundToHalf. Type 5
						 		// below skips roundToHalf and keeps one decimal.
						 		case 7:
						 		case 20:
						 		case 93:
						 		case 94:
							    	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
							    	((TextView) node_status).setText(state);
									break;
						 		case 5:
									switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
									((TextView) node_status).setText(state);
									break;
						 	}
						 	// Unlisted types, or an ID that matches nothing, leave the status
						 	// untouched.
						 	break;
					 	}
					}
				}

 
				if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
						 	 switch(attribute.getAttributeType()) {
						 		case 7:
						 		case 20:
						 		case 93:
						 		case 94:
						     	// Condition operators again: 1 equal, 4 less, 5 greater.
						     	switch(condition.getHomeegramConditionAttribute().getOperator()) {
							    	case 1:
							    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
										break;
							    	case 4:
							    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
							    	case 5:
							    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
							    		break;
							    	default:
							    		break;
								}
						     	((TextView) node_status).setText(state);
								break;
						 		case 5:
							    	switch(condition.getHomeegramConditionAttribute().getOperator()) {
	    								case 1:
					    				state = "= "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
								    	case 4:
								    		state = "< "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
									case 5:
								    		state = "> "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								}
							    	((TextView) node_status).setText(state);
								break;
						 	}
						 	break;
					 	}
					}
				}
				break;
			
				
			// Outdoor station: only types 7 (whole number) and 5 (one decimal) produce text.
			case 3015:
				node_icon_main_layout.setBackgroundResource(R.drawable.icon_outdoor_station);
				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							 switch(attribute.getAttributeType()) {
							 	case 7:
							    	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
							    	((TextView) node_status).setText(state);
									break;
						 		case 5:
									switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
									((TextView) node_status).setText(state);
									break;
						 	}
						 	break;
					 	}
					}
				}
 
				if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
						 	 switch(attribute.getAttributeType()) {
						 		case 7:
    								switch(condition.getHomeegramConditionAttribute().getOperator()) {
	    								case 1:
					    				state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
								    	case 4:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
									case 5:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								}
    								((TextView) node_status).setText(state);
								break;
						 		case 5:
							    	switch(condition.getHomeegramConditionAttribute().getOperator()) {
	    								case 1:
					    				state = "= "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
								    	case 4:
								    		state = "< "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
									case 5:
								    		state = "> "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								}
							    	((TextView) node_status).setText(state);
								break;
						 	}
						 	break;
					 	}
					}
				}			
				break;
				
				
			// No attribute lookup is done here. Any value above 0 reads as rain, and 0 or below
			// reads as no rain. Actions are not shown for this profile.
			case 3017:	
				node_icon_main_layout.setBackgroundResource(R.drawable.icon_rain_sensor);
				if(node_status != null && trigger != null && trigger.getHomeegramTriggerAttribute() != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					// setText with a resource ID lets the view resolve the string itself.
					if(trigger.getHomeegramTriggerAttribute().getValue() > 0) {
						((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
					} else {
						((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
					}
				}
				
				if(node_status != null && condition != null && condition.getHomeegramConditionAttribute() != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					if(condition.getHomeegramConditionAttribute().getValue() > 0) {
						((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
					} else {
						((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
					}
				}
				break;
				
			// Only type 146 produces text, as a whole number. Other types leave the status
			// unchanged.
			case 3023:
				node_icon_main_layout.setBackgroundResource(R.drawable.icon_wind_sensor);

				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							 switch(attribute.getAttributeType()) {
							 	case 146:
							    	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
							    	((TextView) node_status).setText(state);
									break;
						 	}
						 	break;
					 	}
					}
				}
 
				if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
						 	 switch(attribute.getAttributeType()) {
						 		case 146:
    								switch(condition.getHomeegramConditionAttribute().getOperator()) {
	    								case 1:
					    				state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
								    	case 4:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
									case 5:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								}
    								((TextView) node_status).setText(state);
								break;
						 	}
						 	break;
					 	}
					}
				}
				break;
				
			// All three special attributes must exist, otherwise nothing is set. The icon stays
			// partly cloudy whatever value the trigger or condition holds.
			case 3031: {
				Attribute temperature = Functions.getSpecialAttribute(node, 97);
				Attribute uv_index = Functions.getSpecialAttribute(node, 224);
				Attribute weather_condition = Functions.getSpecialAttribute(node, 223);
				if(temperature != null && uv_index != null && weather_condition != null) {
				node_icon_main_layout.setBackgroundResource(R.drawable.partly_cloudy);
				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							 switch(attribute.getAttributeType()) {
							 	// Weather codes 0 to 18 each have their own string. Any other
							 	// value, including a fraction such as 2.5, leaves the text
							 	// unchanged.
							 	case 223:
									if(trigger.getHomeegramTriggerAttribute().getValue() == 0) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 1) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 2) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 3) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 4) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 5) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 6) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_SNOW);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 7) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_SNOW);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 8) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN_SNOW);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 9) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 10) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_HAIL);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 11) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 12) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 13) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 14) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 15) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_DRIZZLE);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 16) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 17) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
									} else if(trigger.getHomeegramTriggerAttribute().getValue() == 18) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_MOSTLY);
									}
							 		break;
						 		// Type 224 prints a whole number after roundToHalf. Type 97 below
						 		// keeps one decimal and skips roundToHalf.
						 		case 224:
							    	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
							    	((TextView) node_status).setText(state);
									break;
						 		case 97:
							    	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
							    	case 1:
							    		state = "> "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
										break;
							    	case 2:
							    		state = "< "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
							    		break;
							    	case 3:
							    		state = "= "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
							    		break;
							    	default:
							    		break;
								}
							    	((TextView) node_status).setText(state);
								break;
						 	}
						 	break;
					 	}
					}
				}
				if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
 					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
							 switch(attribute.getAttributeType()) {
							 	case 223:
									if(condition.getHomeegramConditionAttribute().getValue() == 0) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 1) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 2) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 3) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 4) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 5) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 6) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_SNOW);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 7) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_SNOW);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 8) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN_SNOW);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 9) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 10) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_HAIL);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 11) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 12) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 13) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 14) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 15) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_DRIZZLE);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 16) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 17) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
									} else if(condition.getHomeegramConditionAttribute().getValue() == 18) {
										((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_MOSTLY);
									}
							 		break;
						 		case 224:
							    	switch(condition.getHomeegramConditionAttribute().getOperator()) {
							    	case 1:
							    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
										break;
							    	case 4:
							    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
							    	case 5:
							    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
							    		break;
							    	default:
							    		break;
								}
							    	((TextView) node_status).setText(state);
								break;
						 		case 97:
							    	switch(condition.getHomeegramConditionAttribute().getOperator()) {
							    	case 1:
							    		state = "= "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
										break;
							    	case 4:
							    		state = "< "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
							    	case 5:
							    		state = "> "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
							    		break;
							    	default:
							    		break;
								}
							    	((TextView) node_status).setText(state);
								break;
						 	}
						 	break;
					 	}
					}			
				}
				}
				break;
			}

			case 14:
			case 15: {
				for(Attribute attribute : node.getAttributes()) {
					// Every type-2 attribute is visited without a break, so the last one decides
					// the icon.
					if(attribute.getAttributeType() == 2) {
						float value = attribute.getCurrentValue();
						// Edges go to the lower bucket because the first match wins: 20 gives
						// dimmer1, 40 dimmer2, 60 dimmer3, 80 dimmer4 and 99 dimmer5. Only values
						// above 99 give dimmer6, and 50 gives dimmer3.
						if (value < 1.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
						} else if (value >= 1.0f && value <= 20.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer1);
						} else if (value >= 20.0f && value <= 40.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer2);
						} else if (value >= 40.0f && value <= 60.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer3);
						} else if (value >= 60.0f && value <= 80.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer4);
						} else if (value >= 80.0f && value <= 99.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer5);
						} else if (value >= 99.0f) {
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
						} else {
							// Only a NaN value reaches this.
							node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
						}
					}
				}

				// kept from one block to the next when the referenced attribute is not found
				boolean isDimmer = true;
				// The flag is true when the matched attribute is of type 1. Then the value reads
				// as off or on, with the dimmer0 or dimmer6 icon. Other types show a number
				// instead.
				if(node_status != null && action != null) {
        			Attribute temp_attribute = new Attribute();
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
							if(attribute.getAttributeType() == 1) {
								isDimmer = true;
							} else {
								isDimmer = false;
							}
							temp_attribute = attribute;
							break;
						}
					}
    				if(isDimmer) {
						if((int)action.getHomeegramActionAttribute().getValue() == 0) {
		 					state = context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
		 					((TextView) node_status).setText(state);
	       					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
						} else {
		 					state = context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
		 					((TextView) node_status).setText(state);
	       					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
						}
					} else {
		    				// When the flag is false only because an earlier block cleared it and
		    				// nothing matched here, the fresh Attribute's ID decides whether a
		    				// number is built.
		    				if(temp_attribute.getAttributeID() != 0) {
		        				state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(action.getHomeegramActionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
		        				// Any positive level shows the full dimmer6 icon; no in-between
		        				// icon is used for these values.
		        				if(action.getHomeegramActionAttribute().getValue() > 0) {
		        					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
		        				} else {
		        					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
		        				}
		    				}
		 					((TextView) node_status).setText(state);
					}
				}
 
				// Runs after the action block, so its text and icon replace the action's when both
				// are given.
				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
	    			Attribute temp_attribute = new Attribute();
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							if(attribute.getAttributeType() == 1) {
								isDimmer = true;
							} else {
								isDimmer = false;
							}
							temp_attribute = attribute;
							break;
						}
					}
					if(isDimmer) {
						if((int)trigger.getHomeegramTriggerAttribute().getValue() == 0) {
	 						state = context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
	 						((TextView) node_status).setText(state);
	       					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
						} else {
	 						state = context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
	 						((TextView) node_status).setText(state);
	       					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
						}

					} else {
		    				if(temp_attribute.getAttributeID() != 0) {
					        	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
							    case 1:
		    	       				state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								    break;
							    case 2:
		    	       				state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
		    						break;
							    case 3:
		    	       				state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
		    						break;
							    default:
		    						break;
							    }
		    	       			
				    	       	if(trigger.getHomeegramTriggerAttribute().getValue() > 0) {
				    	       		node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
				    	       	} else {
				    	       		node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
				    	       	}						
		    				}
		    				((TextView) node_status).setText(state);
        			}
				}

                if(node_status != null && condition != null) {
        			Attribute temp_attribute = new Attribute();
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
							if(attribute.getAttributeType() == 1) {
								isDimmer = true;
							} else {
								isDimmer = false;
							}
							temp_attribute = attribute;
							break;
						}
					}
    				if(isDimmer) {
						if((int)condition.getHomeegramConditionAttribute().getValue() == 0) {
		 					((TextView) node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF));
	       					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
						} else {
		 					((TextView) node_status).setText(context.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON));
	       					node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
						}

					} else {
		    				if(temp_attribute.getAttributeID() != 0) {
		              	       		// Condition operators are read as 1 equal, 5 greater, 4 less.
		              	       		switch(condition.getHomeegramConditionAttribute().getOperator()) {
		                                       case 1:
		               		    			state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
		                                               break;
		                                       case 5:
		    	       				state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
				                       break;
				               case 4:
		    	       				state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
				                                       break;
		                                       default:
		                                               break;

		                                       }

		              	       if(condition.getHomeegramConditionAttribute().getValue() > 0) { 
		               		 node_icon_main_layout.setBackgroundResource(R.drawable.dimmer6);
		            	       }else{
		             		 node_icon_main_layout.setBackgroundResource(R.drawable.dimmer0);
		            	       }						
		    				}
		    				((TextView) node_status).setText(state);
        			}
				}
				break;
			}

			// Smoke detector: only triggers are shown. Any value above 0 reads as alarm, and 0 or
			// below reads as no alarm.
			case 4012:	
				node_icon_main_layout.setBackgroundResource(R.drawable.smoke_detector);
				if(node_status != null && trigger != null && trigger.getHomeegramTriggerAttribute() != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					if(trigger.getHomeegramTriggerAttribute().getValue() > 0) {
						((TextView) node_status).setText(R.string.ATTRIBUTE_INOVA_ALARM_FIRE_ALARM_ALARM);
					} else {
						((TextView) node_status).setText(R.string.ATTRIBUTE_INOVA_ALARM_FIRE_ALARM_NOALARM);
					}
				}
				
				break;
			case 3026: {
				// A type-179 current value of 0, or a missing attribute, shows the not-available
				// icon.
				Attribute surveillance_attribute = Functions.getSpecialAttribute(node, 179);
				if(surveillance_attribute != null) {
					if(surveillance_attribute.getCurrentValue() == 0.0f) {
						node_icon_main_layout.setBackgroundResource(R.drawable.image_detector_not_available);
					} else {
						node_icon_main_layout.setBackgroundResource(R.drawable.image_detector_available);
					}
				} else {
					node_icon_main_layout.setBackgroundResource(R.drawable.image_detector_not_available);
				}
				// The name is set even without a status view or any trigger, condition or action.
				node_name.setText(Functions.decodeUTF(node.getName()));
				if(node_status != null && trigger != null && trigger.getHomeegramTriggerAttribute() != null) {
	    				Attribute temp_attribute = null;

						for(Attribute attribute : node.getAttributes()) {
							if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
				    		// The text depends only on the attribute type (191, 192 or 25); the
				    		// trigger value is not read.
				    		if(temp_attribute != null && temp_attribute.getAttributeType() == 191) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_KNOWNPERSONPRESENCE);
							} else if(temp_attribute != null && temp_attribute.getAttributeType() == 192) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_UNKNOWNPERSONPRESENCE);
							} else if(temp_attribute != null && temp_attribute.getAttributeType() == 25) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_MOTIONALARM);
							}
				}

				// Conditions and actions here skip the attribute lookup. Any value above 0 shows
				// on, and everything else shows off.
				if(node_status != null && condition != null && condition.getHomeegramConditionAttribute() != null) {
					if(condition.getHomeegramConditionAttribute().getValue() > 0) {
						((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
					} else {
						((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
					}
				}

				if(node_status != null && action != null && action.getHomeegramActionAttribute() != null) {
					if(action.getHomeegramActionAttribute().getValue() > 0) {
						((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
					} else {
						((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
					}
				}
				break;
			}
         		// Same availability icon rule as the profile above, but with different trigger
         		// types and a floodlight attribute.
         		case 3027: {
				Attribute surveillance_attribute = Functions.getSpecialAttribute(node, 179);
				if(surveillance_attribute != null) {
					if(surveillance_attribute.getCurrentValue() == 0.0f) {
						node_icon_main_layout.setBackgroundResource(R.drawable.image_detector_not_available);
					} else {
						node_icon_main_layout.setBackgroundResource(R.drawable.image_detector_available);
					}
				} else {
					node_icon_main_layout.setBackgroundResource(R.drawable.image_detector_not_available);
				}
         			node_name.setText(Functions.decodeUTF(node.getName()));
         			if(node_status != null && trigger != null && trigger.getHomeegramTriggerAttribute() != null) {
      				Attribute temp_attribute = null;
						for(Attribute attribute : node.getAttributes()) {
							if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
				    		// Only the type decides the text (253, 251, 252 or 256); the trigger
				    		// value is not read.
				    		if(temp_attribute != null && temp_attribute.getAttributeType() == 253) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_ANIMALDETECTED);
							} else if(temp_attribute != null && temp_attribute.getAttributeType() == 251) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_HUMANDETECTED);
							} else if(temp_attribute != null && temp_attribute.getAttributeType() == 252) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_VEHICLEDETECTED);
							} else if(temp_attribute != null && temp_attribute.getAttributeType() == 256) {
								((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_OTHERMOTIONDETECTED);
							}
				}

				if(node_status != null && condition != null && condition.getHomeegramConditionAttribute() != null) {
	    				Attribute temp_attribute = null;
							for(Attribute attribute : node.getAttributes()) {
								if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
									temp_attribute = attribute;
									break;
								}
							}
						// Type 179 accepts only exactly 1 or 0. Type 250 accepts 0, 1 and 2 as
						// off, on and auto. Any other value or type leaves the text unchanged.
						if(temp_attribute != null && temp_attribute.getAttributeType() == 179) {
						if(condition.getHomeegramConditionAttribute().getValue() == 1.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
						} else if(condition.getHomeegramConditionAttribute().getValue() == 0.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
						}
					} else if(temp_attribute != null && temp_attribute.getAttributeType() == 250) {
						if(condition.getHomeegramConditionAttribute().getValue() == 1.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
						} else if(condition.getHomeegramConditionAttribute().getValue() == 0.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
						} else if(condition.getHomeegramConditionAttribute().getValue() == 2.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
						}
					}
				}

				if(node_status != null && action != null && action.getHomeegramActionAttribute() != null) {
					Attribute temp_attribute = null;
						for(Attribute attribute : node.getAttributes()) {
							if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
					if(temp_attribute != null && temp_attribute.getAttributeType() == 179) {
						if(action.getHomeegramActionAttribute().getValue() == 1.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
						} else if(action.getHomeegramActionAttribute().getValue() == 0.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
						}
					} else if(temp_attribute != null && temp_attribute.getAttributeType() == 250) {
						if(action.getHomeegramActionAttribute().getValue() == 1.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
						} else if(action.getHomeegramActionAttribute().getValue() == 0.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
						} else if(action.getHomeegramActionAttribute().getValue() == 2.0f) {
							((TextView) node_status).setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
						}
					}
				}
         			break;
         		}
         		case 3029: {
				Attribute hagerhot_temperature = Functions.getSpecialAttribute(node, 5);
				Attribute hagerhot_current_temperature = Functions.getSpecialAttribute(node, 6);
				Attribute hagerhot_away = Functions.getSpecialAttribute(node, 128);
				Attribute hagerhot_setting = Functions.getSpecialAttribute(node, 7);
				Attribute hagerhot_on_off = Functions.getSpecialAttribute(node, 127);

				// All five special attributes must exist; otherwise nothing is set, not even the
				// name.
				if(hagerhot_temperature != null && hagerhot_current_temperature != null && hagerhot_away != null && hagerhot_setting != null && hagerhot_on_off != null) {
					// An on/off value of 0 shows pause regardless of the away value. Otherwise an
					// away value of 0 shows on, and any other away value shows off.
					if(hagerhot_on_off.getCurrentValue() == 0.0f) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_pause_big);
					} else if(hagerhot_away.getCurrentValue() == 0.0f) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on_big);
					} else {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off_big);
					}

				if(node_status != null && trigger != null) {
	        			Attribute temp_attribute = null;
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    					// Away value 0 reads as at home and 1 as away. Other values leave the text
    					// unchanged.
    					if(temp_attribute != null && temp_attribute.getAttributeType() == 128) {
						if(trigger.getHomeegramTriggerAttribute().getValue() == 0.0f) {
 							((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
						} else if(trigger.getHomeegramTriggerAttribute().getValue() == 1.0f) {
       							((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
						}
					} else if(temp_attribute != null && temp_attribute.getAttributeType() == 7) {
						// Type 7 prints a whole number after roundToHalf. Types 5 and 6 below keep
						// one decimal and skip roundToHalf.
						switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
					    	case 1:
					    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								break;
					    	case 2:
					    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
							break;
					    	case 3:
					    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
					    		break;
					    	default:
					    		break;
					    }
						((TextView) node_status).setText(state);
					} else if(temp_attribute != null && (temp_attribute.getAttributeType() == 5 || temp_attribute.getAttributeType() == 6)) {
						 switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
					    	case 1:
					    		state = "> "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								break;
					    	case 2:
					    		state = "< "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
							break;
					    	case 3:
					    		state = "= "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
					    		break;
					    	default:
					    		break;
					    }
						((TextView) node_status).setText(state); 
					} 
				}
 
				if(node_status != null && condition != null) {
				    Attribute temp_attribute = null;
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
    						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
    					if(temp_attribute != null && temp_attribute.getAttributeType() == 128) {
						if(condition.getHomeegramConditionAttribute().getValue() == 0.0f) {
 							((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
						} else if(condition.getHomeegramConditionAttribute().getValue() == 1.0f) {
       							((TextView) node_status).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
						}
					} else if(temp_attribute != null && temp_attribute.getAttributeType() == 7) {
						switch(condition.getHomeegramConditionAttribute().getOperator()) {
					    	case 1:
					    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								break;
					    	case 4:
					    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
							break;
					    	case 5:
					    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
					    		break;
					    	default:
					    		break;
					    }
						((TextView) node_status).setText(state);
					} else if(temp_attribute != null && (temp_attribute.getAttributeType() == 5 || temp_attribute.getAttributeType() == 6)) {
						switch(condition.getHomeegramConditionAttribute().getOperator()) {
					    	case 1:
					    		state = "= "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
								break;
					    	case 4:
					    		state = "< "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
							break;
					    	case 5:
					    		state = "> "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit());
					    		break;
					    	default:
					    		break;
					    }
		    				((TextView) node_status).setText(state);
					} 
				}

				if(node_status != null && action != null) {
	        			Attribute temp_attribute = null;
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
							temp_attribute = attribute;
							break;
						}
					}
					// Actions show only temperatures of type 5 or 6, always prefixed with "=".
					// Other types leave the status unchanged.
					if(temp_attribute != null && (temp_attribute.getAttributeType() == 5 || temp_attribute.getAttributeType() == 6)) {
						((TextView) node_status).setText("= "+ Float.valueOf(Functions.round(action.getHomeegramActionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(temp_attribute.getUnit()));
					} 
				}
				}
				break;
			}

			// Same layout as the first indoor station case, but only types 7, 20 and 5 produce
			// text.
			case 3016:
				node_icon_main_layout.setBackgroundResource(R.drawable.icon_indoor_station);
				if(node_status != null && trigger != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
						 	 switch(attribute.getAttributeType()) {
						 		case 7:
						 		case 20:
							    	switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(trigger.getHomeegramTriggerAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
							    	((TextView) node_status).setText(state);
									break;
						 		case 5:
									switch(trigger.getHomeegramTriggerAttribute().getOperator()) {
								    	case 1:
								    		state = "> "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
											break;
								    	case 2:
								    		state = "< "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	case 3:
								    		state = "= "+ Float.valueOf(Functions.round(trigger.getHomeegramTriggerAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								    }
									((TextView) node_status).setText(state);
									break;
						 	}
						 	break;
					 	}
					}
				}

				if(node_status != null && condition != null) {
					node_name.setText(Functions.decodeUTF(node.getName()));
					for(Attribute attribute : node.getAttributes()) {
						if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
						 	 switch(attribute.getAttributeType()) {
						 		case 7:
						 		case 20:
						     	switch(condition.getHomeegramConditionAttribute().getOperator()) {
							    	case 1:
							    		state = "= "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
										break;
							    	case 4:
							    		state = "< "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
							    	case 5:
							    		state = "> "+ Integer.valueOf((int) Functions.round(Functions.roundToHalf(condition.getHomeegramConditionAttribute().getValue()), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
							    		break;
							    	default:
							    		break;
								}
						     	((TextView) node_status).setText(state);
								break;
						 		case 5:
							    	switch(condition.getHomeegramConditionAttribute().getOperator()) {
	    								case 1:
					    				state = "= "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
								    	case 4:
								    		state = "< "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
									break;
									case 5:
								    		state = "> "+ Float.valueOf(Functions.round(condition.getHomeegramConditionAttribute().getValue(), 1)).toString()+ " "+ Functions.decodeUTF(attribute.getUnit());
								    		break;
								    	default:
								    		break;
								}
							    	((TextView) node_status).setText(state);
								break;
						 	}
						 	break;
					 	}
					}
				}
				break;

			// Needs the attributes of types 72 and 127; without them nothing is set. This profile
			// shows no numeric text.
			case 3024: {
	    		Attribute operation_mode = Functions.getSpecialAttribute(node, 72);
	    		Attribute hvac_mode = Functions.getSpecialAttribute(node, 127);

				if(hvac_mode != null && operation_mode != null) {
					// Operation mode 3 shows pause even when the HVAC mode is 31.
					if(operation_mode.getCurrentValue() == 3) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_pause);
					} else if(hvac_mode.getCurrentValue() == 31) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
					} else {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
					}

					if(node_status != null && trigger != null) {
		    			Attribute temp_attribute = null;
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
	    				if(temp_attribute != null) {
							if(temp_attribute.getAttributeType() == 127) {
								if((int) trigger.getHomeegramTriggerAttribute().getValue() == 31) {
		 							((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT));
		 							node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
								} else if((int) trigger.getHomeegramTriggerAttribute().getValue() == 33) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								} else if((int) trigger.getHomeegramTriggerAttribute().getValue() == 34) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
							} else if(temp_attribute.getAttributeType() == 10) {
				    			if((int) trigger.getHomeegramTriggerAttribute().getValue() == 1) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
								} else {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
								}
								node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
							}
	    				}
					}

					if(node_status != null && condition != null) {
	        			Attribute temp_attribute = null;
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
	    				if(temp_attribute != null) {
							if(temp_attribute.getAttributeType() == 127) {
								if((int) condition.getHomeegramConditionAttribute().getValue() == 31) {
		 							((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT));
		 							node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
								} else if((int) condition.getHomeegramConditionAttribute().getValue() == 33) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								} else if((int) condition.getHomeegramConditionAttribute().getValue() == 34) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
							} else if(temp_attribute.getAttributeType() == 10) {
				    			if((int) condition.getHomeegramConditionAttribute().getValue() == 1) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
								} else {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
								}
								node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
							}
	    				}
					}

					if(node_status != null && action != null) {
	        			Attribute temp_attribute = new Attribute();
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
	    				if(temp_attribute != null) {
							if(temp_attribute.getAttributeType() == 127) {
								if((int) action.getHomeegramActionAttribute().getValue() == 31) {
		 							((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT));
		 							node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_on);
								} else if((int) action.getHomeegramActionAttribute().getValue() == 33) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								} else if((int) action.getHomeegramActionAttribute().getValue() == 34) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION));
									node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
								}
							} else if(temp_attribute.getAttributeType() == 10) {
				    			if((int) action.getHomeegramActionAttribute().getValue() == 1) {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
								} else {
									((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
								}
								node_icon_main_layout.setBackgroundResource(R.drawable.icon_heating_off);
							}
	    				}
					}
				}
				break;
			}

			// Needs the type-127 attribute; without it nothing is set, not even the name.
			case 3030: {
				Attribute hot_water_mode = Functions.getSpecialAttribute(node, 127);
				if(hot_water_mode != null) {
					// The icon is picked from the target value: 0 gives the plain icon and
					// anything else the on icon.
					if(hot_water_mode.getTargetValue() == 0.0f) {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_hot_water);
					} else {
						node_icon_main_layout.setBackgroundResource(R.drawable.icon_hot_water_on);
					}

					if(node_status != null && trigger != null) {
		    			Attribute temp_attribute = null;
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(trigger.getHomeegramTriggerAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
						if(temp_attribute != null && temp_attribute.getAttributeType() == 127) {
							// The cast truncates, so 0.5 also reads as off, while 1 or -1 read as
							// on.
							if((int) trigger.getHomeegramTriggerAttribute().getValue() == 0) {
								((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF));
							} else {
								((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON));
							}
							// Any matched type-127 attribute resets the icon to the plain one,
							// even when the value reads as on.
							node_icon_main_layout.setBackgroundResource(R.drawable.icon_hot_water);
						}
					}

					if(node_status != null && condition != null) {
		    			Attribute temp_attribute = null;
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(condition.getHomeegramConditionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
						if(temp_attribute != null && temp_attribute.getAttributeType() == 127) {
							if((int) condition.getHomeegramConditionAttribute().getValue() == 0) {
								((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF));
							} else {
								((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON));
							}
							node_icon_main_layout.setBackgroundResource(R.drawable.icon_hot_water);
						}
					}

					if(node_status != null && action != null) {
		    			Attribute temp_attribute = new Attribute();
						node_name.setText(Functions.decodeUTF(node.getName()));
						for(Attribute attribute : node.getAttributes()) {
							if(action.getHomeegramActionAttribute().getAttributeID() == attribute.getAttributeID()) {
								temp_attribute = attribute;
								break;
							}
						}
						// If no attribute matched, the type of the fresh Attribute created above
						// is tested here.
						if(temp_attribute.getAttributeType() == 127) {
							if((int) action.getHomeegramActionAttribute().getValue() == 0) {
								((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF));
							} else {
								((TextView) node_status).setText(context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON));
							}
							node_icon_main_layout.setBackgroundResource(R.drawable.icon_hot_water);
						}
					}
				}
				break;
			}

			// Profiles not listed leave the layout, name and status untouched.
			default:
				break;
		}
	}

	/**
	 * Fills a grid cell only for group categories 100 and 101; any other category, or a null
	 * gridImage, leaves every view untouched. group must be non-null once gridImage is set, and
	 * gridTextSecond must be a TextView because it is cast before setText.
	 */
	public static void setGroupIconInTriggerAndActionGridView(Group group, HomeegramTriggerVirtualObject triggerObject, HomeegramActionVirtualObject actionObject,  RelativeLayout gridImage, TextView gridTextFirst, View gridTextSecond, Context context){
		if (gridImage != null){
			switch (group.getCategory()){
			case 100:
				gridImage.setBackgroundResource(R.drawable.icon_groups_heating_off);
				if (gridTextSecond != null){
					if (actionObject != null){
						// Runs only when gridTextSecond and actionObject are both non-null, so
						// gridTextFirst has to be non-null in that case as well.
						gridTextFirst.setText(Functions.decodeUTF(group.getGroupName()));
						
						if (actionObject.getHomeegramActionGroup() != null){
							//HVAC-Modus
							if (actionObject.getHomeegramActionGroup().getAttributeType() == 127){
								float hvacValue = actionObject.getHomeegramActionGroup().getValue();
								// The cast truncates toward zero, so a value of 31.9 still counts
								// as 31.
								int hvacModeValue = (int)hvacValue;
								
								// A mode outside 31 to 34 sets no text, so gridTextSecond keeps
								// whatever it showed before.
								if (hvacModeValue == 31){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
									((TextView)gridTextSecond).setText(name);
								}
								else if (hvacModeValue == 32){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
									((TextView)gridTextSecond).setText(name);
								}
								else if (hvacModeValue == 33){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView)gridTextSecond).setText(name);
								}
								else if (hvacModeValue == 34){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView)gridTextSecond).setText(name);
								}
							}
						}
					}
				}
				
				break;
				
			// Same as category 100, but also shows the temperature setpoint when the attribute
			// type is 6.
			case 101:
				gridImage.setBackgroundResource(R.drawable.icon_groups_heating_off);
				
				if (gridTextSecond != null){
					if (actionObject != null){
						gridTextFirst.setText(Functions.decodeUTF(group.getGroupName()));
						
						if (actionObject.getHomeegramActionGroup() != null){
							//HVAC-Modus
							if (actionObject.getHomeegramActionGroup().getAttributeType() == 127){
								float hvacValue = actionObject.getHomeegramActionGroup().getValue();
								int hvacModeValue = (int)hvacValue;
								
								if (hvacModeValue == 31){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
									((TextView)gridTextSecond).setText(name);
								}
								else if (hvacModeValue == 32){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
									((TextView)gridTextSecond).setText(name);
								}
								else if (hvacModeValue == 33){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView)gridTextSecond).setText(name);
								}
								else if (hvacModeValue == 34){
									String name = context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView)gridTextSecond).setText(name);
								}
							}
							//Temperatur-Sollwert
							else if (actionObject.getHomeegramActionGroup().getAttributeType() == 6){
								float setPoint = actionObject.getHomeegramActionGroup().getValue();
								// Rounds to a half step first, then to one decimal place. A
								// setpoint that ends up as 21.5 is shown as "= 21.5 °C".
								setPoint = Functions.roundToHalf(setPoint);
								setPoint = Functions.round(setPoint, 1);
								String text = "= " + Float.valueOf(setPoint).toString() + " \u00b0C";
								((TextView)gridTextSecond).setText(text);
							}
						}
					}
				}
				
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows up to two fault icons for a node of protocol 7. Other protocols, or any null argument,
	 * leave both views untouched. Nothing here clears the views when no fault is active, so
	 * earlier backgrounds stay.
	 */
	public static void setInovaAlarmConnectedDeviceIcon(Node node, ImageView iconImageViewFirst, ImageView iconImageViewSecond, Context context){
		if (iconImageViewFirst != null && iconImageViewSecond != null && node != null){

			// The first flag means iconImageViewFirst already holds an icon, and the second flag
			// means iconImageViewSecond does. Faults fill the first slot, then the second, so the
			// order of the checks below decides which icon lands where.
			boolean hasDeviceFirstFaultAttribute = false;
			boolean hasDeviceSecondFaultAttribute = false;
			
			Attribute attribute = new Attribute();
			
			int protocol = node.getProtocol();
			
			if (protocol == 7){
				//Warnung
				Attribute attrAlarmConnectedDeviceWarning = Functions.getSpecialAttribute(node, 70);
				// This is checked first, so an active warning always takes the first slot.
				if (attrAlarmConnectedDeviceWarning != null){
					if (attrAlarmConnectedDeviceWarning.getCurrentValue() == 1.0f){
						hasDeviceFirstFaultAttribute = true;
						iconImageViewFirst.setBackgroundResource(R.drawable.icon_warning);
					}
				}
				
				//Batterie defekt
				Attribute attrAlarmConnectedDeviceLowBat = Functions.getSpecialAttribute(node, 69);
				if (attrAlarmConnectedDeviceLowBat != null){
					// Any non-zero value counts here, while the other checks need exactly 1.0.
					// Only the first flag is tested because the warning above is the only earlier
					// check that can set it.
					if (attrAlarmConnectedDeviceLowBat.getCurrentValue() != 0.0f){
						if (hasDeviceFirstFaultAttribute == true){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_battery_fault);
						}
						else{
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_battery_fault);
						}
					}
				}
				
				//Signalstaerke defekt
				Attribute attrAlarmConnectedDeviceLowSignal = Functions.getSpecialAttribute(node, 71);
				if (attrAlarmConnectedDeviceLowSignal != null){
					if (attrAlarmConnectedDeviceLowSignal.getCurrentValue() == 1.0f){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_signal_stength_fault);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_signal_stength_fault);
						}
						else{
							// A third active fault replaces both icons with a single malfunction
							// icon, and resource 0 removes the second view's background. Every
							// later active fault repeats this same state.
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
				
				//Tamper defekt
				Attribute attrBlockedFault = Functions.getSpecialAttribute(node, 30);
				if (attrBlockedFault != null){
					if (attrBlockedFault.getCurrentValue() == 1.0f){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_tamper_fault);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_tamper_fault);
						}
						else{
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
				
				//Block-Supervision-Fault
				Attribute attrBlockedSupervFault = Functions.getSpecialAttribute(node, 81);
				if (attrBlockedSupervFault != null){
					// This check and the next two also require a non-zero node ID on the
					// attribute.
					if (attrBlockedSupervFault.getCurrentValue() == 1.0f && attrBlockedSupervFault.getNodeID() != 0){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else{
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
				
				//Supervision-Control-Fault
				Attribute attrSupervControlFault = Functions.getSpecialAttribute(node, 99);
				if (attrSupervControlFault != null){
					if (attrSupervControlFault.getCurrentValue() == 1.0f && attrSupervControlFault.getNodeID() != 0){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_tamper_fault);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_tamper_fault);
						}
						else{
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
				
				//Sync-Fault
				Attribute attrSyncFault = Functions.getSpecialAttribute(node, 36);
				if (attrSyncFault != null){
					if (attrSyncFault.getCurrentValue() == 1.0f && attrSyncFault.getNodeID() != 0){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else{
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
				
				//Warning-Fault
				Attribute attrWarningFault = Functions.getSpecialAttribute(node, 38);
				if (attrWarningFault != null){
					if (attrWarningFault.getCurrentValue() == 1.0f){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_warning);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_warning);
						}
						else{
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
				
				//Malfunction-Fault
				Attribute attrMalfunctFault = Functions.getSpecialAttribute(node, 37);
				if (attrMalfunctFault != null){
					if (attrMalfunctFault.getCurrentValue() == 1.0f){
						if (hasDeviceFirstFaultAttribute == false && hasDeviceSecondFaultAttribute == false){
							hasDeviceFirstFaultAttribute = true;
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else if (hasDeviceFirstFaultAttribute == true && hasDeviceSecondFaultAttribute == false){
							hasDeviceSecondFaultAttribute = true;
							iconImageViewSecond.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else{
							iconImageViewFirst.setBackgroundResource(R.drawable.icon_mal_falut);
							iconImageViewSecond.setBackgroundResource(0);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Fills one device row's icon, status text, tag and progress spinner from the node's profile.
	 * Profiles not listed here leave the row as it was.
	 */
	public static void setRowIconUpdateDeviseScreen(View convertView, Node value, Context context) {
		RelativeLayout icon = (RelativeLayout) convertView.findViewById(R.id.list_row_icon);
		RelativeLayout icon_detail = (RelativeLayout) convertView.findViewById(R.id.list_row_detail_icon);
		TextView nodeText = (TextView) convertView.findViewById(R.id.node_controll_layout_text);
		TextView infoNameTextview2 = (TextView) convertView.findViewById(R.id.list_row_detail_icon_text_2);
		
		TextView infoNameTextview3 = (TextView) convertView.findViewById(R.id.list_row_detail_icon_text_3);
		
		// Rows without the list_row_icon view are left untouched, since every case below writes to
		// icon.
		if (icon != null) {
				
				switch (value.getProfile()) {
				case 2002:
					// Every type-15 attribute is handled in turn, so if several exist the last one
					// decides the icon, text and tag.
					for (Attribute attribute : value.getAttributes()) {
						if (attribute.getAttributeType() == 15) {
							float currentValue = attribute.getCurrentValue();
							boolean isAwning = isAwning(value);
						
								// Bands run from the lowest threshold upward, and else-if takes
								// the first match, so a shared boundary goes to the lower band. So
								// 33 shows image 1, 66 image 2 and 99 image 3; only values above
								// 99 reach image 4. NaN fails every comparison and lands in the
								// final else, showing image 0.
								if (currentValue < 1.0f) {
									if (isAwning) {
										icon.setBackgroundResource(R.drawable.awning0_big);
									} else {
										icon.setBackgroundResource(R.drawable.shutter0_big);
									}
								} else if (currentValue >= 1.0f && currentValue <= 33.0f) {
									if (isAwning) {
										icon.setBackgroundResource(R.drawable.awning1_big);
									} else {
										icon.setBackgroundResource(R.drawable.shutter1_big);
									}
								} else if (currentValue >= 33.0f && currentValue <= 66.0f) {
									if (isAwning) {
										icon.setBackgroundResource(R.drawable.awning2_big);
									} else {
										icon.setBackgroundResource(R.drawable.shutter2_big);
									}
								} else if (currentValue >= 66.0f && currentValue <= 99.0f) {
									if (isAwning) {
										icon.setBackgroundResource(R.drawable.awning3_big);
									} else {
										icon.setBackgroundResource(R.drawable.shutter3_big);
									}
								} else if (currentValue >= 99.0f) {
									if (isAwning) {
										icon.setBackgroundResource(R.drawable.awning4_big);
									} else {
										icon.setBackgroundResource(R.drawable.shutter4_big);
									}
								} else {
									if (isAwning) {
										icon.setBackgroundResource(R.drawable.awning0_big);
									} else {
										icon.setBackgroundResource(R.drawable.shutter0_big);
									}
								}
							
							
							// Only exact 0 and 100 get the end-state words, and their meaning is
							// swapped between the two kinds: 100 is open for an awning but closed
							// for a shutter. Any other position is shown as a whole number plus
							// the unit, because the int cast drops whatever fraction the rounding
							// leaves.
							if (attribute.getCurrentValue() == 100) {
								if (isAwning) {
									nodeText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
								} else {
									nodeText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);	
								}
							} else if (attribute.getCurrentValue() == 0) {
								if (isAwning) {
									nodeText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
								} else {
									nodeText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);	
								}
							} else {
								nodeText.setText(((Integer) (int) Functions.round(attribute.getCurrentValue(), 1)).toString() + Functions.decodeUTF(attribute.getUnit()));
							}
							
							// Tag format is node ID, attribute type, attribute ID, each as a
							// string, in that order.
							String[] values = new String[] {
						    		((Integer) value.getNodeID()).toString(), 
						    		((Integer) attribute.getAttributeType()).toString(), 
						    		((Integer) attribute.getAttributeID()).toString()
						    		};
						    
							icon.setTag(values);		       
							// There is no null check here, so the row layout for this profile must
							// contain R.id.progressbar.
							ProgressBar progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
							
							// There is a tolerance of 1 on either side of the target. With target
							// 50, a current of 49.5 shows the icon, while 48 shows the spinner.
							if (attribute.getCurrentValue() < attribute.getTargetValue() - 1.0f  
									|| attribute.getCurrentValue() > attribute.getTargetValue() + 1.0f) {
								icon.setVisibility(View.INVISIBLE);
								progressbar.setVisibility(View.VISIBLE);
							} else {
								icon.setVisibility(View.VISIBLE);
								progressbar.setVisibility(View.INVISIBLE);
							}
						}
					}
					break;
				case 14:
				case 15:
					for (Attribute attribute : value.getAttributes()) {	
						if (attribute.getAttributeType() == 2) {
							float currentValue = attribute.getCurrentValue();
							// This first test is a separate if, not part of the chain. A value
							// below 1 therefore also runs the chain, falls through to the final
							// else and sets dimmer0 again. Bands step every 20, and a shared
							// boundary such as 20 or 40 takes the lower band.
							if (currentValue < 1) {
								icon.setBackgroundResource(R.drawable.dimmer0_big);
							}
							if (currentValue >= 1 && currentValue <= 20) {
								icon.setBackgroundResource(R.drawable.dimmer1_big);
							}
							else if (currentValue >= 20 && currentValue <= 40) {
								icon.setBackgroundResource(R.drawable.dimmer2_big);
							}
							else if (currentValue >= 40 && currentValue <= 60) {
								icon.setBackgroundResource(R.drawable.dimmer3_big);
							}
							else if (currentValue >= 60 && currentValue <= 80) {
								icon.setBackgroundResource(R.drawable.dimmer4_big);
							}
							else if (currentValue >= 80 && currentValue <= 99) {
								icon.setBackgroundResource(R.drawable.dimmer5_big);
							}
							else if (currentValue >= 99) {
								icon.setBackgroundResource(R.drawable.dimmer6_big);
							}
							else {
								icon.setBackgroundResource(R.drawable.dimmer0_big);
							}
								// Dimmers always show the numeric level plus unit, with no
								// end-state words.
								nodeText.setText(((Integer)(int)Functions.round(attribute.getCurrentValue(), 1)).toString() + Functions.decodeUTF(attribute.getUnit()));
								
								String[] values = new String[] {
							    		((Integer) value.getNodeID()).toString(), 
							    		((Integer) attribute.getAttributeType()).toString(), 
							    		((Integer) attribute.getAttributeID()).toString()
							    		};
							    
						    icon.setTag(values);
						}
					}
					break;
				case 10:
				case 13:
					Attribute valueCopy = null;
					// Only the first type-1 attribute is used. With none, the row keeps its
					// previous icon, text and tag.
					for (Attribute attribute : value.getAttributes()) {
						if (attribute.getAttributeType() == 1) {
							if (attribute.getAttributeType() == 1) { 
								valueCopy = attribute;
								break;
							}
						}
					}
					if (valueCopy == null) {
						break;
					}
					// Only an exact 0 counts as off; any other value shows on.
					if (valueCopy.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.socket0_big);
						nodeText.setText(R.string.ATTRIBUTE_ON_OFF_OFF);
						} else {
							icon.setBackgroundResource(R.drawable.socket1_big);
							nodeText.setText(R.string.ATTRIBUTE_ON_OFF_ON);
						}
								
					// setNodeIcon runs after the default socket image, so its result is applied
					// last. It receives the state truncated to an int.
					if (!TextUtils.isEmpty(value.getImage())) {
						setNodeIcon(icon, value.getImage(), (int) valueCopy.getCurrentValue(), true, context);
					}
					
					String[] values = new String[] {
				    		((Integer) value.getNodeID()).toString(), 
				    		((Integer) valueCopy.getAttributeType()).toString(), 
				    		((Integer) valueCopy.getAttributeID()).toString()
				    		};
				    
					icon.setTag(values);
									
					break;
				case 2006:
					float currentValueSZ = -1;
					
					// This non-big shutter image remains if the node has no type-135 attribute.
					icon.setBackgroundResource(R.drawable.shutter0);
					for (Attribute attribute : value.getAttributes()) {
						if (attribute.getAttributeType() == 135) {
							 currentValueSZ = attribute.getCurrentValue();
							 
							 
							// 0 gives the open image and text, 1 gives closed, and anything else
							// gives the middle image with empty text.
							if (currentValueSZ == 0) {
								icon.setBackgroundResource(R.drawable.shutter0_big);
							} else if (currentValueSZ == 1) {
								icon.setBackgroundResource(R.drawable.shutter4_big);
							} else {
								icon.setBackgroundResource(R.drawable.shutter2_big);
							} 
							
							if (attribute.getCurrentValue() == 1) {
								nodeText.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);
							} else if (attribute.getCurrentValue() == 0) {
								nodeText.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);
							} else {
								nodeText.setText("");	
							}
							
							String[] values2 = new String[] {
									((Integer) value.getNodeID()).toString(), 
									((Integer) attribute.getAttributeType()).toString(), 
									((Integer) attribute.getAttributeID()).toString()
									};
							 
							 icon.setTag(values2);
							 
							ProgressBar progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
							
							// The spinner view is optional for this profile; without it,
							// visibility is not changed.
							if (progressbar != null) {
								
								if (attribute.getCurrentValue() != attribute.getTargetValue()) {
									icon.setVisibility(View.INVISIBLE);
									progressbar.setVisibility(View.VISIBLE);
								} else {
									icon.setVisibility(View.VISIBLE);
									progressbar.setVisibility(View.INVISIBLE);
								}
							}
							
							// only the first matching attribute is shown
							break;
						}
					}
					break;
				case 3006:
					// All three attributes must be present; if any is missing, the row is left
					// unchanged.
					Attribute valueCopySensor5_3006 = Functions.getSpecialAttribute(value, 5);
					Attribute valueCopySensor72_3006 = Functions.getSpecialAttribute(value, 72);
					Attribute valueCopySensor127_3006 = Functions.getSpecialAttribute(value, 127);
					
					if (valueCopySensor127_3006 == null || valueCopySensor72_3006 == null || valueCopySensor5_3006 ==  null) {
						break;
					}
					
					String textString3006 = "";
					
					// Readings above 1000 are shown as "--" plus the unit instead of a number. The
					// trailing space separates the mode text appended next.
					if (valueCopySensor5_3006.getCurrentValue() > 1000) {
						textString3006 = "--" + Functions.decodeUTF(valueCopySensor5_3006.getUnit()) + " ";
					} else {
						textString3006 = (((Float) Functions.round(valueCopySensor5_3006.getCurrentValue(), 1)).toString()) + Functions.decodeUTF(valueCopySensor5_3006.getUnit()) + " ";
					}
					
								
					// Mode codes 31 to 34 append comfort, eco, reduce or building protection; any
					// other code appends nothing. The int cast truncates, so 31.7 still reads as
					// comfort.
					if ((int) valueCopySensor127_3006.getCurrentValue() == 31) {
						textString3006 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
					} else if ((int) valueCopySensor127_3006.getCurrentValue() == 32) {
						textString3006 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
					} else if ((int) valueCopySensor127_3006.getCurrentValue() == 33) {
						textString3006 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
					} else if ((int) valueCopySensor127_3006.getCurrentValue() == 34) {
						textString3006 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
					}
					
					// Only values 1 and 2 add a suffix in parentheses; value 3 shows only through
					// the pause icon below.
					if ((int) valueCopySensor72_3006.getCurrentValue() == 1) {
						textString3006 += " (" + context.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_MANUAL_DEROGATION) + ")";
					} else if ((int) valueCopySensor72_3006.getCurrentValue() == 2) {
						textString3006 += " (" + context.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_FORCED) + ")";
					}
					
					nodeText.setText(textString3006);
					
					// Icon precedence is pause (attribute 72 equal to 3), then comfort (127 equal
					// to 31), then off. These compare the raw float, whereas the text above
					// truncates.
					if (valueCopySensor72_3006.getCurrentValue() == 3) {
						icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
					} else if (valueCopySensor127_3006.getCurrentValue() == 31) {
						icon.setBackgroundResource(R.drawable.icon_heating_on_big);
					} else {
						icon.setBackgroundResource(R.drawable.icon_heating_off_big);
					}
					
					break;
				case 3017:	
					icon.setBackgroundResource(R.drawable.icon_rain_sensor_big);
					// Hides the whole parent of the text view for this sensor. Any exception, for
					// example from a missing text view, is swallowed, and the text then stays
					// visible.
					nodeText = (TextView) convertView.findViewById(R.id.node_controll_layout_text);
					try {
						((View) nodeText.getParent()).setVisibility(View.GONE);
						} catch (Exception e) {
					}
					
					break;	
				case 3023:
					icon.setBackgroundResource(R.drawable.icon_wind_sensor_big);
					nodeText = (TextView) convertView.findViewById(R.id.node_controll_layout_text);
					try {
						((View) nodeText.getParent()).setVisibility(View.GONE);
						} catch (Exception e) {
					}	
					break;				
				case 3014:
					
					icon.setBackgroundResource(R.drawable.icon_indoor_station_big);
					nodeText = (TextView) convertView.findViewById(R.id.node_controll_layout_text);
					
					try {
						((View) nodeText.getParent()).setVisibility(View.GONE);
						} catch (Exception e) {
					}
					
					break;
				case 3015:
					icon.setBackgroundResource(R.drawable.icon_outdoor_station_big);
					nodeText = (TextView) convertView.findViewById(R.id.node_controll_layout_text);
					
					try {
						((View) nodeText.getParent()).setVisibility(View.GONE);
						} catch (Exception e) {
					}
					break;
				case 3016:
					icon.setBackgroundResource(R.drawable.icon_indoor_station_big);
					nodeText = (TextView) convertView.findViewById(R.id.node_controll_layout_text);
					try {
						((View) nodeText.getParent()).setVisibility(View.GONE);
						} catch (Exception e) {
					}
					
				
					break;
				case 3026:
				case 3027:
					// The last type-179 attribute wins. A missing attribute is shown the same as
					// off.
					Attribute valueCopy3026 = null;
					for (Attribute attribute : value.getAttributes()) {
						if (attribute.getAttributeType() == 179) {
							valueCopy3026 = attribute.getDeepValueCopy();
						}
					}
					if (valueCopy3026 != null) {
						if (valueCopy3026.getCurrentValue() == 0) {
							icon.setBackgroundResource(R.drawable.image_detector_not_available);
							nodeText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
						} else {
							icon.setBackgroundResource(R.drawable.image_detector_available);
							nodeText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
						}
					} else {
						icon.setBackgroundResource(R.drawable.image_detector_not_available);
						nodeText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
					}
					
					break;
				case 3029:
					Attribute valueCopySensor5_3029 = Functions.getSpecialAttribute(value, 5);
					Attribute valueCopySensor127_3029 = Functions.getSpecialAttribute(value, 127);
					Attribute valueCopySensor227_3029 = Functions.getSpecialAttribute(value, 227);
					Attribute valueCopySensor128_3029 = Functions.getSpecialAttribute(value, 128);
					
					
					// All four attributes are required before anything is shown.
					if (valueCopySensor5_3029 == null || valueCopySensor127_3029 == null || valueCopySensor227_3029 == null
							|| valueCopySensor128_3029 == null) {
						break;
					}
					
					String textString3029 = "";
					
					if (valueCopySensor5_3029.getCurrentValue() > 1000) {
						textString3029 = "--" + Functions.decodeUTF(valueCopySensor5_3029.getUnit()) + " ";
					} else {
						textString3029 = (((Float) Functions.round(valueCopySensor5_3029.getCurrentValue(), 1)).toString()) + Functions.decodeUTF(valueCopySensor5_3029.getUnit()) + " ";
					}
					
					nodeText.setText(textString3029);
					
					// 127 equal to 0 gives pause; otherwise 128 equal to 0 gives on; every other
					// combination gives off.
					if (valueCopySensor127_3029.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
					} else if (valueCopySensor128_3029.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.icon_heating_on_big);
					} else {
						icon.setBackgroundResource(R.drawable.icon_heating_off_big);
					}
					break;
				case 3024:
					Attribute valueCopySensor72_3024 = Functions.getSpecialAttribute(value, 72);
					Attribute valueCopySensor127_3024 = Functions.getSpecialAttribute(value, 127);
						
					if (valueCopySensor127_3024 == null || valueCopySensor72_3024 == null) {
						break;
					}
					
					String textString3024 = "";
					
									
					if ((int) valueCopySensor127_3024.getCurrentValue() == 31) {
						textString3024 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
					} else if ((int) valueCopySensor127_3024.getCurrentValue() == 32) {
						textString3024 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
					} else if ((int) valueCopySensor127_3024.getCurrentValue() == 33) {
						textString3024 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
					} else if ((int) valueCopySensor127_3024.getCurrentValue() == 34) {
						textString3024 += context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
					}
					
					// Same mapping as profile 3006, except that value 3 also adds the pause
					// suffix.
					if ((int) valueCopySensor72_3024.getCurrentValue() == 1) {
						textString3024 += " (" + context.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_MANUAL_DEROGATION) + ")";
					} else if ((int) valueCopySensor72_3024.getCurrentValue() == 2) {
						textString3024 += " (" + context.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_FORCED) + ")";
					} else if ((int) valueCopySensor72_3024.getCurrentValue() == 3) {
						textString3024 += " (" + context.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_PAUSE) + ")";
					}
					
					nodeText.setText(textString3024);
					
					if (valueCopySensor72_3024.getCurrentValue() == 3) {
						icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
					} else if (valueCopySensor127_3024.getCurrentValue() == 31) {
						icon.setBackgroundResource(R.drawable.icon_heating_on_big);
					} else {
						icon.setBackgroundResource(R.drawable.icon_heating_off_big);
					}
					
					break;
				case 3030:
					Attribute valueCopySensor127_3030 = Functions.getSpecialAttribute(value, 127);
					Attribute valueCopySensor227_3030 = Functions.getSpecialAttribute(value, 227);
					
					if (valueCopySensor127_3030 == null || valueCopySensor227_3030 == null) {
						break;
					}
					
					// For this profile the text is always cleared and the icon alone shows state.
					String textString3030 = "";
					
					nodeText.setText(textString3030);
					
					if (valueCopySensor127_3030.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.icon_hot_water_big);
					} else {
						icon.setBackgroundResource(R.drawable.icon_hot_water_on_big);
					}
					
					break;
				case 3031:
					Attribute valueCopySensor97_3031 = Functions.getSpecialAttribute(value, 97);
					Attribute valueCopySensor223_3031 = Functions.getSpecialAttribute(value, 223);
					
					if (valueCopySensor97_3031 == null || valueCopySensor223_3031 == null) {
						break;
					}
					
					String textString3031 = "";
					
					if (valueCopySensor97_3031.getCurrentValue() > 1000) {
						textString3031 = "--" + Functions.decodeUTF(valueCopySensor97_3031.getUnit()) + " ";
					} else {
						textString3031 = (((Float) Functions.round(valueCopySensor97_3031.getCurrentValue(), 1)).toString()) + Functions.decodeUTF(valueCopySensor97_3031.getUnit()) + " ";
					}
					
					// Codes 0 to 18 map to weather images, with several codes sharing one image.
					// Any other code leaves the previous background.
					if (valueCopySensor223_3031.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.wind_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 1) {
						icon.setBackgroundResource(R.drawable.thunder_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 2) {
						icon.setBackgroundResource(R.drawable.sun_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 3) {
						icon.setBackgroundResource(R.drawable.rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 4) {
						icon.setBackgroundResource(R.drawable.rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 5) {
						icon.setBackgroundResource(R.drawable.snow_rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 6) {
						icon.setBackgroundResource(R.drawable.snow_rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 7) {
						icon.setBackgroundResource(R.drawable.snow_rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 8) {
						icon.setBackgroundResource(R.drawable.snow_rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 9) {
						icon.setBackgroundResource(R.drawable.hail_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 10) {
						icon.setBackgroundResource(R.drawable.hail_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 11) {
						icon.setBackgroundResource(R.drawable.cloudy_night_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 12) {
						icon.setBackgroundResource(R.drawable.clear_night_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 13) {
						icon.setBackgroundResource(R.drawable.frost_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 14) {
						icon.setBackgroundResource(R.drawable.fog_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 15) {
						icon.setBackgroundResource(R.drawable.rain_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 16) {
						icon.setBackgroundResource(R.drawable.cloudy_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 17) {
						icon.setBackgroundResource(R.drawable.partly_cloudy_big);
					} else if (valueCopySensor223_3031.getCurrentValue() == 18) {
						icon.setBackgroundResource(R.drawable.partly_cloudy_big);
					}
					
					break;
				case 5010:
				case 5011:
					// This default image is replaced below in both outcomes.
					icon.setBackgroundResource(R.drawable.image_detector_available_big);
					
					Attribute valueCopy5010 = null;
					for (Attribute attribute : value.getAttributes()) {
						if (attribute.getAttributeType() == 134) {
							valueCopy5010 = attribute.getDeepValueCopy();
							
							// get Attribute to be changed as a String Array
							// Format = Node ID ; Node's Attribute Type ; Node's Attribute'S ID
						    String[] valuesA5010 = new String[] {
						    		((Integer) value.getNodeID()).toString(), 
						    		((Integer) attribute.getAttributeType()).toString(), 
						    		((Integer) attribute.getAttributeID()).toString()
						    		};
						    
						    // write attribute to view-tag 
						    icon.setTag(valuesA5010);
							
							break;
						}
					}
					
					// There is no null check here, so the layout must contain R.id.progressbar.
					ProgressBar progressbar5010 = (ProgressBar) convertView.findViewById(R.id.progressbar);
					
					if (valueCopy5010 != null) {
						icon.setBackgroundResource(R.drawable.image_detector_available);
						// States 1 and 2 show the spinner in place of the icon; every other state
						// shows the icon.
						if (valueCopy5010.getCurrentValue() == 2 || valueCopy5010.getCurrentValue() == 1) {
							icon.setVisibility(View.INVISIBLE);
							progressbar5010.setVisibility(View.VISIBLE);
						} else {
							icon.setVisibility(View.VISIBLE);
							icon.setBackgroundResource(R.drawable.image_detector_available);
							progressbar5010.setVisibility(View.INVISIBLE);
						}
					} else {
						// Without a type-134 attribute, the tag and icon visibility are left as
						// they were.
						progressbar5010.setVisibility(View.INVISIBLE);
						icon.setBackgroundResource(R.drawable.image_detector_not_available);
					}
					break;
				case 5000:
					Attribute valueCopy5000 = null;
					// the last matching attribute is used
					for (Attribute attribute : value.getAttributes()) {
						if (attribute.getAttributeType() == 34) {
							valueCopy5000 = attribute.getDeepValueCopy();
						}
					}
					
					if (valueCopy5000 != null) {
						
											
						ProgressBar progressbar5000 = (ProgressBar) convertView.findViewById(R.id.update_alarm_panel_progressbar);
						
						// The spinner shows while current differs from target, and also during
						// state 6 even when they match; state 6 additionally sets the exit-delay
						// text. A settled value outside 0 to 5 matches no case below and leaves
						// icon, spinner and text unchanged.
						if (valueCopy5000.getCurrentValue() != valueCopy5000.getTargetValue() || valueCopy5000.getCurrentValue() == 6) {
							if (valueCopy5000.getCurrentValue() == 6) {
								nodeText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_EXIT_DELAY);
							}
							icon.setVisibility(View.INVISIBLE);
							progressbar5000.setVisibility(View.VISIBLE);
						} else {
							//valueCopy5000 = 0, full off
							switch ((int) valueCopy5000.getCurrentValue()) {
							case 0:
								icon.setVisibility(View.VISIBLE);
								progressbar5000.setVisibility(View.INVISIBLE);
								icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off_big);
								nodeText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
								break;
							//valueCopy5000 = 1, full on
							case 1:
								icon.setVisibility(View.VISIBLE);
								progressbar5000.setVisibility(View.INVISIBLE);
								icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on_big);
								nodeText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
								break;
							//valueCopy5000 = 2, presence on
							case 2:
								icon.setVisibility(View.VISIBLE);
								progressbar5000.setVisibility(View.INVISIBLE);
								icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on_big);
								nodeText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
								break;
							//valueCopy5000 = 3, partial 1 on
							case 3:
								icon.setVisibility(View.VISIBLE);
								progressbar5000.setVisibility(View.INVISIBLE);
								icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
								nodeText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
								break;
							//valueCopy5000 = 4, partial 2 on
							case 4:
								icon.setVisibility(View.VISIBLE);
								progressbar5000.setVisibility(View.INVISIBLE);
								icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
								nodeText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
								break;
							//valueCopy5000 = 5, are any groups on?
							case 5:
								icon.setVisibility(View.VISIBLE);
								progressbar5000.setVisibility(View.INVISIBLE);
								icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
								// Counting stops at two because only singular versus plural
								// wording depends on it.
								int count = 0;
								for(Attribute attribute : value.getAttributes()) {
									if (attribute.getAttributeType() == 35) {
										if (attribute.getCurrentValue() == 1) {
											count++;
											if (count > 1) break;
										}
									}
								}
								String onText = "";
								if (count > 1) {
									onText = context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL) + " (" + context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_GROUPS_ARMED) + " ";
								} else {
									onText = context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL) + " (" + context.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_GROUP_ARMED) + " ";
								}
								// Armed groups are listed by instance plus one and joined with
								// "-". For example, armed instances 0 and 2 give "(…armed 1-3)"
								// once the closing parenthesis is added.
								boolean first = true;
								for (Attribute attribute : value.getAttributes()) {
									if (attribute.getAttributeType() == 35) {
										if (attribute.getCurrentValue() == 1) {
											if (first) {
												onText += (attribute.getInstance()+1);
												first = false;
											} else {
												onText += ("-" + (attribute.getInstance()+1));
											}
										}
									}
								}
								
								nodeText.setText(onText + ")");
								
								break;
							}
							
						}
					} else {
						// Without a type-34 attribute, only the image changes; text and spinner
						// keep their previous state.
						icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral_big);
					}
					
					break;
				default:
					break;
				}
		}
	}
	
	/**
	 * Fills the row's name, icon, detail text, detail icons, progress bar and icon tag from the
	 * node's profile and attribute values, and returns the same view it was given. For a profile
	 * not listed below, or a node without the expected attribute, the row keeps whatever icon,
	 * text, tag and visibility it already had.
	 */
	public static View setRowIconInExpandableListAdapter(View convertView, Node node, Context context){
		
		TextView nodeName = (TextView) convertView.findViewById(R.id.list_row_text);
		// The name is set even when the row has no icon view; everything else depends on
		// list_row_icon being present.
		if (nodeName != null) {
			nodeName.setText(Functions.decodeUTF(node.getName()));
		}
		
		RelativeLayout nodeIcon = (RelativeLayout) convertView.findViewById(R.id.list_row_icon);
		
		RelativeLayout nodeIconWarning1 = (RelativeLayout) convertView.findViewById(R.id.list_row_detail_icon);
		
		TextView nodeDetailText = (TextView) convertView.findViewById(R.id.list_row_detail_text);
		// The branches below use the detail text and detail icon views without null checks, so any
		// row layout that has list_row_icon must also have those.
		if (nodeIcon != null) {
			switch (node.getProfile()) {
			//********************************************************************//
			case 10:
			// Only the first type-1 attribute is used; the inner break stops the loop and the
			// outer break ends the case.
			case 13:
				// look for the first attribute with 'attributeType' equal to 1 ('on/off' actuators)
				for (Attribute att : node.getAttributes()) {
					if (att.getAttributeType() == 1) {	
						if (att.getAttributeType() == 1) {
							
							// Exact comparison with zero: any other value, even 0.5, counts as on.
							if (att.getCurrentValue() == 0.0f) {
								// set 'off' drawable
								nodeIcon.setBackgroundResource(R.drawable.socket0);
								nodeDetailText.setText(R.string.ATTRIBUTE_ON_OFF_OFF);
								
							} else {
								// set 'on' drawable
								nodeIcon.setBackgroundResource(R.drawable.socket1);
								nodeDetailText.setText(R.string.ATTRIBUTE_ON_OFF_ON);
							}

							// look imagepath in NodeArray for icon
							if(!TextUtils.isEmpty(node.getImage())){
								// Runs only for a non-empty image path and after the default
								// drawable has been set. The value is truncated toward zero, so
								// 1.9 is passed as 1.
								setNodeIcon(nodeIcon,node.getImage(),(int) att.getCurrentValue(),false,context);
							}
							
							// set tags
							nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(att.getAttributeType()).toString(),
									Integer.valueOf(att.getAttributeID()).toString() });
							break;
						}
					}
					
				}
				break;

				//********************************************************************//
			case 14:
			case 15:
			
				for (Attribute att : node.getAttributes()) {
					// There is no break, so every type-2 attribute is handled and the last one
					// decides the icon, text and tag.
					if (att.getAttributeType() == 2) {
						
						float attr_val = att.getCurrentValue();

							if (attr_val < 1)
							{
								nodeIcon.setBackgroundResource(R.drawable.dimmer0);
							}
							// This chain is separate from the check above; values below 1 fall
							// through it to the final else, which sets dimmer0 again. Bounds
							// shared by two ranges go to the lower step because the first match
							// wins: 20 gives dimmer1, 40 gives dimmer2, 99 gives dimmer5, and only
							// values above 99 reach dimmer6.
							if (attr_val >= 1 && attr_val <= 20)
							{
								nodeIcon.setBackgroundResource(R.drawable.dimmer1);
							}
							else 
								if (attr_val >= 20 && attr_val <= 40)
								{
									nodeIcon.setBackgroundResource(R.drawable.dimmer2);
								}
								else 
									if (attr_val >= 40 && attr_val <= 60)
									{
										nodeIcon.setBackgroundResource(R.drawable.dimmer3);
									}
									else 
										if (attr_val >= 60 && attr_val <= 80)
										{
											nodeIcon.setBackgroundResource(R.drawable.dimmer4);
										}
										else 
											if (attr_val >= 80 && attr_val <= 99)
											{
												nodeIcon.setBackgroundResource(R.drawable.dimmer5);
											}
											else 
												if(attr_val >= 99)
												{
													nodeIcon.setBackgroundResource(R.drawable.dimmer6);
												}	
												else
												{
													// Reached only for values below 1 and for NaN.
													nodeIcon.setBackgroundResource(R.drawable.dimmer0);
												}
							// The icon follows the current value but the text follows the target
							// value. The cast drops any fraction left after rounding, so the text
							// is always a whole number followed by the unit.
							nodeDetailText.setText(Integer.valueOf((int)Functions.round(att.getTargetValue(),1)).toString() + Functions.decodeUTF(att.getUnit()));
							// Tag layout used by every row: node id, attribute type and attribute
							// id as decimal strings.
							nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(att.getAttributeType()).toString(),
									Integer.valueOf(att.getAttributeID()).toString() });
						
					}
				}
			break;
			//********************************************************************//
			case 2002:
			{
				for (Attribute att : node.getAttributes()) 
				{
					// Unlike the dimmer, the position icon follows the target value. Steps: below
					// 1 gives step 0, 1 to 33 step 1, above 33 to 66 step 2, above 66 to 99 step
					// 3, above 99 step 4.
					if (att.getAttributeType() == 15) {	 									
						float attr_val = att.getTargetValue();
						// Chooses between the awning and shutter drawable sets and also swaps the
						// meaning of the 0 and 100 labels below.
						boolean boolImg = isAwning(node);
					        if (attr_val < 1)
							{
					    		if(boolImg)
					    			nodeIcon.setBackgroundResource(R.drawable.awning0);
					    		else
					    			nodeIcon.setBackgroundResource(R.drawable.shutter0);							
							}
							else if (attr_val >= 1 && attr_val <= 33)
							{
								if(boolImg)
									nodeIcon.setBackgroundResource(R.drawable.awning1);
					    		else
					    			nodeIcon.setBackgroundResource(R.drawable.shutter1);		
							}
							else 
								if (attr_val >= 33 && attr_val <= 66)
								{
									if(boolImg)
										nodeIcon.setBackgroundResource(R.drawable.awning2);
						    		else
						    			nodeIcon.setBackgroundResource(R.drawable.shutter2);	
								}
								else 
									if (attr_val >= 66 && attr_val <= 99)
									{
										if(boolImg)
											nodeIcon.setBackgroundResource(R.drawable.awning3);
							    		else
							    			nodeIcon.setBackgroundResource(R.drawable.shutter3);
									}
									else 
												if(attr_val >= 99)
												{
													if(boolImg)
														nodeIcon.setBackgroundResource(R.drawable.awning4);
										    		else
										    			nodeIcon.setBackgroundResource(R.drawable.shutter4);
												}	
												else
												{
													if(boolImg)
														nodeIcon.setBackgroundResource(R.drawable.awning0);
										    		else
										    			nodeIcon.setBackgroundResource(R.drawable.shutter0);	
												}
			            
					    // Only exactly 100 and 0 get a word. 100 reads as open for an awning but
					    // closed for a shutter, and 0 the other way round. Any other target, such
					    // as 99.6, is shown as a number with its unit.
					    if (att.getTargetValue() == 100) {
					    	if(boolImg)
					    		nodeDetailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
					    	else
					    		nodeDetailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
						} else if (att.getTargetValue() == 0) {
							if(boolImg)
					    		nodeDetailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
					    	else
					    		nodeDetailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
							
						} else {
							 nodeDetailText.setText(Integer.valueOf((int)Functions.round(att.getTargetValue(),1)).toString() + Functions.decodeUTF(att.getUnit()));
						}
						nodeIcon.setTag(new String[] { 
													   Integer.valueOf(node.getNodeID()).toString(),
													   Integer.valueOf(att.getAttributeType()).toString(),
												       Integer.valueOf(att.getAttributeID()).toString() });						
						// The progress bar is optional in the layout; without it the icon
						// visibility is left unchanged.
						ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progressbar);
						if (progress != null) {
							// A tolerance of 1 in either direction: with target 50, a current of
							// 49 shows the icon and 48.9 shows the progress bar.
							if (att.getCurrentValue() < att.getTargetValue() - 1 || att.getCurrentValue() > att.getTargetValue() + 1) {
								nodeIcon.setVisibility(nodeIcon.INVISIBLE);
								progress.setVisibility(progress.VISIBLE);
							} else {
								nodeIcon.setVisibility(nodeIcon.VISIBLE);
								progress.setVisibility(progress.INVISIBLE);
							}
						}					
					}
				}
			}
			break;
			//********************************************************************//
			case 2006: {
				// update node icon with shutter0 resource
				nodeIcon.setBackgroundResource(R.drawable.shutter0);

				// look for the first attribute with 'attributeType' equal to 135
				// ('UpDown' actuators)
				for (Attribute att : node.getAttributes()) {
					if (att.getAttributeType() == 135) {
						// Current 0 gives the open drawable, exactly 1 gives the closed one, and
						// any other value gives the intermediate shutter2.
						if (att.getCurrentValue() == 0) {// up : open
							nodeIcon.setBackgroundResource(R.drawable.shutter0);
						} else {// down : close
							if (att.getCurrentValue() == 1) {
								nodeIcon.setBackgroundResource(R.drawable.shutter4);
							} else
								nodeIcon.setBackgroundResource(R.drawable.shutter2);
						}

						// For any target other than 0 or 1 the text is cleared, so a recycled row
						// does not keep an earlier label.
						if (att.getTargetValue() == 1) {
							nodeDetailText.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);
						} else if (att.getTargetValue() == 0) {
							nodeDetailText.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);
						} else {
							nodeDetailText.setText("");
						}

						// set tags
						nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(),
								Integer.valueOf(att.getAttributeType()).toString(),
								Integer.valueOf(att.getAttributeID()).toString() });

						// Update the progress bar
						ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progressbar);
						if (progress != null) {
							// Exact comparison with no tolerance, unlike the position profile
							// above.
							if (att.getCurrentValue() != att.getTargetValue()) {
								nodeIcon.setVisibility(nodeIcon.INVISIBLE);
								progress.setVisibility(progress.VISIBLE);
							} else {
								nodeIcon.setVisibility(nodeIcon.VISIBLE);
								progress.setVisibility(progress.INVISIBLE);
							}
						}
						break;
					}
				}
			}
				break;
			//********************************************************************//
			case 3006: {
				Attribute room_temp = Functions.getSpecialAttribute(node, 5);
				Attribute req_temp = Functions.getSpecialAttribute(node, 72);
				Attribute temp_action = Functions.getSpecialAttribute(node, 127);
				Attribute malfunction_state = Functions.getSpecialAttribute(node, 70);
				Attribute battery_state = Functions.getSpecialAttribute(node, 69);
				Attribute window_state_smm = Functions.getSpecialAttribute(node, 10);
				// Only these three lookups are null-checked. The warning block below also reads
				// types 70, 69 and 10, so the node must carry them as well.
				if (temp_action!=null && req_temp!=null &&  room_temp!=null) 
				{
					// A room value above 1000 is shown as "--" plus the unit instead of a number.
					if (room_temp.getCurrentValue() > 1000) {
						nodeDetailText.setText("--" + Functions.decodeUTF(room_temp.getUnit()) + " ");
					} else {
						nodeDetailText.setText(Float.valueOf(Functions.round(room_temp.getCurrentValue(), 1)).toString() + Functions.decodeUTF(room_temp.getUnit()) + " ");
					}

					// A requested value of 3 takes precedence over the action value, so the pause
					// icon wins even when the action is 31.
					if (req_temp.getCurrentValue() == 3) {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_pause);
					} else if (temp_action.getCurrentValue() == 31) {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_on);
					} else {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_off);
					}
				
					// Each hit overwrites the detail icon, so with one hit its own icon shows.
					// icon_depth counts the hits, and with two or more they are replaced by the
					// fault icon. For example, a battery and a window hit give depth 2 and the
					// fault icon. The two requested-value checks cannot both be true.
					boolean showDetailRow = false;
					int icon_depth = 0;
					if(((int) malfunction_state.getCurrentValue()) == 1){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
						showDetailRow = true;
						icon_depth ++;
					}
					if(((int) battery_state.getCurrentValue()) != 0){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_battery_fault);
						showDetailRow = true;
						icon_depth ++;
					}
					if(((int) window_state_smm.getCurrentValue()) != 0 ){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_window_open);
						showDetailRow = true;
						icon_depth ++;
					}
					if(((int) req_temp.getCurrentValue()) == 1){	
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					if(((int) req_temp.getCurrentValue()) == 2){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					// more than one detail icon: show the generic warning icon
					if(icon_depth > 1){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
						showDetailRow = true;						
					}
					
					// Margins are raw pixels chosen per density bucket: right margin 10 at low and
					// medium, 15 at high, 20 at xhigh, 30 at xxhigh and 35 at xxxhigh. Densities
					// outside these buckets match no case and keep the previous params, including
					// any earlier bottom rule.
					if (showDetailRow) {
						 
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();
						
						// Get the current display density (for dpi-dependent pixel values)
						int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
							
						// => Correct the margin for the selected text with different dpi
						switch(densityDpi){
							// -1 equals RelativeLayout.TRUE, so this anchors the text to the
							// parent bottom.
							case DisplayMetrics.DENSITY_LOW:
							    params.setMargins(0, 0, 10, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
							    break;
		
							case DisplayMetrics.DENSITY_MEDIUM:
								params.setMargins(0, 0, 10, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
							    break;
								
							case DisplayMetrics.DENSITY_HIGH:
								params.setMargins(0, 0, 15, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
							    break;
							    
							case DisplayMetrics.DENSITY_XHIGH:
			    			    params.setMargins(0, 0, 20, 15);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
								break;
							
							case DisplayMetrics.DENSITY_XXHIGH:
							    params.setMargins(0, 0, 30, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);							
								break;
							    						    
							case DisplayMetrics.DENSITY_XXXHIGH:
							    params.setMargins(0, 0, 35, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);						    	
								break;
						}
						nodeIconWarning1.requestLayout();
						nodeDetailText.requestLayout();
					}else{
				        // A row without warnings drops the bottom anchor (0 removes the rule),
				        // centres the text and clears the detail icon. This is needed because the
				        // row may be reused from one that showed a warning.
				        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();
				        
				        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
			            params.addRule(RelativeLayout.CENTER_VERTICAL,-1);

						nodeDetailText.setLayoutParams(params);
				        nodeDetailText.requestLayout();
				        
						nodeIconWarning1.setBackgroundResource(0);
						nodeIconWarning1.requestLayout();
					}
					// set tags
					nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(0).toString(),
									Integer.valueOf(0).toString() });
				}
			}
			break;
			//********************************************************************//
				case 3014:
				case 3016: {
					// update node icon
					nodeIcon.setBackgroundResource(R.drawable.icon_indoor_station);
	
					// look for the first 'temperature' attribute of the node
					for (Attribute att : node.getAttributes()) {
						// Only the first type-5 attribute is used. The icon above is set even when
						// none exists, and then the text and tag are left as they were.
						if (att.getAttributeType() == 5) {
							// update detail text
							nodeDetailText.setText(Float.valueOf(Functions.round(att.getCurrentValue(), 1)).toString() + " "
									+ Functions.decodeUTF(att.getUnit()));
	
							// set tags
							nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(),
									Integer.valueOf(att.getAttributeType()).toString(),
									Integer.valueOf(att.getAttributeID()).toString() });
							break;
						}
					}
				}
				break;	
			//********************************************************************//
				case 3015: {
					// update node icon
					nodeIcon.setBackgroundResource(R.drawable.icon_outdoor_station);
					// look for the first 'temperature' attribute of the node
					for (Attribute att : node.getAttributes()) {
						if (att.getAttributeType() == 5) {
							// update detail text
							nodeDetailText.setText(Float.valueOf(Functions.round(att.getCurrentValue(), 1)).toString() + " "
									+ Functions.decodeUTF(att.getUnit()));
	
							// set tags
							nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(),
									Integer.valueOf(att.getAttributeType()).toString(),
									Integer.valueOf(att.getAttributeID()).toString() });
							break;
						}
					}
				}
				break;
			//********************************************************************//
			case 3017: {
				// update node icon
				nodeIcon.setBackgroundResource(R.drawable.icon_rain_sensor);

				// look for the first 'rain' attribute of the node
				for (Attribute att : node.getAttributes()) {
					// Any positive value means rain; 0 or a negative value means no rain.
					if (att.getAttributeType() == 101) {
						// update detail text
						if (att.getCurrentValue() > 0) {
							nodeDetailText.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
						} else {
							nodeDetailText.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
						}

						// set tags
						nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(),
								Integer.valueOf(att.getAttributeType()).toString(),
								Integer.valueOf(att.getAttributeID()).toString() });
						break;
					}
				}
			}
				break;
			//********************************************************************//
			case 3023:
				nodeIcon.setBackgroundResource(R.drawable.icon_wind_sensor);
				for (Attribute att : node.getAttributes()) {
					if (att.getAttributeType() == 146) {
						// Truncated rather than rounded: 12.8 is shown as "12" followed by a space
						// and the unit.
						nodeDetailText.setText(Integer.valueOf((int)att.getCurrentValue()).toString() + " "
								+ Functions.decodeUTF(att.getUnit()));
						nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(),
								Integer.valueOf(att.getAttributeType()).toString(),
								Integer.valueOf(att.getAttributeID()).toString() });
						break;
					}
				}
				break;
				//********************************************************************//
			case 3024: {
				
				Attribute temp_actuation_a = Functions.getSpecialAttribute(node, 72);
				Attribute temp_action_a = Functions.getSpecialAttribute(node, 127);
				Attribute window_state_mm = Functions.getSpecialAttribute(node, 10);
				// The window attribute is not part of this null check but is read below.
				if (temp_action_a!=null  &&  temp_actuation_a!=null) 
				{
					if (temp_actuation_a.getCurrentValue() == 3) {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_pause);
					} 
					else if (temp_action_a.getCurrentValue() == 31) {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_on);
					
					} else {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_off);
					}
					
					// Unlike the counting thermostat rows, this chain shows exactly one reason in
					// priority order: window first, then manual (1), then forced (2).
					boolean showDetailRow = false;
					if(((int) window_state_mm.getCurrentValue()) != 0 ){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_window_open);
						showDetailRow = true;
					}
					else if((((int) temp_actuation_a.getCurrentValue()) == 1)){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
						showDetailRow = true;
					}
					else if((((int) temp_actuation_a.getCurrentValue()) == 2)){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
						showDetailRow = true;
					}
					
					// A second detail icon shows the action mode. Value 32 clears it, and any
					// value other than 31 to 34 leaves the earlier background in place.
					RelativeLayout nodeIconWarning2 = (RelativeLayout) convertView.findViewById(R.id.list_row_detail_icon_2);
					
					if(temp_action_a.getCurrentValue() == 31 ){//comfort mode					
						nodeIconWarning2.setBackgroundResource(R.drawable.icon_heating_detail_icon_comfort_mode);					
					}
					else if(temp_action_a.getCurrentValue() == 32){
						nodeIconWarning2.setBackgroundResource(0);
					}
					else if(temp_action_a.getCurrentValue() == 33){//night mode
						nodeIconWarning2.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);					
					}
					else if(temp_action_a.getCurrentValue() == 34){//frost protection mode
						nodeIconWarning2.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);					
					}
					
					// Here the margins move the second detail icon, with a fixed top margin of 10
					// and the same per-density right margins as the text rows.
					if (showDetailRow) {			
					
						RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) nodeIconWarning2.getLayoutParams();
						
						// Get the current display density (for dpi-dependent pixel values)
						int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
							
						// => Correct the margin for the selected icon with different dpi
						switch(densityDpi){
							case DisplayMetrics.DENSITY_LOW:
							    params2.setMargins(0, 10, 10, 0); // left,top,right,bottom
							    nodeIconWarning2.setLayoutParams(params2);
							    break;
		
							case DisplayMetrics.DENSITY_MEDIUM:
								params2.setMargins(0, 10, 10, 0);
							    nodeIconWarning2.setLayoutParams(params2);
							    break;
								
							case DisplayMetrics.DENSITY_HIGH:
								params2.setMargins(0, 10, 15, 0);
								nodeIconWarning2.setLayoutParams(params2);
							    break;
							    
							case DisplayMetrics.DENSITY_XHIGH:
			    			    params2.setMargins(0, 10, 20, 0);
			    			    nodeIconWarning2.setLayoutParams(params2);
								break;
							
							case DisplayMetrics.DENSITY_XXHIGH:
								params2.setMargins(0, 10, 30, 0);
								nodeIconWarning2.setLayoutParams(params2);							
								break;
							    						    
							case DisplayMetrics.DENSITY_XXXHIGH:
								params2.setMargins(0, 10, 35, 0);
								nodeIconWarning2.setLayoutParams(params2);						    	
								break;
						}
						nodeIconWarning1.requestLayout();
						nodeIconWarning2.requestLayout();
					} else{
						RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) nodeIconWarning2.getLayoutParams();
						
						params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
						params2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							
						nodeIconWarning2.setLayoutParams(params2);
						nodeIconWarning2.requestLayout();
							
						nodeIconWarning1.setBackgroundResource(0);
						nodeIconWarning1.requestLayout();
					}
					// set tags
					nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(0).toString(),
									Integer.valueOf(0).toString() });
				}
			}
			break;
				//********************************************************************//		
				case 3026:
				case 3027: {
					Attribute tamperWarningAtt = null;
					Attribute floodLightStateAtt = null;
					// There is no break, so if several attributes share a type the last one wins.
					// The tag is set only when a type-179 attribute exists; otherwise the row
					// keeps its earlier tag.
					for (Attribute att : node.getAttributes()) {
						 if (att.getAttributeType() == 179)
						 {
							 tamperWarningAtt = att.getDeepValueCopy();	 
							 nodeIcon.setTag(new String[] { 
			                        Integer.valueOf(node.getNodeID()).toString(), 
			                        Integer.valueOf(att.getAttributeType()).toString(),
		                            Integer.valueOf(att.getAttributeID()).toString() });	 		
						 }
						 if (att.getAttributeType() == 250)
						 {
							 floodLightStateAtt = att.getDeepValueCopy();	 
						 }
					}
					if (tamperWarningAtt != null)
					{
						if ( tamperWarningAtt.getCurrentValue() == 0 ) 
						{
							//Not active
							nodeIcon.setBackgroundResource(R.drawable.image_detector_not_available);
						}
						else 
						{
							//Active
							nodeIcon.setBackgroundResource(R.drawable.image_detector_available);
						}
					}
					else
					{
						// With no type-179 attribute the detector shows as not available.
						nodeIcon.setBackgroundResource(R.drawable.image_detector_not_available);
					}
					// 0 is off, 1 is on and any other value is auto. Without a type-250 attribute
					// the detail text is left unchanged.
					if (floodLightStateAtt != null)
					{
						if ( floodLightStateAtt.getCurrentValue() == 0 ) 
						{
							//off
							nodeDetailText.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
						}
						else 
						if ( floodLightStateAtt.getCurrentValue() == 1 )
						{
							//on
							nodeDetailText.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
						}
						else
						{
							//auto
							nodeDetailText.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
						}
					}
				}
				break;
			//********************************************************************//
			case 3029: {
				Attribute room_temp_fcu = Functions.getSpecialAttribute(node, 5);
				Attribute temp_action_fcu = Functions.getSpecialAttribute(node, 127);
				Attribute mode_state_fcu = Functions.getSpecialAttribute(node, 227);
				Attribute heating_state_fcu = Functions.getSpecialAttribute(node, 128);
				Attribute malfunction_state_fcu = Functions.getSpecialAttribute(node, 70);
				Attribute fault_state_fcu = Functions.getSpecialAttribute(node, 225);
				// The malfunction and fault attributes are read below but are not part of this
				// check.
				if (room_temp_fcu != null && temp_action_fcu != null && mode_state_fcu != null && heating_state_fcu != null)
				{
					if (room_temp_fcu.getCurrentValue() > 1000) {
						nodeDetailText.setText("--" + Functions.decodeUTF(room_temp_fcu.getUnit()) + " ");
					} else {
						nodeDetailText.setText(Float.valueOf(Functions.round(room_temp_fcu.getCurrentValue(), 1)).toString() + Functions.decodeUTF(room_temp_fcu.getUnit()) + " ");
					}

					// An action of 0 gives pause; otherwise a heating state of 0 gives the 'on'
					// icon and any other value gives the 'off' icon.
					if (temp_action_fcu.getCurrentValue() == 0) {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_pause);
					} else if (heating_state_fcu.getCurrentValue() == 0) {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_on);
					} else {
						nodeIcon.setBackgroundResource(R.drawable.icon_heating_off);
					}

					boolean showDetailRow = false;
					int icon_depth = 0;
					// Malfunction equal to 1 and any non-zero fault count together as one hit.
					if(((int) malfunction_state_fcu.getCurrentValue()) == 1 || ((int) fault_state_fcu.getCurrentValue()) != 0){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
						showDetailRow = true;
						icon_depth ++;
					}
					// Modes 1 and 2 share the manual icon and 3 gives the forced icon. Only one
					// mode hit can occur.
					if(mode_state_fcu.getCurrentValue() == 1){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					else if(mode_state_fcu.getCurrentValue() == 2){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					else if(mode_state_fcu.getCurrentValue() == 3){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					// more than one detail icon: show the generic warning icon
					if(icon_depth > 1){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
						showDetailRow = true;
					}

					if (showDetailRow) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();

						// Get the current display density (for dpi-dependent pixel values)
						int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

						// => Correct the margin for the selected text with different dpi
						switch(densityDpi){
							case DisplayMetrics.DENSITY_LOW:
							    params.setMargins(0, 0, 10, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
							    nodeDetailText.setLayoutParams(params);
							    break;

							case DisplayMetrics.DENSITY_MEDIUM:
								params.setMargins(0, 0, 10, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
							    nodeDetailText.setLayoutParams(params);
							    break;

							case DisplayMetrics.DENSITY_HIGH:
								params.setMargins(0, 0, 15, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
							    nodeDetailText.setLayoutParams(params);
							    break;

							case DisplayMetrics.DENSITY_XHIGH:
			    			    params.setMargins(0, 0, 20, 15);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
							    nodeDetailText.setLayoutParams(params);
								break;

							case DisplayMetrics.DENSITY_XXHIGH:
							    params.setMargins(0, 0, 30, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
							    nodeDetailText.setLayoutParams(params);
								break;

							case DisplayMetrics.DENSITY_XXXHIGH:
							    params.setMargins(0, 0, 35, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
							    nodeDetailText.setLayoutParams(params);
								break;
						}
						nodeIconWarning1.requestLayout();
						nodeDetailText.requestLayout();
					}else{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();

						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
						params.addRule(RelativeLayout.CENTER_VERTICAL, -1);

						nodeDetailText.setLayoutParams(params);
						nodeDetailText.requestLayout();

						nodeIconWarning1.setBackgroundResource(0);
						nodeIconWarning1.requestLayout();
					}
					// set tags
					nodeIcon.setTag(new String[] {
							                       Integer.valueOf(node.getNodeID()).toString(),
							                       Integer.valueOf(0).toString(),
						                           Integer.valueOf(0).toString() });
				}
			}
			break;
			//********************************************************************//
			case 3030: {
				Attribute temp_action_hvac = Functions.getSpecialAttribute(node, 127);
				Attribute malfunction_state_hvac = Functions.getSpecialAttribute(node, 227);
				Attribute battery_state_hvac = Functions.getSpecialAttribute(node, 70);
				Attribute window_state_smm_hvac = Functions.getSpecialAttribute(node, 225);
				// Only these two are null-checked; the two attributes read in the first warning
				// test are not.
				if (temp_action_hvac!=null && malfunction_state_hvac!=null ) 
				{
					// Action 0 or 1 gets a label; any other value leaves an empty text.
					String detail_title_string = "";
					if(temp_action_hvac.getCurrentValue() == 0){//off					
						detail_title_string = detail_title_string + context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
					}else if(temp_action_hvac.getCurrentValue() == 1){//on
						detail_title_string = detail_title_string + context.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
					}
					
					nodeDetailText.setText(detail_title_string);					

					// Only 0 shows the plain icon; every other action value, including unlabelled
					// ones, shows the 'on' icon.
					if (temp_action_hvac.getCurrentValue() == 0) {// off
						nodeIcon.setBackgroundResource(R.drawable.icon_hot_water);
					} else{
						nodeIcon.setBackgroundResource(R.drawable.icon_hot_water_on);
					}
					
					
					boolean showDetailRow = false;
					int icon_depth = 0;
					// Both conditions count as a single hit, so this block alone never reaches the
					// fault override.
					if(((int) battery_state_hvac.getCurrentValue()) == 1 || ((int) window_state_smm_hvac.getCurrentValue()) != 0 ){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
						showDetailRow = true;
						icon_depth ++;
					}
					if(malfunction_state_hvac.getCurrentValue() == 1){	
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					else if(malfunction_state_hvac.getCurrentValue() == 2){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					else if(malfunction_state_hvac.getCurrentValue() == 3){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
						showDetailRow = true;
						icon_depth ++;
					}
					// more than one detail icon: show the generic warning icon
					if(icon_depth > 1){
						nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
						showDetailRow = true;						
					}
					
					if (showDetailRow) { 
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();
						
						// Get the current display density (for dpi-dependent pixel values)
						int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
							
						// => Correct the margin for the selected text with different dpi
						switch(densityDpi){
							case DisplayMetrics.DENSITY_LOW:
							    params.setMargins(0, 0, 10, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
							    break;
		
							case DisplayMetrics.DENSITY_MEDIUM:
								params.setMargins(0, 0, 10, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
							    break;
								
							case DisplayMetrics.DENSITY_HIGH:
								params.setMargins(0, 0, 15, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
							    break;
							    
							case DisplayMetrics.DENSITY_XHIGH:
			    			    params.setMargins(0, 0, 20, 15);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);
								break;
							
							case DisplayMetrics.DENSITY_XXHIGH:
							    params.setMargins(0, 0, 30, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);							
								break;
							    						    
							case DisplayMetrics.DENSITY_XXXHIGH:
							    params.setMargins(0, 0, 35, 10);
							    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
							    nodeDetailText.setLayoutParams(params);						    	
								break;
						}
						nodeIconWarning1.requestLayout();
						nodeDetailText.requestLayout();
					}else{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();
						
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
						params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							
						nodeDetailText.setLayoutParams(params);
						nodeDetailText.requestLayout();
							
						nodeIconWarning1.setBackgroundResource(0);
						nodeIconWarning1.requestLayout();
					}
					// set tags
					nodeIcon.setTag(new String[] { 
							                       Integer.valueOf(node.getNodeID()).toString(), 
							                       Integer.valueOf(0).toString(),
						                           Integer.valueOf(0).toString() });
				}			
			}
			break;
				//********************************************************************//
				case 3031: {
					Attribute temp_MOD = Functions.getSpecialAttribute(node, 97);
					Attribute temp_act = Functions.getSpecialAttribute(node, 223);
					if (temp_MOD!=null  &&  temp_act!=null) 
					{
						
						// A value above 1000 is shown as "--" plus the unit, as in the thermostat
						// rows.
						if (temp_MOD.getCurrentValue() > 1000) {
							nodeDetailText.setText("--" + Functions.decodeUTF(temp_MOD.getUnit()) + " ");
						} else {
							nodeDetailText.setText(Float.valueOf(Functions.round(temp_MOD.getCurrentValue(), 1)).toString() + Functions.decodeUTF(temp_MOD.getUnit()) + " ");
						}
						
						// Integer codes 0 to 18 map to weather drawables, with several codes
						// sharing one. Any other or fractional value leaves the icon as it was.
						if(temp_act.getCurrentValue() == 0){
							nodeIcon.setBackgroundResource(R.drawable.wind);
						}
						else if(temp_act.getCurrentValue() == 1){
							nodeIcon.setBackgroundResource(R.drawable.thunder);
						}
						else if(temp_act.getCurrentValue() == 2){
							nodeIcon.setBackgroundResource(R.drawable.sun);
						}
						else if(temp_act.getCurrentValue() == 3){
							nodeIcon.setBackgroundResource(R.drawable.rain);
						}
						else if(temp_act.getCurrentValue() == 4){
							nodeIcon.setBackgroundResource(R.drawable.rain);
						}
						else if(temp_act.getCurrentValue() == 5){
							nodeIcon.setBackgroundResource(R.drawable.snow_rain);
						}
						else if(temp_act.getCurrentValue() == 6){
							nodeIcon.setBackgroundResource(R.drawable.snow_rain);
						}
						else if(temp_act.getCurrentValue() == 7){
							nodeIcon.setBackgroundResource(R.drawable.snow_rain);
						}
						else if(temp_act.getCurrentValue() == 8){
							nodeIcon.setBackgroundResource(R.drawable.snow_rain);
						}
						else if(temp_act.getCurrentValue() == 9){
							nodeIcon.setBackgroundResource(R.drawable.hail);
						}
						else if(temp_act.getCurrentValue() == 10){
							nodeIcon.setBackgroundResource(R.drawable.hail);
						}
						else if(temp_act.getCurrentValue() == 11){
							nodeIcon.setBackgroundResource(R.drawable.cloudy_night);
						}
						else if(temp_act.getCurrentValue() == 12){
							nodeIcon.setBackgroundResource(R.drawable.clear_night);
						}
						else if(temp_act.getCurrentValue() == 13){
							nodeIcon.setBackgroundResource(R.drawable.frost);
						}
						else if(temp_act.getCurrentValue() == 14){
							nodeIcon.setBackgroundResource(R.drawable.fog);
						}
						else if(temp_act.getCurrentValue() == 15){
							nodeIcon.setBackgroundResource(R.drawable.rain);
						}
						else if(temp_act.getCurrentValue() == 16){
							nodeIcon.setBackgroundResource(R.drawable.cloudy);
						}
						else if(temp_act.getCurrentValue() == 17){
							nodeIcon.setBackgroundResource(R.drawable.partly_cloudy);
						}
						else if(temp_act.getCurrentValue() == 18){
							nodeIcon.setBackgroundResource(R.drawable.partly_cloudy);
						}
												
						// set tags
						nodeIcon.setTag(new String[] { Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(0).toString(),
										Integer.valueOf(0).toString() });
						
					}
				}
					break;
			//********************************************************************//
				case 4012: {
					nodeIcon.setBackgroundResource(R.drawable.smoke_detector);
					Attribute batteryLowAlarm = Functions.getSpecialAttribute(node, 69);
					Attribute fireAlarm = Functions.getSpecialAttribute(node, 109);
					Attribute linkQualityAlarm = Functions.getSpecialAttribute(node, 71);
					Attribute inhibition = Functions.getSpecialAttribute(node, 81);
					Attribute settingServiceStatus = Functions.getSpecialAttribute(node, 219);
					Attribute chamberStatus = Functions.getSpecialAttribute(node, 220);
					Attribute localInhibition = Functions.getSpecialAttribute(node, 218);
					Attribute endOfLife = Functions.getSpecialAttribute(node, 221);
					
					boolean showDetailRow = false;
					// A missing attribute throws NullPointerException, which is caught and treated
					// as no warning. Because || stops at the first positive value, a warning can
					// still show when an attribute later in the chain is missing.
					try{
						if(batteryLowAlarm.getCurrentValue() > 0 || fireAlarm.getCurrentValue() > 0 || linkQualityAlarm.getCurrentValue() > 0 || inhibition.getCurrentValue() > 0
								|| settingServiceStatus.getCurrentValue() > 0 || chamberStatus.getCurrentValue() > 0 || localInhibition.getCurrentValue() > 0 || endOfLife.getCurrentValue() > 0){
							nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
							showDetailRow = true;
						}else{
							showDetailRow = false;
						}					
					}catch(Exception e)
					{
						showDetailRow = false;
					}
					
					if (showDetailRow) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeIconWarning1.getLayoutParams();
					 
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
						params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							
						nodeDetailText.setLayoutParams(params);
						nodeDetailText.requestLayout();
						nodeIconWarning1.requestLayout();
					}else{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeIconWarning1.getLayoutParams();
						
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
						params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							
						nodeDetailText.setLayoutParams(params);
						nodeDetailText.requestLayout();
							
						nodeIconWarning1.setBackgroundResource(0);
						nodeIconWarning1.requestLayout();
					}
				}
				break;
			//********************************************************************//
			case 5000: {

				ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progressbar);
				//The attribute type: 34 = alarm system state
				Attribute att_state = null;
				
				// set when an alarm is received
				int alarm_flag = 0;
				
				// The last type-34 attribute gives the state. alarm_flag is set when any type-37
				// attribute is exactly 1.
				for (Attribute attribute : node.getAttributes()) {
					if (attribute.getAttributeType() == 34) {
						// The systemState
						att_state = attribute.getDeepValueCopy();
					}
					if (attribute.getAttributeType() == 37){
						if (attribute.getCurrentValue() == 1)//receive a alarm
						{
							alarm_flag = 1;
						}
					}
				}
				
				
				if(att_state != null){
					// A state still moving towards its target, or state 6, shows the progress bar.
					// Only state 6 also changes the text, to the exit-delay label.
					if(att_state.getCurrentValue() != att_state.getTargetValue() || att_state.getCurrentValue() == 6){
						if(att_state.getCurrentValue() == 6){
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_EXIT_DELAY);
						}
						nodeIcon.setVisibility(nodeIcon.INVISIBLE);
						// The progress bar is used without a null check here, so this profile's
						// row layout must contain it.
						progress.setVisibility(progress.VISIBLE);
					}else{
						// States 0 to 5 each restore the icon and set the icon and text. Any other
						// settled state leaves the row as it was.
						switch ((int)att_state.getCurrentValue()) {
						case 0:
							// progress bar
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							progress.setVisibility(progress.INVISIBLE);
							// detail text
							nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
							break;
						case 1:
							// progress bar
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							progress.setVisibility(progress.INVISIBLE);
							// detail text
							nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
							break;
						case 2:
							// progress bar
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							progress.setVisibility(progress.INVISIBLE);
							// detail text
							nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on);
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
							break;
						case 3:
							// progress bar
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							progress.setVisibility(progress.INVISIBLE);
							// detail text
							nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
							break;
						case 4:
							// progress bar
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							progress.setVisibility(progress.INVISIBLE);
							// detail text
							nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
							break;
						case 5:
							// progress bar
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							progress.setVisibility(progress.INVISIBLE);
							// detail text
							nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							nodeDetailText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL);
							break;							
					}
				}
				}else{
					nodeIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral);
					nodeIconWarning1.setBackgroundResource(0);
				}
				// Evaluated after the state handling, so an alarm's fault icon replaces the
				// cleared detail icon even when no state attribute exists.
				if(alarm_flag == 1){
					nodeIconWarning1.setBackgroundResource(R.drawable.icon_mal_falut);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();
					// Get the current display density (for dpi-dependent pixel values)
					int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
							
					// => Correct the margin for the selected text with different dpi
					switch(densityDpi){
					case DisplayMetrics.DENSITY_LOW:
						params.setMargins(0, 0, 10, 10);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
						nodeDetailText.setLayoutParams(params);
						break;
		
					case DisplayMetrics.DENSITY_MEDIUM:
						params.setMargins(0, 0, 10, 10);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
						nodeDetailText.setLayoutParams(params);
						break;
								
					case DisplayMetrics.DENSITY_HIGH:
						params.setMargins(0, 0, 15, 10);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
						nodeDetailText.setLayoutParams(params);
						break;
							    
					case DisplayMetrics.DENSITY_XHIGH:
						params.setMargins(0, 0, 20, 15);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
						nodeDetailText.setLayoutParams(params);
						break;
							
					case DisplayMetrics.DENSITY_XXHIGH:
						params.setMargins(0, 0, 30, 10);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
						nodeDetailText.setLayoutParams(params);							
						break;
							    						    
					case DisplayMetrics.DENSITY_XXXHIGH:
						params.setMargins(0, 0, 35, 10);
					    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1); 
					    nodeDetailText.setLayoutParams(params);						    	
						break;
					}
					nodeIconWarning1.requestLayout();
					nodeDetailText.requestLayout();
				}else{
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodeDetailText.getLayoutParams();
						
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
					params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
								
					nodeDetailText.setLayoutParams(params);
					nodeDetailText.requestLayout();
								
					nodeIconWarning1.setBackgroundResource(0);
					nodeIconWarning1.requestLayout();
				}
			}
				break;
			//********************************************************************//
				case 5010:
				case 5011: {
					Attribute cameraAtt = null;
					for (Attribute att : node.getAttributes()) {
						 // Only the first type-134 attribute is used; with none, the tag is left
						 // as it was.
						 if (att.getAttributeType() == 134)
						 {
							 cameraAtt = att.getDeepValueCopy();	 
							 nodeIcon.setTag(new String[] { 
			                        Integer.valueOf(node.getNodeID()).toString(), 
			                        Integer.valueOf(att.getAttributeType()).toString(),
		                            Integer.valueOf(att.getAttributeID()).toString() });	 		
							 break;
						 }
					}
					ProgressBar proglayout = (ProgressBar) convertView.findViewById(R.id.progressbar);
					if (cameraAtt != null)
					{
						nodeIcon.setBackgroundResource(R.drawable.image_detector_available);
						// States 1 and 2 show the progress bar in place of the icon and hide the
						// image indicator.
						if (cameraAtt.getCurrentValue() == 2 ||
							cameraAtt.getCurrentValue() == 1) 
						{
							nodeIcon.setVisibility(nodeIcon.INVISIBLE);
							proglayout.setVisibility(proglayout.VISIBLE);
							nodeIconWarning1.setBackgroundResource(0);
							nodeIconWarning1.setVisibility(nodeIconWarning1.INVISIBLE);
						}
						else 
						{
							nodeIcon.setVisibility(nodeIcon.VISIBLE);
							nodeIcon.setBackgroundResource(R.drawable.image_detector_available);
							proglayout.setVisibility(proglayout.INVISIBLE);
							// The indicator needs state 3, a non-empty data string and no "vod" in
							// it. Every other case hides it.
							String data = cameraAtt.getData();
							// show the image indicator for state 3 with data that contains no "vod"
							if ( (cameraAtt.getCurrentValue() == 3) && (!TextUtils.isEmpty(data)) && !(data.contains("vod") ) )
							{
								nodeIconWarning1.setBackgroundResource(R.drawable.icon_image_available);
								nodeIconWarning1.setVisibility(nodeIconWarning1.VISIBLE);
							}
							else
							{
								nodeIconWarning1.setBackgroundResource(0);
								nodeIconWarning1.setVisibility(nodeIconWarning1.INVISIBLE);
							}
						}
					}
					else
					{
						// Without the attribute, the row shows the not-available drawable with
						// both the progress bar and the indicator hidden.
						nodeIconWarning1.setBackgroundResource(0);
						nodeIconWarning1.setVisibility(nodeIconWarning1.INVISIBLE);
						proglayout.setVisibility(proglayout.INVISIBLE);
						nodeIcon.setBackgroundResource(R.drawable.image_detector_not_available);
					}
				}
				break;	
						
				// Unknown profiles leave every view as it was.
				default:
					break;
		}
	
		}
		// Returns the view that was passed in; no new view is ever inflated here.
		return convertView;
	}

    /**
     * Builds or rebinds the control part of one child row in the device list, chosen by
     * node.getProfile(). With isRebuild true, each case inflates a fresh layout for its profile
     * into parent, without attaching it. With isRebuild false, list_child_row_null is reused as
     * is, so it must already be the layout that the same case would inflate. Otherwise
     * findViewById returns views of another type or null. The listeners capture node and context,
     * so a reused row keeps acting on the node of its last bind until it is bound again.
     */
    public static View setRowControlInExpandableListView(View list_child_row_null,
                                                         final Node node, boolean isFavorite,
                                                         final ViewGroup parent, boolean isRebuild,
                                                         final Context context) {
        View convertView = null;
        if (!isRebuild) {
            convertView = list_child_row_null;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(context);

        switch (node.getProfile()) {
            case 3006: //Heizungsthermostat
            {
                if (isRebuild) {
                    convertView = inflater.inflate(R.layout.list_child_row_set_temperature_and_heating_mode, parent, false);
                }
                final Attribute nodeProfileRadiatorThermostatTargetTemperature = Functions.getSpecialAttribute(node, 6);
                final Attribute tadoOverlayAttribute = Functions.getSpecialAttribute(node, 72);
                final Attribute heatingModeAttribute = Functions.getSpecialAttribute(node, 127);
                Functions.getSpecialAttribute(node, 70);
                Functions.getSpecialAttribute(node, 69);
                Functions.getSpecialAttribute(node, 10);
                boolean controlWithModesMode = true;
                // If any of attribute types 6, 72 or 127 is missing, the layout is returned with
                // no values and no listeners.
                if (heatingModeAttribute == null || tadoOverlayAttribute == null || nodeProfileRadiatorThermostatTargetTemperature == null) {
                    controlWithModesMode = false;
                }
                if (controlWithModesMode) {
                    // 101, 102, 103: short, long and stopped absence mode of the homee node
                    int generalHeatingMode = 0;

                    Node homeeNode = mAPILocalData.getHomeeNode();
                    boolean isHomeeNodeInGroupTado = false;

                    // generalHeatingMode is taken from attribute 205 of the node returned by
                    // getHomeeNode(), and only when this node belongs to at least one group of
                    // category 102. Otherwise it stays 0 and no absence handling applies. The loop
                    // stops at the first matching group.
                    List<Group> allGroupsInWhichThisNodeIs = mAPILocalData.getAllGroupsInWichThisNodeIs(node.getNodeID());
                    for (Group group : allGroupsInWhichThisNodeIs) {
                        if (group.getCategory() == 102) {
                            isHomeeNodeInGroupTado = true;
                            break;
                        }
                    }
                    if (isHomeeNodeInGroupTado && homeeNode != null) {
                        Attribute attributeHomeeMode = Functions.getSpecialAttribute(homeeNode, 205);
                        if (attributeHomeeMode != null) {
                            // The float target is truncated to int, so 101.0 gives 101.
                            generalHeatingMode = (int) attributeHomeeMode.getTargetValue();
                        }
                    }
                    TextView textViewTemperatureValue = (TextView) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                    // This shows the target rounded to one decimal, followed by the decoded unit
                    // text. For example, 20.5 shows as "20.5" and 21 shows as "21.0", each
                    // followed by the unit.
                    textViewTemperatureValue.setText(Float.valueOf(Functions.round(nodeProfileRadiatorThermostatTargetTemperature.getTargetValue(), 1)).toString() + Functions.decodeUTF(nodeProfileRadiatorThermostatTargetTemperature.getUnit()));
                    // The normal colour is set again because a reused row may still be grey from
                    // the blocked branch below.
                    textViewTemperatureValue.setTextColor(ContextCompat.getColor(context, R.color.list_row_main_text_color));
                    Button buttonComfortHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
                    Button buttonNightHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
                    Button buttonForcedHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);

                    // The mode value selects the lit button: 0x1f comfort, 0x21 night, 0x22
                    // forced. These are the same values the three click handlers write. A
                    // "_active" image appears only when no absence mode 101 or 102 is set and the
                    // override target is 0. Absence 101 or 102, or a nonzero override, gives
                    // "_inactive". The other two buttons get "_off". Absence 103 is not tested
                    // here, so it renders like mode 0. For 0x20, and for any value not listed, the
                    // backgrounds from the previous bind of a reused row stay.
                    if (heatingModeAttribute.getTargetValue() == 0x1f) { //buttons are only images not text.
                        if (generalHeatingMode == 101) { //pop_up
                            //Comfort mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
                            //Night/ekopunkt mode
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else if (generalHeatingMode == 102) { //pop_up
                            //Comfort mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
                            //Night/ekopunkt mode
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else {
                            // Rendering compares the override target value, while the click
                            // handlers compare its current value.
                            if (tadoOverlayAttribute.getTargetValue() == 0.0f) {//no overriding
                                //Comfort mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
                                //Night/ekopunkt mode
                                buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                            } else {
                                //Comfort mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
                                //Night/ekopunkt mode
                                buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                            }
                        }
                    } else if (heatingModeAttribute.getTargetValue() == 0x20) {
                        //mode 0x20 leaves the buttons unchanged
                    } else if (heatingModeAttribute.getTargetValue() == 0x21) {
                        if (generalHeatingMode == 101) { //pop_up
                            //Comfort mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            //Night/ekopunkt mode
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else if (generalHeatingMode == 102) { //pop_up
                            //Comfort mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            //Night/ekopunkt mode
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else {
                            if (tadoOverlayAttribute.getTargetValue() == 0.0f) {//no overriding
                                //Comfort mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                                //Night/ekopunkt mode
                                buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                            } else {
                                //Comfort mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                                //Night/ekopunkt mode
                                buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                            }
                        }
                    } else if (heatingModeAttribute.getTargetValue() == 0x22) {
                        if (generalHeatingMode == 101) { //pop_up
                            //Comfort mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            //Night/ekopunkt mode
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        } else if (generalHeatingMode == 102) { //pop_up
                            //Comfort mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            //Night/ekopunkt mode
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        } else {
                            if (tadoOverlayAttribute.getTargetValue() == 0.0f) {//no overriding
                                //Comfort mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                                //Night/ekopunkt mode
                                buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
                            } else {
                                //Comfort mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                                //Night/ekopunkt mode
                                buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                            }
                        }
                    } else if (heatingModeAttribute.getTargetValue() == 0x1e) { //not available
                        //Comfort mode
                        buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        //Night/ekopunkt mode
                        buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        //Forced mode
                        buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    }
                    // Each tag holds the node ID boxed as an Integer, and the handlers unbox it
                    // with an int cast. A tag of another type makes the cast throw. An ID of 0, or
                    // one no longer found in APILocalData, makes the click do nothing.
                    buttonComfortHeatingMode.setTag(node.getNodeID());

                    // The anonymous listener needs a final copy. This copy freezes the absence
                    // mode at bind time, so a later change of mode is seen only after the row is
                    // rebound.
                    final int comfortGeneralHeatingMode = generalHeatingMode;
                    buttonComfortHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                // The attributes are read from the captured node object, not from
                                // the node found by ID. The lookup by ID only decides whether the
                                // click acts at all.
                                Attribute attributeHCMode = Functions.getSpecialAttribute(node, 127);
                                Attribute attributeValveOverride = Functions.getSpecialAttribute(node, 72);
                                // Checks run in a fixed order: the three absence modes first, then
                                // override current value 2 and then 3. The mode is written only
                                // when none of them applies. Each blocking case shows a long toast
                                // and sends nothing.
                                if (comfortGeneralHeatingMode == 101) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (comfortGeneralHeatingMode == 102) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (comfortGeneralHeatingMode == 103) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 2) { //Forced value
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 3) { //Pause value
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                } else if (attributeHCMode != null) {
                                    // Only the object returned by getDeepValueCopy gets the new
                                    // target. attributeHCMode keeps its value, so the button
                                    // backgrounds change only when the row is bound again.
                                    Attribute attribute = attributeHCMode.getDeepValueCopy();
                                    attribute.setTargetValue(0x1f);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                    buttonNightHeatingMode.setTag(node.getNodeID());
                    final int nightGeneralHeatingMode = generalHeatingMode;
                    buttonNightHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attributeHCMode = Functions.getSpecialAttribute(node, 127);
                                Attribute attributeValveOverride = Functions.getSpecialAttribute(node, 72);
                                if (nightGeneralHeatingMode == 101) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (nightGeneralHeatingMode == 102) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (nightGeneralHeatingMode == 103) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 2) { //Forced valve
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 3) { //Pause value
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                } else if (attributeHCMode != null) {
                                    Attribute attribute = attributeHCMode.getDeepValueCopy();
                                    attribute.setTargetValue(0x21);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                    buttonForcedHeatingMode.setTag(node.getNodeID());
                    final int forcedGeneralHeatingMode = generalHeatingMode;
                    buttonForcedHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attributeHCMode = Functions.getSpecialAttribute(node, 127);
                                Attribute attributeValveOverride = Functions.getSpecialAttribute(node, 72);
                                if (forcedGeneralHeatingMode == 101) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (forcedGeneralHeatingMode == 102) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (forcedGeneralHeatingMode == 103) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 2.0f) { //Forced valve
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 3.0f) { //Pause value
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                } else if (attributeHCMode != null) {
                                    Attribute attribute = attributeHCMode.getDeepValueCopy();
                                    attribute.setTargetValue(0x22);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                    //INCREASE DECREASE BUTTONS AND LISTENERS
                    final boolean finalPopUp_enabled = generalHeatingMode == 101 || generalHeatingMode == 102 ||
                            generalHeatingMode == 103 || (tadoOverlayAttribute.getCurrentValue() == 2.0f) ||
                            (tadoOverlayAttribute.getCurrentValue() == 3.0f);

                    // Stepping is allowed only when no absence mode 101 to 103 is set and the
                    // override current value is neither 2 nor 3. Otherwise the plus and minus
                    // buttons only explain the block with a toast, and the value turns grey.
                    if (!finalPopUp_enabled) {
                        //Implementing delay on buttons.
                        final Handler  mHandler = new Handler();
                        // Handler() with no argument binds to the Looper of the calling thread, so
                        // this method must run on a thread that has one, normally the UI thread
                        // that binds list rows. The Handler and the Runnable are created anew on
                        // every bind. A send still pending from an earlier bind of the same row is
                        // not cancelled by this bind, and it still fires.
                        final Runnable clickRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // This sends the cached attribute object itself, not an object
                                // from getDeepValueCopy. It carries whatever target the last click
                                // left in it.
                                APICoreCommunication.getAPIReference(context).updateAttribute(nodeProfileRadiatorThermostatTargetTemperature, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        };
                        //Increase button
                        final Button buttonIncreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
                        // The normal selector is restored because a reused row may still carry the
                        // "_clicked" image from the blocked branch.
                        buttonIncreaseTemperatureValue.setBackgroundResource(R.drawable.button_selector_heating_increase_temperature);
                        buttonIncreaseTemperatureValue.setTag(node.getNodeID());
                        buttonIncreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button's parent must be the RelativeLayout that holds the
                                // value text. The text view is found from there at click time
                                // rather than captured at bind time.
                                TextView textValueViewTemperatureValue = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                                // The limit is checked on the value before stepping. The step of
                                // 0.5 is then added to the value after roundToHalf.
                                if (nodeProfileRadiatorThermostatTargetTemperature.getTargetValue() < nodeProfileRadiatorThermostatTargetTemperature.getMaximum()) {
                                    // The click changes the cached attribute object directly and
                                    // shows the new value at once. Only the network send is
                                    // delayed, so the row and the device may differ for up to one
                                    // second.
                                    float currentTargetValue = Functions.roundToHalf(nodeProfileRadiatorThermostatTargetTemperature.getTargetValue());
                                    nodeProfileRadiatorThermostatTargetTemperature.setTargetValue(currentTargetValue + 0.5f);
                                    textValueViewTemperatureValue.setText(Float.valueOf(nodeProfileRadiatorThermostatTargetTemperature.getTargetValue()).toString() + Functions.decodeUTF(nodeProfileRadiatorThermostatTargetTemperature.getUnit()));
                                    // This is a debounce. Every click cancels the pending send and
                                    // schedules a new one 1000 ms later, so a burst of clicks
                                    // produces one send with the final value. For example, three
                                    // clicks within a second that show 20.5, 21.0 and 21.5 lead to
                                    // a single update carrying 21.5, one second after the last
                                    // click.
                                    mHandler.removeCallbacks(clickRunnable);
                                    mHandler.postDelayed(clickRunnable, 1000);
                                }
                            }
                        });
                        //Decrease button
                        final Button buttonDecreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
                        buttonDecreaseTemperatureValue.setBackgroundResource(R.drawable.button_selector_heating_decrease_temperature);
                        buttonDecreaseTemperatureValue.setTag(node.getNodeID());
                        buttonDecreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView textValueViewTemperatureValue = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                                // This mirrors the increase handler, using the minimum as the
                                // lower limit and a 0.5 step down. It shares mHandler and
                                // clickRunnable, so mixed up and down clicks also collapse into
                                // one send.
                                if(nodeProfileRadiatorThermostatTargetTemperature.getTargetValue() > nodeProfileRadiatorThermostatTargetTemperature.getMinimum()) {
                                    float currentTargetValue = Functions.roundToHalf(nodeProfileRadiatorThermostatTargetTemperature.getTargetValue());
                                    nodeProfileRadiatorThermostatTargetTemperature.setTargetValue(currentTargetValue-0.5f);
                                    textValueViewTemperatureValue.setText(Float.valueOf(nodeProfileRadiatorThermostatTargetTemperature.getTargetValue()).toString() + Functions.decodeUTF(nodeProfileRadiatorThermostatTargetTemperature.getUnit()));
                                    mHandler.removeCallbacks(clickRunnable);
                                    mHandler.postDelayed(clickRunnable, 1000);
                                }
                            }
                        });
                    } else {
                        // This bind-time absence mode is captured for the two toast handlers.
                        final int popUpGeneralHeatingMode = generalHeatingMode;
                        //Increase button
                        final Button buttonIncreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);

                        //Clicks not allowed, only explained. The images show that.
                        buttonIncreaseTemperatureValue.setBackgroundResource(R.drawable.icon_heating_increase_temperature_clicked);
                        // No tag is set in this branch, and these handlers never read one.
                        buttonIncreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The override attribute is fetched again at click time, through
                                // the node ID of the temperature attribute. The toast therefore
                                // follows the current override, while the absence mode stays the
                                // one captured at bind.
                                Attribute tadoOverlayAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(context).getNode(nodeProfileRadiatorThermostatTargetTemperature.getNodeID()), 72);
                                // This is always true inside this branch, because the branch is
                                // entered only when finalPopUp_enabled is set.
                                if (finalPopUp_enabled) { //pop_up
                                    if (popUpGeneralHeatingMode == 101) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 102) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 103) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (tadoOverlayAttribute != null && tadoOverlayAttribute.getCurrentValue() == 2.0f) { //Forced
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                    } else if (tadoOverlayAttribute != null && tadoOverlayAttribute.getCurrentValue() == 3.0f) { //Pause
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                        //Decrease button
                        final Button buttonDecreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
                        buttonDecreaseTemperatureValue.setBackgroundResource(R.drawable.icon_heating_decrease_temperature_clicked);
                        buttonDecreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Attribute tadoOverlayAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(context).getNode(nodeProfileRadiatorThermostatTargetTemperature.getNodeID()), 72);
                                if (finalPopUp_enabled) { //pop_up
                                    if (popUpGeneralHeatingMode == 101) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 102) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 103) { //pop_up

                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (tadoOverlayAttribute != null && tadoOverlayAttribute.getCurrentValue() == 2.0f) { //Forced
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                    } else if (tadoOverlayAttribute != null && tadoOverlayAttribute.getCurrentValue() == 3.0f) { //Pause
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                        // The grey colour marks the value as not adjustable. The normal colour is
                        // set again at the top of the next bind.
                        textViewTemperatureValue.setTextColor(ContextCompat.getColor(context, R.color.node_control_not_available_gray_color));
                    }
                }
                break;
            }
            // This profile has the same three mode buttons as 3006 but no temperature text or
            // stepping. It needs both attribute types 72 and 127. Without them, nothing is bound.
            case 3024: //Heating modes without temperature
            {
                if (isRebuild) {
                    convertView = inflater.inflate(R.layout.list_child_row_set_heating_mode, parent, false);
                }
                final Attribute valveOverrideAttribute = Functions.getSpecialAttribute(node, 72);
                final Attribute heatingModeAttribute = Functions.getSpecialAttribute(node, 127);
                if (heatingModeAttribute != null && valveOverrideAttribute != null) {
                    int generalHeatingMode = 0;

                    Node homeeNode = mAPILocalData.getHomeeNode();
                    boolean isHomeeNodeInGroupTado = false;

                    List<Group> allGroupsInWhichThisNodeIs = mAPILocalData.getAllGroupsInWichThisNodeIs(node.getNodeID());
                    for (Group group : allGroupsInWhichThisNodeIs) {
                        if (group.getCategory() == 102) {
                            isHomeeNodeInGroupTado = true;
                            break;
                        }
                    }
                    if (isHomeeNodeInGroupTado && homeeNode != null) {
                        Attribute attributeHomeeMode = Functions.getSpecialAttribute(homeeNode, 205);
                        if (attributeHomeeMode != null) {
                            generalHeatingMode = (int) attributeHomeeMode.getTargetValue();
                        }
                    }
                    Button buttonComfortHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
                    Button buttonNightHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
                    Button buttonForcedHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);

                    // This rendering differs from profile 3006. With 0x1f under absence 101 or
                    // 102, the forced button gets "_inactive" instead of the comfort button. With
                    // 0x20, all three buttons are set to "_off" instead of being left alone.
                    if (heatingModeAttribute.getTargetValue() == 0x1f) {
                        if (generalHeatingMode == 101) { //pop_up
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        } else if (generalHeatingMode == 102) { //pop_up
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        } else if (valveOverrideAttribute.getTargetValue() == 0.0f) {//no overriding
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else {
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        }
                    } else if (heatingModeAttribute.getTargetValue() == 0x20) {
                        buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    } else if (heatingModeAttribute.getTargetValue() == 0x21) {
                        if (generalHeatingMode == 101) { //pop_up
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else if (generalHeatingMode == 102) { //pop_up
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else if (valveOverrideAttribute.getTargetValue() == 0.0f) {//no overriding
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else {
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        }
                    } else if (heatingModeAttribute.getTargetValue() == 0x22) {
                        if (generalHeatingMode == 101) { //pop_up
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        } else if (generalHeatingMode == 102) { //pop_up
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        } else if (valveOverrideAttribute.getTargetValue() == 0.0f) {//no overriding
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
                        } else {
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                            buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                        }
                    } else if (heatingModeAttribute.getTargetValue() == 0x1e) { //not available
                        buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        buttonNightHeatingMode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    }
                    buttonComfortHeatingMode.setTag(node.getNodeID());
                    // One captured copy serves all three handlers. Their check order and values
                    // match profile 3006: absence modes, then override 2 and 3, then writing 0x1f,
                    // 0x21 or 0x22.
                    final int finalGeneralHeatingMode = generalHeatingMode;
                    buttonComfortHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attributeHCMode = Functions.getSpecialAttribute(node, 127);
                                Attribute attributeValveOverride = Functions.getSpecialAttribute(node, 72);
                                if (finalGeneralHeatingMode == 101) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (finalGeneralHeatingMode == 102) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (finalGeneralHeatingMode == 103) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 2.0f) { //Forced
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 3.0f) { //Pause
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                } else if (attributeHCMode != null) {
                                    Attribute attribute = attributeHCMode.getDeepValueCopy();
                                    attribute.setTargetValue(0x1f);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                    buttonNightHeatingMode.setTag(node.getNodeID());
                    buttonNightHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attributeHCMode = Functions.getSpecialAttribute(node, 127);
                                Attribute attributeValveOverride = Functions.getSpecialAttribute(node, 72);
                                if (finalGeneralHeatingMode == 101) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (finalGeneralHeatingMode == 102) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (finalGeneralHeatingMode == 103) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 2.0f) { //Forced
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 3.0f) { //Pause
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                } else if (attributeHCMode != null) {
                                    Attribute attribute = attributeHCMode.getDeepValueCopy();
                                    attribute.setTargetValue(0x21);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                    buttonForcedHeatingMode.setTag(node.getNodeID());
                    buttonForcedHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attributeHCMode = Functions.getSpecialAttribute(node, 127);
                                Attribute attributeValveOverride = Functions.getSpecialAttribute(node, 72);
                                if (finalGeneralHeatingMode == 101) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (finalGeneralHeatingMode == 102) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (finalGeneralHeatingMode == 103) { //pop_up
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 2.0f) { //Forced
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_FORCED), Toast.LENGTH_LONG).show();
                                } else if (attributeValveOverride != null && attributeValveOverride.getCurrentValue() == 3.0f) { //Pause
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_PAUSE), Toast.LENGTH_LONG).show();
                                } else if (attributeHCMode != null) {
                                    Attribute attribute = attributeHCMode.getDeepValueCopy();
                                    attribute.setTargetValue(0x22);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                }
                break;
            }
            // Nothing is bound unless attribute type 179 exists. A reused row then keeps the
            // switch state and listeners of its previous bind.
            case 3026: //Camera
            {
                if (isRebuild) {
                    convertView = inflater.inflate(R.layout.list_child_row_set_video_content, parent, false);
                }
                final Attribute surveillanceOnOffCamera = Functions.getSpecialAttribute(node, 179);
                if (surveillanceOnOffCamera != null) {
                    Button fullscreenButton = (Button) convertView.findViewById(R.id.activity_node_info_chart_fullscreen_button);
                    ToggleButton surveillanceSwitch = (ToggleButton) convertView.findViewById(R.id.list_row_node_switch_one_button);
                    ImageView playButtonImage = (ImageView) convertView.findViewById(R.id.videoView_play_button);
                    surveillanceSwitch.setTag(Integer.valueOf(node.getNodeID()));
                    // The old listener is removed before setChecked, because setChecked fires
                    // OnCheckedChangeListener. Without this, the bind itself would send the state
                    // it just read, and on a reused row it would send it for the node of the
                    // previous bind.
                    surveillanceSwitch.setOnCheckedChangeListener(null);
                    // A target of 1 counts as on: the switch is checked, the play icon shows and
                    // the fullscreen label is cleared. Any other value counts as off.
                    if (surveillanceOnOffCamera.getTargetValue() == 1.0f) {
                        surveillanceSwitch.setChecked(true);
                        playButtonImage.setVisibility(View.VISIBLE);
                        fullscreenButton.setText("");
                    } else {
                        surveillanceSwitch.setChecked(false);
                        playButtonImage.setVisibility(View.INVISIBLE);
                        fullscreenButton.setText("\ud83d\udeab");
                    }
                    surveillanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int intNodeID = (int) buttonView.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                // Attribute 179 is read from the captured node when the switch
                                // changes. The bind attached this listener only after finding that
                                // attribute.
                                Attribute attribute = Functions.getSpecialAttribute(node, 179).getDeepValueCopy();
                                if (isChecked) {
                                    attribute.setTargetValue(1.0f);
                                } else {
                                    attribute.setTargetValue(0.0f);
                                }
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });
                    fullscreenButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This tests the captured attribute object at click time. The switch
                            // sends the object from getDeepValueCopy and leaves this one
                            // unchanged, so the check follows this object's target, not the switch
                            // position.
                            if (surveillanceOnOffCamera.getTargetValue() == 1.0f) {
                                // context must be an Activity. Any other Context makes this cast
                                // throw when the button is clicked.
                                Activity activity = (Activity) context;
                                Intent myIntent = new Intent(activity, VideoViewFullScreenFragmentActivity.class);
                                // The extra key here is "nodeId", with a lower-case d, while the
                                // PIN and picture screens use "nodeID". It must match the key
                                // VideoViewFullScreenFragmentActivity reads.
                                myIntent.putExtra("nodeId", node.getNodeID());
                                activity.startActivity(myIntent);
                                activity.overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                            }
                        }
                    });
                }
                break;
            }
            case 3027: //Camera with flood light
            {
                if (isRebuild) {
                    convertView = inflater.inflate(R.layout.list_child_row_set_video_content_with_flood_light, parent, false);
                }
                final Attribute surveillanceOnOff = Functions.getSpecialAttribute(node, 179);
                // floodLightAttribute is used below without a null check. A node that has
                // attribute 179 but lacks attribute 250 therefore throws during bind.
                Attribute floodLightAttribute = Functions.getSpecialAttribute(node, 250);
                if (surveillanceOnOff != null) {
                    Button fullscreenButton = (Button) convertView.findViewById(R.id.activity_node_info_chart_fullscreen_button);
                    Button leftButton = (Button) convertView.findViewById(R.id.list_row_node_layout_button_left);
                    Button middleButton = (Button) convertView.findViewById(R.id.list_row_node_layout_button_middle);
                    Button rightButton = (Button) convertView.findViewById(R.id.list_row_node_layout_button_right);
                    ToggleButton surveillanceSwitch = (ToggleButton) convertView.findViewById(R.id.list_row_node_switch_one_button);
                    ImageView playButtonImage = (ImageView) convertView.findViewById(R.id.videoView_play_button);

                    leftButton.setTag(Integer.valueOf(node.getNodeID()));
                    // The three buttons map to target values: left 2, middle 1, right 0. The
                    // button matching the current target gets button_selector_node, and the others
                    // get the grey selector. Each click reads attribute 250 from the captured node
                    // and sends its own value.
                    if (floodLightAttribute.getTargetValue() == 2.0f) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.button_selector_node);
                        // mutate gives this button its own drawable state. Drawables loaded from
                        // the same resource otherwise share their constant state, so a state
                        // change on one button would show on the others.
                        drawable.mutate();
                        leftButton.setBackgroundDrawable(drawable);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.button_selector_commit_gray);
                        drawable.mutate();
                        leftButton.setBackgroundDrawable(drawable);
                    }
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attribute = Functions.getSpecialAttribute(node, 250).getDeepValueCopy();
                                attribute.setTargetValue(2.0f);
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });
                    middleButton.setTag(Integer.valueOf(node.getNodeID()));
                    if (floodLightAttribute.getTargetValue() == 1.0f) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.button_selector_node);
                        drawable.mutate();
                        middleButton.setBackgroundDrawable(drawable);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.button_selector_commit_gray);
                        drawable.mutate();
                        middleButton.setBackgroundDrawable(drawable);
                    }
                    middleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attribute = Functions.getSpecialAttribute(node, 250).getDeepValueCopy();
                                attribute.setTargetValue(1.0f);
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });
                    rightButton.setTag(Integer.valueOf(node.getNodeID()));
                    if (floodLightAttribute.getTargetValue() == 0.0f) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.button_selector_node);
                        drawable.mutate();
                        rightButton.setBackgroundDrawable(drawable);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.button_selector_commit_gray);
                        drawable.mutate();
                        rightButton.setBackgroundDrawable(drawable);
                    }
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attribute = Functions.getSpecialAttribute(node, 250).getDeepValueCopy();
                                attribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });
                    // The switch and fullscreen handling is the same as for profile 3026: detach
                    // the listener, set the state, attach the listener.
                    surveillanceSwitch.setTag(Integer.valueOf(node.getNodeID()));
                    surveillanceSwitch.setOnCheckedChangeListener(null);
                    if (surveillanceOnOff.getTargetValue() == 1.0f) {
                        surveillanceSwitch.setChecked(true);
                        playButtonImage.setVisibility(View.VISIBLE);
                        fullscreenButton.setText("");
                    } else {
                        surveillanceSwitch.setChecked(false);
                        playButtonImage.setVisibility(View.INVISIBLE);
                        fullscreenButton.setText("\ud83d\udeab");
                    }
                    surveillanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int intNodeID = (int) buttonView.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                Attribute attribute = Functions.getSpecialAttribute(node, 179).getDeepValueCopy();
                                if (isChecked) {
                                    attribute.setTargetValue(1.0f);
                                } else {
                                    attribute.setTargetValue(0.0f);
                                }
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });
                    fullscreenButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (surveillanceOnOff.getTargetValue() == 1.0f) {
                                Activity activity = (Activity) context;
                                Intent myIntent = new Intent(activity, VideoViewFullScreenFragmentActivity.class);
                                myIntent.putExtra("nodeId", node.getNodeID());
                                activity.startActivity(myIntent);
                                activity.overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                            }
                        }
                    });
                }
                break;
            }
            case 3029: //Heizungsthermostat for Tado
            {
                if (isRebuild) {
                    if (isFavorite)
                        convertView = inflater.inflate(R.layout.list_child_row_set_temperature_and_heating_mode, parent, false);
                    else
                        convertView = inflater.inflate(R.layout.list_child_row_set_temperature_and_heating_mode, parent, false);
                }
                final Attribute nodeProfileRadiatorTadoThermostatTargetTemperature = Functions.getSpecialAttribute(node, 6);
                // For this profile the override is attribute type 227, not type 72 as in profile
                // 3006.
                final Attribute tadoOverlayAttribute = Functions.getSpecialAttribute(node, 227);
                final Attribute heatingModeAttribute = Functions.getSpecialAttribute(node, 127);
                boolean controlWithModesMode = true;
                if (heatingModeAttribute == null || tadoOverlayAttribute == null || nodeProfileRadiatorTadoThermostatTargetTemperature == null) {
                    controlWithModesMode = false;
                }
                if (controlWithModesMode) {
                    int generalHeatingMode = 0;
                    Node homeeNode = mAPILocalData.getHomeeNode();
                    boolean isHomeeNodeInGroupTado = false;

                    List<Group> allGroupsInWhichThisNodeIs = mAPILocalData.getAllGroupsInWichThisNodeIs(node.getNodeID());
                    for (Group group : allGroupsInWhichThisNodeIs) {
                        if (group.getCategory() == 102) {
                            isHomeeNodeInGroupTado = true;
                            break;
                        }
                    }
                    if (isHomeeNodeInGroupTado && homeeNode != null) {
                        Attribute attributeHomeeMode = Functions.getSpecialAttribute(homeeNode, 205);
                        if (attributeHomeeMode != null) {
                            generalHeatingMode = (int) attributeHomeeMode.getTargetValue();
                        }
                    }
                    TextView textViewTemperatureValue = (TextView) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                    textViewTemperatureValue.setText(Float.valueOf(Functions.round(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue(), 1)).toString() + Functions.decodeUTF(nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit()));
                    textViewTemperatureValue.setTextColor(ContextCompat.getColor(context, R.color.list_row_main_text_color));

                    Button buttonComfortHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
                    Button buttonNightHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
                    Button buttonForcedHeatingMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);

                    // When the override target is 0, the comfort button shows the "automatic
                    // selected" image, unless absence 101 to 103 is set. When the override is
                    // nonzero and mode 127 has target 0, forced shows as active, or as inactive
                    // under absence. Any other mode leaves forced off. The night button never
                    // shows an image and gets no listener.
                    if (tadoOverlayAttribute.getTargetValue() == 0.0f) {//no overriding

                        if (generalHeatingMode == 101
                                || generalHeatingMode == 102
                                || generalHeatingMode == 103) { //pop_up
                            //Automatic mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                            buttonNightHeatingMode.setBackgroundResource(0); //no image visible for thermostat modes
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        } else {
                            //Automatic mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_selected);
                            buttonNightHeatingMode.setBackgroundResource(0); //no image visible for thermostat modes
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        }

                    } else {

                        if (heatingModeAttribute.getTargetValue() == 0.0f) {
                            if (generalHeatingMode == 101
                                    || generalHeatingMode == 102
                                    || generalHeatingMode == 103) { //pop_up
                                //Automatic mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                                buttonNightHeatingMode.setBackgroundResource(0); //no image visible for thermostat modes
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                            } else {
                                //Automatic mode
                                buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                                buttonNightHeatingMode.setBackgroundResource(0); //no image visible for thermostat modes
                                //Forced mode
                                buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
                            }
                        } else {
                            //Automatic mode
                            buttonComfortHeatingMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                            buttonNightHeatingMode.setBackgroundResource(0); //no image visible for thermostat modes
                            //Forced mode
                            buttonForcedHeatingMode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        }
                    }
                    buttonComfortHeatingMode.setTag(node.getNodeID());

                    final int comfortGeneralHeatingMode = generalHeatingMode;
                    buttonComfortHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Absence modes 101 to 103 block the click with a toast. Otherwise the
                            // comfort button writes 0 to attribute 227, the value the rendering
                            // treats as no override.
                            if (comfortGeneralHeatingMode == 101) { //pop_up
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                            } else if (comfortGeneralHeatingMode == 102) { //pop_up
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                            } else if (comfortGeneralHeatingMode == 103) { //pop_up
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                            } else {
                                int intNodeID = (int) v.getTag();
                                if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                    Attribute attribute = Functions.getSpecialAttribute(node, 227).getDeepValueCopy();
                                    attribute.setTargetValue(0.0f);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });
                    buttonForcedHeatingMode.setTag(node.getNodeID());
                    final int forcedGeneralHeatingMode = generalHeatingMode;
                    buttonForcedHeatingMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the same absence checks, the forced button writes 0 to
                            // attribute 127.
                            if (forcedGeneralHeatingMode == 101) { //pop_up
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                            } else if (forcedGeneralHeatingMode == 102) { //pop_up
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                            } else if (forcedGeneralHeatingMode == 103) { //pop_up
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                            } else {
                                // Unlike profile 3006, the tag and node check runs only after the
                                // absence checks. Toasts therefore show even for a node that is no
                                // longer known.
                                int intNodeID = (int) v.getTag();
                                if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                    Attribute attribute = Functions.getSpecialAttribute(node, 127).getDeepValueCopy();
                                    attribute.setTargetValue(0.0f);
                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    });

                    //Implementing delay on buttons.
                    final Handler  mHandler = new Handler();
                    final Runnable clickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            APICoreCommunication.getAPIReference(context).updateAttribute(nodeProfileRadiatorTadoThermostatTargetTemperature, WelveraSettings.getSettingsRef().isSimulationMode);
                        }
                    };
                    //INCREASE DECREASE BUTTONS AND LISTENERS
                    final boolean finalPopUp_enabled = generalHeatingMode == 101 || generalHeatingMode == 102 || generalHeatingMode == 103;
                    // Only absence modes 101 to 103 block stepping here. The override attribute,
                    // unlike in profile 3006, plays no part in the decision.
                    if (!finalPopUp_enabled) {
                        //Increase button
                        final Button buttonIncreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
                        // The stepping handlers follow the same rules as in profile 3006: 0.5
                        // steps from the roundToHalf value, a limit check before stepping, and a
                        // one-second debounced send.
                        buttonIncreaseTemperatureValue.setBackgroundResource(R.drawable.button_selector_heating_increase_temperature);
                        buttonIncreaseTemperatureValue.setTag(node.getNodeID());
                        buttonIncreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView textValueViewTemperatureValue = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                                if (nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue() < nodeProfileRadiatorTadoThermostatTargetTemperature.getMaximum()) {
                                    float currentTargetValue = Functions.roundToHalf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue());
                                    nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue(currentTargetValue + 0.5f);
                                    textValueViewTemperatureValue.setText(Float.valueOf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue()).toString() + Functions.decodeUTF(nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit()));
                                    mHandler.removeCallbacks(clickRunnable);
                                    mHandler.postDelayed(clickRunnable, 1000);
                                }
                            }
                        });
                        //Decrease button
                        final Button buttonDecreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
                        buttonDecreaseTemperatureValue.setBackgroundResource(R.drawable.button_selector_heating_decrease_temperature);
                        buttonDecreaseTemperatureValue.setTag(node.getNodeID());
                        buttonDecreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView textValueViewTemperatureValue = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                                if(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue() > nodeProfileRadiatorTadoThermostatTargetTemperature.getMinimum()) {
                                    float currentTargetValue = Functions.roundToHalf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue());
                                    nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue(currentTargetValue-0.5f);
                                    textValueViewTemperatureValue.setText(Float.valueOf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue()).toString() + Functions.decodeUTF(nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit()));
                                    mHandler.removeCallbacks(clickRunnable);
                                    mHandler.postDelayed(clickRunnable, 1000);
                                }
                            }
                        });
                    } else {
                        final int popUpGeneralHeatingMode = generalHeatingMode;
                        //Increase button
                        final Button buttonIncreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);

                        //Clicks not allowed, only explained. The images show that.
                        buttonIncreaseTemperatureValue.setBackgroundResource(R.drawable.icon_heating_increase_temperature_clicked);
                        buttonIncreaseTemperatureValue.setTag(node.getNodeID());
                        buttonIncreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With finalPopUp_enabled set, the mode is one of 101 to 103, so
                                // each click shows the matching long toast.
                                if (finalPopUp_enabled) { //pop_up
                                    if (popUpGeneralHeatingMode == 101) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 102) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 103) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else {
                                        TextView textValueViewTemperatureValue = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                                        if (nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue() < nodeProfileRadiatorTadoThermostatTargetTemperature.getMaximum()) {
                                            float currentTargetValue = Functions.roundToHalf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue());
                                            nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue(currentTargetValue + 0.5f);
                                            textValueViewTemperatureValue.setText(Float.valueOf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue()).toString() + Functions.decodeUTF(nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit()));
                                            mHandler.removeCallbacks(clickRunnable);
                                            mHandler.postDelayed(clickRunnable, 1000);
                                        }
                                    }
                                }
                            }
                        });
                        //Decrease button
                        final Button buttonDecreaseTemperatureValue = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
                        buttonDecreaseTemperatureValue.setBackgroundResource(R.drawable.icon_heating_decrease_temperature_clicked);
                        buttonDecreaseTemperatureValue.setTag(node.getNodeID());
                        buttonDecreaseTemperatureValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalPopUp_enabled) { //pop_up
                                    if (popUpGeneralHeatingMode == 101) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 102) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else if (popUpGeneralHeatingMode == 103) { //pop_up
                                        Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE), Toast.LENGTH_LONG).show();
                                    } else {
                                        TextView textValueViewTemperatureValue = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                                        if(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue() > nodeProfileRadiatorTadoThermostatTargetTemperature.getMinimum()) {
                                            float currentTargetValue = Functions.roundToHalf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue());
                                            nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue(currentTargetValue - 0.5f);
                                            textValueViewTemperatureValue.setText(Float.valueOf(nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue()).toString() + Functions.decodeUTF(nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit()));
                                            mHandler.removeCallbacks(clickRunnable);
                                            mHandler.postDelayed(clickRunnable, 1000);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            }
            case 3030: //Tado hot water
            {
                if (isRebuild) {
                    if (isFavorite)
                        convertView = inflater.inflate(R.layout.list_child_row_set_heating_mode, parent, false);
                    else
                        convertView = inflater.inflate(R.layout.list_child_row_set_heating_mode, parent, false);
                }

                // Hot water uses attribute 227 as the override and attribute 127 as the on/off
                // mode. Bind requires both. There are three states: override 0 means auto;
                // override nonzero with attribute 127 target 1 means temporary on; anything else
                // means off.
                final Attribute nodeProfileTadoHotWaterOverlayMode = Functions.getSpecialAttribute(node, 227);
                final Attribute nodeProfileTadoHotWaterHVACMode = Functions.getSpecialAttribute(node, 127);

                boolean controlWithModesMode = true;
                if (nodeProfileTadoHotWaterHVACMode == null || nodeProfileTadoHotWaterOverlayMode == null) {
                    controlWithModesMode = false;
                }
                if (controlWithModesMode) {
                    Node homeeNode = mAPILocalData.getHomeeNode();
                    boolean isHomeeNodeInGroupTado = false;

                    List<Group> allGroupsInWhichThisNodeIs = mAPILocalData.getAllGroupsInWichThisNodeIs(node.getNodeID());
                    for (Group group : allGroupsInWhichThisNodeIs) {
                        if (group.getCategory() == 102) {
                            isHomeeNodeInGroupTado = true;
                            break;
                        }
                    }
                    if (isHomeeNodeInGroupTado && homeeNode != null) {
                        Attribute attributeHomeeMode = Functions.getSpecialAttribute(homeeNode, 205);
                        if (attributeHomeeMode != null) {
                            attributeHomeeMode.getTargetValue();
                        }
                    }

                    Button buttonAutoHotWaterMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
                    Button buttonTemporaryOnHotWaterMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
                    Button buttonOffHotWaterMode = (Button) convertView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);

                    if (nodeProfileTadoHotWaterOverlayMode.getTargetValue() == 0.0f) { // auto Mode
                        //Auto mode
                        buttonAutoHotWaterMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_selected);
                        //Temp. On/grey mode
                        buttonTemporaryOnHotWaterMode.setBackgroundResource(R.drawable.icon_temporary_on_grey);
                        //OFF mode
                        buttonOffHotWaterMode.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
                    } else {
                        if (nodeProfileTadoHotWaterOverlayMode.getTargetValue() != 0.0f && nodeProfileTadoHotWaterHVACMode.getTargetValue() == 1.0f) { // Temporary on Mode

                            //Auto mode
                            buttonAutoHotWaterMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                            //Temporary ON on White Mode
                            buttonTemporaryOnHotWaterMode.setBackgroundResource(R.drawable.icon_temporary_on_white);
                            //OFF mode
                            buttonOffHotWaterMode.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
                        } else { // Full off Tado mode

                            //Auto mode
                            buttonAutoHotWaterMode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                            //Temp. On/grey mode
                            buttonTemporaryOnHotWaterMode.setBackgroundResource(R.drawable.icon_temporary_on_grey);
                            //OFF mode
                            buttonOffHotWaterMode.setBackgroundResource(R.drawable.icon_general_mode_off_selected);
                        }
                    }

                    //Button for state Auto
                    buttonAutoHotWaterMode.setTag(node.getNodeID());

                    buttonAutoHotWaterMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                // The auto button writes 0 to attribute 227, the value the
                                // rendering shows as auto. Attribute 127 is left as is.
                                Attribute attribute = Functions.getSpecialAttribute(node, 227).getDeepValueCopy();
                                attribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });

                    //Button for state temporary on
                    buttonTemporaryOnHotWaterMode.setTag(node.getNodeID());

                    buttonTemporaryOnHotWaterMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0) {
                                Node clickedNode = APILocalData.getAPILocalDataReference(context).getNode(intNodeID);

                                // The temporary-on button writes 1 to attribute 127, but only from
                                // the auto or off state. When the attributes captured at bind
                                // already show temporary on, the click does nothing.
                                if (nodeProfileTadoHotWaterOverlayMode.getTargetValue() == 0.0f) { // Auto Mode

                                    if (clickedNode != null) {
                                        Attribute attribute = Functions.getSpecialAttribute(node, 127).getDeepValueCopy();
                                        attribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                } else if (!(nodeProfileTadoHotWaterOverlayMode.getTargetValue() != 0.0f && nodeProfileTadoHotWaterHVACMode.getTargetValue() == 1.0f)) { // Full off Tado mode

                                    if (clickedNode != null) {
                                        Attribute attribute = Functions.getSpecialAttribute(node, 127).getDeepValueCopy();
                                        attribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                        }
                    });

                    //Button for off State
                    buttonOffHotWaterMode.setTag(node.getNodeID());

                    buttonOffHotWaterMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if (intNodeID != 0 && APILocalData.getAPILocalDataReference(context).getNode(intNodeID) != null) {
                                // The off button writes 0 to attribute 127 and leaves the override
                                // attribute unchanged.
                                Attribute attribute = Functions.getSpecialAttribute(node, 127).getDeepValueCopy();
                                attribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });
                }
                break;
            }
            // Profiles 10 and 13 show a single on/off switch. Favourite rows inflate their own
            // layout.
            case 10:
            case 13:
            {
                if(isRebuild) {
                    if(isFavorite)
                        convertView = inflater.inflate(R.layout.list_child_row_favorite_one_button, parent, false);
                    else
                        convertView = inflater.inflate(R.layout.list_child_row_one_button, parent, false);
                }
                //Toggle Switch
                ToggleButton toggleButton_Switch = (ToggleButton) convertView.findViewById(R.id.toogle_button);
                // Type 1 is the on/off attribute. A target of 0 shows as off, and any nonzero
                // target shows as on.
                final int attributeType = 1; //values = 0 + 1  0=off 1=on
                boolean switchState = false;
                List<Attribute> attributeList = node.getAttributes();
                // If several type 1 attributes exist, the last one wins for both the state and the
                // tag. If none exists, the switch shows off and its tag is left as it was.
                for (Attribute attribute : attributeList) {
                    if (attribute.getAttributeType() == attributeType) {
                        //read state
                        attribute.getState();
                        switchState = attribute.getTargetValue() != 0;
                        // This tag layout is shared with the click handler: [node ID, attribute
                        // type, attribute ID], all as decimal strings.
                        toggleButton_Switch.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(attribute.getAttributeType()).toString(), Integer.valueOf(attribute.getAttributeID()).toString()});
                    }
                }
                toggleButton_Switch.setChecked(switchState);
                // This uses an OnClickListener rather than an OnCheckedChangeListener, so the
                // setChecked above never sends anything. Only a user click sends. By the time
                // onClick runs, the button has already flipped, so isChecked holds the new state.
                toggleButton_Switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToggleButton button = (ToggleButton) v;
                        String[] String_taglist_toogleButton = (String[]) v.getTag();
                        try {
                            // The button must sit three parent levels below the
                            // ExpandableListView. The group row must carry the node ID as its view
                            // ID and be a LinearLayout holding list_row_icon. If any of these
                            // lookups or casts fails, the exception lands in the catch and nothing
                            // is sent.
                            ExpandableListView expandableListView = (ExpandableListView) (v.getParent().getParent().getParent());
                            LinearLayout expandableLayout = (LinearLayout) expandableListView.findViewById(Integer.parseInt(String_taglist_toogleButton[0]));
                            RelativeLayout rowIcon = (RelativeLayout) expandableLayout.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) rowIcon.getTag();

                            // A checked button sends 1, and an unchecked one sends 0, each through
                            // the object from getDeepValueCopy.
                            if (button.isChecked()) {
                                APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                                for(int i=0; i<mAPILocalData.getNodes().size(); i++) {
                                    if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                        for(int y=0; y<mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                            if(integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                                Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(1.0f);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            } else {
                                APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                                for(int i=0; i<mAPILocalData.getNodes().size(); i++) {
                                    if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                        for(int y=0; y<mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                            if(integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                                Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(0.0f);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure only prints an empty line to standard output, and nothing
                            // is sent.
                            System.out.println();
                        }
                    }
                });
                break;
            }
            // These profiles show an on/off switch plus a slider. Type 2 supplies the slider range
            // and value, and type 1 supplies the switch state.
            case 11:
            case 14:
            case 15:
            case 19:
            {
                if(isRebuild) {
                    if (isFavorite)
                        convertView = inflater.inflate(R.layout.list_child_row_favorite_one_button_and_one_slider, parent, false);
                    else
                        convertView = inflater.inflate(R.layout.list_child_row_one_button_and_one_slider, parent, false);
                }
                // Toggle button
                ToggleButton toggleButton_Switch = (ToggleButton) convertView.findViewById(R.id.toogle_button);

                // Slider Switch
                SeekBar seekBar_Switch = (SeekBar) convertView.findViewById(R.id.seekBar1);

                // Values
                final int attribtueType = 1; //values = 0 + 1  0=off 1=on
                boolean attributeDimmerState = false;
                int attributeDimmerTargeValue = 0;
                int attributeDimmerTargeValue_Min = 0;
                int attributeDimmerTargeValue_Max = 0;
                int attributeDimmerTargeValue_Step = 0;
                List<Attribute> attributeList_Dimmer = node.getAttributes();
                for (Attribute attribute : attributeList_Dimmer) {
                    if (attribute.getAttributeType() == 0x02) {
                        attribute.getState();
                        attributeDimmerTargeValue_Min = (int) attribute.getMinimum();
                        attributeDimmerTargeValue_Max = (int) attribute.getMaximum();
                        attributeDimmerTargeValue_Step = (int) attribute.getStepValue();

                        attributeDimmerTargeValue = (int) attribute.getTargetValue();

                        // Slot 3 holds the decoded unit text, which the label appends to the step
                        // index.
                        seekBar_Switch.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(attribute.getAttributeType()).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Functions.decodeUTF(attribute.getUnit())});
                    }
                    if (attribute.getAttributeType() == attribtueType) {
                        //read state
                        attribute.getState();
                        attributeDimmerState = (attribute.getTargetValue() != 0.0f);

                        toggleButton_Switch.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(attribute.getAttributeType()).toString(), Integer.valueOf(attribute.getAttributeID()).toString()});
                    }
                }
                toggleButton_Switch.setChecked(attributeDimmerState);

                // The slider works in step indices: max = (maximum − minimum) / step and progress
                // = (target − minimum) / step. Example: minimum 0, maximum 100, step 1 and target
                // 40 give max 100 and progress 40. Minimum 10, maximum 90, step 20 and target 50
                // give max 4 and progress 2. Integer division truncates. A step of 0, because no
                // type 2 attribute exists or because the step is below 1 before the int cast,
                // throws ArithmeticException here.
                seekBar_Switch.setMax((attributeDimmerTargeValue_Max - attributeDimmerTargeValue_Min) / attributeDimmerTargeValue_Step);
                // setProgress runs before the new listener is attached below, so on a reused row
                // the listener from the previous bind receives this change. That listener only
                // rewrites the label text. Values are sent only in onStopTrackingTouch, never from
                // onProgressChanged.
                seekBar_Switch.setProgress((attributeDimmerTargeValue - attributeDimmerTargeValue_Min) / attributeDimmerTargeValue_Step);

                seekBar_Switch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        String[] String_taglist_seekbar = (String[]) seekBar.getTag();
                        try {
                            ExpandableListView expandableListView = (ExpandableListView) (seekBar.getParent().getParent().getParent());
                            LinearLayout expandable_layout = (LinearLayout) expandableListView.findViewById(Integer.parseInt(String_taglist_seekbar[0]));
                            RelativeLayout rowIcon = (RelativeLayout) expandable_layout.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) rowIcon.getTag();
                            TextView detailText = (TextView) expandable_layout.findViewById(R.id.list_row_detail_text);
                            String string_Dimmer = String.valueOf(progress) + String_taglist_seekbar[3];
                            detailText.setText(string_Dimmer);
                        } catch (Exception e) {
                            System.out.println();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The step index from the slider is sent unchanged as the target value. It
                        // equals the attribute's own scale only when the minimum is 0 and the step
                        // is 1, as in the 0 to 100 example above.
                        int progress = seekBar.getProgress();
                        String[] String_taglist_toogleButton = (String[]) seekBar.getTag();
                        APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                        for (int i = 0; i < mAPILocalData.getNodes().size(); i++) {
                            if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                for (int y = 0; y < mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                    Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                    if (integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                        // The cached attribute gets the new target first, so a
                                        // rebind shows the new position straight away. The object
                                        // returned by getDeepValueCopy is the one that is sent.
                                        mAPILocalData.getNodes().get(i).getAttributes().get(y).setTargetValue(progress);
                                        Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                        attribute.setTargetValue(progress);
                                        APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                        }
                    }
                });

                // The switch handling is the same as for profiles 10 and 13.
                toggleButton_Switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToggleButton toggleButton_Switch = (ToggleButton) v;
                        String[] String_taglist_toogleButton = (String[]) v.getTag();
                        try {
                            ExpandableListView expandableListView = (ExpandableListView) (v.getParent().getParent().getParent());
                            LinearLayout expandableLayout = (LinearLayout) expandableListView.findViewById(Integer.parseInt(String_taglist_toogleButton[0]));
                            RelativeLayout rowIcon = (RelativeLayout) expandableLayout.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) rowIcon.getTag();

                            if (toggleButton_Switch.isChecked()) {
                                APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                                for(int i=0; i<mAPILocalData.getNodes().size(); i++) {
                                    if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                        for(int y=0; y<mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                            if(integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                                Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(1.0f);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            } else {
                                APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                                for(int i=0; i<mAPILocalData.getNodes().size(); i++) {
                                    if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                        for(int y=0; y<mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                            if(integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                                Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(0.0f);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.out.println();
                        }
                    }
                });
                break;
            }
            case 2002: //Blind
            {
                // isBlind chooses between the one-slider and two-slider layouts. The second
                // slider, for type 113, is bound only in the two-slider case, so a reused row must
                // come from the same choice.
                boolean isRollingShutterFromTado = isBlind(node);

                if(isRebuild) {
                    if (isFavorite) {
                        if (isRollingShutterFromTado) {
                            convertView = inflater.inflate(R.layout.list_child_favorite_row_two_slider, parent, false);
                        } else {
                            convertView = inflater.inflate(R.layout.list_child_row_favorite_slider, parent, false);
                        }
                    } else {
                        if (isRollingShutterFromTado) {
                            convertView = inflater.inflate(R.layout.list_child_row_two_slider, parent, false);
                        } else {
                            convertView = inflater.inflate(R.layout.list_child_row_slider, parent, false);
                        }
                    }
                }
                // Slider
                SeekBar seekBar_Switch = (SeekBar) convertView.findViewById(R.id.seekBar1);

                // Values
                int attributeBlindTargetValue_Min = 0;
                int attributeBlindTargetValue_Max = 0;
                int attributeBlindTargetValue_Step = 0;
                int attributeBlindTargetValue = 0;
                List<Attribute> attributeList_Blind = node.getAttributes();
                for (Attribute attribute : attributeList_Blind) {
                    // Type 15 drives the first slider. It uses the same step-index arithmetic, and
                    // the same zero-step rule, as the dimmer slider.
                    if (attribute.getAttributeType() == 15) {
                        attribute.getState();
                        attributeBlindTargetValue_Min = (int) attribute.getMinimum();
                        attributeBlindTargetValue_Max = (int) attribute.getMaximum();
                        attributeBlindTargetValue_Step = (int) attribute.getStepValue();

                        attributeBlindTargetValue = (int) attribute.getTargetValue();

                        seekBar_Switch.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(attribute.getAttributeType()).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Functions.decodeUTF(attribute.getUnit())});
                    }
                }
                seekBar_Switch.setMax((attributeBlindTargetValue_Max - attributeBlindTargetValue_Min) / attributeBlindTargetValue_Step);
                seekBar_Switch.setProgress((attributeBlindTargetValue - attributeBlindTargetValue_Min) / attributeBlindTargetValue_Step);

                seekBar_Switch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        String[] String_taglist_seekbar = (String[]) seekBar.getTag();
                        try {
                            ExpandableListView expandableListView = (ExpandableListView) (seekBar.getParent().getParent().getParent());
                            LinearLayout expandable_layout = (LinearLayout) expandableListView.findViewById(Integer.parseInt(String_taglist_seekbar[0]));
                            RelativeLayout rowIcon = (RelativeLayout) expandable_layout.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) rowIcon.getTag();
                            TextView detailText = (TextView) expandable_layout.findViewById(R.id.list_row_detail_text);
                            boolean isAwningNode = isAwning(node);
                            // The label uses the raw step index. 100 and 0 get open or closed
                            // words, swapped for awnings: 100 reads open for an awning and closed
                            // otherwise. Everything in between shows the index plus the unit. The
                            // words land on the ends of the slider only when the index range is 0
                            // to 100.
                            if(progress == 100) {
                                if(isAwningNode) {
                                    detailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
                                } else {
                                    detailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
                                }
                            } else if(progress == 0) {
                                if(isAwningNode) {
                                    detailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
                                } else {
                                    detailText.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
                                }
                            } else {
                                detailText.setText(progress + String_taglist_seekbar[3]);
                            }
                        } catch (Exception e) {
                            System.out.println();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        String[] String_taglist_toogleButton = (String[]) seekBar.getTag();
                        APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                        for (int i = 0; i < mAPILocalData.getNodes().size(); i++) {
                            if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                for (int y = 0; y < mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                    Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                    if (integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                        // protocol 12 nodes need a cube of type 12 (dongle)
                                        boolean isTado = false;
                                        List<Cube> listCubes = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes();
                                        for (Cube cube : listCubes) {
                                            if (cube.getType() == 12) {
                                                isTado = true;
                                                break;
                                            }
                                        }
                                        boolean profileTado =  false;
                                        if(mAPILocalData.getNodes().get(i).getProtocol() == 12) {
                                            profileTado = true;
                                        }
                                        // When blocked, the slider stays where the user released
                                        // it, while the cached target is unchanged. A rebind moves
                                        // it back.
                                        if(profileTado && !isTado) {
                                            Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
                                        } else {
                                            mAPILocalData.getNodes().get(i).getAttributes().get(y).setTargetValue(progress);
                                            Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                            attribute.setTargetValue(progress);
                                            APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                if(isRollingShutterFromTado) {
                    SeekBar seekBar_Blind1 = (SeekBar) convertView.findViewById(R.id.seekBar2);
                    // Values
                    int attributeBlindTargetValue_Min1 = 0;
                    int attributeBlindTargetValue_Max1 = 0;
                    int attributeBlindTargetValue_Step1 = 0;
                    int attributeBlindTargetValue1 = 0;
                    List<Attribute> attributeList_Blind1 = node.getAttributes();
                    for (Attribute attribute : attributeList_Blind1) {
                        // Type 113 drives the second slider and the slat icons. setSlatRotation
                        // gets the integer target at bind and the raw step index while dragging.
                        if (attribute.getAttributeType() == 113) {
                            attribute.getState();
                            attributeBlindTargetValue_Min1 = (int) attribute.getMinimum();
                            attributeBlindTargetValue_Max1 = (int) attribute.getMaximum();
                            attributeBlindTargetValue_Step1 = (int) attribute.getStepValue();
                            attributeBlindTargetValue1 = (int) attribute.getTargetValue();
                            seekBar_Blind1.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(attribute.getAttributeType()).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Functions.decodeUTF(attribute.getUnit())});
                            setSlatRotation(convertView.findViewById(R.id.viewSlatOneSmall), convertView.findViewById(R.id.viewSlatTwoSmall), convertView.findViewById(R.id.viewSlatThreeSmall),((int)attribute.getTargetValue()));
                        }
                    }
                    // The same step-index arithmetic and zero-step rule apply to this slider.
                    seekBar_Blind1.setMax((attributeBlindTargetValue_Max1 - attributeBlindTargetValue_Min1) / attributeBlindTargetValue_Step1);
                    seekBar_Blind1.setProgress((attributeBlindTargetValue1 - attributeBlindTargetValue_Min1) / attributeBlindTargetValue_Step1);

                    seekBar_Blind1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            String[] String_taglist_seekbar = (String[]) seekBar.getTag();
                            try {
                                // The slat slider's parent must be the RelativeLayout holding the
                                // three slat views. A failed cast or lookup lands in the catch,
                                // and the icons keep their angle.
                                RelativeLayout expandable_layout = (RelativeLayout) seekBar.getParent();
                                setSlatRotation(expandable_layout.findViewById(R.id.viewSlatOneSmall), expandable_layout.findViewById(R.id.viewSlatTwoSmall), expandable_layout.findViewById(R.id.viewSlatThreeSmall),progress);
                            } catch (Exception e) {
                                System.out.println();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            int progress = seekBar.getProgress();
                            String[] String_taglist_toogleButton = (String[]) seekBar.getTag();
                            APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                            for (int i = 0; i < mAPILocalData.getNodes().size(); i++) {
                                if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                    for (int y = 0; y < mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                        Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                        if (integerArrt.toString().equals(String_taglist_toogleButton[2])) {
                                            // protocol 12 nodes need a cube of type 12 (dongle)
                                            boolean isTado = false;
                                            List<Cube> listCubes = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes();
                                            for (Cube cube : listCubes) {
                                                if (cube.getType() == 12) {
                                                    isTado = true;
                                                    break;
                                                }
                                            }
                                            boolean profileTado =  false;
                                            if(mAPILocalData.getNodes().get(i).getProtocol() == 12) {
                                                profileTado = true;
                                            }
                                            // The same cube check as the position slider applies
                                            // here. A protocol 12 node without a type 12 cube gets
                                            // a short toast and no send.
                                            if(profileTado && !isTado) {
                                                Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
                                            } else {
                                                mAPILocalData.getNodes().get(i).getAttributes().get(y).setTargetValue(progress);
                                                Attribute attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(progress);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            }
            case 2006: //Up, stop and down buttons
            {
                if(isRebuild) {
                    if(isFavorite)
                        convertView = inflater.inflate(R.layout.list_child_row_set_up_down_state, parent, false);
                    else
                        convertView = inflater.inflate(R.layout.list_child_row_set_up_down_state, parent, false);
                }

                // The buttons are bound only when attribute type 135 exists. The values sent are
                // up 2, stop 0, down 1.
                Attribute attributeUpDownState = Functions.getSpecialAttribute(node, 135);
                if(attributeUpDownState != null) {
                    Button up_button = (Button) convertView.findViewById(R.id.list_child_row_set_up_down_row_up_button);
                    Button stop_button = (Button) convertView.findViewById(R.id.list_child_row_set_up_down_row_stop_button);
                    Button down_button = (Button) convertView.findViewById(R.id.list_child_row_set_up_down_row_down_button);

                    up_button.setTag(Integer.valueOf(node.getNodeID()));
                    up_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if(intNodeID != 0) {
                                Node clickedNode = APILocalData.getAPILocalDataReference(context).getNode(intNodeID);
                                if(clickedNode != null) {
                                    // A protocol 12 node sends only when at least one cube of type
                                    // 12 exists. Otherwise a short toast shows and the handler
                                    // returns early. The cube list is scanned on every click.
                                    boolean isTado = false;
                                    List<Cube> listCubes = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes();
                                    for (Cube cube : listCubes) {
                                        if (cube.getType() == 12) {
                                            isTado = true;
                                            break;
                                        }
                                    }
                                    boolean profileTado =  false;
                                    if(clickedNode.getProtocol() == 12) {
                                        profileTado = true;
                                    }
                                    if(profileTado && !isTado) {
                                        Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Attribute 135 is looked up again on the captured node at
                                    // click time. A node that no longer has it sends nothing.
                                    Attribute attributeUpDownState = Functions.getSpecialAttribute(node, 135);
                                    if (attributeUpDownState != null) {
                                        Attribute attribute = attributeUpDownState.getDeepValueCopy();
                                        attribute.setTargetValue(2.0f);
                                        APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                        }
                    });
                    stop_button.setTag(Integer.valueOf(node.getNodeID()));
                    stop_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if(intNodeID != 0) {
                                Node clickedNode = APILocalData.getAPILocalDataReference(context).getNode(intNodeID);
                                if(clickedNode != null) {
                                    boolean isTado = false;
                                    List<Cube> listCubes = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes();
                                    for (Cube cube : listCubes) {
                                        if (cube.getType() == 12) {
                                            isTado = true;
                                            break;
                                        }
                                    }
                                    boolean profileTado =  false;
                                    if(clickedNode.getProtocol() == 12) {
                                        profileTado = true;
                                    }
                                    if(profileTado && !isTado) {
                                        Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Attribute attributeUpDownState = Functions.getSpecialAttribute(node, 135);
                                    if (attributeUpDownState != null) {
                                        Attribute attribute = attributeUpDownState.getDeepValueCopy();
                                        attribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                        }
                    });
                    down_button.setTag(Integer.valueOf(node.getNodeID()));
                    down_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intNodeID = (int) v.getTag();
                            if(intNodeID != 0) {
                                Node clickedNode = APILocalData.getAPILocalDataReference(context).getNode(intNodeID);
                                if(clickedNode != null) {
                                    boolean isTado = false;
                                    List<Cube> listCubes = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes();
                                    for (Cube cube : listCubes) {
                                        if (cube.getType() == 12) {
                                            isTado = true;
                                            break;
                                        }
                                    }
                                    boolean profileTado =  false;
                                    if(clickedNode.getProtocol() == 12) {
                                        profileTado = true;
                                    }
                                    if(profileTado && !isTado) {
                                        Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Only the down button also checks the node status. Status 2
                                    // shows the same toast as the missing-cube case and sends
                                    // nothing.
                                    if(clickedNode.getStatus() != 2) {
                                        Attribute attributeUpDownState = Functions.getSpecialAttribute(node, 135);
                                        if (attributeUpDownState != null) {
                                            Attribute attribute = attributeUpDownState.getDeepValueCopy();
                                            attribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                        }
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            }
            case 5000: //Alarm Panel
            {
                if(isRebuild) {
                    if(isFavorite)
                        convertView = inflater.inflate(R.layout.list_child_row_alarm_panel, parent, false);
                    else
                        convertView = inflater.inflate(R.layout.list_child_row_alarm_panel, parent, false);
                }
                // The first two rows always show the all-on and all-off icons. Rows 3 and 4
                // reflect the homeegrams marked as favourite command one and two.
                ImageView first_image = (ImageView) convertView.findViewById(R.id.list_child_row_alarm_panel_row_1_icon);
                first_image.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
                ImageView two_image = (ImageView) convertView.findViewById(R.id.list_child_row_alarm_panel_row_2_icon);
                two_image.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);

                TextView text_row3 = (TextView) convertView.findViewById(R.id.list_child_row_alarm_panel_row_3_icon_text);
                ImageView image_row3 = (ImageView) convertView.findViewById(R.id.list_child_row_alarm_panel_row_3_icon);
                if(text_row3 != null) {
                    boolean uiAttributieFound = false;
                    // Only the first homeegram whose image name equals
                    // "CAImageInovaFavoriteCommandOne" counts, compared without regard to case.
                    // Its decoded name labels row 3, and the loop stops there.
                    for (Homeegram homeegram : mAPILocalData.getHomeegrams()) {
                        if(homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                            uiAttributieFound = true;
                            text_row3.setText(Functions.decodeUTF(homeegram.getName()));
                            Attribute attributieInAlarmMode = null;
                            if(node != null) {
                                attributieInAlarmMode = Functions.getSpecialAttribute(node, 34);
                            }
                            if(attributieInAlarmMode != null) {
                                // When the homeegram's first action targets this node's type 34
                                // attribute, the action value picks the icon: 0 all off, 1 all on,
                                // 2 presence, 3 to 5 partial. When the first action targets
                                // another attribute, the partial icon shows. Values outside 0 to
                                // 5, an empty action list or a missing type 34 attribute leave the
                                // icon untouched. On a reused row, that means the icon from the
                                // previous bind stays.
                                if(homeegram.getHomeegramActionAttributes().size() > 0) {
                                    if(homeegram.getHomeegramActionAttributes().get(0).getAttributeID() == attributieInAlarmMode.getAttributeID()) {
                                        if(homeegram.getHomeegramActionAttributes().size() != 0) {
                                            // The action value is truncated to int, so 2.0 selects
                                            // case 2 and 2.9 would also select case 2.
                                            int currentSystemState = (int)(homeegram.getHomeegramActionAttributes().get(0).getValue());
                                            switch (currentSystemState) {
                                                case 0: image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off); break;
                                                case 1: image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on); break;
                                                case 2: image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on); break;
                                                case 3: image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on); break;
                                                case 4: image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on); break;
                                                case 5: image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on); break;
                                            }
                                        }
                                    } else {
                                        //the homeegram targets another attribute: show partial mode
                                        image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // This fallback applies only when no homeegram carries the favourite image
                    // name. A matching homeegram without a usable action leaves the icon as it was
                    // instead.
                    if(!uiAttributieFound) {
                        //no favorite homeegram: show partial mode
                        image_row3.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
                    }
                }

                TextView text_row4 = (TextView) convertView.findViewById(R.id.list_child_row_alarm_panel_row_4_icon_text);
                ImageView image_row4 = (ImageView) convertView.findViewById(R.id.list_child_row_alarm_panel_row_4_icon);
                if(text_row4 != null) {
                    boolean uiAttributieFound2 = false;
                    for (Homeegram homeegram : mAPILocalData.getHomeegrams()) {
                        if(homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
                            uiAttributieFound2 = true;
                            text_row4.setText(Functions.decodeUTF(homeegram.getName()));
                            Attribute attributieInAlarmMode = null;
                            if(node != null) {
                                attributieInAlarmMode = Functions.getSpecialAttribute(node, 34);
                            }
                            if(attributieInAlarmMode != null) {
                                if(homeegram.getHomeegramActionAttributes().size() > 0) {
                                    if(homeegram.getHomeegramActionAttributes().get(0).getAttributeID() == attributieInAlarmMode.getAttributeID()) {
                                        if(homeegram.getHomeegramActionAttributes().size() != 0) {
                                            int currentSystemState = (int) (homeegram.getHomeegramActionAttributes().get(0).getValue());
                                            switch (currentSystemState) {
                                                case 0: image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off); break;
                                                case 1: image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on); break;
                                                case 2: image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on); break;
                                                case 3: image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on); break;
                                                case 4: image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on); break;
                                                case 5: image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on); break;
                                            }
                                        }
                                    } else {
                                        //the homeegram targets another attribute: show partial mode
                                        image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    if(!uiAttributieFound2) {
                        //no favorite homeegram: show partial mode
                        image_row4.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
                    }
                }

                RelativeLayout row_alarm_panel_button_row_1 = (RelativeLayout) convertView.findViewById(R.id.list_child_row_alarm_panel_row_1);
                // One array object serves as the tag for all four rows. Only slot 0, the node ID,
                // is read by the handlers.
                final String[] taglist_row_alarm_panel_button_row_1 = new String[3];
                taglist_row_alarm_panel_button_row_1[0] = Integer.valueOf(node.getNodeID()).toString();
                taglist_row_alarm_panel_button_row_1[1] = Integer.valueOf(0).toString();
                taglist_row_alarm_panel_button_row_1[2] = Integer.valueOf(0).toString();
                row_alarm_panel_button_row_1.setTag(taglist_row_alarm_panel_button_row_1);
                row_alarm_panel_button_row_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users whose role is 1 may not operate the panel. They get a short toast,
                        // and no attribute or homeegram is touched.
                        if(HelperFunctions.getCurrentLogedUser(context).getRole() != 1) {
                            String[] String_taglist_row_icon = (String[]) v.getTag();
                            APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                            for (int i = 0; i < mAPILocalData.getNodes().size(); i++) {
                                if ((mAPILocalData.getNodes().get(i).getNodeID()) == (Integer.parseInt(String_taglist_row_icon[0]))) {
                                    SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                                    // A PIN is required when the node has profile 5000,
                                    // "MyPrefsFile" holds no "master_code" entry and the session
                                    // code is empty. In that case PinDialActivity opens with the
                                    // simple name of MainScreen and the node ID, and this click
                                    // sends nothing itself.
                                    if ((mAPILocalData.getNodes().get(i).getProfile() == 5000) && !pref.contains("master_code") && (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)) {

                                        //Ask for the PIN first
                                        Intent myIntent = new Intent(context, PinDialActivity.class);
                                        myIntent.putExtra("activity_name", MainScreen.class.getSimpleName());
                                        myIntent.putExtra("nodeID", mAPILocalData.getNodes().get(i).getNodeID());
                                        context.startActivity(myIntent);
                                    } else {
                                        for (int y = 0; y < mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            int integerArrtType = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeType();
                                            // Every type 34 attribute of the node gets target 1
                                            // here (row 1). Row 2 sends 0 the same way. Each send
                                            // uses the object from getDeepValueCopy.
                                            if (integerArrtType == 34) {
                                                Attribute attribute = new Attribute();
                                                attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(1.0f);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                RelativeLayout row_alarm_panel_button_row_2 = (RelativeLayout) convertView.findViewById(R.id.list_child_row_alarm_panel_row_2);
                row_alarm_panel_button_row_2.setTag(taglist_row_alarm_panel_button_row_1);
                row_alarm_panel_button_row_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelperFunctions.getCurrentLogedUser(context).getRole() != 1) {
                            String[] String_taglist_row_icon = (String[]) v.getTag();
                            APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                            for (int i = 0; i < mAPILocalData.getNodes().size(); i++) {
                                if ((mAPILocalData.getNodes().get(i).getNodeID()) == (Integer.parseInt(String_taglist_row_icon[0]))) {
                                    SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                                    if ((mAPILocalData.getNodes().get(i).getProfile() == 5000) && !pref.contains("master_code") && (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)) {

                                        //Ask for the PIN first
                                        Intent myIntent = new Intent(context, PinDialActivity.class);
                                        myIntent.putExtra("activity_name", MainScreen.class.getSimpleName());
                                        myIntent.putExtra("nodeID", mAPILocalData.getNodes().get(i).getNodeID());
                                        context.startActivity(myIntent);
                                    } else {
                                        for (int y = 0; y < mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            int integerArrtType = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeType();
                                            if (integerArrtType == 34) {
                                                Attribute attribute = new Attribute();
                                                attribute = mAPILocalData.getNodes().get(i).getAttributes().get(y).getDeepValueCopy();
                                                attribute.setTargetValue(0.0f);
                                                APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                RelativeLayout row_alarm_panel_button_row_3 = (RelativeLayout) convertView.findViewById(R.id.list_child_row_alarm_panel_row_3);
                row_alarm_panel_button_row_3.setTag(taglist_row_alarm_panel_button_row_1);
                row_alarm_panel_button_row_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelperFunctions.getCurrentLogedUser(context).getRole() != 1) {
                            String[] String_taglist_row_icon = (String[]) v.getTag();
                            APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                            APICoreCommunication mAPICoreCommunications = APICoreCommunication.getAPIReference(context);
                            boolean isRootSimulationModeActive = WelveraSettings.getSettingsRef().isSimulationMode;
                            SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                            // Rows 3 and 4 test the profile of the captured node, while rows 1 and
                            // 2 test the node found through the tag. After the PIN check they play
                            // the first favourite homeegram that has at least one action: command
                            // one for row 3, command two for row 4.
                            if ((node.getProfile() == 5000) && !pref.contains("master_code") && (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)) {

                                //Ask for the PIN first
                                Intent myIntent = new Intent(context, PinDialActivity.class);
                                myIntent.putExtra("activity_name", MainScreen.class.getSimpleName());
                                myIntent.putExtra("nodeID", node.getNodeID());
                                context.startActivity(myIntent);
                            } else {
                                boolean isFoundPortalForCameraHomeegram = false;
                                for (Homeegram homeegram : mAPILocalData.getHomeegrams()) {
                                    if(homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")
                                            && homeegram.getHomeegramActionAttributes().size() > 0) {
                                        int homeegramID = homeegram.getHomeegramID();
                                        int homeegramModeState = 1;
                                        int homeegramActionMode = 0;
                                        // Mode state 1 and action mode 0 are passed to
                                        // updateHomeegramPlay as they are. The homeegram ID is the
                                        // only value that differs between rows 3 and 4.
                                        mAPICoreCommunications.updateHomeegramPlay(homeegramID, homeegramModeState,
                                                homeegramActionMode, isRootSimulationModeActive);
                                        isFoundPortalForCameraHomeegram = true;
                                        break;
                                    }

                                }
                                // Without a matching homeegram that has actions, a short toast
                                // reports that no favourite command exists.
                                if(!isFoundPortalForCameraHomeegram) {
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NO_FAVORITE_COMMAND), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                RelativeLayout row_alarm_panel_button_row_4 = (RelativeLayout) convertView.findViewById(R.id.list_child_row_alarm_panel_row_4);
                row_alarm_panel_button_row_4.setTag(taglist_row_alarm_panel_button_row_1);
                row_alarm_panel_button_row_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelperFunctions.getCurrentLogedUser(context).getRole() != 1) {
                            String[] String_taglist_row_icon = (String[]) v.getTag();
                            APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                            APICoreCommunication mAPICoreCommunications = APICoreCommunication.getAPIReference(context);
                            boolean isRootSimulationModeActive = WelveraSettings.getSettingsRef().isSimulationMode;
                            SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                            if ((node.getProfile() == 5000) && !pref.contains("master_code") && (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)) {

                                //Ask for the PIN first
                                Intent myIntent = new Intent(context, PinDialActivity.class);
                                myIntent.putExtra("activity_name", MainScreen.class.getSimpleName());
                                myIntent.putExtra("nodeID", node.getNodeID());
                                context.startActivity(myIntent);
                            } else {
                                boolean isFoundPortalForCameraHomeegram = false;
                                for (Homeegram homeegram : mAPILocalData.getHomeegrams()) {
                                    if(homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")
                                            && homeegram.getHomeegramActionAttributes().size() > 0) {
                                        int homeegramID = homeegram.getHomeegramID();
                                        int homeegramModeState = 1;
                                        int homeegramActionMode = 0;
                                        mAPICoreCommunications.updateHomeegramPlay(homeegramID, homeegramModeState,
                                                homeegramActionMode, isRootSimulationModeActive);
                                        isFoundPortalForCameraHomeegram = true;
                                        break;
                                    }

                                }
                                if(!isFoundPortalForCameraHomeegram) {
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NO_FAVORITE_COMMAND), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            }
            case 5010:
            case 5011:
            {
                // Attribute type 134 decides whether a button is shown. A current value of 3
                // offers "show picture". Otherwise, profile 5010 with the attribute present offers
                // "request picture". Profile 5011 without value 3, or any node without type 134,
                // gets the empty row and no listener.
                Attribute lastImageReceived = Functions.getSpecialAttribute(node, 134);

                boolean isMotionDetectorPictureRisingExternalTaskPossible = false;
                if((lastImageReceived != null) && (lastImageReceived.getCurrentValue() == 3)) {
                    isMotionDetectorPictureRisingExternalTaskPossible = true;
                }
                boolean isMotionDetectorRequestPictureTaskPossible = false;
                if((lastImageReceived != null) && (node.getProfile() == 5010)) {
                    isMotionDetectorRequestPictureTaskPossible = true;
                }
                boolean controlWithButton = false;
                if(isMotionDetectorPictureRisingExternalTaskPossible || isMotionDetectorRequestPictureTaskPossible) {
                    controlWithButton = true;
                }

                // The layout depends on the state at bind time. A view passed in for reuse must
                // therefore match the current controlWithButton result, not only the profile.
                if(isRebuild) {
                    if (controlWithButton) {
                        convertView = inflater.inflate(R.layout.list_child_row_alarm_play_or_request_video_button, parent, false);
                    } else {
                        convertView = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
                    }
                }
                if(controlWithButton) {
                    Button button = (Button) convertView.findViewById(R.id.button);
                    // When both tasks are possible, "show picture" takes precedence for the label.
                    if(isMotionDetectorPictureRisingExternalTaskPossible) {
                        String viewImageString = context.getString(R.string.DEVICES_MOTION_DETECTOR_SHOW_PICTURE_BUTTON);
                        button.setText(viewImageString);
                    } else if (isMotionDetectorRequestPictureTaskPossible) {
                        String requestImageString = context.getString(R.string.DEVICES_MOTION_DETECTOR_REQUEST_PICTURE_BUTTON);
                        button.setText(requestImageString);
                    }
                    String[] taglist_row_icon = new String[3];
                    taglist_row_icon[0] = Integer.valueOf(node.getNodeID()).toString();
                    // The tag layout is [node ID, attribute type, attribute ID] as decimal
                    // strings. Only slot 0 is read.
                    taglist_row_icon[1] = Integer.valueOf(lastImageReceived.getAttributeType()).toString();
                    taglist_row_icon[2] = Integer.valueOf(lastImageReceived.getAttributeID()).toString();
                    button.setTag(taglist_row_icon);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(HelperFunctions.getCurrentLogedUser(context).getRole() != 1) {

                                Button button = (Button) v;
                                String[] String_taglist_toogleButton = (String[]) v.getTag();
                                try {
                                    // This uses the same hierarchy rule as the switch rows. Any
                                    // exception in the lookups or the send is caught silently.
                                    ExpandableListView expandableListView = (ExpandableListView) (v.getParent().getParent().getParent());
                                    LinearLayout expandable_layout = (LinearLayout) expandableListView.findViewById(Integer.parseInt(String_taglist_toogleButton[0]));
                                    RelativeLayout relativeLayout1 = (RelativeLayout) expandable_layout.findViewById(R.id.list_row_icon);
                                    String[] String_taglist_row_icon = (String[]) relativeLayout1.getTag();
                                    APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(context);
                                    // The node and attribute 134 are read fresh at click time. The
                                    // action follows the current state, even if the label was set
                                    // for the other task at bind time.
                                    Node node = mAPILocalData.getNode(Integer.parseInt(String_taglist_toogleButton[0]));
                                    if(node != null) {
                                        Attribute attributeAlarmPanelSystemState = Functions.getSpecialAttribute(node, 134);
                                        if (attributeAlarmPanelSystemState != null) {
                                            if (attributeAlarmPanelSystemState.getCurrentValue() == 3) { //Alarm Rising State
                                                // The viewer receives the node under the key
                                                // "nodeID". The transition call casts the button's
                                                // context to Activity, so the row must be inflated
                                                // from an Activity context.
                                                Intent myIntent = new Intent(context, ImageViewerMotionDetectorScreen.class);
                                                myIntent.putExtra("nodeID", node.getNodeID());
                                                context.startActivity(myIntent);
                                                ((Activity) button.getContext()).overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                                            } else {
                                                // Any state other than 3 sends target 1 to attribute
                                                // type 136. A node without that attribute throws
                                                // here, the empty catch below swallows the
                                                // exception, and the click does nothing.
                                                Attribute attributeMotionDetectorButtonPictureRequest = Functions.getSpecialAttribute(node, 136);
                                                Attribute attribute = attributeMotionDetectorButtonPictureRequest.getDeepValueCopy();
                                                attribute.setTargetValue(1.0f);
                                                if (attribute != null) {
                                                    APICoreCommunication.getAPIReference(context).updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            }
            default:
            {
                // This is inflated even when isRebuild is false. For unlisted profiles, the view
                // passed in for reuse is never returned.
                convertView = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
                break;
            }
        }
        // For isRebuild false, this is the view passed in, except in the default branch. Otherwise
        // it is the layout the matching case inflated.
        return convertView;
    }

	/**
	 * Always inflates a new row without a control and ignores the row passed in. With attachToRoot
	 * false, attaching the row is left to the caller.
	 */
	public static View setRowControlInUpdateDeviceScreen(View row, ViewGroup parent, boolean isLastChild, Node node, Context context)
	{		
		LayoutInflater layoutInflater;	

		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		node.getProfile();
		
		row = layoutInflater.inflate(R.layout.list_child_row_withoutcontroll, parent, false);
		
		
		return row;
		
	}
	
	
	/**
	 * Fills in a group row: its name, a main icon, and for per-node categories a mode icon and a
	 * status icon summarising all nodes of the group.
	 */
	public static View setGroupIconInExpandableListAdapter(View row, Group group, Context context)
	{
		
			TextView groupName = (TextView) row.findViewById(R.id.list_row_text);
			// A row layout without this text view keeps no label instead of failing.
			if(groupName != null)
			{
				groupName.setText(Functions.decodeUTF(group.getGroupName()));
			}
			boolean comfortStatus = true, nacht_Status = true, schutz_Status = true, sonstigen_Status = true;
			int windowCount = 0, manuellCount = 0, forcedCount = 0;
			int lowBatteryCount = 0;
			int malFunctionCount = 0;
			
			
			
			
			RelativeLayout relativeLayoutIcon;
		
			relativeLayoutIcon = (RelativeLayout) row.findViewById(R.id.list_row_icon);
			relativeLayoutIcon.setTag(group.getGroupID());
			
			
			
			// Categories 0 and 1 skip the per-node summary and get the generic group icon in the
			// final else.
			if(group.getCategory() != 0 && group.getCategory() != 102 && group.getCategory() != 1)
			{
			
				RelativeLayout rl_detail_TempAndCommunity= (RelativeLayout) row.findViewById(R.id.list_row_detail_icon_2);		
				RelativeLayout rl_detail_icon = (RelativeLayout) row.findViewById(R.id.list_row_detail_icon);
				ArrayList<Node> allNodes = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
				
				
				Attribute attrWindowStatus, attrStateAttribute, attrCurrentStateAttribute, attrLowBattery, attrMalFunction;
				
				if(allNodes.size() == 0)
				{
					comfortStatus = false;
					nacht_Status = false;
					sonstigen_Status = false;
					// An empty group clears every mode flag, so it shows the "off" icon and no
					// mode detail icon; all counters stay zero, so the status icon is cleared too.
					schutz_Status = false;
				}	
				
				// The mode flags start true and are only ever cleared, so a flag survives only if
				// every node reports that one mode. For example, nodes at 31, 31 and 33 leave all
				// four flags false, because the first node clears the other three and the third
				// clears comfort.
				for (Node node : allNodes) 
				{	
					attrStateAttribute = Functions.getSpecialAttribute(node, 72);
					attrCurrentStateAttribute = Functions.getSpecialAttribute(node, 127);
					attrWindowStatus = Functions.getSpecialAttribute(node, 10);
					attrMalFunction = Functions.getSpecialAttribute(node, 70);
					attrLowBattery = Functions.getSpecialAttribute(node, 69);
				
					
					
					if(attrCurrentStateAttribute != null)
					{
						// A state value of 3, or a missing state attribute, clears all four modes
						// for the whole group, whatever the current-state value is.
						if(attrStateAttribute != null && attrStateAttribute.getCurrentValue() != 3)
						{
							
							if(attrCurrentStateAttribute.getCurrentValue() == 31) //Komfort Modus
							{
								nacht_Status = false;
								sonstigen_Status = false;
								schutz_Status = false;
								
							}
							else if(attrCurrentStateAttribute.getCurrentValue() == 32)  //Modus Sonstiges
							{
								comfortStatus = false;
								nacht_Status = false;
								schutz_Status = false;
								
							}
							else if(attrCurrentStateAttribute.getCurrentValue() == 33) //Nacht Modus
							{
								comfortStatus = false;
								sonstigen_Status = false;
								schutz_Status = false;
								
							}
							else if(attrCurrentStateAttribute.getCurrentValue() == 34) //Modus Schutz
							{
								comfortStatus = false;
								nacht_Status = false;
								sonstigen_Status = false;	
								
							}
							else
							{
								comfortStatus = false;
								nacht_Status = false;
								sonstigen_Status = false;
								schutz_Status = false;
							}
							
							
						}
						else
						{
							comfortStatus = false;
							nacht_Status = false;
							sonstigen_Status = false;
							schutz_Status = false;
						}
						
					}
					else
					{
						comfortStatus = false;
						nacht_Status = false;
						sonstigen_Status = false;
						schutz_Status = false;
					}
					
					if(attrWindowStatus != null)
					{
						if(attrWindowStatus.getCurrentValue() != 0) //Fenster Status
						{
							windowCount++;						
							
						}
						
					}
					
					if(attrMalFunction != null)
					{
						if(attrMalFunction.getCurrentValue() != 0)
						{
							malFunctionCount++;
							
						}
						
					}
					
					if(attrLowBattery != null)
					{
						if(attrLowBattery.getCurrentValue() != 0)
						{
							lowBatteryCount++;
							
						}
						
					}
					
					
							
					
					// Value 1 is counted as manual and 2 as forced; any other value adds to
					// neither count.
					if(attrStateAttribute != null)
					{
						if(attrStateAttribute.getCurrentValue() == 1) // Manuelle Anpassung
						{
							manuellCount++;						
							
						}						
						
					}
					
					if(attrStateAttribute != null)
					{
						if(attrStateAttribute.getCurrentValue() == 2) // Erzwinge Anpassung
						{
							forcedCount++;						
							
						}						
						
					}


				}
				
				
				// Comfort is on only when every node is in comfort mode. Any other mode, or a mix
				// of modes, shows the "off" icon.
				if(comfortStatus == true)
				{	
					relativeLayoutIcon.setBackgroundResource(R.drawable.icon_groups_heating_on);
					
				}
				else
				{
					relativeLayoutIcon.setBackgroundResource(R.drawable.icon_groups_heating_off);
				}		
				
				boolean step1 = false, step2 = false, step3 = false, step4 = false, step5 = false, step6 = false, step7 = false, step8 = false;
				
				
				// After at least one node, at most one flag can still be true, so the order of
				// these checks never changes which one is picked.
				if(comfortStatus == true)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_comfort_mode);
					
					step1 = true;
				}
				else if(sonstigen_Status == true)
				{
					// This mode has no detail icon, but it still counts as a mode for the layout
					// choice below, so the mode icon gets centered.
					rl_detail_TempAndCommunity.setBackgroundResource(0);
					
					step2 = true;
				}
				else if(schutz_Status == true)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
					
					step3 = true;
				}
				else if(nacht_Status == true)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
					
					step4 = true;
				}
				
				
				
				if(manuellCount > 0 || forcedCount > 0 || windowCount > 0 || malFunctionCount > 0 || lowBatteryCount > 0)
				{
					// A single status icon only when every node of the group shares that one status
					if(windowCount > 0 && windowCount == allNodes.size() && manuellCount == 0 && forcedCount == 0 && malFunctionCount == 0 && lowBatteryCount == 0)
					{
						rl_detail_icon.setBackgroundResource(R.drawable.icon_window_open);
						
						step5 = true;
					}
					
					else if(forcedCount > 0 && forcedCount == allNodes.size() && manuellCount == 0 && windowCount == 0 && malFunctionCount == 0 && lowBatteryCount == 0)
					{
						rl_detail_icon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
						
						step6 = true;
					}				
					
					else if(manuellCount > 0 && manuellCount == allNodes.size() && forcedCount == 0 && windowCount == 0 && malFunctionCount == 0 && lowBatteryCount == 0)
					{
						rl_detail_icon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);						
						
						step7 = true;
					}  
					
					else if (lowBatteryCount > 0 && lowBatteryCount == allNodes.size() && forcedCount == 0 && windowCount == 0 && malFunctionCount == 0 && manuellCount == 0)
					{
						rl_detail_icon.setBackgroundResource(R.drawable.icon_battery_fault);
						
						step8 = true;
					}
					else
					{
						rl_detail_icon.setBackgroundResource(R.drawable.icon_mal_falut);	
						
						// Step 8 stands for both the battery icon and the malfunction fallback.
						step8 = true;
					}			 
					
					
				}
				else
				{
					rl_detail_icon.setBackgroundResource(0);
				}
				
				
				// Both a mode and a status icon are shown, so the mode icon is moved aside with
				// margins chosen by density bucket. setMargins takes pixels, so each bucket
				// carries its own values. Any other density only asks for a new layout.
				if ((step1 == true || step2 == true || step3 == true || step4 == true) && (step5 == true || step6 == true|| step7 == true || step8 == true))
				{	
					
					RelativeLayout.LayoutParams rl = (android.widget.RelativeLayout.LayoutParams) rl_detail_TempAndCommunity.getLayoutParams();
					int dpiRes = context.getResources().getDisplayMetrics().densityDpi;
					
			
						switch(dpiRes)
						{
							case 640:
								
								rl.setMargins(0, 0, 35, 10);
								rl_detail_TempAndCommunity.setLayoutParams(rl);			
								
								
								 
								rl_detail_TempAndCommunity.requestLayout();			
							
							break;

							case 480:
								rl.setMargins(0, 20, 30, 0);
								rl_detail_TempAndCommunity.setLayoutParams(rl);
								rl_detail_TempAndCommunity.requestLayout();
							break;
							case 320:
								rl.setMargins(0, 15, 20, 0);
								rl_detail_TempAndCommunity.setLayoutParams(rl);
							     
								rl_detail_TempAndCommunity.requestLayout();	
							break;
							case 240:
								rl.setMargins(0, 10, 15, 0);
								rl_detail_TempAndCommunity.setLayoutParams(rl);
								 
								rl_detail_TempAndCommunity.requestLayout();	
							break;
							
							case 160:
							case 120:
								rl.setMargins(0, 10, 10, 0);
								rl_detail_TempAndCommunity.setLayoutParams(rl);
							
								rl_detail_TempAndCommunity.requestLayout();	
							break;
							
							default:
								rl_detail_TempAndCommunity.requestLayout();
							break;
						}
					
							
				}
				
				else if (step1 == true || step2 == true || step3 == true || step4 == true)
				{
					
					rl_detail_icon.setBackgroundResource(0);
					
					RelativeLayout.LayoutParams rl = (android.widget.RelativeLayout.LayoutParams) rl_detail_TempAndCommunity.getLayoutParams();
					rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					rl_detail_TempAndCommunity.setLayoutParams(rl);
					rl_detail_TempAndCommunity.requestLayout();	
					
					
				}

				else
				{
					rl_detail_icon.setBackgroundResource(0);
					
					RelativeLayout.LayoutParams rl = (android.widget.RelativeLayout.LayoutParams) rl_detail_TempAndCommunity.getLayoutParams();
					rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					rl_detail_TempAndCommunity.setLayoutParams(rl);
					
					// No mode is shown. This picks the same icon as the earlier block did, since
					// the counts have not changed since then.
					if((step5 == true) || (step6 == true) || (step7 == true) || (step8 == true))
					{
						if(windowCount > 0 && windowCount == allNodes.size() && manuellCount == 0 && forcedCount == 0 && malFunctionCount == 0 && lowBatteryCount == 0)
						{
							rl_detail_icon.setBackgroundResource(R.drawable.icon_window_open);
						}
						
						else if(forcedCount > 0 && forcedCount == allNodes.size() && manuellCount == 0 && windowCount == 0 && malFunctionCount == 0 && lowBatteryCount == 0)
						{
							rl_detail_icon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
						}				
						
						else if(manuellCount > 0 && manuellCount == allNodes.size() && forcedCount == 0 && windowCount == 0 && malFunctionCount == 0 && lowBatteryCount == 0)
						{
							rl_detail_icon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);						
						}  
						
						else if (lowBatteryCount > 0 && lowBatteryCount == allNodes.size() && forcedCount == 0 && windowCount == 0 && malFunctionCount == 0 && manuellCount == 0)
						{
							rl_detail_icon.setBackgroundResource(R.drawable.icon_battery_fault);
						}
						else
						{
							rl_detail_icon.setBackgroundResource(R.drawable.icon_mal_falut);	
						}
					}
									
					else
					{				
						// Neither a mode nor a status is shown, so any background left on this
						// view is cleared.
						rl_detail_TempAndCommunity.setBackgroundResource(0);
					}
					
					rl_detail_TempAndCommunity.requestLayout();	
				}
				
				
			}
			else if(group.getCategory() == 102)
			{
				// The main icon follows the current value, while the detail icon below follows the
				// target value, so the two can differ while a change is pending.
				Attribute attrHomeeMode = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(context).getHomeeNode(), 205);
				if(attrHomeeMode != null && attrHomeeMode.getCurrentValue() == 100)
				{
					relativeLayoutIcon.setBackgroundResource(R.drawable.icon_groups_general_heating_automatic_mode);					
				}
				else
				{
					relativeLayoutIcon.setBackgroundResource(R.drawable.icon_groups_general_heating_default);	
				}
				
				
				// This category uses detail view 1, while the per-node branch uses detail view 2.
				RelativeLayout rl_detail_TempAndCommunity= (RelativeLayout) row.findViewById(R.id.list_row_detail_icon_1);
				
				if(attrHomeeMode != null && attrHomeeMode.getTargetValue() == 100)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_automatic_mode);
				}
				else if(attrHomeeMode != null && attrHomeeMode.getTargetValue() == 101)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
				}
				else if(attrHomeeMode != null && attrHomeeMode.getTargetValue() == 102)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
				}
				else if(attrHomeeMode != null && attrHomeeMode.getTargetValue() == 103)
				{
					rl_detail_TempAndCommunity.setBackgroundResource(R.drawable.icon_heating_detail_icon_stop_mode);
				}
				else
				{
					rl_detail_TempAndCommunity.setBackgroundResource(0);
				}
			}
			
			else
			{
				relativeLayoutIcon.setBackgroundResource(R.drawable.icon_groups);
			}
		
		return row;		
	}                     	

    /**
     * Builds or refreshes the child row for one group, chosen by mGroup.getCategory(). 100 gives
     * the heating mode buttons, 101 gives the mode buttons plus the temperature controls, and 102
     * gives the general mode buttons. Any other category gets the null-content row. Each listener
     * captures mGroup and mContext. Listeners capture the state they need at bind time, so a row
     * shows and acts on the state as of its last bind.
     */
    public static View setGroupControlInExpandableListView(
            View mOldView, //view, can be null
            final Group mGroup,
            ViewGroup mParent, // parent view
            boolean mIsExpanded, //true if a new row has to be inflated
            final Context mContext) {

        // With mIsExpanded false the old row is reused as it stands. It must then already hold the
        // button IDs the chosen case looks up.
        View mView = mOldView;

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final APILocalData koala_data = APILocalData.getAPILocalDataReference(mContext);

        // Category codes decide the layout. A new category must inflate its own row or fall
        // through to default.
        switch (mGroup.getCategory()) {
            /**
             * Global Electrical Heating Modes
             */
            case 100: {
                // A new row is inflated only on request. Otherwise the listeners and backgrounds
                // below overwrite those left on the recycled view.
                if (mIsExpanded == true) {
                    mView = mInflater.inflate(R.layout.list_child_row_set_heating_mode, mParent, false);
                }
                //Insert control mask
                boolean isForcedMode = false;
                boolean isNightMode = false;
                boolean isComfortMode = false;

                boolean isAbsenceModeOn = false;

                //Get all children nodes from the group
                ArrayList<Node> mNodes = APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID());

                // All three flags start true only when the group has nodes. An empty group
                // therefore leaves every flag false and shows all buttons off.
                if (mNodes.size() != 0) {
                    isComfortMode = true;
                    isNightMode = true;
                    isForcedMode = true;
                }

                // Each node clears the flags its own mode rules out, so a flag survives only if
                // every node agrees on that mode. Any single node clears at least two flags, so at
                // most one stays true. For example, nodes at 31 and 31 keep comfort, but nodes at
                // 31 and 33 clear all three and show all buttons off.
                for (Node iNode : mNodes) {
                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);

                    // A node is counted only when it has both attributes 127 and 72 and the target
                    // of 72 is not 3. A node failing this test, or holding a mode outside 31–34,
                    // clears all three flags.
                    if (general_heating_mode_attribute != null && weather_compensation_attribute != null && weather_compensation_attribute.getTargetValue() != 3.0f) {

                        if (general_heating_mode_attribute.getTargetValue() == 31.0f) {
                            isNightMode = false;
                            isForcedMode = false;
                        } else if (general_heating_mode_attribute.getTargetValue() == 32.0f) {
                            isNightMode = false;
                            isForcedMode = false;
                            isComfortMode = false;
                        } else if (general_heating_mode_attribute.getTargetValue() == 33.0f) {
                            isForcedMode = false;
                            isComfortMode = false;
                        } else if (general_heating_mode_attribute.getTargetValue() == 34.0f) {
                            isNightMode = false;
                            isComfortMode = false;
                        } else {
                            isNightMode = false;
                            isForcedMode = false;
                            isComfortMode = false;
                        }
                    } else {
                        isNightMode = false;
                        isForcedMode = false;
                        isComfortMode = false;
                    }

                    //Check if one of the nodes is in an absence mode group
                    ArrayList<Group> mListOfGroups = koala_data.getAllGroupsInWichThisNodeIs(iNode.getNodeID());
                    // One node in any category-102 group is enough to make the row consult the
                    // general mode. The break only ends the scan of this node's groups, not the
                    // node loop.
                    for (Group iGroup : mListOfGroups) {
                        if (iGroup.getCategory() == 102) {
                            isAbsenceModeOn = true;
                            break;
                        }
                    }
                }

                // generalMode stays 0 unless a node sits in a category-102 group and the homee
                // node carries attribute 205. With 0, isGeneralAbsence is false and the buttons
                // act normally.
                int generalMode = 0;
                if (isAbsenceModeOn == true) {
                    //Get Koala Node and attribute
                    Node koala_node = koala_data.getHomeeNode();
                    if (koala_node != null) {
                        Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);
                        if (koala_general_mode_attribute != null) {
                            //Get the actual target value
                            generalMode = (int) koala_general_mode_attribute.getTargetValue();
                        }
                    }
                }
                // The value is frozen for the click handlers below. A change of the general mode
                // after binding has no effect on them until the row is bound again.
                final int koala_target_value = generalMode;
                // 101, 102 and 103 are the global absence modes
                boolean isGeneralAbsence = koala_target_value == 101 || koala_target_value == 102 || koala_target_value == 103;

                // These IDs are looked up in mView as inflated or reused above. The same IDs are
                // used in case 101.
                Button comfort_mode = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
                Button night_mode = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
                Button forced_mode = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);

                //Set buttons
                if (isComfortMode == true) {
                    // During a general absence the agreed mode is still drawn, but with the
                    // inactive drawable instead of the active one.
                    if (!isGeneralAbsence) {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    } else {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    }
                } else if (isNightMode == true) {
                    if (!isGeneralAbsence) {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    } else {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    }
                } else if (isForcedMode == true) {
                    if (!isGeneralAbsence) {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
                    } else {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                    }
                } else {
                    // No common mode, or an empty group: all three buttons off, whatever the
                    // general mode.
                    comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                    night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                    forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                }

                // Comfort button
                comfort_mode.setTag(mGroup.getGroupID());
                comfort_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the group ID. A tag of 0 makes the click do nothing, and a
                        // tag that is not an Integer fails the cast.
                        if ((Integer) v.getTag() != 0) {
                            int wrongModeCount = 0;
                            // koala_target_value is fixed for the whole loop. Either every node is
                            // blocked, with a toast per node, or none is.
                            boolean updateAllowed = true;
                            for (Node iNode : APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID())) {
                                if (iNode != null) {
                                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);
                                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                                    Attribute additional_mode_attribute = Functions.getSpecialAttribute(iNode, 10);
                                    // Absence codes 101–103 block the update. Attribute 72 with a
                                    // current value of 3 or 2 only counts the node as being in a
                                    // wrong mode.
                                    if (koala_target_value == 101) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 102) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 103) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 3.0f) {
                                        wrongModeCount++;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 2.0f) {
                                        wrongModeCount++;
                                    }
                                    // Attribute 10 is checked separately, so one node can add 2 to
                                    // wrongModeCount.
                                    if (additional_mode_attribute != null && additional_mode_attribute.getCurrentValue() != 0.0f) {
                                        wrongModeCount++;
                                    }
                                    // Nodes counted as wrong mode still receive the new target
                                    // when updates are allowed; the count only drives the message
                                    // below. Nodes without attribute 127 are skipped silently.
                                    if (updateAllowed == true && general_heating_mode_attribute != null) {
                                        // The new target is set on the copy from getDeepValueCopy,
                                        // not on the attribute read from local data.
                                        general_heating_mode_attribute = general_heating_mode_attribute.getDeepValueCopy();
                                        general_heating_mode_attribute.setTargetValue(31.0f);
                                        APICoreCommunication.getAPIReference(mContext).updateAttribute(general_heating_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                            // One wrong node uses the singular string. More than one prefixes the
                            // count, so 3 gives "3 " followed by the plural string.
                            if (wrongModeCount == 1) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
                            } else if (wrongModeCount > 1) {
                                String message = Integer.valueOf(wrongModeCount).toString() + " " + mContext.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                // Night button
                night_mode.setTag(mGroup.getGroupID());
                night_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Integer) v.getTag() != 0) {
                            int wrongModeCount = 0;
                            boolean updateAllowed = true;
                            for (Node iNode : APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID())) {
                                if (iNode != null) {
                                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);
                                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                                    Attribute additional_mode_attribute = Functions.getSpecialAttribute(iNode, 10);
                                    if (koala_target_value == 101) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 102) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 103) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 3.0f) {
                                        wrongModeCount++;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 2.0f) {
                                        wrongModeCount++;
                                    }
                                    if (additional_mode_attribute != null && additional_mode_attribute.getCurrentValue() != 0.0f) {
                                        wrongModeCount++;
                                    }
                                    if (updateAllowed == true && general_heating_mode_attribute != null) {
                                        general_heating_mode_attribute = general_heating_mode_attribute.getDeepValueCopy();
                                        general_heating_mode_attribute.setTargetValue(33.0f);
                                        APICoreCommunication.getAPIReference(mContext).updateAttribute(general_heating_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                            if (wrongModeCount == 1) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
                            } else if (wrongModeCount > 1) {
                                String message = Integer.valueOf(wrongModeCount).toString() + " " + mContext.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                // Forced button
                forced_mode.setTag(mGroup.getGroupID());
                forced_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Integer) v.getTag() != 0) {
                            int wrongModeCount = 0;
                            boolean updateAllowed = true;
                            for (Node iNode : APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID())) {
                                if (iNode != null) {
                                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);
                                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                                    Attribute additional_mode_attribute = Functions.getSpecialAttribute(iNode, 10);
                                    if (koala_target_value == 101) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 102) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 103) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 3.0f) {
                                        wrongModeCount++;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 2.0f) {
                                        wrongModeCount++;
                                    }
                                    if (additional_mode_attribute != null && additional_mode_attribute.getCurrentValue() != 0.0f) {
                                        wrongModeCount++;
                                    }
                                    if (updateAllowed == true && general_heating_mode_attribute != null) {
                                        general_heating_mode_attribute = general_heating_mode_attribute.getDeepValueCopy();
                                        general_heating_mode_attribute.setTargetValue(34.0f);
                                        APICoreCommunication.getAPIReference(mContext).updateAttribute(general_heating_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                            if (wrongModeCount == 1) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
                            } else if (wrongModeCount > 1) {
                                String message = Integer.valueOf(wrongModeCount).toString() + " " + mContext.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                break;
            }
            /**
             * Setting temperature group
             */
            case 101: {
                // Same binding rule as case 100, using the layout that also holds the temperature
                // controls.
                if (mIsExpanded == true) {
                    mView = mInflater.inflate(R.layout.list_child_row_set_temperature_and_heating_mode, mParent, false);
                }

                //Insert temperature control mask
                boolean allTemps = false;
                boolean isForcedMode = false;
                boolean isNightMode = false;
                boolean isComfortMode = false;

                boolean isAbsenceModeOn = false;

                float temperatureValue = (float) 0.0;
                String unit = "";

                //Get all children nodes from temperature control group
                ArrayList<Node> mNodes = APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID());

                // allTemps starts true only for a non-empty group. An empty group ends up with the
                // label untouched and the temperature buttons disabled.
                if (mNodes.size() != 0) {
                    allTemps = true;
                    isComfortMode = true;
                    isNightMode = true;
                    isForcedMode = true;
                }

                for (Node iNode : mNodes) {
                    Attribute tempAttribute = Functions.getSpecialAttribute(iNode, 6);
                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);

                    // The first attribute-6 target read becomes the reference, and any later node
                    // with a different target clears allTemps. For example, targets 21.0 and 21.0
                    // keep it true, while 21.0 and 21.5 clear it. Nodes without attribute 6 do not
                    // affect it.
                    if (temperatureValue == 0 && tempAttribute != null) {
                        temperatureValue = tempAttribute.getTargetValue();
                        unit = tempAttribute.getUnit();
                    } else {
                        if (tempAttribute != null && temperatureValue != tempAttribute.getTargetValue()) {
                            allTemps = false;
                        }
                    }
                    // Mode aggregation is the same as in case 100: a flag survives only if every
                    // node agrees.
                    if (general_heating_mode_attribute != null && weather_compensation_attribute != null && weather_compensation_attribute.getTargetValue() != 3.0f) {

                        if (general_heating_mode_attribute.getTargetValue() == 31.0f) {
                            isNightMode = false;
                            isForcedMode = false;
                        } else if (general_heating_mode_attribute.getTargetValue() == 32.0f) {
                            isNightMode = false;
                            isForcedMode = false;
                            isComfortMode = false;
                        } else if (general_heating_mode_attribute.getTargetValue() == 33.0f) {
                            isForcedMode = false;
                            isComfortMode = false;
                        } else if (general_heating_mode_attribute.getTargetValue() == 34.0f) {
                            isNightMode = false;
                            isComfortMode = false;
                        } else {
                            isNightMode = false;
                            isForcedMode = false;
                            isComfortMode = false;
                        }
                    } else {
                        isNightMode = false;
                        isForcedMode = false;
                        isComfortMode = false;
                    }

                    //Check if one of the nodes is in an absence mode group
                    ArrayList<Group> mListOfGroups = koala_data.getAllGroupsInWichThisNodeIs(iNode.getNodeID());
                    for (Group iGroup : mListOfGroups) {
                        if (iGroup.getCategory() == 102) {
                            isAbsenceModeOn = true;
                            break;
                        }
                    }

                }


                // The shared target is shown rounded to one decimal, followed by the decoded unit
                // of the first node read.
                if (allTemps == true) {
                    //Set actual temperature
                    TextView textField = (TextView) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                    textField.setText(Float.valueOf(Functions.round(temperatureValue, 1)).toString() + Functions.decodeUTF(unit));
                }

                // The general mode is read only when a node is in a category-102 group, as in case
                // 100.
                int generalMode = 0;
                if (isAbsenceModeOn == true) {
                    //Get Koala Node and attribute
                    Node koala_node = koala_data.getHomeeNode();
                    if (koala_node != null) {
                        Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);
                        if (koala_general_mode_attribute != null) {
                            //Get the actual target value
                            generalMode = (int) koala_general_mode_attribute.getTargetValue();
                        }
                    }
                }
                final int koala_target_value = generalMode;
                // 101, 102 and 103 are the global absence modes
                boolean isGeneralAbsence = koala_target_value == 101 || koala_target_value == 102 || koala_target_value == 103;

                Button comfort_mode = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
                Button night_mode = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
                Button forced_mode = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);

                //Set heating mode buttons
                if (isComfortMode == true) {
                    if (!isGeneralAbsence) {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    } else {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    }
                } else if (isNightMode == true) {
                    if (!isGeneralAbsence) {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    } else {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                    }
                } else if (isForcedMode == true) {
                    if (!isGeneralAbsence) {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
                    } else {
                        comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                        night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);
                    }
                } else {
                    comfort_mode.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
                    night_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                    forced_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                }

                // Comfort button
                comfort_mode.setTag(mGroup.getGroupID());
                comfort_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These handlers match case 100 except that the toasts use the ZONE
                        // strings instead of the VALVE strings.
                        if ((Integer) v.getTag() != 0) {
                            int wrongModeCount = 0;
                            boolean updateAllowed = true;
                            for (Node iNode : APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID())) {
                                if (iNode != null) {
                                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);
                                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                                    Attribute additional_mode_attribute = Functions.getSpecialAttribute(iNode, 10);
                                    if (koala_target_value == 101) {
                                        // The message is shown once per node in the group, because
                                        // the check sits inside the node loop.
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 102) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 103) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 3.0f) {
                                        wrongModeCount++;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 2.0f) {
                                        wrongModeCount++;
                                    }
                                    if (additional_mode_attribute != null && additional_mode_attribute.getCurrentValue() != 0.0f) {
                                        wrongModeCount++;
                                    }
                                    // As in case 100, wrong-mode nodes are still updated. Only an
                                    // absence code from 101 to 103 stops the send.
                                    if (updateAllowed == true && general_heating_mode_attribute != null) {
                                        general_heating_mode_attribute = general_heating_mode_attribute.getDeepValueCopy();
                                        general_heating_mode_attribute.setTargetValue(31.0f);
                                        APICoreCommunication.getAPIReference(mContext).updateAttribute(general_heating_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                            if (wrongModeCount == 1) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
                            } else if (wrongModeCount > 1) {
                                String message = Integer.valueOf(wrongModeCount).toString() + " " + mContext.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                // Night button
                night_mode.setTag(mGroup.getGroupID());
                night_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Integer) v.getTag() != 0) {
                            int wrongModeCount = 0;
                            boolean updateAllowed = true;
                            for (Node iNode : APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID())) {
                                if (iNode != null) {
                                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);
                                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                                    Attribute additional_mode_attribute = Functions.getSpecialAttribute(iNode, 10);
                                    if (koala_target_value == 101) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 102) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 103) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 3.0f) {
                                        wrongModeCount++;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 2.0f) {
                                        wrongModeCount++;
                                    }
                                    if (additional_mode_attribute != null && additional_mode_attribute.getCurrentValue() != 0.0f) {
                                        wrongModeCount++;
                                    }
                                    if (updateAllowed == true && general_heating_mode_attribute != null) {
                                        general_heating_mode_attribute = general_heating_mode_attribute.getDeepValueCopy();
                                        general_heating_mode_attribute.setTargetValue(33.0f);
                                        APICoreCommunication.getAPIReference(mContext).updateAttribute(general_heating_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                            if (wrongModeCount == 1) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
                            } else if (wrongModeCount > 1) {
                                String message = Integer.valueOf(wrongModeCount).toString() + " " + mContext.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                // Forced button
                forced_mode.setTag(mGroup.getGroupID());
                forced_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Integer) v.getTag() != 0) {
                            int wrongModeCount = 0;
                            boolean updateAllowed = true;
                            for (Node iNode : APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID())) {
                                if (iNode != null) {
                                    Attribute general_heating_mode_attribute = Functions.getSpecialAttribute(iNode, 127);
                                    Attribute weather_compensation_attribute = Functions.getSpecialAttribute(iNode, 72);
                                    Attribute additional_mode_attribute = Functions.getSpecialAttribute(iNode, 10);
                                    if (koala_target_value == 101) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 102) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (koala_target_value == 103) {
                                        Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                                        updateAllowed = false;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 3.0f) {
                                        wrongModeCount++;
                                    } else if (weather_compensation_attribute != null && weather_compensation_attribute.getCurrentValue() == 2.0f) {
                                        wrongModeCount++;
                                    }
                                    if (additional_mode_attribute != null && additional_mode_attribute.getCurrentValue() != 0.0f) {
                                        wrongModeCount++;
                                    }
                                    if (updateAllowed == true && general_heating_mode_attribute != null) {
                                        general_heating_mode_attribute = general_heating_mode_attribute.getDeepValueCopy();
                                        general_heating_mode_attribute.setTargetValue(34.0f);
                                        APICoreCommunication.getAPIReference(mContext).updateAttribute(general_heating_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                }
                            }
                            if (wrongModeCount == 1) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
                            } else if (wrongModeCount > 1) {
                                String message = Integer.valueOf(wrongModeCount).toString() + " " + mContext.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                // The temperature can be edited only when all nodes share one target and no
                // general absence is active. Otherwise the else branch installs buttons that only
                // explain why.
                if (allTemps == true && !isGeneralAbsence) {

                    // Declare a virtual temperature
                    final Attribute virtualTargetTemperatureAttribute = new Attribute();
                    //Get one of the attributes from all nodes
                    for (Node iNode : mNodes) {
                        // The first node that has attribute 6 supplies the template. Its fields
                        // are copied into a separate attribute so the buttons can change the
                        // target locally without touching the node's own attribute.
                        Attribute tempAttribute = Functions.getSpecialAttribute(iNode, 6);

                        if (tempAttribute != null) {

                            //Save the generic temperature attribute
                            virtualTargetTemperatureAttribute.setAttributeID(tempAttribute.getAttributeID());
                            virtualTargetTemperatureAttribute.setAttributeType(tempAttribute.getAttributeType());
                            virtualTargetTemperatureAttribute.setBasedOn(tempAttribute.getBasedOn());
                            virtualTargetTemperatureAttribute.setChangedBy(tempAttribute.getChangedBy());
                            virtualTargetTemperatureAttribute.setChangedByID(tempAttribute.getChangedByID());
                            virtualTargetTemperatureAttribute.setEditable(tempAttribute.getEditable());
                            virtualTargetTemperatureAttribute.setInstance(tempAttribute.getInstance());
                            virtualTargetTemperatureAttribute.setLastChanged(tempAttribute.getLastChanged());
                            virtualTargetTemperatureAttribute.setMaximum(tempAttribute.getMaximum());
                            virtualTargetTemperatureAttribute.setMinimum(tempAttribute.getMinimum());
                            virtualTargetTemperatureAttribute.setNodeID(tempAttribute.getNodeID());
                            virtualTargetTemperatureAttribute.setState(tempAttribute.getState());
                            virtualTargetTemperatureAttribute.setStepValue(tempAttribute.getStepValue());
                            virtualTargetTemperatureAttribute.setUnit(tempAttribute.getUnit());
                            virtualTargetTemperatureAttribute.setCurrentValue(tempAttribute.getCurrentValue()); //REAL TARGET VALUE
                            virtualTargetTemperatureAttribute.setTargetValue(tempAttribute.getTargetValue()); //VIRTUAL TARGET VALUE
                            virtualTargetTemperatureAttribute.setData(tempAttribute.getData());

                            //Set options
                            ArrayList<String> options = new ArrayList<String>();
                            // The options go into a new list, so later changes to the virtual
                            // attribute's options leave tempAttribute's list alone.
                            for (String iOption : tempAttribute.getOptions()) {
                                options.add(iOption);
                            }
                            virtualTargetTemperatureAttribute.setOptions(options);
                            // Only one template is needed, since allTemps already guarantees that
                            // all targets match.
                            break;
                        }

                    }

                    //Set the temperature for all nodes of the group
                    final Handler mHandler = new Handler();
                    // The runnable sends the virtual target to every node. It re-reads the group's
                    // nodes when it runs, so nodes added or removed after binding are taken into
                    // account.
                    final Runnable clickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            //get all nodes in this group and set their new value
                            ArrayList<Node> mNodes = APILocalData.getAPILocalDataReference(mContext).getAllNodesFromOneGroup(mGroup.getGroupID());
                            // A node without attribute 6 is skipped and gets no update.
                            for (Node iNode : mNodes) {
                                Attribute tempAttribute = Functions.getSpecialAttribute(iNode, 6);
                                if (tempAttribute != null) {
                                    // As with the mode buttons, the new target goes on the copy
                                    // from getDeepValueCopy before it is sent.
                                    tempAttribute = tempAttribute.getDeepValueCopy();
                                    //Inherit the target temperature value
                                    tempAttribute.setTargetValue(virtualTargetTemperatureAttribute.getTargetValue());
                                    APICoreCommunication.getAPIReference(mContext).updateAttribute(tempAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
                                }
                            }
                        }
                    };

                    //Increase button
                    final Button increaseTemperatureButton = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
                    // The tag is set but neither temperature listener reads it.
                    increaseTemperatureButton.setTag(mGroup.getGroupID());
                    increaseTemperatureButton.setBackgroundResource(R.drawable.button_selector_heating_increase_temperature);
                    increaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label is found through the tapped button's parent, so the
                            // button's direct parent must be a RelativeLayout that holds the
                            // label.
                            RelativeLayout button_parent = (RelativeLayout) v.getParent();
                            TextView label = (TextView) button_parent.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);

                            //Check max
                            if (virtualTargetTemperatureAttribute.getTargetValue() < virtualTargetTemperatureAttribute.getMaximum()) {
                                //Increase the value
                                virtualTargetTemperatureAttribute.setTargetValue(Functions.roundToHalf(virtualTargetTemperatureAttribute.getTargetValue()) + 0.50f);
                                //Update the label
                                label.setText(Float.valueOf(virtualTargetTemperatureAttribute.getTargetValue()).toString() + Functions.decodeUTF(virtualTargetTemperatureAttribute.getUnit()));
                                //Send the new value after a delay
                                mHandler.removeCallbacks(clickRunnable); //remove unwanted click messages
                                // Removing the pending post before posting again means a run of
                                // taps sends one update, one second after the last tap. For
                                // example, three quick taps from 21.0 show 22.5 and send 22.5
                                // once.
                                mHandler.postDelayed(clickRunnable, 1000L);
                            }
                        }
                    });

                    //Decrease button
                    final Button decreaseTemperatureButton = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
                    decreaseTemperatureButton.setTag(mGroup.getGroupID());
                    decreaseTemperatureButton.setBackgroundResource(R.drawable.button_selector_heating_decrease_temperature);
                    decreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RelativeLayout button_parent = (RelativeLayout) v.getParent();
                            TextView label = (TextView) button_parent.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);

                            //Check min
                            if (virtualTargetTemperatureAttribute.getTargetValue() > virtualTargetTemperatureAttribute.getMinimum()) {
                                //Decrease the value
                                virtualTargetTemperatureAttribute.setTargetValue(Functions.roundToHalf(virtualTargetTemperatureAttribute.getTargetValue()) - 0.50f);
                                //Update the label
                                label.setText(Float.valueOf(virtualTargetTemperatureAttribute.getTargetValue()).toString() + Functions.decodeUTF(virtualTargetTemperatureAttribute.getUnit()));
                                //Send the new value after a delay
                                mHandler.removeCallbacks(clickRunnable); //remove unwanted click messages
                                // Same debounce as the increase button. Both buttons share one
                                // Handler and runnable, so mixed up and down taps still end in a
                                // single send.
                                mHandler.postDelayed(clickRunnable, 1000L);
                            }
                        }
                    });
                } else {
                    //Disabled temperature functions

                    //Increase button
                    Button increaseTemperatureButton = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
                    // In this branch the buttons get the clicked drawable, and their clicks only
                    // explain why the temperature cannot be changed.
                    increaseTemperatureButton.setBackgroundResource(R.drawable.icon_heating_increase_temperature_clicked);
                    increaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Absence codes get their own message. Any other cause, including
                            // differing temperatures or an empty group, gets the
                            // different-temperatures message.
                            if (koala_target_value == 101) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                            } else if (koala_target_value == 102) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                            } else if (koala_target_value == 103) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_DIFFERENTTEMPERATURES, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    //Decrease button
                    Button decreaseTemperatureButton = (Button) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
                    decreaseTemperatureButton.setBackgroundResource(R.drawable.icon_heating_decrease_temperature_clicked);
                    decreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (koala_target_value == 101) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();
                            } else if (koala_target_value == 102) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();
                            } else if (koala_target_value == 103) {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_DIFFERENTTEMPERATURES, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    //Empty temperature label
                    TextView textField = (TextView) mView.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
                    // "--" replaces any temperature left on a recycled row.
                    textField.setText("--");
                }

                break;
            }
            /**
             * Koala global absence managment
             */
            case 102: {
                // Category 102 works on attribute 205 of the homee node, not on the group's nodes.
                if (mIsExpanded == true) {
                    mView = mInflater.inflate(R.layout.list_child_row_set_general_mode, mParent, false);
                }

                Node koala_node = APILocalData.getAPILocalDataReference(mContext).getHomeeNode();
                Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);

                Button automatic_mode = (Button) mView.findViewById(R.id.list_child_row_set_general_mode_row_automatic_mode_button);
                Button absence_short_mode = (Button) mView.findViewById(R.id.list_child_row_set_general_mode_row_absence_short_mode_button);
                Button absence_long_mode = (Button) mView.findViewById(R.id.list_child_row_set_general_mode_row_absence_long_mode_button);
                Button stop_mode = (Button) mView.findViewById(R.id.list_child_row_set_general_mode_row_stop_mode_button);

                //Set buttons
                if (koala_general_mode_attribute != null) {
                    // Target 100 selects automatic, 101 short absence, 102 long absence and 103
                    // stop. Any other value leaves nothing selected.
                    if (koala_general_mode_attribute.getTargetValue() == 100.0f) {
                        automatic_mode.setBackgroundResource(R.drawable.icon_general_mode_automatic_selected);
                        absence_short_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        absence_long_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        stop_mode.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
                    } else if (koala_general_mode_attribute.getTargetValue() == 101.0f) {
                        automatic_mode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                        absence_short_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
                        absence_long_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        stop_mode.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
                    } else if (koala_general_mode_attribute.getTargetValue() == 102.0f) {
                        automatic_mode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                        absence_short_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        absence_long_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
                        stop_mode.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
                    } else if (koala_general_mode_attribute.getTargetValue() == 103.0f) {
                        automatic_mode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                        absence_short_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        absence_long_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        stop_mode.setBackgroundResource(R.drawable.icon_general_mode_off_selected);
                    } else {
                        automatic_mode.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
                        absence_short_mode.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
                        absence_long_mode.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
                        stop_mode.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
                    }

                    // Automatic button
                    automatic_mode.setTag(koala_general_mode_attribute.getAttributeID());
                    // Listeners are attached only when attribute 205 exists at bind time. On a
                    // recycled row without it, the listeners from the earlier bind remain.
                    automatic_mode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //Get Koala Node and attribute
                            Node koala_node = APILocalData.getAPILocalDataReference(mContext).getHomeeNode();
                            Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);

                            if (koala_general_mode_attribute != null) {
                                koala_general_mode_attribute = koala_general_mode_attribute.getDeepValueCopy();
                                koala_general_mode_attribute.setTargetValue(100.0f);
                                APICoreCommunication.getAPIReference(mContext).updateAttribute(koala_general_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });

                    // Absence short term button
                    absence_short_mode.setTag(koala_general_mode_attribute.getAttributeID());
                    // Sends 101, which case 100 and case 101 treat as the short absence code.
                    absence_short_mode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //Get Koala Node and attribute
                            Node koala_node = APILocalData.getAPILocalDataReference(mContext).getHomeeNode();
                            Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);

                            if (koala_general_mode_attribute != null) {
                                koala_general_mode_attribute = koala_general_mode_attribute.getDeepValueCopy();
                                koala_general_mode_attribute.setTargetValue(101.0f);
                                APICoreCommunication.getAPIReference(mContext).updateAttribute(koala_general_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });

                    // Absence long term button
                    absence_long_mode.setTag(koala_general_mode_attribute.getAttributeID());
                    // Sends 102, the long absence code checked by the heating and temperature
                    // rows.
                    absence_long_mode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //Get Koala Node and attribute
                            Node koala_node = APILocalData.getAPILocalDataReference(mContext).getHomeeNode();
                            Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);

                            if (koala_general_mode_attribute != null) {
                                koala_general_mode_attribute = koala_general_mode_attribute.getDeepValueCopy();
                                koala_general_mode_attribute.setTargetValue(102.0f);
                                APICoreCommunication.getAPIReference(mContext).updateAttribute(koala_general_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });

                    // Stop button
                    stop_mode.setTag(koala_general_mode_attribute.getAttributeID());
                    // Sends 103, the stop code checked by the heating and temperature rows.
                    stop_mode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //Get Koala Node and attribute
                            Node koala_node = APILocalData.getAPILocalDataReference(mContext).getHomeeNode();
                            Attribute koala_general_mode_attribute = Functions.getSpecialAttribute(koala_node, 205);

                            if (koala_general_mode_attribute != null) {
                                koala_general_mode_attribute = koala_general_mode_attribute.getDeepValueCopy();
                                koala_general_mode_attribute.setTargetValue(103.0f);
                                APICoreCommunication.getAPIReference(mContext).updateAttribute(koala_general_mode_attribute, WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    });

                }
                break;
            }

            default: {
                mView = mInflater.inflate(R.layout.list_child_row_null_content, mParent, false);
                break;
            }
        }

        // Ensures the caller always gets a view back.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.list_child_row_null_content, mParent, false);
        }

        return mView;
    }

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
        } finally {
            httpclient.getConnectionManager().shutdown();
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
