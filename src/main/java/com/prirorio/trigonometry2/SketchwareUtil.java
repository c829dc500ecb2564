/*
 * Static helpers over a Context's resources and display metrics, plus a short Toast and a random
 * integer within bounds.
 */
package com.prirorio.trigonometry2;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static float getDip(Context _context, int _input) {
		// At a density of 2.0, an input of 8 gives 16.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, _context.getResources().getDisplayMetrics());
	}
	
	public static int getDisplayWidthPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: (1, 17) gives 1 to 17.
		return random.nextInt(_max - _min + 1) + _min;
	}
}
