package uz.avtoelon.searchv2.presentation.adapter

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The theme's list divider between the rows of the search filter.
 */
class SearchFilterItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
