package kz.albevo.network;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.Request;

/**
 * Runs requests against the host it was built for. Requests without a host get the manager's.
 */
public interface NetworkManager
{
	/**
	 * Runs the request on the calling thread.
	 */
	<T> Response<T> execute(Request<T> request)
			throws NotFoundException, NoConnectionException, AuthenticationException, ServerResponseException;

	/**
	 * Runs the request in the background; the listener hears the result on the main thread,
	 * failures included.
	 */
	<T> void enqueue(Request<T> request, Response.Listener<T> listener);
}
