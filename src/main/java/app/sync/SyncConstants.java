package app.sync;

import app.alive.AliveManager;

public interface SyncConstants {

    /**
     * Values are computed once, when the interface is first loaded, so AliveManager must already
     * hold a context by then.
     */
    String authority = AliveManager.getInstance().getContext().getPackageName() + ".modules.alive.sync.provider";
    String accountType = AliveManager.getInstance().getContext().getPackageName();
    /**
     * The account name is the app's label, read from its label resource.
     */
    String accountName = AliveManager.getInstance().getContext()
            .getResources()
            .getString(AliveManager.getInstance().getContext().
                    getApplicationInfo().labelRes);
}
