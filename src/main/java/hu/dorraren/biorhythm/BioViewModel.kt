/*
 * Holds the biorhythm screen's state as LiveData: the selected person, that person's birthday and
 * its formatted text, the current day, the bars, the nearest full moon and the display settings.
 * On creation it raises a run counter, loads persons with a built-in "Me" entry at index 0, and
 * then reads full moon dates from an asset. Index 0 is special throughout: its birthday lives in
 * shared preferences, while other persons go through the repository. So every save drops the first
 * element before writing and reloads afterwards. Listener callbacks feed in the date, the bars and
 * a click toggle.
 */
package hu.dorraren.biorhythm

import android.app.Application
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import hu.dorraren.biorhythm.model.Bars
import hu.dorraren.biorhythm.model.Person
import hu.dorraren.biorhythm.model.PersonPreferencesRepository
import hu.dorraren.biorhythm.model.PersonRepository
import java.io.BufferedReader
import java.io.InputStreamReader
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BioViewModel(val app: Application) :
    AndroidViewModel(app), BioListener {

    val TAG = "BIOVIEWMODEL"
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    internal val personsRepo: PersonRepository = PersonPreferencesRepository(app)


    /**
     * Read once at construction; init adds one and writes it back, so each view model creation
     * counts a run. incrementRunNr changes only this in-memory copy.
     */
    private var _runNr = prefs.getInt(Consts.PREF_RUN_NR, 0)

    /**
     * Null until a birthday is set or selected; selectPerson(0) sets it back to null when no saved
     * birthday parses.
     */
    private val _birthDay = MutableLiveData<LocalDate>(null)
    val birthDay: LiveData<LocalDate>
        get() = _birthDay

    val runNr: Int
        get() = _runNr

    private val _name = MutableLiveData(app.getString(R.string.me))
    val name: LiveData<String>
        get() = _name

    private val _currentDay = MutableLiveData(LocalDate.now())
    val currentDay: LiveData<LocalDate>
        get() = _currentDay

    private var _bars = MutableLiveData(Bars())
    val bars: LiveData<Bars>
        get() = _bars

    /**
     * The value is flipped, never set, so observers should act on each change rather than on true
     * or false.
     */
    private val _playClick = MutableLiveData(false)
    val playClick: LiveData<Boolean>
        get() = _playClick

    private val _displayBirthDay = MutableLiveData("")
    val displayBirthDay: LiveData<String>
        get() = _displayBirthDay

    private val _showAds = MutableLiveData(false)
    val showAds: LiveData<Boolean>
        get() = _showAds

    private val _showMoon = MutableLiveData(prefs.getBoolean(Consts.PREF_SHOW_MOON, true))
    val showMoon: LiveData<Boolean>
        get() = _showMoon

    private val _darkMode = MutableLiveData( prefs.getBoolean(Consts.PREF_DARKMODE, false))
    val darkMode: LiveData<Boolean>
        get() = _darkMode

    /**
     * After loadPersons, index 0 is always the "Me" entry, and the rest come from the repository
     * sorted by name, then birthday.
     */
    internal val _persons = MutableLiveData<List<Person>>(mutableListOf())
    val persons: LiveData<List<Person>>
        get() = _persons

    /**
     * Index into persons; 0 means the "Me" entry.
     */
    internal val _selectedPerson = MutableLiveData(0)
    val selectedPerson: LiveData<Int> get() = _selectedPerson

    private val _greeting = MutableLiveData(ContextCompat.getString(app, R.string.your_birthday))
    val greeting: LiveData<String>
        get() = _greeting

    /**
     * setCurrentDay replaces this with the entry in fullMoons nearest the current day.
     */
    private val _fullMoon = MutableLiveData(Consts.oneFullMoon)
    val fullMoon: LiveData<ZonedDateTime>
        get() = _fullMoon

    /**
     * Seeded with the static full moon so the list has a value before the asset is read. The IO
     * coroutine replaces it whole once reading ends, so the main thread never sees it half filled.
     */
    @Volatile
    private var fullMoons = listOf(_fullMoon.value!!)

    init {
        _runNr ++
        prefs.edit().putInt(Consts.PREF_RUN_NR, _runNr).apply()

        // Persons must be loaded before the selection is set, and LiveData.value may only be
        // assigned on the main thread, hence the switch.
        viewModelScope.launch(Dispatchers.IO) {
            async {
                loadPersons()
            }.await()
            withContext(Dispatchers.Main){
                _selectedPerson.value = 0
            }

            // Read into a new list without the static seed date; if reading fails before any date
            // is added, the catch restores it.
            val moons = mutableListOf<ZonedDateTime>()
            try {
                val assetManager = app.resources.assets
                val inputStream = assetManager.open("fullmoons.txt")
                BufferedReader(InputStreamReader(inputStream)).use {
                    var line = it.readLine()
                    Log.d(TAG, line)
                    while (line != null) {
                        // A line needs five semicolon-separated integers
                        // (year;month;day;hour;minute), taken in the CET zone; for example
                        // "2024;1;25;18;54" gives 18:54 CET on 25 January 2024.
                        val dates = line.split(";")
                        if (dates.size != 5)
                            // Lines with the wrong field count are logged and skipped. A field
                            // that is not an integer throws instead, which ends reading but keeps
                            // the dates already added.
                            Log.e(TAG, "Malformed line: $line in fullmoons.txt")
                        else {
                            val date = ZonedDateTime.of(
                                dates[0].toInt(), dates[1].toInt(), dates[2].toInt(),
                                dates[3].toInt(), dates[4].toInt(), 0, 0, ZoneId.of("CET")
                            )
                            moons.add(date)
                        }
                        line = it.readLine()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
                //follow up to use static fullmoon
                if (moons.isEmpty()) moons.add(Consts.oneFullMoon)
            }
            // Assigned in one step, so setCurrentDay sees either the seed list or the finished
            // list.
            fullMoons = moons
            Log.d(TAG, fullMoons.toString())
        }
    }


    fun incrementRunNr() {
        _runNr++
    }

    /**
     * For a non-Me person, this replaces that entry's birthday, publishes the list, then saves it
     * without index 0 and reloads. For "Me" it only writes the preference, and the persons entry
     * keeps its old date until the next loadPersons.
     */
    fun setBirthDay(day: LocalDate) {
        val currentPerson = _selectedPerson.value


        if (_birthDay.value != day) {
            _birthDay.value = day
            _displayBirthDay.value = day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        }
        if (_selectedPerson.value == null || _selectedPerson.value != 0)  {
            val newList = _persons.value!!.toMutableList()
            newList[_selectedPerson.value!!] = newList[_selectedPerson.value!!].copy(birthDay = day)

            _persons.value = newList.toList()
            // _persons got a copy via toList, so removing index 0 here affects only the list being
            // saved.
            newList.removeAt(0)
            viewModelScope.launch {
                personsRepo.savePersons(newList)
                loadPersons()
                // The reloaded list resets the spinner, so the selection is set again.
                _selectedPerson.value = currentPerson
            }
        } else {// This is the USER's saved BirthDay
            // LocalDate.toString gives ISO yyyy-MM-dd, the form that loadBirthDay and loadPersons
            // parse back.
            prefs.edit().putString(Consts.PREF_BIRTHDAY, day.toString()).apply()
        }

        _selectedPerson.value = currentPerson
    }


    fun loadBirthDay(): LocalDate {
        // Throws DateTimeParseException when nothing was saved; selectPerson catches it.
        return LocalDate.parse(prefs.getString(Consts.PREF_BIRTHDAY, ""))
    }


    fun setCurrentDay(day: LocalDate) {
        _currentDay.value = day

        // Starts from the distance to the full moon currently shown, in whole days truncated
        // toward zero.
        var diff = abs(Duration.between(_currentDay.value!!.atStartOfDay(), _fullMoon.value!!).toDays())
        // Stays at Long.MAX_VALUE until a closer full moon has been found
        var lastDiff = Long.MAX_VALUE
        // Scans in list order and adopts each closer date, stopping once distances grow again,
        // which relies on the dates being ascending. Example: day 10 March and current moon 25
        // January gives 44. The 25 January entry gives 44 (no change), 24 February gives 14
        // (adopted), and 25 March gives 15 > 14, so the loop breaks.
        for ( date in fullMoons ) {
            val fullMoonDate = date.toLocalDateTime()
            val newDiff = abs(Duration.between(_currentDay.value!!.atStartOfDay(), fullMoonDate).toDays())
            Log.d(TAG, "new moon: $newDiff")
            if (diff > newDiff) {
                _fullMoon.value = date
                Log.d(TAG, "new moon: ${_fullMoon.value}")
                diff = newDiff
                lastDiff = diff
            } else if (newDiff > lastDiff) {
                break
            }
        }

    }

    override fun updateDate(day: LocalDate) {
        setCurrentDay(day)
    }

    override fun updateBars(bars: Bars) {
        _bars.value = bars
    }

    override fun makeNoise() {
        _playClick.value = !_playClick.value!!
    }

    fun showAds(show: Boolean){
        _showAds.value = show
    }

    fun showMoon(show: Boolean){
        _showMoon.value = show
        prefs.edit().putBoolean(Consts.PREF_SHOW_MOON, show).apply()
    }

    fun setDarkMode(mode: Boolean) {
        _darkMode.value = mode
        prefs.edit().putBoolean(Consts.PREF_DARKMODE, mode).apply()
    }

    fun selectPerson(index: Int) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= _persons.value!!.size) return
        _selectedPerson.value = index
        if (index == 0){
            try {
                _greeting.value = ContextCompat.getString(app, R.string.your_birthday)
                _name.value = app.getString(R.string.me)
                // Goes through setBirthDay, which also writes the same date back to the
                // preference.
                setBirthDay(loadBirthDay())
            } catch (_: Exception) {
                // no valid saved birthday yet
                _birthDay.value = null
                _displayBirthDay.value = ""
            }

        } else  {
            val person = _persons.value!![index]
            _greeting.value = app.getString(R.string.xs_birthday, person.name)
            _name.value = person.name
            _birthDay.value  = person.birthDay
            _displayBirthDay.value = person.birthDay.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        }
    }

    /**
     * Must be called from a coroutine. The list is published on the main thread, so callers may
     * read _persons right after it returns.
     */
    internal suspend fun loadPersons() {

        /*** Read perons from Preferences */
        val newList = personsRepo.loadAllPerson().toMutableList()

        /*** Get saved BirthDay of the ME person*/
        val birthString = prefs.getString(Consts.PREF_BIRTHDAY, "")
        // Without a saved birthday, "Me" gets today's date.
        val birthday = if (birthString == "")
            LocalDate.now()
        else
            LocalDate.parse(birthString)
        val mePerson = Person(
            "Me",
            birthday
        )

        // Sorted before "Me" is inserted, so "Me" stays at index 0.
        newList.sortPersons()

        newList.add(0, mePerson)
        //Update List on the MAIN thread
        withContext(Dispatchers.Main){
            _persons.value = newList
        }
        Log.d("VIEW loadPersons", newList.toString())

    }

    fun addPerson(person: Person) {
        val newList = _persons.value!!.toMutableList()
        newList.add(person)
        // Index 0 is the "Me" entry, which the repository does not store.
        newList.removeAt(0)
        viewModelScope.launch {
            personsRepo.savePersons(newList)
            loadPersons()
            Log.d("VIEWMODEL", _persons.value.toString())
            // Sorting moves the new person, so the reloaded list is searched for a matching name
            // and birthday; with duplicates the last match wins.
            for ((index, entry) in _persons.value!!.withIndex()) {
                Log.d("VIEWMODEL", "$index $person $entry")
                if (entry.name == person.name && entry.birthDay == person.birthDay ) {
                    Log.d("VIEWMODEL", "Selected: $index $entry")
                    _selectedPerson.value = index
                }
            }
        }

    }

    fun deleteSelected() {

        // Only non-Me entries can be deleted; with index 0 selected nothing happens.
        if (_selectedPerson.value == null || _selectedPerson.value != 0)  {
            val newList = _persons.value!!.toMutableList()
            newList.removeAt(_selectedPerson.value!!)
            // Switches to "Me" at once, before the save and reload finish.
            selectPerson(0)
            viewModelScope.launch {
                newList.removeAt(0)
                personsRepo.savePersons(newList)
                loadPersons()
            }
        }
    }

}

/**
 * Orders by name first and birthday second, with equal pairs returning 0. Names compare by
 * String.compareTo, which is case-sensitive by character code, so "Bob" sorts before "anna".
 */
fun MutableList<Person>.sortPersons() {
    sortWith { p1: Person, p2: Person ->
        when {
            p1.name < p2.name -> -1
            p1.name > p2.name -> +1
            p1.birthDay < p2.birthDay -> -1
            p1.birthDay > p2.birthDay -> +1
            else -> 0
        }
    }
}
