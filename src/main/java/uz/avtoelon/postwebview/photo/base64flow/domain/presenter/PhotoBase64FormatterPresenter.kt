package uz.avtoelon.postwebview.photo.base64flow.domain.presenter

import uz.avtoelon.postwebview.photo.base64flow.domain.model.PhotoBase64FormatterScriptData

/**
 * PhotoBase64FormatterUseCase calls one of these per run; the error callback receives no exception
 * details.
 */
interface PhotoBase64FormatterPresenter {

    /**
     *  Called when photos conversion finished
     *  scriptData - PhotoBase64FormatterScriptData
     */
    fun onPhotosBase64FormatFinished(scriptData: PhotoBase64FormatterScriptData)

    /**
     *  Called when photos conversion failed
     */
    fun onPhotosBase64FormatError()
}
