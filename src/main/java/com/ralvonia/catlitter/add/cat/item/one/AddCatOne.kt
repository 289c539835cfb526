/*
 * Shows the first step of adding a cat: picking an online device, with one button whose label
 * decides what a tap does. The first tap, on the label from the layout, calls showList, which
 * swaps the picture for the list, relabels the button "下一步" and has the presenter load devices. If
 * none are found, the presenter calls notFundDevice, which relabels the button "返回", so the next
 * tap finishes the activity. With devices listed, a tap moves AddCatActivity to its next step. The
 * RecyclerView is bound to the presenter's adapter in initView, before any load starts.
 */
package com.ralvonia.catlitter.add.cat.item.one

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.add.cat.AddCatActivity
import com.ralvonia.catlitter.base.BaseFragment
import com.ralvonia.catlitter.utils.ImageLoadUtil

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 *
 */
class AddCatOne : BaseFragment<AddCatOnePresenter>(), AddCatOneContract.View {
    private var param1: String? = null
    private var param2: String? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // getView() must already be non-null, so initView has to run after the fragment's view is
        // created.
        ImageLoadUtil.loadfitCenter(getView()!!.findViewById<ImageView>(R.id.add_cat_one_iv), R.drawable.ic_open_device)

        // The label is read at click time, so this one listener follows every later relabelling.
        getView()!!.findViewById<Button>(R.id.add_cat_one_btn).setOnClickListener {
            btnClick(getView()!!.findViewById<Button>(R.id.add_cat_one_btn).text.toString())
        }

        var manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        getView()!!.findViewById<RecyclerView>(R.id.add_cat_one_rv).layoutManager = manager
        // No empty view is passed, so an empty result is reported through notFundDevice instead.
        mPresenter?.bindRecyclerView(getView()!!.findViewById<RecyclerView>(R.id.add_cat_one_rv), null)
    }

    fun showList() {
        getView()!!.findViewById<ImageView>(R.id.add_cat_one_iv).visibility = View.GONE
        getView()!!.findViewById<RecyclerView>(R.id.add_cat_one_rv).visibility = View.VISIBLE
        var params = getView()!!.findViewById<Button>(R.id.add_cat_one_btn).layoutParams as LinearLayout.LayoutParams
        // setMargins takes pixels, so the top and bottom margins become 100 px while the left and
        // right margins stay.
        params.setMargins(params.leftMargin, 100, params.rightMargin, 100)
        getView()!!.findViewById<Button>(R.id.add_cat_one_btn).layoutParams = params
        getView()!!.findViewById<Button>(R.id.add_cat_one_btn).text = "下一步"
        getView()!!.findViewById<TextView>(R.id.add_cat_one_tv).text = "获取到如下设备，请选择"
        mPresenter?.loadData()
    }

    /**
     * The action depends on the exact label text. "返回" finishes, "下一步" casts the activity to
     * AddCatActivity and goes on, and any other label opens the list. Changing these strings
     * breaks the flow.
     */
    fun btnClick(str: String) {
        when (str) {
            "返回" -> {
                activity?.finish()
            }
            "下一步" -> {
                (activity as AddCatActivity).nextTwo()
            }
            else -> {
                showList()
            }
        }
    }

    /**
     * After this relabel, the next tap finishes the activity instead of reloading.
     */
    override fun notFundDevice() {

        getView()!!.findViewById<TextView>(R.id.add_cat_one_tv).text = "当前没有设备在线"
        getView()!!.findViewById<Button>(R.id.add_cat_one_btn).text = "返回"
    }

    override fun initPresenter() {
        // The fragment registers itself as the presenter's view.
        mPresenter?.onCreate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two strings stored by newInstance are read back here; with no arguments, both stay
        // null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_add_cat_one
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddCatOne().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
