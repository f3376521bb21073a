/*
 * Shows eighteen on/off rows, arranged as three cycles of six, for one node found through the
 * "nodeID" intent extra, and writes back only the rows that changed. onCreate looks up the node
 * and, when it exists, calls setScreenContent. That method stores the getDeepValueCopy result of
 * Functions.getSpecialAttribute for types 157 to 162 and instances 1 to 3 in the fields, draws
 * each row's icon and installs a toggle listener. Taps change only those stored attributes and the
 * icons. ButtonOnClick on the save button compares each stored attribute with the node's attribute
 * as read at that moment, sends each one that differs through
 * APICoreCommunication.updateAttribute, and closes the screen with the same slide animation used
 * by home and back.
 */
package com.welvera.koala.android.activitys.alarm;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Only setScreenContent assigns the eighteen attribute fields. Until it has run they are null, so
 * ButtonOnClick depends on onCreate having found the node and finished setup first.
 */
public class AlarmSettingsAlarmGroupsCallCyclesScreen extends AppCompatActivity
{

    /**
     * Node resolved in onCreate from the "nodeID" extra. If it is null the activity finishes
     * before any field below is set. setScreenContent reads it once to fill the fields, and
     * ButtonOnClick reads it again at save time, so the node's values at that moment decide which
     * rows are sent.
     */
    Node                    node;
    /**
     * Instance-1 group, bound to the first cycle's six rows. Each field holds getDeepValueCopy of
     * Functions.getSpecialAttribute(node, type, 1), with types 157 through 162 in declaration
     * order. Row taps write 0 or 1 into its target value.
     */
    Attribute               attributeTypeInovaCallCycleFireProtectionInstance1;
    Attribute               attributeTypeInovaCallCycleIntrusionInstance1;
    Attribute               attributeTypeInovaCallCycleTechnicalProtectInstance1;
    Attribute               attributeTypeInovaCallCycleFaultsInstance1;
    Attribute               attributeTypeInovaCallCycleDeterrenceInstance1;
    Attribute               attributeTypeInovaCallCyclePrealarmInstance1;

    /**
     * Same six types for instance 2, bound to the rows whose view ids contain call_cycle_two, in
     * the same item order.
     */
    Attribute               attributeTypeInovaCallCycleFireProtectionInstance2;
    Attribute               attributeTypeInovaCallCycleIntrusionInstance2;
    Attribute               attributeTypeInovaCallCycleTechnicalProtectInstance2;
    Attribute               attributeTypeInovaCallCycleFaultsInstance2;
    Attribute               attributeTypeInovaCallCycleDeterrenceInstance2;
    Attribute               attributeTypeInovaCallCyclePrealarmInstance2;

    /**
     * Same six types for instance 3, bound to the rows whose view ids contain call_cycle_three.
     */
    Attribute               attributeTypeInovaCallCycleFireProtectionInstance3;
    Attribute               attributeTypeInovaCallCycleIntrusionInstance3;
    Attribute               attributeTypeInovaCallCycleTechnicalProtectInstance3;
    Attribute               attributeTypeInovaCallCycleFaultsInstance3;
    Attribute               attributeTypeInovaCallCycleDeterrenceInstance3;
    Attribute               attributeTypeInovaCallCyclePrealarmInstance3;



