/*
 * Runs the profile screen. Row taps open a picture picker, edit dialogs for nickname and profile,
 * a read-only phone dialog, or a WeChat unbind confirmation. The edit dialogs only change the
 * on-screen text, and the save button hands that text to the presenter. onResume refills every
 * field from stored preferences. The presenter calls loadUser to rerun that refresh and userHead
 * to show a new avatar, while picker results come back through onActivityResult to upPicture.
 */
package com.ralvonia.catlitter.home.mine.userInfo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.common.MDialogInterface
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.InitTopView
import com.ralvonia.catlitter.utils.RxSPTool

class UserInfoActivity : BaseActivity<UserInfoPresenter>(), UserInfoContract.View {
    override fun getLayoutResId(): Int{
        return R.layout.activity_user_info;
    }

    override fun initView(savedInstanceState: Bundle?) {
        InitTopView.initTop(this,"个人中心")
        // Starts picking with this activity, so the result returns through onActivityResult.
        findViewById<LinearLayout>(R.id.user_info_one).setOnClickListener{
            CommonUtils.selectPic(this);
        }

        // The dialog is prefilled with the current nickname; a confirmed value only replaces the
        // shown text and is not stored until save.
        findViewById<LinearLayout>(R.id.user_info_two).setOnClickListener{
            UIhelper.dialogEdit(this,"昵称",findViewById<TextView>(R.id.user_info_nick_name_tv).text.toString(),"请输入昵称",object : MDialogInterface.EditOnClickListener {
                override fun onClick(di: DialogInterface?, i: Int, s: String) {
                    findViewById<TextView>(R.id.user_info_nick_name_tv).setText(s);
                }
            })
        }

        // Same pattern as the nickname row, for the profile text.
        findViewById<LinearLayout>(R.id.user_info_three).setOnClickListener{
            UIhelper.dialogEdit(this,"个人简介",findViewById<TextView>(R.id.user_info_msg_tv).text.toString(),"个人简介",object : MDialogInterface.EditOnClickListener {
                override fun onClick(di: DialogInterface?, i: Int, s: String) {
                    findViewById<TextView>(R.id.user_info_msg_tv).setText(s);
                }
            })
        }

        // Shows the current phone number read-only; the single button only hides the dialog.
        findViewById<LinearLayout>(R.id.user_info_four).setOnClickListener{
            val dialog = MDialog(mContext!!)
            dialog.centerBtn.setText("确定")
            dialog.singleDialog("手机号", findViewById<TextView>(R.id.user_info_phone_tv).text.toString(), object : MDialog.MDialogListener {
                override fun onClick() {
                    dialog.hideDialog()
                }

            })

        }
        // Unbinding is requested only after the user confirms in the two-button dialog.
        findViewById<TextView>(R.id.user_info_wechat_untying).setOnClickListener{
            val dialog = MDialog(mContext!!)
            dialog.leftBtn.setText("取消")
            dialog.rightBtn.setText("确定")
            dialog.doubleDialog("提示", "您确定要解绑微信吗?", object : MDialog.MDialogListener {
                override fun onClick() {
                    mPresenter?.untyingWeChat()
                }

            })
        }
        // Sends whatever the two text views show now. Because onResume rewrites them from stored
        // values, unsaved edits are replaced whenever the screen resumes, for example after
        // returning from the picture picker.
        findViewById<Button>(R.id.user_info_save_btn).setOnClickListener{
            if (mPresenter != null){
                mPresenter!!.saveUser(findViewById<TextView>(R.id.user_info_nick_name_tv).text.toString(),findViewById<TextView>(R.id.user_info_msg_tv).text.toString())
            }
        }
    }

    /**
     * Runs each time the screen becomes visible, so values stored after a save or upload appear
     * here.
     */
    override fun onResume() {
        super.onResume()
        ImageLoadUtil.loadCircle(findViewById(R.id.user_info_head_iv),RxSPTool.getString(mContext,"user_avatarUrl"))
        findViewById<TextView>(R.id.user_info_nick_name_tv).setText(RxSPTool.getString(mContext,"user_nickName"))
        findViewById<TextView>(R.id.user_info_msg_tv).setText(RxSPTool.getString(mContext,"user_profile"))
        findViewById<TextView>(R.id.user_info_phone_tv).setText(RxSPTool.getString(mContext,"user_phone"))
        findViewById<TextView>(R.id.user_info_wechat_tv).setText("?????")
    }

    /**
     * Reuses onResume's refresh by calling it directly, which also reruns super.onResume.
     */
    override fun loadUser() {
        this.onResume()
    }

    /**
     * Shows the given avatar URL at once instead of waiting for the stored value.
     */
    override fun userHead(url: String) {
        ImageLoadUtil.loadCircle(findViewById(R.id.user_info_head_iv),url)
    }

    override fun initPresenter() {
        if (mPresenter != null){
            mPresenter!!.onCreate(this)
        }
    }

    /**
     * Only RESULT_OK results are forwarded, with the requestCode so the presenter can tell which
     * request the result belongs to.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mPresenter?.upPicture(requestCode, data!!);
        }
    }
}
