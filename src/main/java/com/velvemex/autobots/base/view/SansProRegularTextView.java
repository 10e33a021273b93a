/*
 * A text view that applies the bundled SansProRegular asset font and, by default, draws it with a
 * synthesized bold stroke, controlled by one XML attribute read at construction.
 */
package com.velvemex.autobots.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvemex.autobots.StyleableAttrs;
import com.velvemex.dailyintegration.R;

public class SansProRegularTextView extends AppCompatTextView {

    /**
     * A copy of the flag read at construction; changing it later does not update the paint.
     */
    public boolean fakeBold;

    public TextPaint paint;

    public SansProRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }


    /**
     * Reads only the fake-bold flag of StyleableAttrs.sansProRegularAttrs.
     */
    @SuppressLint("CustomViewStyleable")
    public final void applyAttributes(final Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.sansProRegularAttrs);
        // Defaults to true, so text is fake-bold unless the attribute is explicitly set to false.
        fakeBold = typedArray.getBoolean(R.styleable.SansProRegularTextView_sansProFakeBold, true);
        typedArray.recycle();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SansProRegular.ttf");
        setTypeface(typeface);
        // Keeps the paint this view draws with, so the flag set on it changes how this view's text
        // renders.
        paint = super.getPaint();
        paint.setFakeBoldText(fakeBold);
    }
}
