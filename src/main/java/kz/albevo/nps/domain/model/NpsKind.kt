/*
 * Names two kinds, Numbers and Emojis, whose ordinals are 0 and 1 in declaration order.
 */
package kz.albevo.nps.domain.model

enum class NpsKind {
    Numbers,

    Emojis
}
