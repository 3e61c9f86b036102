package kz.albevo.kolespresso.pushSend.domain

import kz.albevo.kolespresso.pushSend.data.model.AdvertPushData
import kz.albevo.sdk.util.model.Response

/**
 * Репозиторий для отправки push уведомлений через тестовую апи
 * */
interface TestPushSendRepository {

    /**
     * Отправка не рекламных уведомлений
     * */
    fun createTestPush(dataParameters: Map<String, String>): Response<Boolean, Exception>

    /**
     * Отправка рекламных уведомлений
     * */
    fun createTestAdvertPush(advertPushData: AdvertPushData): Response<Boolean, Exception>
}
