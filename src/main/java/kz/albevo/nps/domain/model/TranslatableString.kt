package kz.albevo.nps.domain.model

/**
 * One text in the four survey languages; any of them may be missing.
 */
data class TranslatableString(
    val rusString: String?,
    val kazString: String?,
    val engString: String?,
    val uzbString: String?
)
