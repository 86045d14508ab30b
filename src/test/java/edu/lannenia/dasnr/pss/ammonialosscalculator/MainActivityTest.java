/*
 * Robolectric tests drive MainActivity through its views: helpers type into the four input fields,
 * click buttons and radio buttons, and join view texts into one string so that one assertion
 * checks a whole screen. The cases cover English and metric results, the warning for an empty
 * field, switching units, reset, and the round trip to InformationActivity through the options
 * menu.
 */
package edu.lannenia.dasnr.pss.ammonialosscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new test instance for each method, so each test starts from a freshly created
	 * and resumed activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(String nRate, String temperature, String soilpH, String windSpeed) {
		((EditText) activity.findViewById(R.id.nRateInput)).setText(nRate);
		((EditText) activity.findViewById(R.id.temperatureInput)).setText(temperature);
		((EditText) activity.findViewById(R.id.soilpHInput)).setText(soilpH);
		((EditText) activity.findViewById(R.id.windSpeedInput)).setText(windSpeed);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String results() {
		return text(R.id.percentageLoss) + text(R.id.percentageLossUnitsLabel) + " "
				+ text(R.id.actualLoss) + " " + text(R.id.actualLossUnitsLabel) + " " + text(R.id.statusMessage);
	}

	@Test
	public void calculatesInEnglishUnits() {
		type("100", "76", "7.2", "5");
		click(R.id.btnCalculate);
		// 42.562% rounds to 43, and on a rate of 100 the actual loss also rounds to 43.
		assertEquals("43% 43 lbs N/ac Done!", results());
	}

	@Test
	public void calculatesInMetricUnits() {
		click(R.id.metricUnitsRadio);
		type("112.3", "24.4", "7.2", "2.2");
		click(R.id.btnCalculate);
		// 112.3 kg N/ha at about 36.45% gives about 40.9, which is shown as 41.
		assertEquals("36% 41 kg N/ha Done!", results());
	}

	@Test
	public void emptyFieldWarnsAndUsesTheFallback() {
		type("100", "", "7.2", "5");
		click(R.id.btnCalculate);
		// The blank temperature gives the same figures as 76 °F, and the status line shows the
		// input-check warning instead of Done!.
		assertEquals("43% 43 lbs N/ac " + activity.getString(R.string.warn_ip_check), results());

		click(R.id.metricUnitsRadio);
		type("112.3", "", "7.2", "2.2");
		click(R.id.btnCalculate);
		assertEquals("36% 41 kg N/ha " + activity.getString(R.string.warn_ip_check), results());
	}

	@Test
	public void switchingUnitsConvertsTheInputsAndLabels() {
		Locale locale = Locale.getDefault();
		// The German locale uses a comma as its decimal separator, so the dotted expectations show
		// that the converted inputs are written independently of the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			type("100", "76", "7.2", "5");
			click(R.id.metricUnitsRadio);
			// A second click on the radio that is already checked must not convert the values
			// again.
			click(R.id.metricUnitsRadio);
			assertEquals("112.3 kg N/ha 24.4 °C 7.2 pH 2.2 m/s", inputs());

			click(R.id.englishUnitsRadio);
			// Values return rounded to one decimal: 24.4 °C converts to 75.92 °F, shown as 75.9
			// rather than the 76 typed first.
			assertEquals("100.0 lbs N/ac 75.9 °F 7.2 pH 5.0 mph", inputs());
		} finally {
			Locale.setDefault(locale);
		}
	}

	private String inputs() {
		return text(R.id.nRateInput) + " " + text(R.id.nRateUnitsLabel) + " " + text(R.id.temperatureInput) + " "
				+ text(R.id.temperatureUnitsLabel) + " " + text(R.id.soilpHInput) + " " + text(R.id.soilpHUnitsLabel)
				+ " " + text(R.id.windSpeedInput) + " " + text(R.id.windSpeedUnitsLabel);
	}

	@Test
	public void resetClearsButKeepsTheUnits() {
		click(R.id.metricUnitsRadio);
		type("112.3", "24.4", "7.2", "2.2");
		click(R.id.btnCalculate);
		// Focus is moved away first, so the final check shows that reset returns it to the rate
		// field.
		activity.findViewById(R.id.windSpeedInput).requestFocus();
		click(R.id.btnReset);

		assertEquals(" kg N/ha  °C  pH  m/s", inputs());
		assertEquals("   ", results());
		assertTrue(((RadioButton) activity.findViewById(R.id.metricUnitsRadio)).isChecked());
		assertTrue(activity.findViewById(R.id.nRateInput).isFocused());
	}

	@Test
	public void informationOpensAndCloses() {
		type("100", "76", "7.2", "5");
		assertEquals("Information", shadowOf(activity).getOptionsMenu().findItem(R.id.action_information).getTitle());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_information));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationActivity.class.getName(), started.getComponent().getClassName());

		// Robolectric records the started intent without launching it, so the information screen
		// is built from that intent here.
		InformationActivity information = Robolectric.buildActivity(InformationActivity.class, started).setup().get();
		TextView shown = (TextView) ((ViewGroup) information.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(information.getString(R.string.information), shown.getText().toString());

		// The menu item finishes this activity instead of opening a new main screen, which is why
		// the typed rate is still present.
		assertTrue(shadowOf(information).clickMenuItem(R.id.action_main));
		assertTrue(information.isFinishing());
		assertEquals("100", text(R.id.nRateInput));
	}
}
