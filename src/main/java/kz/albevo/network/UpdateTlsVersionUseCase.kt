/*
 * Puts a newer security provider in place, but only in the app's main process. It tries Conscrypt
 * at top priority first. If its native library can't load, it falls back to an async install of
 * the Play Services provider.
 */
package kz.albevo.network

import android.content.Context

import com.google.android.gms.security.ProviderInstaller

import java.security.Security

import kz.albevo.sdk.util.process.DefaultApplicationProcessResolver

import org.conscrypt.Conscrypt

class UpdateTlsVersionUseCase(private val context: Context) {
    fun execute() {
        // Other processes of the app return without changing any providers.
        if (!isMainProcess()) {
            return
        }

        try {
            // Position 1 makes Conscrypt the most preferred JCA provider.
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
        } catch (e: UnsatisfiedLinkError) {
            // Conscrypt not supported, fall back to the Play Services provider
            ProviderInstaller.installIfNeededAsync(context, DefaultProviderInstallListener(context))
        }
    }

    private fun isMainProcess(): Boolean {
        return DefaultApplicationProcessResolver(context).isMainProcess
    }
}
