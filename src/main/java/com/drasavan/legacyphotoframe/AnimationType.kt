package com.drasavan.legacyphotoframe

/**
 * Only these two values exist, so a when over this type needs just two branches.
 */
enum class AnimationType {
    NONE,
    FADE,
}
