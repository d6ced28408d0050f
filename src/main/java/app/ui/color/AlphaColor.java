/*
 * Builds a Paint whose RGB comes from a styled attribute and whose opacity is set by mapping a
 * fraction linearly between a clamped minimum and maximum. fromContext reads the color and both
 * bounds from the theme, with resource defaults, then the constructor clamps the bounds to 0..1
 * and starts at fraction 1.
 */
package app.ui.color;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;

import resources.ColorRes;
import resources.FractionRes;
import resources.StyleableRes;

public final class AlphaColor {

	private final Paint paint;
	private final float maxAlpha;
	private final float minAlpha;
	private float fraction;
	private int alpha;

	public static AlphaColor fromContext(final Context context) {
		TypedArray arr = context.obtainStyledAttributes(StyleableRes.alphaColor);
		int color = arr.getColor(StyleableRes.alphaColorColor,
				context.getResources().getColor(ColorRes.defaultAlphaColor));
		float fraction = arr.getFraction(StyleableRes.alphaColorMaxAlpha, 1, 1,
				context.getResources().getFraction(FractionRes.defaultMaxAlpha, 1, 0));
		float alpha = arr.getFraction(StyleableRes.alphaColorMinAlpha, 1, 1,
				context.getResources().getFraction(FractionRes.defaultMinAlpha, 1, 1));
		arr.recycle();
		return new AlphaColor(color, fraction, alpha);
	}

	private AlphaColor(final int color, final float maxAlpha, final float minAlpha) {
		float alpha = maxAlpha;
		if (alpha > 1.0f) {
			alpha = 1.0f;
		}
		if (alpha < 0.0f) {
			alpha = 0.0f;
		}
		float alpha1 = minAlpha;
		if (alpha1 > 1.0f) {
			alpha1 = 1.0f;
		}
		if (alpha1 < 0.0f) {
			alpha1 = 0.0f;
		}
		this.paint = new Paint();
		// Rebuilding from the RGB channels drops any alpha in the styled color, so opacity is set
		// only by setFraction.
		this.paint.setColor(Color.rgb(Color.red(color), Color.green(color),
				Color.blue(color)));
		this.maxAlpha = alpha;
		this.minAlpha = alpha1;
		this.setFraction(1.0f);
	}

	public Paint getPaint() {
		return this.paint;
	}

	// Interpolates the paint's alpha between minAlpha (0) and maxAlpha (1).
	public void setFraction(final float fraction) {
		// With minAlpha 0.25, maxAlpha 0.75 and fraction 0.5, this gives 0.5, so alpha becomes
		// (int)(0.5*255) = 127 after truncation.
		this.fraction = minAlpha + fraction * (maxAlpha - minAlpha);
		alpha = (int) (this.fraction * 255.0f);
		paint.setAlpha(alpha);
	}
}
