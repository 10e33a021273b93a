package com.velvirio.alive.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.velvirio.alive.broadcast.GlobalStateReceiver;
import app.alive.AliveConfig;
import app.alive.AliveManager;
import app.work.handler.WorkEventHandler;

/**
 * 使用 ContentProvider 优先 init 的特性
 */
public class AliveInitializer extends ContentProvider {

  public final HandlerThread handlerThread = new HandlerThread("AliveHandlerThread");
  public WorkEventHandler handler;

  /**
   * Runs when the provider is created. Later code reads the handler from AliveManager's config, so
   * this setup has to finish before any flag is dispatched.
   */
  @Override public boolean onCreate() {
    // Init start.
    handlerThread.start();
    handler = new WorkEventHandler(handlerThread.getLooper());

    Context context = getContext();
    // With no context, both manager init and the global receiver are skipped. The handler thread
    // is still started either way.
    if (context != null) {
      AliveManager.getInstance().init(context);

      // global receiver
      GlobalStateReceiver.register(context);
    }

    // init components.
    if (context instanceof AliveConfig.ComponentProvider) {
      AliveManager aliveManager = AliveManager.getInstance();
      AliveConfig.ComponentRegistry registry = ((AliveConfig.ComponentProvider) context).getComponentRegistry();
      // The handler is injected into the registry before build(), so the built config carries this
      // provider's handler.
      registry.setHandler(handler);
      aliveManager.setConfig(registry.build());
    }
    // Init end here.

    return true;
  }

  /**
   * The provider serves no data. Every query and insert returns null, and delete and update return
   * 0.
   */
  @Nullable @Override public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Nullable @Override public String getType(Uri uri) {
    return null;
  }

  @Nullable @Override public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
