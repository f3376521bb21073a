package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.iot.VideoViewFullScreenFragmentActivity;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.List;

public class HelperFunctions {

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
                            ExpandableListView expandableListView_Test = (ExpandableListView) (v.getParent().getParent().getParent());
                            LinearLayout expandableLayoutTest = (LinearLayout) expandableListView_Test.findViewById(Integer.parseInt(String_taglist_toogleButton[0]));
                            RelativeLayout relativeLayout_Test1 = (RelativeLayout) expandableLayoutTest.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) relativeLayout_Test1.getTag();

                            // A checked button sends 1, and an unchecked one sends 0, each through
                            // the object from getDeepValueCopy.
                            if (button.isChecked()) {
                                APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                                for(int i=0; i<mAPILocalData.getNodes().size(); i++) {
                                    if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                        for(int y=0; y<mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                            if(integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                                            if(integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                            RelativeLayout relativeLayout_Test1 = (RelativeLayout) expandable_layout.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) relativeLayout_Test1.getTag();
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
                                    if (integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                            ExpandableListView expandableListView_Test = (ExpandableListView) (v.getParent().getParent().getParent());
                            LinearLayout expandableLayoutTest = (LinearLayout) expandableListView_Test.findViewById(Integer.parseInt(String_taglist_toogleButton[0]));
                            RelativeLayout relativeLayout_Test1 = (RelativeLayout) expandableLayoutTest.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) relativeLayout_Test1.getTag();

                            if (toggleButton_Switch.isChecked()) {
                                APILocalData mAPILocalData = APILocalData.getAPILocalDataReference(null);
                                for(int i=0; i<mAPILocalData.getNodes().size(); i++) {
                                    if (mAPILocalData.getNodes().get(i).getNodeID() == Integer.parseInt(String_taglist_toogleButton[0])) {
                                        for(int y=0; y<mAPILocalData.getNodes().get(i).getAttributes().size(); y++) {
                                            Integer integerArrt = mAPILocalData.getNodes().get(i).getAttributes().get(y).getAttributeID();
                                            if(integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                                            if(integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                            RelativeLayout relativeLayout_Test1 = (RelativeLayout) expandable_layout.findViewById(R.id.list_row_icon);
                            String[] String_taglist_row_icon = (String[]) relativeLayout_Test1.getTag();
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
                                    if (integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                                        if (integerArrt.toString().contains(String_taglist_toogleButton[2])) {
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
                Attribute alarmPanelSystemState = Functions.getSpecialAttribute(node, 134);

                boolean isMotionDetectorPictureRisingExternalTaskPossible = false;
                if((alarmPanelSystemState != null) && (alarmPanelSystemState.getCurrentValue() == 3)) {
                    isMotionDetectorPictureRisingExternalTaskPossible = true;
                }
                boolean isMotionDetectorRequestPictureTaskPossible = false;
                if((alarmPanelSystemState != null) && (node.getProfile() == 5010)) {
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
                    taglist_row_icon[1] = Integer.valueOf(alarmPanelSystemState.getAttributeType()).toString();
                    taglist_row_icon[2] = Integer.valueOf(alarmPanelSystemState.getAttributeID()).toString();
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
}
