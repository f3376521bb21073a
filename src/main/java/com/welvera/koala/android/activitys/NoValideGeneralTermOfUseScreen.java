/*
 * Shows a terms-of-use notice built from intent extras. When its button is pressed, it opens an
 * external viewer on a URL made from the base URL, id and token it was given, then closes itself.
 * The home button and the back key both just close it with a slide-back animation.
 */
package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.welvera.koala.android.R;

public class NoValideGeneralTermOfUseScreen extends AppCompatActivity {

    /**
     * All three are filled from intent extras in onCreate; missing extras leave empty strings,
     * which end up as an empty host and empty parameters in the URL.
     */
    String mBaseURL = "";
    String myWelveraID = "";
    String mToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_valide_general_term_of_use_screen);

        // getExtras() is called without a null check, so the caller must always supply extras.
        mBaseURL = this.getIntent().getExtras().getString("base_url", "");
        mToken = this.getIntent().getExtras().getString("token", "");
        myWelveraID = this.getIntent().getExtras().getString("my_welvera_id", "");

        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            actionBar.setTitle(getString(R.string.GTOU_TITLE));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:

                // Home starts no other screen; finish simply returns to whatever activity is
                // beneath.
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                finish();
                break;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            finish();
            return true;
        }

        // Keys other than back reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void ButtonOnClick(View v)
    {
        switch(v.getId())
        {
            case R.id.myhager_button:

                // Uri.encode escapes the id and token, so characters such as & or = can't split
                // the query; the base URL is inserted as given.
                String url = "https://" + mBaseURL + "/m/coviva/gtou?action=MyWelveraLoginWithToken&myhagerid=" + Uri.encode(myWelveraID) + "&token=" + Uri.encode(mToken);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);

                // Finishes after handing the URL to the viewer, so coming back from it doesn't
                // show this screen again.
                finish();

                break;
        }
    }
}
