// Stand-in for Google Mobile Ads (not served): an ad request; with no network, its extras go nowhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** Accepted and dropped: the stand-in sends no request to a mediation network. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
