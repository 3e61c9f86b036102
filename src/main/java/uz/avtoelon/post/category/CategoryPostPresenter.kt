package uz.avtoelon.post.category

/**
 * Called by the tooltip use case from whatever thread runs its check.
 */
interface CategoryPostPresenter {
    /**
     * Показ подсказки по категории.
     */
    fun showCategoryTooltip()
}
