package com.velvemex.autobots.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The pop-up's banner image; drawn as a plain image view. */
public class ShapedImageView extends AppCompatImageView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
