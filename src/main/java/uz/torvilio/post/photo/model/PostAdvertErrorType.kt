/*
 * Lists the error kinds that an AdvertPostDialogError carries as its type.
 */
package uz.torvilio.post.photo.model

enum class PostAdvertErrorType {
    PhotoUploadNoConnection,
    NotFoundException,
    AuthenticationException,
    ServerResponseException,
    SetStatus,
}
