/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.briretec.happyling.gui;

public interface Touchable {
	
}
