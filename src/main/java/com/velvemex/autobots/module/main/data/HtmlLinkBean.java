/*
 * Holds link data that fastjson fills from JSON, with each field reading the key named in its
 * annotation, so keys such as home and policy land in differently named fields.
 */
package com.velvemex.autobots.module.main.data;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class HtmlLinkBean {

  @JSONField(name = "md5")
  public String md5;

  @JSONField(name = "zip")
  public String zip;

  @JSONField(name = "home")
  public String gameCenterLink;

  @JSONField(name = "policy")
  public String policyLink;

  @JSONField(name = "agreement")
  public String agreementLink;

  @JSONField(name = "play")
  public String playLink;
}
