/*
 * Second add-cat step: a fragment whose button moves the host activity on to the next step and
 * records the typed weight in the shared App.addCatInfo map. Later steps send that map to the
 * server as one request. The step has no presenter logic of its own, and param1 and param2 only
 * travel through the fragment arguments.
 */
package com.ralvonia.catlitter.add.cat.item.one

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.add.cat.AddCatActivity
import com.ralvonia.catlitter.base.BaseFragment

class AddCatTwo : BaseFragment<AddCatTwoPresenter>(), AddCatTwoContract.View {

    private var param1: String? = null
    private var param2: String? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddCatTwo().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Navigation runs before the weight is stored. The cast throws if the host is not
        // AddCatActivity, and a blank field stores an empty string.
        requireView().findViewById<Button>(R.id.add_cat_two_btn).setOnClickListener {
            (activity as AddCatActivity).nextThree()
            App.addCatInfo["weight"] = requireView().findViewById<EditText>(R.id.add_cat_two_et).text.toString()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_add_cat_two
    }
}
