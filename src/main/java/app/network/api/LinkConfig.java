/*
 * Process-wide static policy and agreement links, empty until LinkViewModel stores non-empty
 * values.
 */
package app.network.api;

public class LinkConfig {

    public static String policyLink = "";
    public static String agreementLink = "";
}
