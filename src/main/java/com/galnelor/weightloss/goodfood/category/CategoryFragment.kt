/*
 * Shows one category's recipes. Once the view exists, it asks BaseFragment.loadData for the
 * category address that DataRepository builds from the id in the arguments. On success it parses
 * the body as a JSON array of recipes with Gson and sets a HomeRecipeAdapter on rvRecipes. On
 * failure it writes a message into txtTitle. Both callbacks are posted to the main thread and run
 * only while the view exists, so requireView finds one there.
 */
package com.galnelor.weightloss.goodfood.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnelor.weightloss.goodfood.BaseActivity
import com.galnelor.weightloss.goodfood.BaseFragment
import com.galnelor.weightloss.goodfood.R
import com.galnelor.weightloss.goodfood.adapter.HomeRecipeAdapter
import com.galnelor.weightloss.goodfood.constants.ExtraKeys
import com.galnelor.weightloss.goodfood.data.DataRepository
import com.galnelor.weightloss.goodfood.model.Recipe
import com.google.gson.Gson

/** Fragment 1 of MainActivity: the recipes of the category whose id the arguments hold. */
class CategoryFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvRecipes).layoutManager = LinearLayoutManager(activity)
        // A missing id becomes an empty string, so the request still goes out, to category/ with
        // nothing after it.
        val categoryId = requireArguments().getString(ExtraKeys.CATEGORY_ID).orEmpty()
        // No loading callback is asked for, so the list stays empty until the answer arrives.
        loadData(DataRepository.forActivity(activity as BaseActivity).getCategoryUrl(categoryId), false)
    }

    override fun onLoadSuccess(url: String, data: String) {
        // Each element's name field fills one Recipe, and other fields are ignored.
        val recipes = Gson().fromJson(data, Array<Recipe>::class.java).asList()
        requireView().findViewById<RecyclerView>(R.id.rvRecipes).adapter = HomeRecipeAdapter(requireActivity(), recipes)
    }

    override fun onLoadError(url: String, errorMessage: String, errorCode: Int) {
        // A 404 carries the server's own text, for example "No category with id nope". Any other
        // failure, including code 0 when no answer came, shows the generic no-recipe string.
        requireView().findViewById<TextView>(R.id.txtTitle).text =
            if (errorCode == 404) errorMessage else getString(R.string.message_no_recipe_found)
    }
}
