/*
 * Hosts an NpsView inside a scrollable bottom-sheet layout that has a close button, showing itself
 * when the inner view reports the survey shown and hiding on close or when the survey is
 * unavailable. The dialog registers itself as the inner view's listener and in-app review handler,
 * then forwards each callback to the listener and handler set from outside, which are dropped once
 * it leaves the window. start() must be called first: it inflates the layout and builds the
 * NpsView before the page config is applied. Event names come from the nps_events XML attribute or
 * from setNpsEvents. A close-button click reports the first event name to the presenter.
 */
package kz.albevo.nps.presentation.bottomdialog

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import kz.albevo.nps.R
import kz.albevo.nps.domain.model.NpsAnalyticsData
import kz.albevo.nps.extensions.inflateToRoot
import kz.albevo.nps.presentation.NpsInAppReviewHandler
import kz.albevo.nps.presentation.NpsView
import kz.albevo.nps.presentation.NpsViewListener
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Splits the nps_events attribute, so "a,b" becomes ["a", "b"]; parts are not trimmed, so spaces
 * around names are kept.
 */
private const val NPS_EVENT_SEPARATOR = ","

public class NpsBottomDialog @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr),
  View.OnClickListener, NpsViewListener, NpsInAppReviewHandler, KoinComponent {

  private var npsView: NpsView? = null
  private var npsViewListener: NpsViewListener? = null
  private var npsInAppReviewHandler: NpsInAppReviewHandler? = null
  /**
   * Read through npsView on each access, so it stays null until start() has built the inner view.
   */
  private val npsData: NpsAnalyticsData?
    get() = npsView?.getNpsData()
  /**
   * Assigned only on the first start(); reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var closeView: View
  private val npsBottomDialogPresenter: NpsBottomDialogPresenter by inject()
  /**
   * Read from XML attributes during construction; setNpsEvents replaces it later.
   */
  private var npsEvents: List<String> = getNpsEvents(attrs)

  override fun attach(activity: Activity) = Unit

  override fun detach() = Unit

  /**
   * Clearing the outward references here turns forwarded callbacks into no-ops until the setters
   * are called again.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    npsViewListener = null
    npsInAppReviewHandler = null
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.dialog_bottom_nps_close -> handleCloseDialogClick()
    }
  }

  /**
   * The dialog is hidden first, then the outside listener is told.
   */
  override fun onNpsUnavailable() {
    closeDialog()
    npsViewListener?.onNpsUnavailable()
  }

  override fun onNpsShown(npsData: NpsAnalyticsData?) {
    show()
    closeView.show()
    npsViewListener?.onNpsShown(npsData)
  }

  override fun onCloseClick(npsData: NpsAnalyticsData?) {
    npsViewListener?.onCloseClick(npsData)
  }

  override fun onRateClick(rating: Int) {
    npsViewListener?.onRateClick(rating)
  }

  override fun onChangeRatingClick() {
    npsViewListener?.onChangeRatingClick()
  }

  override fun onSendClick(npsData: NpsAnalyticsData?) {
    npsViewListener?.onSendClick(npsData)
  }

  override fun onSendAnswerSuccess(npsData: NpsAnalyticsData?) {
    npsViewListener?.onSendAnswerSuccess(npsData)
  }

  override fun onSendAnswerError(npsData: NpsAnalyticsData?) {
    npsViewListener?.onSendAnswerError(npsData)
  }

  override fun onNpsThanksReviewShown() {
    npsViewListener?.onNpsThanksReviewShown()
  }

  override fun onNpsThanksReviewButtonClicked() {
    npsViewListener?.onNpsThanksReviewButtonClicked()
  }

  override fun initInAppReview() {
    npsInAppReviewHandler?.initInAppReview()
  }

  override fun openInAppReview() {
    npsInAppReviewHandler?.openInAppReview()
  }

  /**
   * Every call rebinds this dialog to the inner view and reapplies the config, so it can be called
   * again for another page.
   */
  public fun start(dialogPageName: String?, answerParams: Map<String, String>? = null) {
    initNpsBottomDialog()
    npsView?.setNpsConfig(dialogPageName, this, answerParams)
  }

  public fun stop() {
    closeDialog()
  }

  public fun setNpsViewListener(npsViewListener: NpsViewListener) {
    this.npsViewListener = npsViewListener
  }

  public fun setInAppReviewListener(npsInAppReviewHandler: NpsInAppReviewHandler) {
    this.npsInAppReviewHandler = npsInAppReviewHandler
  }

  /**
   * If the inner view does not exist yet, the list is only stored; initNpsView hands it over
   * later.
   */
  public fun setNpsEvents(npsEvents: List<String>) {
    this.npsEvents = npsEvents
    npsView?.setNpsEvents(npsEvents)
  }

  internal fun closeDialog() {
    hideKeyboard()
    gone()
  }

  private fun initNpsBottomDialog() {
    // start() may run repeatedly. A child means the layout already exists, so npsView and
    // closeView are built once and later calls only rebind the inner view's listeners and
    // reapply the config.
    val npsBottomDialogHasInflated = childCount > 0
    if (npsBottomDialogHasInflated) {
      npsView?.setNpsViewListener(this)
      npsView?.setInAppReviewHandler(this)
      return
    }

    // Once inflated, childCount is positive, so later start() calls take the early return above.
    inflateToRoot(R.layout.dialog_bottom_nps)

    initNpsView()

    closeView = findViewById(R.id.dialog_bottom_nps_close)
    // Moves the close button to the end of its parent's child order, so it is drawn above its
    // siblings.
    closeView.bringToFront()
    closeView.setOnClickListener(this)
  }

  private fun initNpsView() {
    npsView = NpsView(context)
    npsView?.setNpsEvents(npsEvents)
    npsView?.setNpsViewListener(this)
    npsView?.setInAppReviewHandler(this)

    val container = findViewById<ViewGroup>(R.id.dialog_bottom_nps_container)
    container.addView(npsView)
  }

  private fun getNpsEvents(attrs: AttributeSet?): List<String> {
    // Reads the NpsView styleable. The typed array is recycled right after reading, and a missing
    // attribute yields an empty list.
    val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.NpsView, 0, 0)
    val eventNamesString = styledAttributes.getString(R.styleable.NpsView_nps_events)
    styledAttributes.recycle()

    return eventNamesString?.split(NPS_EVENT_SEPARATOR) ?: emptyList()
  }

  /**
   * The presenter gets the first event name, or null if the list is empty. The listener then
   * receives the current survey data before the dialog hides.
   */
  private fun handleCloseDialogClick() {
    npsBottomDialogPresenter.onCloseDialogClick(npsEvents.firstOrNull())
    onCloseClick(npsData)
    closeDialog()
  }
}
