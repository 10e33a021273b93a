package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

public class CommonUtil {

    /**
     * Null counts as empty in both checks.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True when some activity on the device answers a VIEW intent for the url.
     */
    public static boolean canOpenUrl(Context context, String url) {
        // Null or empty urls are rejected before they are parsed.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // False when no installed activity can show the url's scheme.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
