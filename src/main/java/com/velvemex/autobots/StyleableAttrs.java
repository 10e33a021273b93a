package com.velvemex.autobots;

import com.velvemex.dailyintegration.R;

/**
 * The styleable arrays the custom views read (see res/values/attrs.xml).
 */
public final class StyleableAttrs {

    /**
     * Both arrays come from generated R, so renaming a styleable breaks this class.
     */
    public static final int[] navigationBarAttrs = R.styleable.NavigationBar;

    public static final int[] sansProRegularAttrs = R.styleable.SansProRegularTextView;

    private StyleableAttrs() {
    }
}
