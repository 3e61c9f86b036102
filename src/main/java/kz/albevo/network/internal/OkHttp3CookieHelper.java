/*
 * In-memory cookie store exposed as an OkHttp CookieJar. Cookies are keyed by domain, path and
 * name, so a new cookie with the same three values replaces the stored one. Each request scans all
 * stored cookies under the map's lock, evicting expired ones and returning those that match the
 * URL.
 */
package kz.albevo.network.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that servers set in memory and sends them back to the hosts they match.
 */
public class OkHttp3CookieHelper
{
	private final Map<String, Cookie> mCookies = new HashMap<>();

	/**
	 * Each call returns a new jar, but every jar from one helper shares the same map.
	 */
	public CookieJar cookieJar()
	{
		return new CookieJar()
		{
			@Override
			public void saveFromResponse(final HttpUrl url, final List<Cookie> cookies)
			{
				synchronized (mCookies)
				{
					for (Cookie cookie : cookies)
						mCookies.put(cookie.domain() + cookie.path() + cookie.name(), cookie);
				}
			}

			@Override
			public List<Cookie> loadForRequest(final HttpUrl url)
			{
				final List<Cookie> result = new ArrayList<>();
				final long now = System.currentTimeMillis();
				synchronized (mCookies)
				{
					final Iterator<Cookie> iterator = mCookies.values().iterator();
					while (iterator.hasNext())
					{
						final Cookie cookie = iterator.next();
						if (cookie.expiresAt() < now)
							iterator.remove();
						else if (cookie.matches(url))
							result.add(cookie);
					}
				}
				return result;
			}
		};
	}
}
