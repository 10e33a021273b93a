/*
 * Groups integer ids into three public static arrays, one each for native ad layouts, banner
 * layouts and dialog layouts.
 */
package app.ads.ids;

public final class ResourceIds {
    public static final int[] nativeAdLayoutIds = {
            2130903236,
            2130903333,
            2130903589,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903936};
    public static final int[] bannerLayoutIds = {
            2130903487
    };
    public static final int[] dialogLayoutIds = {
            2130903764,
            2130903786,
            2130903831,
            2130903832
    };
}
