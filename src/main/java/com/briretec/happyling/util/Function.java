package com.briretec.happyling.util;

/**
 * Any float-to-float mapping; implementations define the curve.
 */
public interface Function {
	
	/**
	 * Gives the value of the function at input x
	 */
	float f(float x);

}