    /**
     * The content view must be set before setScreenContent looks up rows with findViewById. The
     * node must be resolved before either the action bar or the rows are set up, because both
     * steps sit inside the null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_settings_alarm_groups_call_cycles_screen);


        // A missing "nodeID" extra falls back to 0, so getNode(0) is called. Whatever it returns
        // goes through the same null check as a real id.
        APILocalData api = APILocalData.getAPILocalDataReference(getApplicationContext());
        node = api.getNode(getIntent().getIntExtra("nodeID", 0));
        // With no node there is nothing to show or save. The screen closes at once and
        // setScreenContent never runs, so every attribute field stays null.
        if(node != null)
        {

            // getSupportActionBar returns null when the theme has no action bar. The screen then
            // works without the up arrow, and back or save still close it.
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null)
            {
                // Shows the up arrow, whose taps arrive in onOptionsItemSelected as
                // android.R.id.home.
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // Gray background and a fixed title from resources, the same whichever node was
                // opened.
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
            }


            // Runs only after the null check, since every attribute lookup inside it dereferences
            // node.
            setScreenContent();







        }
        else finish();
    }






    /**
     * Returns true for every item, including ones it does nothing with, so no selection is passed
     * on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow closes the screen without calling updateAttribute. Only ButtonOnClick
            // sends row values.
            case android.R.id.home:
                finish();
                // overridePendingTransition is called right after finish so the closing uses this
                // slide pair instead of the default transition. Back and save use the same pair,
                // so a new animation has to be changed in all three places.
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Consumes only back. Other key codes go to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCAode, KeyEvent event)
    {
        switch (keyCAode)
        {
            // Back acts like the up arrow: it closes the screen with the same slide pair and makes
            // no updateAttribute call.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCAode, event);
    }


    /**
     * Click handler that acts only for the view with id save_button and ignores any other view
     * passed in. It reads all eighteen attribute fields, so setScreenContent must have completed.
     * It compares them against Functions.getSpecialAttribute results fetched now, not those from
     * when the screen opened.
     */
    public void ButtonOnClick(View v)
    {

        if(v.getId() == R.id.save_button)
        {
            // A row is sent only when its stored target value differs from the node's attribute of
            // the same type and instance. Example: the node holds 0 and one tap makes the stored
            // value 1; 1 != 0, so updateAttribute runs. A second tap restores 0, the values match,
            // and nothing is sent for that row.
            if(attributeTypeInovaCallCycleFireProtectionInstance1.getTargetValue() != Functions.getSpecialAttribute(node, 157, 1).getTargetValue())
            {
                // The second argument is the simulation-mode flag from WelveraSettings, read anew
                // for each call. The API reference is also fetched per call rather than kept in a
                // field.
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleFireProtectionInstance1, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            // The checks that follow repeat the same pattern for instance 1 with types 158 to 162.
            // Each check is independent, so one save can send any subset of the eighteen rows, in
            // this fixed order.
            if(attributeTypeInovaCallCycleIntrusionInstance1.getTargetValue() != Functions.getSpecialAttribute(node, 158, 1).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleIntrusionInstance1, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleTechnicalProtectInstance1.getTargetValue() != Functions.getSpecialAttribute(node, 159, 1).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleTechnicalProtectInstance1, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleFaultsInstance1.getTargetValue() != Functions.getSpecialAttribute(node, 160, 1).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleFaultsInstance1, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleDeterrenceInstance1.getTargetValue() != Functions.getSpecialAttribute(node, 161, 1).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleDeterrenceInstance1, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCyclePrealarmInstance1.getTargetValue() != Functions.getSpecialAttribute(node, 162, 1).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCyclePrealarmInstance1, WelveraSettings.getSettingsRef().isSimulationMode);
            }



            // Instance 2 rows, compared against getSpecialAttribute(node, type, 2) in the same
            // type order of 157 to 162.
            if(attributeTypeInovaCallCycleFireProtectionInstance2.getTargetValue() != Functions.getSpecialAttribute(node, 157, 2).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleFireProtectionInstance2, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleIntrusionInstance2.getTargetValue() != Functions.getSpecialAttribute(node, 158, 2).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleIntrusionInstance2, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleTechnicalProtectInstance2.getTargetValue() != Functions.getSpecialAttribute(node, 159, 2).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleTechnicalProtectInstance2, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleFaultsInstance2.getTargetValue() != Functions.getSpecialAttribute(node, 160, 2).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleFaultsInstance2, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleDeterrenceInstance2.getTargetValue() != Functions.getSpecialAttribute(node, 161, 2).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleDeterrenceInstance2, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCyclePrealarmInstance2.getTargetValue() != Functions.getSpecialAttribute(node, 162, 2).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCyclePrealarmInstance2, WelveraSettings.getSettingsRef().isSimulationMode);
            }



            // Instance 3 rows, compared against getSpecialAttribute(node, type, 3) in the same
            // type order.
            if(attributeTypeInovaCallCycleFireProtectionInstance3.getTargetValue() != Functions.getSpecialAttribute(node, 157, 3).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleFireProtectionInstance3, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleIntrusionInstance3.getTargetValue() != Functions.getSpecialAttribute(node, 158, 3).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleIntrusionInstance3, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleTechnicalProtectInstance3.getTargetValue() != Functions.getSpecialAttribute(node, 159, 3).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleTechnicalProtectInstance3, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleFaultsInstance3.getTargetValue() != Functions.getSpecialAttribute(node, 160, 3).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleFaultsInstance3, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCycleDeterrenceInstance3.getTargetValue() != Functions.getSpecialAttribute(node, 161, 3).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCycleDeterrenceInstance3, WelveraSettings.getSettingsRef().isSimulationMode);
            }

