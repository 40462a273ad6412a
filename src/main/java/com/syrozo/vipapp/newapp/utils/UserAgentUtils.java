/*
 * Builds fixed user-agent strings for several browser families on desktop, Android and iOS by
 * joining a platform prefix, an engine segment and a browser token with its version. Each prefix
 * leaves its parenthesis open and the segment after it closes it, so pieces only fit when joined
 * in that order. Agents built on BLINK carry a version shortened by major(), while the iOS agents
 * embed full versions. All strings are computed once, when the class initializes.
 */
package com.syrozo.vipapp.newapp.utils;

import android.os.Build;

/**
 * Built-in user agents per browser and platform. Chromium-based browsers send only their major
 * version on desktop and Android (e.g. Chrome/131.0.0.0); their iOS apps send the full one.
 */
public class UserAgentUtils {
    /**
     * VERSION_CHROME and VERSION_EDGE are shortened by major() in desktop and Android agents and
     * used whole on iOS; VERSION_OPERA is only ever shortened, and the other three are always
     * inserted whole.
     */
    public static final String VERSION_CHROME = "131.0.6778.85";
    public static final String VERSION_FIREFOX = "133.0";
    public static final String VERSION_OPERA = "115.0.5322.77";
    public static final String VERSION_EDGE = "131.0.2903.70";
    public static final String VERSION_SAFARI = "16.3";
    public static final String VERSION_YANDEX_BROWSER = "24.12.1.712";

    public static final String GROUP_UA_CHROME = "chrome";
    public static final String GROUP_UA_FIREFOX = "firefox";
    public static final String GROUP_UA_OPERA = "opera";
    public static final String GROUP_UA_EDGE = "edge";
    public static final String GROUP_UA_SAFARI = "safari";
    public static final String GROUP_UA_YANDEX_BROWSER = "ya";

    public static final boolean TYPE_SYSTEM = true;
    public static final boolean TYPE_CUSTOM = false;

    /**
     * No closing parenthesis here: BLINK, WEBKIT or GECKO supplies it, which lets GECKO add its ";
     * rv:" field inside the same parentheses.
     */
    private static final String WINDOWS = "Mozilla/5.0 (Windows NT 10.0; Win64; x64";
    private static final String LINUX = "Mozilla/5.0 (X11; Linux x86_64";
    private static final String MAC = "Mozilla/5.0 (Macintosh; Intel Mac OS X 13_2";
    /**
     * Build.VERSION.RELEASE is read during class initialization, so Android agents report the
     * release of the device running the app.
     */
    private static final String ANDROID = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; K";
    private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_3 like Mac OS X";
    private static final String IPAD = "Mozilla/5.0 (iPad; CPU OS 16_3 like Mac OS X";

    private static final String BLINK = ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + major(VERSION_CHROME);
    private static final String WEBKIT = ") AppleWebKit/605.1.15 (KHTML, like Gecko) ";

    public static final String USER_AGENT_CHROME_WINDOWS = WINDOWS + BLINK + " Safari/537.36";
    public static final String USER_AGENT_CHROME_LINUX = LINUX + BLINK + " Safari/537.36";
    public static final String USER_AGENT_CHROME_ANDROID = ANDROID + BLINK + " Mobile Safari/537.36";
    public static final String USER_AGENT_CHROME_MAC = MAC + BLINK + " Safari/537.36";
    public static final String USER_AGENT_CHROME_IPHONE = IPHONE + WEBKIT + "CriOS/" + VERSION_CHROME + " Mobile/15E148 Safari/604.1";
    public static final String USER_AGENT_CHROME_IPAD = IPAD + WEBKIT + "CriOS/" + VERSION_CHROME + " Mobile/15E148 Safari/604.1";

