package com.welvera.koala.android.functions;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Static helper that binds the group rows of an expandable list. It reads node state from
 * APILocalData and sends changes through APICoreCommunication.
 */
public class HelperFunctions {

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

}
