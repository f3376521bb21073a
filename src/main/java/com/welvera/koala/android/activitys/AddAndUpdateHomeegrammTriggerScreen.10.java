package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.welvera.koala.android.R;

import java.lang.reflect.Field;

/**
 * Sets up the celestial (sunrise/sunset) time offset pickers and holds helpers
 * that style number pickers.
 */
@SuppressLint({"InflateParams", "UseValueOf"})
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {

    /*****************************************
     * views
     ******************************************/
    //celestial
    ImageView bottemView;

    //Celectial
    private String celestialPositiveOrNegative = "+";
    private int celestialHour = 0;
    private int celestialMin = 0;

    // homeegramTriggerVirtualObject
    HomeegramTriggerVirtualObject trigger;

    /**
     * set the celectial sunrise layout
     *
     * @param isSunriseClicked if true an event on sunrise was selected
     * @param isSunsetClicked  if true an event on sunset was selected
     */
    private void setCelectialSunriseLayout(boolean isSunriseClicked, boolean isSunsetClicked) {
        // Makes the bottom view visible if it was gone. If it was only invisible, it is left that
        // way.
        bottemView = (ImageView) findViewById(R.id.bottemView);
        if (bottemView.getVisibility() == View.GONE) {
            bottemView.setVisibility(View.VISIBLE);
        }

        // see if sunrise or sunset was selected
        TextView sunriseSunsetNameText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_celestial_text);
        // If neither flag is set, the name text keeps whatever it showed before.
        if (isSunriseClicked) {
            sunriseSunsetNameText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNRISE));
        } else if (isSunsetClicked) {
            sunriseSunsetNameText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNSET));
        }

        // set the value text
        final TextView sunriseSunsetValueText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_celestial_text);
        sunriseSunsetValueText.setText(celestialPositiveOrNegative + " 00:00");

        // set the first picker lines
        final NumberPicker numberPicker1 = (NumberPicker) findViewById(R.id.number_picker_1);
        // Index 0 is "+" and index 1 is "-". The sign listener maps the picker value straight back
        // through this array, so the order must match the restore at line 82.
        final String numberPickerValues1[] = {"+", "-"};
        numberPicker1.setMaxValue(numberPickerValues1.length - 1);
        numberPicker1.setMinValue(0);

        numberPicker1.setDisplayedValues(numberPickerValues1);
        numberPicker1.setWrapSelectorWheel(false);

        // change the color via method
        setNumberPickerTextColor(numberPicker1, Color.parseColor("#ffffff"));
        setDividerColor(numberPicker1, Color.parseColor("#2A2A2A"));

        // Blocks the picker's inner text field from taking focus, so values can only be chosen by
        // scrolling.
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Restores the saved sign. Any value other than "-" shows as "+".
        if (TextUtils.equals(celestialPositiveOrNegative, "-")) {
            numberPicker1.setValue(1);
        } else {
            numberPicker1.setValue(0);
        }

        // check if hour and minute value are one or two digit
        String hour = "";
        // Pads to two digits, so 5 shows as "05". With the hour picker capped at 3, the hour
        // always takes the padded branch.
        if (celestialHour < 10) {
            hour = "0" + Integer.valueOf(celestialHour).toString();
        } else {
            hour = Integer.valueOf(celestialHour).toString();
        }
        String min = "";
        if (celestialMin < 10) {
            min = "0" + Integer.valueOf(celestialMin).toString();
        } else {
            min = Integer.valueOf(celestialMin).toString();
        }

        sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

        // Each listener stores its own new value first. It then rebuilds the text and the offset
        // from all three fields, so the other two pickers' current values are always included.
        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                celestialPositiveOrNegative = numberPickerValues1[newVal];
                String hour = "";
                if (celestialHour < 10) {
                    hour = "0" + Integer.valueOf(celestialHour).toString();
                } else {
                    hour = Integer.valueOf(celestialHour).toString();
                }

                String min = "";
                if (celestialMin < 10) {
                    min = "0" + Integer.valueOf(celestialMin).toString();
                } else {
                    min = Integer.valueOf(celestialMin).toString();
                }

                sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

                // The offset is in whole minutes and is negative for "-". For example, "-", 1 h
                // and 30 min gives -(60 + 30) = -90. With at most 3 h and 59 min, it lies between
                // -239 and 239.
                float globalTime = 0;
                if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
                    globalTime = (celestialHour * 60) + celestialMin;
                } else {
                    globalTime = ((celestialHour * 60) + celestialMin) * -1;
                }
                // The trigger must be set before any picker is changed. The offset is written only
                // from these listeners, never while the layout is being set up.
                trigger.getHomeegramTriggerCelestial().setTimeOffset(globalTime);
            }
        });

        // in the second picker we list the hours
        final NumberPicker numberPicker3 = (NumberPicker) findViewById(R.id.number_picker_2);
        // Hours run from 0 to 3, so an offset can be at most 3 h 59 min before or after the event.
        numberPicker3.setMaxValue(3);
        numberPicker3.setMinValue(0);
        numberPicker3.setWrapSelectorWheel(false);
        setNumberPickerTextColor(numberPicker3, Color.parseColor("#ffffff"));
        setDividerColor(numberPicker3, Color.parseColor("#2A2A2A"));

        // now set the actual value
        numberPicker3.setValue(celestialHour);
        numberPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                celestialHour = newVal;
                String hour = "";
                if (celestialHour < 10) {
                    hour = "0" + Integer.valueOf(celestialHour).toString();
                } else {
                    hour = Integer.valueOf(celestialHour).toString();
                }

                String min = "";
                if (celestialMin < 10) {
                    min = "0" + Integer.valueOf(celestialMin).toString();
                } else {
                    min = Integer.valueOf(celestialMin).toString();
                }

                sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

                // set celectial sunrise offset
                float globalTime = 0;
                if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
                    globalTime = (celestialHour * 60) + celestialMin;
                } else {
                    globalTime = ((celestialHour * 60) + celestialMin) * -1;
                }
                trigger.getHomeegramTriggerCelestial().setTimeOffset(globalTime);
            }
        });

        // in the third picker we list the minutes
        final NumberPicker numberPicker4 = (NumberPicker) findViewById(R.id.number_picker_3);
        // Minutes run from 0 to 59. Wrapping is off, so the picker does not roll from 59 to 0.
        numberPicker4.setMaxValue(59);
        numberPicker4.setMinValue(0);
        numberPicker4.setWrapSelectorWheel(false);
        setNumberPickerTextColor(numberPicker4, Color.parseColor("#ffffff"));
        setDividerColor(numberPicker4, Color.parseColor("#2A2A2A"));

        // now set the actual value
        numberPicker4.setValue(celestialMin);
        numberPicker4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                celestialMin = newVal;
                String hour = "";
                if (celestialHour < 10) {
                    hour = "0" + Integer.valueOf(celestialHour).toString();
                } else {
                    hour = Integer.valueOf(celestialHour).toString();
                }

                String min = "";
                if (celestialMin < 10) {
                    min = "0" + Integer.valueOf(celestialMin).toString();
                } else {
                    min = Integer.valueOf(celestialMin).toString();
                }

                sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

                // set celectial sunrise offset
                float globalTime = 0;
                if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
                    globalTime = (celestialHour * 60) + celestialMin;
                } else {
                    globalTime = ((celestialHour * 60) + celestialMin) * -1;
                }
                trigger.getHomeegramTriggerCelestial().setTimeOffset(globalTime);
            }
        });
    }

    /**
     * this method sets the color of the numberPickers text
     *
     * @param numberPicker the picker to style
     * @param color        the text color
     * @return true if the color could be set
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Returns true at the first EditText child, after recolouring both the wheel paint and
        // that child. Returns false if there is no such child or every attempt fails.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // Reads a private field by name. The field is looked up on the picker's
                    // runtime class, not on NumberPicker itself.
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    // Failures are only logged. The loop goes on to the next child and the method
                    // may still return false.
                    Log.w("setNumberPickerTextColor", e);
                } catch (IllegalAccessException e) {
                    Log.w("setNumberPickerTextColor", e);
                } catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerTextColor", e);
                }
            }
        }
        return false;
    }

    /**
     * set divider color for numberPicker
     *
     * @param picker the picker to style
     * @param color  the divider color
     */
    private void setDividerColor(NumberPicker picker, int color) {

        // Swaps the private selection divider for a flat drawable of the given colour. If no field
        // has this name, the picker is left unchanged.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first field with this name, whether or not setting it succeeded.
                break;
            }
        }
    }
}
