/*
 * A contract for building a URI string either from a host with one key/value pair or from a URI
 * and a parameter map.
 */
package uz.avtoelon.util;

import java.util.Map;

public interface UriWrapper {

   String getUriString(String host, String key, String value);

   String getUriString(String uri, Map<String, String> parametersToRemove);
}
