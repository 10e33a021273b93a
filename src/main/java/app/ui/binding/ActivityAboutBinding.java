/*
 * View binding for the about screen layout: it inflates the layout or wraps an existing view tree,
 * finds each required child by id and exposes them as final fields. Both inflate overloads end in
 * bind, the only place lookups happen. A missing view stops binding with a NullPointerException
 * naming the resource, and the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.autobots.base.view.NavigationBar;
import com.velvemex.autobots.base.view.SansProBlackTextView;
import com.velvemex.dailyintegration.R;

public final class ActivityAboutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RelativeLayout userAgreementLayout;

  @NonNull
  public final SansProBlackTextView versionName;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final NavigationBar navigationBar;

  public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutLogoImg,
      @NonNull RelativeLayout privacyLayout, @NonNull RelativeLayout userAgreementLayout,
      @NonNull SansProBlackTextView versionName, @NonNull RelativeLayout versionLayout,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.privacyLayout = privacyLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.versionName = versionName;
    this.versionLayout = versionLayout;
    this.navigationBar = navigationBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view; adding happens below only on request, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this block on the first
    // null leaves id naming that missing view for the error message.
    missingId: {
      id = R.id.about_logo_img;
      ImageView aboutLogoImg = rootView.findViewById(id);
      if (aboutLogoImg == null) {
        break missingId;
      }

      id = R.id.about_privacy_rl;
      RelativeLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.about_user_agreement_rl;
      RelativeLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.about_version_name;
      SansProBlackTextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.about_version_rl;
      RelativeLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      // The cast works only if the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutLogoImg, privacyLayout,
          userAgreementLayout, versionName, versionLayout, navigationBar);
    }
    // Example: if about_version_name is absent, id still holds it here and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
