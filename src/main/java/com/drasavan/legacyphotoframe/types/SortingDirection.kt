/*
 * Two sort orders, persisted by constant name via writeSortingDirection.
 */
package com.drasavan.legacyphotoframe.types

enum class SortingDirection {
    ASCENDING,
    DESCENDING
}
