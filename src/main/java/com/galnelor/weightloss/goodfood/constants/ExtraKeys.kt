/*
 * Argument keys that carry a category's id and name between screens.
 */
package com.galnelor.weightloss.goodfood.constants

object ExtraKeys {
    const val CATEGORY_ID = "category_id"
    const val CATEGORY_NAME = "category_name"
}
