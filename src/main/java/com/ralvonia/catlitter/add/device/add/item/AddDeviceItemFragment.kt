/*
 * Shows one device entry with a fixed litter-box icon and a name field that starts from the first
 * string passed to newInstance. newInstance stores both strings in the arguments bundle, and
 * onCreate copies them into fields. initLazyView later fills the EditText from the first field, so
 * the arguments must be set before onCreate runs. getDeviceName returns the field's text at the
 * moment it is called, so a caller gets the user's edited name rather than the original argument.
 */
package com.ralvonia.catlitter.add.device.add.item

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.fragment_add_device_item.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AddDeviceItemFragment : BaseLazyFragment<AddDeviceItemFragmentPresenter>(), AddDeviceItemFragmentContract.View {


    private var param1: String? = null
    private var param2: String? = null


    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }


    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_add_device_item
    }

    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        ImageLoadUtil.loadCenterCrop(add_device_item_iv, R.drawable.ic_cat_litter_icon)
        add_device_item_et.text = Editable.Factory.getInstance().newEditable(param1)
        // Moving the cursor to the end whenever the field gains focus lets the user add to the
        // preset name rather than typing in front of it.
        add_device_item_et.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // keep the cursor at the end of the current name
                        add_device_item_et.setSelection(add_device_item_et.text.length)
                    }
                }
    }

    override fun lazyData() {

    }

    fun getDeviceName(): String{
        return add_device_item_et.text.toString()
    }
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AddDeviceItemFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
