/*
 * Keeps the experiments config as one raw JSON string in a private SharedPreferences file and
 * reads it back. A missing or null value becomes the empty string, so callers always get a
 * non-null String.
 */
package kz.albevo.experiments.data.datasource

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.annotation.AnyThread
import androidx.annotation.NonNull
import androidx.core.content.edit

private const val FILE_NAME = "experiments_local_data_source"
private const val EXPERIMENTS_REMOTE_CONFIG_CACHE = "experiments_remote_config_cache"
private const val EMPTY_STRING = ""

/**
 * Локальное хранилище для конфигурации с экспериментами
 */
internal class ExperimentsLocalDataSource(context: Context) {

    /**
     * Lazy, so the preferences file is opened on the first save or read, not when the object is
     * built.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, MODE_PRIVATE)
    }

    /**
     * Сохранить новый конфиг в локальное хранилище
     */
    @AnyThread
    fun saveRemoteConfig(remoteConfigJson: String?) {
        // With commit = true the write finishes before this returns, so a read right after sees
        // it, and a null JSON is stored as the empty string.
        preferences.edit(commit = true) {
            putString(EXPERIMENTS_REMOTE_CONFIG_CACHE, remoteConfigJson ?: EMPTY_STRING)
        }
    }

    /**
     * Получить сохраненный в виде json строки конфиг
     */
    @AnyThread
    @NonNull
    fun getRemoteConfigJson(): String {
        return preferences.getString(EXPERIMENTS_REMOTE_CONFIG_CACHE, EMPTY_STRING).orEmpty()
    }
}
