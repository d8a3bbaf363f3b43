package com.galnelor.weightloss.goodfood.activity

import com.galnelor.weightloss.goodfood.BaseActivity

/** The search screen; the manifest gives its title. */
class SearchActivity : BaseActivity()
