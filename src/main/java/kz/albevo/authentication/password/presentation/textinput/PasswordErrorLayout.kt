/*
 * Places a field above a hidden error TextView in a vertical layout. After inflation the first
 * child is looked up once. If it implements ErrorView, showError and hideError change the text and
 * tell that child to switch between error and normal styling. Saved state keeps the error flag and
 * message, and restoring runs the show or the hide path again so the text and the child's styling
 * match.
 */
package kz.albevo.authentication.password.presentation.textinput

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.password.textinput.ErrorView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * Специальный Layout для работы с ошибками.
 * Отображает поле ошибки и отображает стилизацию для дочерних элементов при ошибке
 */
class PasswordErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val errorTextView: TextView
    private var mainChildElement: Any? = null

    private var childErrorView: ErrorView? = null

    init {
        orientation = VERTICAL
        // Inflated with attachToRoot false so it is not added yet; onFinishInflate appends it
        // after the XML children, so the error text sits below them.
        errorTextView =
            LayoutInflater.from(context).inflate(R.layout.layout_password_error, this, false) as TextView
        errorTextView.gone()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Resolved once, after the XML children exist; if the first child is not an ErrorView,
        // childErrorView stays null and show/hide only affect the text.
        childErrorView = getMainChildElementOrNull(ErrorView::class.java)
        addView(errorTextView)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState = PasswordErrorLayoutSavedState(parcelable)
        // The flag comes from the child, so with no ErrorView child it is saved as false even
        // while the error text is visible.
        savedState.isErrorShown = childErrorView?.isErrorShown() ?: false
        savedState.errorText = errorTextView.text.toString()
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the object built by onSaveInstanceState; its super state is passed up first so
        // LinearLayout restores its own part.
        val savedState = state as PasswordErrorLayoutSavedState
        super.onRestoreInstanceState(savedState.superState)

        if (savedState.isErrorShown) {
            errorTextView.show()
            errorTextView.text = savedState.errorText
            childErrorView?.onShowError()
        } else {
            // Clears the text and resets the child; the TextView keeps its current visibility,
            // which after recreation is the hidden state set in init.
            errorTextView.text = null
            childErrorView?.onHideError()
        }
    }

    /**
     * Отображает ошибку. Меняет поведение дочернего элемента на ошибочное.
     */
    fun showError(errorMessage: String) {
        errorTextView.show()
        errorTextView.text = errorMessage
        childErrorView?.onShowError()
    }

    /**
     * Скрывает ошибку и измняет дочернего элемента на стандартное поведение
     */
    fun hideError() {
        // Only hides the TextView; the old message stays in it until the next showError replaces
        // it.
        errorTextView.gone()
        childErrorView?.onHideError()
    }

    private fun <T> getMainChildElementOrNull(clazz: Class<T>): T? {
        // When mainChildElement is null, the child at index 0 is used; with no children,
        // getChildAt gives null, isInstance fails and the result is null.
        val mainChildElement = mainChildElement ?: getChildAt(getMainChildElementPosition())
        return if (clazz.isInstance(mainChildElement)) {
            mainChildElement as T
        } else {
            null
        }
    }

    private fun getMainChildElementPosition(): Int {
        return 0
    }

    private class PasswordErrorLayoutSavedState : BaseSavedState {
        var isErrorShown = false

        var errorText = ""

        constructor(parcelable: Parcelable?) : super(parcelable)

        /**
         * Reads in the same order writeToParcel writes: the text, then the flag as 1 or 0; a null
         * string becomes empty.
         */
        constructor(parcel: Parcel) : super(parcel) {
            errorText = parcel.readString() ?: ""
            isErrorShown = parcel.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(errorText)
            out.writeInt(if (isErrorShown) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordErrorLayoutSavedState> {
                override fun createFromParcel(parcel: Parcel): PasswordErrorLayoutSavedState {
                    return PasswordErrorLayoutSavedState(parcel)
                }

                override fun newArray(size: Int): Array<PasswordErrorLayoutSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
