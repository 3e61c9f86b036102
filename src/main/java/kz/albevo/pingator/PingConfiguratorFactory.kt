/*
 * Maps a nullable Bundle to a non-null ping mode.
 */
package kz.albevo.pingator

import android.os.Bundle

interface PingConfiguratorFactory {

    fun getPingConfigurator(bundle: Bundle?): PingConfigurator

}
