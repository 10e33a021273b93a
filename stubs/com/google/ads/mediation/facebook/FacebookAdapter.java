// Stand-in for the Facebook mediation adapter (not served): only the class key for its network extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
