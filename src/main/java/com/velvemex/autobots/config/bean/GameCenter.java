package com.velvemex.autobots.config.bean;

import androidx.annotation.Keep;

import c.a.a.g.b_2;

@Keep
public class GameCenter {
    /**
     * Bound by the key "status" and false when absent.
     */
    @b_2(name = "status")
    public boolean status;
}
