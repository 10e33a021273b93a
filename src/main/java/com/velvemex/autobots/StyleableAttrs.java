package com.velvemex.autobots;

import com.velvemex.dailyintegration.R;

/**
 * The styleable arrays the custom views read. aapt2 sorts a styleable's attrs by name, so
 * NavigationBar index 2 is navBarLeftImage and index 7 is navBarTitle, and
 * SansProRegularTextView index 0 is sansProFakeBold (see res/values/attrs.xml).
 */
public final class StyleableAttrs {

    public static final int[] navigationBarAttrs = R.styleable.NavigationBar;

    public static final int[] sansProRegularAttrs = R.styleable.SansProRegularTextView;

    private StyleableAttrs() {
    }
}
