package edu.lannenia.dasnr.pss.ammonialosscalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmmoniaLossCalculatorTest {

	@Test
	public void englishAndMetricFormulas() {
		AmmoniaLossCalculator calculator = new AmmoniaLossCalculator(100, 76, 7.2, 5);
		calculator.calculateEnglish();
		assertEquals(42.562, calculator.getPercentageLoss(), 1e-9);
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
		assertEquals(104., calculator.getTemperature(), 0);
		assertEquals(8.2, calculator.getSoilpH(), 0);
		assertEquals(9.8, calculator.getWindSpeed(), 0);
		assertEquals(0., calculator.getActualLoss(), 0);

		calculator = new AmmoniaLossCalculator(100, -5, 3, 0);
		calculator.calculateMetric();
		assertEquals(10., calculator.getTemperature(), 0);
		assertEquals(4.5, calculator.getSoilpH(), 0);
		assertEquals(1., calculator.getWindSpeed(), 0);
		assertEquals(-40.77 + 37.935 + 3.3 + 3.85, calculator.getPercentageLoss(), 1e-9);
	}
}
