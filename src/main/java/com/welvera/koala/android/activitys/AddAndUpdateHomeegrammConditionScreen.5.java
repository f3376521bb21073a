package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;

/*
 * Activity for adding and updating homeegram conditions.
 */
@SuppressLint({"InflateParams", "UseValueOf"})
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {

	// This is a field because the posted centering Runnable reads it when it runs, not when it is
	// posted.
	LinearLayout clickedViewConditionKindSelection;
	HomeegramConditionVirtualObject condition;
	// A nonzero value turns on tile centering and the preloading of attribute target values from
	// the tag.
	int virtualHomeegramConditionID = 0;
	Node clickedNode;
	
	// These hold the last tapped tile, its tag type and position, and whether it is currently
	// highlighted.
	View conditionKindSelectionClickedView;
	int conditionKindSelectionClickedViewSavedPosition;
	int conditionKindSelectionClickedViewSavedTriggerType;
	boolean conditionKindSelectedClickedViewPressed = false;
	
	View conditionKindSelectionWithLayer;
	// Fade-in duration in milliseconds for the overlay and the time layout.
	long animationDuration = 150;
	
	LayoutInflater inflater;
	
	private boolean everyDayLayout = false;
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	
	// tag of the clicked view: [0] trigger type, [1] position, [2] attribute ID, [3] operator, [4] value
	public void onConditionSelectionKindButtonClick(View v)
	{
		LinearLayout TriggerKindSelectionLayout = (LinearLayout) v.findViewById(R.id.trigger_kind_selection_layout);	
		
		// The tag must be a String[] whose entries [0] to [3] parse as integers. [4] must parse as
		// a float wherever it is read. A missing or non-numeric entry throws.
		String[] TriggerKindSelectionLayoutData = (String[]) v.getTag();
	
		// entfernt andere click layouts von anderen auswahlen 
		// behandelt hinzufuegen aus entfernen der background layouts
		if (conditionKindSelectionClickedView != null)
		{
			LinearLayout conditionKindSelectionClickedViewLayout = (LinearLayout) conditionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);	
			
			// Integer.valueOf is unboxed here, so this is a numeric comparison. Tapping the tile
			// that was tapped last toggles its highlight. Tapping any other tile clears the old
			// one and highlights the new one, so at most one tile shows the pressed background.
			if ((Integer.valueOf(TriggerKindSelectionLayoutData[0]) == conditionKindSelectionClickedViewSavedTriggerType) && (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == conditionKindSelectionClickedViewSavedPosition))
			{		
				if (conditionKindSelectedClickedViewPressed == true)
				{
					conditionKindSelectionClickedViewLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					conditionKindSelectedClickedViewPressed = false;
				} else
				{
					conditionKindSelectionClickedViewLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					conditionKindSelectedClickedViewPressed = true;
				}
			} else
			{
				conditionKindSelectionClickedViewLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
				TriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
				
				conditionKindSelectedClickedViewPressed = true;
			}
		} else
		{
			conditionKindSelectedClickedViewPressed = true;
			TriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
		}

		// zentriert view
		if (virtualHomeegramConditionID != 0)
		{
			clickedViewConditionKindSelection = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
			HomeegramConditionSelectionhorizontalScrollView.post(new Runnable(){
			    @Override
			    public void run(){
			    	HomeegramConditionSelectionhorizontalScrollView.scrollTo(clickedViewConditionKindSelection.getLeft()-(clickedViewConditionKindSelection.getWidth()/2), 0);
			    }
			});
		}
		
		// Trigger type 4 sets time of day to 1 for position 1 and to 2 for position 2. Other
		// positions leave it untouched.
		if (Integer.valueOf(TriggerKindSelectionLayoutData[0]) == 4)
		{
			if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
			{	
				condition.getHomeegramConditionCelestial().setTimeOfDay(1);
			} else if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2)
			{
				condition.getHomeegramConditionCelestial().setTimeOfDay(2);
			}
		}
		
		// Only trigger type 1 at position 1 opens the time editor. The overlay is added before the
		// time layout is shown.
		if ((Integer.valueOf(TriggerKindSelectionLayoutData[0]) == 1) && (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1))
		{
			RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
			// A new overlay view is inflated and added on every such click. The field keeps only
			// the most recent one.
			conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
			
			Animation animation = new AlphaAnimation (0, 1);
	        animation.setDuration (animationDuration);
	        conditionKindSelectionWithLayer.startAnimation (animation);
			
			// The overlay is made clickable so taps on it go to the shared listener instead of the
			// views underneath.
			conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
			conditionKindSelectionWithLayer.setClickable(true);
			
			conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
			
			RelativeLayout conditionKindSelectionSetTimeLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);	
			conditionKindSelectionSetTimeLayout.setVisibility(View.VISIBLE);
			
			// All day flags are cleared first so days from an earlier opening of the time layout
			// do not carry over. everyDayLayout is reset here but never set in this method.
			everyDayLayout = false;
			monday = false;
			tuesday = false;
			wednesday = false;
			thursday = false;
			friday = false;
			saturday = false;
			sunnday = false;
			
			if (condition.getHomeegramConditionTime().getRrule().contains("BYDAY"))
			{
				// Only the text from BYDAY onward is searched. For example,
				// "FREQ=WEEKLY;BYDAY=MO,WE" becomes "BYDAY=MO,WE", which sets monday and wednesday
				// only.
				String test = condition.getHomeegramConditionTime().getRrule().substring(condition.getHomeegramConditionTime().getRrule().indexOf("BYDAY"));
				
				if (test.contains("MO"))
				{
					monday = true;
				}
				
				if (test.contains("TU"))
				{
					tuesday = true;
				}
				
				if (test.contains("WE"))
				{
					wednesday = true;
				}
				
				if (test.contains("TH"))
				{
					thursday = true;
				}
				
				if (test.contains("FR"))
				{
					friday = true;
				}
				
				if (test.contains("SA"))
				{
					saturday = true;
				}
				
				if (test.contains("SU"))
				{
					sunnday = true;
				}
			}
				
			Animation animation2 = new AlphaAnimation (0, 1);
	        animation2.setDuration (animationDuration);
	        conditionKindSelectionSetTimeLayout.startAnimation (animation2);
	        
	        // This runs after the day flags are parsed, so it sees the days of the current rule.
	        addViewsHorizentalConditionKindSelectionSetTimeView();
		}
		
		if (Integer.valueOf(TriggerKindSelectionLayoutData[0]) == 2)
		{
			// Only type 2 reads clickedNode, so it must be set before such a tile is clicked. A
			// profile not listed here leaves the attribute condition unchanged.
			switch (clickedNode.getProfile())
			{
				case 10:
				case 16:
					
					// Positions 1 and 2 are fixed values: 1.0 for position 1 and 0.0 for position
					// 2. Tag [4] is not read on this path. Any other position takes its value from
					// tag [4] and opens the seekbar and overlay.
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
						{
							condition.getHomeegramConditionAttribute().setValue(1.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						}
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						// Every attribute whose ID matches tag [2] is handled, so a node with two
						// matching attributes calls showSeekbarLayout twice.
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									// The target value is written into the node's own Attribute
									// object, before showSeekbarLayout, and only when
									// virtualHomeegramConditionID is nonzero. With an ID of 0 the
									// attribute keeps its current target.
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						// This is the same overlay sequence as in the time branch. Each seekbar
						// path adds its own new overlay.
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;
					
				case 14:
				case 15:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
						{
							condition.getHomeegramConditionAttribute().setValue(1.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						}
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;						
					
				// Positions 1 and 9 store 0.0, and positions 2 and 10 store 100.0. Every other
				// position takes tag [4] and opens the seekbar and overlay.
				case 2002:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(100.0F);
						}
						
					} else if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 9) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 10))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						// The float parse compares numerically with 9, so "9" and "9.0" both
						// match.
						if (Float.valueOf(TriggerKindSelectionLayoutData[1]) == 9)
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(100.0F);
						}
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;		
					
				// These profiles store the tag values directly, with no seekbar and no overlay.
				case 2006:
				case 3017:
				case 3024:
				case 3026:
				case 3027:
				case 3030:
				case 4012:
					
					condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
					condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
					condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
					
					break;		
					
				case 3006:
					
					// Positions above 6 store tag [4] directly. Positions 6 and below also open
					// the seekbar and overlay.
					if (Integer.valueOf(TriggerKindSelectionLayoutData[1])>6)
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;		
					
				// These profiles always open the seekbar and overlay, whatever the position.
				case 3014:
				case 3015:
				case 3016:
				case 3023:
				{
					condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
					condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
					condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
					
					for (Attribute attribute : clickedNode.getAttributes())
					{
						if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
						{
							if (virtualHomeegramConditionID != 0)
							{
								attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
							}
							
							showSeekbarLayout(attribute);
						}
					}
				
					RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
					conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					Animation animation = new AlphaAnimation (0, 1);
			        animation.setDuration (animationDuration);
			        conditionKindSelectionWithLayer.startAnimation (animation);
					
					conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
			    	conditionKindSelectionWithLayer.setClickable(true);
					
					conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					
					break;	
				}
					
				case 3029:
					
					// Only positions 7 and 8 store tag [4] without a seekbar.
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 7) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 8))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;
					
				case 3031:
					
					// Positions 7 to 18 inclusive store tag [4] directly. All others open the
					// seekbar and overlay.
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) >= 7) && (Integer.valueOf(TriggerKindSelectionLayoutData[1]) <= 18))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;
					
				// This profile stores the tag values directly, with no seekbar.
				case 5000:
					
					condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
					condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
					condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
					
					break;
			}
		}
		
		// The selection is saved only after all handling, so the next click compares against this
		// tile's type and position.
		conditionKindSelectionClickedView = v;
		conditionKindSelectionClickedViewSavedTriggerType = Integer.valueOf(TriggerKindSelectionLayoutData[0]);
		conditionKindSelectionClickedViewSavedPosition = Integer.valueOf(TriggerKindSelectionLayoutData[1]);
		
		// This is posted so it runs after the newly shown layouts are measured. ScrollView clamps
		// the offset to its maximum scroll.
		final ScrollView aScrollView = (ScrollView) findViewById(R.id.new_condition_scroll_view);
		aScrollView.post(new Runnable(){
	        public void run() {
	        	aScrollView.scrollTo(0, aScrollView.getBottom());
	        }
		});
	}

	// This must be set before any click with a nonzero virtualHomeegramConditionID, because the
	// centering Runnable dereferences it.
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
	
	// A single listener instance is shared by every overlay added in
	// onConditionSelectionKindButtonClick.
	private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			onConditionKindSelectionWithLayerClick(v);
		}
	};
}
