/*
 * Resolves the URI's pay query parameter to a service by account key, returning null when the
 * parameter is absent or matches nothing.
 */
package uz.avtoelon.deeplink.utility

import java.net.URI

import kz.albevo.sdk.util.extension.getQueryParameter

import uz.avtoelon.model.TorvilioService
import uz.avtoelon.model.PaidColor

private const val PAY_KEY = "pay"

class PaymentParser(private val uri: URI) {

	fun getService(): TorvilioService? = getPay()
		?.let { key ->
			TorvilioService.values().find { service ->
				service.accountKey == key
			} ?: PaidColor.values().find { color ->
				color.accountKey == key
			}?.let {
				// Any key belonging to a paid color maps to this single service.
				TorvilioService.Color
			}
		}

	fun getPay(): String? = uri.getQueryParameter(PAY_KEY)

}
