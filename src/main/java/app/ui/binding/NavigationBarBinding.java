/*
 * Binds the navigation_bar layout by finding its left image and its title by ID, and throws a
 * NullPointerException naming the first one missing. The root is cast to ConstraintLayout and
 * passed in, but the constructor keeps only the two child views, so there is no root accessor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.autobots.base.view.SansProBlackTextView;
import com.velvemex.dailyintegration.R;

public final class NavigationBarBinding {
    public final ImageView leftImage;
    public final SansProBlackTextView titleView;

    public NavigationBarBinding(ConstraintLayout rootView, ImageView navigationBarLeftImage, SansProBlackTextView navigationBarTitle) {
        this.leftImage = navigationBarLeftImage;
        this.titleView = navigationBarTitle;
    }

    /**
     * Inflates without attaching so that bind sees the bar's own root; when attachToParent is
     * true, parent must be non-null.
     */
    public static NavigationBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationBarBinding bind(View rootView) {
        // Starts at the left image ID so that a missing left image is reported, and is replaced by
        // the title ID when only the title is absent.
        int id = R.id.navigation_bar_left_image;
        ImageView navigationBarLeftImage = rootView.findViewById(R.id.navigation_bar_left_image);
        if (navigationBarLeftImage != null) {
            SansProBlackTextView navigationBarTitle = rootView.findViewById(R.id.navigation_bar_title);
            if (navigationBarTitle != null) {
                return new NavigationBarBinding((ConstraintLayout) rootView, navigationBarLeftImage, navigationBarTitle);
            }
            id = R.id.navigation_bar_title;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
