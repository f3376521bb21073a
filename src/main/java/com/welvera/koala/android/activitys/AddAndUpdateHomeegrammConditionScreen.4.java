package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {

	LayoutInflater inflater;
	View conditionKindNodesWithLayer;
	View conditionKindNodesClickedView;
	ArrayList<Node> nodeArray;

	public void onConditionKindNodesWithLayerClick(View v) {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
		// Resets the selection state so the next node click starts a new condition.
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		// Fades the dimmed node layout from 0.37 back to full opacity as the overlay layer is
		// dropped.
		Animation alpha = new AlphaAnimation(0.37F, 1.0F);
		alpha.setDuration(animationDuration);
		mainLayout.startAnimation(alpha);
		mainLayout.removeView(conditionKindNodesWithLayer);
		conditionKindNodesWithLayer = null;
		RelativeLayout conditionSelectionLayerIDLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
		if (conditionSelectionLayerIDLayout.getVisibility() == View.VISIBLE) {
			conditionSelectionLayerIDLayout.setVisibility(View.GONE);
			alpha = new AlphaAnimation(1.0F, 0.0F);
			alpha.setDuration(animationDuration);
			// Index 0 is the scroll view's only child, so the whole selection content fades and is
			// removed.
			HomeegramConditionSelectionhorizontalScrollView.getChildAt(0).startAnimation(alpha);
			HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
		}
		RelativeLayout conditionSelectionSeekBarLayerIDLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		if (conditionSelectionSeekBarLayerIDLayout.getVisibility() == View.VISIBLE) {
			conditionSelectionSeekBarLayerIDLayout.setVisibility(View.GONE);
			alpha = new AlphaAnimation(1.0F, 0.0F);
			alpha.setDuration(animationDuration);
			conditionSelectionSeekBarLayerIDLayout.startAnimation(alpha);
		}
		// The selection overlay may never have been shown, so it is removed only when present.
		if (conditionKindSelectionWithLayer != null) {
			alpha = new AlphaAnimation(0.37F, 1.0F);
			alpha.setDuration(animationDuration);
			conditionKindSelectionWithLayer.startAnimation(alpha);
			conditionSelectionLayerIDLayout.removeView(conditionKindSelectionWithLayer);
			conditionKindSelectionWithLayer = null;
		}
		RelativeLayout l;
		// Requires that a node row was clicked first. The field is cleared below, so a second call
		// before the next row click fails here.
		l = (RelativeLayout) conditionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		l.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		conditionKindNodesClickedView = null;
	}

	/**
	 * sets the views dynamically to the HorizontalScrollView
	 * 
	 */
	private void addViewsHorizentalConditionKindNodesView() {
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// An empty nodeArray still adds an empty row container to the scroll view.
		for (Node node : nodeArray) {
			// Inflating with no parent is why InflateParams is suppressed above. The LinearLayout
			// sets the row's layout.
			View v = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			v.setOnClickListener(ConditionKindNodesListener);
			RelativeLayout rowIcon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
			rowIcon.setTag(Integer.valueOf(node.getNodeID())); // nodeID for the identification
			// of the selected node, wanted for
			// the call of the responding
			// function
			TextView tvRowDesc = ((TextView) v.findViewById(R.id.list_trigger_row_description_text));
			tvRowDesc.setText(Functions.decodeUTF(node.getName()));
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, null, null, rowIcon, tvRowDesc, null, getApplicationContext());
			linLayout.addView(v);
		}
		// A HorizontalScrollView takes only one direct child, so this must run only while the view
		// is empty. A second call adds another row container and Android throws
		// IllegalStateException.
		HomeegramConditionKindNodeshorizontalScrollView.addView(linLayout);
	}

	int virtualHomeegramConditionID = 0;
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
	HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
	View conditionKindSelectionWithLayer;
	long animationDuration = 150L;

	private View.OnClickListener ConditionKindNodesListener = new View.OnClickListener() {

		@Override
		public void onClick(final View pressedView) {
			onConditionKindNodesButtonClick(pressedView);
		}

	};

}
