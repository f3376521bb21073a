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
	
}
