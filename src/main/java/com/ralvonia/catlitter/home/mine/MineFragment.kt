/*
 * Shows the user's profile tab: a header filled from values stored under user_ keys through
 * RxSPTool, a list of cats and menu rows that open other screens or confirmation dialogs.
 * initPresenter attaches this view to the presenter, and initLazyView hands the cat RecyclerView
 * to the presenter and sets every click handler. initLazyView has to run before lazyData, because
 * loadData notifies the adapter that bindRecyclerView creates. The presenter answers through
 * hideaddView and viewHeight, which show or hide the blank image and resize the list.
 */
package com.ralvonia.catlitter.home.mine

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.support.v4.content.ContextCompat
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.RxSPTool
import kotlinx.android.synthetic.main.fragment_mine.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MineFragment : BaseLazyFragment<MineFragmentPresenter>(), MineFragmentContract.View {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Copies both strings that newInstance put into the arguments; with no arguments bundle, both
     * stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Rereads the avatar, nickname and profile text from stored values each time it runs, so
     * values stored since the last call appear, and then asks the presenter to redraw the cat
     * list.
     */
    override fun lazyData() {

        mContext.let {
            ImageLoadUtil.loadCircle(mine_head_iv, RxSPTool.getString(mContext, "user_avatarUrl"))
            mine_name_tv.text = RxSPTool.getString(mContext, "user_nickName")
            mine_signature_tv.text = RxSPTool.getString(mContext, "user_profile")
        }
        mPresenter?.loadData()

    }

    /**
     * Calls lazyData again on each resume callback, so the header and list are refreshed whenever
     * the screen comes back.
     */
    override fun onResumem() {
            super.onResumem()
        lazyData()
    }



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MineFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MineFragment().apply {
                    // Storing the values in the arguments bundle rather than in fields lets
                    // Android restore them when it recreates the fragment.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    /**
     * Every handler uses mContext!! or activity!!, so it assumes the fragment is still attached
     * when the click arrives.
     */
    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        var layoutManager = LinearLayoutManager(mContext)
        mine_cat_list_rv.layoutManager = layoutManager
        // This creates the presenter's adapter over its shared list and must happen before any
        // loadData call.
        mPresenter?.bindRecyclerView(mine_cat_list_rv)
        mine_head_cv.setOnClickListener {
            UIhelper.gotoUserInfoActivity(mContext!!)
        }
        mine_add_cat_tv.setOnClickListener {
            UIhelper.gotoAddCatActivity(mContext!!)
        }
        mine_service_tv.setOnClickListener {
            val mDialog = MDialog(mContext!!)
            with(mDialog) {
                msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPowderBlue))
                leftBtn.text = "取消"
                rightBtn.text = "呼叫"
                // The listener dials the same number that the dialog shows as its message.
                doubleDialog("拨打客服热线", "130 0000 0000", object : MDialog.MDialogListener {
                    override fun onClick() {
                        UIhelper.gotoDial(activity!!, "130 0000 0000")
                    }
                })
            }
        }
        mine_help_tv.setOnClickListener {
            UIhelper.gotoHelpActivity(mContext!!)
        }
        mine_opinion_tv.setOnClickListener {
            UIhelper.gotoOpinionActivity(mContext!!)
        }
        mine_wifi_tv.setOnClickListener {
            val mDialog = MDialog(mContext!!)
            with(mDialog) {
                msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPowderBlue))
                leftBtn.text = "取消"
                rightBtn.text = "配置"
                // The message body comes from the wifi_sys string resource, not a literal.
                val wifi = resources.getString(R.string.wifi_sys)
                doubleDialog("wifi配置", wifi, object : MDialog.MDialogListener {
                    override fun onClick() {
                        UIhelper.gotoEsptouchDemoActivity(activity!!)
                    }
                })
            }
        }
        // The row starts hidden; its listener is still set so that the logout flow works if the
        // row is shown.
        mine_logout_tv.visibility = View.GONE
        mine_logout_tv.setOnClickListener {
            val mDialog = MDialog(mContext!!)
            with(mDialog) {
                msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPowderBlue))
                leftBtn.text = "取消"
                rightBtn.text = "退出"
                doubleDialog("温馨提示", "是否退出账号？", object : MDialog.MDialogListener {
                    override fun onClick() {
                        // Stored user fields are cleared before the login screen opens, and
                        // finishing the host activity keeps Back from returning to a logged-out
                        // profile.
                        mPresenter?.logout()
                        UIhelper.gotoLoginActivity(activity!!)
                        activity!!.finish()
                    }
                })
            }
        }
    }

    /**
     * mPresenter must already be set by the time this runs, or the !! throws.
     */
    override fun initPresenter() {
        mPresenter!!.onCreate(this)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_mine

    /**
     * Takes a View visibility constant and passes it straight to the blank image.
     */
    override fun hideaddView(visibility: Int) {
        mine_blank_iv.visibility = visibility
    }

    /**
     * Each row counts as 74dp, so two rows give 148dp, and dip2px converts the value to pixels.
     */
    override fun viewHeight(twoRows: Boolean) {
        with(mine_cat_list_rv) {
            var params = layoutParams
            if (true == twoRows) {
                params.height = CommonUtils.dip2px(mContext, 148f)
            } else {
                params.height = CommonUtils.dip2px(mContext, 74f)
            }
            // Assigning layoutParams back makes the RecyclerView lay itself out again with the new
            // height.
            layoutParams = params
        }
    }

}
