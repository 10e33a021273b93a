package app.sync;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncRequest;
import android.os.Build;
import android.os.Bundle;

import app.alive.AliveConfig;
import app.alive.AliveManager;
import app.log.AppLogger;

public class SyncUtil {

    /**
     * 创建或返回Account对象
     */
    public static android.accounts.Account addAccount(Context context) {
        android.accounts.Account account = new android.accounts.Account(SyncConstants.accountName, SyncConstants.accountType);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // A missing AccountManager counts as a failure and is only logged.
        if (accountManager != null && accountManager.addAccountExplicitly(account, null, null)) {
            if (AliveConfig.DEBUG) {
                AppLogger.logDebug(SyncUtil.class.getSimpleName(), "addAccountExplicitly: success.");
            }
        } else {
            if (AliveConfig.DEBUG) {
                AppLogger.logDebug(SyncUtil.class.getSimpleName(), "addAccountExplicitly: failed.");
            }
        }
        return account;
    }

    /**
     * 10分钟进行一次数据同步
     */
    public static void schedulePeriodicSync() {
        try {
            android.accounts.Account account = addAccount(AliveManager.getInstance().getContext());
            // From KITKAT onward the SyncRequest builder is used. Older versions fall back to
            // addPeriodicSync.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SyncRequest request = new SyncRequest.Builder()
                        .syncPeriodic(10 * 60, 10 * 60)
                        .setSyncAdapter(account, SyncConstants.authority)
                        .setExtras(Bundle.EMPTY)
                        .build();
                ContentResolver.requestSync(request);
            } else {
                ContentResolver.addPeriodicSync(account, SyncConstants.authority, Bundle.EMPTY, 10 * 60);
            }
            // Without automatic sync on this account and authority, the periodic request would not
            // run.
            ContentResolver.setSyncAutomatically(account, SyncConstants.authority, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
