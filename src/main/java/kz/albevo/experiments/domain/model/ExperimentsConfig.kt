/*
 * Data holder with a single project id string.
 */
package kz.albevo.experiments.domain.model

data class ExperimentsConfig(
    val projectId: String,
)
