/*
 * Holds the digit count that requiredTag's time-based id builder appends.
 */
package com.cj.check;

public interface CheckConst
{
	public static final int HOW_LONG = 6;
}
