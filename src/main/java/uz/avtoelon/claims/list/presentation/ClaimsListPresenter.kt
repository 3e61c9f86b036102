/*
 * Drives the claims list screen. attachView stores the view, onViewCreated saves the advert id and
 * starts a load, and retry shows progress before reloading. Each load runs the use case on the IO
 * dispatcher, which calls back here, and those callbacks switch to the UI dispatcher before
 * touching the view. All coroutines share one job, so detachView stops pending work.
 */
package uz.avtoelon.claims.list.presentation

import android.app.Activity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import uz.avtoelon.claims.list.domain.LoadClaimsListUseCase
import uz.avtoelon.model.Claim

/**
 * Held until onViewCreated supplies the real advert id.
 */
private const val EMPTY_ADVERT_ID = 0L

class ClaimsListPresenter(
    private val loadClaimsListUseCase: LoadClaimsListUseCase,
    private val uiContext: CoroutineDispatcher = Dispatchers.Main,
    private val ioContext: CoroutineDispatcher = Dispatchers.IO
) : ClaimsListContract.Presenter, CoroutineScope {

    /**
     * attachView must run before any other call, or this lateinit access throws.
     */
    private lateinit var advertClaimView: ClaimsListContract.View
    private val job = Job()
    private var advertId = EMPTY_ADVERT_ID

    /**
     * Each launch sets only its own dispatcher, so every coroutine stays under the shared job.
     */
    override val coroutineContext by lazy { uiContext + job }

    override fun attachView(view: ClaimsListContract.View) {
        advertClaimView = view
    }

    override fun onViewCreated(advertId: Long) {
        this.advertId = advertId
        with(advertClaimView) {
            initToolbar()
        }
        loadClaimsList()
    }

    override fun onRetryClicked() {
        with(advertClaimView) {
            showProgressBar()
            hideView()
        }
        loadClaimsList()
    }

    override fun onSendClaimResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            advertClaimView.close()
        }
    }

    override fun onSuccessLoadClaimsList(list: List<Claim>) {
        launch(uiContext) {
            with(advertClaimView) {
                hideProgressBar()
                showClaimsList(list)
            }
        }
    }

    override fun onErrorLoadClaimsList(exception: Exception) {
        launch(uiContext) {
            with(advertClaimView) {
                hideProgressBar()
                handleException(exception)
            }
        }
    }

    override fun onClaimsItemClicked(claim: Claim) {
        advertClaimView.openAdvertPostClaim(advertId, claim)
    }

    private fun loadClaimsList() = launch(ioContext) {
        loadClaimsListUseCase.execute(advertId, this@ClaimsListPresenter)
    }

    /**
     * A cancelled job stays cancelled, so later launches in this scope do not run.
     */
    override fun detachView() {
        job.cancel()
    }
}
