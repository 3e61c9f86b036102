package uz.avtoelon.searchresults.data

/**
 * Хранит счетчик открытых объявлений.
 */
interface AdvertOpenCountRepository {
    /**
     * Увеличиваем на 1 счетчик открытых объявлений.
     */
    fun incrementCount()

    /**
     * Получить кол-во открытых объявлений.
     */
    fun getCount(): Int
}
