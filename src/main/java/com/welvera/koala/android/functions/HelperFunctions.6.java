package com.welvera.koala.android.functions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import java.util.ArrayList;

public class HelperFunctions 
{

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
	
	
	               
}
