/*
 * Shows remote config entries in a RecyclerView. The adapter inflates one item row per entry, and
 * each row's holder fills it from the entry at that position. submitList replaces the adapter's
 * own list contents and then redraws every row.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.devoptions.R
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData

internal class RemoteConfigValuesAdapter(
    private val remoteConfigDataList: MutableList<RemoteConfigData> = mutableListOf()
) : RecyclerView.Adapter<RemoteConfigValuesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler_view_remote_config_values, parent, false)
            .let { RemoteConfigValuesViewHolder(it) }

    override fun onBindViewHolder(holder: RemoteConfigValuesViewHolder, position: Int) {
        holder.onBind(remoteConfigDataList[position])
    }

    override fun getItemCount() = remoteConfigDataList.size

    /**
     * Empties and refills the held list in place, then redraws all rows, since no per-item
     * difference is computed.
     */
    fun submitList(newRemoteConfigDataList: List<RemoteConfigData>) {
        remoteConfigDataList.apply {
            clear()
            addAll(newRemoteConfigDataList)
        }
        notifyDataSetChanged()
    }
}