    /**
     * Puts the version both in rv: and after "Firefox/", giving "; rv:133.0) Gecko/20100101
     * Firefox/133.0".
     */
    private static final String GECKO = "; rv:" + VERSION_FIREFOX + ") Gecko/20100101 Firefox/" + VERSION_FIREFOX;
    public static final String USER_AGENT_FIREFOX_WINDOWS = WINDOWS + GECKO;
    public static final String USER_AGENT_FIREFOX_LINUX = LINUX + GECKO;
    /**
     * Written out because its platform part differs from ANDROID: it has its own "Mobile;" field
     * and puts the version after "Gecko/". The Mac form below writes the OS version with a dot,
     * "13.2", where MAC uses "13_2".
     */
    public static final String USER_AGENT_FIREFOX_ANDROID = "Mozilla/5.0 (Android " + Build.VERSION.RELEASE + "; Mobile; rv:" + VERSION_FIREFOX + ") Gecko/" + VERSION_FIREFOX + " Firefox/" + VERSION_FIREFOX;
    public static final String USER_AGENT_FIREFOX_MAC = "Mozilla/5.0 (Macintosh; Intel Mac OS X 13.2" + GECKO;
    public static final String USER_AGENT_FIREFOX_IPHONE = IPHONE + WEBKIT + "FxiOS/" + VERSION_FIREFOX + " Mobile/15E148 Safari/605.1.15";
    public static final String USER_AGENT_FIREFOX_IPAD = IPAD + WEBKIT + "FxiOS/" + VERSION_FIREFOX + " Mobile/15E148 Safari/605.1.15";

    public static final String USER_AGENT_OPERA_WINDOWS = USER_AGENT_CHROME_WINDOWS + " OPR/" + major(VERSION_OPERA);
    public static final String USER_AGENT_OPERA_LINUX = USER_AGENT_CHROME_LINUX + " OPR/" + major(VERSION_OPERA);
    public static final String USER_AGENT_OPERA_ANDROID = USER_AGENT_CHROME_ANDROID + " OPR/" + major(VERSION_OPERA);
    public static final String USER_AGENT_OPERA_MAC = USER_AGENT_CHROME_MAC + " OPR/" + major(VERSION_OPERA);

    public static final String USER_AGENT_EDGE_WINDOWS = USER_AGENT_CHROME_WINDOWS + " Edg/" + major(VERSION_EDGE);
    public static final String USER_AGENT_EDGE_ANDROID = USER_AGENT_CHROME_ANDROID + " EdgA/" + major(VERSION_EDGE);
    public static final String USER_AGENT_EDGE_MAC = USER_AGENT_CHROME_MAC + " Edg/" + major(VERSION_EDGE);
    public static final String USER_AGENT_EDGE_IPHONE = IPHONE + WEBKIT + "Version/16.0 EdgiOS/" + VERSION_EDGE + " Mobile/15E148 Safari/605.1.15";

    public static final String USER_AGENT_SAFARI_MAC = MAC + WEBKIT + "Version/" + VERSION_SAFARI + " Safari/605.1.15";
    public static final String USER_AGENT_SAFARI_IPHONE = IPHONE + WEBKIT + "Version/" + VERSION_SAFARI + " Mobile/15E148 Safari/604.1";
    public static final String USER_AGENT_SAFARI_IPAD = IPAD + WEBKIT + "Version/" + VERSION_SAFARI + " Mobile/15E148 Safari/604.1";

    /**
     * YaBrowser agents insert their token before the Safari token instead of appending it, and
     * keep the full version even on desktop.
     */
    public static final String USER_AGENT_YANDEX_BROWSER_WINDOWS = WINDOWS + BLINK + " YaBrowser/" + VERSION_YANDEX_BROWSER + " Safari/537.36";
    public static final String USER_AGENT_YANDEX_BROWSER_ANDROID = ANDROID + BLINK + " YaBrowser/" + VERSION_YANDEX_BROWSER + " Mobile Safari/537.36";
    public static final String USER_AGENT_YANDEX_BROWSER_MAC = MAC + BLINK + " YaBrowser/" + VERSION_YANDEX_BROWSER + " Safari/537.36";
    public static final String USER_AGENT_YANDEX_BROWSER_IPHONE = IPHONE + WEBKIT + "Version/16.0 YaBrowser/" + VERSION_YANDEX_BROWSER + " Mobile/15E148 Safari/604.1";
    public static final String USER_AGENT_YANDEX_BROWSER_IPAD = IPAD + WEBKIT + "Version/16.0 YaBrowser/" + VERSION_YANDEX_BROWSER + " Mobile/15E148 Safari/604.1";

    // "131.0.6778.85" -> "131.0.0.0"
    private static String major(String version) {
        return version.split("\\.")[0] + ".0.0.0";
    }
}
