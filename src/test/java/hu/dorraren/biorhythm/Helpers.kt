package hu.dorraren.biorhythm

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

val prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

/** Runs the main looper's due tasks and frames a few times. */
fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

/** A stored birthday and the update notice seen, so a start opens no dialog. */
fun returningUser(birthday: String = "1990-05-10") {
    prefs.edit().putString(Consts.PREF_BIRTHDAY, birthday).putInt(Consts.PREF_RUN_NR, 3)
        .putBoolean(Consts.PREF_UPDATE_ONE, true).commit()
}

/** Starts MainActivity as Android does and waits until its view model has read fullmoons.txt. */
fun launch(): MainActivity {
    val read = { ShadowLog.getLogsForTag("BIOVIEWMODEL").count { it.msg.startsWith("[") } }
    val before = read()
    // The factory keeps the first Application it saw; each test has a new one.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    for (i in 0 until 500) {
        settle()
        if (read() > before) break
        Thread.sleep(10)
    }
    settle()
    return activity
}

val MainActivity.model get() = ViewModelProvider(this)[BioViewModel::class.java]
val MainActivity.graph get() = findViewById<BioGraphView>(R.id.graph)

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun MainActivity.menuClick(id: Int) {
    findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)
        .menu.performIdentifierAction(id, 0)
    settle()
}

@Suppress("UNCHECKED_CAST")
fun MainActivity.picker() =
    supportFragmentManager.findFragmentByTag("datePicker") as MaterialDatePicker<Long>

/** Selects a day in the open date picker and presses OK, as a user would. */
fun MainActivity.pick(date: LocalDate) {
    val picker = picker()
    val field = MaterialDatePicker::class.java.getDeclaredField("dateSelector")
    field.isAccessible = true
    (field.get(picker) as DateSelector<*>).select(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
    picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    settle()
}

fun View.render(): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

fun Bitmap.count(color: Int): Int {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return pixels.count { it == color }
}
