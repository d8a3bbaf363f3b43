/*
 * A callback for a click on the item at a list position.
 */
package com.galnelor.weightloss.goodfood.custom

interface HomeListener {
    fun onItemClick(position: Int)
}
