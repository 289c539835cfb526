/*
 * Shows one cat's profile and lets the user edit it in place. initView wires each row to a dialog
 * whose result is written straight into that row's TextView, so those TextViews are the only edit
 * state, and the save button reads them all and hands them to the presenter's upCat. catStyle
 * fills the same views from a CatInfo and is the only place that sets catid, which the album card
 * needs before it does anything. Picked photos come back through onActivityResult and go to the
 * presenter's upPicture.
 */
package com.ralvonia.catlitter.home.mine.catInfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseActivity
import com.ralvonia.catlitter.common.MDialog
import com.ralvonia.catlitter.common.MDialogInterface
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.utils.CommonUtils
import com.ralvonia.catlitter.utils.ImageLoadUtil
import com.ralvonia.catlitter.utils.InitTopView
import kotlinx.android.synthetic.main.activity_cat_info.*

class CatInfoActivity : BaseActivity<CatInfoActivityPresenter>(), CatInfoActivityContract.View {

    override fun getLayoutResId(): Int = R.layout.activity_cat_info

    override fun initView(savedInstanceState: Bundle?) {

        InitTopView.initTop(this, resources.getString(R.string.cat_info))

        // Launches the picture picker; its result arrives later in onActivityResult, not in this
        // listener.
        cat_info_one.setOnClickListener { CommonUtils.selectPic(this) }
        cat_info_two.setOnClickListener {
            // The edit dialog is prefilled with the current name, and confirming overwrites the
            // TextView; a null mContext throws before any dialog opens.
            UIhelper.dialogEdit(
                    mContext ?: throw NullPointerException(),
                    "猫咪名字",
                    cat_info_nick_name_tv.text.toString(), "请输入猫咪名字", object : MDialogInterface.EditOnClickListener {
                override fun onClick(di: DialogInterface, i: Int, s: String) {
                    cat_info_nick_name_tv.text = s
                }
            })
        }
        // Index order matters: position 0 is the male label and 1 the female label, matching the
        // preselect test below and the lookup in onClick.
        val sexes = arrayOf("小公猫", "小母猫")
        cat_info_three.setOnClickListener {
            UIhelper.dialogSingle(
                    mContext ?: throw NullPointerException(),
                    "猫咪性别",
                    sexes,
                    if (cat_info_sex_tv.text == "小母猫") 1 else 0,
                    object : MDialogInterface.SingleOnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int, position: Int) {
                            cat_info_sex_tv.text = sexes[position]
                            // Replaces only the left icon with the gender icon while keeping the
                            // existing right drawable (index 2 of compoundDrawables); top and
                            // bottom are cleared.
                            cat_info_sex_tv.setCompoundDrawables(gender(cat_info_sex_tv.text.toString()), null, cat_info_sex_tv.compoundDrawables[2], null)
                        }

                    }
            )
        }
        cat_info_four.setOnClickListener {
            UIhelper.dialogDate(mContext
                    ?: throw NullPointerException(), object : MDialogInterface.DateOnClickListener {
                override fun onClick(year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // The displayed date string is whatever CommonUtils.dateFormat builds from the
                    // dialog's three values, and that string is what save later sends.
                    cat_info_date_tv.text = CommonUtils.dateFormat(year, monthOfYear, dayOfMonth)
                }
            })
        }
        cat_info_five.setOnClickListener {

        }
        cat_info_del_btn.setOnClickListener {
            val mDialog = MDialog(mContext ?: throw NullPointerException())
            mDialog.leftBtn.text = "取消"
            mDialog.rightBtn.text = "确定"
            mDialog.doubleDialog("提示", "您确定要删除猫咪吗?", object : MDialog.MDialogListener {
                override fun onClick() {
                    mPresenter?.deleteCat("")
                }
            })
        }
        cat_info_save_btn.setOnClickListener {
            // Arguments go in the order name, sex, date, breed, weight and are the raw displayed
            // texts; nothing is checked or converted here.
            mPresenter?.upCat(cat_info_nick_name_tv.text.toString(),
                    cat_info_sex_tv.text.toString(),
                    cat_info_date_tv.text.toString(),
                    cat_info_type_tv.text.toString(),
                    cat_info_weight_tv.text.toString()
            )
        }

        cat_info_type_tv.setOnClickListener {
            UIhelper.dialogEdit(
                    mContext ?: throw NullPointerException(),
                    "猫咪品种",
                    cat_info_type_tv.text.toString(), "请输入猫咪品种", object : MDialogInterface.EditOnClickListener {
                override fun onClick(di: DialogInterface, i: Int, s: String) {
                    cat_info_type_tv.text = s
                }
            })
        }
        cat_info_weight_tv.setOnClickListener {
            UIhelper.dialogEdit(
                    mContext ?: throw NullPointerException(),
                    "猫咪体重",
                    cat_info_weight_tv.text.toString(), "请输入猫咪体重 Kg", object : MDialogInterface.EditOnClickListener {
                override fun onClick(di: DialogInterface, i: Int, s: String) {
                    // Weight stays free text; the Kg unit appears only in the hint, not in the
                    // stored value.
                    cat_info_weight_tv.text = s
                }
            })
        }

        cat_album_card.setOnClickListener {
            // Until catStyle has set catid, tapping the album card does nothing.
            catid?.let {
                UIhelper.gotoCatAlbumActivity(this, it)
            }
        }

        mPresenter?.loadCatInfo()

    }

    // Null until catStyle runs, then holds the loaded cat's id.
    var catid: String? = null


    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    @SuppressLint("SetTextI18n")
    override fun catStyle(catinfo: CatInfo) {
        ImageLoadUtil.loadCircle(cat_info_head_iv, catinfo.imgurl)
        catid = catinfo.id
        cat_info_nick_name_tv.text = catinfo.name
        // A missing sex falls back to the male label, so the text and the icon chosen on the next
        // line agree.
        cat_info_sex_tv.text = (catinfo.sex ?: "小公猫")
        cat_info_sex_tv.setCompoundDrawables(gender(catinfo.sex ?: "小公猫"), null, cat_info_sex_tv.compoundDrawables[2], null)
        cat_info_date_tv.text = catinfo.birthday
        cat_info_type_tv.text = catinfo.varieties
        cat_info_weight_tv.text = catinfo.weight

        // For example, three album files show "3 张照片"; a null list shows 0.
        tv_album_number.text = "${catinfo.catFileEntity?.size ?: 0} 张照片"

        // The first album file becomes the rounded cover; a null or empty list shows ic_login_bg
        // instead, both with a 14dp radius converted to pixels.
        if (catinfo.catFileEntity != null && catinfo.catFileEntity.size > 0) {
            ImageLoadUtil.loadRadian(img_cat_album, catinfo.catFileEntity[0].file, CommonUtils.dip2px(mContext, 14f))
        } else {
            ImageLoadUtil.loadRadian(img_cat_album, R.drawable.ic_login_bg, CommonUtils.dip2px(mContext, 14f))
        }

    }

    // Any text containing 母 picks the female icon, everything else the male one. setBounds is
    // required because setCompoundDrawables draws nothing for a drawable without bounds, and !!
    // throws if the resource cannot be loaded.
    fun gender(sex: String): Drawable {
        val drawable = ContextCompat.getDrawable(this,
                if (sex.contains("母")) R.drawable.ic_female_icon
                else R.drawable.ic_male_icon
        )
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and a success without data throws rather than reaching the
        // presenter.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter?.upPicture(requestCode, data ?: throw NullPointerException())
        }
    }

    override fun finishActivity() {
        finish()
    }
}
