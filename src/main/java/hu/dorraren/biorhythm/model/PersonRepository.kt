/*
 * Contract for a person store: a live list flow, plus suspending save and load.
 */
package hu.dorraren.biorhythm.model

import kotlinx.coroutines.flow.Flow

interface PersonRepository {
   fun allPersons(): Flow<List<Person>>
   suspend fun savePersons(persons:List<Person>)
   suspend fun loadAllPerson() : List<Person>
}
