/*
 * Keeps one row's key and value fields, found once when the holder is created. Each bind writes an
 * entry's key and value into them.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.devoptions.R
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData

internal class RemoteConfigValuesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val keyEditText: EditText =
        itemView.findViewById(R.id.item_recycler_view_remote_config_key)

    private val valueEditText: EditText =
        itemView.findViewById(R.id.item_recycler_view_remote_config_value)

    /**
     * setText overwrites text left by whichever entry this recycled holder showed before.
     */
    fun onBind(remoteConfigData: RemoteConfigData) {
        keyEditText.setText(remoteConfigData.key)
        valueEditText.setText(remoteConfigData.value)
    }
}
