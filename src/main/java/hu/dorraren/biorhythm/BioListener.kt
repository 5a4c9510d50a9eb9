package hu.dorraren.biorhythm

import hu.dorraren.biorhythm.model.Bars
import java.time.LocalDate

interface BioListener {
    fun makeNoise()
    fun updateDate(day: LocalDate)
    fun updateBars(bars: Bars)
}
