package com.drasavan.legacyphotoframe.types

/**
 * Size of the clock and of the date overlay. Persisted by name under "clockSize" and "infoSize".
 */
enum class ViewSize {
    SMALL,
    MEDIUM,
    LARGE
}
