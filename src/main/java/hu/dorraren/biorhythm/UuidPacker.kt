/*
 * Provides string helpers that compact dates and UUID text, and map between code points and a
 * 128-entry character table.
 */
package hu.dorraren.biorhythm

import java.time.LocalDate

// Characters of the extended ASCII range 128..255 (code page 437)
val EXTENDED = listOf(
    'Ç','ü','é','â','ä','à','å','ç','ê','ë','è','ï','î','ì','Ä','Å',
    'É','æ','Æ','ô','ö','ò','û','ù','ÿ','Ö','Ü','¢','£','¥','₧','ƒ',
    'á','í','ó','ú','ñ','Ñ','ª','º','¿','⌐','¬','½','¼','¡','«','»',
    '░','▒','▓','│','┤','╡','╢','╖','╕','╣','║','╗','╝','╜','╛','┐',
    '└','┴','┬','├','─','┼','╞','╟','╚','╔','╩','╦','╠','═','╬','╧',
    '╨','╤','╥','╙','╘','╒','╓','╫','╪','┘','┌','█','▄','▌','▐','▀',
    'α','ß','Γ','π','Σ','σ','\u00b5','τ','Φ','Θ','Ω','δ','∞','φ','ε','∩',
    '≡','±','≥','≤','⌠','⌡','÷','≈','°','∙','·','√','ⁿ','²','■','\u00a0')
  
/**
 * Keeps only the digits of the ISO date, so 2000-01-15 becomes 20000115.
 */
fun stripDate(date: LocalDate): String {
	val ds = date.toString()
	return ds.substring(0,4) + ds.substring(5,7) + ds.substring(8)
}

/**
 * Keeps indices 0–7, 9–12, 15–17, 20–22 and 24–35 of a 36-character UUID. This drops the four
 * hyphens and the characters at indices 14 and 19, giving 30 characters.
 */
fun stripUuid(uuid : String) : String {
	if (uuid.length != 36) { throw IllegalArgumentException("Invalid uuid") }
	return uuid.substring(0,8) + 
		uuid.substring(9,13) +
		uuid.substring(15,18) +
		uuid.substring(20,23) +
		uuid.substring(24)
}

/**
 * Returns the first 20 of those 30 characters and throws on the same non-36-length input.
 */
fun shortUuid(uuid : String) : String {
	val stripped = stripUuid(uuid)
	return stripped.substring(0,20)
}

/**
 * The inverse of getAscii(i): a character of the table gives 128 plus its index, any other its
 * own code.
 */
fun getAscii(c: Char) : Int = EXTENDED.indexOf(c).let { if (it >= 0) 128 + it else c.code }

/**
 * Codes 128 to 255 map into the table, and any other code maps to the character with that code.
 */
fun getAscii(i: Int) : Char = if (i in 128..255) EXTENDED[i - 128] else i.toChar()


fun unpackUuid(packedUuid: String) : String = packedUuid
