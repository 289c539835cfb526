/*
 * Collects the app's screen navigation and dialog helpers in one stateless singleton. Each goto
 * method builds an explicit Intent, attaches at most two extras under fixed keys, and starts the
 * target screen. Each dialog method shows an AlertDialog and hands the user's input back through a
 * listener. Values only travel outward: extras go into the started activity, and picked or typed
 * values go into MDialogInterface callbacks. The scan flow first requests camera permission and
 * only then starts the capture screen for a result.
 */
package com.ralvonia.catlitter.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TimePicker
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.add.cat.AddCatActivity
import com.ralvonia.catlitter.add.device.DeviceActivity
import com.ralvonia.catlitter.add.device.add.AddDeviceActivity
import com.ralvonia.catlitter.add.device.list.DeviceListActivity
import com.ralvonia.catlitter.add.device.pots.DevicePotsActivity
import com.ralvonia.catlitter.add.device.setting.DeviceSettingActivity
import com.ralvonia.catlitter.code.CustomCaptureActivity
import com.ralvonia.catlitter.esptouch.EspTouchActivity
import com.ralvonia.catlitter.home.MainActivity
import com.ralvonia.catlitter.home.cat.archive.CatArchiveActivity
import com.ralvonia.catlitter.home.mine.catAlbum.CatAlbumActivity
import com.ralvonia.catlitter.home.mine.catInfo.CatInfoActivity
import com.ralvonia.catlitter.home.mine.help.HelpActivity
import com.ralvonia.catlitter.home.mine.opinion.OpinionActivity
import com.ralvonia.catlitter.home.mine.userInfo.UserInfoActivity
import com.ralvonia.catlitter.into.login.LoginActivity
import com.ralvonia.catlitter.into.register.RegisterActivity
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.model.DeviceInfo
import com.ralvonia.catlitter.utils.ConstantsUtils
import com.ralvonia.catlitter.utils.ToastUtils
import com.luck.picture.lib.permissions.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Holds no fields, so every helper depends only on its arguments and can be called from any
 * screen.
 */
object UIhelper {

