/*
 * Runs requests against a fixed default host. A request can run synchronously on the caller's
 * thread through the request executor, or asynchronously through a Dispatcher built on that same
 * executor. Both paths first give a request without a host the manager's host. The asynchronous
 * path also attaches the listener before dispatching, and the response poster passed to the
 * constructor delivers the results.
 */
package kz.albevo.network;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.cache.Dispatcher;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.Request;
import kz.albevo.network.request.RequestExecutor;

public class DefaultNetworkManager implements
		NetworkManager
{
	private final String mHost;
	private final RequestExecutor mRequestExecutor;
	private final Dispatcher mDispatcher;

	public DefaultNetworkManager(final String host, final RequestExecutor requestExecutor, final Dispatcher.IResponsePoster responsePoster)
	{
		mHost = host;
		mRequestExecutor = requestExecutor;
		// The dispatcher shares the executor, so queued requests and direct requests are executed
		// the same way.
		mDispatcher = new Dispatcher(requestExecutor, responsePoster);
	}

	@Override
	public <T> Response<T> execute(final Request<T> request)
			throws NotFoundException, NoConnectionException, AuthenticationException, ServerResponseException
	{
		prepare(request);

		return mRequestExecutor.execute(request);
	}

	@Override
	public <T> void enqueue(final Request<T> request, final Response.Listener<T> listener)
	{
		prepare(request);
		// The listener must be on the request before dispatch, because ExecutorDelivery reads it
		// from the request when the result is posted.
		request.setListener(listener);
		mDispatcher.dispatch(request);
	}

	/**
	 * A host given to the request itself wins over the manager's.
	 */
	private void prepare(final Request<?> request)
	{
		if (request.getHost() == null)
			request.setHost(mHost);
	}
}
