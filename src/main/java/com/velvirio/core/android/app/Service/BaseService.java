package com.velvirio.core.android.app.Service;

import android.app.Service;

/**
 * Common supertype of the app's services.
 */
public abstract class BaseService extends Service {
}
