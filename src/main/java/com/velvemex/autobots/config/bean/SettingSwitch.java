/*
 * Maps the JSON key status onto one boolean flag for settings.
 */
package com.velvemex.autobots.config.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 设置界面
 */
@Keep
public class SettingSwitch {
    @JSONField(name = "status")
    public boolean status;
}
