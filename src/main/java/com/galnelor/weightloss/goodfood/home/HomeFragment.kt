/*
 * Shows a home list of recipe categories loaded from the URL that DataRepository gives for the
 * activity. Once the view exists, setupViews attaches a HomeAdapter over the categories list and
 * starts the load. The BaseFragment load callbacks then fill that list in place, refresh the
 * adapter and switch between the list, the loading views and an error panel. The adapter, the
 * click listener and the callbacks all share one list, so a position from the adapter indexes
 * straight into it. Retry runs the same load again, and the search icon opens SearchActivity.
 */
package com.galnelor.weightloss.goodfood.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.galnelor.weightloss.goodfood.BaseActivity
import com.galnelor.weightloss.goodfood.BaseFragment
import com.galnelor.weightloss.goodfood.MyAppication
import com.galnelor.weightloss.goodfood.R
import com.galnelor.weightloss.goodfood.activity.MainActivity
import com.galnelor.weightloss.goodfood.activity.SearchActivity
import com.galnelor.weightloss.goodfood.adapter.HomeAdapter
import com.galnelor.weightloss.goodfood.constants.ExtraKeys
import com.galnelor.weightloss.goodfood.custom.HomeListener
import com.galnelor.weightloss.goodfood.custom.LoadingDialog
import com.galnelor.weightloss.goodfood.data.DataRepository
import com.galnelor.weightloss.goodfood.model.HomeModel
import com.galnelor.weightloss.goodfood.model.HomeModel.ListCat

class HomeFragment : BaseFragment() {
    private var rootView: View? = null

