package kz.albevo.sdk.sync

/**
 * Результат обработки данных синхронизации
 */
sealed class SyncProcessResult {
    /**
     * Обработка данных прошла успешно
     *
     * @param lastModified дата последнего изменения
     */
    data class Success(val lastModified: String) : SyncProcessResult()

    /**
     * При обработке данных произошла ошибка
     *
     * @param exception возникшее исключение
     */
    data class Failure(val exception: Exception) : SyncProcessResult()
}
