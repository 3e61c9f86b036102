/*
 * Contract for a screen that shows password complexity and toggles its visibility.
 */
package kz.albevo.authentication.settings.password.complexity

interface PasswordComplexityView {

  fun setComplexity(complexityData: PasswordComplexityData)

  fun showPasswordComplexityView()

  fun hidePasswordComplexityView()
}
