/*
 * Lists the four moon states that a Moon value can carry.
 */
package hu.dorraren.biorhythm.model

enum class MoonState {
   GROWING,
   SHRINKING,
   FULL,
   NEW,
}
