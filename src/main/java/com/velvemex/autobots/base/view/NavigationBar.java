/*
 * A horizontal bar view that inflates its own child layout through a generated binding and fills
 * in a title and a left image from XML attributes. Every constructor funnels into the
 * three-argument one, which inflates before reading attributes, so the binding exists before
 * setBackImage or setOnLeftClickListener act on the left image.
 */
package com.velvemex.autobots.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvemex.autobots.StyleableAttrs;
import app.ui.binding.NavigationBarBinding;

import com.velvemex.dailyintegration.R;

public class NavigationBar extends LinearLayout {

    /**
     * Null until initAttributes runs; the constructor chain guarantees it is set before any caller
     * can reach the view.
     */
    public NavigationBarBinding binding;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout to this bar as its child.
        binding = NavigationBarBinding.inflate(layoutInflater, this, true);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.navigationBarAttrs);
            final String title = typedArray.getString(R.styleable.NavigationBar_navBarTitle);
            if (null != title) {
                binding.titleView.setText(title);
            }
            // A missing attribute yields -1, so the left image keeps its layout visibility unless
            // an image resource is supplied.
            int resourceId = typedArray.getResourceId(R.styleable.NavigationBar_navBarLeftImage, -1);
            if (-1 != resourceId) {
                binding.leftImage.setImageResource(resourceId);
                binding.leftImage.setVisibility(VISIBLE);
            }
            // Recycled inside the null check because the typed array only exists when attrs was
            // given.
            typedArray.recycle();
        }
    }

    public void setBackImage(boolean isDark) {
        // True selects the white arrow and false the black one; visibility is left as it was.
        binding.leftImage.setImageResource(isDark ? R.drawable.back_white_icon : R.drawable.back_black_icon);
    }

    public void setOnLeftClickListener(OnClickListener onLeftClickListener) {
        binding.leftImage.setOnClickListener(onLeftClickListener);
    }

}
