/*
 * Shows the box tab of the home screen, built lazily: a center device list with an empty view and
 * an add-device link, a left status list with a scan button, and an image banner. View setup runs
 * in initLazyView and data loading in lazyData, and both hand list binding and fetching to the
 * presenter. The presenter passes the banner image URLs back through bannerStart. Banner autoplay
 * starts in onStart and stops in onStop, and onResumem reloads only the device data.
 */
package com.ralvonia.catlitter.home.box

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.common.BannerImgLoad
import com.ralvonia.catlitter.common.UIhelper
import kotlinx.android.synthetic.main.fragment_box.*

/**
 * 首页的BBOX界面
 */
class BoxFragment : BaseLazyFragment<BoxFragmentPresenter>(), BoxFragmentContract.View {
    // Read from the arguments set by newInstance, and null when the fragment is created without
    // them.
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built directly instead of through newInstance,
        // which leaves both params null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        initCenter()
        initLeft()
        initBanner()
    }

    override fun lazyData() {
        // Safe calls make this a no-op when no presenter is set.
        mPresenter?.loadData()
        mPresenter?.bannerData()
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    private fun initCenter(){
        //中间-->盒子相关内容
        var linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation=LinearLayoutManager.VERTICAL
        box_context_rv.layoutManager=linearLayoutManager
        box_context_rv.addItemDecoration(DeviceDecoration())
        tv_add_device.setOnClickListener { UIhelper.gotoDeviceListActivity(mContext!!) }
        // Inflated with a null parent, so the root layout params from the XML apply only once the
        // presenter attaches the view.
        var emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_not_device_info,null)
        mPresenter?.bindRecyclerView(box_context_rv,emptyView)
    }

    private fun initLeft(){

        //左侧-->盒子状态相关内容
        var linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation=LinearLayoutManager.VERTICAL
        box_left_rv.layoutManager=linearLayoutManager
        mPresenter?.bindLeftRecycler(box_left_rv)
        // Throws if the button is clicked while the fragment is detached from its activity.
        box_left_add_iv.setOnClickListener { mPresenter?.sweepCode(activity!!) }
    }

    // Banner pages change every 2000 ms. It is only configured here, and the images arrive later
    // through bannerStart.
    private fun initBanner(){
        //初始化Banner
        box_banner.setDelayTime(2000).isAutoPlay(true)
                .setIndicatorGravity(6).setImageLoader(BannerImgLoad())
    }

    // Called once the presenter has banner URLs; start() shows them with the settings from
    // initBanner.
    override fun bannerStart(imgs: ArrayList<String>) {
        //给banner设置资源
        box_banner.setImages(imgs).start()
    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only while the fragment is started and stops again in onStop.
        box_banner.startAutoPlay()
    }

    override fun onResume() {
        if (isOnResume()) ::lazyData
        super.onResume()
    }

    override fun onResumem() {
        super.onResumem()
        //界面活跃时更新一次数据
        mPresenter?.loadData()
    }

    override fun onStop() {
        super.onStop()
        box_banner.stopAutoPlay()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_box
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BoxFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                BoxFragment().apply {
                    // The arguments bundle is kept when the system recreates the fragment, and
                    // onCreate reads it again then.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
