/*
 * Runs the calculator's input screen: four text fields, an English/Metric radio pair, result
 * fields and a status line. Picking the other unit system relabels the units and rewrites the
 * rate, temperature and wind fields in the new units, with valuesAreEnglish recording which system
 * the text is in. The Calculate button parses the fields, falls back to defaults on unreadable
 * text, feeds a fresh AmmoniaLossCalculator, runs its English or metric calculation by the checked
 * button and shows rounded results. Reset clears the screen, and the menu opens
 * InformationActivity.
 */
package edu.lannenia.dasnr.pss.ammonialosscalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	private final static String TAG = "MainActivity";
	/**
	 * These view and text fields are refilled by findViewById and getText on each button click, so
	 * they only hold what the last click read.
	 */
	private EditText nRate;
	private EditText temperature;
	private EditText soilpH;
	private EditText windSpeed;
	private RadioButton useEnglish;
	private RadioButton useMetric;
	private String nRateValue;
	private String temperatureValue;
	private String soilpHValue;
	private String windSpeedValue;
	/**
	 * Tracks the unit system of the numbers now in the input fields, so a radio click converts
	 * them only when the system changes; it starts as English.
	 */
	private boolean valuesAreEnglish = true;

	/**
	 * The four lifecycle overrides below only log their event, after calling the superclass as
	 * Android requires.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		Log.d(TAG, "onStop");
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.d(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Log.d(TAG, "onRestart");
	}

	/**
	 * The radio buttons' handler. It is public void and takes a View, the form Android requires for an
	 * android:onClick handler. Soil pH has no units, so its field is never converted.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean isSelected = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch(view.getId()) {
			case R.id.englishUnitsRadio:
				// Labels and fields change only when the click leaves this button checked.
				if (isSelected) {
					Log.d(TAG, "English Units Selected");

					TextView nRateUnitsLabel = (TextView) findViewById(R.id.nRateUnitsLabel);
					TextView temperatureUnitsLabel = (TextView) findViewById(R.id.temperatureUnitsLabel);
					TextView soilpHUnitsLabel = (TextView) findViewById(R.id.soilpHUnitsLabel);
					TextView windSpeedUnitsLabel = (TextView) findViewById(R.id.windSpeedUnitsLabel);

					// The unit labels are set on every click that selects English, even when the
					// fields already hold English values and no conversion follows.
					nRateUnitsLabel.setText(R.string.nRateUnitsEnglish);
					temperatureUnitsLabel.setText(R.string.temperatureUnitsEnglish);
					soilpHUnitsLabel.setText(R.string.soilpHUnitsEnglish);
					windSpeedUnitsLabel.setText(R.string.windSpeedUnitsEnglish);

					// Rounded factors: 0.44 m/s per mph, 2.2 lb per kg and 2.47 acres per hectare,
					// the same 0.44 the calculator uses for its wind bounds.
					Double msPerMPH = 0.44;
					Double lbsPerKG = 2.2;
					Double acrePerHectare = 2.47;

					if (!valuesAreEnglish) {
						Log.d(TAG, "Converting from Metric to English");
						// Convert all the input values
						EditText nRateInput = (EditText) findViewById(R.id.nRateInput);
						EditText temperatureInput = (EditText) findViewById(R.id.temperatureInput);
						EditText windSpeedInput = (EditText) findViewById(R.id.windSpeedInput);

						// Attempt to parse input values into Double objects. If successful,
						// then convert each value, otherwise set the value to zero.
						Double inputValue;
						// An empty or non-numeric field parses as 0.0 and is written back
						// converted, so an empty temperature becomes 32.0 here.
						try {
							inputValue = Double.parseDouble(nRateInput.getText().toString());
						} catch (NumberFormatException valueException) {
							inputValue = 0.0;
							Log.e(TAG, valueException.getMessage());
						}
						// Convert kg/ha to lbs/ac
						nRateInput.setText(String.format(Locale.US, "%.1f", (inputValue * lbsPerKG / acrePerHectare)));

						try {
							inputValue = Double.parseDouble(temperatureInput.getText().toString());
						} catch (NumberFormatException valueException) {
							inputValue = 0.0;
							Log.e(TAG, valueException.getMessage());
						}
						// Convert deg C to deg F
						temperatureInput.setText(String.format(Locale.US, "%.1f", ((inputValue * 9./5.) + 32.)));

						try {
							inputValue = Double.parseDouble(windSpeedInput.getText().toString());
						} catch (NumberFormatException valueException) {
							inputValue = 0.0;
							Log.e(TAG, valueException.getMessage());
						}
						// Convert m/s to mph
						windSpeedInput.setText(String.format(Locale.US, "%.1f", (inputValue / msPerMPH)));
					}

					// Set after the conversion so the next click compares against the units now
					// shown.
					valuesAreEnglish = true;
				}

				break;
			case R.id.metricUnitsRadio:
				if (isSelected) {
					Log.d(TAG, "Metric Units Selected");

					TextView nRateUnitsLabel = (TextView) findViewById(R.id.nRateUnitsLabel);
					TextView temperatureUnitsLabel = (TextView) findViewById(R.id.temperatureUnitsLabel);
					TextView soilpHUnitsLabel = (TextView) findViewById(R.id.soilpHUnitsLabel);
					TextView windSpeedUnitsLabel = (TextView) findViewById(R.id.windSpeedUnitsLabel);

					nRateUnitsLabel.setText(R.string.nRateUnitsMetric);
					temperatureUnitsLabel.setText(R.string.temperatureUnitsMetric);
					soilpHUnitsLabel.setText(R.string.soilpHUnitsMetric);
					windSpeedUnitsLabel.setText(R.string.windSpeedUnitsMetric);

					Double msPerMPH = 0.44;
					Double lbsPerKG = 2.2;
					Double acrePerHectare = 2.47;

					if (valuesAreEnglish) {
						Log.d(TAG, "Converting from English to Metric");

						// Convert all the input values
						EditText nRateInput = (EditText) findViewById(R.id.nRateInput);
						EditText temperatureInput = (EditText) findViewById(R.id.temperatureInput);
						EditText windSpeedInput = (EditText) findViewById(R.id.windSpeedInput);

						// Attempt to parse input values into Double objects. If successful,
						// then convert each value, otherwise set the value to zero.
						Double inputValue;
						try {
							inputValue = Double.parseDouble(nRateInput.getText().toString());
						} catch (NumberFormatException valueException) {
							inputValue = 0.0;
							Log.e(TAG, valueException.getMessage());
						}
						// Convert lbs/ac to kg/ha
						nRateInput.setText(String.format(Locale.US, "%.1f", (inputValue * acrePerHectare / lbsPerKG)));

						try {
							inputValue = Double.parseDouble(temperatureInput.getText().toString());
						} catch (NumberFormatException valueException) {
							inputValue = 0.0;
							Log.e(TAG, valueException.getMessage());
						}
						// Convert deg F to deg C
						temperatureInput.setText(String.format(Locale.US, "%.1f", (((inputValue-32.)*5.)/9.)));

						try {
							inputValue = Double.parseDouble(windSpeedInput.getText().toString());
						} catch (NumberFormatException valueException) {
							inputValue = 0.0;
							Log.e(TAG, valueException.getMessage());
						}
						// Convert mph to m/s
						windSpeedInput.setText(String.format(Locale.US, "%.1f", (inputValue * msPerMPH)));
					}

					valuesAreEnglish = false;
				}
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();

		menuInflater.inflate(R.menu.main_activity_actions, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The information item opens InformationActivity, whose own menu item finishes it to come
		// back here; other items go to the superclass.
		switch (menuItem.getItemId()) {
			case R.id.action_information:
				Log.d(TAG, "Information Action");

				Context applicationContext = getApplicationContext();
				Intent informationIntent = new Intent(applicationContext, InformationActivity.class);
				startActivity(informationIntent);

				return true;
			default:
				// If we got here, the user's action was not recognized.
				// Invoke the superclass to handle it.
				Log.d(TAG, "Default Action?");
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The Reset listener clears the four inputs, both results with their unit labels, and the
		// status, then moves focus to the nitrogen rate field. It leaves the radio buttons and
		// valuesAreEnglish alone, so the chosen unit system stays.
		Button resetButton = (Button) findViewById(R.id.btnReset);
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "Reset Button Clicked");

				nRate = (EditText) findViewById(R.id.nRateInput);
				temperature = (EditText) findViewById(R.id.temperatureInput);
				soilpH = (EditText) findViewById(R.id.soilpHInput);
				windSpeed = (EditText) findViewById(R.id.windSpeedInput);

				// Clear the input values
				nRate.setText("");
				temperature.setText("");
				soilpH.setText("");
				windSpeed.setText("");

				// Clear the result values
				TextView actualLossValue = (TextView) findViewById(R.id.actualLoss);
				actualLossValue.setText("");

				TextView actualLossUnitsValue = (TextView) findViewById(R.id.actualLossUnitsLabel);
				actualLossUnitsValue.setText("");

				TextView percentageLossValue = (TextView) findViewById(R.id.percentageLoss);
				percentageLossValue.setText("");

				TextView percentageLossUnitsValue = (TextView) findViewById(R.id.percentageLossUnitsLabel);
				percentageLossUnitsValue.setText("");

				// Clear the status text
				TextView statusMessage = (TextView) findViewById(R.id.statusMessage);
				statusMessage.setText("");

				nRate.requestFocus();
			}
		});

		Button calculateButton = (Button) findViewById(R.id.btnCalculate);
		calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fallbacks for an unparsable temperature or pH. The temperature is in degrees F, so
				// in metric 76.0 is converted to 24.4 degrees C; pH has no units.
				Double temperatureDefault = 76.0;

				Double soilpHDefault = 7.2;

				// Get the values currently in the input fields
				nRate = (EditText) findViewById(R.id.nRateInput);
				temperature = (EditText) findViewById(R.id.temperatureInput);
				soilpH = (EditText) findViewById(R.id.soilpHInput);
				windSpeed = (EditText) findViewById(R.id.windSpeedInput);
				useEnglish = (RadioButton) findViewById(R.id.englishUnitsRadio);
				useMetric = (RadioButton) findViewById(R.id.metricUnitsRadio);

				// The raw text is kept for logging and parsing; each value is parsed separately so
				// one bad field does not stop the others.
				nRateValue = nRate.getText().toString();
				temperatureValue = temperature.getText().toString();
				soilpHValue = soilpH.getText().toString();
				windSpeedValue = windSpeed.getText().toString();

				Log.d(TAG, "Nitrogen Rate: [" + nRateValue + "]");
				Log.d(TAG, "Temperature: [" + temperatureValue + "]");
				Log.d(TAG, "Soil pH: [" + soilpHValue + "]");
				Log.d(TAG, "Wind Speed: [" + windSpeedValue + "]");

				// Create our calculator object
				AmmoniaLossCalculator ammoniaLossCalculator = new AmmoniaLossCalculator();

				// Set the status to something innocuous
				TextView statusMessageField = (TextView) findViewById(R.id.statusMessage);
				// A new calculator is built on each click, so no clamped values carry over.
				// "Done!" is written first and stays only if every parse succeeds; any failure
				// replaces it with the warn_ip_check string.
				statusMessageField.setText("Done!");

				Double inputValue;

				try {
					// An unreadable rate becomes 0.0, which makes the actual loss 0 whatever the
					// percentage.
					inputValue = Double.parseDouble(nRateValue);
				} catch (NumberFormatException valueException) {
					inputValue = 0.0;
					statusMessageField.setText(R.string.warn_ip_check);
				}
				ammoniaLossCalculator.setNRate(inputValue);

				try {
					inputValue = Double.parseDouble(temperatureValue);
				} catch (NumberFormatException valueException) {
					// This reads the same radio button that later chooses calculateMetric, so the
					// default and the formula agree on units.
					inputValue = useMetric.isChecked() ? (temperatureDefault - 32.) * 5. / 9. : temperatureDefault;
					statusMessageField.setText(R.string.warn_ip_check);
				}
				ammoniaLossCalculator.setTemperature(inputValue);

				try {
					inputValue = Double.parseDouble(soilpHValue);
				} catch (NumberFormatException valueException) {
					inputValue = soilpHDefault;
					statusMessageField.setText(R.string.warn_ip_check);
				}
				ammoniaLossCalculator.setSoilpH(inputValue);

				try {
					inputValue = Double.parseDouble(windSpeedValue);
				} catch (NumberFormatException valueException) {
					// An unreadable wind speed becomes 0.0, which calculate then raises to its
					// lower bound of 1 mph or 0.44 m/s.
					inputValue = 0.0;
					statusMessageField.setText(R.string.warn_ip_check);
				}
				ammoniaLossCalculator.setWindSpeed(inputValue);

				// Reference the TextViews for displaying the results
				TextView percentageLoss = (TextView) findViewById(R.id.percentageLoss);
				TextView actualLoss = (TextView) findViewById(R.id.actualLoss);

				TextView percentageLossUnits = (TextView) findViewById(R.id.percentageLossUnitsLabel);
				TextView actualLossUnits = (TextView) findViewById(R.id.actualLossUnitsLabel);

				// If neither button is checked, no calculation runs and the unit labels stay
				// unchanged; the fresh calculator's results are still 0.0, so both results show 0.
				if (useEnglish.isChecked()) {
					ammoniaLossCalculator.calculateEnglish();
					percentageLossUnits.setText(R.string.percentageLossUnitsEnglish);
					actualLossUnits.setText(R.string.actualLossUnitsEnglish);
				} else if (useMetric.isChecked()) {
					ammoniaLossCalculator.calculateMetric();
					percentageLossUnits.setText(R.string.percentageLossUnitsMetric);
					actualLossUnits.setText(R.string.actualLossUnitsMetric);
				} else {
					Log.d(TAG, "WHAT?");
				}

				Log.d(TAG, "Percentage Loss: " + ammoniaLossCalculator.getPercentageLoss());
				Log.d(TAG, "Actual Loss: " + ammoniaLossCalculator.getActualLoss());
				Log.d(TAG, "Potential Loss: " + ammoniaLossCalculator.getPotentialLoss());


				// Math.round returns a long, matching %d; the fields show whole numbers, so a
				// percentage of 42.56 shows as 43.
				percentageLoss.setText(String.format("%d", Math.round(ammoniaLossCalculator.getPercentageLoss())));
				actualLoss.setText(String.format("%d", Math.round(ammoniaLossCalculator.getActualLoss())));
			}
		});
	}
}
