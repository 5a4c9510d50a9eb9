/*
 * Pairs a float graph percentage with one of the MoonState values.
 */
package hu.dorraren.biorhythm.model

data class Moon(
   val graphPercentage: Float,
   val state: MoonState,
)
