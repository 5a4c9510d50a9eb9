/*
 * Holds three float values, each starting at zero, in mutable fields.
 */
package hu.dorraren.biorhythm.model

data class Bars(
            var intelectual : Float = 0f ,
            var emotional : Float = 0f ,
            var physical : Float = 0f
)
