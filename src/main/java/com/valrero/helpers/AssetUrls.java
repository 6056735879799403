/*
 * Holds asset file URLs for the HTML pages bundled under the assets html folder, in a form a
 * WebView can load. The fields are public, static and not final, so any code can reassign them.
 */
package com.valrero.helpers;

public class AssetUrls {
    public static String helpUrl = "file:///android_asset/html/help.html";
    public static String aboutUrl = "file:///android_asset/html/about.html";
    public static String fwcPageUrl = "file:///android_asset/html/fwc_page.html";
    public static String uperPageUrl = "file:///android_asset/html/uper_page.html" ;
    public static String wdPageUrl = "file:///android_asset/html/wd_page.html";
    public static String hsirPageUrl = "file:///android_asset/html/hsir_page.html";
    public static String ppncaPageUrl = "file:///android_asset/html/ppnca_page.html";
    public static String cpoPageUrl = "file:///android_asset/html/cpo_page.html";
    public static String efwcPageUrl = "file:///android_asset/html/efwc_page.html" ;
}
