/*
 * Supplies client-description headers to InterceptorWrapper through its getHeaders hook: the app
 * version, UI language, platform name and OS release.
 */
package uz.avtoelon.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kz.albevo.network.interceptor.InterceptorWrapper;

public class AppNoXAuthHeaderInterceptor extends InterceptorWrapper {

    private static final String APP_VERSION = "app-version";
    private static final String APP_LANGUAGE = "app-language";
    private static final String APP_PLATFORM = "app-platform";
    private static final String APP_PLATFORM_VERSION = "app-platform-version";
    private static final String ANDROID_PLATFORM = "android";

    @Override
    protected Map<String, String> getHeaders() {
        // A new map is built on every call, so a change of the default locale shows up in the next
        // one; the language is the locale's language code, for example "en".
        Map<String, String> headers = new HashMap<>();
        headers.put(APP_VERSION, "24.11.27");
        headers.put(APP_LANGUAGE, Locale.getDefault().getLanguage());
        headers.put(APP_PLATFORM, ANDROID_PLATFORM);
        headers.put(APP_PLATFORM_VERSION, Build.VERSION.RELEASE);
        return headers;
    }
}
