// Stand-in for Google Mobile Ads (not served): the SDK's ad screen; never started by the stand-in.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
