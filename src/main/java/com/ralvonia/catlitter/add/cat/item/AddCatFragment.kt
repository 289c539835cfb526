/*
 * Collects a new cat's avatar, name, birthday, type, weight and sex, then submits them. The
 * listeners set up in initView handle each input: the avatar opens a picture selection, the
 * birthday field opens a date dialog, and the radio group updates the sex field. A picture result
 * with RESULT_OK goes to the presenter's upPicture. The submit button checks the four text fields,
 * copies them and sex into the shared App.addCatInfo map, and then calls the presenter's addCat.
 * The presenter can call back through loadHead with an image URL, or through finishActivity to
 * close the host activity.
 */
package com.ralvonia.catlitter.add.cat.item

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ralvonia.catlitter.App
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseFragment
import com.ralvonia.catlitter.common.MDialogInterface
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.ToastUtils

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [AddCatFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class AddCatFragment : BaseFragment<AddCatFragmentPresenter>(), AddCatFragmentContract.View {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Starts at a fixed default and is overwritten with a string resource by the radio group
     * listener; it is the value stored under the sex key on submit.
     */
    private var sex:String="小公猫"

    override fun getLayoutRes(): Int = R.layout.fragment_add_cat

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // Passes the fragment itself to the picture selection; onActivityResult below forwards an
        // OK result to the presenter for upload.
        requireView().findViewById<AppCompatImageView>(R.id.img_add_cat).setOnClickListener(object : android.view.View.OnClickListener {
            override
            fun onClick(view: android.view.View) {
                CommonUtils.selectPic(this@AddCatFragment)
            }
        })

        requireView().findViewById<TextView>(R.id.add_cat_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The chosen date is formatted and written back into the same TextView, which the
                // submit check later requires to be non-empty.
                UIhelper.dialogDate(mContext!!, object : MDialogInterface.DateOnClickListener {
                    override fun onClick(year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        val tv = requireView().findViewById<TextView>(R.id.add_cat_tv)
                        tv.text = CommonUtils.dateFormat(year, monthOfYear, dayOfMonth)

                    }
                })
            }
        })
        requireView().findViewById<RadioButton>(R.id.add_cat_left_rb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (requireView().findViewById<RadioButton>(R.id.add_cat_left_rb)).isChecked = false
            }
        })
        requireView().findViewById<RadioButton>(R.id.add_cat_right_rb).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                (requireView().findViewById<RadioButton>(R.id.add_cat_right_rb)).isChecked = false
            }
        })
        requireView().findViewById<RadioGroup>(R.id.radio_group_cat).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                // Only the two ids matched here change sex; any other checked id, including -1
                // when the group is cleared, leaves the previous value in place.
                when (checkedId) {
                //指定单选按钮的id
                    R.id.radio_button_cat_1 ->{
                        //第一个单选按钮选择或未选择时的处理
                        sex = resources.getString(R.string.gg)
                    }
                    R.id.radio_button_cat_2 ->{
                        //第二个单选按钮选择或未选择时的处理
                        sex = resources.getString(R.string.mm)
                    }
                }

            }
        })
        requireView().findViewById<Button>(R.id.btn_add_cat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val catName = requireView().findViewById<android.support.v7.widget.AppCompatEditText>(R.id.et_cat_name)
                // The four fields are checked in order, and the first empty one stops submission
                // with the same error toast, so nothing reaches App.addCatInfo until all four have
                // text; isEmpty lets a field of only spaces pass.
                if (TextUtils.isEmpty(catName.text.toString())){
                    ToastUtils.errorShort("请输入猫咪信息")
                    return
                }
                val birthday = requireView().findViewById<TextView>(R.id.add_cat_tv)
                if (TextUtils.isEmpty(birthday.text.toString())){
                    ToastUtils.errorShort("请输入猫咪信息")
                    return
                }
                val type = requireView().findViewById<android.support.v7.widget.AppCompatEditText>(R.id.add_cat_type_et)
                if (TextUtils.isEmpty(type.text.toString())){
                    ToastUtils.errorShort("请输入猫咪信息")
                    return
                }
                val et_weight = requireView().findViewById<android.support.v7.widget.AppCompatEditText>(R.id.et_add_weight)
                if (TextUtils.isEmpty(et_weight.text.toString())){
                    ToastUtils.errorShort("请输入猫咪信息")
                    return
                }

                // Values go into the shared App.addCatInfo map under fixed keys; addCat takes no
                // arguments, so these map entries are what this fragment hands over, and the
                // activity's presenter clears them on destroy.
                App.addCatInfo.put("name",(requireView().findViewById<android.support.v7.widget.AppCompatEditText>(R.id.et_cat_name)).text.toString())
                App.addCatInfo.put("sex",sex)
                App.addCatInfo.put("birthday",(requireView().findViewById<TextView>(R.id.add_cat_tv)).text.toString())
                App.addCatInfo.put("varieties",(requireView().findViewById<android.support.v7.widget.AppCompatEditText>(R.id.add_cat_type_et)).text.toString())
                App.addCatInfo.put("weight",(requireView().findViewById<android.support.v7.widget.AppCompatEditText>(R.id.et_add_weight)).text.toString())
                // The presenter shows the success toast once the server has saved the cat.
                mPresenter?.addCat()
            }

        })
    }

    /**
     * Reads the left radio button instead of the sex field; any state where the left button is
     * unchecked, including both unchecked, returns the second value.
     */
    fun sex(): String {
        if ((requireView().findViewById<RadioButton>(R.id.add_cat_left_rb)).isChecked) {
            return "小公猫"
        }
        return "小母猫"
    }






    /**
     * Only RESULT_OK results reach the presenter, with requestCode passed unchanged; data is
     * asserted non-null at that point.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mPresenter?.upPicture(requestCode, data!!)
        }
    }

    //   上传头像返回
    override fun loadHead(url: String) {
        // Draws the uploaded image URL as a circle into the same avatar view that started the
        // selection.
        ImageLoadUtil.loadCircle(requireView().findViewById<AppCompatImageView>(R.id.img_add_cat), url)
    }

    override fun finishActivity() {
        // Finishes the hosting activity, not just this fragment; the safe call makes it do nothing
        // when the fragment is detached.
        this.activity?.finish()
    }


    override fun initPresenter() {
        mPresenter?.onCreate(this)


    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AddCatFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AddCatFragment().apply {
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

}
