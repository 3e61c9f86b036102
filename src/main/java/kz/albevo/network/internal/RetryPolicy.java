package kz.albevo.network.internal;

/**
 * Timeout of a request and how often it is tried again after a lost connection.
 */
public interface RetryPolicy
{
	int getCurrentTimeout();

	int getCurrentRetryCount();

	/**
	 * Prepares the next attempt, or rethrows the error when no attempt is left.
	 */
	void retry(Exception error) throws Exception;
}
