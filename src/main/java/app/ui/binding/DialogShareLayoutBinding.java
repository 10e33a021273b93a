/*
 * View binding for the share dialog layout. Its ConstraintLayout root holds a horizontal scroll
 * view, a title, a link title, a cancel text and six share rows. bind looks up ten required
 * children by id in a fixed order and exposes the cancel text and the six rows as final fields.
 * inflate builds the tree first. The first absent child ends binding with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.autobots.base.view.SansProRegularTextView;
import com.velvemex.dailyintegration.R;

public final class DialogShareLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SansProRegularTextView cancelText;

  @NonNull
  public final LinearLayout facebookLayout;

  @NonNull
  public final LinearLayout instagramLayout;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final LinearLayout messengerLayout;

  @NonNull
  public final LinearLayout twitterLayout;

  @NonNull
  public final LinearLayout whatsappLayout;

  /**
   * Argument order follows bind's lookup order; many parameters share the LinearLayout and text
   * view types, so swapping two of them still compiles and silently binds the wrong view.
   */
  public DialogShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView shareColumeHorizontalScroll,
      @NonNull SansProRegularTextView cancelText, @NonNull LinearLayout facebookLayout,
      @NonNull LinearLayout instagramLayout, @NonNull LinearLayout linkLayout,
      @NonNull SansProRegularTextView linkTitle, @NonNull LinearLayout messengerLayout,
      @NonNull SansProRegularTextView title, @NonNull LinearLayout twitterLayout,
      @NonNull LinearLayout whatsappLayout) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.facebookLayout = facebookLayout;
    this.instagramLayout = instagramLayout;
    this.linkLayout = linkLayout;
    this.messengerLayout = messengerLayout;
    this.twitterLayout = twitterLayout;
    this.whatsappLayout = whatsappLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which id is reported when several are absent: the scroll
    // view is checked first and the last share row last.
    missingId: {
      id = R.id.share_colume_horizontal_scroll;
      HorizontalScrollView shareColumeHorizontalScroll = rootView.findViewById(id);
      if (shareColumeHorizontalScroll == null) {
        break missingId;
      }

      id = R.id.share_dialog_cancel;
      SansProRegularTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.share_facebook_layout;
      LinearLayout facebookLayout = rootView.findViewById(id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.share_instagram_layout;
      LinearLayout instagramLayout = rootView.findViewById(id);
      if (instagramLayout == null) {
        break missingId;
      }

      id = R.id.share_link_layout;
      LinearLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.share_link_title;
      SansProRegularTextView linkTitle = rootView.findViewById(id);
      if (linkTitle == null) {
        break missingId;
      }

      // This row is found through the id share_messanger_layout and stored as messengerLayout; the
      // resource id, not the field name, must match the layout.
      id = R.id.share_messanger_layout;
      LinearLayout messengerLayout = rootView.findViewById(id);
      if (messengerLayout == null) {
        break missingId;
      }

      id = R.id.share_title;
      SansProRegularTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.share_twitter_layout;
      LinearLayout twitterLayout = rootView.findViewById(id);
      if (twitterLayout == null) {
        break missingId;
      }

      id = R.id.share_whatsapp_layout;
      LinearLayout whatsappLayout = rootView.findViewById(id);
      if (whatsappLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogShareLayoutBinding((ConstraintLayout) rootView, shareColumeHorizontalScroll,
          cancelText, facebookLayout, instagramLayout, linkLayout, linkTitle, messengerLayout,
          title, twitterLayout, whatsappLayout);
    }
    // Example: a layout that lacks share_title reaches here with id set to that id, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
