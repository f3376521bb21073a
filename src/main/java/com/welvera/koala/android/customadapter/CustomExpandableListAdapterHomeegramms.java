package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Adapter for the Homeegram list screen.
 */
public class CustomExpandableListAdapterHomeegramms extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Homeegram> items;
    private LayoutInflater inflater;
    Handler triggerSwitchHandler;
    Handler updateHomeegramActivityHandler;
    Point errorCodeTriggerTriggerSwitch = new Point(0, 0);
    int homeegramId = 0;
    Point errorCodeUpdateHomeegramActivity = new Point(0, 0);
    /**
     * A single shared field is overwritten on every toggle click with a fresh deep copy of the
     * clicked Homeegram.
     */
    Homeegram HomeegramToUpdate = new Homeegram(); //Used to create a copy of Homeegram to update activated state.

    /**
     * Default Constructor.
     *
     * @param context File Context.
     * @param stringId Not used.
     * @param items ArrayList containing Homeegram content.
     */
    public CustomExpandableListAdapterHomeegramms(Context context, int stringId, ArrayList<Homeegram> items) {
        this.context = context;
        this.items = items;

        triggerSwitchHandler = new Handler();
        updateHomeegramActivityHandler = new Handler();

        inflater = LayoutInflater.from(context);
    }

    /**
     * Return Homeegram item at the passed location.
     *
     * @param groupPosition Position of Homeegram
     * @param childPosition Not used
     * @return Homeegram item at the location passed
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the Homeegram itself. Its single child row carries the activate toggle for
        // that same item.
        return items.get(groupPosition);
    }

    /**
     * Return child ID.
     *
     * @param groupPosition Position of Homeegram.
     * @param childPosition Position of child.
     * @return Child ID derived from the positions.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition * 1024 + childPosition;
    }

    /**
     * Return view which contains Homeegram content.
     *
     * @param groupPosition Position of Homeegram.
     * @param childPosition Not used.
     * @param isLastChild Not used.
     * @param convertView Not used.
     * @param parent View parent to give content.
     * @return View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        Homeegram Homeegram = (Homeegram) getChild(groupPosition, childPosition);

        // A fresh layout is inflated on each call. setRowControl requires this layout to contain
        // R.id.toogle_button.
        view = this.inflater.inflate(R.layout.list_child_row_homeegram_one_button, parent, false);
        view = setRowControl(view, Homeegram, parent, true);
        return view;
    }


    /**
     * Return child count, always 1.
     *
     * @param groupPosition Not used.
     * @return Child count.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Return Homeegram item at the position passed.
     *
     * @param groupPosition Position of Homeegram.
     * @return Homeegram.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Return counts of Homeegram items.
     *
     * @return Count of Homeegram items.
     */
    @Override
    public int getGroupCount() {
        return items.size();
    }


    /**
     * Return group ID for the group position passed.
     *
     * @param groupPosition Position of Homeegram.
     * @return Group ID derived from the position.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition * 1024;
    }

    /**
     * Return group view which contains list content.
     *
     * @param groupPosition Position of Homeegram.
     * @param isExpanded True if expanded.
     * @param convertView Not used.
     * @param parent View parent, to pass content to view.
     * @return View.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view;
        Homeegram Homeegram = (Homeegram) getGroup(groupPosition);

        // A Homeegram with visible == 0 gets an empty placeholder row. No ID, text or icon is set
        // for it.
        if(Homeegram.getVisible() == 0){
            view = this.inflater.inflate(R.layout.list_child_row_null_content, parent, false);
        } else {

            // Any exception while building the trigger-switch row falls back to the toggle-only
            // layout.
            try {
                // Only a Homeegram with a non-zero trigger switch gets the detail button that
                // plays it.
                if (Homeegram.getTriggerSwitch() != 0) { //If Homeegram has a Switch
                    view = this.inflater.inflate(R.layout.list_homeegramm_row_without_expand, parent, false);

                    Button myButton = view.findViewById(R.id.list_row_detail_button);
                    // The tag carries the ID and the trigger switch as strings. The click handler
                    // reads only index 0.
                    String[] homeegramData = new String[2];
                    homeegramData[0] = Integer.valueOf(Homeegram.getHomeegramID()).toString();
                    homeegramData[1] = Integer.valueOf(Homeegram.getTriggerSwitch()).toString();

                    myButton.setTag(homeegramData);
                    myButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            SharedPreferences prefs; //Object to read preferences
                            prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

                            String[] homeegramData = (String[]) v.getTag();

                            try {
                                // The Homeegram is looked up again from local data by ID at click
                                // time, not taken from the item bound when the row was drawn.
                                Homeegram homeegramItem = APILocalData.getAPILocalDataReference(context).getHomeegram(Integer.parseInt(homeegramData[0]));
                                ArrayList<HomeegramActionAttribute> actions = homeegramItem.getHomeegramActionAttributes();

                                boolean showPasscodeMessage = false;
                                boolean isActionOk = true;

                                // Every action whose node has profile 5000 needs a master code. If
                                // "master_code" is absent from the preferences and the session
                                // code is empty, the loop stops and the play is refused. Otherwise
                                // the play continues but is marked as passcode-gated.
                                for (HomeegramActionAttribute action: actions){
                                    Node node = APILocalData.getAPILocalDataReference(context).getNode(action.getNodeID());

                                    if(node.getProfile() == 5000){

                                        //Check here if master passcode is set in shared preferences or welveraSettings
                                        if((!prefs.contains("master_code")) && (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)){
                                            showPasscodeMessage = true;
                                            isActionOk = false;
                                            break;
                                        } else {
                                            showPasscodeMessage = true;
                                            isActionOk = true;
                                        }
                                    }
                                }

                                // There are three outcomes. With no profile-5000 action, the
                                // Homeegram plays directly. With a gated action and a code
                                // present, it plays only if the user's role is not 1; a role of 1
                                // gets a notification toast instead. With no code, a
                                // passcode-required toast is shown.
                                if (isActionOk) {
                                    if (showPasscodeMessage){
                                        if(HelperFunctions.getCurrentLogedUser(context).getRole() != 1) {
                                            APICoreCommunication.getAPIReference(context).updateHomeegramPlay(Integer.parseInt(homeegramData[0]), 1, 0, WelveraSettings.getSettingsRef().isSimulationMode);
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_NOT_ALLOWED), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        APICoreCommunication.getAPIReference(context).updateHomeegramPlay(Integer.parseInt(homeegramData[0]), 1, 0, WelveraSettings.getSettingsRef().isSimulationMode);
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e){
                                // Failures such as an unknown ID, an unknown node or a parse error
                                // are only printed, and the click has no effect.
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    view = this.inflater.inflate(R.layout.list_homeegramm_row_without_expand_only_activate_toogle_button, parent, false);
                }
            } catch (Exception e){
                view = this.inflater.inflate(R.layout.list_homeegramm_row_without_expand_only_activate_toogle_button, parent, false);
            }
            // The row's view ID is the Homeegram ID. The toggle handler later looks up the row by
            // this ID.
            view.setId(Homeegram.getHomeegramID());

            TextView mTxt = view.findViewById(R.id.list_row_text);
            if (mTxt != null) {
                // The name is decoded before display. The text view is optional in the layout,
                // hence the null check.
                mTxt.setText(Functions.decodeUTF(Homeegram.getName()));
            }

            RelativeLayout mBackgroundImage = view.findViewById(R.id.list_row_icon);

            // Only active == 1 shows the active icon. Any other value shows the pause icon.
            if (Homeegram.getActive() == 1) {
                mBackgroundImage.setBackgroundResource(R.drawable.icon_koalagram);
            } else {
                mBackgroundImage.setBackgroundResource(R.drawable.covigram_icon_pause);
            }
        }

        return view;
    }

    /**
     * Return whether IDs are stable.
     *
     * @return Always true
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Return true if child is selectable.
     *
     * @param groupPosition Position of Homeegram.
     * @param childPosition Not used.
     * @return Always true.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Set control values in content.
     *
     * @param htmlContents Row view to fill.
     * @param item Homeegram item to take control values from
     * @param parent Not used.
     * @param replaceViewById Not used.
     * @return Layout with inflated controls
     */
    private View setRowControl(View htmlContents, final Homeegram item, ViewGroup parent, boolean replaceViewById) {

        ToggleButton toggleButton = htmlContents.findViewById(R.id.toogle_button);
        // The toggle is reset first because the view is reused only through this call. Any value
        // other than 1 leaves it unchecked.
        toggleButton.setChecked(false);
        if (item.getActive() == 1) {
            toggleButton.setChecked(true);
        }

        String[] homeegramData = new String[1];
        homeegramData[0] = Integer.valueOf(item.getHomeegramID()).toString();
        toggleButton.setTag(homeegramData);

        toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ToggleButton myToggleButton = (ToggleButton) v;
                String[] homeegramData = (String[])v.getTag();

                try {
                    // This assumes the button sits exactly three parents below the
                    // ExpandableListView. A different nesting makes the cast throw, which the
                    // catch below swallows.
                    ExpandableListView listView = (ExpandableListView) v.getParent().getParent().getParent();
                    LinearLayout parent = listView.findViewById(Integer.parseInt(homeegramData[0]));

                    // ToggleButton flips its checked state before onClick runs, so isChecked() is
                    // the state the user just chose.
                    if (myToggleButton.isChecked()) {

                        // Every item with a matching ID is sent. A deep copy is changed so the
                        // list's own item keeps its old active value until the data is refreshed.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getHomeegramID() == Integer.parseInt(homeegramData[0])) {

                                HomeegramToUpdate = items.get(i).getDeepValueCopy();
                                HomeegramToUpdate.setActive(1);
                                // The name and image are decoded on the copy before it is sent.
                                HomeegramToUpdate.setName(Functions.decodeUTF(HomeegramToUpdate.getName()));
                                HomeegramToUpdate.setImage(Functions.decodeUTF(HomeegramToUpdate.getImage()));
                                APICoreCommunication.getAPIReference(context).updateHomeegramStandardValues(HomeegramToUpdate,WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }

                    } else {

                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getHomeegramID() == Integer.parseInt(homeegramData[0])) {

                                HomeegramToUpdate = items.get(i).getDeepValueCopy();
                                HomeegramToUpdate.setActive(0);
                                HomeegramToUpdate.setName(Functions.decodeUTF(HomeegramToUpdate.getName()));
                                HomeegramToUpdate.setImage(Functions.decodeUTF(HomeegramToUpdate.getImage()));
                                APICoreCommunication.getAPIReference(context).updateHomeegramStandardValues(HomeegramToUpdate,WelveraSettings.getSettingsRef().isSimulationMode);
                            }
                        }
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return htmlContents;
    }


    /**
     * Not used.
     *
     * @param groupPosition Not used.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    /**
     * Not used.
     *
     * @param groupPosition Not used.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
    }
}
