package com.velvemex.autobots.base.internet;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Envelope of the game servers' answers; code 1000 is success.
 */
@Keep
public class GameResponse<T> {

    /**
     * A missing code stays 0, which counts as failure.
     */
    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    public T data;

    public boolean isSuccessful() {
        return code == 1000;
    }

    public T getData() {
        return data;
    }
}
