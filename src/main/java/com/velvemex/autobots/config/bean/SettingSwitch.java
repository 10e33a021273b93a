package com.velvemex.autobots.config.bean;

import androidx.annotation.Keep;

import c.a.a.g.b_2;

/**
 * 设置界面
 */
@Keep
public class SettingSwitch {
    /**
     * Bound by the key "status" and false when absent.
     */
    @b_2(name = "status")
    public boolean status;
}
