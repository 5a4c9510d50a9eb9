/*
 * Keeps the person list as one JSON string in the default shared preferences and mirrors it in a
 * state flow. The constructor loads the stored list into the flow. Each save writes the encoded
 * list and then reads it back from preferences, so observers get the decoded stored copy.
 */
package hu.dorraren.biorhythm.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.common.util.CollectionUtils
import hu.dorraren.biorhythm.Consts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PersonPreferencesRepository(context: Context) : PersonRepository {
   val TAG = "PREFREPO"
   /**
    * Empty until init fills it from preferences.
    */
   private val personFlow: MutableStateFlow<List<Person>> = MutableStateFlow(CollectionUtils.listOf())
   private val prefs: SharedPreferences
   override fun allPersons(): Flow<List<Person>> {
      return personFlow
   }

   init {
      prefs = PreferenceManager.getDefaultSharedPreferences(context)
      personFlow.value = people
   }

   override suspend fun savePersons(persons: List<Person>) {
      Log.d(TAG,"Saving : $persons")
      var str = Json.encodeToString(persons)
      Log.d(TAG,"Saved : $str")

      prefs.edit().putString(Consts.PREF_SAVED_PERSONS, str).apply()
      // apply() updates the in-memory preferences at once, so this reread already sees the new
      // string.
      personFlow.value = people
   }

   private val people: List<Person> get() {
      val jsonSplit = prefs.getString(Consts.PREF_SAVED_PERSONS, "")
      Log.d(TAG,"Loading : $jsonSplit")
      // An absent key returns the default, which means no persons.
      if (jsonSplit=="") return emptyList()
      val result = Json.decodeFromString<List<Person>>(jsonSplit!!)
      Log.d(TAG,"Loaded : $result")
      return result
   }

   override suspend fun loadAllPerson(): List<Person> {
      return people
   }
}
