/*
 * An Android Filter that narrows a fixed option list by case-insensitive substring match on the
 * option text. It hands the result to a listener through Filter's two steps: performFiltering runs
 * off the main thread, then publishResults delivers the result.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.filter

import android.widget.Filter
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction

internal class DefaultOptionsFilter(
  private val originalOptions: List<BottomMenuAction>,
  private val filterResultsListener: (List<BottomMenuAction>) -> Unit,
) : Filter() {

  override fun performFiltering(filterString: CharSequence?): FilterResults {
    val results = FilterResults()
    // Null or blank text returns the full original list. Otherwise, for example, "bm" keeps an
    // option with the text "BMW".
    if (filterString.isNullOrBlank()) {
      results.values = originalOptions
      results.count = originalOptions.size
    } else {
      val options = originalOptions.filter { option ->
        option.text.contains(filterString, true)
      }
      results.values = options
      results.count = options.size
    }
    return results
  }

  override fun publishResults(constraint: CharSequence, results: FilterResults) {
    // A result that is not a List publishes nothing. Elements that are not BottomMenuAction are
    // dropped.
    val filteredResults = results.values as? List<*> ?: return
    val assetSearchParameters = filteredResults.mapNotNull { param -> param as? BottomMenuAction }
    filterResultsListener.invoke(assetSearchParameters)
  }
}
