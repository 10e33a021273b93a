/*
 * Shows a sheet anchored to the bottom of the screen that lets the user share one text. The text
 * can be copied to the clipboard or sent to one specific installed app. onCreate inflates the
 * layout, positions the window and only then calls bindClickListeners, which reads the binding
 * fields. Each app option checks whether its package is installed. It then either calls
 * sendShareIntent with that package or shows a toast naming the missing app, and it dismisses the
 * dialog in both cases.
 */
package app.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.context.AppHolder;
import app.ui.binding.DialogShareLayoutBinding;
import app.ui.util.ClickListener;
import app.ui.util.PackageUtil;
import app.ui.util.ToastUtil;

import com.velvemex.dailyintegration.R;

public class ShareDialog extends Dialog {
    /**
     * Holds the inflated views; it is assigned in onCreate and stays null before that.
     */
    public DialogShareLayoutBinding binding;
    /**
     * The text placed on the clipboard by the link option and into EXTRA_TEXT for every app
     * target.
     */
    public final String shareText;

    public ShareDialog(Context context, String shareText) {
        super(context, R.style.ShareCreateDialog);
        this.shareText = shareText;
    }

    public final void bindClickListeners() {
        // Copying puts shareText on the clipboard as plain text, then dismisses the dialog and
        // confirms with a toast.
        this.binding.linkLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                ((ClipboardManager) ShareDialog.this.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", ShareDialog.this.shareText));
                ShareDialog.this.dismiss();
                ToastUtil.show(ShareDialog.this.getContext(), ShareDialog.this.getContext().getResources().getString(R.string.share_toast_copy_to_clipboard));
            }
        });
        this.binding.facebookLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // The installed check chooses between sending and a toast whose string is
                // formatted with the app's display name; the dialog is dismissed either way.
                if (PackageUtil.isAppInstalled(AppHolder.getAppContext(), "com.facebook.katana")) {
                    ShareDialog.this.sendShareIntent("com.facebook.katana");
                } else {
                    ToastUtil.show(ShareDialog.this.getContext(), ShareDialog.this.getContext().getResources().getString(R.string.share_third_app_not_installed, "Facebook"));
                }
                ShareDialog.this.dismiss();
            }
        });
        this.binding.messengerLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                if (PackageUtil.isAppInstalled(AppHolder.getAppContext(), "com.facebook.orca")) {
                    ShareDialog.this.sendShareIntent("com.facebook.orca");
                } else {
                    ToastUtil.show(ShareDialog.this.getContext(), ShareDialog.this.getContext().getResources().getString(R.string.share_third_app_not_installed, "Messenger"));
                }
                ShareDialog.this.dismiss();
            }
        });
        this.binding.whatsappLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                if (PackageUtil.isAppInstalled(AppHolder.getAppContext(), "com.whatsapp")) {
                    ShareDialog.this.sendShareIntent("com.whatsapp");
                } else {
                    ToastUtil.show(ShareDialog.this.getContext(), ShareDialog.this.getContext().getResources().getString(R.string.share_third_app_not_installed, "Whatsapp"));
                }
                ShareDialog.this.dismiss();
            }
        });
        this.binding.twitterLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                if (PackageUtil.isAppInstalled(AppHolder.getAppContext(), "com.twitter.android")) {
                    ShareDialog.this.sendShareIntent("com.twitter.android");
                } else {
                    ToastUtil.show(ShareDialog.this.getContext(), ShareDialog.this.getContext().getResources().getString(R.string.share_third_app_not_installed, "Twitter"));
                }
                ShareDialog.this.dismiss();
            }
        });
        this.binding.instagramLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
            }
        });
        this.binding.cancelText.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }

    /**
     * Builds an ACTION_SEND text/plain intent limited to the target package through setPackage, so
     * no chooser appears and only that app receives it. FLAG_ACTIVITY_NEW_TASK lets startActivity
     * work even when the dialog's context is not an Activity. Any exception, such as the package
     * having no matching activity, is caught and printed, so it does not escape the click handler.
     */
    public final void sendShareIntent(String target) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setPackage(target);
            getContext().startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogShareLayoutBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Anchored to the screen bottom, the dialog spans the full width.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottom);
            window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Listeners are attached only after binding is assigned above; calling this earlier would
        // dereference a null binding.
        bindClickListeners();
    }
}
