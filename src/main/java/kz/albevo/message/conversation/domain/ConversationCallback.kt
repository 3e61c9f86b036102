package kz.albevo.message.conversation.domain

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import kz.albevo.message.conversation.domain.model.MessageReadEvent
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.domain.model.message.MessageAnalytics

/**
 * Events the conversation screen reports outward, covering activity lifecycle, successful sends,
 * blocking, reporting, deletion, clicks and message analytics. Unlike the internal audio-record
 * models, this interface is public, so code outside this module can implement it. Screen-bound
 * objects such as Intent, FragmentManager and Context are passed in per call. advertId is nullable
 * on block, delete and report, since a conversation may have no advert, while threadId is always
 * given. Click and show analytics arrive as untyped Map<String, Any> collections, alongside
 * MessageAnalytics where a message is involved. Errors carry only a message string.
 */
interface ConversationCallback {

    /**
     * Вызывается при открытии беседы
     * @param intent [Intent] активити беседы
     *
     * @param fragmentManager [FragmentManager]
     */
    fun onActivityCreate(intent: Intent, fragmentManager: FragmentManager)

    /** Вызывается при уничтожении активити беседы */
    fun onActivityDestroy()

    /** Вызывается при прикреплении view к окну */
    fun onAttachedToWindow(context: Context)

    /**
     * Вызывается при успешной отправке голосового сообщения
     *
     * @param sendMessageCallbackData объект, содержащий данные о отправляемом сообщении
     * @param advertTypeInAdvertList тип объявления в списке объявлений
     */
    fun onAudioSendSuccess(sendMessageCallbackData: SendMessageCallbackData,
                           advertTypeInAdvertList: String?)

    /**
     * Вызывается при успешной блокировке пользователя
     *
     * @param blockButtonSource источник, из которого была начата блокировка пользователя
     * @param threadId идентификатор беседы, в которой состоялось событие
     * @param advertId идентификатор объявления, к которому принадлежит беседа, может быть null
     */
    fun onBlockUserSuccess(blockButtonSource: String?, advertId: Long?,
                           threadId: String?)

    /**
     * Вызывается, если пользователь нажал на кнопку чат-бота
     *
     * @param clickParams коллекция с аналитическими параметрами нажатия на кнопку
     */
    fun onBotButtonClick(clickParams: Map<String, Any>)

    /** Вызывается при нажатии на звонок */
    fun onCallClick(phoneShowCallbackData: PhoneShowCallbackData)

    /**
     * Вызывается при ошибке чат-бота
     *
     * @param message сообщение об ошибке
     */
    fun onChatBotError(message: String)

    /**
     * Вызывается при успешном удалении беседы
     *
     * @param advertId идентификатор объявления, связанного с беседой, может быть null
     * @param threadId идентификатор беседы, в которой состоялось действие
     */
    fun onDeleteConversationSuccess(advertId: Long?, threadId: String?)

    /**
     * Вызывается, когда пользователь нажал на кнопку "Чаще задаваемые вопросы"
     *
     * @param supportGuideLink ссылка на FAQ-раздел
     * @param context контекст
     */
    fun onFaqClick(supportGuideLink: String, context: Context)

    /**
     * Вызывается при успешной отправке изображения
     *
     * @param sendMessageCallbackData данные события отправки сообщения
     */
    fun onImageSendSuccess(sendMessageCallbackData: SendMessageCallbackData)

    /**
     * Вызывается при успешной отправке геолокации
     *
     * @param sendMessageCallbackData данные события отправки сообщения
     */
    fun onLocationSendSuccess(sendMessageCallbackData: SendMessageCallbackData)

    /**
     * Вызывается при нажатии на сообщение
     *
     * @param clickParams коллекция с аналитическими параметрами нажатия на сообщение
     * @param messageAnalytics аналитические данные для сообщения
     */
    fun onMessageClick(clickParams: Map<String, Any>, messageAnalytics: MessageAnalytics?)


    /**
     * Вызывается, если пользователь прочитал сообщение в беседе
     *
     * @param messageReadEvent событие прочтения сообщения
     */
    fun onMessageRead(messageReadEvent: MessageReadEvent)

    /**
     * Вызывается при отправке любого типа сообщения
     *
     * @param sendMessageCallbackData данные события отправки сообщения
     */
    fun onMessageSentSuccess(sendMessageCallbackData: SendMessageCallbackData)

    /**
     * Вызывается, если пользователь увидел сообщение в беседе
     *
     * @param params коллекция с аналитическими параметрами показа сообщения
     * @param messageAnalytics аналитические данные для сообщения
     */
    fun onMessageShow(
            params: Map<String, Any>?,
            messageAnalytics: MessageAnalytics?
    )

    /**
     * Вызывается при успешной жалобе на пользователя
     *
     * @param advertId идентификатор объявления, к которому привязан чат, может быть null
     * @param threadId идентификатор беседы
     */
    fun onReportUserSuccess(advertId: Long?,
                                     threadId: String?)

    /**
     * Вызывается при ошибке отправки сообщения
     *
     * @param message сообщение об ошибке
     */
    fun onSendError(message: String)

    /** Вызывается при нажатии на отправку сообщения
     *
     * [advertSource] - из какого блока экрана был осуществлен переход в диалог;
     */
    fun onSendMessageClick(advertSource: String?, advertTypeInAdvertList: String?)

    /**
     * Нажатие на рейтинг, из бота
     *
     * @param ratingUrl ссылка рейтинга
     */
    fun onRatingClicked(ratingUrl: String, context: Context)
}
