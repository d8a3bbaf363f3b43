/*
 * Adapts a nullable recipe list to a RecyclerView: each row inflates row_recipe, whose root is a
 * TextView, and shows that recipe's name.
 */
package com.galnelor.weightloss.goodfood.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnelor.weightloss.goodfood.R
import com.galnelor.weightloss.goodfood.custom.RowViewHolder
import com.galnelor.weightloss.goodfood.model.Recipe

/** A list of recipes, one row with its name each. */
class HomeRecipeAdapter(private val activity: Activity, private val recipes: List<Recipe>?) :
    RecyclerView.Adapter<RowViewHolder>() {
    /**
     * A null list counts as empty, so the list shows no rows.
     */
    override fun getItemCount() = recipes?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_recipe, parent, false))

    /**
     * RecyclerView binds only positions below getItemCount, so recipes is non-null whenever a row
     * is bound.
     */
    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        (holder.itemView as TextView).text = recipes!![position].name
    }
}
