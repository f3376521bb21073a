package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

/**
 * This screen lists trigger choices as tappable rows in a horizontal strip. Which rows appear
 * depends on nodeProfile, and for kind 2 also on the clicked node's profile and attributes.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {
	
    /*
     * Layout elements
     */
    
    ImageView bottemView;
    // This must be assigned before the row-building method runs, because every row is inflated
    // through it. A null inflater throws NullPointerException on the first inflate.
    LayoutInflater inflater;
    // This must reference a view before the row-building method runs. It receives exactly one
    // child, the row container.
    HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	
	/*
	 * Other parameters
	 */

    Node clickedNode;

    /*
     * Listeners
     */

    private View.OnClickListener triggerSelectionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A single listener instance serves every row. The only thing that tells rows apart is
            // the view passed in, whose tag was set when the row was built.
            onTriggerSelectionKindButtonClick(view);
        }
    };

    /*
     * Get elements with their id's and interaction functions
     */

    // Each row's tag holds: trigger kind, row number, attribute id, comparison (1 above, 2 below, 3 equal) and value
    private void addViewsHorizentalTriggerKindSelectionView(int nodeProfile) {
        // Get and init elements
        LinearLayout linear = new LinearLayout(this);
        // The width fills the parent and the height wraps the content. A LinearLayout is
        // horizontal by default, so the rows sit side by side and scroll sideways inside the
        // HorizontalScrollView.
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linear.setLayoutParams(params);
        // The content view must already be set, and it must hold a view with this id. Otherwise
        // findViewById returns null and getVisibility on the next line throws
        // NullPointerException.
        bottemView = (ImageView) findViewById(R.id.bottemView);
        // The view is hidden on every call, whichever kind is built, and nothing in this method
        // shows it again.
        if (bottemView.getVisibility() == View.VISIBLE) bottemView.setVisibility(View.GONE);
        // This one variable is reused for every row. Reassigning it after addView does not affect
        // rows already added, because linear holds its own reference to each one.
        View view;
        // Only nodeProfile values 1, 2, 3 and 6 have a case here, and there is no default. Any
        // other value adds no rows, and linear still reaches the scroll view empty at the end of
        // the method.
        switch (nodeProfile) {
            case 1:
                // With a null root, the layout_ attributes on the row's root element are not
                // applied. The row gets linear's default LayoutParams, which wrap the content in
                // both directions for a horizontal LinearLayout. These null roots are what the
                // InflateParams suppression on the class covers.
                view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                // Every tag entry is built with Integer or Float toString, so whole numbers appear
                // without a decimal point and the float appears with one. This tag is
                // {"1","1","0","0","0.0"}, not {"1","1","0","0","0"}. Attribute id and comparison
                // stay 0 for the outer kinds 1, 3 and 6, because no node attribute is read for
                // them.
                view.setTag(new String[]{Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_EVERY_WEEKDAY);
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_AT_A_SPECIFIC_TIME);
                // The same listener instance is attached to every row in the method. Without this
                // call the row would show but ignore taps.
                view.setOnClickListener(triggerSelectionKindListener);
                // The order of addView calls is the left-to-right order on screen, so the
                // every-weekday row comes before the every-day row.
                linear.addView(view);

                // This row has the same kind as the first but row number 2, so the two tags differ
                // only in their second entry.
                view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                view.setTag(new String[]{Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_EVERY_DAY);
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_AT_A_SPECIFIC_TIME);
                view.setOnClickListener(triggerSelectionKindListener);
                linear.addView(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                // Kind 3 offers a single row, numbered 1, with no attribute and a zero value.
                view.setTag(new String[]{Integer.valueOf(3).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_VIRTUAL_BTN_HEAD);
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_VIRTUAL_BTN_SUB);
                view.setOnClickListener(triggerSelectionKindListener);
                linear.addView(view);
                break;
            case 6:
                // The system node is fetched fresh from the local data on each call. The two
                // special attributes are looked up on that node, not on clickedNode.
                Node systemNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeNode();
                // Each lookup may return null. The check below requires both to be present before
                // any row is added.
                Attribute sunRise = Functions.getSpecialAttribute(systemNode, 241);
                Attribute LatLng = Functions.getSpecialAttribute(systemNode, 242);
                // Both system attributes, 241 and 242, must be present. If either lookup returned
                // null, neither celestial row is added, and for this kind linear reaches the
                // scroll view empty.
                if (LatLng != null && sunRise != null) {
                    view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    view.setTag(new String[]{Integer.valueOf(6).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNRISE);
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(HelperFunctions.getCelestialInformationForHomeegrams(LatLng, sunRise, true, getApplicationContext()));
                    view.setOnClickListener(triggerSelectionKindListener);
                    linear.addView(view);
                    view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    // This is row 2 of kind 6. Its tag matches the first celestial row except for
                    // the row number.
                    view.setTag(new String[]{Integer.valueOf(6).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNSET);
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(HelperFunctions.getCelestialInformationForHomeegrams(LatLng, sunRise, false, getApplicationContext()));
                    view.setOnClickListener(triggerSelectionKindListener);
                    linear.addView(view);
                }
                break;
            // For kind 2 the rows depend on the clicked node's profile. Every row in this branch
            // carries a real attribute id, so the trigger is tied to one attribute of that node.
            case 2:
                // Offer the trigger rows that fit the profile of the clicked node
                switch (clickedNode.getProfile()) {
                    // Profiles 10 and 16 share this block by falling through, so both get the same
                    // two rows.
                    case 10:
                    case 16:
                        Attribute switch_attributeOnOff = null;
                        // When several attributes share the searched type, each match overwrites
                        // the previous one, so the last one in getAttributes order is used. A node
                        // without any attribute of type 1 adds no rows for this profile.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 1)
                                switch_attributeOnOff = att;
                        }
                        // Without an attribute of type 1 this block adds nothing, and the profile
                        // shows an empty strip.
                        if (switch_attributeOnOff != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Both on and off rows carry the same attribute id, the same
                            // comparison and the same current target value. Only the row number (1
                            // here, 2 on the next row) and the visible text tell them apart. For
                            // attribute id 12 with target value 1.0 this tag is
                            // {"2","1","12","3","1.0"}, and the off row is
                            // {"2","2","12","3","1.0"}.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(switch_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(switch_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // This is row 2 of the pair. Its comparison and value match row 1
                            // exactly.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(switch_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(switch_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }

                        break;
                    // Profiles 14 and 15 share this block by falling through.
                    case 14:
                    case 15:
                        Attribute cover_attributeOnOff = null;
                        Attribute cover_attributePosition = null;
                        // Two independent ifs fill the two slots. Each slot ends up with the last
                        // attribute of its type.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 1)
                                cover_attributeOnOff = att;
                            if (att.getAttributeType() == 2)
                                cover_attributePosition = att;
                        }
                        // The on and off rows depend only on the type 1 attribute. The position
                        // rows below are added independently, so a node can show either group,
                        // both or neither.
                        if (cover_attributeOnOff != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // As with profiles 10 and 16, the on and off rows share attribute id,
                            // comparison and value and differ only in row number.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(cover_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(cover_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(cover_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(cover_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // The position rows are numbered 3 to 5 whether or not the on and off rows
                        // were added.
                        if (cover_attributePosition != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Row 3 compares for equality against the current target value. Rows 4
                            // and 5 compare above (1) and below (2) against that same starting
                            // value.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(cover_attributePosition.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(cover_attributePosition.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(cover_attributePosition.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(cover_attributePosition.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(cover_attributePosition.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(cover_attributePosition.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 2002 reads two attributes, of types 15 and 113. The position rows
                    // and the blind rows are gated separately.
                    case 2002:
                        Attribute door_position = null;
                        Attribute door_blind = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 15)
                                door_position = att;
                            if (att.getAttributeType() == 113)
                                door_blind = att;
                        }
                        // Rows 1 to 5 come from the type 15 attribute alone.
                        if (door_position != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The open and closed rows store the fixed values 0.0 and 100.0
                            // instead of the attribute's current target value. This makes their
                            // tags {"2","1",id,"3","0.0"} and {"2","2",id,"3","100.0"}.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Row 2 stores 100.0, so its tag ends in "100.0".
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(100.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The next three rows all start from the attribute's current target
                            // value and differ only in the comparison code: 3, then 1, then 2.
                            // This is the usual order for the value rows in this method.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(door_position.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // This row compares above (1) starting from the attribute's target
                            // value as it is when the row is built. A later change to the
                            // attribute does not update this tag.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(door_position.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(door_position.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // The blind rows need both the attribute of type 113 and a true result
                        // from HelperFunctions.isBlind. A node that has the attribute but fails
                        // the check gets only the position rows. Row numbers 6 to 10 are fixed
                        // constants, not counters, so they stay the same even when the position
                        // block above adds nothing.
                        if (door_blind != null && HelperFunctions.isBlind(clickedNode)) {

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The blind rows reuse the position pattern: rows 6 to 8 start from
                            // the current target value with comparisons 3, 1 and 2.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(door_blind.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(door_blind.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(door_blind.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Rows 9 and 10 use the same fixed values 0.0 and 100.0 as position
                            // rows 1 and 2, but point at the blind attribute's id.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(100.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 2006 reads only the type 135 attribute. Without it, no rows are
                    // added.
                    case 2006:
                        Attribute upDown_attribute = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 135)
                                upDown_attribute = att;
                        }
                        if (upDown_attribute != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The open and closed rows store the fixed values 0.0 and 1.0, unlike
                            // the 0.0 and 100.0 used in profile 2002.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(upDown_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(upDown_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3024 reads types 127 and 10. Its rows are numbered 7 to 11, not from
                    // 1.
                    case 3024:
                        Attribute motion_mode = null;
                        Attribute motion_state = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 127)
                                motion_mode = att;
                            if (att.getAttributeType() == 10)
                                motion_state = att;
                        }
                        // Rows 7 to 9 depend only on the type 127 attribute.
                        if (motion_mode != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // These three fixed values, 31.0, 33.0 and 34.0, on rows 7 to 9 also
                            // appear on the type 127 rows of profile 3006. The row numbers start
                            // at 7 even though this profile has no rows 1 to 6.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(motion_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(31.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(motion_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(33.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(motion_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(34.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 10 and 11 depend only on the type 10 attribute.
                        if (motion_state != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The first row of this pair stores 1.0 and the second stores 0.0.
                            // This is the reverse of the 2002 position rows, where the first row
                            // stores 0.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(motion_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(motion_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3027:

                        Attribute smoke_test = null;
                        Attribute smoke_fire = null;
                        Attribute smoke_error = null;
                        Attribute smoke_silence = null;
                        // This loop uses an else-if chain, so one attribute fills at most one
                        // slot. If several attributes share a type, the last one in list order is
                        // kept.
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeType() == 251) {
                                smoke_test = attribute;
                            } else if (attribute.getAttributeType() == 252) {
                                smoke_fire = attribute;
                            } else if (attribute.getAttributeType() == 253) {
                                smoke_error = attribute;
                            } else if (attribute.getAttributeType() == 256) {
                                smoke_silence = attribute;
                            }
                        }
                        // Each of the four slots adds one row. Every row compares for equality
                        // against the fixed value 1.0.
                        if (smoke_test != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The tag takes the attribute id of smoke_test, so rows 1 to 4 each
                            // point at a different attribute. For attribute id 40 the tag is
                            // {"2","1","40","3","1.0"}.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(smoke_test.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HUMANDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (smoke_fire != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(smoke_fire.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_VEHICLEDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (smoke_error != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(smoke_error.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_ANIMALDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (smoke_silence != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(smoke_silence.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_OTHERMOTIONDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }

                        break;
                    // Profile 3023 reads one attribute, of type 146, and offers three rows on it.
                    case 3023:
                        Attribute rain_raining = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 146)
                                rain_raining = att;
                        }
                        // Rows 1 to 3 start from the attribute's current target value, with
                        // comparisons 3, 1 and 2 in that order.
                        if (rain_raining != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(rain_raining.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(rain_raining.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(rain_raining.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(rain_raining.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(rain_raining.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(rain_raining.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3029 reads four attribute types into separate slots. Each slot adds
                    // its own rows.
                    case 3029:
                        Attribute alarm_mode = null;
                        Attribute alarm_alarm = null;
                        Attribute alarm_txt = null;
                        Attribute alarm_sum = null;
                        // The four ifs are independent. Each slot keeps the last attribute of its
                        // type.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                alarm_mode = att;
                            if (att.getAttributeType() == 128)
                                alarm_txt = att;
                            if (att.getAttributeType() == 7)
                                alarm_sum = att;
                            if (att.getAttributeType() == 6)
                                alarm_alarm = att;
                        }
                        // Rows 1 to 3 follow the equal, above, below order on the type 5
                        // attribute.
                        if (alarm_mode != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(alarm_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(alarm_mode.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(alarm_mode.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(alarm_mode.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(alarm_mode.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(alarm_mode.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 4 to 6 repeat that order on the type 6 attribute.
                        if (alarm_alarm != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(alarm_alarm.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(alarm_alarm.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(alarm_alarm.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(alarm_alarm.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(alarm_alarm.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(alarm_alarm.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 7 and 8 store the fixed values 0.0 and 1.0 rather than a target
                        // value.
                        if (alarm_txt != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(alarm_txt.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(alarm_txt.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 9 to 11 go back to the target-value pattern on the type 7
                        // attribute.
                        if (alarm_sum != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(alarm_sum.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(alarm_sum.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(alarm_sum.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(alarm_sum.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(alarm_sum.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(alarm_sum.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3031 reads three attribute types. Their row blocks are numbered 1 to
                    // 3, 5 to 6 and 7 to 18.
                    case 3031:
                        Attribute valve_attributeTemperature = null;
                        Attribute valve_attributeSolar = null;
                        Attribute valve_attributeWeather = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 97)
                                valve_attributeTemperature = att;
                            if (att.getAttributeType() == 224)
                                valve_attributeSolar = att;
                            if (att.getAttributeType() == 223)
                                valve_attributeWeather = att;
                        }
                        // Rows 1 to 3 use the type 97 attribute's current target value.
                        if (valve_attributeTemperature != null) {

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(valve_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(valve_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(valve_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(valve_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[] { Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(valve_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(valve_attributeTemperature.getTargetValue()).toString() });
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // The solar attribute gets only an above row (5) and a below row (6), with
                        // no equal row. Row number 4 is therefore not used anywhere in this
                        // profile.
                        if (valve_attributeSolar != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(valve_attributeSolar.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(valve_attributeSolar.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(valve_attributeSolar.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(valve_attributeSolar.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // The fixed values 0, 1, 2, 3, 5, 9, 11, 12, 13, 14, 16 and 17 are not
                        // contiguous, while the row numbers 7 to 18 are. So the row number cannot
                        // be computed from the value; each pair has to be kept as written.
                        if (valve_attributeWeather != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The first weather row stores 0.0 on row 7. Each following row raises
                            // the row number by one, while the value follows the fixed list.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(2.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(3.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Value 5.0 on row 11 skips 4.0. Row 10 stores 3.0 and row 11 stores
                            // 5.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(5.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Row 12 stores 9.0, skipping 6.0 to 8.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(9.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Row 13 stores 11.0, skipping 10.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(11.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(12.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(13.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(16).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(14.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Row 17 stores 16.0, skipping 15.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(17).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(16.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(18).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(17.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 4012 offers one row, which compares for equality against the fixed
                    // value 1.0.
                    case 4012:
                        // Type 109 is also the type searched for alarmPanel_fire in profile 5000.
                        // Each profile builds its own rows, so the two do not interact.
                        Attribute KNX_Switch_OnOff = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 109)
                                KNX_Switch_OnOff = att;
                        }
                        if (KNX_Switch_OnOff != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(KNX_Switch_OnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEVICE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3030 offers two rows, 7 and 8, on the type 127 attribute, with the
                    // fixed values 0.0 and 1.0.
                    case 3030:
                        // Type 127 is also read in profiles 3024 and 3006, but there it carries
                        // the fixed values 31.0, 33.0 and 34.0. Here it carries 0.0 and 1.0 on
                        // rows 7 and 8.
                        Attribute CO2_attribute = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 127)
                                CO2_attribute = att;
                        }
                        if (CO2_attribute != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(CO2_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(CO2_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3014 reads five attribute types. Each one that is present adds three
                    // rows in the order equal, above, below.
                    case 3014:
                        Attribute multi_attributeTemperature = null;
                        Attribute multi_attributeHumidity = null;
                        Attribute multi_attributeCO2 = null;
                        Attribute multi_attributeNoise = null;
                        Attribute multi_attributePressure = null;
                        // Five independent ifs, each keeping the last attribute of its type.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                multi_attributeTemperature = att;
                            if (att.getAttributeType() == 7)
                                multi_attributeHumidity = att;
                            if (att.getAttributeType() == 20)
                                multi_attributeCO2 = att;
                            if (att.getAttributeType() == 93)
                                multi_attributeNoise = att;
                            if (att.getAttributeType() == 94)
                                multi_attributePressure = att;
                        }
                        // The k-th attribute in the order temperature, humidity, CO2, noise,
                        // pressure gets rows 3k−2 to 3k. For example, CO2 (k = 3) gets rows 7 to 9
                        // and pressure (k = 5) gets rows 13 to 15.
                        if (multi_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(multi_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(multi_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(multi_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // These row numbers stay fixed at 4 to 6 even when the temperature rows
                        // above were skipped.
                        if (multi_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(multi_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(multi_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(multi_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 7 to 9 on the type 20 attribute.
                        if (multi_attributeCO2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(multi_attributeCO2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(multi_attributeCO2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(multi_attributeCO2.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 10 to 12 on the type 93 attribute.
                        if (multi_attributeNoise != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(multi_attributeNoise.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeNoise.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(multi_attributeNoise.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeNoise.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(multi_attributeNoise.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeNoise.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 13 to 15 on the type 94 attribute. This is the highest row number
                        // in profile 3014.
                        if (multi_attributePressure != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(multi_attributePressure.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributePressure.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(multi_attributePressure.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributePressure.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(multi_attributePressure.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributePressure.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3015 reads types 5 and 7. Each one present adds three rows: rows 1
                    // to 3 and rows 4 to 6.
                    case 3015:
                        Attribute infinitiHub_attributeTemperature = null;
                        Attribute infinitiHub_attributeHumidity = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                infinitiHub_attributeTemperature = att;
                            if (att.getAttributeType() == 7)
                                infinitiHub_attributeHumidity = att;
                        }
                        // Every row here starts from the current target value. The tag's last
                        // entry is that value converted with Float toString, such as "21.5".
                        if (infinitiHub_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(infinitiHub_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(infinitiHub_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(infinitiHub_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(infinitiHub_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(infinitiHub_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(infinitiHub_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (infinitiHub_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(infinitiHub_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(infinitiHub_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(infinitiHub_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(infinitiHub_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(infinitiHub_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(infinitiHub_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3016 extends the 3015 pattern with a type 20 attribute on rows 7 to
                    // 9.
                    case 3016:
                        Attribute climate_attributeTemperature = null;
                        Attribute climate_attributeHumidity = null;
                        Attribute climate_attributeCO2 = null;
                        // Three independent ifs. The last attribute of each type wins.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                climate_attributeTemperature = att;
                            if (att.getAttributeType() == 7)
                                climate_attributeHumidity = att;
                            if (att.getAttributeType() == 20)
                                climate_attributeCO2 = att;
                        }
                        if (climate_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(climate_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(climate_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(climate_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(climate_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(climate_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(climate_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (climate_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(climate_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(climate_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(climate_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(climate_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(climate_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(climate_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 7 to 9 use the same numbers as the CO2 rows of profile 3014.
                        if (climate_attributeCO2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(climate_attributeCO2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(climate_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(climate_attributeCO2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(climate_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(climate_attributeCO2.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(climate_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3017 offers two rows on the type 101 attribute, with the fixed
                    // values 0.0 and 1.0.
                    case 3017:
                        Attribute rain_state = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 101)
                                rain_state = att;
                        }
                        if (rain_state != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Row 1 stores 0.0 and row 2 stores 1.0. Both compare for equality.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(rain_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(rain_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3026 reads types 191, 192 and 25, one row each, all comparing for
                    // equality against 1.0.
                    case 3026:
                        Attribute wind_speed = null;
                        Attribute wind_direction = null;
                        Attribute wind_state = null;
                        // The else-if chain gives each attribute at most one slot, and the last
                        // attribute of a given type wins. The three rows below are independent, so
                        // any subset of them can appear.
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeType() == 191) {
                                wind_speed = attribute;
                            } else if (attribute.getAttributeType() == 192) {
                                wind_direction = attribute;
                            } else if (attribute.getAttributeType() == 25) {
                                wind_state = attribute;
                            }
                        }
                        if (wind_speed != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(wind_speed.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_KNOWNPERSONPRESENCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (wind_direction != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(wind_direction.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UNKNOWNPERSONPRESENCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (wind_state != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(wind_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_MOTIONALARM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 3006 reads four types. Its rows are numbered 1 to 3, 4 to 6, 7 to 9
                    // and 10 to 11.
                    case 3006:
                        Attribute weathercube_attributeTemperature = null;
                        Attribute weathercube_attributeTemperatureTarget = null;
                        Attribute weathercube_attributeMode = null;
                        Attribute weathercube_attributeHumidity = null;
                        // The type 6 test comes last in the loop, but the ifs are independent, so
                        // their order does not change which attribute each slot keeps.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                weathercube_attributeTemperature = att;
                            if (att.getAttributeType() == 127)
                                weathercube_attributeMode = att;
                            if (att.getAttributeType() == 10)
                                weathercube_attributeHumidity = att;
                            if (att.getAttributeType() == 6)
                                weathercube_attributeTemperatureTarget = att;
                        }
                        if (weathercube_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(weathercube_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(weathercube_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(weathercube_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(weathercube_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(weathercube_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(weathercube_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 4 to 6 follow the equal, above, below order on the type 6
                        // attribute's current target value.
                        if (weathercube_attributeTemperatureTarget != null) {

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(weathercube_attributeTemperatureTarget.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(weathercube_attributeTemperatureTarget.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(weathercube_attributeTemperatureTarget.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(weathercube_attributeTemperatureTarget.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(weathercube_attributeTemperatureTarget.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(weathercube_attributeTemperatureTarget.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 7 to 9 use the fixed values 31.0, 33.0 and 34.0, matching profile
                        // 3024.
                        if (weathercube_attributeMode != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(weathercube_attributeMode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(31.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(weathercube_attributeMode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(33.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(weathercube_attributeMode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(34.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (weathercube_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Rows 10 and 11 store the fixed values 1.0 and 0.0, the same numbers
                            // and order as rows 10 and 11 of profile 3024.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(weathercube_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(weathercube_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    // Profile 5000 reads up to twenty attributes. Each one present adds its own
                    // rows, numbered from 1 to 35 with some numbers unused.
                    case 5000:
                        Attribute alarmPanel_systemState = null;
                        Attribute alarmPanel_intrusion = null;
                        Attribute alarmPanel_alert = null;
                        Attribute alarmPanel_silentAlert = null;
                        Attribute alarmPanel_preAlarm = null;
                        Attribute alarmPanel_deterrenceAlarm = null;
                        Attribute alarmPanel_warning = null;
                        Attribute alarmPanel_fire = null;
                        Attribute alarmPanel_homeCommand1 = null;
                        Attribute alarmPanel_homeCommand2 = null;
                        Attribute alarmPanel_homeCommand3 = null;
                        Attribute alarmPanel_homeCommand4 = null;
                        Attribute alarmPanel_group1 = null;
                        Attribute alarmPanel_group2 = null;
                        Attribute alarmPanel_group3 = null;
                        Attribute alarmPanel_group4 = null;
                        Attribute alarmPanel_group5 = null;
                        Attribute alarmPanel_group6 = null;
                        Attribute alarmPanel_group7 = null;
                        Attribute alarmPanel_group8 = null;
                        // These are independent if statements, not an else-if chain, so every
                        // attribute is tested against every type. The last attribute matching both
                        // the type and the instance wins its slot.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 34)
                                alarmPanel_systemState = att;
                            if (att.getAttributeType() == 36)
                                alarmPanel_intrusion = att;
                            if (att.getAttributeType() == 104)
                                alarmPanel_alert = att;
                            if (att.getAttributeType() == 105)
                                alarmPanel_silentAlert = att;
                            if (att.getAttributeType() == 106)
                                alarmPanel_preAlarm = att;
                            if (att.getAttributeType() == 107)
                                alarmPanel_deterrenceAlarm = att;
                            if (att.getAttributeType() == 108)
                                alarmPanel_warning = att;
                            if (att.getAttributeType() == 109)
                                alarmPanel_fire = att;
                            // Attributes of type 103 and type 35 are told apart by getInstance. An
                            // instance outside the values tested here is ignored, so it adds no
                            // row.
                            if (att.getAttributeType() == 103 && att.getInstance() == 1)
                                alarmPanel_homeCommand1 = att;
                            if (att.getAttributeType() == 103 && att.getInstance() == 2)
                                alarmPanel_homeCommand2 = att;
                            if (att.getAttributeType() == 103 && att.getInstance() == 3)
                                alarmPanel_homeCommand3 = att;
                            if (att.getAttributeType() == 103 && att.getInstance() == 4)
                                alarmPanel_homeCommand4 = att;
                            // Groups use instances 0 to 7, while the header suffix counts from 1.
                            // Instance 0 is shown as " 1" and instance 7 as " 8". Home commands
                            // use instances 1 to 4 and show the instance number unchanged.
                            if (att.getAttributeType() == 35 && att.getInstance() == 0)
                                alarmPanel_group1 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 1)
                                alarmPanel_group2 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 2)
                                alarmPanel_group3 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 3)
                                alarmPanel_group4 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 4)
                                alarmPanel_group5 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 5)
                                alarmPanel_group6 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 6)
                                alarmPanel_group7 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 7)
                                alarmPanel_group8 = att;
                        }
                        // The five system-state rows all point at the same attribute id. They
                        // differ in row number and fixed value.
                        if (alarmPanel_systemState != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The five system-state rows all compare for equality, and each row
                            // number is one more than its fixed value: row 1 carries 0.0, row 3
                            // carries 2.0 and row 5 carries 4.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(2.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(3.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(4.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Rows 6 to 12 each come from one attribute and compare for equality
                        // against 1.0.
                        if (alarmPanel_intrusion != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(alarmPanel_intrusion.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_INTRUSION);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_alert != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(alarmPanel_alert.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ALERT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_silentAlert != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(alarmPanel_silentAlert.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SILENT_ALERT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_preAlarm != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(alarmPanel_preAlarm.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_PRE_ALARM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_deterrenceAlarm != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(alarmPanel_deterrenceAlarm.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DETERRENCE_ALARM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_warning != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(alarmPanel_warning.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_WARNING);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_fire != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(alarmPanel_fire.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // The home command header text is the resource string followed by a space
                        // and the instance number, for example the resource text plus " 1".
                        if (alarmPanel_homeCommand1 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The home command rows use the numbers 13, 14, 16 and 18. Numbers 15,
                            // 17 and 19 appear nowhere else in this profile, and the group rows
                            // start at 20.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(alarmPanel_homeCommand1.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 1");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Row 14 is the second home command.
                        if (alarmPanel_homeCommand2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(alarmPanel_homeCommand2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 2");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Row 16 is the third home command. Row 15 is not used.
                        if (alarmPanel_homeCommand3 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(16).toString(), Integer.valueOf(alarmPanel_homeCommand3.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 3");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Row 18 is the fourth home command. Row 17 is not used.
                        if (alarmPanel_homeCommand4 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(18).toString(), Integer.valueOf(alarmPanel_homeCommand4.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 4");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // The group header text is the resource string plus a space and the group
                        // number.
                        if (alarmPanel_group1 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // For the group stored at instance i (0 to 7), the armed row number is
                            // 20 + 2i with value 1.0 and the disarmed row number is 21 + 2i with
                            // value 0.0. For example, group 5, stored at instance 4, gets rows 28
                            // and 29.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(20).toString(), Integer.valueOf(alarmPanel_group1.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The disarmed row immediately follows its armed row and stores 0.0.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(21).toString(), Integer.valueOf(alarmPanel_group1.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(22).toString(), Integer.valueOf(alarmPanel_group2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(23).toString(), Integer.valueOf(alarmPanel_group2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group3 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(24).toString(), Integer.valueOf(alarmPanel_group3.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(25).toString(), Integer.valueOf(alarmPanel_group3.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group4 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(26).toString(), Integer.valueOf(alarmPanel_group4.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(27).toString(), Integer.valueOf(alarmPanel_group4.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group5 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(28).toString(), Integer.valueOf(alarmPanel_group5.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(29).toString(), Integer.valueOf(alarmPanel_group5.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group6 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(30).toString(), Integer.valueOf(alarmPanel_group6.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(31).toString(), Integer.valueOf(alarmPanel_group6.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group7 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(32).toString(), Integer.valueOf(alarmPanel_group7.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(33).toString(), Integer.valueOf(alarmPanel_group7.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        // Group 8 takes rows 34 and 35, the highest row numbers in this method.
                        if (alarmPanel_group8 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(34).toString(), Integer.valueOf(alarmPanel_group8.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(35).toString(), Integer.valueOf(alarmPanel_group8.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;

                    // A clicked-node profile with no case here adds no rows, and linear stays
                    // empty.
                    default:
                        break;
                }
                // This ends kind 2. The scroll view attachment below runs for every kind.
                break;
        }
        // A HorizontalScrollView accepts only one direct child and throws IllegalStateException on
        // a second addView. So this method can run only once per scroll view unless the earlier
        // child is removed first. The container is attached even when no case produced a row,
        // which leaves an empty strip on screen rather than no strip at all.
        HomeegramTriggerSelectionhorizontalScrollView.addView(linear);
    }
}
