package uz.avtoelon.ui.adapter.advertlist

/**
 * Интерфейс для обработки кликов по блоку новостей
 *
 * @param isTopShowAllClicked true, если нажата верхняя кнопка "Все новости"
 * @param blockPosition позиция блока новостей в списке
 */
interface NewsBlockClickListener : NewsArticleClickListener, NewsBottomArticleClickListener {

    /**
     * A single listener covers article clicks, bottom article clicks and both show-all buttons of
     * a block.
     */
    fun onShowAllNewsClicked(isTopShowAllClicked: Boolean, blockPosition: Int)
}
