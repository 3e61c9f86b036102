/*
 * Lists the error kinds that AdvertPostDialogError can carry for an advert post dialog.
 */
package uz.avtoelon.post.photo.model

enum class PostAdvertErrorType {
    PhotoUploadNoConnection,
    NotFoundException,
    AuthenticationException,
    ServerResponseException,
    SetStatus,
}
