/*
 * Provides a developer screen where a tester can override the app's server endpoints, open other
 * debug screens, force a crash and trigger a database sync. onCreate binds the views and click
 * listeners, then setupDevSettingsFields fills each URL field from AppSettings, falling back to a
 * default per key. Save writes every field back under the same eight keys. Reset removes those
 * keys and reruns the setup, so the fields show the defaults again. The sync runs in this
 * activity's own IO coroutine scope, which onDestroy cancels, and it stores the new last-modified
 * value only when the sync succeeds.
 */
package uz.avtoelon.devsettings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.devoptions.analyticsevents.presentation.AnalyticsEventsRouter
import kz.albevo.devoptions.headers.presentation.HeadersRouter
import kz.albevo.devoptions.identifiers.presentation.IdentifiersRouter
import kz.albevo.devoptions.remoteconfig.presentation.RemoteConfigValuesRouter
import kz.albevo.sdk.sync.DatabaseSyncManager
import kz.albevo.sdk.sync.SyncProcessResult
import org.koin.android.ext.android.inject
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.ui.BaseActivity

class ActivityDevSettings : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById lookups below, because they search this
        // content view.
        setContentView(R.layout.activity_settings_dev)

        val toolbar = initToolbar(R.id.layout_toolbar)
        toolbar.setDisplayHomeAsUpEnabled(true)
        // Every lateinit view field is assigned here. Reading one before onCreate reaches this
        // point throws UninitializedPropertyAccessException.
        apiUrlEdit = findViewById(R.id.activity_settings_dev_api_url_edit)
        appUrlEdit = findViewById(R.id.activity_settings_dev_app_url_edit)
        messageUrlEdit = findViewById(R.id.activity_settings_dev_message_url_edit)
        wssUrlV2Edit = findViewById(R.id.activity_settings_dev_wss_url_v2_edit)
        apiPayUrlEdit = findViewById(R.id.activity_settings_dev_api_pay_url_edit)
        authUrlEdit = findViewById(R.id.activity_settings_dev_auth_url_edit)
        apsUrlEdit = findViewById(R.id.activity_settings_dev_aps_url_edit)
        saveButton = findViewById(R.id.activity_settings_dev_save_settings_button)
        headersButton = findViewById(R.id.activity_settings_dev_headers_button)
        remoteValuesButton = findViewById(R.id.activity_settings_dev_remote_values_button)
        resetButton = findViewById(R.id.activity_settings_dev_reset_settings_button)
        cdnUrlEdit = findViewById(R.id.activity_settings_dev_cdn_url_edit)
        identifiersButton = findViewById(R.id.activity_settings_dev_identifiers_button)
        analyticsEventsButton = findViewById(R.id.activity_settings_dev_analytics_events_button)
        syncDbButton = findViewById(R.id.activity_settings_dev_sync_db)

        saveButton.setOnClickListener {
            saveDevSettings()
        }
        resetButton.setOnClickListener {
            resetDevSettings()
        }
        headersButton.setOnClickListener {
            navigateToHeadersActivity()
        }
        remoteValuesButton.setOnClickListener {
            navigateToRemoteValuesActivity()
        }
        identifiersButton.setOnClickListener {
            navigateToIdentifiersActivity()
        }
        analyticsEventsButton.setOnClickListener {
            navigateToAnalyticsEventsActivity()
        }
        // The exception is thrown on the main thread inside the click callback, and nothing in
        // this class catches it.
        findViewById<View>(R.id.activity_settings_dev_crash).setOnClickListener {
            // Deliberate crash for testing
            throw Exception("Test exception from Dev Settings")
        }

        syncDbButton.setOnClickListener {
            syncDb()
        }
        // Runs last, after the EditText fields are bound, because it writes text into them.
        setupDevSettingsFields()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running sync so it does not go on to post a toast for this destroyed activity.
        // The scope cannot launch again after this, but this instance is finished anyway.
        syncDbScope.cancel("Activity destroyed")
    }

    private fun setupDevSettingsFields() {
        // Each field shows the stored value for its key or, if none is stored, the default given
        // here. The keys must match saveDevSettings and resetDevSettings exactly, or an override
        // would be saved under one key and read from another.
        setFieldUrl(apiUrlEdit, getDevSettingUrl("api_endpoint_property", "https://api.marketplace.example"))
        setFieldUrl(appUrlEdit, getDevSettingUrl("app_endpoint_property", "https://app.marketplace.example"))
        setFieldUrl(messageUrlEdit, getDevSettingUrl("message_endpoint_property", "https://marketplace.example/ms/messages"))
        setFieldUrl(
            wssUrlV2Edit,
            getDevSettingUrl(
                "web_socket_endpoint_v2_property",
                "wss://ws.marketplace.example/v2/connection/websocket?format=protobuf"
            )
        )
        setFieldUrl(apiPayUrlEdit, getDevSettingUrl("api_pay_endpoint_property", "https://api.marketplace.example/pay/mobile"))
        setFieldUrl(authUrlEdit, getDevSettingUrl("auth_endpoint_property", "https://id.marketplace.example"))
        setFieldUrl(apsUrlEdit, getDevSettingUrl("aps_host_property", "https://api.marketplace.example/ms/aps"))
        setFieldUrl(cdnUrlEdit, getDevSettingUrl("cdn_property", ""))
    }

    private fun setFieldUrl(field: EditText, url: String) {
        field.setText(url)
    }

    /**
     * Returns the value stored under key, or defValue when the key is absent, for example right
     * after resetDevSettings removed it.
     */
    private fun getDevSettingUrl(key: String, defValue: String): String {
        val pref = AppSettings.getEditor()
        return pref.getString(key, defValue)
    }

    private fun saveDevSettings() {

        // apply here is Kotlin's scope function, so each putString is called on the object
        // returned by getEditor. Each field's text, empty text included, is stored as it stands.
        AppSettings.getEditor().apply {
            putString("api_endpoint_property", getUrlFromField(apiUrlEdit))
            putString("app_endpoint_property", getUrlFromField(appUrlEdit))
            putString("message_endpoint_property", getUrlFromField(messageUrlEdit))
            putString("web_socket_endpoint_v2_property", getUrlFromField(wssUrlV2Edit))
            putString("api_pay_endpoint_property", getUrlFromField(apiPayUrlEdit))
            putString("auth_endpoint_property", getUrlFromField(authUrlEdit))
            putString("aps_host_property", getUrlFromField(apsUrlEdit))
            putString("cdn_property", getUrlFromField(cdnUrlEdit))
        }

        Toast.makeText(this, R.string.activity_settings_dev_settings_saved_message, Toast.LENGTH_SHORT).show()
    }

    private fun resetDevSettings() {
        removeStringFromEditor("api_endpoint_property")
        removeStringFromEditor("app_endpoint_property")
        removeStringFromEditor("message_endpoint_property")
        removeStringFromEditor("web_socket_endpoint_v2_property")
        removeStringFromEditor("api_pay_endpoint_property")
        removeStringFromEditor("auth_endpoint_property")
        removeStringFromEditor("aps_host_property")
        removeStringFromEditor("cdn_property")
        // Because the keys were removed rather than overwritten, getDevSettingUrl falls back to
        // its defaults, and rerunning the setup puts those defaults into the fields.
        setupDevSettingsFields()
        Toast.makeText(this, R.string.activity_settings_dev_settings_reset_message, Toast.LENGTH_SHORT).show()
    }

    private fun navigateToHeadersActivity() {
        val intent = HeadersRouter().createIntent(this)
        startActivity(intent)
    }

    private fun navigateToIdentifiersActivity() {
        val intent = IdentifiersRouter().createIntent(this)
        startActivity(intent)
    }

    private fun navigateToRemoteValuesActivity() {
        val intent = RemoteConfigValuesRouter().createIntent(this)
        startActivity(intent)
    }

    private fun navigateToAnalyticsEventsActivity() {
        // Unlike the other three routers, which are constructed on each click, this one is
        // injected by Koin and resolved on first use.
        val intent = analyticsEventsRouter.createIntent(this)
        startActivity(intent)
    }

    private fun removeStringFromEditor(key: String) {
        val pref = AppSettings.getEditor()
        pref.remove(key)
    }

    private fun getUrlFromField(field: EditText): String = field.text.toString()

    /**
     * Koin's inject is lazy, so this manager and the repository are first resolved inside the sync
     * coroutine on the IO dispatcher.
     */
    private val databaseSyncManager: DatabaseSyncManager by inject()
    private val lastModifiedRepository : LastModifiedRepository by inject()
    /**
     * Belongs to this activity instance: it has its own Job, runs work on the IO dispatcher and is
     * cancelled in onDestroy.
     */
    private val syncDbScope = CoroutineScope(Dispatchers.IO + Job())

    private fun syncDb() {
        // Each tap launches another coroutine in the same scope.
        syncDbScope.launch {
            // Passes the stored last-modified value so the manager can compare it with the
            // server's copy. The server and temp file paths come from the manager itself.
            val result = databaseSyncManager.syncDatabase(
                databaseSyncManager.serverFilePath,
                databaseSyncManager.tempFilePath,
                lastModifiedRepository.getLastModified()
            )
            val msg = when (result) {
                is SyncProcessResult.Success -> {
                    // Only a successful sync advances the stored value. After a failure the old
                    // value stays, so the next sync starts from the same point.
                    lastModifiedRepository.setLastModified(result.lastModified)
                    "OK"
                }
                is SyncProcessResult.Failure -> "FAILED due to: ${result.exception}"
            }
            // A toast must be shown from the main thread, so the message built on the IO
            // dispatcher is handed back to Main here.
            withContext(Dispatchers.Main){
                // Qualified this selects the activity as the Context receiver, not the coroutine
                // scope.
                this@ActivityDevSettings.showToast(msg)
            }
        }
    }

    private fun Context.showToast(text: String){
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * These view references are assigned only in onCreate and stay valid for the activity's
     * lifetime.
     */
    private lateinit var apiUrlEdit: EditText
    private lateinit var appUrlEdit: EditText
    private lateinit var messageUrlEdit: EditText
    private lateinit var wssUrlV2Edit: EditText
    private lateinit var apiPayUrlEdit: EditText
    private lateinit var authUrlEdit: EditText
    private lateinit var apsUrlEdit: EditText
    private lateinit var saveButton: Button
    private lateinit var headersButton: Button
    private lateinit var remoteValuesButton: Button
    private lateinit var resetButton: Button
    private lateinit var cdnUrlEdit: EditText
    private lateinit var identifiersButton: Button
    private lateinit var analyticsEventsButton: Button
    private lateinit var syncDbButton: Button

    private val analyticsEventsRouter: AnalyticsEventsRouter by inject()
}
