/*
 * Static geometry helper that tests whether two axis-aligned rectangles overlap.
 */
package com.ixlanex.maps_module.richmaps;

public class RichUtils {
	
	/**
	 * Check if two rectangles intersect
	 */
	public static boolean intersectsRectangle(double left, double top, double right, double bottom,
			double left2, double top2, double right2, double bottom2) {
		// Strict comparisons mean rectangles that only share an edge do not count as intersecting.
		return (right2 > left &&
				left2 < right &&
				bottom2 > top &&
				top2 < bottom);
	}

}
