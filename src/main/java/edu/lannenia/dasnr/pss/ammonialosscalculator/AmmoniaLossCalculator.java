/*
 * Estimates ammonia loss from a nitrogen rate, temperature, soil pH and wind speed with a fixed
 * linear formula. Inputs come through the four-argument constructor or the setters.
 * calculateEnglish or calculateMetric then clamps them in place and stores the percentage and
 * actual loss for the getters. Until a calculate method runs, the result getters return 0.0.
 */
package edu.lannenia.dasnr.pss.ammonialosscalculator;

public class AmmoniaLossCalculator {

	private double nRate;
	private double temperature;
	private double soilpH;
	private double windSpeed;
	private double percentageLoss;
	private double actualLoss;
	private double potentialLoss;

	private final static String VERSION = "0.0.1";

	public AmmoniaLossCalculator() {
		super();

		nRate = 0.0;
		temperature = 0.0;
		soilpH = 0.0;
		windSpeed = 0.0;
		percentageLoss = 0.0;
		actualLoss = 0.0;
		potentialLoss = 0.0;
	}

	/**
	 * Calls the no-argument constructor first so every output starts at 0.0, then stores the
	 * inputs unchecked; clamping waits for calculate.
	 */
	public AmmoniaLossCalculator(double nRate, double temperature, double soilpH, double windSpeed) {
		this();

		this.nRate = nRate;
		this.temperature = temperature;
		this.soilpH = soilpH;
		this.windSpeed = windSpeed;
	}

	public double getNRate() {
		return nRate;
	}

	public void setNRate(double nRate) {
		this.nRate = nRate;
	}

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public double getSoilpH() {
		return soilpH;
	}

	public void setSoilpH(double soilpH) {
		this.soilpH = soilpH;
	}

	public double getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(double windSpeed) {
		this.windSpeed = windSpeed;
	}

	public double getPotentialLoss() {
		return potentialLoss;
	}

	public double getActualLoss() {
		return actualLoss;
	}

	public double getPercentageLoss() {
		return percentageLoss;
	}

	public void calculateEnglish() {
		calculate(true);
	}

	public void calculateMetric() {
		calculate(false);
	}

	/**
	 * Clamps the fields in place, so the getters return the clamped values afterwards. The bounds
	 * are in degrees F and mph, converted to degrees C and m/s for metric data.
	 */
	private void calculate(boolean dataIsEnglish) {
		// Calculate and set the percentage and actual loss variables.

		// Bounds in the data's units
		double maxTemperature = dataIsEnglish ? 104. : (104. - 32.) * 5. / 9.;
		// For metric data these bounds come to 40.0 and about -12.2 degrees C, and the wind bounds
		// to 4.312 and 0.44 m/s.
		double minTemperature = dataIsEnglish ? 10. : (10. - 32.) * 5. / 9.;
		double maxWindSpeed = dataIsEnglish ? 9.8 : 9.8 * 0.44;
		double minWindSpeed = dataIsEnglish ? 1. : 1. * 0.44;

		// Upper bounds
		if (temperature > maxTemperature) {temperature = maxTemperature;}
		// Soil pH keeps the same 4.5 to 8.2 range in both unit systems because it has no units.
		if (soilpH > 8.2) {soilpH = 8.2;}
		if (windSpeed > maxWindSpeed) {windSpeed = maxWindSpeed;}

		// Lower bounds
		if (temperature < minTemperature) {temperature = minTemperature;}
		if (soilpH < 4.5) {soilpH = 4.5;}
		if (windSpeed < minWindSpeed) {windSpeed = minWindSpeed;}

		// State-wide, constant location-specificity
		double locationStatewideVariable = -40.77;

		// Soil pH-specific location variable
		double locationSoilPhVariable = soilpH * 8.43;

		// With pH clamped, this term runs from about -2.84 at pH 4.5 to about 28.36 at pH 8.2.
		double location = locationStatewideVariable + locationSoilPhVariable;
		double conditionsVariable;

		if (dataIsEnglish) {
			// Example at 76 F, 5 mph and pH 7.2: location 19.926 plus conditions 13.984 + 8.652
			// gives about 42.56 percent.
			conditionsVariable = temperature * 0.184 + windSpeed * 1.7304;
		} else {
			conditionsVariable = temperature * 0.33 + windSpeed * 3.85;
		}

		percentageLoss = location + conditionsVariable;

		// nRate is not clamped, so a rate of 100 at 42.56 percent gives 42.56 in the rate's own
		// units.
		actualLoss = percentageLoss / 100. * nRate;
	}


	public String getVersion() {
		return VERSION;
	}
}
