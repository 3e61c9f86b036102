package kz.albevo.updatenotifier.data

import kz.albevo.updatenotifier.domain.UpdateMessage

/**
 * Keeps the last answer of the version check for this run of the app.
 */
interface UpdateAppDataSource {
    var lastUpdateMessage: UpdateMessage?
}

class UpdateAppDataSourceImplementation : UpdateAppDataSource {
    @Volatile
    override var lastUpdateMessage: UpdateMessage? = null
}
