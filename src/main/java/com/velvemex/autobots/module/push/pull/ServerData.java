/*
 * Wraps the messages array of a server JSON reply as a list of Message objects; toString prints
 * that list.
 */
package com.velvemex.autobots.module.push.pull;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep()
public class ServerData {

  @JSONField(name = "messages")
  public List<Message> messages;

  @Override
  public String toString() {
    return "ServerData{" +
        "messages=" + messages +
        '}';
  }
}
