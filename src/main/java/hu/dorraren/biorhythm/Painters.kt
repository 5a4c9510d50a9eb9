/*
 * Holds the Paint objects and colour helpers used for drawing. Curve and main-date stroke widths
 * scale with pxToDp, while every text size is a fixed 25 raw pixels.
 */
package hu.dorraren.biorhythm

import android.graphics.Color
import android.graphics.Paint

class Painters (val pxToDp: Float) {
		/**
		 * Each channel from 0 to 1 becomes round(255 * value). For example, 0.25 gives 64 and 0.9
		 * gives 230.
		 */
		fun argb(a: Float, r: Float, g: Float, b: Float): Int {
			return argb(float2int(a), float2int(r), float2int(g), float2int(b))
		}
		
		fun rgb(r: Float, g: Float, b: Float): Int = argb(1f, r, g, b)
		
		private fun float2int (f : Float) : Int = Math.round(255 * f)
		
		/**
		 * Packs the four channels as 0xAARRGGBB. Infix operators evaluate left to right, so each
		 * channel is masked to 8 bits and then shifted. For example, (255, 64, 64, 64) gives
		 * 0xFF404040, and an out-of-range 256 is masked to 0.
		 */
		fun argb(a: Int, r: Int, g: Int, b: Int): Int {
			return a and 255 shl 24 or (r and 255 shl 16) or (g and 255 shl 8) or (b and 255)
		} 

		/**
		 * Stroke style with a fixed 4 px width and no anti-aliasing. lines, redline and background
		 * all start black here.
		 */
		val lines =  Paint().apply {
          color = Color.BLACK
          isAntiAlias = false
          style = Paint.Style.STROKE
          strokeWidth = 4f
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		val redline = Paint().apply {
          color = Color.BLACK
          isAntiAlias = false
          style = Paint.Style.STROKE
          strokeWidth = 4f
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		val background = Paint().apply {
          color = Color.BLACK
          isAntiAlias = false
          style = Paint.Style.FILL
          strokeWidth = 4f
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		/**
		 * text1 and text2 differ only in colour, black versus red. Both use fake bold at 25 px.
		 */
		val text1 = Paint().apply {
          color = Color.BLACK
          isAntiAlias = false
          style = Paint.Style.FILL
          strokeWidth = 1f
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
          isFakeBoldText = true
        }
    
		val text2 = Paint().apply {
          color = Color.RED
          isAntiAlias = false
          style = Paint.Style.FILL
          strokeWidth = 1f
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
          isFakeBoldText = true
        }
    
		/**
		 * The three curve paints differ only in colour. Their 3 dp-scaled width applies to drawn
		 * lines, while FILL style affects only filled shapes.
		 */
		val physical = Paint().apply {
          color = Color.RED
          isAntiAlias = true
          style = Paint.Style.FILL
          strokeWidth = 3 * pxToDp
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		val emotional = Paint().apply {
          color = Color.GREEN
          isAntiAlias = true
          style = Paint.Style.FILL
          strokeWidth = 3 * pxToDp
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		val intelectual = Paint().apply {
          color = Color.BLUE
          isAntiAlias = true
          style = Paint.Style.FILL
          strokeWidth = 3 * pxToDp
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		val moon = Paint().apply {
          color = Color.BLUE
          isAntiAlias = true
          style = Paint.Style.FILL
          strokeWidth = 3 * pxToDp
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
    
		val filledBlack = Paint().apply {
          color = Color.BLACK
          style = Paint.Style.FILL
          strokeWidth = 1f
        }
    
		/**
		 * Only the colour is set, 0xFF404040, and every other property keeps the Paint defaults.
		 * lightMoon works the same way with 0xFFE6E6E6.
		 */
		val darkMoon = 
			Paint().apply {
          color = rgb(0.25f,0.25f, 0.25f)
        }
    
    val lightMoon = 
			Paint().apply {
          color = rgb(0.9f,0.9f, 0.9f)
        }
    
		/**
		 * A thin anti-aliased stroke whose width is one pxToDp unit.
		 */
		val MAINDATE = Paint().apply {
          color = Color.BLACK
          isAntiAlias = true
          style = Paint.Style.STROKE
          strokeWidth = 1 * pxToDp
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
          textSize = 25f
        }
}
