/*
 * Extends the exception callbacks with one handler for each network failure kind: server response,
 * authentication, no connection and not found. Each handler receives the typed exception together
 * with its request code.
 */
package uz.avtoelon.handler;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;

public interface RequestHandleable extends ExceptionHandleable {
    void onServerResponse(ServerResponseException exception, int requestCode);

    void onAuthentication(AuthenticationException exception, int requestCode);

    void onNoConnection(NoConnectionException exception, int requestCode);

    void onNotFound(NotFoundException exception, int requestCode);
}
