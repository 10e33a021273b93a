/*
 * View binding for the settings screen. It inflates or wraps a view tree and looks up five
 * required children by id in a fixed order. It exposes the close button, the about-us and rate-us
 * rows and the instant view switch as final fields, alongside the ConstraintLayout root. The first
 * absent child aborts binding with a NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.dailyintegration.R;

public final class ActivitySettingBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout aboutUsLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout rateUsLayout;

  @NonNull
  public final SwitchCompat instantViewSwitch;

  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout aboutUsLayout, @NonNull ImageView closeButton,
      @NonNull RelativeLayout rateUsLayout, @NonNull SwitchCompat instantViewSwitch,
      @NonNull RelativeLayout instantViewSwitchRl) {
    this.rootView = rootView;
    this.aboutUsLayout = aboutUsLayout;
    this.closeButton = closeButton;
    this.rateUsLayout = rateUsLayout;
    this.instantViewSwitch = instantViewSwitch;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params and attaches by hand, so a null parent
    // works only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written; when several views are missing, only the first one found
    // missing is reported.
    missingId: {
      id = R.id.setting_about_us_rl;
      RelativeLayout aboutUsLayout = rootView.findViewById(id);
      if (aboutUsLayout == null) {
        break missingId;
      }

      id = R.id.setting_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.setting_rate_us_rl;
      RelativeLayout rateUsLayout = rootView.findViewById(id);
      if (rateUsLayout == null) {
        break missingId;
      }

      id = R.id.setting_switch_instant_view;
      SwitchCompat instantViewSwitch = rootView.findViewById(id);
      if (instantViewSwitch == null) {
        break missingId;
      }

      id = R.id.setting_switch_instant_view_rl;
      RelativeLayout instantViewSwitchRl = rootView.findViewById(id);
      if (instantViewSwitchRl == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivitySettingBinding((ConstraintLayout) rootView, aboutUsLayout, closeButton,
          rateUsLayout, instantViewSwitch, instantViewSwitchRl);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
