/*
 * Top-level switch config whose two nested JSON objects map onto the game center and settings
 * status holders.
 */
package com.velvemex.autobots.config.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 全局开关
 */
@Keep
public class GlobalSwitch {

    @JSONField(name = "game_center_status")
    public GameCenter mGameCenter;

    @JSONField(name = "setting_status")
    public SettingSwitch mSettingSwitch;

}
