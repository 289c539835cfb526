/*
 * Runs the feedback screen. The radio group keeps the chosen category in type, and the commit
 * button reads the typed text and rejects empty input with a toast. Valid input gets a
 * confirmation dialog, and only its listener passes type and content to the presenter's
 * feedbackInsert. The presenter closes the screen through finishActivity once the server accepts
 * the feedback.
 */
package com.ralvonia.catlitter.home.mine.opinion

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.RadioGroup

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.utils.InitTopView
import com.ralvonia.catlitter.utils.ToastUtils

class OpinionActivity : BaseActivity<OpinionPresenter>(), OpinionContract.View {
    /**
     * Starts with a preset category so a commit without touching the radio group still sends a
     * type.
     */
    var type: String? = "咨询"
    var content:String? = null
    override fun getLayoutResId(): Int {
        return R.layout.activtiy_opinion;
    }

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this,"意见反馈");
        var radioGroup: RadioGroup = findViewById(R.id.radio_group);
        // Each known button id maps to a string resource; any other id leaves type at its previous
        // value.
        radioGroup.setOnCheckedChangeListener(object:RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId){
                    R.id.radio_button_1-> {
                        type = resources.getString(R.string.opinion_select_advisory);
                    }
                    R.id.radio_button_2-> {
                        type = resources.getString(R.string.opinion_select_suggest);
                    }
                    R.id.radio_button_3-> {
                        type = resources.getString(R.string.opinion_select_other);
                    }
                }
            }

        });
        var btnCommit:AppCompatButton = findViewById(R.id.btn_commit)
        btnCommit.setOnClickListener{
            var et:AppCompatEditText? = findViewById(R.id.et_opinion)
             content = et?.text.toString();
            // isEmpty is true only for null or zero-length text, so whitespace-only input such as
            // "  " passes and is sent.
            if (TextUtils.isEmpty(content)){
                ToastUtils.errorShort("请输入反馈内容！")
                return@setOnClickListener
            }
            // The request is sent only from this dialog listener's onClick, so dismissing the
            // dialog any other way sends nothing.
            val dialog = MDialog(mContext!!)
            dialog.msgtv.setTextColor(ContextCompat.getColor(mContext!!,R.color.colorPowderBlue))
            dialog.leftBtn.setText("取消")
            dialog.rightBtn.setText("确定")
            dialog.doubleDialog("温馨提示", "是否提交反馈?", object : MDialog.MDialogListener {
                override fun onClick() {
                   // Sends the text read at click time together with the most recent radio
                   // selection.
                   mPresenter?.feedbackInsert(type!!,content!!)
                }

            })
        }


    }

    /**
     * Attaches this view to the presenter so its callbacks, such as finishActivity, reach this
     * screen; skipped when no presenter exists.
     */
    override fun initPresenter() {
        if (mPresenter != null){
            mPresenter!!.onCreate(this)
        }
    }

    /**
     * Called by the presenter after the server replies with code 0.
     */
    override fun finishActivity() {
        finish()
    }
}
