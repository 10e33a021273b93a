package com.velvemex.autobots.module.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.ui.binding.ActivitySettingBinding;
import com.common.app.feature.market.RateHelper;
import com.common.app.ui.ClickListener;
import app.prefs.SpUtil;

import com.velvemex.autobots.module.main.BaseActivity;

public class SettingActivity extends BaseActivity {

  public ActivitySettingBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initViewModel() {
  }

  @Override
  public void initData() {
  }

  @Override
  public void setupViews() {
    binding.backButton.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View view) {
        finish();
      }
    });
    binding.aboutItem.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View view) {
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
      }
    });
    binding.rateItem.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View view) {
        RateHelper.openStore(SettingActivity.this,
            getApplicationContext().getPackageName());
      }
    });
    binding.notificationSwitch.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        binding.notificationSwitch.setChecked(b);
        // 0 means notifications are enabled, 1 means disabled
        int toggleValue = b ? 0 : 1;
        SpUtil.putInt("game_sharedPreferences_file", "notification_local_status", toggleValue);
      }
    });


  }

  @Override
  public void onResume() {
    super.onResume();
    int value = SpUtil.getInt("game_sharedPreferences_file", "notification_local_status", 0);
    binding.notificationSwitch.setChecked(value == 0);
  }


  @Override
  public View createContentView() {
    binding = ActivitySettingBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }
}
