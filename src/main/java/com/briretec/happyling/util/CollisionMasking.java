package com.briretec.happyling.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides a means of generating unique collision bits to be used in collision
 * filtering in Box2D
 */
public class CollisionMasking {
	public static final short ZERO = 0;
	
	/** Maps a class to a unique collision bit */
	private static Map<Class<?>, Short> maskBits = new HashMap<Class<?>, Short>();
	
	/** A counter used for generation of the new bit */
	private static int currentIndex = 0;
	
	private CollisionMasking() { }
	
	/**
	 * Generate a bit to be used in collision filtering.
	 * Bits will be assigned UNIQUELY to each class
	 * @param collisionClasses classes whose bits are summed into the mask
	 */
	public static short get(Class<?>... collisionClasses) {
		short sum = 0;
		
		for(Class<?> collisionClass : collisionClasses) {
		
			// Bits go out in order of first request.
			Short bit = maskBits.get(collisionClass);
			
			if(bit == null) {
				// The short cast keeps 16 bits, so at most 16 classes get distinct bits.
				bit = (short)(1 << currentIndex++);
				maskBits.put(collisionClass, bit);
			}
			
			// Bits are added, not OR-ed, so each class should be passed once.
			sum += bit;
			
		}
		return sum; 
	}
	
}
