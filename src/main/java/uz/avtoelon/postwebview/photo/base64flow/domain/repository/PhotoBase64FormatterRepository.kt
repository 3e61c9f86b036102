package uz.avtoelon.postwebview.photo.base64flow.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64FormatterScriptData

/**
 * Failures are expected as Response.Error: the use case catches nothing, so a thrown exception
 * escapes execute.
 */
interface PhotoBase64FormatterRepository {

    /**
     * @param uriList photos list path
     * @param scriptJsonParams params passed to the script
     */
    fun getBase64ScriptDataFromGallery(
        uriList: List<String>,
        scriptJsonParams: String
    ): Response<PhotoBase64FormatterScriptData, Exception>


    /**
     * @param path photo path
     * @param scriptJsonParams params passed to the script
     */
    fun getBase64ScriptDataFromCamera(
        path: String,
        scriptJsonParams: String
    ): Response<PhotoBase64FormatterScriptData, Exception>
}
