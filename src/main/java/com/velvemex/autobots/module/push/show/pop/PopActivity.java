/*
 * Shows a message as a pop-up screen with its title and big image, plus a play button that opens
 * the message link. The message travels inside the intent as JSON under msgKey, written by
 * createIntent and read back by showMessage, which runs on creation and again for each new intent
 * delivered to a running instance.
 */
package com.velvemex.autobots.module.push.show.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import app.ui.binding.PopActivityBinding;
import app.util.CommonUtil;

import com.velvemex.autobots.module.push.pull.Message;

public class PopActivity extends AppCompatActivity {

  public PopActivityBinding binding;

  public static Intent createIntent(Context ctx, Message message) {
    Intent intent = new Intent(ctx, PopActivity.class);
    // NEW_TASK allows starting the screen from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("msgKey", JSON.toJSONString(message));
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PopActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    showMessage(getIntent());
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showMessage(intent);
  }

  public final void showMessage(Intent intent) {

    String json = intent.getStringExtra("msgKey");
    // A missing or empty extra leaves the current views untouched.
    if (!TextUtils.isEmpty(json)) {
      Message message = JSON.parseObject(json, Message.class);
      binding.titleView.setText(message.title);
      Glide.with(this)
          .load(message.bigImage)
          .into(binding.banner);

      if (CommonUtil.canOpenUrl(this, message.deeplink)) {
        binding.playButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.deeplink)));
          }
        });
      } else {
        // Clearing the listener keeps a link from an earlier message from opening when the new one
        // cannot be opened.
        binding.playButton.setOnClickListener(null);
      }
    }
  }
}
