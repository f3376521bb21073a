/*
 * Lets the user edit three temperatures of one node (comfort, night and protection), checks each
 * against its attribute's range, and sends them with updateAttribute. onResume loads the node by
 * the "nodeID" extra and picks three attributes by special codes 148, 150 and 151. On the first
 * resume setScreenContent fills the fields and attaches a watcher to each. Every edit recolours
 * that field's underline and calls setSaveButton, which rechecks all three fields and shows or
 * hides the save button. Saving and both back paths end the activity with the same slide-out
 * animation.
 */
package com.welvera.koala.android.activitys.knx;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Provides the screen to configure temperatures for each node
 */
public class SetKNXNodeModeTemperatureScreen extends AppCompatActivity {
	/**
	 * Set in onResume; it stays null until a node is loaded, so its nullness tells onResume
	 * whether this is the first resume.
	 */
	Node node;
	/**
	 * Looked up once in onCreate; setSaveButton only toggles its visibility and never enables or
	 * disables it.
	 */
	Button saveButton;
	/**
	 * Supply the minimum and maximum for each field's check in both the watchers and
	 * setSaveButton; onResume refreshes them each time the intent has extras.
	 */
	Attribute comfortTemperatureAttribute, nightTemperatureAttribute, protectTemperatureAttribute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_knx_node_mode_temperature_screen);

		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.actionbar_background_blue_color)));
			actionbar.setTitle(getString(R.string.DEVICES_CONFIGURE_DEVICE_HEAD));
		}
		// Must be found before onResume, because the watchers attached in setScreenContent call
		// setSaveButton, which uses this field.
		saveButton = (Button) findViewById(R.id.save_button);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item acts, but true is returned for every item, so no selection reaches
		// the default handling.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
				break;
		}
		return true;
	}

	/**
	 * On device back button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed; other key codes reach the default handling of the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The fields are filled and get their watchers only on the first resume, so typed input
		// is kept.
		boolean firstResume = node == null;
		// Without an "nodeID" extra the lookup uses id 0; with no extras at all the node and
		// attributes are left unchanged.
		if (getIntent().getExtras() != null) {
			//Get node data for which temperatures have to be shown and set via id of node
			node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(
					getIntent().getExtras().getInt("nodeID", 0));
			// Attribute reference for the comfort temperature
			comfortTemperatureAttribute = Functions.getSpecialAttribute(node, 148);
			// Attribute reference for the night time temperature
			nightTemperatureAttribute = Functions.getSpecialAttribute(node, 150);
			// Attribute reference for the protection temperature
			protectTemperatureAttribute = Functions.getSpecialAttribute(node, 151);
		}
		// When there are no extras, node stays null, so every later resume again counts as the
		// first.
		if (firstResume)
			setScreenContent();
	}


	/**
	 * For the save button, each attribute is fetched again by the same codes as the fields, its
	 * target value is set from the matching field, and it is sent at once, in the order comfort,
	 * night, protection. Float.parseFloat throws NumberFormatException on text that is not a
	 * number, and there is no catch here.
	 */
	public void ButtonOnClick(View view) {
		switch (view.getId()) {

			case R.id.save_button: {
				Attribute attribute = Functions
						.getSpecialAttribute(node, 148);
				attribute
						.setTargetValue(Float.parseFloat(((EditText) findViewById(R.id.comfort_temperature_text))
								.getText().toString()));
				// The simulation flag from the shared settings is passed with each update, so all
				// three updates use the same mode as the rest of the app.
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attribute,
						WelveraSettings.getSettingsRef().isSimulationMode);

				Attribute attribute2 = Functions
						.getSpecialAttribute(node, 150);
				attribute2.setTargetValue(Float.parseFloat(((EditText) findViewById(R.id.night_temperature_text))
						.getText().toString()));
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attribute2,
						WelveraSettings.getSettingsRef().isSimulationMode);

				Attribute attribute3 = Functions.getSpecialAttribute(node, 151);
				attribute3
						.setTargetValue(Float.parseFloat(((EditText) findViewById(R.id.protection_temperature_text))
								.getText().toString()));
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attribute3,
						WelveraSettings.getSettingsRef().isSimulationMode);

				// The screen closes only after all three updates have been issued.
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Presentation of Attributes for temperature
	 */
	private void setScreenContent() {

		try {
			// Each underline and text field is looked up inside its own layout, so the watcher
			// below colours only this field's underline.
			final RelativeLayout comfortLayout = (RelativeLayout) findViewById(R.id.comfort_temperature_layout);
			final LinearLayout comfortTemperatureEditTextUnderline = (LinearLayout) comfortLayout
					.findViewById(R.id.comfort_temperature_text_underline);
			final EditText comfortTemperatureEditText = (EditText) comfortLayout.findViewById(R.id.comfort_temperature_text);

			// The limits are cast to int before printing, so a range of 5.5 to 30.9 shows the hint
			// "5 - 30".
			comfortTemperatureEditText.setHint(((Integer) ((int) comfortTemperatureAttribute.getMinimum())).toString()
					+ " - " + ((Integer) ((int) comfortTemperatureAttribute.getMaximum())).toString());
			// Only a positive current value is shown; at zero or below, the field stays empty and
			// shows the hint. The text is set before the watcher is attached, so this fill
			// triggers no check, and the save button keeps its layout visibility until the first
			// edit.
			if (comfortTemperatureAttribute.getCurrentValue() > 0) {
				comfortTemperatureEditText.setText(((Float) comfortTemperatureAttribute.getCurrentValue()).toString());
			}

			comfortTemperatureEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@SuppressWarnings("deprecation")
				@Override
				public void afterTextChanged(Editable s) {
					float temp = 0;
					// An empty field is marked red here, although setSaveButton counts an empty
					// field as 0 when it decides on the save button.
					if (comfortTemperatureEditText.getText().length() == 0) {
						comfortTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(
								R.color.underline_edittext_red_color));
					} else {
						temp = parseTemperature(comfortTemperatureEditText.getText().toString());

						// The bounds are inclusive: with a range of 5 to 30, the value 30 turns
						// the underline blue and 30.1 turns it red.
						if (temp > comfortTemperatureAttribute.getMaximum()
								|| temp < comfortTemperatureAttribute.getMinimum()) {
							comfortTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(
									R.color.underline_edittext_red_color));
						} else
							comfortTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(
									R.color.underline_edittext_blue_color));

					}
					// Runs after every change, so a valid edit in one field can show the button
					// only if the other two fields also pass.
					setSaveButton();

				}
			});

			// Same steps as for the comfort field, with the night attribute's range.
			final RelativeLayout nightLayout = (RelativeLayout) findViewById(R.id.night_temperature_layout);
			final LinearLayout nightTemperatureEditTextUnderline = (LinearLayout) nightLayout
					.findViewById(R.id.night_temperature_text_underline);
			final EditText nightTemperatureEditText = (EditText) nightLayout.findViewById(R.id.night_temperature_text);

			nightTemperatureEditText.setHint(((Integer) ((int) nightTemperatureAttribute.getMinimum())).toString() + " - "
					+ ((Integer) ((int) nightTemperatureAttribute.getMaximum())).toString());
			if (nightTemperatureAttribute.getCurrentValue() > 0) {
				nightTemperatureEditText.setText(((Float) nightTemperatureAttribute.getCurrentValue()).toString());
			}
			nightTemperatureEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@SuppressWarnings("deprecation")
				@Override
				public void afterTextChanged(Editable s) {
					float temp = 0;
					if (nightTemperatureEditText.getText().length() == 0) {
						nightTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
					} else {
						temp = parseTemperature(nightTemperatureEditText.getText().toString());

						if (temp > nightTemperatureAttribute.getMaximum() || temp < nightTemperatureAttribute.getMinimum()) {
							nightTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
						} else
							nightTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));

					}
					setSaveButton();

				}
			});

			// Same steps again for the protection field, checked against
			// protectTemperatureAttribute.
			final RelativeLayout protectionLayout = (RelativeLayout) findViewById(R.id.protection_temperature_layout);
			final LinearLayout protectionTemperatureEditTextUnderline = (LinearLayout) protectionLayout
					.findViewById(R.id.protection_temperature_text_underline);
			final EditText protectionTemperatureEditText = (EditText) protectionLayout.findViewById(R.id.protection_temperature_text);

			protectionTemperatureEditText.setHint(((Integer) ((int) protectTemperatureAttribute.getMinimum())).toString()
					+ " - " + ((Integer) ((int) protectTemperatureAttribute.getMaximum())).toString());
			if (protectTemperatureAttribute.getCurrentValue() > 0) {
				protectionTemperatureEditText.setText(((Float) protectTemperatureAttribute.getCurrentValue()).toString());
			}
			protectionTemperatureEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					float temp = 0;
					if (protectionTemperatureEditText.getText().length() == 0) {
						protectionTemperatureEditTextUnderline.setBackgroundColor(getResources()
								.getColor(R.color.underline_edittext_red_color));
					} else {
						temp = parseTemperature(protectionTemperatureEditText.getText().toString());

						if (temp > protectTemperatureAttribute.getMaximum()
								|| temp < protectTemperatureAttribute.getMinimum()) {
							protectionTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(
									R.color.underline_edittext_red_color));
						} else
							protectionTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(
									R.color.underline_edittext_blue_color));

					}
					setSaveButton();


				}
			});

		} catch (Exception e) {
			// Any exception during setup is caught and only prints an empty line; fields prepared
			// before the failure keep their content and watchers, and the later ones stay unfilled
			// and unwatched.
			System.out.println();
		}

	}


	/**
	 * Parses the text of a temperature field. Text that is not yet a number, such as "-" or ".",
	 * gives a value above any range, so it counts as invalid.
	 */
	private static float parseTemperature(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return Float.POSITIVE_INFINITY;
		}
	}

	/**
	 * Reads all three fields again through the activity rather than the watcher's own field, so a
	 * change in one field rechecks the other two as well.
	 */
	@SuppressWarnings("deprecation")
	private void setSaveButton() {

		EditText comfortTemperatureEditText = (EditText) findViewById(R.id.comfort_temperature_text);
		// An empty field keeps 0, so it passes only if 0 lies within that attribute's range; with
		// a range of 5 to 30, an empty field hides the button.
		float comfortTemperature = 0;
		if (!TextUtils.isEmpty(comfortTemperatureEditText.getText().toString()))
			comfortTemperature = parseTemperature(comfortTemperatureEditText.getText().toString());

		EditText nightTemperatureText = (EditText) findViewById(R.id.night_temperature_text);
		float nightTemperature = 0;
		if (!TextUtils.isEmpty(nightTemperatureText.getText().toString()))
			nightTemperature = parseTemperature(nightTemperatureText.getText().toString());

		EditText protectionTemperatureEditText = (EditText) findViewById(R.id.protection_temperature_text);
		float protectionTemperature = 0;
		if (!TextUtils.isEmpty(protectionTemperatureEditText.getText().toString()))
			protectionTemperature = parseTemperature(protectionTemperatureEditText.getText().toString());

		boolean isComfortTemperatureAllowed = true;
		boolean isNightTemperatureAllowed = true;
		boolean isProtectionTemperatureAllowed = true;

		// Text that does not parse becomes positive infinity in parseTemperature, which is above
		// any maximum, so it fails this check.
		if (comfortTemperature > comfortTemperatureAttribute.getMaximum() || comfortTemperature < comfortTemperatureAttribute.getMinimum()) {
			isComfortTemperatureAllowed = false;
		}
		if (nightTemperature > nightTemperatureAttribute.getMaximum() || nightTemperature < nightTemperatureAttribute.getMinimum()) {
			isNightTemperatureAllowed = false;
		}
		if (protectionTemperature > protectTemperatureAttribute.getMaximum() || protectionTemperature < protectTemperatureAttribute.getMinimum()) {
			isProtectionTemperatureAllowed = false;
		}

		// GONE removes the button from the layout entirely, so a single out-of-range field is
		// enough to make saving impossible.
		if (isComfortTemperatureAllowed && isNightTemperatureAllowed && isProtectionTemperatureAllowed)
			saveButton.setVisibility(View.VISIBLE);
		else
			saveButton.setVisibility(View.GONE);
	}

}
