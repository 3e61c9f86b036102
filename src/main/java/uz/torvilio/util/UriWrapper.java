/*
 * Declares two ways to turn a url and named parameter values into a URI string.
 */
package uz.torvilio.util;

import java.util.Map;

public interface UriWrapper {

    String getUriString(String url,
                        String paramName,
                        String paramValue);

    String getUriString(String url,
                        Map<String, String> params);
}
