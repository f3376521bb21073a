package com.welvera.koala.android.functions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

/**
 * Static helpers that fill grid cells and icon views from library model objects; they keep no
 * state of their own.
 */
public class HelperFunctions {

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
			
			byte protocol = node.getProtocol();
			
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
}
