package kz.albevo.updatenotifier.data.mappers

import kz.albevo.updatenotifier.data.UpdateMessageResponse
import kz.albevo.updatenotifier.domain.UpdateMessage

/**
 * The result "ok" means the version is up to date; any other result carries an update message,
 * and "critical" one that must not be skipped.
 */
class UpdateMessageResponseMapper {

    fun map(response: UpdateMessageResponse) = UpdateMessage(
        isMessageAvailable = response.result != RESULT_OK,
        isEmergency = response.result == RESULT_CRITICAL,
        error = response.error,
        link = response.link,
        title = response.title,
        positiveText = response.buttonPositive,
        negativeText = response.buttonNegative
    )
}

private const val RESULT_OK = "ok"
private const val RESULT_CRITICAL = "critical"
