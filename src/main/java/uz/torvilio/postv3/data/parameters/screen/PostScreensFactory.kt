package uz.torvilio.postv3.data.parameters.screen

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.hardcoded.PostHardcodedScreens

/**
 * Фабрика, создающая данные об экранах для создания поста.
 */
internal class PostScreensFactory(private val screens: PostHardcodedScreens) {

    /**
     * Возвращает список экранов создания поста для категории "auto.car" с учётом показа и выбора
     * модификации; для остальных категорий возвращает пустой список.
     */
    fun getScreens(catName: String, isShowPosition: Boolean, isPositionSelected: Boolean): List<PostScreenData> {
        // The category must match exactly. Any other name, including an empty one, yields no
        // screens.
        return when (catName) {
            "auto.car" -> getAutoCarScreens(isShowPosition, isPositionSelected)
            else -> emptyList()
        }
    }

    /**
     * When isShowPosition is false, isSelectedPosition is ignored. There are three outcomes: no
     * position, position to choose, or position already selected.
     */
    private fun getAutoCarScreens(isShowPosition: Boolean, isSelectedPosition: Boolean): List<PostScreenData> {
        return if (!isShowPosition) {
            screens.getAutoCarScreens()
        } else {
            if (isSelectedPosition) {
                screens.getAutoCarScreensWithSelectedPosition()
            } else {
                screens.getAutoCarScreensWithPosition()
            }
        }
    }
}
