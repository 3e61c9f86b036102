package kz.albevo.npsavtoelon.domain.model

/**
 * Статус отправки ответа по NPS
 */
data class AnswerSendStatus(

    /**
     * Статус отправки ответа
     */
    val status: String,

    /**
     * ID ответа
     */
    val answerId:String
)
