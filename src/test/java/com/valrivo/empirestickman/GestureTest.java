/*
 * Checks Gesture with a minimum swipe of 20 after a touch-down at (100, 100), reading the
 * direction codes that detectar, detectAngle and detectarXY return for different end points.
 */
package com.valrivo.empirestickman;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GestureTest {

	@Test
	public void detectsSwipesPastTheMinimumDistance() {
		Gesture gesture = new Gesture(20);
		gesture.touchDown(100, 100, false);
		// The end point (50, 110) lies 50 left and 10 down, so the direction is plain left, and
		// the second element equals the 50 pixel horizontal move.
		assertEquals(Gesture.SWIPE_LEFT, gesture.detectar(50, 110)[0]);
		assertEquals(50, gesture.detectar(50, 110)[1]);
		assertEquals(Gesture.SWIPE_RIGHT_DOWN, gesture.detectar(150, 150)[0]);
		assertEquals(Gesture.SWIPE_LEFT_UP, gesture.detectar(50, 50)[0]);
		// The end point (110, 90) is 10 away on each axis, below the minimum of 20, so the code is
		// 0.
		assertEquals(0, gesture.detectar(110, 90)[0]);
		assertEquals(Gesture.SWIPE_UP, gesture.detectAngle(105, 40));
		assertEquals(Gesture.SWIPE_DOWN, gesture.detectAngle(100, 160));
		int[] xy = gesture.detectarXY(130, 105);
		assertEquals(Gesture.SWIPE_RIGHT, xy[0]);
		assertEquals(0, xy[1]);
	}
}
