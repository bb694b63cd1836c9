/*
 * Names the four corners where a decoration can be placed.
 */
package com.drasavan.legacyphotoframe.types

enum class DecorationPosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
