/*
 * Checked exception for a rejected login or access check. It carries an API error code, an HTTP
 * status code, optional display text and the raw response map.
 */
package kz.albevo.network.exception;

import java.util.Map;

public class AuthenticationException extends Exception
{
	public static final int DEFAULT_ERROR_CODE = -1;

	private final int mServerStatusCode;
	private final int mApiErrorCode;
	private String mErrorText;
	private Map<String, Object> mRaw;

	/**
	 * Fills both codes with -1 and leaves the text and raw map null, so getLocalizedMessage falls
	 * back to this message.
	 */
	public AuthenticationException(final String message)
	{
		this(message, DEFAULT_ERROR_CODE, DEFAULT_ERROR_CODE, null, null);
	}

	public AuthenticationException(final String message, final int apiErrorCode, final int serverStatusCode, final String errorText, final Map<String, Object> raw)
	{
		super(message);
		mServerStatusCode = serverStatusCode;
		mApiErrorCode = apiErrorCode;
		mErrorText = errorText;
		mRaw = raw;
	}

	/**
	 * The API error text wins whenever it is non-null; otherwise the usual Throwable message is
	 * returned.
	 */
	@Override
	public String getLocalizedMessage()
	{
		return mErrorText == null ? super.getLocalizedMessage() : mErrorText;
	}

	public int getApiErrorCode()
	{
		return mApiErrorCode;
	}

	public String getApiErrorText()
	{
		return mErrorText;
	}

	public Map<String, Object> getApiRawData()
	{
		return mRaw;
	}

	public int getServerStatusCode()
	{
		return mServerStatusCode;
	}
}
