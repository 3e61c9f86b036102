package kz.albevo.safetyservice.extension

import com.google.android.play.core.integrity.IntegrityServiceException

/**
 *
 * При отсутствии интернета гугл сервис возвращает ошибку под номером -3
 *
 * @return - true/false в зависимости есть ли интернет или нет
 */
internal fun Exception?.isNoInternetConnected(): Boolean {
    // Any other exception type, or any other error code, counts as connected.
    return this is IntegrityServiceException && errorCode == -3
}
