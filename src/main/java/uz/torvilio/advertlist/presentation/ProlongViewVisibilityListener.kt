package uz.torvilio.advertlist.presentation

/**
 * Слушатель, который отвечает за то, чтобы добавить на экран поника для продления платной услуги
 */
interface ProlongViewVisibilityListener {

    /**
     * Вызывается, когда вью продления объявления становится видимой.
     */
    fun onProlongViewVisible(prolongAdvertId: Long)
}
