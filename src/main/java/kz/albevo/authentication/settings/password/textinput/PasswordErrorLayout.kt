/*
 * Vertical LinearLayout that keeps its XML children and appends an error TextView, hidden at
 * first, below them. The first child, if it implements ErrorView, is told whenever the error is
 * shown or hidden. The error's visibility and text are saved and restored, so the message survives
 * recreation.
 */
package kz.albevo.authentication.settings.password.textinput

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import kz.albevo.authentication.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * A boolean is written to the parcel as one of these two ints.
 */
private const val BOOLEAN_TRUE_VALUE = 1

private const val BOOLEAN_FALSE_VALUE = 0

/**
 * Index of the child that is checked for ErrorView.
 */
private const val MAIN_CHILD_ELEMENT_POSITION = 0

internal class PasswordErrorLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Inflated without attaching so that onFinishInflate can add it after the XML children.
   */
  private val errorTextView = LayoutInflater.from(context).inflate(
      R.layout.layout_password_error, this, false
  ) as TextView
  /**
   * While this is null, the lookup uses the child at MAIN_CHILD_ELEMENT_POSITION.
   */
  private var mainChildElement: Any? = null
  private var childErrorView: ErrorView? = null

  init {
    orientation = VERTICAL
    errorTextView.gone()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // Must run before addView: until then index 0 is the first XML child, or null when there is
    // none.
    childErrorView = getMainChildElementOrNull(ErrorView::class.java)

    addView(errorTextView)
  }

  override fun onSaveInstanceState(): Parcelable? {
    return PasswordErrorLayoutSavedState(super.onSaveInstanceState()).also {
      // Visibility is taken from the child, so without an ErrorView child the state is saved as
      // not shown.
      it.isErrorShown = childErrorView?.isErrorShown() ?: false
      it.errorText = errorTextView.text.toString()
    }
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    (state as PasswordErrorLayoutSavedState).also {
      super.onRestoreInstanceState(it.superState)

      // The text, the error visibility and the child's state are restored here.
      if (it.isErrorShown) {
        errorTextView.show()
        errorTextView.text = it.errorText
        childErrorView?.onShowError()
      } else {
        errorTextView.text = null
        childErrorView?.onHideError()
      }
    }
  }

  fun showError(errorMessage: String) {
    errorTextView.show()

    errorTextView.text = errorMessage

    childErrorView?.onShowError()
  }

  fun hideError() {
    errorTextView.gone()

    childErrorView?.onHideError()
  }

  private fun getMainChildElementPosition(): Int {
    return MAIN_CHILD_ELEMENT_POSITION
  }

  /**
   * Returns null when there is no such child or it is not of the requested type.
   */
  private fun <T> getMainChildElementOrNull(clazz: Class<T>): T? {
    val element = mainChildElement ?: getChildAt(getMainChildElementPosition())
    if (clazz.isInstance(element)) {
      @Suppress("UNCHECKED_CAST")
      return element as T
    }

    return null
  }

  private class PasswordErrorLayoutSavedState : BaseSavedState {

    var isErrorShown: Boolean = false

    var errorText: String? = null

    constructor(parcelable: Parcelable?) : super(parcelable)

    constructor(parcel: Parcel) : super(parcel) {
      // A null string comes back as an empty one.
      errorText = parcel.readString() ?: ""
      // Read in the same order writeToParcel writes: string first, then int.
      isErrorShown = parcel.readInt() == BOOLEAN_TRUE_VALUE
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)

      out.writeString(errorText)
      out.writeInt(if (isErrorShown) BOOLEAN_TRUE_VALUE else BOOLEAN_FALSE_VALUE)
    }

    companion object {

      @Suppress("UNUSED")
      @JvmField
      val CREATOR = object : Parcelable.Creator<PasswordErrorLayoutSavedState> {

        override fun createFromParcel(parcel: Parcel): PasswordErrorLayoutSavedState {
          return PasswordErrorLayoutSavedState(
              parcel
          )
        }

        override fun newArray(size: Int): Array<PasswordErrorLayoutSavedState?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

}
