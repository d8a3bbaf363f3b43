package com.galnelor.weightloss.goodfood.custom

interface HomeListener {
    fun onItemClick(i: Int)
}
