package kz.albevo.permissions.controller.state

import kz.albevo.permissions.request.AutoType
import kz.albevo.permissions.request.PermissionRequest

/**
 * Состояние, которое проверяет запрашиваемое разрешение
 * */
internal class CheckingState(
    permissionStateContext: PermissionStateContext,
    private val request: PermissionRequest,
    private val granted: List<String>,
    private val denied: List<String>
) : RequestedPermissionState(permissionStateContext) {

    /**
     * Если запрос нужно прервать, переходим в [FinishedState]
     * Иначе сохраняем время запроса и создаем экземпляр [InfoDialogShownState]
     */
    override fun startProcess() {
        // The request finishes at once with the lists unchanged. No dialog is shown and no request
        // time is saved.
        if (shouldInterrupt(denied)) {
            permissionStateContext.setState(
                FinishedState(
                    permissionStateContext,
                    request,
                    granted,
                    denied
                )
            )
            return
        }
        // The time is saved only when the request goes ahead, so skipped automatic requests never
        // extend the retry period.
        saveRequestedTime(denied)
        permissionStateContext.setState(
            InfoDialogShownState(
                permissionStateContext,
                request,
                granted,
                denied,
            )
        )
    }

    /**
     * Запрос прерывается, если отклоненных разрешений нет
     * или если для [AutoType] период повторного запроса еще не истек
     */
    private fun shouldInterrupt(denied: List<String>) = when {
        // Nothing is left to ask for, because every permission is already granted.
        denied.isEmpty() -> true
        request.type is AutoType -> {
            val periodIsExpired = periodIsExpired(denied)
            !periodIsExpired
        }
        else -> false
    }


    /**
     * Сохраняем время запроса
     * Проходя по каждому отклоненному разрешению, записываем текущее время в editor*/
    private fun saveRequestedTime(deniedPermission: List<String>) {
        with(permissionStateContext.editor) {
            val currentTime = currentTime()
            deniedPermission.forEach { permission ->
                putLong("last_requested_time_to_$permission", currentTime)
            }
        }
    }
    /**
     * Проходя по каждому отклоненному разрешению, берет сохраненное время последнего запроса
     * Если время сохранено и с последнего запроса прошло меньше периода повторного запроса, return false
     * Иначе return true*/
    private fun periodIsExpired(denied: List<String>): Boolean {
        val editor = permissionStateContext.editor
        // This value is the retry period, not a stored time.
        val lastRequestedTime = permissionStateContext.requestRetryPeriod
        val currentTime = currentTime()
        for (permission in denied) {
            // -1 means the permission was never requested, so it never blocks. A single recent
            // permission blocks the whole request. Example: with a period of 60000 and a save
            // 10000 ms ago, 60000 > 10000, so the period has not expired.
            val savedTime = editor.getLong("last_requested_time_to_$permission", -1L)
            if (savedTime != -1L && lastRequestedTime > (currentTime - savedTime)) return false
        }
        return true
    }

    /**
     * Wall-clock time, so changing the device clock shifts the retry period.
     */
    private fun currentTime() = System.currentTimeMillis()
}
