// Stand-in for Yandex MapKit runtime (not served): a view that a placemark shows.
package com.yandex.runtime.ui_view

import android.view.View

class ViewProvider(val view: View)
