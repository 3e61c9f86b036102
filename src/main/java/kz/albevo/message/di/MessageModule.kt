package kz.albevo.message.di

private const val LOCALE_REPOSITORY_KEY = "locale_repository"

private const val AUDIO_FILES_CACHE = "audio_files_cache"

private const val AUDIO_CACHE_DIR = "audio"
const val FILE_PROVIDER_AUTHORITIES_KEY = "file_provider_authorities"
const val ACTION_BUTTON_KEY = "action_button"

/**
 * These are property keys, not endpoint values.
 */
const val WEB_SOCKET_ENDPOINT_PROPERTY = "web_socket_endpoint_property"
const val WEB_SOCKET_ENDPOINT_V2_PROPERTY = "web_socket_endpoint_v2_property"

/**
 * MIME types allowed for message files; entries are exact type strings, with no wildcards.
 */
val MESSAGE_VALID_TYPES_OF_FILE = arrayOf(
    "video/quicktime",
    "application/msword",
    "application/vnd.ms-excel",
    "application/pdf",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "video/mp4",
)
