/*
 * Shows and changes a cat litter device's settings. The DeviceInfo arrives in the arguments bundle
 * that newInstance builds, and onCreate reads it back and also loads the spinner's time labels.
 * Once the lazy view is built, the spinner starts at the device's delay. Later spinner selections,
 * accepted edits from the timing dialog, and confirmed restores or deletes then go to the
 * presenter with the device id. lazyData writes the current delay into the shown text.
 */
package com.ralvonia.catlitter.add.device.setting.catlitter

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.common.MDialogInterface
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.utils.ToastUtils

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both must
 * use the same keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [CatLitterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CatLitterFragment : BaseLazyFragment<CatLitterPresenter>(), CatLitterContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Filled from the arguments in onCreate; its id goes with every presenter call and its delay
     * sets the initial spinner and text.
     */
    var info: DeviceInfo? = null
    private var param2: String? = null
    /**
     * Spinner labels from R.array.spinner_time; onItemSelected and initLazyView index into it, so
     * it must be loaded in onCreate first.
     */
    private var times: Array<String>? = null

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // The item view is styled when there is one; a selection reported without a view still sends.
        val textView = view as? TextView
        textView?.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorBlack)) //设置颜色
        textView?.textSize = 14f
        //设置字体大小
        var delay: String? = null
        // Only four labels map to a delay, e.g. "60s" gives "60"; any other label leaves delay
        // null and nothing is sent.
        if ("30s" == times!![position]) {
            delay = "30"
        } else if ("60s" == times!![position]) {
            delay = "60"
        } else if ("360s" == times!![position]) {
            delay = "360"
        } else if ("720s" == times!![position]) {
            delay = "720"
        }
        info?.let {
            if (delay != null) {
                mPresenter?.deviceUpdate(delay, it.id)
            }
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            info = it.getParcelable(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // Loaded here rather than in the view setup so it exists before any spinner callback can
        // index it.
        times = resources.getStringArray(R.array.spinner_time)
    }


    override fun getLayoutRes(): Int {

        return R.layout.fragment_catlitter
    }

    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        // The device's delay is selected without reporting it, so the spinner's first layout doesn't
        // send its first item over the device's own delay.
        this.view!!.findViewById<Spinner>(R.id.sp_time).setSelection(maxOf(0, times!!.indexOf("${info?.delay}s")), false)
        // The listener is attached only after the initial selection has been set.
        this.view!!.findViewById<Spinner>(R.id.sp_time).onItemSelectedListener = this
        this.view!!.findViewById<LinearLayout>(R.id.ll_timing).setOnClickListener {
            // The dialog is pre-filled with the currently shown time and hinted with the accepted
            // range.
            UIhelper.dialogEdit(mContext!!, "时间设置", this.view!!.findViewById<TextView>(R.id.tv_time).text.toString(), "1~999s", object: MDialogInterface.EditOnClickListener {
                override fun onClick(di: DialogInterface?, i: Int, result: String) {
                    // Zero, in any number of digits, is rejected separately because the regex below
                    // would accept it.
                    if (result.matches("0+".toRegex())){
                        ToastUtils.errorShort("请输入1~999的数值")
                        return
                    } else {
                        // One to three digits pass, so "12" is sent as-is and "007" is sent with
                        // its leading zeros; "1000" or "1a" fail and get the same error toast as
                        // zero.
                        if (result.matches("\\d{1,3}".toRegex())) {
                            val tvTime = this@CatLitterFragment.view!!.findViewById<TextView>(R.id.tv_time)
                            // The shown time is updated locally before the presenter call,
                            // whatever that call's outcome.
                            tvTime.text = result
                            mPresenter?.deviceUpdate(result, info?.id.toString())
                        } else {
                            ToastUtils.errorShort("请输入1~999的数值")
                        }
                    }
                }
            })
        }

        // Restoring factory settings asks for confirmation first; deviceRecovery runs only from
        // the dialog listener.
        this.view!!.findViewById<AppCompatButton>(R.id.btn_1).setOnClickListener {
            val dialog = MDialog(mContext!!)
            dialog.msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorBlack))
            dialog.leftBtn.text = "取消"
            dialog.rightBtn.text = "确认恢复"

            dialog.doubleDialog("", "恢复出厂默认参数就会清除设备所有数据哦，请再次确认！", object: MDialog.MDialogListener{
                override fun onClick() {
                    info?.let {
                        mPresenter?.deviceRecovery(it.id)
                    }
                }
            })
        }

        // Deleting follows the same confirmation pattern, calling deviceDelect only from the
        // dialog listener.
        this.view!!.findViewById<AppCompatButton>(R.id.btn_2).setOnClickListener {

            val dialog = MDialog(mContext!!)
            dialog.msgtv.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorBlack))
            dialog.leftBtn.text = "取消"
            dialog.rightBtn.text = "确认删除"

            dialog.doubleDialog("", "是否删除该设备？，请再次确认！", object: MDialog.MDialogListener {
                override fun onClick() {
                    info?.let {
                        mPresenter?.deviceDelect(it.id)
                    }
                }
            })
        }
    }

    override fun lazyData() {
        // Shows the bare number, without the "s" suffix that the spinner labels carry.
        view!!.findViewById<TextView>(R.id.tv_time).text = info?.delay.toString()
    }

    /**
     * Registers this fragment as the presenter's view.
     */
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
         * @return A new instance of fragment CatLitterFragment.
         */
        @JvmStatic
        fun newInstance(param1: DeviceInfo, param2: String) =
                CatLitterFragment().apply {
                    // The DeviceInfo goes under ARG_PARAM1 and the string under ARG_PARAM2, the
                    // keys onCreate reads back.
                    arguments = Bundle().apply {
                        putParcelable(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
