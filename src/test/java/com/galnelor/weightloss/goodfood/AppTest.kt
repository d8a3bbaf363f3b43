/*
 * Runs the app under Robolectric against a RecipeServer that each test starts on a free loopback
 * port and the After method stops. A launch first writes that server's address into the server_url
 * preference, which DataRepository reads in place of the string resource. It then builds
 * MainActivity and pumps the main looper until the view with id loading is gone, because
 * BaseFragment fetches on a plain thread and posts its result back to that looper. Rows are
 * checked by binding them through the adapter, so rows off screen count too.
 */
package com.galnelor.weightloss.goodfood

import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnelor.weightloss.goodfood.activity.MainActivity
import com.galnelor.weightloss.goodfood.activity.SearchActivity
import com.galnelor.weightloss.goodfood.constants.ExtraKeys
import com.galnelor.weightloss.goodfood.home.HomeFragment
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.sun.net.httpserver.HttpServer
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recipeserver.RecipeServer
import java.io.File
import java.nio.file.Path

/** The app as it starts, against the stand-in recipe server on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Holds the server that serve last started; only that one is stopped after the test.
     */
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        // stop(0) closes the server without waiting for exchanges in progress.
        server?.stop(0)
    }

    private fun serve(data: String = "stubs/server/recipes.txt"): String {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = RecipeServer.start(0, Path.of(data))
        return "http://127.0.0.1:${server!!.address.port}/"
    }

    private fun launch(serverUrl: String): MainActivity {
        // DataRepository prefers this key over the string resource, so each launch targets the
        // address passed in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("server_url", serverUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup only starts the fetch; the result arrives on a later looper task.
        idleUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        return activity
    }

    private fun idleUntil(done: () -> Boolean) {
        // The wait is capped at 10 seconds and does not fail on timeout; a slow load shows up as a
        // failed assertion after it.
        val end = System.currentTimeMillis() + 10_000
        do {
            // idle runs the tasks already posted, and the short sleep gives the fetch thread time
            // to post its result before the next check; the loop always runs at least once.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < end)
    }

    /** Binds the row at [position] as the list would, so rows below the screen are checked too. */
    @Suppress("UNCHECKED_CAST")
    private fun bind(list: RecyclerView, position: Int): View {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Asking the adapter for the view type lets rows of different types get their own holder.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * findFragmentById returns the most recently added fragment in the content container, so after
     * showFragment this is the category page, not the hidden home list.
     */
    private fun topView(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.requireView()

    @Test
    fun homeListShowsEachCategoryWithItsGroupTitleAndRecipes() {
        val activity = launch(serve())
        val home = activity.findViewById<RecyclerView>(R.id.rvHome)
        assertEquals(6, home.adapter!!.itemCount)
        val salads = bind(home, 2)
        assertEquals("Lunch", salads.text(R.id.tvTitle))
        assertEquals("Salads", salads.text(R.id.tvName))
        val recipes = salads.findViewById<RecyclerView>(R.id.mRecyclerViewHome)
        assertEquals(3, recipes.adapter!!.itemCount)
        assertEquals("Greek salad", (bind(recipes, 0) as TextView).text.toString())
        assertEquals(View.GONE, bind(home, 3).findViewById<View>(R.id.tvTitle).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutError).visibility)

        // A recreated view loads the list again in place of the one it held
        val fragment = activity.supportFragmentManager.fragments[0] as HomeFragment
        // Detaching and then attaching destroys and recreates the fragment's view while the
        // fragment itself stays; commitNow applies each step at once.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The new view is expected to load the list again, so the test waits for loading to end,
        // as it does after launch.
        idleUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.rvHome).adapter!!.itemCount)
        // A group sent without its category list drops none of the groups after it
        fragment.onLoadSuccess("", """[{"title":"Snacks"},{"title":"Late","listCat":[{"id":"tea","name":"Tea"}]}]""")
        assertEquals(7, activity.findViewById<RecyclerView>(R.id.rvHome).adapter!!.itemCount)
    }

    @Test
    fun retryLoadsTheHomeListAgain() {
        // Nothing is expected to listen on loopback port 1, so the first load fails with no HTTP
        // answer.
        val activity = launch("http://127.0.0.1:1/")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutError).visibility)
        // The server exists only now; the retry is expected to build its address from the
        // preference again.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("server_url", serve()).commit()
        activity.findViewById<View>(R.id.btnRetry).performClick()
        idleUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutError).visibility)
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.rvHome).adapter!!.itemCount)
    }

    @Test
    fun errorShowsTheServersMessageOn404AndTheGenericTextOtherwise() {
        // The extra missing/ sends the home request to /missing/home, which the server answers
        // with 404 and the text checked below.
        val missing = launch(serve() + "missing/")
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.layoutError).visibility)
        assertEquals("Not found: /missing/home", missing.window.decorView.text(R.id.txtTitle))
        // No answer means error code 0, so the generic message shows instead of any server text.
        val unreachable = launch("http://127.0.0.1:1/")
        assertEquals(unreachable.getString(R.string.message_no_recipe_found), unreachable.window.decorView.text(R.id.txtTitle))

        val category = launch(serve())
        // No data row has the id nope, so the server answers 404 with its own message, and
        // CategoryFragment shows it because the code is 404.
        category.showFragment(1, Bundle().apply { putString(ExtraKeys.CATEGORY_ID, "nope") }, "Nope")
        // CategoryFragment has no loading view to wait on, so the wait ends once txtTitle gets any
        // text.
        idleUntil { topView(category).text(R.id.txtTitle).isNotEmpty() }
        assertEquals("No category with id nope", topView(category).text(R.id.txtTitle))
    }

    @Test
    fun failedReloadKeepsTheListShown() {
        val activity = launch(serve())
        // With the server gone the reload fails; the list already shown is expected to stay and
        // the error layout to stay hidden.
        server!!.stop(0)
        (activity.supportFragmentManager.fragments[0] as HomeFragment).loadCategories()
        idleUntil { activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutError).visibility)
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.rvHome).adapter!!.itemCount)
    }

    @Test
    fun searchIconOpensSearch() {
        val activity = launch(serve())
        activity.findViewById<View>(R.id.imvSearch).performClick()
        // Robolectric records started intents instead of launching them, so the next one is read
        // and the activity is built by hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        // SearchActivity sets no title in code; Search comes from its manifest label.
        assertEquals("Search", Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get().title)
    }

    @Test
    fun tappingACategoryShowsItsRecipesAndBackReturns() {
        val activity = launch(serve())
        // Clicking the header of row 0 is expected to open that category through showFragment.
        bind(activity.findViewById(R.id.rvHome), 0).findViewById<View>(R.id.layoutHeader).performClick()
        // The category list gets an adapter only in onLoadSuccess, so this waits for the fetch.
        idleUntil { topView(activity).findViewById<RecyclerView>(R.id.rvRecipes).adapter != null }
        assertEquals("Oats and grains", activity.title)
        val recipes = topView(activity).findViewById<RecyclerView>(R.id.rvRecipes)
        assertEquals(3, recipes.adapter!!.itemCount)
        assertEquals("Overnight oats", (bind(recipes, 0) as TextView).text.toString())
        // Popping the back stack to empty makes MainActivity's listener reset the title to
        // app_name, and idle runs the pending pop.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Good Food", activity.title)
        // The home list was hidden, not removed, so it is visible again without reloading.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rvHome).visibility)
    }

    @Test
    fun nativeAdFillsTheSlotAtFourUnlessThatEntryHasNoId() {
        // The ad must be in the application's list before launch so the home list is built with
        // it.
        MyAppication.instance!!.nativeAds!!.add(UnifiedNativeAd("Fresh deals", "Half price greens"))
        val home = launch(serve()).findViewById<RecyclerView>(R.id.rvHome)
        // One ad adds one row to the six categories.
        assertEquals(7, home.adapter!!.itemCount)
        assertEquals("Fresh deals", bind(home, 4).text(R.id.adHeadline))
        // Fish, which sits at 4 without the ad, moves down one.
        assertEquals("Fish", bind(home, 5).text(R.id.tvName))

        // The server reads its data file on each request, so a changed copy needs a new server;
        // the first one is stopped here because serve replaces the field.
        server!!.stop(0)
        val data = File.createTempFile("recipes", ".txt")
        // Data rows are title|id|name|recipes, so this blanks the fish category's id.
        data.writeText(File("stubs/server/recipes.txt").readText().replace("|fish|", "||"))
        val blank = launch(serve(data.path)).findViewById<RecyclerView>(R.id.rvHome)
        // There are still six rows although an ad is still held, because the entry without an id
        // takes the ad slot at 4 instead of a row being added.
        assertEquals(6, blank.adapter!!.itemCount)
        // The entry without an id binds as an ad slot; with no ads held it stays empty
        MyAppication.instance!!.nativeAds!!.clear()
        // With the list emptied, the slot binds with no ad, so its headline stays empty.
        assertEquals("", bind(blank, 4).text(R.id.adHeadline))
    }

    @Test
    fun flutterActivityRegistersTheAdFactoryWhileItLives() {
        // This is the Flutter host MainActivity in the base package, not activity.MainActivity;
        // setup runs onCreate, which configures the engine.
        val controller = Robolectric.buildActivity(com.galnelor.weightloss.goodfood.MainActivity::class.java).setup()
        val engine = controller.get().flutterEngine!!
        val ad = UnifiedNativeAd("Fresh deals", "Half price greens")
        // Looks up the factory registered for this engine under adFactory, as the plugin does when
        // Dart asks for an ad; AppNativeAdFactory fills the headline and body.
        val adView = GoogleMobileAdsPlugin.createNativeAdView(engine, "adFactory", ad)!!
        assertEquals("Fresh deals", adView.text(R.id.adHeadline))
        assertEquals("Half price greens", adView.text(R.id.adBody))
        // destroy runs cleanUpFlutterEngine, after which no factory answers to adFactory.
        controller.destroy()
        assertNull(GoogleMobileAdsPlugin.createNativeAdView(engine, "adFactory", ad))
    }
}
