/*
 * Binds an already inflated network error layout and has no inflate method of its own;
 * ActivityWebviewBinding builds it from the view included under error_network_include. bind
 * requires five children by id: a back image, a center image, a content text, a tips text and a
 * refresh button. It keeps the root and the refresh button as fields. A missing child throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.autobots.base.view.SansProBlackTextView;
import com.velvemex.autobots.base.view.SansProRegularTextView;
import com.velvemex.dailyintegration.R;

public final class LayoutErrorNetworkBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SansProRegularTextView refreshButton;

  public LayoutErrorNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoBackBtn, @NonNull ImageView emptyImg,
      @NonNull SansProBlackTextView contentText, @NonNull SansProRegularTextView contentDesc,
      @NonNull SansProRegularTextView refreshButton) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from the back button first to the refresh button last; the first one that
      // returns null is the id reported below.
      id = R.id.error_network_back;
      ImageView infoBackBtn = rootView.findViewById(id);
      if (infoBackBtn == null) {
        break missingId;
      }

      id = R.id.error_network_center_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.error_network_content_text;
      SansProBlackTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.error_network_content_tips;
      SansProRegularTextView contentDesc = rootView.findViewById(id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.error_network_refresh_button;
      SansProRegularTextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // The included view's root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new LayoutErrorNetworkBinding((ConstraintLayout) rootView, infoBackBtn, emptyImg,
          contentText, contentDesc, refreshButton);
    }
    // The message is the fixed prefix followed by the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
