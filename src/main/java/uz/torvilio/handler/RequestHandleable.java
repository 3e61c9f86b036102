/*
 * Extends the exception callbacks with one typed callback per network failure kind:
 * authentication, server response, no connection and not found; each receives the exception and
 * the request code it belongs to.
 */
package uz.torvilio.handler;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;

public interface RequestHandleable extends ExceptionHandleable {

    void onAuthentication(AuthenticationException e, int requestCode);

    void onServerResponse(ServerResponseException exception, int requestCode);

    void onNoConnection(NoConnectionException exception, int requestCode);

    void onNotFound(NotFoundException exception, int requestCode);

}
