/*
 * Six thumb rest spots, right, centre and left in the top row and then the bottom row, carrying
 * values 0 to 5 in that order.
 */
package org.dorbezo.ismcpro.presentation.slider

enum class ThumbPosition(val value: Int) {
    RightTop(0),
    CenterTop(1),
    LeftTop(2),
    RightBottom(3),
    CenterBottom(4),
    LeftBottom(5)

}
