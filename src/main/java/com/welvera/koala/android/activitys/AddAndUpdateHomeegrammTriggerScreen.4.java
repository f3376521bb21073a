package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Activity that lets the user add or edit a homeegram trigger.
 */
@SuppressLint({"InflateParams", "UseValueOf"})
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {
    boolean isSwitchTriggerCklicked = false;
	WelveraSettings settings;
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView, HomeegramTriggerKindhorizontalScrollView, HomeegramTriggerKindNodeshorizontalScrollView;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	LayoutInflater inflater;
	View triggerKindSelectionWithLayer, triggerKindSelectionClickedView, triggerKindNodesWithLayer;
	int virtualHomeegramTriggerID = 0;
	long animationDuration = 150;
	private View.OnClickListener triggerKindListener = new View.OnClickListener() {
		public void onClick(View v) {
            onTriggerKindButtonClick(v);
		}
	};
	private View.OnClickListener triggerKindNodesListener = new View.OnClickListener() {
		public void onClick(View v) {
			onTriggerKindNodesButtonClick(v);
		}
	};
	private View.OnClickListener triggerKindNodesWithLayerListener = new View.OnClickListener() {
		public void onClick(View v) {
			onTriggerKindNodesWithLayerClick(v);
		}
	};
	// Builds one row holding every trigger kind. A HorizontalScrollView takes only one direct
	// child, so the kind scroll view must be empty before this is called.
	private void addViewsHorizentalTriggerKindView( ArrayList<HomeegramKindViewObject> homeegramKindViewObject ){
		LinearLayout viewRow = new LinearLayout(AddAndUpdateHomeegrammTriggerScreen.this);
		ViewGroup.LayoutParams addLinearLayoutRowGlobalLayout = new ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		viewRow.setLayoutParams(addLinearLayoutRowGlobalLayout);
		for(HomeegramKindViewObject isViewObject : homeegramKindViewObject){
			// Inflated with no parent, so the root layout params from the row XML are dropped and
			// the row gets LinearLayout defaults.
			View convertView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
			// The type code is the tag so that one shared listener can tell the rows apart.
			convertView.setTag(isViewObject.getHomeegramKindViewObjectType());
			convertView.setOnClickListener(triggerKindListener);
			setTriggerViewIcon(convertView,isViewObject);
			TextView description = (TextView) convertView.findViewById(R.id.list_trigger_row_description_text);
			description.setText(isViewObject.getDescription());
			viewRow.addView(convertView);
		}
		HomeegramTriggerKindhorizontalScrollView.addView(viewRow);
	}
	// Type codes without a case, for example an unknown one, keep the layout's default background.
	private void setTriggerViewIcon( View convertView ,HomeegramKindViewObject isViewObject ){
		RelativeLayout icon = (RelativeLayout)convertView.findViewById(R.id.list_trigger_row_icon);
		switch (isViewObject.getHomeegramKindViewObjectType()) {
			case 1:
				icon.setBackgroundResource(R.drawable.icon_koalagram_time);
				break;
			case 2:
				icon.setBackgroundResource(R.drawable.dimmer0);
				break;
			case 3:
				icon.setBackgroundResource(R.drawable.icon_koalagram_play);
				break;
			case 6:
				icon.setBackgroundResource(R.drawable.sunrise);
				break;
			default:
				break;
		}
	}
	// Rebuilds the field list in a fixed order: time (1), event (2), celestial (6), then play (3)
	// last. The play entry is left out only when a switch trigger already exists in newTriggers
	// and isSwitchTriggerCklicked is false. With no new triggers, play is always offered.
	private ArrayList<HomeegramKindViewObject> setHomeegramTriggers(){
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();
		HomeegramKindViewObject timeTrigger = new HomeegramKindViewObject();
		timeTrigger.setHomeegramKindViewObjectType(1);
		timeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(timeTrigger);
		HomeegramKindViewObject eventTrigger = new HomeegramKindViewObject();
		eventTrigger.setHomeegramKindViewObjectType(2);
		eventTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(eventTrigger);
		boolean isSwitchTrigger = false;
		for( HomeegramTriggerVirtualObject check : settings.newTriggers){
			if(check.isSwitchTrigger()) {
			    isSwitchTrigger = true;
            }
		}
		HomeegramKindViewObject sunTrigger = new HomeegramKindViewObject();
		sunTrigger.setHomeegramKindViewObjectType(6);
		sunTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(sunTrigger);
		if(isSwitchTriggerCklicked) {
			HomeegramKindViewObject startTrigger = new HomeegramKindViewObject();
			startTrigger.setHomeegramKindViewObjectType(3);
			startTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
			homeegramKindViewObject.add(startTrigger);
		}
		else {
			if( !isSwitchTrigger ) {
				HomeegramKindViewObject startTrigger = new HomeegramKindViewObject();
				startTrigger.setHomeegramKindViewObjectType(3);
				startTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
				homeegramKindViewObject.add(startTrigger);
			}
		}
		return homeegramKindViewObject;
	}
	Node clickedNode;
    ArrayList<Node> nodeArray;
    LinearLayout clickedViewTriggerKindNodes;
    View triggerKindNodesClickedView;
    public void onTriggerKindNodesButtonClick( View v ){
		RelativeLayout trigger_kind_icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
		// Starts from an empty Node so that an unmatched ID never keeps the node from an earlier
		// click.
		this.clickedNode = new Node();
		int nodeID = 0;
		// The tag is the node ID set when the row was built. If the tag is missing or not an
		// Integer, the exception is swallowed and nodeID stays 0.
		try {
			 nodeID =  (int)trigger_kind_icon.getTag();
		}
		catch (Exception e) {
		}
		// The first node with a matching ID wins.
		for(Node node : this.nodeArray ){
			if(nodeID == node.getNodeID() ){
				this.clickedNode = node;
				break;
			}
		}
		// nodes with profile 5000 need a stored or session master code
		boolean ap = true;
		if( this.clickedNode.getProfile() == 5000 &&  this.clickedNode != null && ! this.getSharedPreferences("MyPrefsFile", this.MODE_PRIVATE ).contains("master_code")){
			if( TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession) ){
				ap = false;
			}
		}
		// Without a code, only the toast is shown. No highlight, overlay or selection state
		// changes.
		if( ap == false){
			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
		}
		else{
            this.hintergrundTriggerKindNodes = (RelativeLayout)v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
            this.hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
            if( this.triggerKindNodesClickedView != null){
                this.hintergrundTriggerKindNodes = (RelativeLayout)this.triggerKindSelectionClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
                this.hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
            }
            // Scrolling waits for post so that layout has run and getLeft and getWidth are valid.
            // For example, left 600 and width 200 scroll to 500.
            if( this.virtualHomeegramTriggerID != 0 ) {
                this.clickedViewTriggerKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
                HomeegramTriggerKindNodeshorizontalScrollView.post(new Runnable() {
                    public void run() {
                        HomeegramTriggerKindNodeshorizontalScrollView.scrollTo((clickedViewTriggerKindNodes.getLeft() - clickedViewTriggerKindNodes.getWidth() / 2), 0);
                    }
                });
            }
            RelativeLayout addTriggerKindNodesLayoutGlobal = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
            // A clickable overlay is placed over the nodes area. Taps on it go to
            // onTriggerKindNodesWithLayerClick, which closes the selection, instead of reaching
            // the rows underneath.
            this.triggerKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
            android.view.animation.AlphaAnimation alpha = new android.view.animation.AlphaAnimation(0f, 1f);
            alpha.setDuration(this.animationDuration);
            this.triggerKindNodesWithLayer.startAnimation(alpha);
            this.triggerKindNodesWithLayer.setOnClickListener(triggerKindNodesWithLayerListener);
            RelativeLayout addTriggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
            android.view.animation.AlphaAnimation alpha1 = new android.view.animation.AlphaAnimation(0f, 1f);
            alpha1.setDuration(this.animationDuration);
            addTriggerKindSelectionLayout.startAnimation(alpha1);
            addTriggerKindSelectionLayout.setVisibility(View.VISIBLE);
            this.triggerKindNodesWithLayer.setClickable(true);
            addTriggerKindNodesLayoutGlobal.addView(this.triggerKindNodesWithLayer);
            addViewsHorizentalTriggerKindSelectionView(2);
            // Must be stored before the overlay can be tapped, because the dismiss handler reads
            // this view without a null check.
            this.triggerKindNodesClickedView = v;
		}

	}
    RelativeLayout hintergrundTriggerKindNodes;
	// Undoes what opening the selection did. It resets the trigger ID and duration, removes the
	// overlay, hides the selection and seekbar panels, and clears the highlighted node row.
	public void onTriggerKindNodesWithLayerClick( View v ){
		RelativeLayout addTriggerKindNodesLayoutGlobal = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
		this.virtualHomeegramTriggerID = 0;
		this.animationDuration = 150;
		android.view.animation.AlphaAnimation alpha2 = new android.view.animation.AlphaAnimation(0.37f,1f);
		alpha2.setDuration(this.animationDuration);
		addTriggerKindNodesLayoutGlobal.startAnimation(alpha2);
		addTriggerKindNodesLayoutGlobal.removeView(triggerKindNodesWithLayer);
		this.triggerKindNodesWithLayer = null;
		RelativeLayout tralLa = (RelativeLayout)  findViewById(R.id.add_trigger_kind_selection_layout);
		// Removing child 0 empties the selection scroll view so that a new row can be added on the
		// next open. A HorizontalScrollView rejects a second child.
		if( tralLa.getVisibility() == View.VISIBLE){
			tralLa.setVisibility(View.GONE);
			android.view.animation.AlphaAnimation alpha1 = new android.view.animation.AlphaAnimation(1f,0.0f);
			alpha1.setDuration(this.animationDuration);
			HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(alpha1);
			HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		}
		RelativeLayout addTriggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		if( addTriggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE ){
			addTriggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			android.view.animation.AlphaAnimation alpha4 = new android.view.animation.AlphaAnimation(1f,0.0f);
			alpha4.setDuration(this.animationDuration);
			addTriggerKindSelectionSetSeekbarLayout.startAnimation(alpha4);
		}
		// The selection overlay exists only if the selection step was opened. It is removed from
		// its parent and the reference is cleared so that it is never removed twice.
		if( this.triggerKindSelectionWithLayer != null){
			android.view.animation.AlphaAnimation alpha3 = new android.view.animation.AlphaAnimation(0.37f,1f);
			alpha3.setDuration(this.animationDuration);
			this.triggerKindSelectionWithLayer.startAnimation(alpha3);
			tralLa.removeView(this.triggerKindSelectionWithLayer);
			this.triggerKindSelectionWithLayer = null;
		}
		RelativeLayout nodesBackground = (RelativeLayout)this.triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		nodesBackground.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		this.triggerKindNodesClickedView = null;
	}
	private void addViewsHorizentalTriggerKindNodesView()
	{
		LinearLayout viewRow = new LinearLayout(AddAndUpdateHomeegrammTriggerScreen.this);
		ViewGroup.LayoutParams addLinearLayoutRowGlobalLayout = new ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		viewRow.setLayoutParams(addLinearLayoutRowGlobalLayout);

		// nodeArray must be set before this runs. Each icon's tag holds its node ID, which
		// onTriggerKindNodesButtonClick reads back to find the clicked node.
		for(Node isViewObject : this.nodeArray ){
			View convertView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			convertView.setOnClickListener(triggerKindNodesListener);
			RelativeLayout icon = (RelativeLayout)convertView.findViewById(R.id.list_trigger_row_icon);
			icon.setTag( isViewObject.getNodeID() );
			TextView description = (TextView) convertView.findViewById(R.id.list_trigger_row_description_text);
			// Node names pass through Functions.decodeUTF before display.
			description.setText( Functions.decodeUTF(isViewObject.getName()) );
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(isViewObject,  null,  null,  null, icon, description, null,  getApplicationContext());
			viewRow.addView(convertView);
		}
		HomeegramTriggerKindNodeshorizontalScrollView.addView(viewRow);
	}
}
