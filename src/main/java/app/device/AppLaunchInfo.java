/*
 * Static app start time, sent by ApiConfig as the appStartTime header; it reads 0 until something
 * assigns it.
 */
package app.device;

public class AppLaunchInfo {

    public static long appStartTime;

}
