/*
 * Robolectric tests that pin down the app's core rules: person sorting and JSON storage, the date
 * serializer, full-moon lookup and the moon icon, view-model selection, the input-dialog helper,
 * UUID and date text helpers, colour packing and pixel scaling. Each test builds its own objects.
 * The only shared setting is the default time zone, which is reset to UTC before every test. Tests
 * that need a saved user call returningUser before launch, and settle runs before reading results
 * that follow a change.
 */
package hu.dorraren.biorhythm

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import hu.dorraren.biorhythm.model.DateSerializer
import hu.dorraren.biorhythm.model.Person
import hu.dorraren.biorhythm.model.PersonPreferencesRepository
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RulesTest {
    /**
     * This runs before each test so that LocalDate and time conversions don't depend on the host's
     * zone, while expected full-moon times are still given explicitly in CET.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @Test
    fun sortPersonsByNameThenBirthdayKeepingEqualEntriesInOrder() {
        val twin1 = Person("Bob", LocalDate.of(1990, 1, 1))
        val twin2 = Person("Bob", LocalDate.of(1990, 1, 1))
        val list = mutableListOf(Person("Cid", LocalDate.of(1980, 1, 1)), twin1, Person("Bob", LocalDate.of(1970, 1, 1)), twin2)
        // The expected order shows a stable sort by name, then birthday. assertSame checks
        // identity because the two Bob entries are equal in value, so it confirms they keep their
        // original list order.
        list.sortPersons()
        assertEquals(listOf("Bob" to 1970, "Bob" to 1990, "Bob" to 1990, "Cid" to 1980), list.map { it.name to it.birthDay.year })
        assertSame(twin1, list[1])
        assertSame(twin2, list[2])
    }

    @Test
    fun personStoreRoundTripsJsonAndStartsEmpty() = runBlocking<Unit> {
        val repo = PersonPreferencesRepository(RuntimeEnvironment.getApplication())
        assertEquals(emptyList<Person>(), repo.loadAllPerson())
        val persons = listOf(Person("Anna", LocalDate.of(2000, 1, 2)))
        repo.savePersons(persons)
        // The stored text is a JSON array holding the date in ISO form. It is read back both
        // directly and as the first value of the flow.
        assertEquals("""[{"name":"Anna","birthDay":"2000-01-02"}]""", prefs.getString(Consts.PREF_SAVED_PERSONS, ""))
        assertEquals(persons, repo.loadAllPerson())
        assertEquals(persons, repo.allPersons().first())
        // Corrupt stored text is not swallowed: loading it raises SerializationException instead
        // of returning an empty list.
        prefs.edit().putString(Consts.PREF_SAVED_PERSONS, "not json").commit()
        assertThrows(SerializationException::class.java) { runBlocking { repo.loadAllPerson() } }
    }

    @Test
    fun dateSerializerWritesIsoTextAndRejectsOtherText() {
        assertEquals("\"1990-05-10\"", Json.encodeToString(DateSerializer(), LocalDate.of(1990, 5, 10)))
        assertEquals(LocalDate.of(1990, 5, 10), Json.decodeFromString(DateSerializer(), "\"1990-05-10\""))
        // Only yyyy-MM-dd text decodes. A day/month/year string fails with the java.time parse
        // error, not a serialization error.
        assertThrows(DateTimeParseException::class.java) { Json.decodeFromString(DateSerializer(), "\"10/05/1990\"") }
    }

    @Test
    fun nearestFullMoonFromFileAtBothEnds() {
        returningUser()
        val model = launch().model
        model.setCurrentDay(LocalDate.of(2000, 2, 1))
        // A day after a full moon resolves back to it: 1 Feb 2000 yields 21 Jan 2000 05:40 CET,
        // and 31 Dec 2050 yields 28 Dec 06:15 CET.
        assertEquals(ZonedDateTime.of(2000, 1, 21, 5, 40, 0, 0, ZoneId.of("CET")), model.fullMoon.value)
        model.setCurrentDay(LocalDate.of(2050, 12, 31))
        assertEquals(ZonedDateTime.of(2050, 12, 28, 6, 15, 0, 0, ZoneId.of("CET")), model.fullMoon.value)
    }

    @Test
    fun moonIconFullAtFullMoonAndDarkAtNewMoon() {
        returningUser()
        val activity = launch()
        val lightMoon = Painters(1f).lightMoon.color
        activity.model.setCurrentDay(LocalDate.of(2025, 6, 11))
        settle()
        // This counts pixels drawn in the lightMoon colour. There are over 100 on 11 Jun 2025 and
        // none on 26 Jun 2025.
        assertTrue(activity.graph.render().count(lightMoon) > 100)
        activity.model.setCurrentDay(LocalDate.of(2025, 6, 26))
        settle()
        assertEquals(0, activity.graph.render().count(lightMoon))
    }

    @Test
    fun viewModelIgnoresBadSelectionAndKeepsMe() {
        val activity = launch()
        val model = activity.model
        // Out-of-range indices in both directions are ignored, so the selection stays at 0.
        model.selectPerson(5)
        model.selectPerson(-1)
        assertEquals(0, model.selectedPerson.value)
        // On this launch without returningUser, loadBirthDay throws a parse error instead of
        // yielding null.
        assertThrows(DateTimeParseException::class.java) { model.loadBirthDay() }
        model.selectPerson(0)
        assertEquals("Your birthday", model.greeting.value)
        // Deleting while index 0 is selected still leaves the single Me entry in the list.
        model.deleteSelected()
        settle()
        assertEquals(listOf("Me"), model.persons.value!!.map { it.name })
        // Back to "Me" with no saved birthday: the other person's name and birthday don't stay.
        model.addPerson(Person("Anna", LocalDate.of(2000, 1, 1)))
        settle()
        model.selectPerson(0)
        assertEquals("Me", model.name.value)
        assertEquals(null, model.birthDay.value)
    }

    @Test
    fun showInputCounterPrefillAndMissingField() {
        returningUser()
        val activity = launch()
        fun dialog(maxChars: Int, prefilled: String) =
            MaterialAlertDialogBuilder(activity).setPositiveButton("OK", null)
                .showInput(R.layout.name_input_dialog, R.id.name_input_layout, maxChars, prefilled) as AlertDialog
        // A limit of 3 turns the counter on with a maximum of 3, and the non-blank prefill enables
        // OK at once.
        val limited = dialog(3, "Bob")
        val layout = limited.findViewById<TextInputLayout>(R.id.name_input_layout)!!
        assertTrue(layout.isCounterEnabled)
        assertEquals(3, layout.counterMaxLength)
        assertTrue(limited.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        assertEquals("Bob", (limited as DialogInterface).inputText(R.id.name_input_layout))
        // A limit of 0 means no counter. A blank prefill keeps OK disabled until non-blank text is
        // typed, and that text then has no length cap.
        val free = dialog(0, " ")
        assertFalse(free.findViewById<TextInputLayout>(R.id.name_input_layout)!!.isCounterEnabled)
        assertFalse(free.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        free.findViewById<TextInputLayout>(R.id.name_input_layout)!!.editText!!.setText("A very long name indeed")
        assertTrue(free.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        // With the fragment_slideshow layout, inputText yields an empty string rather than
        // failing.
        val other = MaterialAlertDialogBuilder(activity).showInput(R.layout.fragment_slideshow, R.id.name_input_layout, 3)
        assertEquals("", other.inputText(R.id.name_input_layout))
    }

    @Test
    fun uuidAndDateHelpers() {
        assertEquals("19900510", stripDate(LocalDate.of(1990, 5, 10)))
        val uuid = "123e4567-e89b-12d3-a456-426614174000"
        // stripUuid drops the dashes and the first character of the third and fourth groups, so
        // 12d3 becomes 2d3 and a456 becomes 456. shortUuid keeps the first 20 characters of that
        // result, and unpackUuid returns a dashed UUID unchanged.
        assertEquals("123e4567e89b2d3456426614174000", stripUuid(uuid))
        assertEquals("123e4567e89b2d345642", shortUuid(uuid))
        // A UUID that is one character short is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { stripUuid(uuid.drop(1)) }
        assertEquals(uuid, unpackUuid(uuid))
        // getAscii maps codes to characters and back for all 256 values. 'Ç' sits at 128, while
        // 'A' keeps 65.
        for (i in 0..255) assertEquals(i, getAscii(getAscii(i)))
        assertEquals(128, getAscii('Ç'))
        assertEquals(65, getAscii('A'))
    }

    @Test
    fun paintersPackColours() {
        val painters = Painters(2f)
        assertEquals(0xFF404040.toInt(), painters.argb(255, 64, 64, 64))
        // An int alpha of 256 produces 0 in the alpha byte, not a clamped 255.
        assertEquals(0x00404040, painters.argb(256, 64, 64, 64))
        // Float channels scale to bytes: 0.9 gives 0xE6 (230), and an alpha of 0.25 gives 0x40
        // (64).
        assertEquals(0xFFE6E6E6.toInt(), painters.rgb(0.9f, 0.9f, 0.9f))
        assertEquals(0x40FF0000, painters.argb(0.25f, 1f, 0f, 0f))
        // With a density of 2, the physical stroke width is 6, which is 3 per density unit.
        assertEquals(6f, painters.physical.strokeWidth)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun toPxScalesByDensity() {
        // xxhdpi has a density of 3, so toPx turns 10 into 30.
        assertEquals(30f, View(RuntimeEnvironment.getApplication()).toPx(10))
    }
}
