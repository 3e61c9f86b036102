/*
 * Checked exception for a server reply that could not be used. It holds an API error code, an HTTP
 * status code and an optional raw response map. The shorter constructors chain down to the full
 * ones, filling omitted codes with -1 and the map with null, in two families with and without a
 * cause. Equality and hashing use only the two codes and the raw map.
 */
package kz.albevo.network.exception;

import java.util.Map;

@SuppressWarnings("deprecation")
public class ServerResponseException extends
	Exception
{
	public static final int DEFAULT_API_ERROR_CODE = -1;
	public static final int DEFAULT_SERVER_STATUS_CODE = -1;

	private final int mApiErrorCode;
	private final int mServerStatusCode;
	private final Map<String, Object> mRaw;

	public ServerResponseException(final String message)
	{
		this(message, DEFAULT_API_ERROR_CODE);
	}

	public ServerResponseException(final String message, final int apiErrorCode)
	{
		this(message, apiErrorCode, DEFAULT_SERVER_STATUS_CODE);
	}

	public ServerResponseException(final String message, final int apiErrorCode, final int serverStatusCode)
	{
		this(message, apiErrorCode, serverStatusCode, null);
	}

	public ServerResponseException(final String message, final int apiErrorCode, final int serverStatusCode, final Map<String, Object> raw)
	{
		super(message);
		mApiErrorCode = apiErrorCode;
		mServerStatusCode = serverStatusCode;
		mRaw = raw;
	}

	public ServerResponseException(final String detailMessage, final Throwable throwable)
	{
		this(detailMessage, throwable, DEFAULT_API_ERROR_CODE);
	}

	public ServerResponseException(final String detailMessage, final Throwable throwable, final int apiErrorCode)
	{
		this(detailMessage, throwable, apiErrorCode, DEFAULT_SERVER_STATUS_CODE);
	}

	public ServerResponseException(final String detailMessage, final Throwable throwable, final int apiErrorCode,
		final int serverStatusCode)
	{
		this(detailMessage, throwable, apiErrorCode, serverStatusCode, null);
	}

	public ServerResponseException(final String detailMessage, final Throwable throwable, final int apiErrorCode,
		final int serverStatusCode, final Map<String, Object> raw)
	{
		super(detailMessage, throwable);
		mApiErrorCode = apiErrorCode;
		mServerStatusCode = serverStatusCode;
		mRaw = raw;
	}

	/**
	 * Appends both codes to the plain message. For example, message "Timeout" with defaults gives
	 * "Timeout\nAPI error code: -1\nServer status code: -1"; getServerMessage returns just
	 * "Timeout".
	 */
	@Deprecated
	@Override
	public String getMessage()
	{
		return super.getMessage() + "\nAPI error code: " + mApiErrorCode + "\nServer status code: " + mServerStatusCode;
	}

	public String getServerMessage()
	{
		return super.getMessage();
	}

	/**
	 * The message and cause are ignored, so two instances with equal codes and equal raw maps, or
	 * both maps null, are equal even when their texts differ.
	 */
	@Override
	public boolean equals(final Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		final ServerResponseException that = (ServerResponseException) o;

		if (mApiErrorCode != that.mApiErrorCode)
			return false;

		if (mServerStatusCode != that.mServerStatusCode)
			return false;

		return mRaw != null ? mRaw.equals(that.mRaw) : that.mRaw == null;

	}

	/**
	 * Uses the same three fields as equals, combined with the usual multiply-by-31 scheme, so
	 * equal instances always hash alike.
	 */
	@Override
	public int hashCode()
	{
		int result;

		result = mApiErrorCode;
		result = 31 * result + mServerStatusCode;
		result = 31 * result + (mRaw != null ? mRaw.hashCode() : 0);

		return result;
	}

	public int getApiErrorCode()
	{
		return mApiErrorCode;
	}

	public Map<String, Object> getRaw()
	{
		return mRaw;
	}

	public int getServerStatusCode()
	{
		return mServerStatusCode;
	}

	/**
	 * True only for HTTP 304; every other status, including the default -1, gives false.
	 */
	public boolean isNotModified()
	{
		return mServerStatusCode == 304;
	}
}
