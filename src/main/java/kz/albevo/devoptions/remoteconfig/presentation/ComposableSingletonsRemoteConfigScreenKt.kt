/*
 * Holds two composable lazy-list item lambdas, each drawing a full-width spacer, one 16 dp tall
 * and one 64 dp tall.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ClassName")
internal object ComposableSingletonsRemoteConfigScreenKt {
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier
      .fillMaxWidth()
      .height(height = 16.dp))
  }
  /**
   * Both are vals on an object, so each lambda is created once and shared wherever it is used.
   */
  val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier
      .fillMaxWidth()
      .height(height = 64.dp))
  }
}
