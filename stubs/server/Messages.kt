// Stand-in backend (see Server.kt), family H: the chat. A thread joins an advert's owner
// and a customer (a signed-in user, or an installation before sign-in, by its X-PHONE-ID), or a user
// and the care service's bot; its messages are texts, photos, voice messages, documents and places,
// with read marks, delete, block and report; a text's link to an advert adds the advert's card, whose
// call button calls its owner. The care-service thread carries the service's notices, whose buttons
// prolong, promote or archive the user's adverts and prolong a saved search's subscription through
// the routes that do that work. Each change goes to the other party's live connection
// (ChatSocket.kt), whose client and channel tokens are issued here. The SDK request layer's paths
// carry the messages host's prefix; Retrofit's absolute paths land at the root.
package server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.contentType
import io.ktor.server.request.receiveMultipart
import io.ktor.server.request.receiveText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.OffsetDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO

/** The prefix of MESSAGE_ENDPOINT, which the SDK request layer's paths keep. */
private const val HOST = "/ms/messages"

/** The care service's bot: the other member of each user's care-service thread. */
private const val SUPPORT = "support"

/** The app's error codes of the chat (ServerMessageErrorType). */
private const val NOT_PARTICIPANT = 1205
private const val NOT_FOUND = 1206
private const val USER_BLOCKED = 1230
private const val ALREADY_BLOCKED = 1232

/** What the list and the main channel show of a message that is no text. */
private val summaries = mapOf("image" to "Фотография", "audio" to "Голосовое сообщение", "document" to "Документ", "geo" to "Местоположение")

/** What a member may send in a thread, also in an advert's thread that has no message yet. */
private val ALLOWS = mapOf("send_photo" to true, "send_document" to true, "send_report" to true)

/** The questions that the care service's bot answers, with its answers. */
private val questions = listOf(
    "Как подать объявление?" to "Нажмите «Подать» внизу экрана, выберите категорию и заполните параметры. Объявление появится после проверки.",
    "Как поднять объявление?" to "Откройте объявление в профиле и выберите услугу «Поднять в поиске».",
    "Как связаться с продавцом?" to "Нажмите «Написать» или «Позвонить» на странице объявления.",
)

/**
 * A message of a thread: its [items] are the components that the app draws (a text, a photo, a
 * voice message, a document, a place, the bot's buttons).
 */
class ChatMessage(val id: Long, var sender: String, val type: String, val text: String, val localId: String?, val createdAt: String, val items: List<Map<String, Any?>>) {
    var readAt: String? = null
}

/** A thread about an advert, or a user's care-service thread ([advertId] null). */
class ChatThread(val id: Long, val advertId: Long?, val members: MutableList<String>, val createdAt: String) {
    val messages = CopyOnWriteArrayList<ChatMessage>()

    /** Members for whom the thread is deleted (a new message brings it back), and members that blocked the other. */
    val deletedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val blockedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun other(member: String) = members.first { it != member }

    fun unread(member: String) = messages.filter { it.sender != member && it.readAt == null }
}

/** A file sent in a message, served back at its link. */
class Upload(val bytes: ByteArray, val type: String, val name: String)

/** The chat's state, and the live connection that its changes go to. */
class Chats(val store: Store) {
    val threads = CopyOnWriteArrayList<ChatThread>()
    val uploads = ConcurrentHashMap<Long, Upload>()
    private val threadIds = AtomicLong()
    private val messageIds = AtomicLong()
    private val uploadIds = AtomicLong()

    /** The connection's tokens: a client token gives its member, a channel token the client and the channel it opens. */
    val clientTokens = ConcurrentHashMap<String, String>()
    val channelTokens = ConcurrentHashMap<String, Pair<String, String>>()

    /** Each member's main channel, under the hash that getChannelHash gives. */
    val mainChannels = ConcurrentHashMap<String, String>()

    val socket = ChatSocket(this)

    fun thread(id: Long?) = threads.firstOrNull { it.id == id }

    fun member(thread: ChatThread, member: String) = member in thread.members

    fun newThread(advertId: Long?, members: List<String>) = ChatThread(threadIds.incrementAndGet(), advertId, members.toMutableList(), now()).also { threads += it }

    fun upload(upload: Upload) = uploadIds.incrementAndGet().also { uploads[it] = upload }

