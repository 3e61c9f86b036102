package kz.albevo.updatenotifier.domain

import kz.albevo.sdk.util.model.Response
import kz.albevo.updatenotifier.data.ResponseException

interface UpdateAppRepository {

    /**
     * Asks the server whether this version must or may be updated. Blocks, so call it off the main
     * thread.
     */
    fun getUpdateAppMessage(): Response<UpdateMessage, ResponseException>
}
