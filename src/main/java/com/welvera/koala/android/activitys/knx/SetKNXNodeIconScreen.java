/*
 * Shows a grid of icon choices for the node named by the "nodeID" intent extra, marks the node's
 * current icon, and on the text action item stores the chosen image on the node and sends an
 * update. onResume loads the node and rebuilds the grid through setScreenContent. It then posts
 * setTheGridViewsLayout so that cell sizes are computed after the grid has been measured. Cell
 * clicks go through gridViewClickListener to updateNodeImage, which tracks the highlighted cell
 * and chosen icon. Icons come from a static list that has entries only for profile 10.
 */
package com.welvera.koala.android.activitys.knx;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.elements.IconElement;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class SetKNXNodeIconScreen extends AppCompatActivity{

    GridLayout gridLayout;
    ArrayList<IconElement> icons;
    /**
     * Stays null until a cell is highlighted, either by a click or by matching the node's current
     * image. While it is null, the save action only closes the screen.
     */
    IconElement selectedIconElement;
    Node node;
    View gridView;
    ImageView iconInGridViewElement;
    /**
     * The grid cell currently shown in white; updateNodeImage resets it when another cell is
     * chosen.
     */
    View selectedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_knx_device_icon_screen);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
            actionBar.setTitle(getString(R.string.DEVICES_DEVICE_EDIT_ICON_HEAD));
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);

        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);


                break;


            case R.id.action_item_text:

                // The image name comes from the chosen icon. The name is read again from local
                // data by node id and passed through Functions.decodeUTF before the node is sent.
                if(selectedIconElement != null) {

                    node.setImage(selectedIconElement.getImageName());

                    String tmp = Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID()).getName());

                    node.setName(tmp);

                    APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
                }

                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                break;
        }

        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();


        if(getIntent().getExtras() != null) {
            // A missing "nodeID" key looks up node 0. Without any extras, node keeps whatever
            // value it already had.
            node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));
        }

        setScreenContent();


        // The sizing runs in a posted runnable so that it happens after the grid's layout pass.
        // Only then does getMeasuredWidth return the real width.
        gridLayout.post(new Runnable() {
            public void run() {


                setTheGridViewsLayout();



            }
        });

    }


    View.OnClickListener gridViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the IconElement tag set on the cell in setScreenContent. Every icon with
            // that tag is passed to updateNodeImage in list order, so with duplicate tags the last
            // one becomes the selection.
            int tag = (int)v.getTag();

            for(IconElement ico : icons) {

                if(ico.getTag() == tag) {

                    updateNodeImage(v, ico);

                }

            }

        }
    };



    private void setScreenContent() {

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);




        gridLayout = (GridLayout) findViewById(R.id.icon_grid_layout);
        // onResume runs every time the screen comes back, so the old cells are cleared first to
        // avoid adding a second set.
        gridLayout.removeAllViews();

        icons = getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(node);


        Node tmpNode = new Node();

        for(IconElement ico : icons) {


            tmpNode.setImage(ico.getImageName());
            tmpNode.setProfile(node.getProfile());
            tmpNode.setProtocol(node.getProtocol());
            tmpNode.setCubeType(node.getCubeType());
            tmpNode.setCubeType(node.getCubeType());
            tmpNode.setStatus(1);

            gridView = inflater.inflate(R.layout.grid_view_icon_element, null);


            RelativeLayout layout = (RelativeLayout)gridView.findViewById(R.id.grid_view_icon_element_layout_background);
            layout.setTag(ico.getTag());
            layout.setOnClickListener(gridViewClickListener);


            iconInGridViewElement = (ImageView)gridView.findViewById(R.id.grid_view_icon_image);


            // Draws each cell's image from the icon's image name and value.
            HelperFunctions.setNodeIcon(iconInGridViewElement, ico.getImageName(), ico.getValue(), false, getApplicationContext());


            // add the view to the grid
            gridLayout.addView(gridView);


            // An empty node image preselects nothing. Otherwise the cell whose image name matches
            // is highlighted as if it had been clicked.
            if (!TextUtils.isEmpty(node.getImage()) && TextUtils.equals(ico.getImageName(), node.getImage())) {

                updateNodeImage(gridView, ico);

            }

        }

    }





    /**
     * Makes each cell square, as wide as one column minus its side margins. Any exception, such as
     * a child whose params are not GridLayout.LayoutParams, is printed and leaves the remaining
     * cells unsized.
     */
    public void setTheGridViewsLayout() {

        GridLayout layout = (GridLayout) findViewById(R.id.icon_grid_layout);


        try {

            for (int i = 0; i < layout.getChildCount(); i++) {
                final View view = layout.getChildAt(i);
                GridLayout.LayoutParams param = (GridLayout.LayoutParams) view.getLayoutParams();

                // For example, a measured width of 900 with 3 columns and margins of 10 on each
                // side gives 300 - 10 - 10 = 280 for both width and height.
                param.width = ((layout.getMeasuredWidth() / layout.getColumnCount()) - param.rightMargin - param.leftMargin);
                param.height = param.width;


                view.setLayoutParams(param);
            }

        } catch(Exception e) {e.printStackTrace();}
    }



    /**
     * Highlights the given cell in white and resets the previously highlighted cell to
     * holo_blue_bright, then records the cell and icon as the selection. Choosing the same cell
     * again keeps it white.
     */
    public void updateNodeImage(View gridView, IconElement icon) {


        RelativeLayout rl = (RelativeLayout)gridView.findViewById(R.id.grid_view_icon_element_layout_background);

        if(rl != null)
            rl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.actionbar_text_white_color));

        if(selectedView != null && gridView != selectedView) {

            RelativeLayout tv = (RelativeLayout) selectedView.findViewById(R.id.grid_view_icon_element_layout_background);

            if (tv != null)
                tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.holo_blue_bright));

        }

        selectedView = gridView;
        selectedIconElement = icon;

    }






    /**
     * Builds a fresh list on each call. Profile 10 yields eight entries, each with an image name
     * and the node's cube type; any other profile returns an empty list, which leaves the grid
     * empty and nothing selectable.
     */
    public static ArrayList<IconElement> getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(Node node) {


        ArrayList<IconElement> icons = new ArrayList<>();

        if(node.getProfile() == 10) {


            icons.add(new IconElement(1, "plug", node.getCubeType(), 1));
            icons.add(new IconElement(2, "plug_en", node.getCubeType(), 1));
            icons.add(new IconElement(3, "plug_fr", node.getCubeType(), 1));
            icons.add(new IconElement(4, "bulb", node.getCubeType(), 1));
            icons.add(new IconElement(5, "cup", node.getCubeType(), 1));
            icons.add(new IconElement(6, "pool", node.getCubeType(), 1));
            icons.add(new IconElement(7, "tv", node.getCubeType(), 1));
            icons.add(new IconElement(8, "water", node.getCubeType(), 1));
        }


        return icons;
    }


}
