package kz.albevo.authentication.data.exception

import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * [RetrofitExceptionFactory] with no special cases.
 */
class DefaultRetrofitExceptionFactory(resourceManager: ResourceManager) : RetrofitExceptionFactory(resourceManager)
