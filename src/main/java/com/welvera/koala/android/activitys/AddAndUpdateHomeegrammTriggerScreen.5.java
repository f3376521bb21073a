package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

/**
 * InflateParams is suppressed because every overlay is inflated with a null root.
 */
@SuppressLint({"InflateParams","UseValueOf"})
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {
    
    // Default start of 7:30, used whenever a time rule gets a fresh start.
    private int defaultHour = 7;
    private int defaultMinutes = 30;
    // True while the daily time layout is the one opened; the weekly tile clears it.
    private boolean everyDayLayout = false;
    
    // Day flags filled from the BYDAY part of a weekly rule.
    private boolean monday = false;
    private boolean tuesday = false;
    private boolean wednesday = false;
    private boolean thursday = false;
    private boolean friday = false;
    private boolean saturday = false;
    private boolean sunnday = false;
    
    // Must be non-null before the first tap, because every kind writes into it.
    HomeegramTriggerVirtualObject trigger;
    View triggerKindSelectionWithLayer;
    View triggerKindSelectionClickedView;
    // Kind and position of the last tapped tile, compared with the tag of the next tap.
    int triggerKindSelectionClickedViewSavedPosition;
    int triggerKindSelectionClickedViewSavedTriggerType;
    
    HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
    
    // Handles a tap on a trigger kind tile: highlights it, shows the matching layouts and updates the trigger
    public void onTriggerSelectionKindButtonClick(View view) {
        LinearLayout triggerKindSelectionLayout;
        
        triggerKindSelectionLayout = (LinearLayout) view.findViewById(R.id.trigger_kind_selection_layout);
        
        // The tag holds numeric strings: [0] the trigger kind, [1] the tile position, and for node
        // tiles [2] the attribute ID, [3] the operator and [4] the value. A non-numeric entry
        // throws NumberFormatException from Integer.valueOf or Float.valueOf. A tag that is not a
        // String array throws ClassCastException.
        String tag[] = (String[]) view.getTag();
        
        // check if something is pressed
        if (triggerKindSelectionClickedView != null) {
            
            LinearLayout triggerKindSelectionClickedViewTriggerKindSelectionLayout;
            // A tap counts as the same tile when both kind and position match the saved values.
            // The parsed Integers are unboxed for == against the saved ints, so values are
            // compared, not references.
            triggerKindSelectionClickedViewTriggerKindSelectionLayout = (LinearLayout) triggerKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
            // check if its pressed or not
            if (
                            Integer.valueOf(tag[0]) == triggerKindSelectionClickedViewSavedTriggerType
                            && Integer.valueOf(tag[1]) == triggerKindSelectionClickedViewSavedPosition) {
                // it's pressed
                if (triggerKindSelectedClickedViewPressed) {
                    // make image unpressed
                    // clicked item is the same as pressed, so deactivate it
                    triggerKindSelectionClickedViewTriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
                    // Tapping the selected tile again only flips its highlight. The trigger
                    // updates below still run on this tap either way.
                    triggerKindSelectedClickedViewPressed = false;
                } else {
                    // make image pressed
                    // clicked item is the same as the pressed, so reactivate it
                    triggerKindSelectionClickedViewTriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
                    triggerKindSelectedClickedViewPressed = true;
                }
            } else {
                // it's not pressed or pressed but an other item is pressed now
                // make old pressed image unpressed
                triggerKindSelectionClickedViewTriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
                // make image pressed
                triggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
                // Tapping a different tile always ends with the new tile highlighted and the flag
                // set to true.
                triggerKindSelectedClickedViewPressed = true;
            }
            
        } else {
            // nothing clicked
            // mark it as pressed
            triggerKindSelectedClickedViewPressed = true;
            // make image pressed
            triggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
        }
        
        // The horizontal list is scrolled only when virtualHomeegramTriggerID is non-zero.
        if (virtualHomeegramTriggerID != 0) {
            // scroll horizental list view to the clicked position
            clickedViewTriggerKindSelection = (LinearLayout) view.findViewById(R.id.listLinearLayoutRow);
            // Posted so it runs after this click returns, once the row has its position and width.
            HomeegramTriggerSelectionhorizontalScrollView.post(new Runnable() {
                
                @Override
                public void run() {
                    
                    // Puts the row's left edge half a row-width in from the visible left edge.
                    // Example: left 600 and width 200 scroll to x 500.
                    HomeegramTriggerSelectionhorizontalScrollView.scrollTo(clickedViewTriggerKindSelection.getLeft() -
                                    clickedViewTriggerKindSelection.getWidth() / 2,  0);
                }
            });
        }
        
        // get selected item
        if (Integer.valueOf(tag[0]) == 3) {
            if (Integer.valueOf(tag[1]) == 1) {
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                // Inflated with a null root, which is what the class-level InflateParams
                // suppression covers. The overlay is clickable and has its own listener, so taps
                // on it go to onTriggerKindSelectionWithLayerClick and not to the views beneath
                // it. Each tap adds another overlay, and the field keeps only the latest one.
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                trigger.setSwitchTrigger(true);
                
            } else if (Integer.valueOf(tag[1]) == 2) {
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
                setEveryDayTimeLayout.setVisibility(View.VISIBLE);
                everyDayLayout = true;
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setEveryDayTimeLayout.startAnimation(animation2);
                showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
                showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);
                
                Time time = Functions.getCurrentTime();
                // Keeps today's date and the current second but replaces hour and minute with the
                // defaults. Example: at 14:05:12 the start becomes 07:30:12 on the same day.
                time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
                
                // Kind 3 position 2 always resets the start to today at 7:30, even when the rule
                // was already daily.
                trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
                trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
            }
        }
        
        if (Integer.valueOf(tag[0]) == 1) {
            // time
            if (Integer.valueOf(tag[1]) == 1) {
                // Weekly
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
                setTimeLayout.setVisibility(View.VISIBLE);
                
                // All flags are cleared first so days from a rule opened earlier do not carry over
                // into this one.
                everyDayLayout = false;
                monday = false;
                tuesday = false;
                wednesday = false;
                thursday = false;
                friday = false;
                saturday = false;
                sunnday = false;
                
                // Everything from "BYDAY" to the end of the rule is searched for the two-letter
                // day codes. Example: "FREQ=WEEKLY;BYDAY=MO,WE" sets only monday and wednesday.
                // getRrule() must not return null here, or contains throws NullPointerException.
                if (trigger.getHomeegramTriggerTime().getRrule().contains("BYDAY")) {
                    String byDayRule = trigger.getHomeegramTriggerTime().getRrule().
                            substring(trigger.getHomeegramTriggerTime().getRrule().indexOf("BYDAY"));
                    if (byDayRule.contains("MO")) {
                        monday = true;
                    }
                    if (byDayRule.contains("TU")) {
                        tuesday = true;
                    }
                    if (byDayRule.contains("WE")) {
                        wednesday = true;
                    }
                    if (byDayRule.contains("TH")) {
                        thursday = true;
                    }
                    if (byDayRule.contains("FR")) {
                        friday = true;
                    }
                    if (byDayRule.contains("SA")) {
                        saturday = true;
                    }
                    if (byDayRule.contains("SU")) {
                        sunnday = true;
                    }
                }
                
                // A rule without WEEKLY is replaced by a bare weekly rule with no days and the
                // 7:30 default start. A rule that is already weekly keeps its start and its day
                // list.
                if (!trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY")) {
                    Time time = Functions.getCurrentTime();
                    time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
                    
                    trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
                    trigger.getHomeegramTriggerTime().setRrule("FREQ=WEEKLY");
                }
                
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setTimeLayout.startAnimation(animation2);
                
                // Runs only after the day flags and the rule string have been settled for this
                // tap.
                addViewsHorizentalTriggerKindSelectionSetTimeView();
                
            } else if (Integer.valueOf(tag[1]) == 2) {
                // Daily
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
                setEveryDayTimeLayout.setVisibility(View.VISIBLE);
                everyDayLayout = true;
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setEveryDayTimeLayout.startAnimation(animation2);
                showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
                showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);
                
                // An existing daily rule keeps its start time; only a rule without FREQ=DAILY gets
                // the 7:30 default. The rule string itself is always rewritten to a one-day
                // interval.
                if (!trigger.getHomeegramTriggerTime().getRrule().contains("FREQ=DAILY")) {
                    Time time = Functions.getCurrentTime();
                    time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
                    
                    trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
                }
                trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
                setEveryDayLayout();
                
            }
            
        }
        
        if (Integer.valueOf(tag[0]) == 2) {
            // node
            switch (clickedNode.getProfile()) {
                case 10:
                case 16:
                    // Positions 1 and 2 are toggles: position 1 stores 1 and position 2 stores 0.
                    if (Integer.valueOf(tag[1]) == 1 ||
                                    Integer.valueOf(tag[1]) == 2) {
                        // toggle
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        if (Integer.valueOf(tag[1]) == 1) {
                            trigger.getHomeegramTriggerAttribute().setValue(1f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        }
                        // This break leaves the whole switch, so the bare block below runs only
                        // for positions other than 1 and 2. Every block ends in break; dropping
                        // one falls through into the next profile's cases.
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        // The value comes straight from tag[4]; for example "25.5" stores 25.5f.
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                // The attribute's target value is copied from tag[4] only when
                                // virtualHomeegramTriggerID is non-zero. Otherwise the attribute
                                // reaches showSeekbarLayout unchanged.
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 14:
                case 15:
                    if (Integer.valueOf(tag[1]) == 1 ||
                                    Integer.valueOf(tag[1]) == 2) {
                        // toggle
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        if (Integer.valueOf(tag[1]) == 1) {
                            trigger.getHomeegramTriggerAttribute().setValue(1f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        }
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 2002:
                    if (Integer.valueOf(tag[1]) == 1 ||
                                    Integer.valueOf(tag[1]) == 2) {
                        // toggle
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        if (Integer.valueOf(tag[1]) == 1) {
                            // This profile's scale runs the other way from profiles 10, 16, 14 and
                            // 15. Position 1 stores 0 and position 2 stores 100, where those store
                            // 1 and 0.
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(100f);
                        }
                        break;
                    }
                    if (Integer.valueOf(tag[1]) == 9 ||
                                    Integer.valueOf(tag[1]) == 10) {
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        // tag[1] is parsed as a float here, and "9" gives 9.0f, so this matches
                        // the same tiles as the integer test above. Position 9 stores 0 and
                        // position 10 stores 100.
                        if (Float.valueOf(tag[1]) == 9f) {
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(100f);
                        }
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 2006:
                case 3017:
                case 3024:
                case 3026:
                case 3027:
                case 3030:
                case 4012:
                    // These profiles take node, attribute, operator and value straight from the
                    // tag, with no seekbar and no overlay.
                    trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                    trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                    break;
                case 3006:
                    // Positions above 6 are stored directly. Positions up to 6 go through the
                    // seekbar block below.
                    if (Integer.valueOf(tag[1]) > 6) {
                        
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 3014:
                case 3015:
                case 3016:
                case 3023:
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 3029:
                    // Positions 7 and 8 are stored directly; every other position shows the
                    // seekbar.
                    if (Integer.valueOf(tag[1]) == 7 ||
                                    Integer.valueOf(tag[1]) == 8) {
                        
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 3031:
                    // Positions 7 to 18 inclusive are stored directly; every other position shows
                    // the seekbar.
                    if (Integer.valueOf(tag[1]) >= 7 &&
                                    Integer.valueOf(tag[1]) <= 18) {
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 5000:
                    // Profile 5000 is always stored directly from the tag, with no seekbar or
                    // overlay.
                    trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                    trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                    break;
                default:
                    break;
            }
            
        }
        
        if (Integer.valueOf(tag[0]) == 6) {
            if (Integer.valueOf(tag[1]) == 1) {
                
                // Every tap resets the offset to 0, so an offset set earlier is dropped when this
                // tile is tapped again.
                trigger.getHomeegramTriggerCelestial().setCelestialType(1);
                trigger.getHomeegramTriggerCelestial().setTimeOffset(0);
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
                setCelestialLayout.setVisibility(View.VISIBLE);
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setCelestialLayout.startAnimation(animation2);
                
                // Celestial type 1 passes (true, false) here and type 2 passes (false, true).
                setCelectialSunriseLayout(true, false);
            } else if (Integer.valueOf(tag[1]) == 2) {
                
                trigger.getHomeegramTriggerCelestial().setCelestialType(2);
                trigger.getHomeegramTriggerCelestial().setTimeOffset(0);
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
                setCelestialLayout.setVisibility(View.VISIBLE);
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setCelestialLayout.startAnimation(animation2);
                
                setCelectialSunriseLayout(false, true);
            }
            
        }
        
        // remember the previous clicked view
        triggerKindSelectionClickedView = view;
        triggerKindSelectionClickedViewSavedTriggerType = Integer.valueOf(tag[0]);
        triggerKindSelectionClickedViewSavedPosition = Integer.valueOf(tag[1]);
        
        // Posted so the scroll happens after the layouts made visible above have been laid out.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.new_trigger_scroll_view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        });
    }
    LinearLayout clickedViewTriggerKindSelection;
    // Must be assigned before the first tap that adds an overlay.
    LayoutInflater inflater;
    Node clickedNode;
    
    // One shared listener instance for every overlay; each overlay tap forwards to
    // onTriggerKindSelectionWithLayerClick.
    private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View triggerKindSelectionWithLayer) {
            onTriggerKindSelectionWithLayerClick(triggerKindSelectionWithLayer);
        }
    };
    
    TextView showTimeFromTimePicker;
    
    // Attached to the daily time text each time a daily tile opens that layout.
    private View.OnClickListener triggerKindSelectionSetEveryDayTimeListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View showTimeFromTimePicker) {
            onTriggerKindSelectionSetEveryDayTimeClick(showTimeFromTimePicker);
        }
    };
    // True while the last tapped tile is highlighted. It has meaning only together with
    // triggerKindSelectionClickedView.
    boolean triggerKindSelectedClickedViewPressed = false;
    
    // Zero skips both the list scroll and the copy of tag values into attribute target values.
    int virtualHomeegramTriggerID = 0;
    // Fade-in length in milliseconds for every overlay and layout shown by a tap.
    long animationDuration = 150;
}
