/*
 * Holds the list backing FeedingAdapter, builds the adapter with a centered footer tip and
 * attaches it to the RecyclerView passed in by FeedingActivity.
 */
package com.ralvonia.catlitter.add.device.setting.feeding

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.TextView
import com.ralvonia.catlitter.R

class FeedingPresenter : FeedingContract.Presenter() {
    private var mAdapter: FeedingAdapter? = null
    private val data = ArrayList<String>()

    override fun loadData() {

    }

    override fun bindRecyclerView(view: RecyclerView, emptyView: android.view.View?) {
        mAdapter = FeedingAdapter(data)
        val footTextView = TextView(mContext)
        // mContext!! throws if the presenter has no context at this point.
        footTextView.setTextColor(ContextCompat.getColor(mContext!!, R.color.liveCoral0range))
        footTextView.gravity = Gravity.CENTER
        footTextView.text = "温馨提示：每份是8g哦~"
        // The footer is added before bindToRecyclerView attaches the adapter to the given view.
        mAdapter?.addFooterView(footTextView)
        mAdapter?.bindToRecyclerView(view)

    }
}
