/*
 * Tests the advert-complaint flow at three levels. Reasons are fetched through a Koin-built list
 * presenter talking to a local host. The API client's claim post and its server-error mapping are
 * tested directly. The post-claim presenter's form checks and outcomes are tested against a fake
 * view. The fake views append to the shared `calls` list, so each test asserts the exact order of
 * view callbacks. `LocaleHelper` is set up before each test and torn down with the host after it.
 */
package uz.avtoelon.claims.post

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import androidx.test.core.app.ApplicationProvider
import kz.albevo.sdk.util.LocaleHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.R
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.claims.list.presentation.ClaimsListContract
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.di.AvtoelonApiClientDefinition
import uz.avtoelon.di.advertContentModule
import uz.avtoelon.model.Claim
import uz.avtoelon.model.ClaimReason

/** Complain about an advert: load the claim reasons, check the form, post it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClaimsTest {

    private val host = LocalApiHost()
    /**
     * The API client is a process-wide singleton, re-initialised for each test instance with the
     * host's base URL minus its trailing slash. Its second argument, which the sync test fills
     * with the DatabaseManager, is null here.
     */
    private val apiClient: AvtoelonApiClient = run {
        AvtoelonApiClient.init(NetworkManagerBuilder(host.retrofit.baseUrl().toString().trimEnd('/')).build(), null)
        AvtoelonApiClient.getInstance()
    }
    /**
     * Holds the calls of both fake views in order; it starts empty for each test instance.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun start() = LocaleHelper.init(ApplicationProvider.getApplicationContext())

    @After
    fun stop() {
        LocaleHelper.destroy()
        host.close()
    }

    @Test
    fun claimReasonsAreLoadedForTheAdvertAndShown() {
        host.body = """{"spam":{"title":"Spam","reasons":{"r1":{"text":"Dup","text_ru":"Duplicate","originalAdvertIsRequired":true}}}}"""
        // A private Koin application rather than the global one, so the presenter's dependencies
        // come only from these two modules.
        val presenter = koinApplication {
            modules(advertContentModule, module { single(definition = AvtoelonApiClientDefinition) })
        }.koin.get<ClaimsListContract.Presenter>()
        val shown = mutableListOf<List<Claim>>()
        presenter.attachView(object : ClaimsListContract.View {
            override fun openAdvertPostClaim(advertId: Long, claim: Claim) { calls += "open $advertId ${claim.key}" }
            override fun close() {}
            override fun showClaimsList(claims: List<Claim>) { shown += claims }
            override fun handleException(e: Throwable) { calls += "error" }
            override fun initToolbar() {}
            override fun hideProgressBar() {}
            override fun showProgressBar() {}
            override fun hideView() {}
        })

        // Loading runs off the main thread. The loop keeps draining the main looper until the view
        // gets a list or any call, for at most five seconds.
        presenter.onViewCreated(42L)
        val deadline = System.currentTimeMillis() + 5_000
        while (shown.isEmpty() && calls.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Clicking the single claim must open the post screen for the same advert id that was
        // loaded.
        presenter.onClaimsItemClicked(shown.single().single())

        // The advert id goes out as the `id` query parameter of the reasons request.
        assertEquals(listOf("GET /v1/claims/getReasonsForAdvert.json?id=42"), host.requests)
        val claim = shown.single().single()
        // The claim's key is the JSON object key "spam", and `notLocalizedTitle` is its `title`.
        assertEquals("spam" to "Spam", claim.key to claim.notLocalizedTitle)
        val reason = claim.reasonList.single()
        // The reason's text is taken from `text_ru` ("Duplicate"), not from `text`.
        // `originalAdvertIsRequired` becomes `isOriginalAdvertRequired`.
        assertEquals(listOf<Any>("r1", "Duplicate", true), listOf(reason.key, reason.text, reason.isOriginalAdvertRequired))
        assertEquals(listOf("open 42 spam"), calls)
    }

    @Test
    fun aClaimIsPostedWithReasonAndTextAndAServerRefusalRaisesItsCode() {
        assertEquals(true, apiClient.postClaim(42L, "r1", "seen before", "10.0.0.1").result)
        // Reason, comment and IP are sent as `claim[...]` fields, and the advert as `id`.
        assertEquals("POST /v1/claims/createForAdvert.json? claim[reason]=r1&claim[reasonText]=seen before&claim[ip]=10.0.0.1&id=42",
            host.requests.single())

        host.body = """{"error_code":1000,"error":"Too many"}"""
        // A body with `error_code` is raised as a ServerResponseException carrying that code, even
        // with an empty comment and no IP.
        val refused = runCatching { apiClient.postClaim(42L, "r1", "", null) }.exceptionOrNull() as ServerResponseException
        assertEquals(1000, refused.apiErrorCode)
    }

    /**
     * The comment lives in `text`, so tests set it directly, and `getComment` returns whatever was
     * last set.
     */
    private val form = object : PostClaimContract.View {
        var text = ""
        override fun initToolbar(claim: Claim) {}
        override fun setComment(comment: String) { text = comment }
        override fun getComment() = text
        override fun setUpViewWithData(reasonList: List<ClaimReason>, selectedPosition: Int) { calls += "reasons $selectedPosition" }
        override fun showReasonChoiceError() { calls += "choose reason" }
        override fun hideReasonChoiceError() {}
        override fun showCommentError() { calls += "comment needed" }
        override fun hideCommentError() {}
        override fun postClaim(advertId: Long, claimReasonKey: String, claimReasonText: String) { calls += "post $advertId $claimReasonKey $claimReasonText" }
        override fun showClaimPostSuccess() { calls += "success" }
        override fun showErrorDialog(titleResId: Int, textResId: Int, buttonTextResId: Int, requestCode: Int) { calls += "dialog $titleResId $requestCode" }
        override fun dismissDialog(dialog: DialogInterface?) {}
        override fun handleException(exception: Throwable) { calls += "exception" }
    }

    /**
     * Reason 0 needs no comment, while reason 1 ("copy") requires the original advert and so a
     * comment.
     */
    private fun claim() = Claim("spam").apply {
        reasonList = listOf(ClaimReason("plain"), ClaimReason("copy").apply { setOriginalAdvertRequired(true) })
    }

    @Test
    fun aReasonIsRequiredAndACommentOnlyForReasonsThatNeedTheOriginal() {
        // Trace: posting with no reason gives "choose reason". Picking reason 1 with an empty
        // comment gives "comment needed". Adding "link" posts. Picking reason 0 then posts even
        // with an empty comment, hence the trailing space.
        val presenter = PostClaimPresenter(form, 7L, claim())
        presenter.onPostClaimClicked()
        presenter.onClaimReasonClicked(1)
        presenter.onPostClaimClicked()
        form.text = "link"
        presenter.onPostClaimClicked()
        presenter.onClaimReasonClicked(0)
        form.text = ""
        presenter.onPostClaimClicked()

        assertEquals(listOf("choose reason", "comment needed", "post 7 copy link", "post 7 plain "), calls)
    }

    @Test
    fun postOutcomesAndTheTooManyComplaintsDialogComesBackAfterRecreation() {
        val presenter = PostClaimPresenter(form, 7L, claim())
        // A true result reports success. Code 1000 opens the too-many-complaints dialog with 1000
        // as its request code. Code 5 and a non-server exception both go to `handleException`.
        presenter.onClaimPosted(Response(true))
        presenter.onClaimPosted(Response(ServerResponseException("Too many", 1000)))
        presenter.onClaimPosted(Response(ServerResponseException("Other", 5)))
        presenter.onClaimPosted(Response(IllegalStateException()))
        val title = R.string.activity_post_claim_error_too_many_complaints_dialog_title
        assertEquals(listOf("success", "dialog $title 1000", "exception", "exception"), calls)

        calls.clear()
        // Built with no advert or claim; everything comes from the saved-state map. The selected
        // position 1 is passed back to the view, and the dialog flag with code 1000 reopens the
        // same dialog.
        val restored = PostClaimPresenter(form, 0L, null)
        restored.onViewRestored(mapOf(
            PostClaimActivity.CLAIM to claim(), PostClaimActivity.ADVERT_ID to 7L, PostClaimActivity.SELECTED_POSITION to 1,
            PostClaimActivity.COMMENT_TEXT to "x", PostClaimPresenter.IS_ERROR_DIALOG_SHOWN to true, PostClaimPresenter.ERROR_CODE to 1000,
        ))
        assertEquals(listOf("reasons 1", "dialog $title 1000"), calls)
    }
}
