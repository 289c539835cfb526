/*
 * Third add-cat step: collects a photo, birthday, sex, name and variety, writes them into the
 * shared App.addCatInfo map and asks the presenter to save the cat. Tapping the image opens the
 * picker. Its result comes back through onActivityResult to the presenter, which uploads the file
 * and calls loadHead with the returned URL. The presenter calls finishActivity once the server
 * accepts the insert, which closes the whole add-cat flow.
 */
package com.ralvonia.catlitter.add.cat.item.three

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseFragment
import com.ralvonia.catlitter.common.MDialogInterface
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ImageLoadUtil

class AddCatThree : BaseFragment<AddCatThreePresenter>(), AddCatThreeContract.View {

    private var param1: String? = null
    private var param2: String? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddCatThree().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * Passes this fragment to the presenter, and the call is skipped while mPresenter is null.
     */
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

    override fun getLayoutRes(): Int {
        return R.layout.fragment_add_cat_three
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.add_cat_three_iv).setOnClickListener {
            CommonUtils.selectPic(this)
        }
        requireView().findViewById<TextView>(R.id.add_cat_three_tv).setOnClickListener {
            // mContext!! throws if the fragment has no context. The picked date is formatted by
            // CommonUtils.dateFormat and shown in the same TextView, which the save button later
            // reads as the birthday.
            UIhelper.dialogDate(mContext!!,object :MDialogInterface.DateOnClickListener{
                override fun onClick(year: Int, month: Int, day: Int) {
                    requireView().findViewById<TextView>(R.id.add_cat_three_tv).text =
                        CommonUtils.dateFormat(year, month, day)
                }
            })
        }
        // Clicking either radio button clears the other, so clicks leave at most one checked. If
        // neither is checked, sex() reports the second value.
        requireView().findViewById<RadioButton>(R.id.add_cat_three_left_rb).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.add_cat_three_right_rb).isChecked = false
        }
        requireView().findViewById<RadioButton>(R.id.add_cat_three_right_rb).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.add_cat_three_left_rb).isChecked = false
        }
        // The fields must be copied into App.addCatInfo before addCat, because the presenter
        // serializes that map, including the weight from the earlier step and imgurl from the
        // upload.
        requireView().findViewById<Button>(R.id.add_cat_three_btn).setOnClickListener {
            App.addCatInfo["name"] =
                requireView().findViewById<EditText>(R.id.add_cat_three_et).text.toString()
            App.addCatInfo["sex"] = sex()
            App.addCatInfo["birthday"] = requireView().findViewById<TextView>(R.id.add_cat_three_tv).text.toString()
            App.addCatInfo["varieties"] =
                requireView().findViewById<EditText>(R.id.add_cat_three_type_et).text.toString()
            // The presenter sends no second insert while one is in flight, and toasts its success.
            mPresenter?.addCat()
        }
    }

    fun sex(): String{
        if(requireView().findViewById<RadioButton>(R.id.add_cat_three_left_rb).isChecked) return "小公猫"
        return "小母猫"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results reach the presenter. The request code is passed on so the
        // presenter can ignore anything but the picture picker, and a null Intent with RESULT_OK
        // would throw.
        if (resultCode == RESULT_OK){
            mPresenter?.upPicture(requestCode,data!!)
        }
    }

    /**
     * Called by the presenter after an upload succeeds; shows the uploaded picture, cropped to a
     * circle, in the ImageView that opened the picker.
     */
    override fun loadHead(url: String) {
        ImageLoadUtil.loadCircle(requireView().findViewById<ImageView>(R.id.add_cat_three_iv), url)
    }

    override fun finishActivity() {
        activity?.finish()
    }
}