            if(attributeTypeInovaCallCyclePrealarmInstance3.getTargetValue() != Functions.getSpecialAttribute(node, 162, 3).getTargetValue())
            {
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeTypeInovaCallCyclePrealarmInstance3, WelveraSettings.getSettingsRef().isSimulationMode);
            }






            // Reached after all eighteen checks, whether or not any update was sent, so saving
            // with no changes simply closes the screen. If a lookup or comparison throws first,
            // the method stops before this point and the screen stays open.
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
    }



    /**
     * Fills all eighteen attribute fields before touching any view, then sets each row's starting
     * icon and installs its toggle listener. Every row follows one scheme: cycle n uses instance
     * n, and items one to six use types 157 to 162.
     */
    private void setScreenContent()
    {
        // Any exception ends setup and closes the screen. Rows after the failing step get no listener and keep
        // the layout's own icon, and fields assigned after it stay null.
        try
        {

            // Each field stores the getDeepValueCopy result, and taps modify only that stored
            // attribute. ButtonOnClick later looks up the node's attribute again to decide what to
            // send.
            attributeTypeInovaCallCycleFireProtectionInstance1 = Functions.getSpecialAttribute(node, 157, 1).getDeepValueCopy();
            attributeTypeInovaCallCycleIntrusionInstance1 = Functions.getSpecialAttribute(node, 158, 1).getDeepValueCopy();
            attributeTypeInovaCallCycleTechnicalProtectInstance1 = Functions.getSpecialAttribute(node, 159, 1).getDeepValueCopy();
            attributeTypeInovaCallCycleFaultsInstance1 = Functions.getSpecialAttribute(node, 160, 1).getDeepValueCopy();
            attributeTypeInovaCallCycleDeterrenceInstance1 = Functions.getSpecialAttribute(node, 161, 1).getDeepValueCopy();
            attributeTypeInovaCallCyclePrealarmInstance1 = Functions.getSpecialAttribute(node, 162, 1).getDeepValueCopy();


            // Instance 2 lookups, same type order as above. Their fields are read by the cycle-two
            // rows.
            attributeTypeInovaCallCycleFireProtectionInstance2 = Functions.getSpecialAttribute(node, 157, 2).getDeepValueCopy();
            attributeTypeInovaCallCycleIntrusionInstance2 = Functions.getSpecialAttribute(node, 158, 2).getDeepValueCopy();
            attributeTypeInovaCallCycleTechnicalProtectInstance2 = Functions.getSpecialAttribute(node, 159, 2).getDeepValueCopy();
            attributeTypeInovaCallCycleFaultsInstance2 = Functions.getSpecialAttribute(node, 160, 2).getDeepValueCopy();
            attributeTypeInovaCallCycleDeterrenceInstance2 = Functions.getSpecialAttribute(node, 161, 2).getDeepValueCopy();
            attributeTypeInovaCallCyclePrealarmInstance2 = Functions.getSpecialAttribute(node, 162, 2).getDeepValueCopy();


            // Instance 3 lookups, read by the cycle-three rows. All fields are assigned before any
            // view work, so a failed lookup stops setup before any listener is installed.
            attributeTypeInovaCallCycleFireProtectionInstance3 = Functions.getSpecialAttribute(node, 157, 3).getDeepValueCopy();
            attributeTypeInovaCallCycleIntrusionInstance3 = Functions.getSpecialAttribute(node, 158, 3).getDeepValueCopy();
            attributeTypeInovaCallCycleTechnicalProtectInstance3 = Functions.getSpecialAttribute(node, 159, 3).getDeepValueCopy();
            attributeTypeInovaCallCycleFaultsInstance3 = Functions.getSpecialAttribute(node, 160, 3).getDeepValueCopy();
            attributeTypeInovaCallCycleDeterrenceInstance3 = Functions.getSpecialAttribute(node, 161, 3).getDeepValueCopy();
            attributeTypeInovaCallCyclePrealarmInstance3 = Functions.getSpecialAttribute(node, 162, 3).getDeepValueCopy();




            // Starting icon: only a target value of exactly 1 shows the selected drawable. 0 and
            // every other value show the not-selected one, so a value of 2 is drawn as not
            // selected.
            if(attributeTypeInovaCallCycleFireProtectionInstance1.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_one_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_one_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_one_item_one_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Toggle rule: 0 becomes 1, and anything else becomes 0. With a stored 2, the
                    // first tap sets 0 and keeps the not-selected icon, and the second tap sets 1.
                    if(attributeTypeInovaCallCycleFireProtectionInstance1.getTargetValue() == 0)
                    {
                        // Only the stored attribute and the icon change here. Nothing reaches the
                        // node until save.
                        attributeTypeInovaCallCycleFireProtectionInstance1.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        // Reached for 1 and for any other non-zero value, which all collapse to 0.
                        attributeTypeInovaCallCycleFireProtectionInstance1.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Row two of cycle one pairs the item_two icon and layout with the type-158,
            // instance-1 field. Drawing and toggling copy the first row exactly, so a change to
            // either rule has to be repeated in all eighteen blocks.
            if(attributeTypeInovaCallCycleIntrusionInstance1.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_one_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_one_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_one_item_two_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The icon is looked up again by id inside the listener, so this id must match
                    // the one used for the starting icon above, or the tap and the initial draw
                    // would update different views.
                    if(attributeTypeInovaCallCycleIntrusionInstance1.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleIntrusionInstance1.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleIntrusionInstance1.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Row three of cycle one: item_three views, type 159, instance 1.
            if(attributeTypeInovaCallCycleTechnicalProtectInstance1.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_one_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_one_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_one_item_three_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleTechnicalProtectInstance1.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleTechnicalProtectInstance1.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleTechnicalProtectInstance1.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Row four of cycle one: item_four views, type 160, instance 1.
            if(attributeTypeInovaCallCycleFaultsInstance1.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_one_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_one_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_one_item_four_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleFaultsInstance1.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleFaultsInstance1.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleFaultsInstance1.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Row five of cycle one: item_five views, type 161, instance 1.
            if(attributeTypeInovaCallCycleDeterrenceInstance1.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_one_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_one_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_one_item_five_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleDeterrenceInstance1.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleDeterrenceInstance1.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleDeterrenceInstance1.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });



            // Row six of cycle one: item_six views, type 162, instance 1. It is the last row whose
            // field comes from instance 1.
            if(attributeTypeInovaCallCyclePrealarmInstance1.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_one_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_one_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_one_item_six_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCyclePrealarmInstance1.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCyclePrealarmInstance1.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCyclePrealarmInstance1.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_one_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });











            // Cycle two starts here. Views with call_cycle_two ids map to instance 2, and item one
            // uses type 157. The same starting-icon and toggle rules apply.
            if(attributeTypeInovaCallCycleFireProtectionInstance2.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_two_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_two_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_two_item_one_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleFireProtectionInstance2.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleFireProtectionInstance2.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleFireProtectionInstance2.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle two, item two: type 158, instance 2.
            if(attributeTypeInovaCallCycleIntrusionInstance2.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_two_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_two_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_two_item_two_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same 0-to-1, else-to-0 toggle. A value other than 0 or 1 read from the node
                    // is replaced by 0 on the first tap.
                    if(attributeTypeInovaCallCycleIntrusionInstance2.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleIntrusionInstance2.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleIntrusionInstance2.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle two, item three: type 159, instance 2.
            if(attributeTypeInovaCallCycleTechnicalProtectInstance2.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_two_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_two_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_two_item_three_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleTechnicalProtectInstance2.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleTechnicalProtectInstance2.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleTechnicalProtectInstance2.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle two, item four: type 160, instance 2.
            if(attributeTypeInovaCallCycleFaultsInstance2.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_two_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_two_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_two_item_four_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleFaultsInstance2.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleFaultsInstance2.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleFaultsInstance2.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle two, item five: type 161, instance 2.
            if(attributeTypeInovaCallCycleDeterrenceInstance2.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_two_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_two_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_two_item_five_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleDeterrenceInstance2.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleDeterrenceInstance2.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleDeterrenceInstance2.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });



            // Cycle two, item six: type 162, instance 2.
            if(attributeTypeInovaCallCyclePrealarmInstance2.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_two_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_two_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_two_item_six_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCyclePrealarmInstance2.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCyclePrealarmInstance2.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCyclePrealarmInstance2.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_two_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });










            // Cycle three starts here. Views with call_cycle_three ids map to instance 3, and item
            // one uses type 157. The rules are the same as in the first two cycles.
            if(attributeTypeInovaCallCycleFireProtectionInstance3.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_three_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_three_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_three_item_one_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleFireProtectionInstance3.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleFireProtectionInstance3.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleFireProtectionInstance3.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_one_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle three, item two: type 158, instance 3.
            if(attributeTypeInovaCallCycleIntrusionInstance3.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_three_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_three_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_three_item_two_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap changes only this stored field and icon. ButtonOnClick sends it only
                    // if, at save time, its value differs from getSpecialAttribute(node, 158, 3).
                    if(attributeTypeInovaCallCycleIntrusionInstance3.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleIntrusionInstance3.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleIntrusionInstance3.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_two_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle three, item three: type 159, instance 3.
            if(attributeTypeInovaCallCycleTechnicalProtectInstance3.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_three_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_three_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_three_item_three_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleTechnicalProtectInstance3.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleTechnicalProtectInstance3.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleTechnicalProtectInstance3.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_three_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle three, item four: type 160, instance 3.
            if(attributeTypeInovaCallCycleFaultsInstance3.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_three_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_three_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_three_item_four_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleFaultsInstance3.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleFaultsInstance3.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleFaultsInstance3.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_four_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });


            // Cycle three, item five: type 161, instance 3.
            if(attributeTypeInovaCallCycleDeterrenceInstance3.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_three_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_three_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_three_item_five_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCycleDeterrenceInstance3.getTargetValue() == 0)
                    {
                        attributeTypeInovaCallCycleDeterrenceInstance3.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCycleDeterrenceInstance3.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_five_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });



            // Cycle three, item six: type 162, instance 3. This is the last row set up, so an
            // exception anywhere earlier leaves it with no listener.
            if(attributeTypeInovaCallCyclePrealarmInstance3.getTargetValue() == 1)findViewById(R.id.alarm_group_call_cycle_three_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            else findViewById(R.id.alarm_group_call_cycle_three_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            ((RelativeLayout)findViewById(R.id.alarm_group_call_cycle_three_item_six_layout)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(attributeTypeInovaCallCyclePrealarmInstance3.getTargetValue() == 0)
                    {
                        // Same toggle rule as every other row. After this listener is installed,
                        // setup is complete and save can read all eighteen fields.
                        attributeTypeInovaCallCyclePrealarmInstance3.setTargetValue(1.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }
                    else
                    {
                        attributeTypeInovaCallCyclePrealarmInstance3.setTargetValue(0.0f);
                        findViewById(R.id.alarm_group_call_cycle_three_item_six_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                    }
                }
            });








        }
        catch (Exception ex){ finish(); }
    }
}
