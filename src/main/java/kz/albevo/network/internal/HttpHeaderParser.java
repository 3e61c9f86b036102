/*
 * Static helpers that read HTTP response headers. parseCacheHeaders turns the Date, Cache-Control,
 * Expires, Last-Modified and ETag headers into a Cache.Entry with soft and hard expiry times
 * measured from the local clock. It uses parseDateAsEpoch for the date headers, which logs bad
 * dates and turns them into 0. parseCharset pulls the charset parameter from Content-Type, or
 * returns a default.
 */
package kz.albevo.network.internal;

import java.text.ParseException;
import java.util.Locale;
import java.util.Map;

import kz.albevo.network.internal.cache.Cache;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class HttpHeaderParser
{
    private static final String TAG = HttpHeaderParser.class.getSimpleName();

    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String DATE_KEY = "Date";
    private static final String LAST_MODIFIED_KEY = "Last-Modified";
    private static final String EXPIRES_KEY = "Expires";

    private static final String TIME_ZONE_GMT = "GMT";

    private HttpHeaderParser()
    {
        // direct access to class is prohibited
    }

    public static Cache.Entry parseCacheHeaders(final NetworkResponse response)
    {
        return parseCacheHeaders(response, null);
    }

    /**
     * Header names are looked up with their exact spelling, so the map must use the same case. A
     * "no-cache" or "no-store" token makes the method return null, meaning the response must not
     * be cached. The path is used only in log messages.
     */
    public static Cache.Entry parseCacheHeaders(final NetworkResponse response, final String path)
    {
        final long now = System.currentTimeMillis();

        final Map<String, String> headers = response.getHeaders();

        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag;
        String headerValue;

        headerValue = headers.get(DATE_KEY);

        if (headerValue != null)
            serverDate = parseDateAsEpoch(headerValue, path, DATE_KEY);

        headerValue = headers.get("Cache-Control");

        if (headerValue != null)
        {
            hasCacheControl = true;

            final String[] tokens = headerValue.split(",");

            // Bad numbers after "max-age=" or "stale-while-revalidate=" are ignored and leave the
            // value at 0. The offsets 8 and 23 are the lengths of those prefixes, so "max-age=60"
            // gives 60.
            for (int i = 0, len = tokens.length; i < len; i++)
            {
                final String token = tokens[i].trim();

                if (token.equals("no-cache") || token.equals("no-store"))
                    return null;
                else if (token.startsWith("max-age="))
                {
                    try
                    {
                        maxAge = Long.parseLong(token.substring(8));
                    }
                    catch (final Exception ignored)
                    {
                    }
                }
                else if (token.startsWith("stale-while-revalidate="))
                    try
                    {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    }
                    catch (final Exception ignored)
                    {
                    }
                else if (token.equals("must-revalidate") || token.equals("proxy-revalidate"))
                    mustRevalidate = true;
            }
        }

        headerValue = headers.get(EXPIRES_KEY);

        if (headerValue != null)
            serverExpires = parseDateAsEpoch(headerValue, path, EXPIRES_KEY);

        headerValue = headers.get(LAST_MODIFIED_KEY);

        if (headerValue != null)
            lastModified = parseDateAsEpoch(headerValue, path, LAST_MODIFIED_KEY);

        serverEtag = headers.get("ETag");

        // Cache-Control takes priority over Expires. With max-age=60 and
        // stale-while-revalidate=30, softTtl is now+60000 ms and ttl is now+90000 ms, but
        // must-revalidate keeps ttl at now+60000. With only Date and an Expires 120 s later, both
        // are now+120000.
        if (hasCacheControl)
        {
            softExpire = now + maxAge * 1000L;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000L;
        }
        else if (serverDate > 0 && serverExpires >= serverDate)
        {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        final Cache.Entry entry = new Cache.Entry();
        entry.data = response.getData();
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * Expects the RFC 1123 form such as "Sun, 06 Nov 1994 08:49:37 GMT", read with US locale in
     * GMT. A parse failure is logged and returns 0, which parseCacheHeaders treats as no date.
     */
    public static long parseDateAsEpoch(final String dateStr, final String path, final String key)
    {
        try
        {
            return Utils.formatDate(dateStr, "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US, TIME_ZONE_GMT).getTime();
        }
        catch (final ParseException e)
        {
            Logger.e(TAG, "Header parsing error. Key - " + key + " value - " + dateStr + " path - "
                    + path, e);
            // Date can be badly formatted.
            return 0;
        }
    }

    /**
     * The header name is matched without regard to case, but the "charset" name is compared
     * exactly. For "text/html; charset=UTF-8" the second segment splits into two parts, so this
     * returns "UTF-8". A parameter without exactly one "=" is skipped.
     */
    public static String parseCharset(final Map<String, String> headers, final String defaultCharset)
    {
        for (Map.Entry<String, String> entry : headers.entrySet())
        {
            if (CONTENT_TYPE.equalsIgnoreCase(entry.getKey()))
            {
                String[] params = entry.getValue().split(";");
                for (int i = 1; i < params.length; i++)
                {
                    String[] pair = params[i].trim().split("=");
                    if (pair.length == 2 && pair[0].equals("charset"))
                        return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(final Map<String, String> headers)
    {
        return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
    }
}