    /** Adds a message to [thread], and hands it to the members' connections. */
    suspend fun add(thread: ChatThread, sender: String, type: String, text: String, localId: String?, items: List<Map<String, Any?>>): ChatMessage {
        val message = ChatMessage(messageIds.incrementAndGet(), sender, type, text, localId, now(), items)
        thread.messages += message
        thread.deletedBy.clear()
        socket.publish("$" + thread.id, action("message", mapOf(
            "thread" to mapOf("id" to thread.id, "advert_id" to thread.advertId, "updated_at" to message.createdAt, "other" to memberJson(sender)),
            "nbMessages" to thread.messages.size, "messages" to listOf(messageJson(message, null)), "senderId" to sender,
        )))
        thread.members.filter { it != sender }.forEach { recipient ->
            socket.publish(mainChannel(recipient), action("mainMessage", mapOf(
                "nb" to thread.unread(recipient).size, "nbThreads" to threads.count { recipient in it.members && it.unread(recipient).isNotEmpty() },
                "threadId" to thread.id, "message" to summary(message), "messageId" to message.id,
            )))
        }
        return message
    }

    fun mainChannel(member: String): String = mainChannels.getOrPut(member) { UUID.randomUUID().toString() }

    fun memberJson(member: String): Map<String, Any?> = if (member == SUPPORT) {
        mapOf("user_id" to SUPPORT, "name" to "Служба поддержки", "bot" to true, "defaultLogo" to true, "canChat" to true)
    } else {
        mapOf("user_id" to member, "name" to (store.user(member.toLongOrNull())?.name ?: "Покупатель"), "bot" to false, "defaultLogo" to true, "canChat" to true)
    }

    /** A message as the app reads it; [viewer] null leaves is_other to the reader (the live connection's senderId). */
    fun messageJson(message: ChatMessage, viewer: String?): Map<String, Any?> = mapOf(
        "id" to message.id, "local_id" to message.localId, "type" to message.type, "text" to message.text, "created_at" to message.createdAt,
        "read_at" to message.readAt, "is_system_message" to false, "is_other" to (message.sender != viewer), "items" to message.items,
    )

    /** A thread as [viewer] sees it. */
    fun threadJson(thread: ChatThread, viewer: String): Map<String, Any?> {
        val other = thread.other(viewer)
        val last = thread.messages.lastOrNull()
        val advert = store.advert(thread.advertId)
        return mapOf(
            "id" to thread.id, "advert_id" to thread.advertId, "subject" to (advert?.let(store::title) ?: "Служба поддержки"),
            "advert_section_id" to advert?.let { store.reference.section(it.categoryId)?.id },
            "other" to memberJson(other), "type" to if (other == SUPPORT) "support" else "advert", "is_pinned" to (other == SUPPORT),
            "last_message" to last?.let { mapOf("id" to it.id, "text" to summary(it), "is_other" to (it.sender != viewer), "type" to it.type) },
            "created_at" to thread.createdAt, "updated_at" to (last?.createdAt ?: thread.createdAt),
            "unread_count" to thread.unread(viewer).size, "first_unread_message_id" to thread.unread(viewer).firstOrNull()?.id,
            "first_unread_message_id_other" to thread.unread(other).firstOrNull()?.id,
            "blacklist_status" to when { viewer in thread.blockedBy -> 1; other in thread.blockedBy -> 2; else -> 0 },
            "allows" to ALLOWS,
            "is_interlocutor_online" to socket.online(other),
        )
    }

    companion object {
        fun now(): String = OffsetDateTime.now().format(isoDate)

        fun action(name: String, data: Any?) = mapOf("action" to name, "data" to data)

        fun summary(message: ChatMessage) = message.text.ifEmpty { summaries[message.type].orEmpty() }
    }
}

/** The member a request speaks for: the user of its token, else its installation (as the app's Configuration.userId names it). */
private fun ApplicationCall.member(store: Store): String? {
    val token = request.headers["X-AUTH-TOKEN"] ?: return request.headers["X-PHONE-ID"]?.uppercase()
    return store.sessions[token]?.toString()
}

/** The member; without one, answers 401 (the app's "sign in again") and gives null. */
private suspend fun ApplicationCall.memberOrRefuse(store: Store): String? = member(store) ?: null.also { refuseSignedOut() }

