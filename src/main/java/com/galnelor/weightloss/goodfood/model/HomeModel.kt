package com.galnelor.weightloss.goodfood.model

/** One group of the home list, as the recipe server sends it. */
class HomeModel {
    var title: String? = null
    var listCat: ArrayList<ListCat>? = null

    class ListCat {
        var id: String? = null
        var name: String? = null
        var title: String? = null
        var list: ArrayList<Recipe>? = null
    }
}
