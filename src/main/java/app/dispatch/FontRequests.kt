/*
 * Holds only Callback, the fun interface that DispatchRunnable type 0 hands a Typeface to.
 */
package app.dispatch

import android.graphics.Typeface

// Font requests: a caller is told through its Callback when a requested font is loaded.
object FontRequests {
    fun interface Callback {
        fun onFontLoaded(typeface: Typeface)
    }
}
