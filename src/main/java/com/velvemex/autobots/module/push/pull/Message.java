/*
 * Holds one message parsed by fastjson from server JSON, with fields for texts, images, a link, an
 * expiry time, a package name, a show type and a track value.
 */
package com.velvemex.autobots.module.push.pull;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep()
public class Message {

  @JSONField(name = "task")
  public String task;

  @JSONField(name = "title")
  public String title;

  @JSONField(name = "content")
  public String content;

  @JSONField(name = "bigImage")
  public String bigImage;

  @JSONField(name = "smallImage")
  public String smallImage;

  /**
   * Filled from the JSON key link; PopActivity opens it as a VIEW intent.
   */
  @JSONField(name = "link")
  public String deeplink;

  /**
   * Stays 0 when the key is absent.
   */
  @JSONField(name = "expireTime")
  public long expireTime;

  @JSONField(name = "packageName")
  public String packageName;

  @JSONField(name = "show_type")
  public int showType;

  @JSONField(name = "track")
  public String track;

  /**
   * Leaves out packageName and showType.
   */
  @Override
  public String toString() {
    return "Message{" +
        "task='" + task + '\'' +
        ", title='" + title + '\'' +
        ", content='" + content + '\'' +
        ", bigImage='" + bigImage + '\'' +
        ", smallImage='" + smallImage + '\'' +
        ", deeplink='" + deeplink + '\'' +
        ", expireTime=" + expireTime +
        ", track='" + track + '\'' +
        '}';
  }
}