private suspend fun ApplicationCall.refuse(code: Int, error: String) = answer(mapOf("error_code" to code, "error" to error))

private fun text(text: String) = mapOf("kind" to "text", "model" to mapOf("text" to text))

/** A button of a system message: the app's action families answer its [action]. */
private fun actionButton(text: String, action: Map<String, Any?>) = mapOf("kind" to "action_button", "model" to mapOf("text" to text, "data" to action))

/**
 * The service's notices to [user], a message each: a live advert's end of publication, with its
 * prolongation, a paid promotion and the archive; a saved search with notifications, with its
 * subscription's prolongation.
 */
private fun Store.notices(user: Long): List<List<Map<String, Any?>>> = adverts.filter { it.userId == user && it.storage == "live" }.map { advert ->
    val target = mapOf("advert_id" to advert.id, "cat_id" to advert.categoryId.toString(), "region" to advert.data["region"]?.toString())
    listOf(text("Объявление «${title(advert)}» опубликовано до ${advert.showTill.take(10)}.")) + advert.paymentButtons().map { button ->
        actionButton(button["label"].toString(), target + mapOf("action" to "apply_service", "advert_storage" to advert.storage, "service" to button["serviceName"], "service_price" to button["price"]))
    } + actionButton("В архив", mapOf(
        "action" to "change_advert_storage", "advert_id" to advert.id, "current_storage" to advert.storage, "destination_storage" to "archive",
        "advert_title" to title(advert), "cat_id" to advert.categoryId, "region" to advert.data["region"]?.toString(),
    ))
} + searches.filter { it.owner == "user-$user" && it.notifications["notificationsEnabled"]?.toString() !in setOf("false", "0") }.map { search ->
    listOf(text("Подписка на сохранённый поиск № ${search.id} скоро закончится."),
        actionButton("Продлить подписку", mapOf("action" to "favorite_search_subscription_prolong", "search_id" to search.id)))
}

/** The bot's questions, each a button whose link asks the bot. */
private fun ApplicationCall.questionsGrid(thread: ChatThread) = mapOf("kind" to "buttons_grid", "model" to mapOf("buttons" to questions.mapIndexed { index, (question, _) ->
    mapOf("text" to question, "link" to "$origin/v1/messages/bot/answer.json?thread_id=${thread.id}&question=$index")
}))

/**
 * The card of the advert that a text links to (the site's advert link, as the app sends an attached
 * advert): its owner's phones, which the other member can call.
 */
private fun ApplicationCall.advertCard(store: Store, text: String): Map<String, Any?>? {
    val link = Regex("\\S+/a/show/(\\d+)").find(text) ?: return null
    val advert = store.advert(link.groupValues[1].toLong()) ?: return null
    val phones = listOfNotNull(store.user(advert.userId)?.phone)
    return mapOf("kind" to "advert", "model" to mapOf(
        "id" to advert.id, "title" to store.title(advert), "price" to som(advert.prices().getValue("price-2")),
        "image" to "$origin/photos/${advert.id}/1-full.png".takeIf { advert.photos > 0 }, "advert_link" to link.value, "storage" to advert.storage,
        "in_archive" to (advert.storage == "archive"), "owner_id" to advert.userId, "phones" to phones, "show_call_button" to phones.isNotEmpty(),
    ))
}

/** The components of a sent message of [type] (a file's link is served by this server). */
private suspend fun ApplicationCall.items(chats: Chats, type: String, parameters: Parameters): List<Map<String, Any?>> {
    if (type == "geo") return listOf(mapOf("kind" to "geo", "model" to mapOf("lat" to parameters["lat"], "lon" to parameters["lon"], "zoom" to parameters["zoom"])))
    if (type !in summaries) return listOfNotNull(text(parameters["message"].orEmpty()), advertCard(chats.store, parameters["message"].orEmpty()))
    val items = mutableListOf<Map<String, Any?>>()
    receiveMultipart().forEachPart { part ->
        if (part is PartData.FileItem) {
            val name = part.originalFileName?.substringAfterLast('/').orEmpty().ifEmpty { part.name.orEmpty() }
            val upload = Upload(part.streamProvider().readBytes(), part.contentType?.toString() ?: "application/octet-stream", name)
            val link = "$origin/v1/messages/files/${chats.upload(upload)}/$name"
            items += when (type) {
                "image" -> ImageIO.read(upload.bytes.inputStream()).let { image ->
                    mapOf("kind" to "image", "model" to mapOf("image" to link, "preview" to link, "width" to image?.width, "height" to image?.height))
                }
                "audio" -> mapOf("kind" to "audio", "model" to mapOf("audio" to link, "length" to parameters["audio_length"]?.toIntOrNull()))
                else -> mapOf("kind" to "document", "model" to mapOf("document" to link, "original_name" to name, "mime_type" to upload.type, "size" to upload.bytes.size))
            }
        }
        part.dispose()
    }
    return items
}

