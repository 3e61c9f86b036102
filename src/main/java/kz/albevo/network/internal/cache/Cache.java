package kz.albevo.network.internal.cache;

import java.util.Map;

/**
 * Cached answers of requests.
 */
public interface Cache
{
	/**
	 * One cached answer with the freshness data its headers gave.
	 */
	class Entry
	{
		public byte[] data;
		public String etag;
		public long serverDate;
		public long lastModified;
		public long ttl;
		public long softTtl;
		public Map<String, String> responseHeaders;

		public boolean isExpired()
		{
			return ttl < System.currentTimeMillis();
		}

		public boolean refreshNeeded()
		{
			return softTtl < System.currentTimeMillis();
		}
	}
}
