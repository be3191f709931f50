package com.belvalor.gesturelockscreen;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws text in a given Typeface object rather than looking one up by family name.
 */
public class CustomTypefaceSpan  extends TypefaceSpan{

	 private final Typeface typeface;

	    public CustomTypefaceSpan(String family, Typeface type) {
	        super(family);
	        typeface = type;
	    }

	    @Override
	    public void updateDrawState(TextPaint ds) {
	        applyTypeface(ds, typeface);
	    }

	    @Override
	    public void updateMeasureState(TextPaint paint) {
	        applyTypeface(paint, typeface);
	    }

	    /**
	     * Sets tf on the paint and fakes any bold or italic that the paint's previous typeface had
	     * but tf lacks, so that style is kept.
	     */
	    private static void applyTypeface(Paint paint, Typeface tf) {
	        int oldStyle;

	        Typeface old = paint.getTypeface();
	        // A paint with no typeface counts as normal style, so nothing is faked.
	        if(old == null) {
	            oldStyle = Typeface.NORMAL;
	        } else {
	            oldStyle = old.getStyle();
	        }

	        // Styles the old typeface had but the new one lacks are simulated
	        int fake = oldStyle & ~tf.getStyle();
	        if ((fake & Typeface.BOLD) != 0) {
	            paint.setFakeBoldText(true);
	        }

	        if ((fake & Typeface.ITALIC) != 0) {
	            // A negative skew slants glyphs to the right, standing in for a missing italic
	            // face.
	            paint.setTextSkewX(-0.25f);
	        }

	        // Must come after reading the old style, since it replaces the typeface being
	        // compared.
	        paint.setTypeface(tf);
	    }
}
