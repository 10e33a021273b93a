/*
 * Shows the about screen: the app version, a logo whose long press shows the stored web package
 * version in a toast, and two rows that open the privacy and terms pages in WebViewActivity.
 * Built-in page addresses serve as defaults, and initData swaps in the ones held by LinkConfig
 * when those are non-empty. The row handlers read the url fields when clicked, so whatever
 * initData has set by then is what opens.
 */
package com.velvemex.autobots.module.main.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.device.DeviceInfo;
import app.storage.PrefsUtil;
import app.ui.binding.ActivityAboutBinding;
import app.network.api.LinkConfig;
import app.ui.util.ClickListener;
import app.ui.util.ToastUtil;

import com.velvemex.autobots.module.main.BaseActivity;
import com.velvemex.autobots.module.main.WebViewActivity;
import com.velvemex.dailyintegration.R;

public class AboutActivity extends BaseActivity {

  public ActivityAboutBinding binding;
  public String privacyUrl = "https://www.app-site.example/privacy.html";
  public String termsUrl = "https://www.app-site.example/terms.html";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initViewModel() {
  }

  @Override
  public void setupViews() {
    binding.versionName.setText(DeviceInfo.getVersionName());
    setupClickListeners();
  }

  @Override
  public void initData() {
    // An empty or null LinkConfig value leaves the built-in default in place.
    if (!TextUtils.isEmpty(LinkConfig.policyLink)) {
      privacyUrl = LinkConfig.policyLink;
    }

    if (!TextUtils.isEmpty(LinkConfig.agreementLink)) {
      termsUrl = LinkConfig.agreementLink;
    }
  }

  @Override
  public View createView() {
    binding = ActivityAboutBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  public final void setupClickListeners() {
    binding.navigationBar.setOnLeftClickListener(new ClickListener() {
      @Override
      public void handleClick(View view) {
        finish();
      }
    });

    // Long press shows the version of the downloaded web package
    binding.getRoot().findViewById(R.id.about_logo_img).setOnLongClickListener(view -> {
      // Falls back to V0 when no version has been stored under cur_zip_version.
      ToastUtil.show(AboutActivity.this, PrefsUtil.getString("cur_zip_version", "V0"));
      return true;
    });

    binding.privacyLayout.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View view) {
        // Reads the field at click time rather than a value captured earlier, so an override from
        // initData is honored.
        WebViewActivity.startWebViewActivity(
            AboutActivity.this, privacyUrl, 4);
      }
    });

    binding.userAgreementLayout.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View view) {
        WebViewActivity.startWebViewActivity(
            AboutActivity.this, termsUrl, 4);
      }
    });
  }
}
