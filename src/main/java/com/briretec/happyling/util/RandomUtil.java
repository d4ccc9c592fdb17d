/*
 * Wraps one shared java.util.Random behind static methods; only the first initialize call creates
 * it, and every generator needs initialize first because mRand starts null.
 */
package com.briretec.happyling.util;

import java.util.Random;

public class RandomUtil {
	private static RandomUtil mUtil;
	private static Random mRand;
	
	private RandomUtil(long seed) {
		mRand = new Random(seed);
	}
	
	private RandomUtil() {
		mRand = new Random();
	}
	
	public static void initialize(long seed) {
		if(mUtil == null) {
			mUtil = new RandomUtil(seed);
		}
	}
	
	public static void initialize() {
		if(mUtil == null) {
			mUtil = new RandomUtil();
		}
	}
	
	public static int generateBoundedValue(int min, int max) {
		// Rounds to the nearest value: with min 2 and max 5 the results are 2 to 5, but 2 and 5
		// each come up 1/6 of the time and 3 and 4 each 1/3.
		return min + (int)(0.5 + (max - min) * mRand.nextDouble());
	}
	
	public static float generateBoundedValue(float min, float max) {
		// Gives values from min up to, but not including, max.
		return min + (float)((max - min) * mRand.nextDouble());
	}

	public static int nextInt(int i) {
		return mRand.nextInt(i);
	}

	public static float nextFloat() {
		return mRand.nextFloat();
	}

}
