package hu.dorraren.biorhythm

import hu.dorraren.biorhythm.model.Person

/**
 * Sorts in place by name, breaking ties by birthDay; the sort is stable, so fully equal entries
 * keep their order.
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
