/*
 * A content provider whose only working operation is query: each query enqueues a
 * DispatchFlagWorker alive job and returns a one-row, one-column cursor. Reading that column's
 * string posts an analytics event with the caller's reqInfo query parameter and answers with the
 * app's package name and version. Insert, update, delete and getType return null or zero, so
 * writes are ignored.
 */
package com.velvemex.autobots.module.alive.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import app.device.DeviceInfo;
import app.stats.EventTracker;

import com.velvirio.alive.work.core.DispatchFlagWorker;

public class InfoContentProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returns true because the provider keeps no state that needs setting up.
        return true;
    }

    @Override
    public Cursor query(final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        // Scheduled with the application context before the cursor is built, so the work is queued
        // even if the caller never reads the row.
        DispatchFlagWorker.enqueueAlive(context.getApplicationContext(), 0x200);
        return new AbstractCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public String[] getColumnNames() {
                return new String[]{
                        "resInfo"
                };
            }

            @Override
            public String getString(int column) {
                // Column 0 is the only column; the event is posted on every getString call, so
                // repeated reads post repeated events.
                if (column == 0) {
                    EventTracker eventTracker = EventTracker.getInstance();
                    EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                    eventBuilder.setEventName("InfoContentProvider_query");
                    // Null when the URI carries no reqInfo parameter; the value is passed on
                    // unchanged.
                    eventBuilder.put("reqInfo", uri.getQueryParameter("reqInfo"));
                    eventTracker.post(eventBuilder.build());
                    // For example, package com.example.app at version 1.2 yields
                    // response:com.example.app_1.2.
                    return "response:" + DeviceInfo.getPackageName() + "_" + DeviceInfo.getVersionName();
                }
                return null;
            }

            @Override
            public short getShort(int column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 0;
            }

            @Override
            public long getLong(int column) {
                return 0;
            }

            @Override
            public float getFloat(int column) {
                return 0;
            }

            @Override
            public double getDouble(int column) {
                return 0;
            }

            @Override
            public boolean isNull(int column) {
                // Only column 0 reports a value, matching getString; the numeric getters return 0
                // for any column.
                return column != 0;
            }
        };
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
