/*
 * Sends each text edit, lowercased with Locale.ROOT, to the given Filter. The filter is a var, so
 * swapping it sends later edits to the new filter.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.filter

import android.widget.Filter
import java.util.Locale
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher

internal class OptionsFilterTextWatcher(var filter: Filter) : BaseTextWatcher() {

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    this.filter.filter(s?.toString()?.lowercase(Locale.ROOT))
  }
}
