/*
 * Holds the app's palette as top-level Compose Color constants that other code reads directly.
 * None of them depend on theme or state. Most use the Color(Long) form, where the hex literal is
 * read as ARGB: the first byte after 0x is alpha, and FF means fully opaque. Several names share
 * one value (card, whiteMain and white, for example). They are still separate constants, so
 * changing one leaves the others as they are.
 */
package org.dorbezo.ismcpro.style

import androidx.compose.ui.graphics.Color

val purple200 = Color(0xFFBB86FC)
val purple500 = Color(0xFF6200EE)
val purple700 = Color(0xFF3700B3)
val teal200 = Color(0xFF03DAC5)
val blueBG = Color(0xFFF4F7FD)
val blueBGNight = Color(0xFF0C1B3A)
val blueText = Color(0xFF1E3054)
val pinkText = Color(0xFFF5CAC9)
val card = Color(0xFFFFFFFF)
val cardNight = Color(0xFF162544)

val blueGray = Color(0xFFBDD4EF)
val grayMain = Color(0xFFEDEEF0)
val blueDark = Color(0xFF6B779D)
val blueMain = Color(0xFF71AAEE)
val greenMain = Color(0xFF33EB9A)
val orangeMain = Color(0xFFEEB64B)
val redMain = Color(0xFFFD5861)
/**
 * An alpha byte of 00 makes this fully transparent, whatever the color bytes hold.
 */
val transparent = Color(0x00FFFFFF)
val whiteMain = Color(0xFFFFFFFF)
val white = Color(0xFFFFFFFF)
/**
 * Alpha F2 (242 of 255) leaves this almost opaque; its color bytes are the same as bgDarkColor
 * below.
 */
val bgDarkColorAlpha = Color(0xF2262D35)
val bgDarkColor = Color(0xFF262D35)
val mainVioletAccent = Color(0xFF676CC9)
val bgLightColor = Color(0xFF8AA3E4)
val bgLightDarkerColor = Color(0xFF676BC9)
val bgSolidBlueColor = Color(0xFF6C96FF)
val bgMediumColor = Color(0xFF445365)
val bgMediumLightShadowColor = Color(0xFF3A4553)
val bgMediumDarkShadowColor = Color(0xFF2F343F)
val operationFailColor = Color(0xFFFF6C6C)
val bgLightGrey = Color(0xFF677585)

val redFilter = Color(0xFFFF6C6C)
val orangeFilter = Color(0xFFFFAF65)
val bypassedSensorColor = Color(0xFF786554)
val bypassedSensorInfoColor = Color(0xFFA58B74)
val azureFilter = Color(0xFF9BB7FD)
val blueFilter = Color(0xFF676CC9)
val greenFilter = Color(0xFF4FFFA0)
val yellowFilter = Color(0xFFFFEF98)
val greyFilter = Color(0xFF8C9197)
val bgGray = Color(0xFF9E9E9E)
val redSos = Color(0xFFFF5858)
val bluePrimary = Color(0xFF799AED)

val black = Color(0xFF000000)

val greyLight = Color(0xFFCCCCCC)

val panicManualSliderBackground = Color(0xFFADEBFF)
val panicManualGroupBackground = Color(0xFFBCFFF6)

val dialogBackgroundDark =  Color(0xFF505E70)
val lcBgColor = Color(0xFFEFEFF4)
val lcMediaColor = Color(0xFF000000)
val titleColorCenter = Color(0xFF505166)

val greyTitle = Color(0xFF394551)
val greyDevice = Color(0xFF8C9197)
val greySlideBackground = Color(0xFF505E70)

val greenMainPage = Color(0xFF29FF8C)
val blueDarker = Color(0xFF657697)
val blueDarkBackground = Color(0xFF405062)
val orangeWarning = Color(0xFFFF8C21)
val greenOk = Color(0xFF4FFFA0)
val yellowIssue = Color(0xFFFFEF98)
val closeCrossColor = Color(0xFF000000)
val closeCrossColorNight = Color.White
/**
 * The float form takes red, green, blue, then alpha in the range 0..1, so this color is drawn at
 * 60% opacity.
 */
val groupColorBackground = Color(0.17254902f, 0.15686275f, 0.16078432f, 0.6f)
val btnGray = Color(0xFF9DA5B6)




// Group

val groupStateGreen = Color(0xFF2CAD68)
val groupStateRed = Color(0xFFC54444)
val groupStateOrange = Color(0xFFC37F40)
val groupStateBlue = Color(0xFF576BB4)
val groupStateGrey = Color(0xFF5F6672)
val specialBlue = Color(0xFF5D7DEF)
val yellowAccent = Color(0xFFEFD85D)
val orangeHot = Color(0xFFE55353)
val turquoiseCool = Color(0xFF65FFFF)
val blueCold = Color(0xFF7076F6)
val blueFrost = Color(0xFF2617D3)
val deviceButtonBlue = Color(0xFF85C5FF)

val softYellow = Color(0xFFFFC165)
val softPink = Color(0xFFFF6BE7)
val softGreen = Color(0xFF66FF76)
