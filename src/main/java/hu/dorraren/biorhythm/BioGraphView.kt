package hu.dorraren.biorhythm

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat.getColor
import androidx.databinding.BindingAdapter
import hu.dorraren.biorhythm.model.Bars
import hu.dorraren.biorhythm.model.Moon
import hu.dorraren.biorhythm.model.MoonState
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws the biorhythm curves (and optionally the moon phase) on a vertically scrollable timeline.
 */
class BioGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {
    companion object {
        val PERIOD_PHYSICAL = 23*24
        val PERIOD_EMOTIONAL = 28*24
        val PERIOD_INTELECTUAL = 33*24
        val PERIOD_MOON = 29.53058770576
        val LAST_FULL: LocalDate = LocalDate.of(2025, 2, 12)
    }

    var listener: BioListener? = null

    private var width: Int = 0

    private var height: Int = 0

    private var viewHeight: Int = 0

    private var graphHeight:Float = 0f

    private var actualDay: LocalDateTime = LocalDateTime.now()

    private var birthDay: LocalDate? = null

    private var bars: Bars = Bars()

    private var daysInGraph: Int = 0

    private var currentDay: LocalDate? = null

    private var closestFullMoon: ZonedDateTime = Consts.oneFullMoon

    @get:ColorInt
    @setparam:ColorInt
    var background: Int = getColor(context, android.R.color.white)

    private var showMoon = false

    private val pxDp: Float = toPx(1)
    private val painters: Painters = Painters(pxDp)

    fun setCurrentDay(day: LocalDate?) {
        day?.let {
            currentDay = it
            actualDay = it.atStartOfDay()
        }
        invalidate()
    }

    fun setBirthDay(day: LocalDate?) {
        this.birthDay = day
        invalidate()
    }

    fun setShowMoon(show: Boolean) {
        this.showMoon = show
        invalidate()
    }

    fun setFullMoon(date: ZonedDateTime) {
        this.closestFullMoon = date
        invalidate()
    }

    private var centerLineY = 0
    private var centerLinex = 0
    private var makeNoise = false
    private val dayWidth: Float
    private var startY = 0f
    private var stringLength: Int = 1
    private var graphMargin = 0f
    private var rect: Rect

