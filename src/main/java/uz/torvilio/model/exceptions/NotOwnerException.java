/*
 * Authentication failure for a user who does not own an advert. It keeps both ids for handlers and
 * also writes them into the message.
 */
package uz.torvilio.model.exceptions;

import kz.albevo.network.exception.AuthenticationException;

public class NotOwnerException extends AuthenticationException {

    private int mUserId;
    private long mAdvertId;

    public NotOwnerException(int userId, long advertId) {
        super("The user with id=" + userId + " is not owner of the advertisement with id=" + advertId);
        mUserId = userId;
        mAdvertId = advertId;
    }

    public int getUserId() {
        return mUserId;
    }

    public long getAdvertId() {
        return mAdvertId;
    }
}
