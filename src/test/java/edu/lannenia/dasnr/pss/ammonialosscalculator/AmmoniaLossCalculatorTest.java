/*
 * Unit tests for AmmoniaLossCalculator: each case builds it from a rate, temperature, soil pH and
 * wind speed, runs the English or metric calculation, and then reads the held inputs and the two
 * losses back through getters.
 */
package edu.lannenia.dasnr.pss.ammonialosscalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmmoniaLossCalculatorTest {

	@Test
	public void englishAndMetricFormulas() {
		AmmoniaLossCalculator calculator = new AmmoniaLossCalculator(100, 76, 7.2, 5);
		calculator.calculateEnglish();
		assertEquals(42.562, calculator.getPercentageLoss(), 1e-9);
		// Actual loss is the percentage applied to the rate: 42.562% of 100 is 42.562, and below,
		// 36.448% of 200 is 72.896.
		assertEquals(42.562, calculator.getActualLoss(), 1e-9);

		calculator = new AmmoniaLossCalculator(200, 24.4, 7.2, 2.2);
		calculator.calculateMetric();
		assertEquals(36.448, calculator.getPercentageLoss(), 1e-9);
		assertEquals(72.896, calculator.getActualLoss(), 1e-9);
	}

	@Test
	public void inputsAreHeldToTheBounds() {
		AmmoniaLossCalculator calculator = new AmmoniaLossCalculator(0, 150, 9, 20);
		calculator.calculateEnglish();
		// Inputs above the limits are held there: 150 °F becomes 104, pH 9 becomes 8.2 and a wind
		// of 20 becomes 9.8, while a zero rate gives zero actual loss.
		assertEquals(104., calculator.getTemperature(), 0);
		assertEquals(8.2, calculator.getSoilpH(), 0);
		assertEquals(9.8, calculator.getWindSpeed(), 0);
		assertEquals(0., calculator.getActualLoss(), 0);

		calculator = new AmmoniaLossCalculator(100, -20, 3, 0);
		calculator.calculateMetric();
		assertEquals(-12.222, calculator.getTemperature(), 1e-3);
		assertEquals(4.5, calculator.getSoilpH(), 0);
		assertEquals(0.44, calculator.getWindSpeed(), 1e-9);
		assertEquals(-40.77 + 37.935 - 4.033 + 1.694, calculator.getPercentageLoss(), 1e-3);

		calculator = new AmmoniaLossCalculator(100, 5, 7.2, 4.4);
		calculator.calculateMetric();
		assertEquals(5., calculator.getTemperature(), 0);
		assertEquals(4.312, calculator.getWindSpeed(), 1e-9);
	}
}
