/*
 * Draws a search bar inflated into itself, with an input field, a search icon, a clear icon and a
 * cancel control. Focus changes and text edits both go through updateViewState, which animates the
 * change and picks which icon and whether cancel is shown. The listener hears about focus and text
 * changes, but it is dropped on detach and has to be set again. setupViewForDeveloperOptions must
 * run after construction: it replaces the editor-action and cancel handlers that initViews set up.
 */
package kz.albevo.kolesadesign.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflateToRoot
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.showKeyboard

class SearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {

  private lateinit var inputBackground: View
  private lateinit var inputView: EditText
  private lateinit var inputSearchIconView: ImageView
  private lateinit var inputClearIconView: ImageView
  private lateinit var cancelView: View

  /**
   * Nullable, so every callback is a safe call and is skipped when no listener is set.
   */
  private var searchViewListener: SearchViewListener? = null

  init {
    inflateToRoot(R.layout.layout_search_view)
    initViews()
  }

  override fun onDetachedFromWindow() {
    // The listener is dropped here, so after the view is reattached setSearchViewListener has to
    // be called again.
    searchViewListener = null
    super.onDetachedFromWindow()
  }

  // region Callback functions
  override fun onFocusChange(view: View?, isFocused: Boolean) {
    updateViewState()

    when {
      isFocused -> searchViewListener?.onSearchFocus()
      else -> searchViewListener?.onSearchFocusClear()
    }

    inputBackground.isSelected = isFocused
  }
  // endregion

  // region Public functions
  fun setText(text: String) {
    // Skipping identical text avoids a needless text-change pass, which would rerun
    // updateViewState and its animation.
    if (inputView.text.toString() == text) return
    inputView.setText(text)
  }

  fun setHint(hint: String) {
    inputView.setHint(hint)
  }

  fun clearSearch() {
    clearSearchAndFocus()
  }

  @Suppress("LongMethod")
  fun setupViewForDeveloperOptions() {
    // Replaces the initViews handler, which consumed only IME_ACTION_DONE; here every action
    // clears focus and hides the keyboard.
    inputView.setOnEditorActionListener { _, _, _ ->
      inputView.clearFocus()
      inputView.hideKeyboard()
      true
    }

    cancelView.setOnClickListener {
      clearSearchAndFocus()
      hideKeyboard()
    }

    // This handler reports text changes even when the input is not focused, so setText calls reach
    // the listener.
    inputView.setOnTextChanged {
      updateViewState()
      searchViewListener?.onSearchTextChange(it)
    }
  }

  fun isSearchFocused() = inputView.isFocused
  // endregion

  // region Setup
  private fun initViews() {
    inputBackground = findViewById(R.id.layout_search_view_input_background)
    inputView = findViewById(R.id.layout_search_view_input)
    inputSearchIconView = findViewById(R.id.layout_search_view_input_search_icon)
    inputClearIconView = findViewById(R.id.layout_search_view_input_clear_icon)
    cancelView = findViewById(R.id.layout_search_view_cancel)

    inputView.onFocusChangeListener = this
    inputView.setOnTextChanged {
      updateViewState()
      // While unfocused, for example during setText, changes update the icons but are not
      // reported.
      if (inputView.isFocused) searchViewListener?.onSearchTextChange(it)
    }
    // Only IME_ACTION_DONE is consumed; other actions fall through to the default handling.
    inputView.setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_DONE }

    inputSearchIconView.setOnClickListener {
      inputView.requestFocus()
      inputView.showKeyboard()
    }
    cancelView.setOnClickListener { clearSearchAndFocus() }
    // Clearing goes through the text watcher, which refreshes the icons.
    inputClearIconView.setOnClickListener { inputView.text.clear() }
  }

  private fun updateViewState() {
    // The transition must begin before the visibility changes below so that they animate.
    setTransition()

    // With focus, empty text shows no icon and any text shows Close; without focus, empty shows
    // Search and text shows Close. Cancel is visible only while focused.
    val icon = when {
      inputView.isFocused -> {
        getFocusedInputIcon().also { cancelView.show() }
      }
      else -> {
        getNotFocusedInputIcon().also { cancelView.gone() }
      }
    }

    when (icon) {
      InputIcon.None -> {
        inputSearchIconView.gone()
        inputClearIconView.gone()
      }
      InputIcon.Search -> {
        inputSearchIconView.show()
        inputClearIconView.gone()
      }
      InputIcon.Close -> {
        inputSearchIconView.gone()
        inputClearIconView.show()
      }
    }
  }

  private fun setTransition() {
    val transition = TransitionSet()
    transition.addTransition(ChangeBounds())
    transition.addTransition(Fade())
    transition.duration = 100

    TransitionManager.beginDelayedTransition(this, transition)
  }

  private fun clearSearchAndFocus() {
    // The text is cleared while still focused, so the initViews watcher still reports the empty
    // text before focus drops.
    inputView.text.clear()
    inputView.clearFocus()
  }

  private fun getFocusedInputIcon() =
    when {
      inputView.text.isEmpty() -> InputIcon.None
      else -> InputIcon.Close
    }

  private fun getNotFocusedInputIcon() =
    when {
      inputView.text.isEmpty() -> InputIcon.Search
      else -> InputIcon.Close
    }
  // endregion

  // region Interface
  fun setSearchViewListener(searchViewListener: SearchViewListener?) {
    this.searchViewListener = searchViewListener
  }
  // endregion
}
