package com.welvera.koala.android.functions;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

/**
 * Static helpers that fill a recycled list row from a node; the class keeps no state of its own.
 */
public class HelperFunctions {
	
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
					Attribute Gas_action = Functions.getSpecialAttribute(node, 69);
					Attribute CO_action = Functions.getSpecialAttribute(node, 109);
					Attribute Temperature_action = Functions.getSpecialAttribute(node, 71);
					Attribute Water_valve_state = Functions.getSpecialAttribute(node, 81);
					Attribute Calamity_state = Functions.getSpecialAttribute(node, 219);
					Attribute Cmd_action = Functions.getSpecialAttribute(node, 220);
					Attribute High_water_level_state = Functions.getSpecialAttribute(node, 218);
					Attribute Heat_leakage_state = Functions.getSpecialAttribute(node, 221);
					
					boolean showDetailRow = false;
					// A missing attribute throws NullPointerException, which is caught and treated
					// as no warning. Because || stops at the first positive value, a warning can
					// still show when an attribute later in the chain is missing.
					try{
						if(Gas_action.getCurrentValue() > 0 || CO_action.getCurrentValue() > 0 || Temperature_action.getCurrentValue() > 0 || Water_valve_state.getCurrentValue() > 0
								|| Calamity_state.getCurrentValue() > 0 || Cmd_action.getCurrentValue() > 0 || High_water_level_state.getCurrentValue() > 0 || Heat_leakage_state.getCurrentValue() > 0){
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
}
