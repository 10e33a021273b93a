/*
 * A text view that swaps in the bundled SansProBlack asset font as soon as it is built from XML.
 */
package com.velvemex.autobots.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SansProBlackTextView extends AppCompatTextView {

    public SansProBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context);
    }

    public final void loadFont(final Context context) {
        // Reads assets through the view's own context rather than the argument, and creates a new
        // Typeface for each view.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SansProBlack.ttf");
        setTypeface(typeface);
    }
}