fun Route.messages(store: Store) {
    val chats = Chats(store)
    chatSocket(chats)

    get("$HOST/v1/messages/getAllThreads.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        val parameters = call.requestParameters()
        val own = chats.threads.filter { it.members.contains(member) && member !in it.deletedBy && it.messages.isNotEmpty() }
            .filter { thread -> parameters["advert_id"]?.toLongOrNull().let { it == null || it == thread.advertId } }
            .sortedByDescending { it.messages.last().id }
        val offset = parameters["offset"]?.toIntOrNull() ?: 0
        val limit = parameters["limit"]?.toIntOrNull() ?: 20
        call.answer(mapOf(
            "status" to "ok", "nbTotal" to own.size, "nbUnread" to own.count { it.unread(member).isNotEmpty() }, "offset" to offset, "limit" to limit,
            "threads" to own.drop(offset).take(limit).map { chats.threadJson(it, member) },
        ))
    }
    // The threads that the installation wrote before sign-in, which a sign-in merges into the user's.
    get("$HOST/v1/messages/countThreadsByXPhoneId.json") {
        val installation = call.request.headers["X-PHONE-ID"]?.uppercase()
        val count = chats.threads.count { installation != null && installation in it.members }
        call.answer(mapOf("nbTotal" to count, "hasThreads" to (count > 0)))
    }
    post("$HOST/v1/messages/mergeThreads.json") {
        val user = call.user(store)?.id?.toString()
        val installation = call.request.headers["X-PHONE-ID"]?.uppercase()
        if (user == null || installation == null) return@post call.refuseSignedOut()
        chats.threads.filter { installation in it.members }.forEach { thread ->
            thread.members.replaceAll { if (it == installation) user else it }
            thread.messages.filter { it.sender == installation }.forEach { it.sender = user }
        }
        call.answer(mapOf("status" to "ok"))
    }
    // An advert's thread that has no message yet has id 0: the first message creates it.
    get("$HOST/v1/messages/getThread.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        val parameters = call.requestParameters()
        val advertId = parameters["advert_id"]?.toLongOrNull()
        val thread = if (advertId == null) chats.thread(parameters["thread_id"]?.toLongOrNull()) else {
            val advert = store.advert(advertId) ?: return@get call.refuse(NOT_FOUND, "Объявление не найдено")
            if (advert.userId.toString() == member) return@get call.refuse(NOT_PARTICIPANT, "Это ваше объявление")
            chats.threads.firstOrNull { it.advertId == advertId && member in it.members } ?: return@get call.answer(mapOf(
                "thread" to mapOf("id" to 0, "advert_id" to advertId, "subject" to store.title(advert), "other" to chats.memberJson(advert.userId.toString()), "allows" to ALLOWS),
                "nbMessages" to 0, "messages" to emptyList<Any>(),
            ))
        } ?: return@get call.refuse(NOT_FOUND, "Диалог не найден")
        if (!chats.member(thread, member)) return@get call.refuse(NOT_PARTICIPANT, "Вы не участник диалога")
        // A page is newest first (the app's list puts its first message at the bottom); max_id pages older messages.
        val below = parameters["max_id"]?.toLongOrNull() ?: Long.MAX_VALUE
        val page = thread.messages.filter { it.id <= below }.takeLast(parameters["limit"]?.toIntOrNull() ?: 30).asReversed()
        call.answer(mapOf("thread" to chats.threadJson(thread, member), "nbMessages" to thread.messages.size, "messages" to page.map { chats.messageJson(it, member) }))
    }
    get("$HOST/v1/messages/getMessage.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        val id = call.requestParameters()["message_id"]?.toLongOrNull()
        val thread = chats.threads.firstOrNull { thread -> thread.messages.any { it.id == id } && member in thread.members }
            ?: return@get call.refuse(NOT_FOUND, "Сообщение не найдено")
        call.answer(mapOf("message" to chats.messageJson(thread.messages.first { it.id == id }, member)))
    }
    // Marks the other's messages up to message_id read, and tells the other member's connections.
    post("$HOST/v1/messages/markAsRead.json") {
        val member = call.memberOrRefuse(store) ?: return@post
        val parameters = call.requestParameters()
        val thread = chats.thread(parameters["thread_id"]?.toLongOrNull())?.takeIf { member in it.members }
            ?: return@post call.refuse(NOT_FOUND, "Диалог не найден")
        val upTo = parameters["message_id"]?.toLongOrNull() ?: 0
        thread.unread(member).filter { it.id <= upTo }.forEach { it.readAt = Chats.now() }
        chats.socket.publish("$" + thread.id, Chats.action("read", mapOf("messageId" to upTo, "threadId" to thread.id.toString())), except = member)
        call.answer(mapOf("status" to "ok"))
    }
    post("$HOST/v1/messages/deleteThread.json") {
        val member = call.memberOrRefuse(store) ?: return@post
        val thread = chats.thread(call.requestParameters()["thread_id"]?.toLongOrNull())?.takeIf { member in it.members }
            ?: return@post call.refuse(NOT_FOUND, "Диалог не найден")
        thread.deletedBy += member
        call.answer(mapOf("status" to "ok"))
    }
    // Blocks the other member of the thread: they can no longer write to it.
    get("$HOST/v1/messages/blacklist/add.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        val thread = chats.thread(call.requestParameters()["thread_id"]?.toLongOrNull())?.takeIf { member in it.members }
            ?: return@get call.answer(mapOf("status" to "error", "code" to NOT_FOUND, "message" to "Диалог не найден"))
        if (!thread.blockedBy.add(member)) return@get call.answer(mapOf("status" to "error", "code" to ALREADY_BLOCKED, "message" to "Пользователь уже заблокирован"))
        chats.socket.publish("$" + thread.id, Chats.action("threadUpdate", mapOf("threadId" to thread.id)))
        call.answer(mapOf("status" to "ok"))
    }
    post("$HOST/v1/messages/reportUser.json") {
        val member = call.memberOrRefuse(store) ?: return@post
        store.events += Event("reportUser", call.request.headers["X-PHONE-ID"], call.requestParameters().tree() + ("by" to member))
        call.answer(mapOf("status" to "ok"))
    }
    get("$HOST/v1/messages/getChannelHash.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        call.answer(mapOf("hash" to chats.mainChannel(member)))
    }

    // A message to a thread (thread_id) or to an advert's owner (advert_id, which starts the thread).
    post("/v1/messages/send.json") {
        val member = call.memberOrRefuse(store) ?: return@post
        val parameters = call.requestParameters()
        val advertId = parameters["advert_id"]?.toLongOrNull()
        val thread = if (advertId == null) chats.thread(parameters["thread_id"]?.toLongOrNull()) else {
            val advert = store.advert(advertId) ?: return@post call.refuse(NOT_FOUND, "Объявление не найдено")
            if (advert.userId.toString() == member) return@post call.refuse(NOT_PARTICIPANT, "Это ваше объявление")
            chats.threads.firstOrNull { it.advertId == advertId && member in it.members } ?: chats.newThread(advertId, listOf(member, advert.userId.toString()))
        } ?: return@post call.refuse(NOT_FOUND, "Диалог не найден")
        if (!chats.member(thread, member)) return@post call.refuse(NOT_PARTICIPANT, "Вы не участник диалога")
        if (thread.other(member) in thread.blockedBy) return@post call.refuse(USER_BLOCKED, "Пользователь ограничил вам отправку сообщений")
        val type = parameters["type"] ?: "message"
        val items = call.items(chats, type, parameters)
        if (items.isEmpty() || (type == "message" && parameters["message"].isNullOrBlank())) return@post call.refuse(400, "Пустое сообщение")
        val message = chats.add(thread, member, type, if (type == "message") parameters["message"].orEmpty() else "", parameters["local_id"], items)
        call.answer(mapOf("status" to "ok", "thread_id" to thread.id, "message_id" to message.id.toString()))
    }
    get("/v1/messages/files/{id}/{name}") {
        val upload = chats.uploads[call.parameters["id"]?.toLongOrNull()] ?: return@get call.answer(mapOf("error" to "Not found"), HttpStatusCode.NotFound)
        call.answerBytes(upload.bytes, upload.type)
    }
    // Each user's thread with the care service: its bot greets with a call for an operator, then asks its questions (a
    // message of their own, which the app takes away once one is asked); the service's notices follow.
    get("/v1/messages/getCareServiceThread.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        val thread = chats.threads.firstOrNull { it.advertId == null && member in it.members } ?: chats.newThread(null, listOf(member, SUPPORT)).also { thread ->
            chats.add(thread, SUPPORT, "message", "", null, listOf(
                text("Здравствуйте! Это служба поддержки. Выберите вопрос или напишите нам."),
                mapOf("kind" to "action_button", "model" to mapOf("text" to "Позвать оператора", "data" to mapOf(
                    "action" to "custom_request", "url" to "${call.origin}/v1/messages/bot/request.json", "parameters" to mapOf("thread_id" to thread.id.toString()),
                ))),
            ))
            chats.add(thread, SUPPORT, "message", "", null, listOf(call.questionsGrid(thread)))
            member.toLongOrNull()?.let(store::notices).orEmpty().forEach { chats.add(thread, SUPPORT, "message", "", null, it) }
        }
        call.answer(mapOf("threadId" to thread.id.toString()))
    }
    // A question button of the bot's messages: the bot answers in the thread, and asks again.
    post("/v1/messages/bot/answer.json") {
        val member = call.memberOrRefuse(store) ?: return@post
        val parameters = call.requestParameters()
        val thread = chats.thread(parameters["thread_id"]?.toLongOrNull())?.takeIf { member in it.members && SUPPORT in it.members }
            ?: return@post call.answer(mapOf("status" to "error"), HttpStatusCode.NotFound)
        val answer = questions.getOrNull(parameters["question"]?.toIntOrNull() ?: -1)?.second
            ?: return@post call.answer(mapOf("status" to "error"), HttpStatusCode.BadRequest)
        chats.add(thread, SUPPORT, "message", answer, null, listOf(text(answer)))
        chats.add(thread, SUPPORT, "message", "", null, listOf(call.questionsGrid(thread)))
        call.answer(mapOf("status" to "ok"))
    }
    // The bot's request button (a chat-bot custom request, JSON body): an operator is called, which the bot tells in a new message.
    post("/v1/messages/bot/request.json") {
        val member = call.memberOrRefuse(store) ?: return@post
        val body = if (call.request.contentType().match(ContentType.Application.Json)) json.readTree(call.receiveText()) else null
        val thread = chats.thread(body?.path("thread_id")?.asText()?.toLongOrNull())?.takeIf { member in it.members && SUPPORT in it.members }
            ?: return@post call.answer(mapOf("status" to "error", "errorMessage" to "Диалог не найден"))
        store.events += Event("operatorCalled", call.request.headers["X-PHONE-ID"], mapOf("thread" to thread.id, "by" to member))
        val note = "Оператор подключится к диалогу в рабочее время."
        chats.add(thread, SUPPORT, "message", note, null, listOf(text(note)))
        call.answer(mapOf("status" to "ok"))
    }

    // The live connection's tokens: the client's, and those of the private channels of the member's threads.
    get("/v1/messages/getClientToken.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        call.answer(mapOf("token" to UUID.randomUUID().toString().also { chats.clientTokens[it] = member }))
    }
    get("/v1/messages/getCredentialsForThreads.json") {
        val member = call.memberOrRefuse(store) ?: return@get
        val client = call.parameters["client"].orEmpty()
        call.answer(mapOf("channels" to call.parameters.getAll("channels[]").orEmpty()
            .filter { channel -> chats.thread(channel.removePrefix("$").toLongOrNull())?.let { member in it.members } == true }
            .map { channel -> mapOf("channel" to channel, "token" to UUID.randomUUID().toString().also { chats.channelTokens[it] = client to channel }) }))
    }
}
