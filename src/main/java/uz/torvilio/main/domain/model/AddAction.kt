/*
 * FlowAction that carries a BottomTabScreen under the AddAction type.
 */
package uz.torvilio.main.domain.model

import uz.torvilio.navigation.navigation.BottomTabScreen

class AddAction(val tabScreen: BottomTabScreen) : FlowAction()
