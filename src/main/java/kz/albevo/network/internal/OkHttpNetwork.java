/*
 * Network implementation that runs a Request synchronously on OkHttp and returns a
 * NetworkResponse. performRequest merges extra headers, converts the request, and runs it on the
 * shared client or on a clone with the retry policy's timeouts. It then maps failures to
 * exceptions: transport errors to NoConnectionException, 401/403/423 to AuthenticationException,
 * 404 to NotFoundException, and any other unsuccessful status to ServerResponseException. On
 * success the body and headers are read fully, and the response is closed.
 */
package kz.albevo.network.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.request.Request;
import kz.albevo.protocolhttp3.domain.extension.OkHttpClientExtensionKt;
import kz.albevo.sdk.util.Logger;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpNetwork implements
		Network
{
	private static final String LOG_PREFIX = "network";

	private static final String TAG = Logger.makeLogTag("OkHttpNetwork", LOG_PREFIX);

	private static final String EMPTY_BODY_RESPONSE = "Empty body response";
	private static final String AUTH_EXCEPTION_MESSAGE = "unauthorized/forbidden/not-activated access";

	private OkHttpClient mOkHttpClient;
	private RequestBodyAdapter mRequestBodyAdapter;

	/**
	 * The cookie jar is installed before the client is built, so clients cloned later with
	 * newBuilder share it.
	 */
	public OkHttpNetwork(final OkHttpClient.Builder okHttpBuilder, final RequestBodyAdapter requestBodyAdapter, final boolean is_http3Enabled)
	{
		okHttpBuilder.cookieJar(new OkHttp3CookieHelper().cookieJar());
		mOkHttpClient = build(okHttpBuilder, is_http3Enabled);
		mRequestBodyAdapter = requestBodyAdapter;
	}

	@Override
	public NetworkResponse performRequest(final Request request, final Map<String, String> headers, final String tag)
			throws NotFoundException, NoConnectionException, AuthenticationException, ServerResponseException
	{
		// The extra headers are copied into the request's own header map, replacing entries with
		// the same name, so the change stays on the Request after this call.
		final Map<String, String> requestHeaders = request.getHeaders();

		requestHeaders.putAll(headers);

		final okhttp3.Request okHttpRequest = convertToOkHttpRequest(request, convertToOkHttpHeaders(requestHeaders));
		final RetryPolicy retryPolicy = request.getRetryPolicy();
		// A request with a retry policy gets a per-call client whose timeouts come from that
		// policy. All others use the shared client.
		final OkHttpClient okHttpClient = retryPolicy != null ? cloneOkHttpClient(retryPolicy) : mOkHttpClient;

		final Call call = okHttpClient.newCall(okHttpRequest);
		final Response okHttpResponse;

		try
		{
			okHttpResponse = call.execute();
		}
		catch (final IOException e)
		{
			final @NoConnectionException.ErrorCodes.Type int errorType = NoConnectionException.ErrorCodes.getErrorType(e);

			// The wrapped cause is the IOException's cause, not the IOException itself, while the
			// error type is taken from the IOException.
			throw new NoConnectionException(e.getCause(), errorType, request.getUrl());
		}

		if (!okHttpResponse.isSuccessful())
		{
			final int statusCode = okHttpResponse.code();

			// Authentication and 404 errors close the response before being rethrown, since no
			// body is read on those paths. Other statuses fall through so the body text can go
			// into the exception message.
			try
			{
				handleRequestStatusCode(request, statusCode);
			}
			catch (final AuthenticationException | NotFoundException e)
			{
				okHttpResponse.close();
				throw e;
			}

			final String errorBody = getResponseBody(okHttpResponse);

			throw new ServerResponseException("Could not handle status code: " + statusCode + ". Response: " + errorBody, ServerResponseException.DEFAULT_API_ERROR_CODE, statusCode);
		}
		else
			return convertToNetworkResponse(okHttpResponse);
	}

	/**
	 * A failed read is logged and replaced by a fixed placeholder, so building the error message
	 * never throws here.
	 */
	private String getResponseBody(final Response okHttpResponse)
	{
		try
		{
			return okHttpResponse.body().string();
		}
		catch (final IOException e)
		{
			Logger.e(TAG, e.getLocalizedMessage(), e);

			return EMPTY_BODY_RESPONSE;
		}
	}

	private void handleRequestStatusCode(final Request request, final int statusCode) throws AuthenticationException, NotFoundException
	{
		if (statusCode == 401 || statusCode == 423 || statusCode == 403)
			throw new AuthenticationException(AUTH_EXCEPTION_MESSAGE, AuthenticationException.DEFAULT_ERROR_CODE, statusCode, AUTH_EXCEPTION_MESSAGE, null);
		else if (statusCode == 404)
			throw new NotFoundException("404 on " + request.getUrl());
	}

	/**
	 * newBuilder starts from the shared client's settings, including the cookie jar, and only the
	 * three timeouts are changed. A negative timeout falls back to DEFAULT_TIMEOUT_MS, while 0
	 * passes through and OkHttp reads it as no timeout.
	 */
	private OkHttpClient cloneOkHttpClient(RetryPolicy retryPolicy)
	{
		final OkHttpClient.Builder cloneOkHttpClientBuilder = mOkHttpClient.newBuilder();
		long timeout = retryPolicy.getCurrentTimeout();

		if (timeout < 0)
		{
			Logger.e(TAG, "Timeout is less than 0 " + timeout);
			timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
		}

		cloneOkHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
		cloneOkHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
		cloneOkHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);

		return cloneOkHttpClientBuilder.build();
	}

	private Headers convertToOkHttpHeaders(Map<String, String> headers)
	{
		final Headers.Builder headersBuilder = new Headers.Builder();

		for (String key : headers.keySet())
			headersBuilder.add(key, headers.get(key));

		return headersBuilder.build();
	}

	private okhttp3.Request convertToOkHttpRequest(final Request request, final Headers headers)
	{
		final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

		builder.url(request.getUrl());
		builder.headers(headers);
		setRequestConnection(builder, request);

		return builder.build();
	}

	/**
	 * Only POST and PUT get a body from the adapter. GET and DELETE are sent without one, and any
	 * other method throws AssertionError.
	 */
	private void setRequestConnection(final okhttp3.Request.Builder builder, final Request request)
	{
		switch (request.method)
		{
			case GET:
				builder.get();
				break;
			case POST:
				builder.post(createRequestBody(request));
				break;
			case PUT:
				builder.put(createRequestBody(request));
				break;
			case DELETE:
				builder.delete();
				break;
			default:
				throw new AssertionError("We should never pass right here, anyway");
		}
	}

	private RequestBody createRequestBody(final Request request)
	{
		return mRequestBodyAdapter.convertTo(request);
	}

	/**
	 * The finally block closes the response on both success and failure. A read error becomes a
	 * ServerResponseException carrying the IOException's cause.
	 */
	private NetworkResponse convertToNetworkResponse(final Response okHttpResponse) throws ServerResponseException
	{
		try
		{
			final byte[] body = readData(okHttpResponse.body().byteStream());
			final Map<String, String> headers = readHeaders(okHttpResponse.headers());
			final NetworkResponse networkResponse = new NetworkResponse(okHttpResponse.code(), body, headers, false, 0);

			return networkResponse;
		}
		catch (final IOException e)
		{
			throw new ServerResponseException("Could't read response body", e.getCause());
		}
		finally
		{
			okHttpResponse.close();
		}
	}

	/**
	 * Headers.get returns the last value for a name, so a header that appears more than once keeps
	 * only its last value in this map.
	 */
	private Map<String, String> readHeaders(final Headers headers)
	{
		final Map<String, String> headersMap = new HashMap<>();

		for (String key : headers.names())
			headersMap.put(key, headers.get(key));

		return headersMap;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1. An empty body gives a
	 * zero-length array.
	 */
	private byte[] readData(InputStream inputStream) throws IOException
	{
		final byte[] data = new byte[1024];
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int nRead;

		while ((nRead = inputStream.read(data)) != -1)
			byteArrayOutputStream.write(data, 0, nRead);

		byteArrayOutputStream.flush();

		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * With the flag set, the builder is passed to moveHttp3InterceptorToDown before it is built.
	 * Otherwise it is built as given.
	 */
	private OkHttpClient build(OkHttpClient.Builder okHttpBuilder, boolean is_http3Enabled)
	{
		if (is_http3Enabled)
			OkHttpClientExtensionKt.moveHttp3InterceptorToDown(okHttpBuilder);

		return okHttpBuilder.build();
	}
}
