package com.galnelor.weightloss.goodfood

/** The view ids that the home screen looks up, equal to R.id. */
object ViewIds {
    const val progress = R.id.progress
    const val loading = R.id.loading
    const val imvLoading = R.id.imvLoading
    const val swipeLayout = R.id.swipeLayout
    const val rvHome = R.id.rvHome
    const val layoutError = R.id.layoutError
    const val txtTitle = R.id.txtTitle
    const val btnRetry = R.id.btnRetry
    const val imvSearch = R.id.imvSearch
    const val tvName = R.id.tvName
    const val tvTitle = R.id.tvTitle
    const val mRecyclerViewHome = R.id.mRecyclerViewHome
    const val layoutHeader = R.id.layoutHeader
}
