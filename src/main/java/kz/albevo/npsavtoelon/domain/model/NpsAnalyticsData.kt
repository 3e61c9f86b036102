package kz.albevo.npsavtoelon.domain.model

/**
 * Аналитические данные, собираемые NPS
 */
data class NpsAnalyticsData(

    /**
     * Тип вопроса
     */
    val questionType: String,

    /**
     * ID вопроса
     */
    val questionId: String,

    /**
     * Значение оценки
     */
    val rate: Int? = null,

    /**
     * Счётчик оценок
     */
    val rateCount: Int? = null,

    /**
     * ID заполняемой анкеты
     */
    val responseId: String? = null,

    /**
     * Выбранный пресет
     */
    val preset: String? = null,

    /**
     * ID выбранных ответов пользователя по NPS
     */
    val chosenAnswerIds: Set<String> = emptySet(),

    /**
     * Имя экрана
     */
    val screenName: String? = null,

    /**
     * Флаг закрытия по кнопке
     */
    val isClosedByButton: Boolean? = null,

    /**
     * Имя экрана выхода после объявления
     */
    val postAdvertExitScreen: String? = null,

    /**
     * Имя страницы диалога
     */
    val dialogPageName: String? = null,
)
