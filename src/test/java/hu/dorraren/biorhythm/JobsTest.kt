/*
 * Drives the whole app under Robolectric with native graphics. Each test seeds shared preferences,
 * starts MainActivity with launch(), then acts through views, drawer menu items, dialogs and the
 * date picker, running the main looper with settle() after each step. It then checks the view
 * model's LiveData, the stored preferences, pixels of the rendered graph, toasts, dialogs and
 * started intents. The preferences seeded before launch() decide which start-up dialog, if any,
 * appears. Some checks reach private fields by reflection, such as the activity's sound pool and
 * step sound and the picker's date selector.
 */
package hu.dorraren.biorhythm

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputLayout
import hu.dorraren.biorhythm.model.Person
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSoundPool
import org.robolectric.shadows.ShadowToast

/** One test a job, each through MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JobsTest {
    /**
     * Fixed when JUnit builds the instance for a test, so every check in that test compares
     * against the same day.
     */
    private val today = LocalDate.now()

    /**
     * Sets the default zone to UTC before each test, the same zone that pick() uses to turn a date
     * into the picker's milliseconds.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    /**
     * Analytics events in the order they were logged; one test compares the exact list.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun startShowsDrawerToolbarAndHome() {
        // No preferences are seeded here, so this is a first start.
        val activity = launch()
        val header = activity.findViewById<TextView>(R.id.greetTextView)
        val footer = activity.findViewById<TextView>(R.id.copyright)
        assertEquals("Home", activity.supportActionBar!!.title)
        assertEquals("Your birthday", header.text)
        assertTrue(footer.text.contains("2.03"))
        assertEquals(R.id.nav_home, activity.findNavController(R.id.nav_host_fragment_content_main).currentDestination!!.id)
        // Renders the whole window into a bitmap and saves it as a PNG under target, creating the
        // folder first.
        val window = activity.window.decorView.render()
        File("target").mkdirs()
        File("target/start.png").outputStream().use { window.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The dialog part prints the latest dialog's message, or null when no dialog opened.
        println("Started MainActivity: toolbar \"${activity.supportActionBar!!.title}\", drawer header \"${header.text}\", " +
            "footer \"${footer.text}\"; dialog \"${ShadowDialog.getLatestDialog()?.let { latestDialog().findViewById<TextView>(android.R.id.message)?.text }}\"; window saved to target/start.png")
    }

    @Test
    fun firstRunWelcomeThenUncancellableBirthdayPicker() {
        // With no stored birthday, the start opens a welcome dialog, and its positive button leads
        // to the birthday picker.
        val activity = launch()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val first = activity.picker()
        assertFalse(first.isCancelable)
        // On first start, cancel cannot skip the birthday: it only brings a toast and a new
        // picker.
        first.requireDialog().findViewById<android.view.View>(com.google.android.material.R.id.cancel_button).performClick()
        settle()
        assertEquals("Please select your birthday", ShadowToast.getTextOfLatestToast())
        assertNotSame(first, activity.picker())
        activity.pick(LocalDate.of(1990, 5, 10))
        assertEquals("1990-05-10", prefs.getString(Consts.PREF_BIRTHDAY, ""))
        // The second event ends with the picked day as eight digits, 19900510, the form stripDate
        // gives for 1990-05-10.
        assertEquals(listOf("U_1", "S_2_19900510"), events())
    }

    @Test
    fun updateNoticeShownOnceAndFlagStored() {
        // A stored birthday with run count 1 and no update flag makes the start show the update
        // notice.
        prefs.edit().putString(Consts.PREF_BIRTHDAY, "1990-05-10").putInt(Consts.PREF_RUN_NR, 1).commit()
        launch()
        assertEquals("Updated", latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(prefs.getBoolean(Consts.PREF_UPDATE_ONE, false))
        // Forgets the first dialog, so the check below sees only what the second start opens.
        ShadowDialog.reset()
        launch()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun setBirthdayFromDrawerForMeAndForAnotherPerson() {
        returningUser()
        // Saved persons are a JSON array of names and ISO birthdays; the user's own entry is not
        // in it, yet the model's list starts with Me.
        prefs.edit().putString(Consts.PREF_SAVED_PERSONS, """[{"name":"Anna","birthDay":"2000-01-01"}]""").commit()
        val activity = launch()
        activity.menuClick(R.id.birthday_button)
        // Opened from the drawer, the picker can be cancelled, unlike on first start.
        assertTrue(activity.picker().isCancelable)
        activity.pick(LocalDate.of(1985, 3, 4))
        assertEquals("1985-03-04", prefs.getString(Consts.PREF_BIRTHDAY, ""))
        // Index 1 is Anna because index 0 holds Me.
        activity.model.selectPerson(1)
        activity.menuClick(R.id.birthday_button)
        activity.pick(LocalDate.of(2001, 2, 3))
        assertEquals("""[{"name":"Anna","birthDay":"2001-02-03"}]""", prefs.getString(Consts.PREF_SAVED_PERSONS, ""))
        // A pick while Anna is selected rewrites only her saved entry; the user's own birthday
        // stays as set before.
        assertEquals("1985-03-04", prefs.getString(Consts.PREF_BIRTHDAY, ""))
        // The selection still shows Anna once her birthday is stored and the list reloaded.
        assertEquals("Anna's birthday", activity.findViewById<TextView>(R.id.greetTextView).text)
        assertEquals(LocalDate.of(2001, 2, 3), activity.model.birthDay.value)
        // "Me" stays first in the list while the store is written.
        activity.model.setBirthDay(LocalDate.of(2002, 3, 4))
        assertEquals(listOf("Me", "Anna"), activity.model.persons.value!!.map { it.name })
    }

    @Test
    fun goToDateMovesGraphAndPicksNearestFullMoon() {
        returningUser()
        val activity = launch()
        activity.menuClick(R.id.godate_button)
        activity.pick(LocalDate.of(2030, 1, 1))
        assertEquals(LocalDate.of(2030, 1, 1), activity.model.currentDay.value)
        // ZonedDateTime equality also compares the zone, so the model must hold this moment in
        // CET, not the same instant in another zone.
        assertEquals(ZonedDateTime.of(2029, 12, 20, 23, 46, 0, 0, ZoneId.of("CET")), activity.model.fullMoon.value)
    }

    @Test
    fun graphDrawsThreeCurvesAndHandsTodaysBars() {
        returningUser()
        val activity = launch()
        // Each curve's colour must cover more than 50 pixels of the rendered graph.
        val graph = activity.graph.render()
        for (color in listOf(R.color.physical_line, R.color.emotional_line, R.color.intelectual_line)) {
            assertTrue(graph.count(activity.getColor(color)) > 50)
        }
        // Hours from the birthday's midnight to today's noon, the moment the bars are checked at.
        // For the 23-day cycle the period is 552 hours, and a remainder of 138 hours gives
        // sin(π/2) = 1.
        val hours = ChronoUnit.HOURS.between(LocalDate.of(1990, 5, 10).atStartOfDay(), today.atStartOfDay().plusHours(12))
        fun expected(days: Int) = sin(2 * PI * (hours % (days * 24)) / (days * 24)).toFloat()
        val bars = activity.model.bars.value!!
        assertEquals(expected(23), bars.physical, 1e-4f)
        assertEquals(expected(28), bars.emotional, 1e-4f)
        assertEquals(expected(33), bars.intelectual, 1e-4f)
        // A graph made in code, with no attribute set, falls back to white like the layout's.
        assertEquals(activity.getColor(android.R.color.white), BioGraphView(activity).background)
        // Hours before the birthday draw no curve.
        activity.model.setBirthDay(today.plusDays(60))
        settle()
        assertEquals(0, activity.graph.render().count(activity.getColor(R.color.physical_line)))
    }

    @Test
    fun dragMovesDaysWithClickAndDoubleTapReturnsToday() {
        returningUser()
        val activity = launch()
        val graph = activity.graph
        // Sends one touch at x = 10, with both the down time and the event time set to now.
        fun touch(action: Int, y: Float) {
            val t = SystemClock.uptimeMillis()
            graph.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
        // Reads the activity's private sound pool and clears its record, so only sounds from the
        // drag below are counted.
        val pool = shadowOf(MainActivity::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(activity) as android.media.SoundPool)
        pool.clearPlayed()
        // 100 px up is 75 hours forward: three days on from today's midnight.
        touch(MotionEvent.ACTION_DOWN, 300f)
        touch(MotionEvent.ACTION_MOVE, 200f)
        touch(MotionEvent.ACTION_UP, 200f)
        settle()
        assertEquals(today.plusDays(3), activity.model.currentDay.value)
        // The shadow keeps each play in a private list, read here by reflection.
        val played = ShadowSoundPool::class.java.getDeclaredField("playedSounds").apply { isAccessible = true }.get(pool) as List<*>
        val stepSound = MainActivity::class.java.getDeclaredField("stepSound").apply { isAccessible = true }.get(activity)
        assertEquals(2, played.size)
        assertTrue(played.all { (it as ShadowSoundPool.Playback).soundId == stepSound })
        // Two down-up pairs at one spot in quick succession form a double tap.
        touch(MotionEvent.ACTION_DOWN, 300f)
        touch(MotionEvent.ACTION_UP, 300f)
        touch(MotionEvent.ACTION_DOWN, 300f)
        touch(MotionEvent.ACTION_UP, 300f)
        settle()
        assertEquals(today, activity.model.currentDay.value)
        // 32 px is exactly one day: the drag ends on a midnight, and the view model still hears it.
        touch(MotionEvent.ACTION_DOWN, 300f)
        touch(MotionEvent.ACTION_MOVE, 268f)
        touch(MotionEvent.ACTION_UP, 268f)
        settle()
        assertEquals(today.plusDays(1), activity.model.currentDay.value)
    }

    @Test
    fun moonSwitchSavedAndDrawsPhaseIcon() {
        returningUser()
        val activity = launch()
        // The colour of the darkMoon paint of Painters(1f) picks out the moon icon's pixels.
        val moonIcon = Painters(1f).darkMoon.color
        // The moon shows at start because returningUser stores no moon setting.
        assertTrue(activity.graph.render().count(moonIcon) > 0)
        activity.findViewById<MaterialSwitch>(R.id.moonswitch).performClick()
        settle()
        // The read defaults to true, so false proves the switch wrote the value.
        assertFalse(prefs.getBoolean(Consts.PREF_SHOW_MOON, true))
        assertEquals(0, activity.graph.render().count(moonIcon))
    }

    @Test
    fun darkModeSwitchSavedAndNightModeApplied() {
        returningUser()
        val activity = launch()
        // The looper is not run after the click: the recreation that night mode starts is Android's.
        try {
            activity.findViewById<MaterialSwitch>(R.id.darkmodeswitch).performClick()
            assertTrue(prefs.getBoolean(Consts.PREF_DARKMODE, false))
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            // The default night mode is static for the process, so it is reset for the tests that
            // follow.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        }
    }

    @Test
    fun shareOpensChooserWithStoreLink() {
        returningUser()
        val activity = launch()
        activity.menuClick(R.id.share_button)
        // The share item starts a chooser whose wrapped intent carries the app's store page as
        // text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=hu.dorraren.biorhythm", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun addPersonNameDialogThenPickerStoresSortsAndSelects() {
        returningUser()
        prefs.edit().putString(Consts.PREF_SAVED_PERSONS, """[{"name":"Zoe","birthDay":"2000-01-01"}]""").commit()
        val activity = launch()
        // The add icon opens a name dialog whose OK button follows the field's content.
        activity.findViewById<ImageView>(R.id.addicon).performClick()
        val dialog = latestDialog()
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val input = dialog.findViewById<TextInputLayout>(R.id.name_input_layout)!!.editText!!
        // Both the empty field and the 19-character name leave OK disabled; Anna enables it.
        assertFalse(ok.isEnabled)
        input.setText("A name far too long")
        assertFalse(ok.isEnabled)
        input.setText("Anna")
        assertTrue(ok.isEnabled)
        ok.performClick()
        settle()
        // After OK, the picker opens for the new person's birthday.
        activity.pick(LocalDate.of(1995, 7, 8))
        val persons = activity.model.persons.value!!
        // Anna lands right after Me and before Zoe, although Zoe was stored first.
        assertEquals(listOf("Me", "Anna", "Zoe"), persons.map { it.name })
        assertEquals(Person("Anna", LocalDate.of(1995, 7, 8)), persons[1])
        // The new person becomes the selection in both the model and the spinner.
        assertEquals(1, activity.model.selectedPerson.value)
        assertEquals(1, activity.findViewById<Spinner>(R.id.person_spinner).selectedItemPosition)
    }

    @Test
    fun selectPersonInSpinnerSetsGreetingBirthdayAndGraph() {
        returningUser()
        prefs.edit().putString(Consts.PREF_SAVED_PERSONS, """[{"name":"Anna","birthDay":"2000-01-01"}]""").commit()
        val activity = launch()
        activity.findViewById<Spinner>(R.id.person_spinner).setSelection(1)
        settle()
        assertEquals("Anna's birthday", activity.findViewById<TextView>(R.id.greetTextView).text)
        assertTrue(activity.findViewById<TextView>(R.id.birthday_text).text.contains("2000"))
        assertEquals(LocalDate.of(2000, 1, 1), activity.model.birthDay.value)
        // Delete is enabled once a saved person, not Me, is selected.
        assertTrue(activity.findViewById<ImageView>(R.id.deleteicon).isEnabled)
        activity.findViewById<Spinner>(R.id.person_spinner).setSelection(0)
        settle()
        assertEquals("Me", activity.model.name.value)
        assertEquals(LocalDate.of(1990, 5, 10), activity.model.birthDay.value)
    }

    @Test
    fun deleteSelectedPersonAfterConfirmIconDisabledForMe() {
        returningUser()
        prefs.edit().putString(Consts.PREF_SAVED_PERSONS, """[{"name":"Anna","birthDay":"2000-01-01"}]""").commit()
        val activity = launch()
        val delete = activity.findViewById<ImageView>(R.id.deleteicon)
        // With Me selected, delete is disabled.
        assertFalse(delete.isEnabled)
        activity.model.selectPerson(1)
        settle()
        delete.performClick()
        // The confirmation names the person to be deleted.
        assertTrue(latestDialog().findViewById<TextView>(android.R.id.message)!!.text.contains("Anna"))
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(listOf("Me"), activity.model.persons.value!!.map { it.name })
        // Me is not part of the stored list, so removing Anna leaves an empty array.
        assertEquals("[]", prefs.getString(Consts.PREF_SAVED_PERSONS, ""))
        assertFalse(delete.isEnabled)
    }

    @Test
    fun personsAndSettingsComeBackAtNextStart() {
        returningUser()
        val first = launch()
        first.model.addPerson(Person("Anna", LocalDate.of(2000, 1, 1)))
        first.findViewById<MaterialSwitch>(R.id.moonswitch).performClick()
        settle()
        // A second activity with its own view model must find these values again.
        val next = launch()
        assertEquals(listOf("Me", "Anna"), next.model.persons.value!!.map { it.name })
        assertEquals(LocalDate.of(1990, 5, 10), next.model.birthDay.value)
        assertEquals(false, next.model.showMoon.value)
        assertFalse(next.findViewById<MaterialSwitch>(R.id.moonswitch).isChecked)
        // The run count starts at 3 and goes up by one per launch, so it is 5 after two starts.
        assertEquals(5, next.model.runNr)
    }

    @Test
    fun adsFromFifthRunUnlessPremiumAndReviewAfterTen() {
        returningUser()
        // From a count of 3, the first start makes it 4 and shows no ads; the next makes it 5 and
        // shows them.
        prefs.edit().putInt(Consts.PREF_RUN_NR, 3).commit()
        assertEquals(false, launch().model.showAds.value)
        assertEquals(true, launch().model.showAds.value)
        // With the ad-removed flag, the third start, at count 6, shows no ads.
        prefs.edit().putBoolean(Consts.PREF_ADREMOVED, true).commit()
        assertEquals(false, launch().model.showAds.value)
        // From a stored count of 10, the start asks for an in-app review, seen here through the
        // log; the activity keeps running and the rated flag stays unset.
        prefs.edit().putInt(Consts.PREF_RUN_NR, 10).commit()
        val activity = launch()
        assertTrue(ShadowLog.getLogs().any { it.msg.orEmpty().contains("requestInAppReview") })
        assertFalse(activity.isFinishing)
        assertFalse(prefs.getBoolean(Consts.PREF_RATED, false))
    }

    @Test
    fun aboutScreenFromDrawerAndBackButton() {
        returningUser()
        val activity = launch()
        val nav = activity.findNavController(R.id.nav_host_fragment_content_main)
        // The nav_gallery drawer item opens the about screen.
        activity.menuClick(R.id.nav_gallery)
        assertEquals(R.id.nav_gallery, nav.currentDestination!!.id)
        // The about text mentions 23, the cycle length that the physical bar uses.
        assertTrue(activity.findViewById<TextView>(R.id.text_bio_one).text.contains("23"))
        activity.findViewById<android.view.View>(R.id.about_back_button).performClick()
        settle()
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
        // Navigating up from home is handled, and it opens the drawer.
        assertTrue(activity.onSupportNavigateUp())
        // The drawer slides open frame by frame as it is drawn.
        repeat(30) { activity.window.decorView.render(); settle() }
        assertTrue(activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).isOpen)
    }
}
