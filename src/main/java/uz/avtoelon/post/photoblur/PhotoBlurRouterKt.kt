/*
 * Holds the blur screen's intent extra keys and a result code.
 */
@file:JvmName("PhotoBlurRouterKt")

package uz.avtoelon.post.photoblur

/**
 * -2 does not clash with Activity.RESULT_OK (-1) or RESULT_CANCELED (0).
 */
const val RESULT_ERROR_OOM = -2

const val FROM_REQUEST_KEY = "from_request_key"
const val IMAGE_PATH_KEY = "image_path_key"
const val ADAPTER_POSITION_KEY = "adapter_position_key"
