package com.galnelor.weightloss.goodfood.activity

import android.os.Bundle
import com.galnelor.weightloss.goodfood.BaseActivity
import com.galnelor.weightloss.goodfood.R
import com.galnelor.weightloss.goodfood.category.CategoryFragment
import com.galnelor.weightloss.goodfood.home.HomeFragment

/** The launcher: shows the home list, and a category's recipes on top of it. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) setTitle(R.string.app_name)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance()).commit()
        }
    }

    /** Shows fragment [index] (0: home, 1: a category's recipes) with [bundle] as its arguments; Back returns. */
    fun showFragment(index: Int, bundle: Bundle?, title: String) {
        val fragment = if (index == 1) CategoryFragment() else HomeFragment.newInstance()
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // The shown fragment is hidden, not replaced, so its list is still there on Back.
        supportFragmentManager.findFragmentById(android.R.id.content)?.let { transaction.hide(it) }
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit()
        setTitle(title)
    }
}
