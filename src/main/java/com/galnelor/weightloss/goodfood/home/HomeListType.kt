/*
 * Gives Gson the full generic type of the home response list.
 */
package com.galnelor.weightloss.goodfood.home

import com.google.gson.reflect.TypeToken
import com.galnelor.weightloss.goodfood.model.HomeModel

internal class HomeListType : TypeToken<ArrayList<HomeModel>>()
