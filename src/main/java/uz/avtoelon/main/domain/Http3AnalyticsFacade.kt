/*
 * Reports to analytics whether the Cronet native library is present and loadable. sendEvent first
 * sends an info event. It then tries to build and shut down a CronetEngine with HTTP/2 and QUIC
 * enabled, and sends a success or error event depending on the outcome. Each of these events
 * carries the same four parameters: advertising id, native library directory, whether the library
 * file exists, and its size. The file handle is created lazily on the first event and reused for
 * later ones.
 */
package uz.avtoelon.main.domain

import android.content.Context

import java.io.File

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.network.model.InstallationId

import org.chromium.net.CronetEngine

class Http3AnalyticsFacade(
    private val context: Context,
    private val installationId: InstallationId,
    private val analyticsFacade: AnalyticsFacade,
) {
    private val nativeLibraryDir: String = context.applicationInfo.nativeLibraryDir
    /**
     * Lazy, so the file is resolved only on the first event. If creation fails, the cached value
     * stays null and the creation-failure event is sent just once.
     */
    private val libcronetFile by lazy { createLibcronetFile() }

    fun sendEvent() {
        sendInfoNativeLibEvent(HTTP3_INFO_INFO_NATIVE_LIB_EVENT)
        sendStatusLoadNativeLibEvent()
    }

    // Искуственно вызываем метод для отлавливания ошибки загрузки нативной либы cronet
    private fun sendStatusLoadNativeLibEvent() {
        try {
            // Any Throwable lands in the catch, including a linkage error from native loading, so
            // a failed load is reported as an event instead of propagating.
            CronetEngine.Builder(context)
                .enableHttp2(true)
                .enableQuic(true)
                .build()
                .shutdown()
            sendInfoNativeLibEvent(HTTP3_SUCCESS_LOAD_NATIVE_LIB_EVENT)
        } catch (error: Throwable) {
            sendInfoNativeLibEvent(HTTP3_ERROR_LOAD_NATIVE_LIB_EVENT)
        }
    }

    private fun sendInfoNativeLibEvent(eventName: String) {
        // With no file handle, existence is reported as false and size as EMPTY_FILE_SIZE.
        // File.length also returns 0 for a missing file, so a size of 0 alone does not show which
        // case occurred.
        val isLibcronetFileExist = libcronetFile?.exists() ?: false
        val libcronetFileSizeInBytes = libcronetFile?.length() ?: EMPTY_FILE_SIZE
        analyticsFacade.sendEvent(
            eventName = eventName,
            parametersMap = mapOf(
                GOOGLE_ADVERTISING_ID_KEY to installationId.googleAdvertisingId,
                NATIVE_LIBRARY_DIR_KEY to nativeLibraryDir,
                IS_LIBCRONET_FILE_EXIST_KEY to isLibcronetFileExist,
                LIBCRONET_FILE_SIZE_IN_BYTES_KEY to libcronetFileSizeInBytes
            )
        )
    }

    private fun createLibcronetFile(): File? {
        return try {
            File("$nativeLibraryDir/$LIBCRONET_SO_FILE_NAME")
        } catch (exception: Exception) {
            analyticsFacade.sendEvent(HTTP3_ERROR_CREATING_NATIVE_LIB_FILE_EVENT)
            null
        }
    }
}

/**
 * Exact file name looked up inside nativeLibraryDir. If the bundled library has any other name,
 * existence is reported as false and size as 0.
 */
private const val LIBCRONET_SO_FILE_NAME = "libcronet.119.0.6045.31.so"

private const val HTTP3_INFO_INFO_NATIVE_LIB_EVENT = "http3_info_native_lib"
private const val HTTP3_SUCCESS_LOAD_NATIVE_LIB_EVENT = "http3_success_load_native_lib"
private const val HTTP3_ERROR_LOAD_NATIVE_LIB_EVENT = "http3_error_load_native_lib"
private const val HTTP3_ERROR_CREATING_NATIVE_LIB_FILE_EVENT =
    "http3_error_creating_native_lib_file"

private const val GOOGLE_ADVERTISING_ID_KEY = "google_advertising_id"
private const val NATIVE_LIBRARY_DIR_KEY = "native_library_dir"
private const val IS_LIBCRONET_FILE_EXIST_KEY = "is_libcronet_file_exist"
private const val LIBCRONET_FILE_SIZE_IN_BYTES_KEY = "libcronet_file_size_in_bytes"

/** Такого файла не существует */
private const val EMPTY_FILE_SIZE = 0L
