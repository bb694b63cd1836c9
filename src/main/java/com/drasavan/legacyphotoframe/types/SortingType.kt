/*
 * Three ordering choices, saved by constant name through writeSortingType.
 */
package com.drasavan.legacyphotoframe.types

enum class SortingType {
    SORT_BY_DATE,
    SORT_BY_NAME,
    RANDOMIZE
}
