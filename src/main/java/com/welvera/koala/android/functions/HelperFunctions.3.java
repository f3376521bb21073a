package com.welvera.koala.android.functions;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

public class HelperFunctions {
	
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
								
								if (attribute.getCurrentValue() != attribute.getTargetValue() - 1) {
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
	
}
