package uz.torvilio.ui.adapter.advertlist

import uz.torvilio.advertlist.widget.AdvertisementListView

/**
 * Интерфейс обработчика события выбора объявления в списке объявлений
 */
interface OnSearchAdvertSelectedListener : AdvertisementListView.OnAdvertSelectedListener {
    /**
     * Позволяет обработать нажатие на кнопку продления объявления
     *
     * @param advertId id объявления
     */
    fun onAdvertProlongClicked(advertId: Long)
}
