/*
 * Shows the user's cats in a vertical, pull-to-refresh list backed by CatFragmentPresenter.
 * initLazyView wires the views and hands the RecyclerView and an empty-state view to the
 * presenter. That must happen before any loadData call, because the presenter creates its adapter
 * in bindRecyclerView. Loading starts from lazyData, from a pull and from onResumem, and
 * onRefreFinish stops the spinner once the presenter's request ends. Both the add text and the
 * empty-state button open the add-cat screen.
 */
package com.ralvonia.catlitter.home.cat

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.common.UIhelper

/**
 * These Bundle keys are written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [CatFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class CatFragment : BaseLazyFragment<CatFragmentPresenter>(), CatFragmentContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_cat
    }

    private var param1: String? = null
    private var param2: String? = null

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CatFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CatFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }


    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        getView()!!.findViewById<TextView>(R.id.tv_add_cat)
                .setOnClickListener(View.OnClickListener {
                    UIhelper.gotoAddCatActivity(mContext!!)
                })

        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = OrientationHelper.VERTICAL
        val mRecyclerView = getView()!!.findViewById<RecyclerView>(R.id.cat_rv)
        mRecyclerView.layoutManager = mLayoutManager

        getView()!!.findViewById<RecyclerView>(R.id.cat_rv)
                .addItemDecoration(CardcatDecoration())
        // The view is inflated without a parent and handed to the adapter, which shows it while
        // the list is empty.
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_not_info, null)
        emptyView.findViewById<Button>(R.id.not_info_add_btn).setOnClickListener {
            UIhelper.gotoAddCatActivity(mContext!!)
        }

        mPresenter?.bindRecyclerView(getView()!!.findViewById(R.id.cat_rv), emptyView)
        getView()!!.findViewById<SwipeRefreshLayout>(R.id.cat_refresh)
                .setColorSchemeColors(resources.getColor(R.color.colorPowderBlue))
        getView()!!.findViewById<SwipeRefreshLayout>(R.id.cat_refresh)
                .setOnRefreshListener {
                    mPresenter?.loadData()
                }
    }

    override fun lazyData() {
        // The spinner is switched on first and the load is posted to the layout's queue, so it
        // runs after the current pass; onRefreFinish switches the spinner off.
        view!!.findViewById<SwipeRefreshLayout>(R.id.cat_refresh).isRefreshing = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.cat_refresh).post(Runnable {
            // loading
            mPresenter?.loadData()
        })
    }

    override fun onRefreFinish() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.cat_refresh).isRefreshing = false
    }

    override fun onResumem() {
        super.onResumem()
        // Every resume reloads the list, which also picks up a cat added on the add-cat screen.
        mPresenter?.loadData()
    }
}
