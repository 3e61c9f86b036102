// Stand-in for Firebase Installations (firebase-installations), whose server can't be had: the
// component that Firebase Messaging asks for this installation's id and auth token. The id is made
// once and kept on the device; the auth token, which only that server gives, is refused, so
// Messaging asks no outside host. The manifest's ComponentDiscoveryService names this registrar.
package com.google.firebase.installations

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.installations.internal.FidListener
import com.google.firebase.installations.internal.FidListenerHandle
import java.io.IOException
import java.util.UUID

private const val ID_KEY = "id"

class StandInInstallationsRegistrar : ComponentRegistrar {

    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstallationsApi::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { StandInInstallations(it.get(Context::class.java)) }
            .build()
    )
}

private class StandInInstallations(context: Context) : FirebaseInstallationsApi {

    private val preferences = context.getSharedPreferences("stand_in_installations", Context.MODE_PRIVATE)

    override fun getId(): Task<String> = Tasks.forResult(
        preferences.getString(ID_KEY, null) ?: UUID.randomUUID().toString().also { preferences.edit().putString(ID_KEY, it).apply() }
    )

    override fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forException(IOException("No installations server here"))

    override fun delete(): Task<Void> {
        preferences.edit().remove(ID_KEY).apply()
        return Tasks.forResult(null)
    }

    override fun registerFidListener(listener: FidListener): FidListenerHandle = FidListenerHandle { }
}
