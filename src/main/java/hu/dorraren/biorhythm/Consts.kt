/*
 * Gathers the shared-preference key strings and two fixed moon reference instants in one object,
 * so every reader and writer of a setting uses the same key text.
 */
package hu.dorraren.biorhythm

import java.time.ZoneId
import java.time.ZonedDateTime

object Consts {

  /**
   * The key strings are what gets stored on the device, so renaming one makes previously saved
   * values unreachable.
   */
  const val PREF_BIRTHDAY = "hu.dorraren.generic.birthday"
  const val PREF_U = "hu.dorraren.generic.u"
  const val PREF_RUN_NR = "hu.dorraren.biorhythm.run_number"
  const val PREF_UPDATE_ONE = "hu.dorraren.biorhytm.update_one"
  const val PREF_RATED = "hu.dorraren.biorhytm.rated"
  const val PREF_ADREMOVED = "hu.dorraren.biorhythm.add_removed"
  const val PREF_SAVED_PERSONS = "hu.dorraren.biorhytm.savedpersons"
  const val PREF_SHOW_WELCOME = "hu.dorraren.biorhythm.show_welcome"
  const val PREF_SHOW_MOON = "hu.dorraren.biorhythm.show_moon"
  const val PREF_DARKMODE = "hu.dorraren.biorhythm.darkmode"
	
	val oneNewMoon : ZonedDateTime = ZonedDateTime.of(
		2025, 3, 29,
		11, 57, 23, 0,
		ZoneId.of("CET")
	)

	val oneFullMoon : ZonedDateTime = ZonedDateTime.of(
		2025, 6, 10,
		22, 36, 0, 0,
		ZoneId.of("CET")
	)
}
