/*
 * Password strength levels; NONE shows no level word.
 */
package kz.albevo.authentication.settings.password.complexity

enum class PasswordComplexity {

    NONE,
    EASY,
    MEDIUM,
    DIFFICULT
}
