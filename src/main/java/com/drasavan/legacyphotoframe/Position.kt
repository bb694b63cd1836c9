package com.drasavan.legacyphotoframe

/**
 * Ordinals run from 0 to 3 in the order listed, top pair first.
 */
enum class Position {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
