/*
 * Holds the pull_duration setting parsed from JSON, defaulting to one hour (3,600,000
 * milliseconds) when absent.
 */
package com.velvemex.autobots.module.push.config;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.concurrent.TimeUnit;

@Keep()
public class PushConfig {

  @JSONField(name = "pull_duration")
  public long pullDuration = TimeUnit.HOURS.toMillis(1);
}
