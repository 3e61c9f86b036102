/*
 * Exception carrying the user id and advertisement id when a user acts on an advertisement they
 * don't own; both ids also appear in the message text.
 */
package uz.avtoelon.model.exceptions;

import kz.albevo.network.exception.AuthenticationException;

public class NotOwnerException extends AuthenticationException {

    private int mUserId;
    private long mAdvertId;

    public NotOwnerException(int userId, long advertId) {
        super("The user with id=" + userId + " is not owner of the advertisement with id=" + advertId);
        this.mUserId = userId;
        this.mAdvertId = advertId;
    }

    public long getAdvertId() {
        return mAdvertId;
    }

    public int getUserId() {
        return mUserId;
    }
}
