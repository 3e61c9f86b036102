package kz.albevo.network.internal;

import android.os.Handler;

import kz.albevo.network.internal.cache.Dispatcher;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.Request;

/**
 * Posts responses through the given handler, so listeners run on its thread.
 */
public class ExecutorDelivery implements
		Dispatcher.IResponsePoster
{
	private final Handler mHandler;

	public ExecutorDelivery(final Handler handler)
	{
		mHandler = handler;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void postResponse(final Request<?> request, final Response<?> response)
	{
		mHandler.post(() -> {
			// A request canceled while running gets no callback.
			if (request.isCanceled())
			{
				request.finish("canceled-at-delivery", "ExecutorDelivery");
				return;
			}
			final Response.Listener listener = request.getListener();
			if (listener != null)
				listener.onResponse(response);
			request.finish("done", "ExecutorDelivery");
		});
	}
}
