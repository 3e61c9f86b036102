/*
 * Runs enqueued requests on a fixed pool of four threads, whose queue orders tasks by the
 * requests' own compareTo. dispatch stamps each request with a rising sequence number and gives it
 * the default response poster unless it already has one, then submits a task. The task skips
 * canceled requests and runs the executor, turning any exception into an error response. It then
 * hands the result to the request's poster.
 */
package kz.albevo.network.internal.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kz.albevo.network.model.Response;
import kz.albevo.network.request.Request;
import kz.albevo.network.request.RequestExecutor;
import kz.albevo.sdk.util.Logger;

/**
 * Runs enqueued requests on background threads, higher priority first, and hands each result to
 * the response poster.
 */
public class Dispatcher
{
	private static final String TAG = Logger.makeLogTag("Dispatcher", "network");
	private static final int THREAD_POOL_SIZE = 4;

	/**
	 * Sequence numbers start at 1 and rise by one with each dispatch, across all threads.
	 */
	private final AtomicInteger mSequenceGenerator = new AtomicInteger();
	private final RequestExecutor mRequestExecutor;
	private final IResponsePoster mResponsePoster;
	/**
	 * Core and maximum pool sizes are equal and the queue is unbounded, so exactly four threads
	 * run and extra tasks wait in priority order.
	 */
	private final ExecutorService mExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE,
			0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());

	public Dispatcher(final RequestExecutor requestExecutor, final IResponsePoster responsePoster)
	{
		mRequestExecutor = requestExecutor;
		mResponsePoster = responsePoster;
	}

	public <T> void dispatch(final Request<T> request)
	{
		request.setSequence(mSequenceGenerator.incrementAndGet());
		if (request.getResponsePoster() == null)
			request.setResponsePoster(mResponsePoster);
		mExecutor.execute(new RequestTask<>(request));
	}

	/**
	 * Hands a finished request's response to its listener.
	 */
	public interface IResponsePoster
	{
		void postResponse(Request<?> request, Response<?> response);
	}

	private final class RequestTask<T> implements Runnable, Comparable<RequestTask<?>>
	{
		private final Request<T> mRequest;

		RequestTask(final Request<T> request)
		{
			mRequest = request;
		}

		@Override
		public void run()
		{
			// A request canceled while waiting in the queue is finished without running and gets
			// no response.
			if (mRequest.isCanceled())
			{
				mRequest.finish("canceled", TAG);
				return;
			}
			Response<T> response;
			try
			{
				response = mRequestExecutor.execute(mRequest);
			}
			catch (final Exception e)
			{
				Logger.e(TAG, e.getLocalizedMessage(), e);
				// Failures reach the poster as an error Response instead of escaping the pool
				// thread.
				response = new Response<>(e);
			}
			mRequest.getResponsePoster().postResponse(mRequest, response);
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		@Override
		public int compareTo(final RequestTask<?> other)
		{
			// Priority ordering comes from Request's own compareTo, reached through a raw cast.
			return ((Request) mRequest).compareTo(other.mRequest);
		}
	}
}
