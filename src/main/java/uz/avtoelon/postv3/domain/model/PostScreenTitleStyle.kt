/*
 * Title styles for a screen, parcelled by their constant name.
 */
package uz.avtoelon.postv3.domain.model

enum class PostScreenTitleStyle {
    Default,
    Small,
}
