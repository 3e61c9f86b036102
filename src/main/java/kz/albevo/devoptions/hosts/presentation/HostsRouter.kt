/*
 * Builds the Intent that opens HostsActivity from a given Context.
 */
package kz.albevo.devoptions.hosts.presentation

import android.content.Context
import android.content.Intent

internal class HostsRouter() {

    fun createIntent(context: Context) = Intent(context, HostsActivity::class.java)
}
