package kz.albevo.nps.domain.repository

import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus
import kz.albevo.nps.domain.model.NpsData
import kz.albevo.sdk.util.model.Response

/**
 * Интерфейс репозитория Nps, обеспечивающий доступ к данным Nps.
 * */
public interface NpsRepository : NpsRateRepository {

    /**
     * Возвращает данные nps.
     * */
    public fun loadNps(npsEvent: String?): Response<NpsData, Exception>

    /**
     * Отправляет ответ на Nps.
     * @param comment - комментарий к ответу
     *
     * @return статус отправки ответа [AnswerSendStatus] либо ошибку.
     * */
    public fun sendNpsAnswer(comment: String? = null): Response<AnswerSendStatus, Exception>

}
