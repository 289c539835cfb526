/*
 * A device settings screen with two buttons. One asks for confirmation and then has the presenter
 * delete the device. The other asks for confirmation and then has the presenter restore factory
 * defaults. The device comes in as a Parcelable through the argument Bundle that newInstance
 * builds, and onCreate reads it back. Its id is passed as a String to the presenter's deviceDelect
 * or deviceRecovery. initPresenter binds this fragment to the presenter, and lazyData delegates
 * loading to it.
 */
package com.ralvonia.catlitter.add.device.setting.food

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.LinearLayout

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.model.DeviceInfo

/**
 * newInstance writes the arguments under these keys and onCreate reads them back, so both sides
 * must use the same keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [FoodSettingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FoodSettingFragment : BaseLazyFragment<FoodSettingFragmentPresenter>(), FoodSettingFragmentContract.View {

    /**
     * Stays null until onCreate reads the arguments, and stays null if no arguments were supplied.
     */
    private var info: DeviceInfo? = null
    private var param2: String? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FoodSettingFragment.
         */
        @JvmStatic
        fun newInstance(param1: Parcelable, param2: String) =
            FoodSettingFragment().apply {
                // The arguments Bundle is restored when the system recreates the fragment, so the
                // device survives recreation, unlike a constructor parameter.
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is created without newInstance, and then both fields
        // keep their null defaults.
        arguments?.let {
            info = it.getParcelable(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        //屏蔽事件穿透
        getView().findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener{}

        // Pressing the button only shows the dialog. The delete request is sent from the
        // listener's onClick, which is handed to doubleDialog.
        getView().findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener{
            val dialog = MDialog(mContext!!)
            dialog.msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorBlack))
            dialog.leftBtn.text = "取消"
            dialog.rightBtn.text = "确认删除"
            dialog.doubleDialog(
                "",
                "是否删除该设备？，请再次确认！",
                object : MDialog.MDialogListener {
                    override fun onClick() {
                        // toString turns the id into the String that the contract's deviceDelect
                        // requires.
                        mPresenter?.deviceDelect(info?.id.toString())
                    }
                })
        }

        // Uses the same confirm-then-call pattern as btn_1, but sends a factory-reset request
        // instead.
        getView().findViewById<AppCompatButton>(R.id.btn_2).setOnClickListener{
            val dialog = MDialog(mContext!!)
            dialog.msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorBlack))
            dialog.leftBtn.text = "取消"
            dialog.rightBtn.text = "确认恢复"
            dialog.doubleDialog(
                "",
                "恢复出厂默认参数就会清除设备所有数据哦，请再次确认！",
                object : MDialog.MDialogListener {
                    override fun onClick() {
                        mPresenter?.deviceRecovery(info?.id.toString())
                    }
                })
        }
    }

    override fun lazyData() {
        mPresenter?.loadData()
    }

    /**
     * Hands this fragment to the presenter as its View.
     */
    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    /**
     * This layout must contain ll_setting, btn_1 and btn_2, because initLazyView looks each of
     * them up by id.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_food_setting
}
