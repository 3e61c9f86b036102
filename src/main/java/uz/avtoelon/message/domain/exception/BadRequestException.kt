/*
 * Plain Exception subclass; DefaultCustomRequestRepository raises it with the server's error
 * message.
 */
package uz.avtoelon.message.domain.exception

class BadRequestException(message: String, cause: Throwable? = null) :
    Exception(message, cause)
