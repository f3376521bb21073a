package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lint's InflateParams and UseValueOf checks are silenced for the whole class, so those warnings
 * will not show for any code added here either.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {

    boolean menuItemSaveMustChangedNotVisiable;

    MenuItem menuItemSave;

    View conditionKindClickedView;

    WelveraSettings settings;

    Node clickedNode;

    HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;

    ImageView bottemView;

    Handler guiHandler;

    LinearLayout conditionDeleteButton;

    View conditionKindWithLayer;

    View conditionKindNodesWithLayer;

    View conditionKindSelectionWithLayer;

    HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;

    HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;

    HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;

    RelativeLayout hintergrundConditionKindNodes;

    LinearLayout clickedViewConditionKindNodes;

    LinearLayout clickedViewConditionKindSelection;

    HomeegramConditionVirtualObject condition;

    // Starts false, so no selection view counts as pressed when the screen opens.
    boolean conditionKindSelectedClickedViewPressed = false;

    View conditionKindSelectionClickedView;

    View conditionKindNodesClickedView;

    int conditionKindSelectionClickedViewSavedPosition;

    int conditionKindSelectionClickedViewSavedTriggerType;

    String copyPreparatedValueText;

    // Both IDs start at 0 until assigned.
    int virtualHomeegramConditionID = 0;

    int virtualHomeegramConditionIDCopy = 0;

    long animationDuration = 150;

    // These lists have no initializer and stay null until assigned, so they must be set before any
    // handler reads them.
    ArrayList<View> conditionKindSelectionSetTimeViewsArray;

    ArrayList<Node> nodeArray;

    ArrayList<HomeegramConditionVirtualObject> homeegramConditions;

    ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

    // APIs

    APICoreCommunication apiCoreCommunication;

    APILocalData apiLocalDate;

    LayoutInflater inflater;

    // All weekday flags and the every-day flag start false, so no day counts as selected until one
    // is set.
    private boolean everyDayLayout = false;

    private boolean monday = false;

    private boolean tuesday = false;

    private boolean wednesday = false;

    private boolean thursday = false;

    private boolean friday = false;

    private boolean saturday = false;

    private boolean sunnday = false;

    // Each listener is one instance shared by every view it is attached to, and only passes the
    // clicked view on. The handler has to tell views apart through that argument.
    private View.OnClickListener conditionKindListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindButtonClick(v);
        }
    };

    private View.OnClickListener conditionKindWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindWithLayerClick(v);
        }
    };

    private View.OnClickListener ConditionKindNodesListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindNodesButtonClick(v);
        }
    };

    private View.OnClickListener ConditionKindNodesWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindNodesWithLayerClick(v);
        }
    };

    private View.OnClickListener conditionSelectionKindListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionSelectionKindButtonClick(v);
        }
    };

    // Despite the trigger prefix, clicks go to the condition selection handler.
    private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindSelectionWithLayerClick(v);
        }
    };

    private View.OnClickListener conditionKindSelectionSetTimeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindSelectionSetTimeClick(v);
        }
    };
}
