/*
 * Contract for the low-level step that sends one request with a header map and a tag and returns
 * the raw network response. Failures surface as four checked exceptions.
 */
package kz.albevo.network.internal;

import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.request.Request;

/**
 * Sends one request over the wire and returns the raw answer.
 */
public interface Network
{
	NetworkResponse performRequest(Request request, Map<String, String> headers, String tag)
			throws NotFoundException, NoConnectionException, AuthenticationException, ServerResponseException;
}
