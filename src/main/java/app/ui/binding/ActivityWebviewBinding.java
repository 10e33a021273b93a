/*
 * View binding for the web view screen. Its RelativeLayout root holds an ad banner area, a
 * navigation bar, a web view container and an included network error layout. The included layout
 * is bound by LayoutErrorNetworkBinding.bind from within this bind, so its own required views are
 * checked while this screen is bound. Any missing view ends in a NullPointerException naming its
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvemex.autobots.base.view.NavigationBar;
import com.velvemex.dailyintegration.R;

public final class ActivityWebviewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adBannerLayout;

  @NonNull
  public final LayoutErrorNetworkBinding errorNetworkInclude;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout webviewContainer;

  public ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adBannerLayout,
      @NonNull LayoutErrorNetworkBinding errorNetworkInclude,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout webviewContainer) {
    this.rootView = rootView;
    this.adBannerLayout = adBannerLayout;
    this.errorNetworkInclude = errorNetworkInclude;
    this.navigationBar = navigationBar;
    this.webviewContainer = webviewContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, then added by hand only when attachToParent
    // is true; a null parent must not be combined with true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_banner_layout;
      LinearLayout adBannerLayout = rootView.findViewById(id);
      if (adBannerLayout == null) {
        break missingId;
      }

      id = R.id.error_network_include;
      // Found as a plain View because its real type comes from the included layout; the nested
      // binding below checks its children and requires its root to be a ConstraintLayout.
      View errorNetworkInclude = rootView.findViewById(id);
      if (errorNetworkInclude == null) {
        break missingId;
      }
      // The nested bind runs before the navigation bar lookup, so a view missing inside the
      // include is reported ahead of a missing navigation bar.
      LayoutErrorNetworkBinding binding_errorNetworkInclude = LayoutErrorNetworkBinding.bind(errorNetworkInclude);

      id = R.id.navigation_bar;
      NavigationBar navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.webview_container;
      LinearLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((RelativeLayout) rootView, adBannerLayout,
          binding_errorNetworkInclude, navigationBar, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
