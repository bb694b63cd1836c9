/*
 * Lists the animation styles a setting can hold: none or fade.
 */
package com.drasavan.legacyphotoframe.types

enum class AnimationType {
    NONE,
    FADE,
}
