// Stand-in for Google Mobile Ads (not served): a banner slot that stays a blank view of its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /**
     * The ID is dropped here. The real AdView keeps it, and its loadAd throws
     * IllegalStateException when the ID or size is unset.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** No network: the view stays blank. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Measures to the ad size, as a real banner does; 0 × 0 before a size is set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adSize == null ? 0 : adSize.getWidthInPixels(getContext());
        int height = adSize == null ? 0 : adSize.getHeightInPixels(getContext());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
