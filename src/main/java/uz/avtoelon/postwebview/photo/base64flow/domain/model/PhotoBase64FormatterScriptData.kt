package uz.avtoelon.postwebview.photo.base64flow.domain.model

/**
 * Default for scriptArgument; passing null explicitly still overrides it.
 */
private const val EMPTY_STRING: String = ""

/**
 * @property status status of the photos conversion
 * @property scriptArgument argument passed to the script
 */
data class PhotoBase64FormatterScriptData(
    val status: String,
    val scriptArgument: String? = EMPTY_STRING
)
