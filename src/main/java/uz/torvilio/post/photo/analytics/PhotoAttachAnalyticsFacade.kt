package uz.torvilio.post.photo.analytics

import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.Advertisement

/**
 * Reports photo-attach errors; for some advert states the implementation sends no event.
 */
interface PhotoAttachAnalyticsFacade {

    /**
     * Срабатывает когда возникает ошибка в работе с фотками
     */
    fun onPhotoUploadFailed(advertisement: Advertisement, exception: Exception)

    /**
     *  Сервер недоступен
     */
    fun onServerUnavailable(serverResponseException: ServerResponseException)

    /**
     * ошибка создания/редактирования объявления
     */
    fun onAdvertError(advertisement: Advertisement, throwable: Throwable)
}
