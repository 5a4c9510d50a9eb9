/*
 * Serializable name and birth date, with the date encoded as a string by DateSerializer.
 */
package hu.dorraren.biorhythm.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class Person(
   val name: String,
   @Serializable(with= DateSerializer::class) val birthDay:LocalDate
)
