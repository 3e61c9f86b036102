package kz.albevo.npsavtoelon.domain.model

/**
 * Данные для комментария
 */
data class CommentData(

    /**
     * Подсказка для комментария
     */
    val hint: String
)
