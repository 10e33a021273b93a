/*
 * Binds the pop_activity layout. bind requires six child views in the order banner, background,
 * close, icon, play and title, and throws a NullPointerException naming the first missing ID. The
 * constructor stores five of them together with the root; the icon is checked for presence but not
 * kept. Both inflate methods build the view tree and hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.autobots.base.view.ShapedImageView;
import com.velvemex.dailyintegration.R;

public final class PopActivityBinding {
    public final ShapedImageView banner;
    /**
     * Typed as plain View, so the pop_bg element may be any view class.
     */
    public final View background;
    public final ImageView closeButton;
    public final Button playButton;
    public final ConstraintLayout rootView;
    public final TextView titleView;

    public PopActivityBinding(ConstraintLayout rootView, ShapedImageView popBanner, View popBg, ImageView popClose, ImageView popIcon, Button popPlay, TextView popTitle) {
        this.rootView = rootView;
        this.banner = popBanner;
        this.background = popBg;
        this.closeButton = popClose;
        this.playButton = popPlay;
        this.titleView = popTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PopActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, which keeps the returned view the layout root; with
     * attachToParent true the root is added by hand and parent must be non-null.
     */
    public static PopActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopActivityBinding bind(View rootView) {
        // id tracks the failed lookup; it starts at pop_banner so that a missing banner is
        // reported too.
        int id = R.id.pop_banner;
        ShapedImageView popBanner = rootView.findViewById(R.id.pop_banner);
        if (popBanner != null) {
            View popBg = rootView.findViewById(R.id.pop_bg);
            if (popBg == null) {
                id = R.id.pop_bg;
            } else {
                ImageView popClose = rootView.findViewById(R.id.pop_close);
                if (popClose == null) {
                    id = R.id.pop_close;
                } else {
                    ImageView popIcon = rootView.findViewById(R.id.pop_icon);
                    if (popIcon == null) {
                        id = R.id.pop_icon;
                    } else {
                        Button popPlay = rootView.findViewById(R.id.pop_play);
                        if (popPlay == null) {
                            id = R.id.pop_play;
                        } else {
                            TextView popTitle = rootView.findViewById(R.id.pop_title);
                            if (popTitle != null) {
                                // The layout root must be a ConstraintLayout for this cast to
                                // succeed; otherwise ClassCastException is thrown here.
                                return new PopActivityBinding((ConstraintLayout) rootView, popBanner, popBg, popClose, popIcon, popPlay, popTitle);
                            }
                            id = R.id.pop_title;
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