    fun gotoMainActivity(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * The extra key "cat" is the contract with the receiving screen, so renaming it here means
     * changing the reader too; a null cat is passed through unchanged.
     */
    fun gotoCatArchiveActivity(context: Context, cat: CatInfo?) {
        val intent = Intent(context, CatArchiveActivity::class.java)
        intent.putExtra("cat", cat)
        context.startActivity(intent)
    }

    /**
     * The key "device" is shared by the device, pots and setting screens below, so all three
     * readers expect the same name.
     */
    fun gotoDeviceActivity(context: Context, device: DeviceInfo?) {
        val intent = Intent(context, DeviceActivity::class.java)
        intent.putExtra("device", device)
        context.startActivity(intent)
    }

    fun gotoDevicePotsActivity(context: Context, device: DeviceInfo?) {
        val intent = Intent(context, DevicePotsActivity::class.java)
        intent.putExtra("device", device)
        context.startActivity(intent)
    }

    fun gotoAddCatActivity(context: Context) {
        context.startActivity(Intent(context, AddCatActivity::class.java))
    }

    fun gotoUserInfoActivity(context: Context) {
        context.startActivity(Intent(context, UserInfoActivity::class.java))
    }

    fun gotoHelpActivity(context: Context) {
        context.startActivity(Intent(context, HelpActivity::class.java))
    }

    fun gotoOpinionActivity(context: Context) {
        context.startActivity(Intent(context, OpinionActivity::class.java))
    }

    /**
     * 进入到扫描页面
     */
    fun gotoCaptureActivity(activity: Activity) {
        // The result for this scan comes back to the activity's onActivityResult with request code
        // CODE_REQUEST, so that code must match there.
        activity.startActivityForResult(Intent(activity, CustomCaptureActivity::class.java), ConstantsUtils.CODE_REQUEST)
    }

    //扫码
    fun sweepCode(activity: Activity) {
        // The request emits a single Boolean that is true only when the camera permission is
        // granted; the capture screen starts only on true.
        RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(
            object : Observer<Boolean?> {
                // On denial the user stays on the current screen and only sees the toast.
                override fun onNext(b: Boolean?) {
                    if (b!!) {
                        gotoCaptureActivity(activity)
                    } else {
                        //不授权时提示
                        ToastUtils.errorShort(activity,"您有权限未同意,将影响扫码的使用!")
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is required; the number is inserted after "tel:" without any checks.
     */
    fun gotoDial(context: Context,phoneNumber:String){
        try {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:$phoneNumber")
            )
            // NEW_TASK lets this start from a non-Activity context such as an application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            // Reached when startActivity throws, for example when no app can handle the dial
            // intent.
            ToastUtils.errorShort("该设备不支持拨打电话")
        }
    }

    fun gotoCatInfoActivity(context: Context, cat: CatInfo?) {
        val intent = Intent(context, CatInfoActivity::class.java)
        intent.putExtra("cat", cat)
        context.startActivity(intent)
    }

    /**
     * The album screen receives only the cat's id under "catId", not the whole CatInfo object.
     */
    fun gotoCatAlbumActivity(context: Context,catId:String) {
        val intent = Intent(context, CatAlbumActivity::class.java)
        intent.putExtra("catId", catId)
        context.startActivity(intent)
    }


    /**
     * Both "title" and "type" are passed unchanged, and any meaning of type is decided by
     * RegisterActivity.
     */
    fun gotoRegisterActivity(context: Context, type:Int,title:String){
        val intent = Intent(context, RegisterActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    fun gotoLoginActivity(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    fun gotoEspTouchActivity(context: Context) {
        context.startActivity(Intent(context, EspTouchActivity::class.java))
    }

    /**
     * Behaves exactly like gotoEspTouchActivity: same target and no extras.
     */
    fun gotoEsptouchDemoActivity(c: Context) {
        val intent = Intent(c, EspTouchActivity::class.java)
        c.startActivity(intent)
    }

    fun gotoDeviceListActivity(c: Context) {
        val intent = Intent(c, DeviceListActivity::class.java)
        c.startActivity(intent)
    }

    /**
     * The device id is passed as a plain string under "deviceId".
     */
    fun gotoAddDeviceActivity(c: Context,deviceId:String) {
        val intent = Intent(c, AddDeviceActivity::class.java)
        intent.putExtra("deviceId", deviceId)
        c.startActivity(intent)
    }

    fun gotoDeviceSettingActivity(c: Context,device:DeviceInfo?) {
        val intent = Intent(c, DeviceSettingActivity::class.java)
        intent.putExtra("device", device)
        c.startActivity(intent)
    }

    /**
     * Back presses and outside touches are disabled below, so the single 是 button is the only way
     * to close this hint.
     */
    fun dialogSingleHint(context: Context, msg: String) {
        val dialog = AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
            .setPositiveButton("是",object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }

            }).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }
    fun dialogSingleHint(context: Context, msg: String,listener:MDialogInterface.OnClickListener) {
        val dialog = AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
            .setPositiveButton("是",object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The listener runs before the dialog is dismissed, so it still sees the
                    // dialog on screen.
                    listener.onClick()
                    dialog.dismiss()
                }
            }).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }
    //双按钮  只有是
    fun dialogDoubleY(context: Context,msg: String,listener: DialogInterface.OnClickListener) {
        // The caller's listener is attached directly to 是. It receives the dialog and the button
        // id, and AlertDialog closes itself after the click.
        val dialog = AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
            .setPositiveButton("是",listener)
            .setNegativeButton("否", object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }

            })
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    //输入框  双按钮
    fun dialogEdit( context: Context,title:String,defaultInfo:String,hint:String,listener: MDialogInterface.EditOnClickListener) {
        // Because a root is given, inflate attaches the layout to the throwaway FrameLayout and
        // returns that root, and findViewById then searches inside it.
        val view = View.inflate(context, R.layout.item_editview, FrameLayout(context))
        val text = view.findViewById<EditText>(R.id.item_et)
        text.setText(defaultInfo)
        text.setHint(hint)
        // Puts the cursor after the prefilled text; for "Mimi" the selection goes to 4. This only
        // happens when there is text.
        if (!TextUtils.isEmpty(defaultInfo)) {
            text.setSelection(defaultInfo.length)
        }
        // The message "\n" reserves a blank line between the title and the edit view.
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage("\n")
            .setPositiveButton("是",object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The text is read when 是 is pressed, so the listener gets what the user
                    // typed, or an empty string. The dialog is not dismissed here; AlertDialog
                    // closes itself after a button click.
                    listener.onClick(dialog, which, text.text.toString())
                }
            })
            .setNegativeButton("否", object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            }).setView(view).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    //单选
    fun dialogSingle( context: Context,title: String,items: Array<String>,defaultItem:Int,listener:MDialogInterface.SingleOnClickListener) {
        // The map is a mutable holder the anonymous listeners can write to. It starts at
        // defaultItem, so pressing 是 without tapping any item returns defaultItem.
        val map = HashMap<String, Int>()
        map["key"] = defaultItem
        val dialog = AlertDialog.Builder(context).setTitle(title)
            .setSingleChoiceItems(items, defaultItem, object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // which here is the tapped row index. For example, tapping the third item
                    // stores 2.
                    map["key"] = which
                }

            })
            .setPositiveButton("是", object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The positive button's own which is the button id, not a row, so the stored
                    // selection is passed instead.
                    listener.onClick(dialog, which, map.get("key")!!)
                    dialog.dismiss()
                }
            })
            .setNegativeButton("否", object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }

            }).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun dialogDate( context: Context,listener: MDialogInterface.DateOnClickListener) {
        // The layout supplies its own yes and no buttons rather than AlertDialog buttons, so each
        // handler below must dismiss the dialog itself.
        val view = View.inflate(context, R.layout.item_date, FrameLayout(context))
        val builder = AlertDialog.Builder(context)
            .setTitle("日期选择").setView(view)

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The dialog is shown before the click handlers are wired, which is fine because both run
        // later on the same view.
        dialog.show()

        val picker = view.findViewById<DatePicker>(R.id.datePicker)

        view.findViewById<View>(R.id.btn_time_no).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<View>(R.id.btn_time_yes).setOnClickListener {
            val year = picker.year
            // DatePicker months are zero-based, so March reads as 2 and is reported as 3.
            val month = picker.month + 1
            val day = picker.dayOfMonth

            listener.onClick(year, month, day)
            dialog.dismiss()
        }
    }


    /** 时间选择
     * @param context
     * @param is24Hour 是否24小时制
     * @param listener
     */
    fun dialogTime( context: Context,is24Hour:Boolean,listener: MDialogInterface.TimeOnClickListener) {
        val view = View.inflate(context, R.layout.item_time, FrameLayout(context))
        val builder = AlertDialog.Builder(context)
            .setTitle("时间选择").setView(view)

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val picker = view.findViewById<TimePicker>(R.id.timePicker)
        picker.setIs24HourView(is24Hour)

        view.findViewById<View>(R.id.btn_time_no).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<View>(R.id.btn_time_yes).setOnClickListener {
            var hour = 0
            var minute = 0
            // The hour and minute getters need API 23; older devices use currentHour and
            // currentMinute. Both branches report the hour as 0–23 even in 12-hour view, so 3 PM
            // gives hour 15 with is24HourView false.
            if (Build.VERSION.SDK_INT >= 23) {
                hour = picker.hour
                minute = picker.minute
                listener.onClick(hour, minute,picker.is24HourView)
            } else {
                hour = picker.currentHour
                minute = picker.currentMinute
                listener.onClick(hour, minute,picker.is24HourView)
            }
            dialog.dismiss()
        }
    }

    //添加喂食时间
    fun dialogAddFeeding(context: Context,is24Hour:Boolean,listener: MDialogInterface.TimeAndEditOnClickListener) {
        // This dialog has no title and no cancel button. Unlike the others it stays cancelable by
        // back press, and closing it that way never calls the listener.
        val view = View.inflate(context, R.layout.item_add_feeding, FrameLayout(context))
        val builder = AlertDialog.Builder(context).setView(view)

        val dialog = builder.create()

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val picker = view.findViewById<TimePicker>(R.id.timePicker)
        val numberEt = view.findViewById<EditText>(R.id.et_number)
        picker.setIs24HourView(is24Hour)

        view.findViewById<View>(R.id.btn_add).setOnClickListener {
            var hour = 0
            var minute = 0

            if (Build.VERSION.SDK_INT >= 23) {
                hour = picker.hour
                minute = picker.minute
                // The amount is handed over as raw text, unparsed and possibly empty, so the
                // listener must validate it.
                listener.onClick(hour, minute,picker.is24HourView,numberEt.text.toString())
            } else {
                hour = picker.currentHour
                minute = picker.currentMinute
                listener.onClick(hour, minute,picker.is24HourView,numberEt.text.toString())
            }

            dialog.dismiss()
        }
    }

    //添加食物
    fun dialogAddFood(context: Context,listener: MDialogInterface.EditOnClickListener) {
        // There is no AlertDialog button here, so the listener gets a null dialog and a fixed
        // which of 1 and must not rely on either.
        val view = View.inflate(context, R.layout.item_add_food, FrameLayout(context))
        val builder = AlertDialog.Builder(context).setView(view)

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val et_num = view.findViewById<EditText>(R.id.et_number)


        view.findViewById<View>(R.id.btn_time_yes).setOnClickListener {

            // The amount text is sent as typed, which may be empty; any parsing or range check is
            // up to the listener.
            listener.onClick(null,1, et_num.text.toString())
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btn_time_no).setOnClickListener {
            dialog.dismiss()
        }
    }

}
