/*
 * Counts retries and grows the timeout geometrically: each retry adds the current timeout
 * multiplied by the backoff multiplier. With the defaults of 15000 ms, zero retries and a
 * multiplier of 1, the first retry raises the count to 1 and the timeout to 30000 ms. It then
 * throws, because 1 exceeds 0.
 */
package kz.albevo.network.internal;

public class DefaultRetryPolicy implements
		RetryPolicy
{
	public static final int DEFAULT_TIMEOUT_MS = 15000;
	public static final int DEFAULT_MAX_RETRIES = 0;
	public static final float DEFAULT_BACKOFF_MULT = 1f;

	private int mCurrentTimeoutMs;
	private int mCurrentRetryCount;
	private final int mMaxNumRetries;
	private final float mBackoffMultiplier;

	public DefaultRetryPolicy()
	{
		this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
	}

	public DefaultRetryPolicy(final int initialTimeoutMs, final int maxNumRetries, final float backoffMultiplier)
	{
		mCurrentTimeoutMs = initialTimeoutMs;
		mMaxNumRetries = maxNumRetries;
		mBackoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentTimeout()
	{
		return mCurrentTimeoutMs;
	}

	@Override
	public int getCurrentRetryCount()
	{
		return mCurrentRetryCount;
	}

	/**
	 * Each retry lengthens the timeout by the backoff multiplier.
	 */
	@Override
	public void retry(final Exception error) throws Exception
	{
		mCurrentRetryCount++;
		// The timeout grows even on the call that rethrows, and the int cast drops any fraction.
		mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
		if (mCurrentRetryCount > mMaxNumRetries)
			throw error;
	}
}
