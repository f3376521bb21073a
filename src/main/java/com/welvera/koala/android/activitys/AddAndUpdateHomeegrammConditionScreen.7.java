package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.ArrayList;

// Handles the weekday selection row for a time condition and the seekbar that sets a value condition.
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {
	ImageView bottemView;
	Handler guiHandler;
	Node clickedNode;
	HomeegramConditionVirtualObject condition;
	String copyPreparatedValueText;
	// Fade-in length in milliseconds.
	long animationDuration = 150;

	LayoutInflater inflater;
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;

	int virtualHomeegramConditionID = 0;

	// Pads to two digits: 7 gives "07", 12 gives "12".
	private static String pad(int c) {
		if (c >= 10) {
			return String.valueOf(c);
		} else {
			return "0" + String.valueOf(c);
		}
	}

	// Day views carry ids 1 to 7 for Monday to Sunday and a tag of 1 when selected, 0 when not. A
	// click flips the tag, the background and the matching day flag. Any other id changes only the
	// tag and background.
	public void onConditionKindSelectionSetTimeClick(View view) {
		for (View item : conditionKindSelectionSetTimeViewsArray) {
			if (item.getId() == view.getId()) {
				// The tag must already be an Integer;
				// addViewsHorizentalConditionKindSelectionSetTimeView sets it on every day view.
				if ((Integer) view.getTag() == 1) {
					view.setTag(new Integer(0));
					item.setTag(new Integer(0));
					LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
					switch (Integer.valueOf(view.getId())) {
						case 1:
							monday = false;
							break;
						case 2:
							tuesday = false;
							break;
						case 3:
							wednesday = false;
							break;
						case 4:
							thursday = false;
							break;
						case 5:
							friday = false;
							break;
						case 6:
							saturday = false;
							break;
						case 7:
							sunnday = false;
							break;
						default:
							break;
					}
				} else {
					view.setTag(new Integer(1));
					item.setTag(new Integer(1));
					LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
					switch (Integer.valueOf(view.getId())) {
						case 1:
							monday = true;
							break;
						case 2:
							tuesday = true;
							break;
						case 3:
							wednesday = true;
							break;
						case 4:
							thursday = true;
							break;
						case 5:
							friday = true;
							break;
						case 6:
							saturday = true;
							break;
						case 7:
							sunnday = true;
							break;
						default:
							break;
					}
				}
			}
		}
	}

	private View.OnClickListener conditionKindSelectionSetTimeListener = new View.OnClickListener() {
		public void onClick(View view) {
			onConditionKindSelectionSetTimeClick(view);
		}
	};

	// Builds the seven day toggles, Monday to Sunday, and adds each to
	// conditionKindSelectionSetTimeViewsArray so the click handler can find it.
	private void addViewsHorizentalConditionKindSelectionSetTimeView() {
		LinearLayout horizontalLinearLayout = new LinearLayout(this);
		horizontalLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bottemView = (ImageView) findViewById(R.id.bottemView);

		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < 7; i++) {
			View view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_set_time_row, null);

			TextView txt = (TextView) view.findViewById(R.id.list_trigger_kind_selection_set_time_text);
			switch (i + 1) {
				case 1:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
					// Stored day flags are restored only when virtualHomeegramConditionID is
					// nonzero. With 0, every day starts unselected whatever the flags hold.
					if (virtualHomeegramConditionID != 0) {
						if (monday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 2:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
					if (virtualHomeegramConditionID != 0) {
						if (tuesday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 3:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
					if (virtualHomeegramConditionID != 0) {
						if (wednesday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 4:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
					if (virtualHomeegramConditionID != 0) {
						if (thursday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 5:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
					if (virtualHomeegramConditionID != 0) {
						if (friday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 6:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
					if (virtualHomeegramConditionID != 0) {
						if (saturday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 7:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
					if (virtualHomeegramConditionID != 0) {
						if (sunnday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				default:
					break;
			}

			view.setOnClickListener(conditionKindSelectionSetTimeListener);
			// The click handler switches on this id, 1 to 7, to choose the day flag.
			view.setId(i + 1);
			conditionKindSelectionSetTimeViewsArray.add(view);
			horizontalLinearLayout.addView(view);
		}

		HomeegramConditionSelectionSetTimehorizontalScrollView.addView(horizontalLinearLayout);
	}

	private void showSeekbarLayout(final Attribute _attribute) {
		final Attribute copyAttribute = _attribute.getDeepValueCopy();

		final RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);

		// The seekbar layout fades from transparent to opaque over animationDuration.
		AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
		animation1.setDuration(animationDuration);
		conditionKindSelectionSetSeekbarLayout.startAnimation(animation1);
		conditionKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);

		bottemView = (ImageView) findViewById(R.id.bottemView);

		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		final SeekBar localSeekbar = (SeekBar) conditionKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);

		TextView seekbarNodeName = (TextView) findViewById(R.id.add_condition_kind_selection_set_node_name_in_seekbar_text);
		seekbarNodeName.setText(Functions.decodeUTF(clickedNode.getName()));

		String preparedValueText = "";
		float preparedValue = 0;

		// A target at or more than half a unit below the minimum starts at the minimum. Otherwise
		// the target goes through Functions.roundToHalf.
		if (copyAttribute.getTargetValue() + 0.5 > copyAttribute.getMinimum()) {
			preparedValue = (float) Functions.roundToHalf(copyAttribute.getTargetValue());
		} else {
			preparedValue = copyAttribute.getMinimum();
		}

		int seekbarTag = 0;

		// The attribute type picks the label format and the seekbar step. Tag 0 gives whole
		// numbers, 50 gives steps of 50, 1 gives one decimal in half steps, and 5 gives steps of
		// 5. Unlisted types keep tag 0 and an empty label.
		switch (copyAttribute.getAttributeType()) {
			case 2:
			case 15:
			case 7:
			case 93:
			case 101:
			case 113:
			case 146:
			case 224:
				// Operator 5 shows ">", 4 shows "<" and 1 shows "=". Any other operator leaves the
				// label empty.
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + (int) Functions.round(preparedValue, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + (int) Functions.round(preparedValue, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + (int) Functions.round(preparedValue, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}

				// For types 113 and 15, an "=" condition at exactly 0 % or 100 % shows the open or
				// closed text instead of the number. The ">" and "<" forms keep their numbers.
				if (_attribute.getAttributeType() == 113 || _attribute.getAttributeType() == 15) {
					if (!TextUtils.isEmpty(preparedValueText) && preparedValueText.contains("= 100 %")) {
						preparedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					} else if (!TextUtils.isEmpty(preparedValueText) && preparedValueText.contains("= 0 %")) {
						preparedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}

				seekbarTag = 0;
				break;

			case 20:
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				seekbarTag = 50;
				break;

			case 5:
			case 6:
			case 97:
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + Functions.round(preparedValue, 1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + Functions.round(preparedValue, 1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + Functions.round(preparedValue, 1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				seekbarTag = 1;
				break;

			case 94:
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				seekbarTag = 5;
				break;

			default:
				break;
		}

		copyPreparatedValueText = preparedValueText;

		// The label is set 50 ms later and reads copyPreparatedValueText at that moment. A second
		// call within that window therefore shows the newer text.
		guiHandler.postDelayed(new Runnable() {
			public void run() {
				TextView condition_kind_selection_set_value_in_seekbar_text = (TextView) conditionKindSelectionSetSeekbarLayout.findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);
				condition_kind_selection_set_value_in_seekbar_text.setText(copyPreparatedValueText);
			}
		}, 50);

		// The listener reads this tag to choose its scaling, so it must be one of 0, 1, 5 or 50 to
		// match the cases below.
		localSeekbar.setTag(Integer.valueOf(seekbarTag));

		// Max and progress are scaled the way the listener later unscales them. Tag 1 doubles the
		// range, and tags 50 and 5 divide it. A range of 10 to 30 with tag 1 gives max 40. A range
		// of 0 to 100 with tag 5 gives max 20. The int casts truncate, so a range not divisible by
		// the step drops its last partial step.
		switch (seekbarTag) {
			case 0:
				localSeekbar.setMax((int) (copyAttribute.getMaximum() - copyAttribute.getMinimum()));
				localSeekbar.setProgress((int) (copyAttribute.getTargetValue() - copyAttribute.getMinimum()));
				// This stores the rounded prepared value, while the progress uses the raw target
				// truncated. The two can differ by a fraction.
				condition.getHomeegramConditionAttribute().setValue((int) Functions.round(preparedValue, 0));
				break;

			case 1:
				localSeekbar.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 2.0F));
				localSeekbar.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) * 2.0F));
				condition.getHomeegramConditionAttribute().setValue(Functions.round(preparedValue, 1));
				break;

			case 50:
				localSeekbar.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 50.0F));
				localSeekbar.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 50.0F));
				condition.getHomeegramConditionAttribute().setValue(Functions.round(preparedValue, 0));
				break;

			case 5:
				localSeekbar.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 5.0F));
				localSeekbar.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 5.0F));
				condition.getHomeegramConditionAttribute().setValue(Functions.round(preparedValue, 0));
				break;

			default:
				break;
		}

		// The listener is attached after the initial setProgress, so that call neither relabels
		// nor writes the condition value. The first label comes from the posted runnable instead.
		localSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			// The condition value is written only when the drag ends. onProgressChanged just
			// updates the label.
			public void onStopTrackingTouch(SeekBar seekBar) {
				int localSeekbarTag = Integer.valueOf((Integer) seekBar.getTag());
				float progress = 0;

				if (localSeekbarTag == 1) {
					// Tag 1 works in half steps: value = progress / 2 + minimum, passed through
					// Functions.roundToHalf. With minimum 5 and progress 7 the stored value is
					// 8.5.
					progress = (float) Functions.roundToHalf(((seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) / 2.0F + copyAttribute.getMinimum());
					condition.getHomeegramConditionAttribute().setValue(progress);
				} else if (localSeekbarTag == 5) {
					// Tag 5 works in steps of 5: value = progress * 5 + minimum, stored as an int.
					// Minimum 0 and progress 4 give 20.
					progress = (int) Functions.round(((seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 5.0F + copyAttribute.getMinimum(), 0);
					condition.getHomeegramConditionAttribute().setValue((int) progress);
				} else if (localSeekbarTag == 50) {
					// Tag 50 works in steps of 50: minimum 0 and progress 3 give 150.
					progress = (int) Functions.round(((seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 50.0F + copyAttribute.getMinimum(), 0);
					condition.getHomeegramConditionAttribute().setValue((int) progress);
				} else {
					// Tag 0 and any other tag use one unit per step, so value = progress +
					// minimum.
					progress = (int) Functions.round(seekBar.getProgress() + copyAttribute.getMinimum(), 0);
					condition.getHomeegramConditionAttribute().setValue((int) progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int localSeekbarTag = Integer.valueOf((Integer) seekBar.getTag());

				// The label is looked up on each change, and the text is set only if the view is
				// found.
				tx = (TextView) findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);

				float progressValue = 0;
				String operatorString = "";

				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					operatorString = "> ";
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					operatorString = "< ";
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					operatorString = "= ";
				}

				String seekbarText = "";

				if (localSeekbarTag == 1) {
					// These formulas repeat the ones in onStopTrackingTouch, so the label and the
					// stored value agree for the same progress.
					progressValue = (float) Functions.roundToHalf(((progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) / 2.0F + copyAttribute.getMinimum());
					seekbarText = operatorString + progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (localSeekbarTag == 50) {
					progressValue = (int) Functions.round(((progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 50.0F + copyAttribute.getMinimum(), 0);
					seekbarText = operatorString + (int) progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (localSeekbarTag == 5) {
					progressValue = (int) Functions.round(((progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 5.0F + copyAttribute.getMinimum(), 0);
					seekbarText = operatorString + (int) progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else {
					progressValue = (int) Functions.round(progress + copyAttribute.getMinimum(), 0);
					seekbarText = operatorString + (int) progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}

				if (_attribute.getAttributeType() == 113 || _attribute.getAttributeType() == 15) {
					if (!TextUtils.isEmpty(seekbarText) && seekbarText.contains("= 100 %")) {
						seekbarText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					} else if (!TextUtils.isEmpty(seekbarText) && seekbarText.contains("= 0 %")) {
						seekbarText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}

				if (tx != null) {
					tx.setText(seekbarText);
				}
			}
		});
	}
}
