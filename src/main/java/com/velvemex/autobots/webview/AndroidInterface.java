/*
 * Exposes app details to JavaScript in an AgentWeb page. getAppinfo builds a JSON reply with code
 * 1000, message success and an appInfo object holding the value from GameApplication.getAndroidId,
 * the version name, a fixed version code and the package name. It then returns that reply by
 * calling the page function named by callbackId through quickCallJs.
 */
package com.velvemex.autobots.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import app.device.DeviceInfo;

import com.velvemex.autobots.application.GameApplication;
import com.just.agentweb.AgentWeb;

@Keep
public class AndroidInterface {

  private AgentWeb mAgentWeb;

  private Context context;

  public AndroidInterface(AgentWeb agent, Context ctx) {
    this.mAgentWeb = agent;
    this.context = ctx;
  }

  @JavascriptInterface
  public void getAppinfo(String callbackId) {
    // Without an AgentWeb instance no reply is sent.
    if (mAgentWeb != null) {
      JSONObject result = new JSONObject();
      JSONObject app = new JSONObject();
      app.put("dpid", GameApplication.getAndroidId());
      app.put("clientVersionName", DeviceInfo.getVersionName());
      app.put("clientVersionCode", String.valueOf(1001002));
      app.put("packageName", "com.velvemex.dailyintegration");

      result.put("code", 1000);
      result.put("message", "success");
      result.put("appInfo", app);

      mAgentWeb.getJsAccessEntrace().quickCallJs(callbackId, result.toString());
    }
  }

  @JavascriptInterface
  public void doAndroidAction(int type, String data, String extra) {

  }
}
