package com.velvemex.autobots.module.main.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.device.DeviceInfo;
import app.storage.PrefsUtil;
import app.ui.binding.ActivityAboutBinding;
import app.network.api.LinkConfig;
import com.common.app.ui.ClickListener;
import app.util.ToastUtil;

import com.velvemex.autobots.module.main.BaseActivity;
import com.velvemex.autobots.module.main.WebViewActivity;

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
    binding.versionText.setText(DeviceInfo.getVersionName());
    setupClickListeners();
  }

  @Override
  public void initData() {
    if (!TextUtils.isEmpty(LinkConfig.policyLink)) {
      privacyUrl = LinkConfig.policyLink;
    }

    if (!TextUtils.isEmpty(LinkConfig.agreementLink)) {
      termsUrl = LinkConfig.agreementLink;
    }
  }

  @Override
  public View createContentView() {
    binding = ActivityAboutBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  public final void setupClickListeners() {
    binding.titleBar.setOnLeftClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View view) {
        finish();
      }
    });

    // Long press shows the version of the downloaded web package
    binding.iconView.setOnLongClickListener(view -> {
      ToastUtil.showAppToast(PrefsUtil.getString("cur_zip_version", "V0"));
      return true;
    });

    binding.privacyItem.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View view) {
        WebViewActivity.startWebViewActivity(
            AboutActivity.this, privacyUrl, 4);
      }
    });

    binding.termsItem.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View view) {
        WebViewActivity.startWebViewActivity(
            AboutActivity.this, termsUrl, 4);
      }
    });
  }
}
