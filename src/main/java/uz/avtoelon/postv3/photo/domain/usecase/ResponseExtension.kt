package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response

/**
 * The result of a success; an error gives the default instead.
 */
internal inline fun <T> Response<T, *>.getSuccessResultOrDefaultIfError(default: () -> T): T = when (this) {
    is Response.Success -> result
    is Response.Error -> default()
}
