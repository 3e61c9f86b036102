package kz.albevo.message.conversation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.net.URL
import java.time.Duration
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.imageviewer.presentation.ImageViewerFragment
import kz.albevo.message.R
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.presentation.AttachActivity
import kz.albevo.message.conversation.attach.presentation.AttachRouter
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceActivity
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.permissions.worker.PermissionReceiverActivity
import kz.albevo.photopicker.presentation.PhotoPickerFragment
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import kz.albevo.websocket.domain.MessagingController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import uz.avtoelon.base.LogoutController
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.composeFrame
import uz.avtoelon.launcher.composeNodes
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.smsCode
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.launcher.texts

/**
 * The started app's chat with the backend stand-in, each case on its own advert's
 * thread: a text to an advert's owner reaches the server and the owner's reply arrives over the live
 * connection; a photo and a place show and the photo opens; a picked document reaches the advert's owner; a voice message downloads and plays; the care bot's question
 * grid asks the bot, whose greeting keeps its button that calls an operator; the menu's Block, once confirmed, blocks the
 * seller; a text that the server refuses stands inside its bubble's edges with its time, and offers its actions on a long press anywhere on the bubble; a new thread shows in
 * the Messages tab's row beside its avatar; after a log-out the live connection is no longer the user's.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBubblesTest {

    private lateinit var token: String

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    private fun http(method: String, path: String, body: ByteArray? = null, type: String? = null) =
        serverRequest(method, path, body, type, if (::token.isInitialized) token else null)

    /** Signs in on the server with [form] (a login and its password or code); gives the token. */
    private fun signIn(form: String) = serverToken(form)!!

    /** User 1 signs in on the app's own screen. */
    private fun signInOnScreen(context: Application) {
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        token = GlobalContext.get().get<CredentialStorage>().read()!!.token
    }

    /** Signs in on the server with the SMS code that it writes to its output for [login]; gives the token. */
    private fun signInByCode(login: String): String {
        return signIn("login=$login&code=" + smsCode(login) { http("POST", "/id/sendCode.json", "login=$login".toByteArray(), FORM) })
    }

    /** Starts the app on the stand-in, user 1 signed in. */
    private fun startSignedIn(): Application {
        val context = startOnServer()
        token = signIn("login=aziz@example.com&password=secret1")
        GlobalContext.get().get<CredentialStorage>().write(Credential(1, token))
        return context
    }

    private fun View.buttons(): List<Button> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).buttons() } else listOfNotNull(this as? Button)

    /** Each of [views] shows on the screen with a size; else names the sizes. */
    private fun assertSeen(views: List<View>) = assertTrue(views.map { "${it.width}x${it.height}" }.toString(), views.all { it.seen() })

    private fun View.find(id: Int): View? =
        if (this.id == id) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(id) } }

    /** The user's thread with the care service, as the profile opens it: its id and its chat. */
    private fun openCareChat(context: Application): Pair<Long, ConversationActivity> {
        val load = Robolectric.buildActivity(LoadCareServiceActivity::class.java, LoadCareServiceRouter().createIntent(context, MessageSource.FromCabinet)).setup()
        idleUntil { load.get().isFinishing }
        val threadId = shadowOf(load.get()).resultIntent.getLongExtra("key_care_service_id", -1)
        return threadId to Robolectric.buildActivity(ConversationActivity::class.java, ConversationRouter().createIntent(context, threadId, MessageSource.FromCabinet)).setup().get()
    }

    /**
     * The shown button [text] of the message that tells of [subject], scrolled to in the chat's list (a message of the
     * list, not one that it took away and that still animates out).
     */
    private fun ConversationActivity.button(subject: String, text: String): Button? {
        val list = window.decorView.recycler() ?: return null
        return (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { item -> item.shownTexts().any { subject in it } }
                ?.buttons()?.firstOrNull { it.isShown && it.text == text }
        }
    }

    /** The shown texts of the chat's messages, from the top of the screen down. */
    private fun ConversationActivity.textsDownward() = window.decorView.recycler()!!.let { list -> (0 until list.childCount).map(list::getChildAt).sortedBy { it.top }.flatMap { it.shownTexts() } }

    /** Whether the chat shows [older] above [newer]. */
    private fun ConversationActivity.shows(older: String, newer: String) = textsDownward().let { it.indexOf(older) in 0 until it.indexOf(newer) }

    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).recycler() } }

    private fun thread(advert: Long) = http("GET", "/ms/messages/v1/messages/getAllThreads.json?advert_id=$advert")

    /** User 1 asks about [advert] on the server and its owner, signed in as [owner], answers [answer] (both form-encoded). */
    private fun ownerAnswers(advert: Long, question: String, owner: String, answer: String) {
        val user = token
        http("POST", "/v1/messages/send.json", "advert_id=$advert&type=message&message=$question".toByteArray(), FORM)
        val thread = Regex("\\{\"id\":(\\d+),\"advert_id\":$advert").find(thread(advert))!!.groupValues[1]
        token = signInByCode(owner)
        http("POST", "/v1/messages/send.json", "thread_id=$thread&type=message&message=$answer".toByteArray(), FORM)
        token = user
    }

    /** The chat about [advert], opened as its "write to the seller" opens it. */
    private fun openChat(context: Application, advert: ConversationAdvertData) = Robolectric.buildActivity(
        ConversationActivity::class.java, ConversationRouter().createIntent(context, advert, MessageSource.FromAdvert, null, null)
    ).setup().get()

    @Test
    fun textReachesTheSellerAndTheReplyArrivesLive() {
        val context = startOnServer()
        signInOnScreen(context)

        val chat = openChat(context, ConversationAdvertData("Kia Sportage", 107, 2, 3, CurrencyPrice(33000, "1"), null))
        chat.findViewById<EditText>(R.id.layout_send_message_input_edit_text).setText("Is it still for sale?")
        chat.findViewById<View>(R.id.layout_send_message_send_button).performClick()
        val threads = "/ms/messages/v1/messages/getAllThreads.json"
        idleUntil { "Is it still for sale?" in http("GET", threads) }
        val thread = Regex("\\{\"id\":(\\d+),\"advert_id\":107").find(http("GET", threads))!!.groupValues[1]

        // The owner, user 3, signs in and replies, once the chat listens on the new thread's channel (a person replies later).
        idleUntil { GlobalContext.get().get<MessagingController>().isSubscribed("\$$thread") }
        token = signInByCode("nodira@example.com")
        http("POST", "/v1/messages/send.json", "thread_id=$thread&type=message&message=Yes%2C+it+is".toByteArray(), FORM)
        idleUntil { "Yes, it is" in chat.window.decorView.shownTexts() }

        // The live reply shows below the question, and so does the thread's history once the chat is left and opened again.
        assertTrue(chat.textsDownward().toString(), chat.shows("Is it still for sale?", "Yes, it is"))
        chat.onBackPressedDispatcher.onBackPressed()
        val reopened = openChat(context, ConversationAdvertData("Kia Sportage", 107, 2, 3, CurrencyPrice(33000, "1"), null))
        idleUntil { "Yes, it is" in reopened.window.decorView.shownTexts() }
        assertTrue(reopened.textsDownward().toString(), reopened.shows("Is it still for sale?", "Yes, it is"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoAndPlaceShowInTheChatAndThePhotoOpens() {
        val context = startSignedIn()
        val part = "--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"photo.png\"\r\nContent-Type: image/png\r\n\r\n"
        http("POST", "/v1/messages/send.json?type=image&advert_id=104", part.toByteArray() + File("stubs/server/photo.png").readBytes() + "\r\n--b--\r\n".toByteArray(), "multipart/form-data; boundary=b")
        http("POST", "/v1/messages/send.json?type=geo&advert_id=104", "lat=41.3&lon=69.2&zoom=15".toByteArray(), FORM)

        val chat = openChat(context, ConversationAdvertData("Hyundai Elantra", 104, 2, 3, CurrencyPrice(165000000, "2"), null))
        val root = chat.window.decorView
        val time = { root.find(R.id.layout_message_image_time) }
        idleUntil { (root.find(R.id.layout_message_image_view) as? ImageView)?.drawable != null && time()!!.seen() }

        // The photo shows with its time below it, and so do the place's map and time.
        val photo = root.find(R.id.layout_message_image_view) as ImageView
        assertSeen(listOf(photo, time()!!, root.find(R.id.layout_message_location_map_container)!!, root.find(R.id.layout_message_location_time)!!))
        assertFalse(root.find(R.id.layout_message_image_progress_bar)!!.isShown)
        // A tap on the photo is its bubble's.
        (time()!!.parent as View).tap()
        idleUntil { chat.supportFragmentManager.fragments.any { it is ImageViewerFragment } }
        assertTrue(chat.supportFragmentManager.fragments.any { it is ImageViewerFragment })
    }

    @Test
    fun theMenuBlocksTheSellerOnceAsked() {
        val context = startOnServer()
        token = signInByCode("nodira@example.com")
        GlobalContext.get().get<CredentialStorage>().write(Credential(3, token))
        http("POST", "/v1/messages/send.json", "advert_id=201&type=message&message=Is+the+truck+for+sale%3F".toByteArray(), FORM)

        val chat = openChat(context, ConversationAdvertData("Isuzu NPR, фургон 2015", 201, 41, 2, CurrencyPrice(21000, "1"), null))
        val menu = chat.findViewById<View>(R.id.conversation_toolbar_menu_image_view)
        menu.tapDrawn()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_block_user))
        val confirm = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        confirm.tapDrawn()
        idleUntil { "\"blacklist_status\":1" in thread(201) }
        assertTrue(thread(201), "\"blacklist_status\":1" in thread(201))
    }

    @Test
    fun careBotQuestionButtonAsksTheBotAndTheOperatorButtonStaysAndCallsOne() {
        val context = startSignedIn()
        val (threadId, chat) = openCareChat(context)
        val question = "Как поднять объявление?"
        idleUntil { chat.button(question, question) != null && GlobalContext.get().get<MessagingController>().isSubscribed("\$$threadId") }
        val answer = "Откройте объявление в профиле и выберите услугу «Поднять в поиске»."

        chat.button(question, question)!!.performClick()

        // The bot's answer shows, and the greeting keeps its button, which calls an operator: the bot tells of it.
        idleUntil { answer in chat.window.decorView.shownTexts() }
        assertTrue(chat.window.decorView.shownTexts().toString(), answer in chat.window.decorView.shownTexts())
        chat.button("Здравствуйте", "Позвать оператора")!!.performClick()
        val called = "Оператор подключится к диалогу в рабочее время."
        idleUntil { called in chat.window.decorView.shownTexts() }
        assertTrue(chat.window.decorView.shownTexts().toString(), called in chat.window.decorView.shownTexts())

        // Opened again, the care chat ends with the questions that followed the answer, and the operator's note below them.
        chat.onBackPressedDispatcher.onBackPressed()
        val reopened = openCareChat(context).second
        idleUntil { called in reopened.window.decorView.shownTexts() }
        assertTrue(reopened.textsDownward().toString(), reopened.shows(question, called))
    }

    @Test
    fun voiceMessageDownloadsAndPlays() {
        val context = startSignedIn()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(7000, 0) }
        val body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"voice.m4a\"\r\nContent-Type: audio/mp4\r\n\r\nvoice\r\n--b--\r\n"
        assertTrue(http("POST", "/v1/messages/send.json?advert_id=102&type=audio&audio_length=7", body.toByteArray(), "multipart/form-data; boundary=b").contains("\"ok\""))
        val chat = openChat(context, ConversationAdvertData("Chevrolet Malibu", 102, 2, 2, CurrencyPrice(19800, "1"), null))
        val control = { chat.findViewById<ImageView>(R.id.layout_message_audio_control_button)?.drawable?.let { shadowOf(it).createdFromResId } }
        idleUntil { control() != null }
        assertEquals("00:07", chat.findViewById<TextView>(R.id.layout_message_audio_timeline_text).text.toString())
        assertEquals(R.drawable.ic_message_download_audio, control())

        // The first tap downloads the file, the second plays it.
        chat.findViewById<View>(R.id.layout_message_audio_control_button_container).performClick()
        idleUntil { control() == R.drawable.ic_message_play_audio }
        chat.findViewById<View>(R.id.layout_message_audio_control_button_container).performClick()
        idleUntil { control() == R.drawable.ic_message_pause_audio }
        assertEquals(R.drawable.ic_message_pause_audio, control())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterASignInInTheRunningAppANewThreadMovesTheMessagesBadge() {
        val context = startOnServer()
        val main = openMainScreen(context)
        signInOnScreen(context)
        val user = token
        // The live connection connects again, as user 1.
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        token = signInByCode("nodira@example.com")
        http("POST", "/v1/messages/send.json", "advert_id=101&type=message&message=Is+the+Cobalt+for+sale%3F".toByteArray(), FORM)
        token = user
        val unread = Regex("\"nbUnread\":(\\d+)").find(http("GET", "/ms/messages/v1/messages/getAllThreads.json"))!!.groupValues[1]
        val badge = { main.findViewById<View>(uz.avtoelon.R.id.bottom_navigation_menu_messages).find(uz.avtoelon.R.id.layout_bottom_navigation_view_badge_text_view) as? TextView }
        idleUntil { badge()?.isShown == true && badge()?.text?.toString() == unread }
        assertEquals(unread, badge()?.text?.toString())

        // The Messages tab's row shows the avatar beside the name, the last message and the time.
        main.findViewById<View>(uz.avtoelon.R.id.bottom_navigation_menu_messages).tap()
        val message = { main.window.decorView.all().firstOrNull { it.id == R.id.item_conversation_subtitle && (it as TextView).text.toString() == "Is the Cobalt for sale?" } }
        idleUntil { message()?.seen() == true }
        val row = generateSequence(message()) { it.parent as? View }.first { it.parent is RecyclerView }
        val avatar = row.find(R.id.item_conversation_user_image)!!
        val texts = listOf(R.id.item_conversation_title, R.id.item_conversation_subtitle, R.id.item_conversation_message_time).map { row.find(it)!! }
        assertSeen(texts + avatar)
        val left = { view: View -> IntArray(2).also(view::getLocationOnScreen)[0] }
        assertTrue(texts.map(left).toString(), texts.all { left(it) >= left(avatar) + avatar.width })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRefusedTextOffersItsActionsOnALongPressAnywhereOnItsBubble() {
        val context = startOnServer()
        token = signInByCode("dealer@example.com")
        GlobalContext.get().get<CredentialStorage>().write(Credential(2, token))
        http("POST", "/v1/messages/send.json", "advert_id=401&type=message&message=Are+the+tyres+new%3F".toByteArray(), FORM)
        // The tyres' owner, user 1, blocks the asker, whose next text the server refuses.
        val asker = token
        token = signIn("login=aziz@example.com&password=secret1")
        http("GET", "/ms/messages/v1/messages/blacklist/add.json?thread_id=" + Regex("\\{\"id\":(\\d+),\"advert_id\":401").find(thread(401))!!.groupValues[1])
        token = asker

        val chat = openChat(context, ConversationAdvertData("Зимние шины Nokian R17, комплект", 401, 21, 1, CurrencyPrice(4200000, "2"), null))
        chat.findViewById<EditText>(R.id.layout_send_message_input_edit_text).setText("Still for sale?")
        chat.findViewById<View>(R.id.layout_send_message_send_button).tapDrawn()
        val text = { chat.window.decorView.all().firstOrNull { it.id == R.id.layout_message_any_text_view && (it as TextView).text.toString() == "Still for sale?" } }
        idleUntil { text()?.seen() == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val before = ShadowDialog.getLatestDialog()

        // The bubble holds its text and time, and a long press on it below the text line offers the message's actions.
        val bubble = generateSequence(text()) { it.parent as? View }.first { it.id == R.id.layout_message_any_text_root_container }
        assertSeen(listOf(bubble, bubble.find(R.id.layout_message_any_time_view)!!))
        assertTrue("${bubble.height} ${text()!!.height}", bubble.height > text()!!.height)
        // The text and the time stand inside the bubble's edges.
        val edges = { view: View -> IntArray(2).also(view::getLocationInWindow)[0].let { listOf(it, it + view.width) } }
        val (left, right) = edges(bubble.parent as View)
        val inside = listOf(text()!!, bubble.find(R.id.layout_message_any_time_view)!!).map(edges)
        assertTrue("$inside in $left-$right", inside.all { (start, end) -> left < start && end < right })
        bubble.performLongClick()
        val actions = { ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing } }
        idleUntil { actions() != null }
        assertTrue(actions() != null)
    }

    @Test
    fun afterALogOutTheLiveConnectionIsNoLongerTheUsers() {
        val context = startOnServer()
        // User 3 is signed in when the main screen opens, so the live connection connects as user 3.
        GlobalContext.get().get<CredentialStorage>().write(Credential(3, signInByCode("nodira@example.com")))
        openMainScreen(context)
        // User 2 asks about user 3's Elantra and sees in the thread whether user 3 is online.
        token = signInByCode("dealer@example.com")
        http("POST", "/v1/messages/send.json", "advert_id=104&type=message&message=Is+the+Elantra+for+sale%3F".toByteArray(), FORM)
        val online = { "\"is_interlocutor_online\":true" in thread(104) }
        idleUntil { online() }

        // The log-out, as the settings' dialog asks for it; the live connection connects again, signed out.
        GlobalContext.get().get<LogoutController>().logout()
        idleUntil { GlobalContext.get().get<CredentialStorage>().read() == null }
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        assertFalse(online())
    }

    @Test
    fun serviceNoticeArchivesTheAdvertAndTakesItsProlongationToPayment() {
        val context = startSignedIn()
        val archived = { Regex("\"archive\":(\\d+)").find(http("GET", "/v1/user/countAllAdverts.json"))!!.groupValues[1].toInt() }
        val before = archived()
        val (_, chat) = openCareChat(context)
        idleUntil { chat.button("Chevrolet Spark", "В архив") != null }

        chat.button("Chevrolet Spark", "В архив")!!.performClick()
        val sheet = { chat.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.find(uz.avtoelon.R.id.layout_confirm_send_to_archive_btn_retry) } }
        idleUntil { sheet() != null }
        sheet()!!.performClick()
        idleUntil { archived() > before }
        assertEquals(before + 1, archived())

        // The balance doesn't cover the prolongation: it goes to the payment methods.
        val dialogs = chat.supportFragmentManager.fragments.size
        chat.button("Chevrolet Cobalt", "Продлить на 30 дней")!!.performClick()
        idleUntil { chat.supportFragmentManager.fragments.size > dialogs }
        assertTrue(chat.supportFragmentManager.fragments.last().javaClass.name, chat.supportFragmentManager.fragments.last().javaClass.simpleName.startsWith("PaymentMethods"))
    }

    @Test
    fun photoPickedFromTheGalleryReachesTheServer() {
        val context = startSignedIn()
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(DeviceFiles::class.java, "media")
        val chat = openChat(context, ConversationAdvertData("Kia K5", 103, 2, 2, CurrencyPrice(27900, "1"), null))
        // While the thread loads, the photo button tells why no photo can be sent yet.
        chat.findViewById<View>(R.id.layout_send_message_input_select_image).performClick()
        val camera = chat.findViewById<ImageView>(R.id.layout_send_message_input_select_image)
        idleUntil { camera.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_camera_normal }

        camera.performClick()
        idleUntil { chat.supportFragmentManager.findFragmentByTag("image_source_selection")?.view != null }
        chat.supportFragmentManager.findFragmentByTag("image_source_selection")!!.requireView()
            .findViewById<View>(kz.albevo.photopicker.R.id.fragment_dialog_image_source_selection_choose_from_gallery).performClick()
        val picker = { chat.supportFragmentManager.fragments.filterIsInstance<PhotoPickerFragment>().firstOrNull() }
        val photo = { picker()?.view?.find(kz.albevo.photopicker.R.id.item_photo_picker_image)?.parent as? View }
        idleUntil { photo() != null }
        photo()!!.performClick()
        val viewer = { picker()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        idleUntil { viewer()?.find(kz.albevo.photopicker.R.id.fragment_photo_viewer_done) != null }
        viewer()!!.find(kz.albevo.photopicker.R.id.fragment_photo_viewer_done)!!.performClick()

        idleUntil { "\"type\":\"image\"" in thread(103) }
        assertTrue(thread(103), "\"type\":\"image\"" in thread(103))
    }

    @Test
    fun documentPickedFromTheFilesReachesTheServerAndTheOwner() {
        val context = startSignedIn()
        Robolectric.setupContentProvider(DeviceDocuments::class.java, "downloads")
        val document = Uri.parse("content://downloads/document/price.pdf")
        // Robolectric can't close a provider's file descriptor on this JVM: the resolver reads the document as it would.
        shadowOf(context.contentResolver).registerInputStreamSupplier(document) { PDF.byteInputStream() }
        val chat = openChat(context, ConversationAdvertData("Компьютерная диагностика автомобиля", 501, 31, 2, CurrencyPrice(150000, "2"), null))
        // Once the thread has loaded with what may be sent in it, the attach menu offers a file.
        idleUntil { chat.findViewById<ImageView>(R.id.layout_send_message_input_select_image).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_camera_normal }
        chat.findViewById<View>(R.id.layout_send_message_input_attach).performClick()
        val file = { chat.supportFragmentManager.findFragmentByTag("attach_dialog")?.view?.find(R.id.dialog_attach_file)?.takeIf { it.isShown } }
        idleUntil { file() != null }
        file()!!.performClick()
        // The device's file picker gives the chosen document.
        val pick = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(document))
        idleUntil { "price.pdf" in chat.window.decorView.shownTexts() && "\"type\":\"document\"" in thread(501) }
        assertTrue(chat.window.decorView.shownTexts().toString(), "price.pdf" in chat.window.decorView.shownTexts())
        assertTrue(thread(501), "\"type\":\"document\"" in thread(501))

        // The advert's owner has it in the thread, with the file's content at its link.
        token = signInByCode("dealer@example.com")
        val link = Regex("\"document\":\"([^\"]+)\"").find(http("GET", "/ms/messages/v1/messages/getThread.json?thread_id=" +
            Regex("\\{\"id\":(\\d+),\"advert_id\":501").find(thread(501))!!.groupValues[1]))!!.groupValues[1]
        assertEquals(PDF, URL(link.replace("\\/", "/")).readText())
    }

    @Test
    fun readMarkOfTheChatLeavesTheOwnMessagesUnread() {
        val context = startSignedIn()
        ownerAnswers(301, "Is+the+price+final%3F", "nodira@example.com", "Yes")

        // Opening the chat reads the owner's reply; the user's question stays unread by the owner.
        val chat = openChat(context, ConversationAdvertData("Yamaha YBR 125", 301, 3, 51, CurrencyPrice(2300, "1"), null))
        idleUntil { "\"unread_count\":0" in thread(301) }
        val status = { chat.window.decorView.statusIcons() }
        idleUntil { status().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(R.drawable.ic_conversation_item_status_send), status())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ownAdvertIsAttachedAndSentInTheChat() {
        val context = startSignedIn()
        val chat = openChat(context, ConversationAdvertData("Isuzu NPR, фургон 2015", 201, 41, 2, CurrencyPrice(21000, "1"), null))
        idleUntil { chat.findViewById<View>(R.id.layout_send_message_input_attach).seen() }
        chat.findViewById<View>(R.id.layout_send_message_input_attach).tap()
        idleUntil { chat.supportFragmentManager.findFragmentByTag("attach_dialog")?.view != null }
        chat.supportFragmentManager.findFragmentByTag("attach_dialog")!!.requireView().findViewById<View>(R.id.dialog_attach_advert).tap()
        idleUntil { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val started = shadowOf(chat).nextStartedActivityForResult
        val attach = Robolectric.buildActivity(AttachActivity::class.java, started.intent).setup().get()
        val advert = { attach.window.decorView.composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null && it.texts().isNotEmpty() } }
        idleUntil { composeFrame(); advert() != null }
        advert()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { composeFrame(); attach.isFinishing }

        // The picked advert comes back to the chat, which shows it above the input and sends it.
        shadowOf(chat).receiveResult(started.intent, shadowOf(attach).resultCode, shadowOf(attach).resultIntent)
        val picked = shadowOf(attach).resultIntent.getSerializableExtra("own_advert_list_result") as OwnAdvertData
        idleUntil { chat.findViewById<TextView>(R.id.layout_send_message_preview_model)?.text?.toString() == picked.getTitle() }
        chat.findViewById<View>(R.id.layout_send_message_send_button).tap()
        val link = "/a/show/${picked.getId()}"
        val time = { chat.window.decorView.find(R.id.layout_item_conversation_message_any_preview_time_view) }
        idleUntil { link in thread(201) && time()?.seen() == true }
        assertTrue(thread(201), link in thread(201))
        assertTrue(chat.window.decorView.shownTexts().toString(), chat.window.decorView.shownTexts().any { link in it })
        // Its card shows the advert's title and price and the time, and no call to the user's own advert.
        val card = time()!!.parent as View
        assertSeen(listOf(R.id.layout_item_conversation_message_preview_link_model, R.id.layout_item_conversation_message_preview_link_price).map { card.find(it)!! } + time()!!)
        assertTrue(card.shownTexts().toString(), picked.getTitle() in card.shownTexts())
        assertFalse(card.find(R.id.layout_item_conversation_message_preview_link_button)!!.isShown)
    }

    /** The place to send asks for the location once as it opens; turned while asking, it does not ask again. */
    @Test
    fun aTurnedPlaceScreenDoesNotAskForTheLocationAgain() {
        val context = startApp()
        val asks = { generateSequence { shadowOf(context).nextStartedActivity }.count { it.component?.className == PermissionReceiverActivity::class.java.name } }
        val place = Robolectric.buildActivity(AttachActivity::class.java, GlobalContext.get().get<AttachRouter>().createIntentForAttachLocation(context)).setup()
        assertEquals(1, asks())
        place.recreate()
        assertEquals(0, asks())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sellersAdvertCardCallsAfterTheFraudWarning() {
        val context = startSignedIn()
        // The seller, user 2, answers with the advert's link.
        ownerAnswers(106, "Is+the+Tucson+for+sale%3F", "dealer@example.com", "Yes%3A+https%3A%2F%2Fcarmarket.example%2Fa%2Fshow%2F106")

        val chat = openChat(context, ConversationAdvertData("Hyundai Tucson", 106, 2, 2, CurrencyPrice(24500, "1"), null))
        val call = { chat.window.decorView.find(R.id.layout_item_conversation_message_preview_link_button)?.takeIf { it.isShown } }
        idleUntil { (call()?.height ?: 0) > 0 }
        // The card fits the screen with its title, price, "Open" and time.
        val card = call()!!.parent as View
        assertSeen(listOf(R.id.layout_item_conversation_message_preview_link_model, R.id.layout_item_conversation_message_preview_link_price,
            R.id.layout_item_conversation_message_preview_link_button, R.id.layout_item_conversation_message_any_preview_time_view).map { card.find(it)!! })
        assertTrue(card.height < chat.window.decorView.height)
        call()!!.tap()
        val warning = { (chat.supportFragmentManager.findFragmentByTag("call_dialog") as? DialogFragment)?.view }
        val phone = { warning()?.find(R.id.item_bottom_sheet_message_phone_text)?.parent as? View }
        idleUntil { (phone()?.height ?: 0) > 0 }
        // The warning sheet ends with its text, the number and its close button, below the chat it leaves in sight.
        assertSeen(listOf(R.id.fragment_fraud_message_bottom_sheet_dialog_text, R.id.fragment_fraud_message_bottom_sheet_dialog_close_image_button).map { warning()!!.find(it)!! })
        assertTrue("${warning()!!.height}", warning()!!.height < chat.window.decorView.height / 2)
        phone()!!.tap()

        idleUntil { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val dial = shadowOf(chat).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+998662223344", dial.dataString)
    }

    /** The delivery marks of the own messages shown under this view. */
    private fun View.statusIcons(): List<Int> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).statusIcons() } else
        listOfNotNull((this as? TextView)?.takeIf { it.id == R.id.layout_message_any_time_view && it.isShown }?.compoundDrawables?.get(2)?.let { shadowOf(it).createdFromResId })
}

private const val FORM = "application/x-www-form-urlencoded"
private const val PDF = "%PDF-1.4\n%%EOF\n"

/** The device's gallery, with one photo. */
class DeviceFiles : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, arguments: Array<String>?, order: String?) =
        MatrixCursor(arrayOf("_id", "bucket_display_name")).apply { addRow(arrayOf(1, "Camera")) }
    override fun getType(uri: Uri) = "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File("stubs/server/photo.png").absoluteFile, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, arguments: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, arguments: Array<String>?) = 0
}

/** The device's downloads, with one document. */
class DeviceDocuments : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, arguments: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, PDF.length)) }
    override fun getType(uri: Uri) = "application/pdf"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, arguments: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, arguments: Array<String>?) = 0
}
