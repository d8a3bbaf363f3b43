/*
 * One recipe as Gson reads it from the server: only its name.
 */
package com.galnelor.weightloss.goodfood.model

class Recipe {
    var name: String? = null
}
