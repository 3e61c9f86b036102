/*
 * Maps a status name onto a Counter.Status constant, returning null for a null name or a name
 * matching no constant.
 */
package uz.avtoelon.ui.model

import kz.albevo.sdk.api.models.Counter

class AdvertStatusArgument {

    fun findAdvertStatusByName(statusName: String?): Counter.Status? = try {
        statusName?.let { Counter.Status.valueOf(it) }
    } catch (e: IllegalArgumentException) {
        null
    }

}
