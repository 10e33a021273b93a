/*
 * Static hook that RemoteConfigManager calls after a remote config fetch succeeds.
 */
package app.config;

public class ConfigRefresher {

    public static void refresh() {
    }

}
