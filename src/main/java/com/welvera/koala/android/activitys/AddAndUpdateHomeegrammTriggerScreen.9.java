package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {

	long animationDuration = 150;
	Node clickedNode;
	Handler guiHandler;
	HomeegramTriggerVirtualObject trigger;
	
	ImageView bottemView;
	String copyPreparatedValueText;


	/**
	 *  shows the node-specific seekbarClickLayout: builds the value text, sets up
	 *  the seekbar range and step, and reacts to seekbar changes
	 */
	private void showSeekbarLayout(final Attribute attribute) {

		// Range, target and unit are read from copyAttribute, while the type checks for the
		// shutter wording read the original attribute.
		final Attribute copyAttribute = attribute.getDeepValueCopy();

		//---------set the seekbar layout
		final RelativeLayout triggerKindSelectionSetSeekbarLayout =
				(RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);

		// Fade the seekbar layout in over animationDuration, 150 ms.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(animationDuration);
		triggerKindSelectionSetSeekbarLayout.startAnimation(animation);

		triggerKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);

		//set the bottomView immediately
		bottemView = (ImageView) findViewById(R.id.bottemView);
		// The bottom view is shown at once, without the fade used for the seekbar layout.
		if(bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE); 
		}

		//-----get the seekbar
		final SeekBar bar = (SeekBar) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);

		TextView t = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_seekbar_text);
		t.setText(Functions.decodeUTF(clickedNode.getName()));

		final float avarage;
		String preparatedValueText = "";
		int step=0;

		// A target at or more than half a unit below the minimum is shown as the minimum: minimum
		// 5 and target 4 gives 4.5, which is not above 5, so 5 is used.
		if((copyAttribute.getTargetValue()+0.5) > copyAttribute.getMinimum()) {
			avarage = Functions.roundToHalf(copyAttribute.getTargetValue());
		}
		else {
			avarage = copyAttribute.getMinimum();
		}

		// operator 1 = above, 2 = below, 3 = equal
		switch (copyAttribute.getAttributeType()) {
		case 5:
		case 6:
		case 97:
			step=1;
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + Functions.round(avarage,1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + Functions.round(avarage,1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " + Functions.round(avarage,1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			break;
		case 20:
			step=50;
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			break;
		case 94:
			step=5;
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			break;
		case 2:
		case 7:
		case 15:
		case 93:
		case 101:
		case 113:
		case 146:
		case 224:
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + (int)Functions.round(avarage, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + (int)Functions.round(avarage, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " +  (int)Functions.round(avarage, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			// Only the "=" operator is swapped for the closed or open wording; "> 100 %" keeps the
			// numeric text. This depends on the decoded unit being exactly "%".
			if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){
				if(!TextUtils.isEmpty(preparatedValueText)&&preparatedValueText.contains("= 100 %")) preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				else if(!TextUtils.isEmpty(preparatedValueText)&&preparatedValueText.contains("= 0 %")) preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
			}
			break;
		}
		copyPreparatedValueText = preparatedValueText;
		// The runnable reads the field when it runs, so after repeated calls within 50 ms it shows
		// the text of the latest call.
		guiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				TextView t = (TextView) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);
				t.setText(copyPreparatedValueText);
			}
		}, 50);

		// The step travels in the tag because the listener reads it back; the branches in the
		// switch below, onStopTrackingTouch and onProgressChanged must stay in step with each
		// other.
		bar.setTag(Integer.valueOf(step));
		switch(step) {
		// Step 0 covers the listed whole-number types and any type not in the switch, which also
		// leave the text empty. One tick is one unit.
		case 0: bar.setMax((int)(copyAttribute.getMaximum()-copyAttribute.getMinimum()));
		bar.setProgress( (int) (copyAttribute.getTargetValue()-copyAttribute.getMinimum()) );
		// The initial trigger value comes from avarage, not from the progress, so a target below
		// the minimum still stores the minimum.
		trigger.getHomeegramTriggerAttribute().setValue((int) Functions.round(avarage, 0));
		break;
		// Step 1 uses two seekbar ticks per unit, giving half steps: a range of 0 to 30 gives max
		// 60, and a target of 21.5 gives progress 43.
		case 1: bar.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())*2f));
		bar.setProgress( (int) ((copyAttribute.getTargetValue()-copyAttribute.getMinimum())*2) );
		trigger.getHomeegramTriggerAttribute().setValue(Functions.round(avarage, 1));
		break;
		// Step 5: a range of 0 to 100 gives max 20; progress 7 later maps back to 35.
		case 5:bar.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())/5f));
		bar.setProgress( (int) ((copyAttribute.getTargetValue()-copyAttribute.getMinimum())/5) );
		trigger.getHomeegramTriggerAttribute().setValue(Functions.round(avarage, 0));
		break;
		// Step 50: a range of 0 to 1000 gives max 20; progress 3 later maps back to 150.
		case 50:bar.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())/50f));
		bar.setProgress( (int) ((copyAttribute.getTargetValue()-copyAttribute.getMinimum())/50) );
		trigger.getHomeegramTriggerAttribute().setValue(Functions.round(avarage, 0));
		break;
		}

		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			TextView tx  = null;


			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				final int step = ((Integer)seekBar.getTag()).intValue();

				if(step==1) {
					// The progress/range*range factor cancels out, so this is progress/2 +
					// minimum; with minimum 0, progress 43 stores 21.5. It must mirror the step 1
					// branch of onProgressChanged so the stored value matches the shown text.
					trigger.getHomeegramTriggerAttribute().setValue(Functions.roundToHalf((float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))/2f+copyAttribute.getMinimum()));
				}
				else if(step==5){
					trigger.getHomeegramTriggerAttribute().setValue((int) Functions.round((float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*5+copyAttribute.getMinimum(),0));
				}
				else if(step==50){
					trigger.getHomeegramTriggerAttribute().setValue((int) Functions.round((float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*50+copyAttribute.getMinimum(),0));
				}
				else{ 
					// Progress counts whole units up from the minimum.
					trigger.getHomeegramTriggerAttribute().setValue((int)Functions.round((copyAttribute.getMinimum()+seekBar.getProgress()),0));
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {

				String preparedValueText="";
				final int step = ((Integer)seekBar.getTag()).intValue();

				tx = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);

				String prefix="";
				if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
					prefix = "> ";
				}
				else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
					prefix = "< ";
				}
				else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
					prefix = "= ";
				}

				if( step==1) {
					float myvalue = (float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))/2f+copyAttribute.getMinimum();
					preparedValueText = prefix+Functions.roundToHalf(myvalue)+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				else if( step==5) {
					int myvalue = (int)Functions.round((float)((float)(seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*5+copyAttribute.getMinimum()),0);
					preparedValueText = prefix+myvalue+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				else if( step==50) {
					int myvalue = (int)Functions.round((float)((float)(seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*50+copyAttribute.getMinimum()),0);
					preparedValueText = prefix+myvalue+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				else {
					int myvalue = (int)Functions.round((copyAttribute.getMinimum()+seekBar.getProgress()),0);
					preparedValueText = prefix+myvalue+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				// Same swap as in the initial text, so the label wording stays the same while
				// dragging.
				if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){
					if(!TextUtils.isEmpty(preparedValueText)&&preparedValueText.contains("= 100 %")) preparedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					else if(!TextUtils.isEmpty(preparedValueText)&&preparedValueText.contains("= 0 %")) preparedValueText= getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}

				// tx comes from findViewById just above and may be null if the view is absent.
				if(this.tx!=null) {
					tx.setText(preparedValueText);          
				}
			}
		});
	}




}
