package kz.albevo.message.conversation.audiorecord.presentation.controller.touch

import kz.albevo.message.conversation.audiorecord.domain.entities.swipe.SwipeUseCase
import kz.albevo.message.conversation.audiorecord.domain.model.MoveDifference

/**
 * Обработчик действий пользователя с кнопкой записи по умолчанию
 *
 * [swipeUseCase] - обработчик перемещений пальцем
 */
internal class DefaultAudioRecordTouchController(
    private val swipeUseCase: SwipeUseCase
) : AudioRecordTouchController {

    /** Точка начала записи на координате Ох */
    private var startX = 0F

    /** Точка начала записи на координате Оу */
    private var startY = 0F

    /** Обработать отпускание пальца */
    override fun onRecordTouchUp() {
        // The start point is kept as is; the next touch down overwrites it.
        swipeUseCase.handleSwipeFinish()
    }

    /**
     * Stores the raw screen point that every later move is measured from.
     */
    override fun onRecordTouchDown(rawX: Float, rawY: Float) {
        startX = rawX
        startY = rawY
    }

    /**
     * Обработать перемещение пальца
     * Расчитываем смещение и передаём в [swipeUseCase]
     */
    override fun onRecordTouchMove(rawX: Float, rawY: Float) {
        val moveDiff = getMoveDifference(rawX, rawY)
        swipeUseCase.handleSwipe(moveDiff)
    }

    /**
     * Signs are flipped, so moving left or up gives positive values. Example: startX 300 and rawX
     * 250 give diffX 50. Fractions are truncated toward zero.
     */
    private fun getMoveDifference(rawX: Float, rawY: Float): MoveDifference =
        MoveDifference(
            (-1 * (rawX - startX)).toInt(),
            (-1 * (rawY - startY)).toInt()
        )
}
