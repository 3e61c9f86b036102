/*
 * Maps the optional ping settings from the data model onto the domain configuration, one field at
 * a time.
 */
package kz.albevo.cdnmanager.data.model

import kz.albevo.cdnmanager.domain.model.CdnPingConfiguration

/**
 * Absent values, or absent data, keep the defaults of [CdnPingConfiguration].
 */
internal fun CdnPingConfigurationData?.toCdnPingConfiguration(): CdnPingConfiguration =
    CdnPingConfiguration().also { configuration ->
        this?.pingCount?.let { configuration.pingCount = it }
        this?.pingInterval?.let { configuration.pingInterval = it }
        this?.pingRandomTimeInterval?.let { configuration.pingRandomTimeInterval = it }
        // The data's pingPingThreadCount feeds the domain's pingThreadCount.
        this?.pingPingThreadCount?.let { configuration.pingThreadCount = it }
    }
