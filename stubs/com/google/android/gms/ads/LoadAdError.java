// Stand-in for Google Mobile Ads (not served): the error a failed load reports (the stand-in never fails).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
