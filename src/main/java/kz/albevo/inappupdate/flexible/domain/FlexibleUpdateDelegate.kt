package kz.albevo.inappupdate.flexible.domain

import kz.albevo.inappupdate.flexible.domain.model.FlexibleUpdateRequestData

/**
 * Интерфейс для обработки событий гибкого обновления.
 */
internal interface FlexibleUpdateDelegate {
    /**
     * Вызывается при проверке доступности обновления.
     *
     * @param data Данные, необходимые для запроса обновления.
     */
    fun onCheckForUpdate(data: FlexibleUpdateRequestData)

    /**
     * Вызывается при получении результата потока обновления.
     *
     * @param resultCode Код результата:
     * - [Activity.RESULT_OK] Пользователь дал согласие на обновление.
     * - [Activity.RESULT_CANCELED] Пользователь отказался от обновления или процесс был отменен.
     * - [ActivityResult.RESULT_IN_APP_UPDATE_FAILED] Произошла ошибка, обновление не начато.
     */
    fun onHandleUpdateFlowResult(resultCode: Int)
}
