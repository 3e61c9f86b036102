/*
 * Supplies the extra request headers for InterceptorWrapper, rebuilt on every call: a fixed app
 * version, the default-locale language, the platform name and the OS release.
 */
package uz.torvilio.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kz.albevo.network.interceptor.InterceptorWrapper;

public class AppNoXAuthHeaderInterceptor extends InterceptorWrapper {

    private static final String APP_PLATFORM = "app-platform";
    private static final String APP_VERSION = "app-version";
    private static final String APP_PLATFORM_VERSION = "app-platform-version";
    private static final String APP_LANGUAGE = "app-language";

    private static final String ANDROID_PLATFORM = "android";

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(APP_VERSION, "22.1.1");
        // Read at call time, so a locale change shows on the next request; a default locale of
        // en_US sends "en".
        headerMap.put(APP_LANGUAGE, Locale.getDefault().getLanguage());
        headerMap.put(APP_PLATFORM, ANDROID_PLATFORM);
        headerMap.put(APP_PLATFORM_VERSION, Build.VERSION.RELEASE);
        return headerMap;
    }
}
