/*
 * Shows the settings screen with close, about and rate rows plus a switch for local notifications.
 * The switch state lives in the game_sharedPreferences_file store under notification_local_status,
 * the same key GameFirebaseMessagingService checks before showing a push, with 0 meaning enabled
 * and 1 disabled. onResume reloads the stored value so the switch matches it whenever the screen
 * returns.
 */
package com.velvemex.autobots.module.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.ui.binding.ActivitySettingBinding;
import com.common.app.feature.market.RateHelper;
import app.ui.util.ClickListener;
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
    binding.closeButton.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View view) {
        finish();
      }
    });
    binding.aboutUsLayout.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View view) {
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
      }
    });
    binding.rateUsLayout.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View view) {
        // Opens the store listing for this app by passing its own package name.
        RateHelper.openStore(SettingActivity.this,
            getApplicationContext().getPackageName());
      }
    });
    binding.instantViewSwitch.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        binding.instantViewSwitch.setChecked(isChecked);
        // 0 means notifications are enabled, 1 means disabled
        int toggleValue = isChecked ? 0 : 1;
        // Writing 1 makes GameFirebaseMessagingService skip building notifications.
        SpUtil.putInt("game_sharedPreferences_file", "notification_local_status", toggleValue);
      }
    });


  }

  @Override
  public void onResume() {
    super.onResume();
    int value = SpUtil.getInt("game_sharedPreferences_file", "notification_local_status", 0);
    // A missing value reads as 0, so notifications start enabled; if this changes the switch, its
    // listener fires and stores the same value back.
    binding.instantViewSwitch.setChecked(value == 0);
  }


  @Override
  public View createView() {
    binding = ActivitySettingBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }
}