    /**
     * This one list is handed to HomeAdapter and is only changed in place, never reassigned, so
     * the adapter shows each change once it is notified.
     */
    private val categories = ArrayList<ListCat>()

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * setupViews registers this fragment as the listener for both views. Retry requests the same
     * home URL with the same flag as the first load.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btnRetry -> {
                loadData(
                    DataRepository.forActivity(activity as BaseActivity).getHomeUrl(),
                    true
                )
            }
            R.id.imvSearch -> (activity as MainActivity).openActivity(SearchActivity::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.fragment_home,
            container, false
        )
        return rootView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view loads the list again, so the list held for this one goes with it.
        categories.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    /**
     * Hides every loading view and stops the refresh spinner. The error panel shows only when
     * nothing has loaded yet, so a failed reload keeps a list that is already shown. A 404 shows
     * the message passed in, and any other code shows the generic no-recipe text.
     */
    override fun onLoadError(url: String, errorMessage: String, errorCode: Int) {
        super.onLoadError(url, errorMessage, errorCode)
        requireView().findViewById<View>(R.id.progress).visibility = View.GONE
        requireView().findViewById<View>(R.id.loading).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =
            false
        if (categories.isEmpty())
            {
                requireView().findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtTitle).text = if (errorCode == 404)
                    errorMessage else getString(R.string.message_no_recipe_found)
            }
        else requireView().findViewById<View>(R.id.layoutError).visibility = View.GONE
    }

    override fun onLoadSuccess(url: String, data: String) {
        super.onLoadSuccess(url, data)
        try {
            // HomeListType carries the full generic type, so Gson builds HomeModel items rather
            // than untyped maps.
            val groups = Gson().fromJson<ArrayList<HomeModel>>(data, HomeListType().type)
            for (item in groups) {
                if (item.listCat != null && !item.listCat!!.isEmpty()) {
                    // Only the first category of a non-empty group takes the group's title. The
                    // others keep their own.
                    item.listCat?.get(0)?.title = item.title
                }
                // Results are appended, not replaced. A group without a category list adds none.
                // If an exception stops the loop, groups added before it stay in the list.
                item.listCat?.let { categories.addAll(it) }
            }

            // Empty entries reserve the slots where native ads are shown
            if (MyAppication.instance?.adsEnabled!!) {
                // Blank entries go at positions 4, 14, 24, 34 and 44, and each slot needs one more
                // native ad than the one before it. Example with 20 categories and 2 ads: a blank
                // goes in at 4, which makes 21 items and moves the old item 13 to index 14. That
                // item passes the check, so a second blank goes in at 14. A slot is filled only
                // when the entry already there has a non-blank id and name, so a slot that already
                // holds a blank gets no second one.
                if (MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 1 && categories.size > 4) {
                    val catId = categories[4].id

                    if (!catId.isNullOrBlank() && !categories[4].name.isNullOrBlank()) {
                        categories.add(4, ListCat())
                    }
                }
            }
            if (MyAppication.instance?.adsEnabled!!) {
                if (MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 2 && categories.size > 14) {
                    val catId = categories[14].id
                    if (!catId.isNullOrBlank() && !categories[14].name.isNullOrBlank()) {
                        categories.add(14, ListCat())
                    }
                }
            }
            if (MyAppication.instance?.adsEnabled!!) {
                if (MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 3 && categories.size > 24) {
                    val catId = categories[24].id
                    if (!catId.isNullOrBlank() && !categories[24].name.isNullOrBlank()) {
                        categories.add(24, ListCat())
                    }
                }
            }
            if (MyAppication.instance?.adsEnabled!!) {
                if (MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 4 && categories.size > 34) {
                    val catId = categories[34].id
                    if (!catId.isNullOrBlank() && !categories[34].name.isNullOrBlank()) {
                        categories.add(34, ListCat())
                    }
                }
            }
            if (MyAppication.instance?.adsEnabled!!) {
                if (MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 5 && categories.size > 44) {
                    val catId = categories[44].id
                    if (!catId.isNullOrBlank() && !categories[44].name.isNullOrBlank()) {
                        categories.add(44, ListCat())
                    }
                }
            }

            // This refresh runs only when parsing finished without an exception.
            requireView().findViewById<RecyclerView>(R.id.rvHome).adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            // Unreadable data leaves the list as it is
        }

        // Runs whether or not parsing succeeded. An empty list after a good response also shows
        // the generic message.
        if (categories.isEmpty())
            {
                requireView().findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtTitle).text = getString(R.string.message_no_recipe_found)
            }
        else requireView().findViewById<View>(R.id.layoutError).visibility = View.GONE
        requireView().findViewById<View>(R.id.progress).visibility = View.GONE
        requireView().findViewById<View>(R.id.loading).visibility = View.GONE
        // Covers the path where parsing threw before the refresh inside the try was reached.
        requireView().findViewById<RecyclerView>(R.id.rvHome).adapter?.notifyDataSetChanged()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =
            false
    }

    override fun onLoadStarted(url: String) {
        super.onLoadStarted(url)
        // The success and error callbacks hide this view again.
        requireView().findViewById<LoadingDialog>(R.id.loading).visibility = View.VISIBLE
    }

    fun loadCategories() {
        // Returns without loading when the fragment is detached, because the repository is built
        // from the activity.
        activity ?: return

        loadData(DataRepository.forActivity(activity as BaseActivity).getHomeUrl(), true)
    }

    /**
     * Must run after onCreateView, because every lookup goes through requireView. Swipe-to-refresh
     * is turned off, so after the first load only Retry reloads. Nested scrolling is turned off
     * for rvHome.
     */
    fun setupViews() {
        Glide.with(this).load("file:///android_asset/images/ic_loading.gif")
            .into(requireView().findViewById<ImageView>(R.id.imvLoading))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvHome).layoutManager =
            LinearLayoutManager(activity)
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById(R.id.rvHome),false
        )
        requireView().findViewById<RecyclerView>(R.id.rvHome).adapter = HomeAdapter(
            activity as BaseActivity,
            categories,
            object : HomeListener {
                override fun onItemClick(position: Int) {
                    val bundle = Bundle()
                    // The position is read from the shared list, so it matches what the adapter
                    // showed. The category's name is also passed to MainActivity as the screen
                    // title.
                    bundle.putString(ExtraKeys.CATEGORY_ID, categories[position].id)
                    bundle.putString(ExtraKeys.CATEGORY_NAME, categories[position].name)
                    (activity as MainActivity).showFragment(1, bundle, categories[position].name!!)
                }
            })
        // The adapter is attached before the load begins, so the callbacks' notify calls reach it.
        loadCategories()
        requireView().findViewById<Button>(R.id.btnRetry).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imvSearch).setOnClickListener(this)
    }

}
