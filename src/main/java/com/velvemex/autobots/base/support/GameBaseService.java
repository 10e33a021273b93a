/*
 * Declares an abstract service type that inherits everything from BaseService unchanged.
 */
package com.velvemex.autobots.base.support;

import com.velvirio.core.android.app.Service.BaseService;

public abstract class GameBaseService extends BaseService {
}
