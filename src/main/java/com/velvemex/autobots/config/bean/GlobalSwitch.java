package com.velvemex.autobots.config.bean;

import androidx.annotation.Keep;

import c.a.a.g.b_2;

/**
 * 全局开关
 */
@Keep
public class GlobalSwitch {

    /**
     * Null when the key "game_center_status" is missing, so readers must check before using
     * status.
     */
    @b_2(name = "game_center_status")
    public GameCenter mGameCenter;

    /**
     * Null when "setting_status" is missing, like mGameCenter.
     */
    @b_2(name = "setting_status")
    public SettingSwitch mSettingSwitch;

}