    private var lastTap = 0L

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.BioGraphView
            )
            background =
                getColor(
                    context, a.getResourceId(
                        R.styleable.BioGraphView_backgroundColor,
                        android.R.color.white
                    )
                )
            a.recycle()
        }

        painters.lines.color = getColor(context, R.color.light_line)
        painters.emotional.color = getColor(context, R.color.emotional_line)
        painters.physical.color = getColor(context, R.color.physical_line)
        painters.intelectual.color = getColor(context, R.color.intelectual_line)
        painters.redline.color = getColor(context, R.color.onSurfaceVariant)
        painters.redline.strokeWidth = 1.5f * pxDp
        painters.text1.textSize = 14f * pxDp
        painters.text1.color = getColor(context, R.color.labels_color)
        painters.text2.textSize = 12f * pxDp
        painters.text2.color = getColor(context, R.color.secondary)
        painters.background.color = background
        painters.moon.color = getColor(context, R.color.outline)
        dayWidth = 18 * pxDp

        graphMargin = 12f * pxDp
        rect = Rect()
        stringLength = 1
        clipToOutline = true
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        daysInGraph = h / dayWidth.toInt() + 2
        centerLineY = h / 2
        centerLinex = w / 2
        graphHeight = (w - (2 * graphMargin)) / 2
        viewHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (actualDay == null || birthDay == null) return
        canvas.drawColor(background)

        canvas.drawLine(
            centerLinex.toFloat(),
            0f,
            centerLinex.toFloat(),
            canvas.height.toFloat(),
            painters.redline
        )
        var timer = actualDay.minusHours(((24 * daysInGraph) / 2).toLong())
        var y = centerLineY - (daysInGraph * dayWidth / 2)
        val end = actualDay.plusHours(((24 * daysInGraph) / 2).toLong())

        while (timer < end) {
            timer = timer.plusHours(1)
            y += dayWidth / 24

            if (timer.hour == 0) {
                canvas.drawLine(
                    0f, y, canvas.width.toFloat(), y, painters.lines
                )
                var date = timer.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                if (timer.dayOfMonth != 1) {
                    date = timer.dayOfMonth.toString()
                }
                painters.text2.getTextBounds(date, 0, date.length, rect)
                stringLength = rect.right
                canvas.drawText(
                    date,
                    centerLinex - stringLength.toFloat() - 4 * pxDp,
                    y + 14 * pxDp,
                    painters.text2
                )
            }
        }

        val actualStart = centerLineY.toFloat()

        val actualText = actualDay.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        painters.text1.getTextBounds(actualText, 0, actualText.length, rect)
        canvas.drawRect(
            0f,
            actualStart,
            canvas.width.toFloat() / 2 - 1,
            actualStart + dayWidth,
            painters.background
        )

        var timer1 = actualDay.minusHours(((24 * daysInGraph) / 2).toLong())
        var y1 = centerLineY - (daysInGraph * dayWidth / 2)
        var yPrevPhysical = 0f
        var yPrevEmotional = 0f
        var yPrevIntelectual = 0f
        var prevPhysX = 0f
        var prevEmoX = 0f
        var prevInteX = 0f
        var prevMoonX = 0f
        var yPrevMoon = 0f

        while (timer1 < end) {
            timer1 = timer1.plusHours(1)
            y1 += dayWidth / 24

            val xPercentPhysical = calculateXPercent(
                timer1, PERIOD_PHYSICAL
            )
            val xPhysical = (centerLinex + graphHeight * xPercentPhysical)
            if (timer1.isAfter(birthDay!!.atStartOfDay()))
                canvas.drawLine(
                    prevPhysX,
                    yPrevPhysical,
                    xPhysical,
                    y1, painters.physical
                )

            val xPercentIntelectual = calculateXPercent(
                timer1, PERIOD_INTELECTUAL
            )
            val xIntelectual = (centerLinex + graphHeight * xPercentIntelectual)
            if (timer1.isAfter(birthDay!!.atStartOfDay()))
                canvas.drawLine(
                    prevInteX,
                    yPrevIntelectual,
                    xIntelectual,
                    y1, painters.intelectual
                )

            val xPercentEmotional = calculateXPercent(
                timer1, PERIOD_EMOTIONAL
            )
            val xEmotional = (centerLinex + graphHeight * xPercentEmotional)
            if (timer1.isAfter(birthDay!!.atStartOfDay()))
                canvas.drawLine(
                    prevEmoX,
                    yPrevEmotional,
                    xEmotional,
                    y1, painters.emotional
                )

            if (showMoon) {
                val xMoonPercent = calculateMoonXPercent(
                    timer1
                )

                val xMoon = (centerLinex + graphHeight * xMoonPercent)
                canvas.drawLine(
                    prevMoonX,
                    yPrevMoon,
                    xMoon,
                    y1, painters.moon
                )
                prevMoonX = xMoon
                yPrevMoon = y1
            }

            if (timer1 == actualDay) {
                val physical = calculateXPercent(
                    timer1.plusHours(12), PERIOD_PHYSICAL
                )
                bars.physical = physical
                val intelectual = calculateXPercent(
                    timer1.plusHours(12), PERIOD_INTELECTUAL
                )
                bars.intelectual = intelectual
                val emotional = calculateXPercent(
                    timer1.plusHours(12), PERIOD_EMOTIONAL
                )
                bars.emotional = emotional
                listener?.updateBars(bars.copy())
                if (showMoon) {
                    val moonPercent = calculateMoonPercent(
                        timer1
                    )
                    val moonMargin = 10 * pxDp
                    val circleMargin = 20 * pxDp
                    val boxWidth = centerLineY * 0.12f

                    val centerX = centerLinex + graphHeight*0.85f
                    val centerY = centerLineY*0.15f

                    val rect = RectF(
                        centerX - boxWidth,
                        centerY - boxWidth,
                        centerX + boxWidth,
                        centerY + boxWidth
                    )

                    canvas.drawRoundRect(rect, moonMargin, moonMargin, painters.filledBlack)
                    canvas.drawRoundRect(rect, moonMargin, moonMargin, painters.lines)

                    canvas.drawCircle(
                        centerX, centerY, circleMargin, painters.darkMoon
                    )

                    val shadowRect = RectF(
                        centerX - circleMargin,
                        centerY - circleMargin,
                        centerX + circleMargin,
                        centerY + circleMargin
                    )

                    val shadowRectInner = RectF(
                        centerX - circleMargin,
                        centerY - circleMargin,
                        centerX + circleMargin,
                        centerY + circleMargin
                    )
                    val abs = abs(moonPercent.graphPercentage - 0.5f)
                    val shadowMargin = circleMargin * abs
                    val top = centerY - circleMargin
                    val bottom = centerY + circleMargin
                    shadowRectInner.set(
                        centerX - shadowMargin, top, centerX + shadowMargin, bottom
                    )
                    when (moonPercent.state) {
                        MoonState.SHRINKING -> {
                            canvas.drawArc(shadowRect, 90f, 180f, false, painters.lightMoon)
                            if (moonPercent.graphPercentage >= 0.5f) {
                                canvas.drawArc(shadowRectInner, 270f, 180f, false, painters.lightMoon)
                            } else {
                                canvas.drawArc(shadowRectInner, 90f, 180f, false, painters.darkMoon)
                            }
                        }

                        MoonState.GROWING -> {
                            canvas.drawArc(shadowRect, 270f, 180f, false, painters.lightMoon)
                            if (moonPercent.graphPercentage >= 0.5f) {
                                canvas.drawArc(shadowRectInner, 90f, 180f, false, painters.lightMoon)
                            } else {
                                canvas.drawArc(shadowRectInner, 270f, 180f, false, painters.darkMoon)
                            }
                        }

                        MoonState.FULL -> canvas.drawCircle(
                            centerX, centerY, circleMargin, painters.lightMoon
                        )

                        else -> {}
                    }
                }
            }
            yPrevPhysical = y1
            prevPhysX = xPhysical
            yPrevEmotional = y1
            prevEmoX = xEmotional
            yPrevIntelectual = y1
            prevInteX = xIntelectual
        }
        canvas.drawLine(
            0f,
            centerLineY.toFloat(),
            canvas.width.toFloat() / 2,
            centerLineY.toFloat(),
            painters.redline
        )
        canvas.drawLine(
            0f,
            centerLineY.toFloat() + dayWidth,
            canvas.width.toFloat() / 2,
            centerLineY.toFloat() + dayWidth,
            painters.redline
        )
        stringLength = rect.right
        canvas.drawText(
            actualText,
            centerLinex - stringLength.toFloat() - 4 * pxDp,
            centerLineY + 14 * pxDp,
            painters.text1
        )
    }

    private fun calculateXPercent(
        it: LocalDateTime, period: Int
    ): Float {
        val t = (ChronoUnit.HOURS.between(birthDay!!.atStartOfDay(), it) % period) / period.toFloat()
        return sin(2 * t * PI).toFloat()
    }

    private fun calculateMoonPercent(
        it: LocalDateTime
    ): Moon {
        val thisTime = it.atZone(ZoneId.systemDefault())
        // Calculate time between the reference full moon and this time in hours
        val timeDifference = ChronoUnit.HOURS.between(closestFullMoon, thisTime).toDouble()

        // Convert lunar cycle to hours
        val lunarCycle = PERIOD_MOON * 24
        // Calculate phase as percentage of lunar cycle
        val phase = (timeDifference / lunarCycle)

        // Position within the current cycle in days
        var normalizedPhase = (phase - phase.toInt()) * PERIOD_MOON
        // Wrap negative values into the cycle
        if (normalizedPhase < 0) normalizedPhase += PERIOD_MOON

        val percentage = (1 - (1 + cos((phase * 2 - 1) * PI)) / 2)

        val state = when {
            percentage < 0.01 -> MoonState.NEW
            percentage > 0.99 -> MoonState.FULL
            normalizedPhase > PERIOD_MOON / 2 -> MoonState.GROWING
            else -> MoonState.SHRINKING
        }


        return Moon(percentage.toFloat(), state)

    }



    private fun calculateMoonXPercent(
        it: LocalDateTime
    ): Float {

        val thisTime = it.atZone(ZoneId.systemDefault())
        val timeDifference = ChronoUnit.HOURS.between(closestFullMoon, thisTime)

        // Convert lunar cycle to hours
        val lunarCycle = (PERIOD_MOON * 24)

        // Calculate phase as percentage of lunar cycle
        val phase = (timeDifference.toDouble() / lunarCycle)


        return (-1*(((1 + cos((phase * 2 - 1) * PI)) / 2 * 2) - 1)).toFloat()
    }

    private fun updateActual() {
        val current = actualDay.toLocalDate().atStartOfDay()
        if (current != actualDay || current.toLocalDate() != currentDay){
            actualDay = current
            listener?.updateDate(current.toLocalDate())
            listener?.makeNoise()
            invalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {


        val isAnimationRunning = valueAnimator?.isRunning ?: false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isAnimationRunning) {
                    valueAnimator?.cancel()
                    updateActual()
                }
                makeNoise = true
                startY = event.y

                val tapDuration = System.currentTimeMillis() - lastTap
                lastTap = System.currentTimeMillis()
                if (tapDuration < 501L) {
                    onDoubleTap()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val movement = event.y - startY
                // Only whole hours are taken; the rest of the move is kept for the next one.
                startY += (movement / pxDp * dayWidth / 24).toLong() * 24 * pxDp / dayWidth

                if (!isAnimationRunning) {
                    val newActualDay = actualDay.plusHours(
                        -(movement / pxDp * dayWidth / 24).toLong()
                    )
                    if (abs(-(movement / pxDp * dayWidth / 24).toLong()) > 100) {
                        val value = -(movement / pxDp * dayWidth / 24).toLong() / 2
                        // Fling: animate the remaining scroll with deceleration
                        valueAnimator = ValueAnimator.ofInt(value.toInt(), 0).apply {
                            addUpdateListener(this@BioGraphView)
                            this.duration = abs(-(movement / pxDp * dayWidth / 24).toLong() * 10)
                            interpolator = DecelerateInterpolator()
                            start()
                        }
                    } else {
                        if (newActualDay.toLocalDate() != actualDay.toLocalDate()) {
                            listener?.makeNoise()
                        }
                        actualDay = newActualDay
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!isAnimationRunning) {
                    updateActual()
                    makeNoise = false
                }
            }
        }
        invalidate()
        return true
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animateBy = (animation.animatedValue as Number).toLong()
        if (animateBy != 0L) {
            val newActualDay = actualDay.plusHours(animateBy)
            if (newActualDay.toLocalDate() != actualDay.toLocalDate()) {
                listener?.makeNoise()
            }
            actualDay = newActualDay
            invalidate()
        } else {
            makeNoise = false
            updateActual()
        }
    }

    fun onDoubleTap() {
        actualDay = LocalDateTime.now()
        updateActual()
    }

    private var valueAnimator: ValueAnimator? = null
}

@BindingAdapter("currentDay")
fun BioGraphView.bindCurrentDay(day: LocalDate?) {
    setCurrentDay(day)
}

@BindingAdapter("birthDay")
fun BioGraphView.bindBirthDay(day: LocalDate?) {
    setBirthDay(day)
}

@BindingAdapter("showMoon")
fun BioGraphView.bindShowMoon(show: Boolean?) {
    setShowMoon(show ?: false)
}

@BindingAdapter("fullMoon")
fun BioGraphView.bindFullMoon(date: ZonedDateTime) {
    setFullMoon(date)
}
