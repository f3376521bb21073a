package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * Activity where the user picks a condition for a homeegram from horizontally scrolled rows. Rows
 * are inflated without a parent, which is what the InflateParams suppression covers. Each row
 * root's layout_* attributes are dropped, and the LinearLayout gives it default wrap_content
 * params.
 */
@SuppressLint({"InflateParams", "UseValueOf"})
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {

    // Source of the kind 2 rows. It is read without a null check, so it must be set before a kind
    // 2 build; kinds 1 and 4 never read it.
    Node clickedNode;

    // Holds the row whose background dismissal puts back to the not-pressed drawable. Dismissal
    // reads it without a null check and then sets it to null.
    View conditionKindSelectionClickedView;
    // Overlay view that dismissal detaches from the kind selection layout before clearing this
    // field.
    View conditionKindSelectionWithLayer;

    // Both methods here look this view up again by ID before hiding it, so they don't depend on
    // its earlier value.
    ImageView bottemView;

    // Holds the set-time content. Dismissal removes its child at index 0 and clears the matching
    // list in the same block.
    HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
    // Receives one row container per build. Having a single direct child, it must be emptied
    // before the next build.
    HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;

    // Cleared in the same block that removes the set-time scroll view's child, so the list and the
    // views are dropped together.
    ArrayList<View> conditionKindSelectionSetTimeViewsArray;

    // Tracks whether the set-time layout is showing; dismissal sets it to false whenever it hides
    // that layout.
    private boolean everyDayLayout = false;

    // Must be assigned before any build. Every row comes from it, inflated without a parent.
    LayoutInflater inflater;

    // 0 makes a kind 1 build auto-select its row; dismissal resets it to 0.
    int virtualHomeegramConditionID = 0;

    // Fade duration in milliseconds for dismissal. It is set back to 150 at the start of each
    // dismissal, replacing whatever value the field held.
    long animationDuration = 150;

    // One listener serves every row and passes on the clicked view. The handler can only tell rows
    // apart by their tags.
    private View.OnClickListener conditionSelectionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AddAndUpdateHomeegrammConditionScreen.this.onConditionSelectionKindButtonClick(view);
        }
    };

    // Dismisses the current choice. It fades the kind layout back in, drops the overlay, hides
    // whichever of the set-time, seek bar and every-day layouts is showing, and puts the clicked
    // row back to its unpressed look. The view argument is not read.
    public void onConditionKindSelectionWithLayerClick(View view) {

        final RelativeLayout conditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

        // Zero here means the next kind 1 build selects its row automatically.
        virtualHomeegramConditionID = 0;

        animationDuration = 150;

        bottemView = (ImageView) findViewById(R.id.bottemView);
        if (bottemView.getVisibility() == View.VISIBLE) {

            bottemView.setVisibility(View.GONE);
        }

        // Fades from 37% to full opacity over 150 ms, so the kind layout comes back from a dimmed
        // state. The same instance is started again on the set-time child below.
        Animation alphaAnimation = new AlphaAnimation(0.37F, 1);
        alphaAnimation.setDuration(animationDuration);
        conditionKindSelectionLayout.startAnimation(alphaAnimation);

        // The overlay is removed and the field cleared together, so no reference to the detached
        // view is kept.
        conditionKindSelectionLayout.removeView(conditionKindSelectionWithLayer);
        conditionKindSelectionWithLayer = null;

        RelativeLayout settimelayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if (settimelayout.getVisibility() == View.VISIBLE) {

            // Whenever the set-time layout is visible, its scroll view has to hold a child. On an
            // empty view getChildAt(0) returns null, and removeViewAt(0) would then have no child
            // at index 0 to remove.
            HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(alphaAnimation);

            // Frees the set-time scroll view, which holds a single child, for the next set-time
            // content.
            HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
            conditionKindSelectionSetTimeViewsArray.clear();

            // The flag is cleared in the same block that hides the set-time layout, so the two
            // stay in step.
            settimelayout.setVisibility(View.GONE);
            everyDayLayout = false;

            // A fresh animation object fades this layout from 1 to 0 over the same duration.
            Animation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(animationDuration);
            settimelayout.startAnimation(alphaAnimation2);
        }

        // Each of the three layouts is checked and hidden on its own, so any mix of them may be
        // visible when dismissal runs.
        RelativeLayout seekbarlayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
        if (seekbarlayout.getVisibility() == View.VISIBLE) {

            seekbarlayout.setVisibility(View.GONE);

            Animation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(animationDuration);
            seekbarlayout.startAnimation(alphaAnimation2);
        }

        RelativeLayout everydaylayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if (everydaylayout.getVisibility() == View.VISIBLE) {

            everydaylayout.setVisibility(View.GONE);

            everyDayLayout = false;

            Animation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(animationDuration);
            everydaylayout.startAnimation(alphaAnimation2);
        }

        // Looks for the highlight layout inside the last clicked row. The field is read here
        // without a null check, so a row must be stored in it every time this dismissal runs.
        LinearLayout kindselectionlayout = (LinearLayout) conditionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
        // Puts the row's inner layout back to the not-pressed background.
        kindselectionlayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);

        // Cleared only after the background reset, which still needs the reference.
        conditionKindSelectionClickedView = null;
    }

    // Each row carries its condition data as a string array tag.
    private void addViewsHorizentalConditionKindSelectionView(int kind) {

        // Builds one horizontal container of choice rows for a condition kind and makes it the
        // scroll view's child. Kind 1 gives one weekday time row, kind 2 gives rows from
        // clickedNode's profile and attributes, and kind 4 gives a day row and a night row. Any
        // other kind leaves the container empty but still adds it.
        LinearLayout homeegramConditionSelectionLayout = new LinearLayout(this);
        // A LinearLayout built in code defaults to horizontal orientation, so the rows sit side by
        // side and are reached by scrolling horizontally.
        ViewGroup.LayoutParams homeegramConditionSelectionLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        homeegramConditionSelectionLayout.setLayoutParams(homeegramConditionSelectionLayoutParams);

        // The bottom image is hidden before any rows are built, the same step dismissal takes.
        bottemView = (ImageView) findViewById(R.id.bottemView);
        if (bottemView.getVisibility() == View.VISIBLE) {

            bottemView.setVisibility(View.GONE);
        }

        // This first row is inflated before the switch, and most branches use it as their first
        // choice. If a branch finds no matching primary attribute, the row never reaches the
        // container and is dropped. Profile 3024 inflates all its rows fresh and never adds this
        // one.
        View conditionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

        // Every row's tag is a five-entry String array: [0] the condition kind, [1] a sub-kind
        // number that tells rows of the same kind and profile apart, [2] the attribute ID the row
        // refers to (0 when no attribute applies), [3] an integer code, and [4] a float value
        // rendered as text. The shared listener has only the tag to go on, so changing the order
        // or length of this array changes what every selected row means.
        switch (kind) {

            case 1:

                // Worked tag for the weekday row: {"1","1","0","0","0.0"}. Float.toString writes
                // whole numbers with a decimal point, so 0 becomes "0.0" and 100 becomes "100.0".
                // Whatever reads slot [4] has to parse a float, not an int.
                conditionKindSelectionView.setTag(new String[]{Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});

                ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_EVERY_WEEK);
                ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_ON_SPECIFIC_WEEKDAYS);

                // Every row gets the same shared listener; its tag is what tells the handler which
                // condition was picked.
                conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                // The row goes into the container before the auto-select call, so the handler
                // receives a row that already has a parent. The container itself only reaches the
                // scroll view at the end of the method.
                homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                // A zero ID makes this build select its row straight away, as if it had been
                // tapped. Any other value shows the row without selecting it. Dismissal sets the
                // ID back to 0, so the next kind 1 build selects again.
                if (virtualHomeegramConditionID == 0) {

                    // Calls the same handler a tap would, with this row as the clicked view.
                    onConditionSelectionKindButtonClick(conditionKindSelectionView);
                }
                break;

            case 2:

                // The profile decides which attribute types are looked for and which rows follow.
                // Unlisted profiles reach the default branch and add nothing.
                switch (clickedNode.getProfile()) {

                    // switch on / off
                    case 10:
                    case 16: {

                        Attribute attribute = null;

                        // A type 1 attribute later in the list replaces an earlier one, so the
                        // last match is used.
                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 1) {
                                attribute = attributeCheck;
                            }
                        }

                        // Without a type 1 attribute this profile adds no rows, and the
                        // pre-inflated row is dropped.
                        if (attribute != null) {

                            // On row: sub-kind 1, code 1, and the attribute's target value as
                            // text.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            // The off row matches the on row in attribute ID, code and value. Only
                            // sub-kind 2 and the label differ, so the sub-kind alone separates on
                            // from off.
                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // switch on / off and particular value
                    case 14:
                    case 15: {

                        Attribute attribute = null;
                        Attribute attributeTemp = null;

                        // One pass fills both variables; for each type the last match in the list
                        // wins.
                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 1) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 2) {
                                attributeTemp = attributeCheck;
                            }
                        }

                        // The on/off pair and the value rows don't depend on each other. Whichever
                        // attribute exists produces its rows, and the value rows keep sub-kinds 3
                        // to 5 even when the pair is missing.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        if (attributeTemp != null) {

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Set-value row: code 1, starting from the attribute's current target
                            // value.
                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attributeTemp.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attributeTemp.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewParticularValueAbove = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // The above row uses code 5 and the below row code 4, the same pairing
                            // as most value profiles in this switch.
                            conditionKindSelectionViewParticularValueAbove.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attributeTemp.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attributeTemp.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularValueAbove.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewParticularValueAbove.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularValueAbove.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularValueAbove);

                            View conditionKindSelectionViewParticularValueBelow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularValueBelow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attributeTemp.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attributeTemp.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularValueBelow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewParticularValueBelow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularValueBelow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularValueBelow);
                        }

                        break;
                    }

                    // position and shutter slat position
                    case 2002: {

                        Attribute attribute = null;
                        Attribute attribute2 = null;

                        // Type 15 feeds the position rows and type 113 the slat rows. Each takes
                        // the last matching attribute in the list.
                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 15) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 113) {
                                attribute2 = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // The open row stores a fixed "0.0" and the closed row stores "100.0",
                            // whatever the attribute currently holds. Rows 3 to 5 start from the
                            // attribute's target value instead.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(100).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);

                            View conditionKindSelectionViewTargetPositionSet = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // For position, set, above and below use sub-kinds 3, 4 and 5, with 1,
                            // 5 and 4 in the fourth slot.
                            conditionKindSelectionViewTargetPositionSet.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewTargetPositionSet.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewTargetPositionSet.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);

                            conditionKindSelectionViewTargetPositionSet.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewTargetPositionSet);

                            View conditionKindSelectionViewParticularPositionValueAbove = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularPositionValueAbove.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularPositionValueAbove.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewParticularPositionValueAbove.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularPositionValueAbove.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularPositionValueAbove);

                            View conditionKindSelectionViewParticularPositionValueBelow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularPositionValueBelow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularPositionValueBelow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewParticularPositionValueBelow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularPositionValueBelow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularPositionValueBelow);
                        }

                        // Slat rows are always numbered 6 to 10, with or without position rows.
                        // Their codes and values follow the position rows: set 1, above 5, below
                        // 4, open "0.0", closed "100.0".
                        if (attribute2 != null) {

                            View conditionKindSelectionViewShutterLatTargetPositionSet = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatTargetPositionSet.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatTargetPositionSet.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatTargetPositionSet.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);

                            conditionKindSelectionViewShutterLatTargetPositionSet.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatTargetPositionSet);

                            View conditionKindSelectionViewShutterLatParticularValueAbove = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatParticularValueAbove.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatParticularValueAbove.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatParticularValueAbove.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewShutterLatParticularValueAbove.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatParticularValueAbove);

                            View conditionKindSelectionViewShutterLatParticularValueBelow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatParticularValueBelow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatParticularValueBelow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatParticularValueBelow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewShutterLatParticularValueBelow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatParticularValueBelow);

                            View conditionKindSelectionViewShutterLatPositionOpen = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Slat open and closed use the same fixed "0.0" and "100.0" as the
                            // position rows above.
                            conditionKindSelectionViewShutterLatPositionOpen.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatPositionOpen.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatPositionOpen.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionViewShutterLatPositionOpen.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatPositionOpen);

                            View conditionKindSelectionViewShutterLatPositionClodsed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatPositionClodsed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(100).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatPositionClodsed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatPositionClodsed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewShutterLatPositionClodsed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatPositionClodsed);
                        }

                        break;
                    }

                    // up / down
                    case 2006: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 135) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // Up stores the fixed "0.0" and down stores "1.0", both under sub-kind
                            // 1 and 2 of the type 135 attribute.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // temperature, target temperature, HVAC mode and window position
                    case 3006: {

                        Attribute attribute = null;
                        Attribute attribute2 = null;
                        Attribute attribute3 = null;
                        Attribute attribute4 = null;

                        // The four types are distinct, so the order of these checks doesn't
                        // matter. Each variable keeps the last attribute of its type.
                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 127) {
                                attribute4 = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 10) {
                                attribute3 = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 6) {
                                attribute2 = attributeCheck;
                            }
                        }

                        // Temperature takes sub-kinds 1-3, target temperature 4-6, HVAC mode 7-9
                        // and window 10-11. Each block keeps its numbers when other attributes are
                        // absent.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (attribute2 != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (attribute4 != null) {

                            View conditionKindSelectionViewComfort = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // HVAC mode rows store the fixed values "31.0", "33.0" and "34.0", not
                            // the attribute's target value. The same three values appear in
                            // profile 3024 with different sub-kinds (4-6 there, 7-9 here).
                            conditionKindSelectionViewComfort.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(attribute4.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(31).toString()});

                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);

                            conditionKindSelectionViewComfort.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewComfort);

                            View conditionKindSelectionViewReduce = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewReduce.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(attribute4.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(33).toString()});

                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);

                            conditionKindSelectionViewReduce.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewReduce);

                            View conditionKindSelectionViewBuildingProtection = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBuildingProtection.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(attribute4.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(34).toString()});

                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);

                            conditionKindSelectionViewBuildingProtection.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBuildingProtection);
                        }

                        if (attribute3 != null) {

                            View conditionKindSelectionViewWindowOpen = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Window open stores "1.0" and closed stores "0.0". The position rows
                            // of profile 2002 use open "0.0" and closed "100.0", so the same open
                            // and closed labels carry different values depending on the profile.
                            conditionKindSelectionViewWindowOpen.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(attribute3.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionViewWindowOpen.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowOpen);

                            View conditionKindSelectionViewWindowClosed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowClosed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(attribute3.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewWindowClosed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowClosed);
                        }

                        break;
                    }

                    // temperature, humidity, CO2 level, sonometer and air pressure
                    case 3014: {

                        Attribute attribute = null;
                        Attribute humidityAttribute = null;
                        Attribute co2Attribute = null;
                        Attribute sonometerAttribute = null;
                        Attribute airPressureAttribute = null;

                        // Five separate types each go into their own variable, with the last match
                        // winning. Any of them may be missing, and each group above is skipped on
                        // its own.
                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 20) {
                                co2Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 93) {
                                sonometerAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 94) {
                                airPressureAttribute = attributeCheck;
                            }
                        }

                        // Each attribute group here gets three rows: set (fourth slot 1), above
                        // (5) and below (4). Their sub-kinds are fixed: temperature 1-3, humidity
                        // 4-6, CO2 7-9, sonometer 10-12 and air pressure 13-15. A group keeps its
                        // numbers when an earlier group is missing. A node with only a humidity
                        // attribute still gets sub-kinds 4, 5 and 6.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (co2Attribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (sonometerAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(sonometerAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(sonometerAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(sonometerAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(sonometerAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(sonometerAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(sonometerAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (airPressureAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(airPressureAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(airPressureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(airPressureAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(airPressureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(airPressureAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(airPressureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // temperature and humidity
                    case 3015: {

                        Attribute attribute = null;
                        Attribute humidityAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }
                        }

                        // Temperature and humidity use the same sub-kinds, codes and values as in
                        // profile 3014, so rows for these two attributes are numbered the same in
                        // both profiles.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // temperature, humidity and CO2 level
                    case 3016: {

                        Attribute attribute = null;
                        Attribute humidityAttribute = null;
                        Attribute co2Attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 20) {
                                co2Attribute = attributeCheck;
                            }
                        }

                        // Temperature 1-3, humidity 4-6 and CO2 7-9 match profile 3014. This
                        // profile simply has no sonometer or air pressure rows.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (co2Attribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // rain / no rain
                    case 3017: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 101) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // No rain stores "0.0" and rain stores "1.0". The header shows the
                            // node's decoded name instead of a fixed attribute label.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // wind speed
                    case 3023: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 146) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // Wind speed gets the three-row pattern under sub-kinds 1-3: set (code
                            // 1), above (5) and below (4), all starting from the current target
                            // value.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // HVAC mode and window position
                    case 3024: {

                        Attribute attribute = null;
                        Attribute windowAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 127) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 10) {
                                windowAttribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            View conditionKindSelectionViewComfort = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Every row in this profile is inflated fresh, and numbering starts at
                            // 4. HVAC mode uses sub-kinds 4-6 with the fixed values "31.0", "33.0"
                            // and "34.0". The window rows use 7 with "1.0" for open and 11 with
                            // "0.0" for closed.
                            conditionKindSelectionViewComfort.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(31).toString()});

                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);

                            conditionKindSelectionViewComfort.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewComfort);

                            View conditionKindSelectionViewReduce = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewReduce.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(33).toString()});

                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);

                            conditionKindSelectionViewReduce.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewReduce);

                            View conditionKindSelectionViewBuildingProtection = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBuildingProtection.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(34).toString()});

                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);

                            conditionKindSelectionViewBuildingProtection.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBuildingProtection);
                        }

                        if (windowAttribute != null) {

                            View conditionKindSelectionViewWindowOpen = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowOpen.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(windowAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionViewWindowOpen.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowOpen);

                            View conditionKindSelectionViewWindowClosed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowClosed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(windowAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewWindowClosed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowClosed);
                        }

                        break;
                    }

                    // surveillance on / off
                    case 3026: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 179) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // Surveillance on stores "1.0" and off stores "0.0", under sub-kinds 1
                            // and 2 of the type 179 attribute.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // surveillance on / off and floodlight
                    case 3027: {

                        Attribute attribute = null;
                        Attribute floodlightAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 179) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 250) {
                                floodlightAttribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // Surveillance rows match profile 3026 exactly; the floodlight rows
                            // follow as sub-kinds 3 to 5.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        if (floodlightAttribute != null) {

                            View conditionKindSelectionViewFloodlightOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Floodlight off is "0.0" under sub-kind 3, on is "1.0" under 4 and
                            // auto is "2.0" under 5.
                            conditionKindSelectionViewFloodlightOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(floodlightAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewFloodlightOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                            ((TextView) conditionKindSelectionViewFloodlightOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);

                            conditionKindSelectionViewFloodlightOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFloodlightOff);

                            View conditionKindSelectionViewFloodlightOn = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFloodlightOn.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(floodlightAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewFloodlightOn.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                            ((TextView) conditionKindSelectionViewFloodlightOn.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);

                            conditionKindSelectionViewFloodlightOn.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFloodlightOn);

                            View conditionKindSelectionViewFloodlightAuto = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFloodlightAuto.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(floodlightAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(2).toString()});

                            ((TextView) conditionKindSelectionViewFloodlightAuto.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                            ((TextView) conditionKindSelectionViewFloodlightAuto.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);

                            conditionKindSelectionViewFloodlightAuto.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFloodlightAuto);
                        }

                        break;
                    }

                    // temperature, target temperature, away and humidity
                    case 3029: {

                        Attribute attribute = null;
                        Attribute targetTemperatureAttribute = null;
                        Attribute awayAttribute = null;
                        Attribute humidityAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 128) {
                                awayAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 6) {
                                targetTemperatureAttribute = attributeCheck;
                            }
                        }

                        // Temperature 1-3 and target temperature 4-6 follow the numbering of
                        // profile 3006, and the above and below rows use codes 5 and 4.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (targetTemperatureAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(targetTemperatureAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(targetTemperatureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(targetTemperatureAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(targetTemperatureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(targetTemperatureAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(targetTemperatureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (awayAttribute != null) {

                            View conditionKindSelectionViewAtHome = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Away rows store "0.0" for at home under sub-kind 7 and "1.0" for
                            // away under sub-kind 8.
                            conditionKindSelectionViewAtHome.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(awayAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewAtHome.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) conditionKindSelectionViewAtHome.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);

                            conditionKindSelectionViewAtHome.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAtHome);

                            View conditionKindSelectionViewAway = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAway.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(awayAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewAway.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) conditionKindSelectionViewAway.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);

                            conditionKindSelectionViewAway.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAway);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // HVAC mode off / on
                    case 3030: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 127) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // The pre-inflated row becomes the off choice with "0.0" under
                            // sub-kind 4, and on follows with "1.0" under sub-kind 5. There are no
                            // rows 1 to 3 in this profile.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOn = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOn.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewOn.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewOn.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);

                            conditionKindSelectionViewOn.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOn);
                        }

                        break;
                    }

                    // temperature, solar intensity and weather
                    case 3031: {

                        Attribute attribute = null;
                        Attribute solarIntensityAttribute = null;
                        Attribute weatherAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            // Temperature here is type 97, not type 5 as in the other sensor
                            // profiles.
                            if (attributeCheck.getAttributeType() == 97) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 224) {
                                solarIntensityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 223) {
                                weatherAttribute = attributeCheck;
                            }
                        }

                        // Temperature uses sub-kinds 1-3 with codes 1, 5 and 4.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (solarIntensityAttribute != null) {

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Solar intensity has only above and below, under sub-kinds 5 and 6;
                            // sub-kind 4 gets no row in this profile.
                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(solarIntensityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(solarIntensityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(solarIntensityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(solarIntensityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (weatherAttribute != null) {

                            View conditionKindSelectionViewWind = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Weather rows pair sub-kinds 7 to 18 with the fixed values 0, 1, 2,
                            // 3, 5, 9, 11, 12, 13, 14, 16 and 17, in that order. Past the third
                            // row the value cannot be worked out from the sub-kind: sun is
                            // sub-kind 9 with "2.0", hail is sub-kind 12 with "9.0". Keep each
                            // sub-kind, value and label together when editing this list.
                            conditionKindSelectionViewWind.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewWind.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewWind.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);

                            conditionKindSelectionViewWind.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWind);

                            View conditionKindSelectionViewThunderstorm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewThunderstorm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewThunderstorm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewThunderstorm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);

                            conditionKindSelectionViewThunderstorm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewThunderstorm);

                            View conditionKindSelectionViewSun = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSun.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(2).toString()});

                            ((TextView) conditionKindSelectionViewSun.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewSun.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);

                            conditionKindSelectionViewSun.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSun);

                            View conditionKindSelectionViewRain = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewRain.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(3).toString()});

                            ((TextView) conditionKindSelectionViewRain.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewRain.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);

                            conditionKindSelectionViewRain.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewRain);

                            View conditionKindSelectionViewSnow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSnow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(5).toString()});

                            ((TextView) conditionKindSelectionViewSnow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewSnow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);

                            conditionKindSelectionViewSnow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSnow);

                            View conditionKindSelectionViewHail = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewHail.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(9).toString()});

                            ((TextView) conditionKindSelectionViewHail.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewHail.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);

                            conditionKindSelectionViewHail.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewHail);

                            View conditionKindSelectionViewNightCloudy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewNightCloudy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(11).toString()});

                            ((TextView) conditionKindSelectionViewNightCloudy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewNightCloudy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);

                            conditionKindSelectionViewNightCloudy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewNightCloudy);

                            View conditionKindSelectionViewNightClear = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewNightClear.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(12).toString()});

                            ((TextView) conditionKindSelectionViewNightClear.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewNightClear.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);

                            conditionKindSelectionViewNightClear.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewNightClear);

                            View conditionKindSelectionViewFreezing = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFreezing.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(13).toString()});

                            ((TextView) conditionKindSelectionViewFreezing.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewFreezing.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);

                            conditionKindSelectionViewFreezing.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFreezing);

                            View conditionKindSelectionViewFoggy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFoggy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(16).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(14).toString()});

                            ((TextView) conditionKindSelectionViewFoggy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewFoggy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);

                            conditionKindSelectionViewFoggy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFoggy);

                            View conditionKindSelectionViewCloudy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewCloudy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(17).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(16).toString()});

                            ((TextView) conditionKindSelectionViewCloudy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewCloudy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);

                            conditionKindSelectionViewCloudy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewCloudy);

                            View conditionKindSelectionViewPartlycloudy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewPartlycloudy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(18).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(17).toString()});

                            ((TextView) conditionKindSelectionViewPartlycloudy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewPartlycloudy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);

                            conditionKindSelectionViewPartlycloudy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewPartlycloudy);
                        }

                        break;
                    }

                    // fire
                    case 4012: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 109) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // A single fire row with the fixed value "1.0". The header is the
                            // generic device label, not the node name.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEVICE);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);
                        }

                        break;
                    }

                    // alarm panel system state and groups 1 to 8
                    case 5000: {

                        Attribute attribute = null;
                        Attribute group1Attribute = null;
                        Attribute group2Attribute = null;
                        Attribute group3Attribute = null;
                        Attribute group4Attribute = null;
                        Attribute group5Attribute = null;
                        Attribute group6Attribute = null;
                        Attribute group7Attribute = null;
                        Attribute group8Attribute = null;

                        // Type 34 supplies the system state. Type 35 entries are sorted by
                        // instance, and instance 0 to 7 becomes group 1 to 8 (instance 4 is group
                        // 5). Type 35 entries with any other instance get no row. If two share an
                        // instance, the later one in the list wins.
                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 34) {
                                attribute = attributeCheck;
                            }

                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            // Instance 0 becomes group 1. The checks below continue up to instance
                            // 7, which becomes group 8.
                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 0) {
                                group1Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 1) {
                                group2Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 2) {
                                group3Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 3) {
                                group4Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 4) {
                                group5Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 5) {
                                group6Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 6) {
                                group7Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 7) {
                                group8Attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // System state rows: fully disarmed is "0.0" under sub-kind 1, fully
                            // armed "1.0" under 2, partial 1 "3.0" under 4, and partial 2 "4.0"
                            // under 5. The header is the node's decoded name.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewFullyArmed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFullyArmed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewFullyArmed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewFullyArmed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);

                            conditionKindSelectionViewFullyArmed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFullyArmed);

                            View conditionKindSelectionViewPartial1 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewPartial1.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(3).toString()});

                            ((TextView) conditionKindSelectionViewPartial1.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewPartial1.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);

                            conditionKindSelectionViewPartial1.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewPartial1);

                            View conditionKindSelectionViewPartial2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewPartial2.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(4).toString()});

                            ((TextView) conditionKindSelectionViewPartial2.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewPartial2.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);

                            conditionKindSelectionViewPartial2.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewPartial2);
                        }

                        if (group1Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Group sub-kinds follow arm = 18 + 2n and disarm = 19 + 2n for group
                            // n. Group 1 gives 20 and 21, group 3 gives 24 and 25, group 8 gives
                            // 34 and 35. Armed rows store "1.0" and disarmed rows store "0.0". The
                            // header is the localized group label with " 1" to " 8" appended.
                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(20).toString(), Integer.valueOf(group1Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(21).toString(), Integer.valueOf(group1Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group2Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(22).toString(), Integer.valueOf(group2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(23).toString(), Integer.valueOf(group2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group3Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(24).toString(), Integer.valueOf(group3Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(25).toString(), Integer.valueOf(group3Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group4Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(26).toString(), Integer.valueOf(group4Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(27).toString(), Integer.valueOf(group4Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group5Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(28).toString(), Integer.valueOf(group5Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(29).toString(), Integer.valueOf(group5Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group6Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(30).toString(), Integer.valueOf(group6Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(31).toString(), Integer.valueOf(group6Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group7Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(32).toString(), Integer.valueOf(group7Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(33).toString(), Integer.valueOf(group7Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group8Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(34).toString(), Integer.valueOf(group8Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(35).toString(), Integer.valueOf(group8Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        break;
                    }

                    // Unlisted profiles add no rows, but the empty container still reaches the
                    // scroll view at the end of the method.
                    default:
                        break;
                }
                // Ends kind 2 no matter how many rows the profile branch added, including none.
                break;

            // day and night by celestial times
            case 4:

                // Kind 4 reads its data from the hub node in local data, not from clickedNode, so
                // it needs no clicked node.
                final Node HomeeNode = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getHomeeNode();

                // Both attributes are looked up by special type on the hub node. The variable
                // names give their roles, and both go into the helper below.
                Attribute sunriseTime = Functions.getSpecialAttribute(HomeeNode, 241);
                Attribute sunsetTime = Functions.getSpecialAttribute(HomeeNode, 242);

                // No attribute is involved, so the ID and the fourth slot are 0. Day is sub-kind
                // 1: {"4","1","0","0","0.0"}.
                conditionKindSelectionView.setTag(new String[]{Integer.valueOf(4).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});

                ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_DAY);

                TextView textView = (TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);

                // Both calls get the same two attributes; the boolean picks the start (true) or
                // end (false) string. Both strings are computed once and shared by the day and
                // night rows.
                String celestialTimeDayStart = HelperFunctions.getCelestialInformationForHomeegrams(sunsetTime, sunriseTime, true, this.getApplicationContext());
                String celestialTimeDayEnd = HelperFunctions.getCelestialInformationForHomeegrams(sunsetTime, sunriseTime, false, this.getApplicationContext());

                // The day label reads "start - end".
                textView.setText(celestialTimeDayStart + " - " + celestialTimeDayEnd);

                // Day and night rows share the listener; their sub-kinds 1 and 2 are what separate
                // them.
                conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                View conditionKindSelectionViewDawn = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                // The night row differs from the day row only in sub-kind 2; every other slot is
                // the same.
                conditionKindSelectionViewDawn.setTag(new String[]{Integer.valueOf(4).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});

                ((TextView) conditionKindSelectionViewDawn.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_NIGHT);

                TextView textViewNight = (TextView) conditionKindSelectionViewDawn.findViewById(R.id.list_trigger_row_selection_text);

                // The night label swaps the two strings. If the day row shows "07:00 - 19:00", the
                // night row shows "19:00 - 07:00".
                textViewNight.setText(celestialTimeDayEnd + " - " + celestialTimeDayStart);

                conditionKindSelectionViewDawn.setOnClickListener(conditionSelectionKindListener);

                homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDawn);
                break;
        }

        // A HorizontalScrollView takes only one direct child and throws IllegalStateException on a
        // second addView. The selection scroll view must therefore be empty each time this method
        // runs. This is also the only point where the container joins the view tree, so every
        // branch above only fills it.
        HomeegramConditionSelectionhorizontalScrollView.addView(homeegramConditionSelectionLayout);
    }
}
