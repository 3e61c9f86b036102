/*
 * These private constants repeat the string values of AuthPasscodeType's two entries; the JVM
 * class is named AuthPasscodeDataKt.
 */
@file:JvmName("AuthPasscodeDataKt")

package kz.albevo.authentication.domain.model

private const val PASSWORD_FIELD_VALUE = "password"

private const val CODE_FIELD_VALUE = "code"
