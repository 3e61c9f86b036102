/*
 * Runs a request in a loop on the caller's thread. Network.performRequest fetches the answer with
 * no extra headers, then the request parses it itself and is marked finished. Only
 * NoConnectionException leads to another attempt, and each retry is first cleared with the
 * request's RetryPolicy. Every other exception, parse failures included, goes straight to the
 * caller.
 */
package kz.albevo.network.request;

import java.util.Collections;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.Network;
import kz.albevo.network.internal.RetryPolicy;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Logger;

/**
 * Sends a request through the network and parses its answer. A lost connection is tried again
 * while the request's retry policy allows.
 */
public class RequestExecutor
{
	private static final String TAG = Logger.makeLogTag("RequestExecutor", "network");

	private final Network mNetwork;

	public RequestExecutor(final Network network)
	{
		mNetwork = network;
	}

	public <T> Response<T> execute(final Request<T> request)
			throws NotFoundException, NoConnectionException, AuthenticationException, ServerResponseException
	{
		request.addMarker("execute", TAG);
		// The loop ends only by returning a parsed response or by an exception, either from
		// retryOrThrow or from the calls inside the try.
		while (true)
		{
			try
			{
				final NetworkResponse networkResponse = mNetwork.performRequest(request, Collections.<String, String>emptyMap(), TAG);
				request.addMarker("network-complete", TAG);
				final Response<T> response = request.parseNetworkResponse(networkResponse);
				request.finish("parsed", TAG);
				return response;
			}
			catch (final NoConnectionException e)
			{
				retryOrThrow(request, e);
			}
		}
	}

	private void retryOrThrow(final Request<?> request, final NoConnectionException e) throws NoConnectionException
	{
		final RetryPolicy retryPolicy = request.getRetryPolicy();
		if (retryPolicy == null)
			throw e;
		try
		{
			// If retry() returns normally, another attempt is allowed. Anything it throws means
			// the policy is used up, and the caller then gets the original connection error, not
			// lastError.
			retryPolicy.retry(e);
			request.addMarker("retry", TAG);
		}
		catch (final Exception lastError)
		{
			throw e;
		}
	}
}
