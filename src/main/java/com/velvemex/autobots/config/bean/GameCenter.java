/*
 * Maps the JSON key status onto one boolean flag for the game center.
 */
package com.velvemex.autobots.config.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class GameCenter {
    @JSONField(name = "status")
    public boolean status;
}
