/*
 * Converts dp to pixels using screen density relative to the 160 dpi baseline, so 3 dp at 480 dpi
 * gives 9 px.
 */
package hu.dorraren.biorhythm

import android.view.View

fun View.toPx(dp: Int): Float {
    val density = this.resources.displayMetrics.densityDpi;
    return dp * (density / 160f)
}
