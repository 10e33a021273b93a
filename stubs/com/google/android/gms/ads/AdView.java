// Stand-in for Google Mobile Ads (not served): a banner slot that stays a blank view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No network: the view stays blank. */
    public void loadAd(AdRequest adRequest) {
    }
}
