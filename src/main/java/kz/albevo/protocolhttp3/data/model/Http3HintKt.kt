/*
 * Default HTTPS port 443, used for both port fields of Http3Hint.
 */
@file:JvmName("Http3HintKt")

package kz.albevo.protocolhttp3.data.model

const val DEFAULT_PORT = 443
