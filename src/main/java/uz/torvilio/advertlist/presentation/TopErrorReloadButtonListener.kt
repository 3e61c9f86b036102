package uz.torvilio.advertlist.presentation

/**
 * Слушатель нажатия на кнопку "попробовать снова".
 */
interface TopErrorReloadButtonListener{
    /**
     * Обрабатывает нажатие на кнопку "попробовать снова".
     */
    fun onTopErrorReloadClicked()
}
