package kz.albevo.network.internal.cache;

/**
 * In-memory cache that drops the least recently used entry once maxSize entries are held.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V>
{
	public LruCache(final int maxSize)
	{
		super(maxSize);
	}
}
