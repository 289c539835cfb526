/*
 * Builds one Dialog per instance and reuses its views for every show call. Each call rewrites the
 * title, message, button visibility and confirm listener. The left button only closes the dialog,
 * and it is set once in the constructor. A confirm click closes the dialog first and then runs the
 * listener, so the listener can show this same dialog again.
 */
package com.ralvonia.catlitter.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvonia.catlitter.R;

/**
 * Message dialog with a title, a message and two buttons (left closes, right confirms) or one center button.
 */
public class MDialog {

    public interface MDialogListener {
        void onClick();
    }

    private final TextView titletv;
    public final TextView msgtv;
    public final Button leftBtn;
    public final Button rightBtn;
    public final Button centerBtn;
    private final View split;
    private final Dialog dialog;

    public MDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_m_dialog);
        // Outside touches do not close it; the back key is left to the Dialog's default cancelable
        // setting.
        dialog.setCanceledOnTouchOutside(false);
        titletv = dialog.findViewById(R.id.m_dialog_title);
        msgtv = dialog.findViewById(R.id.m_dialog_msg);
        leftBtn = dialog.findViewById(R.id.m_dialog_left);
        rightBtn = dialog.findViewById(R.id.m_dialog_right);
        centerBtn = dialog.findViewById(R.id.m_dialog_center);
        split = dialog.findViewById(R.id.m_dialog_split);
        leftBtn.setOnClickListener(v -> hideDialog());
    }

    public void doubleDialog(String title, String msg, MDialogListener listener) {
        show(title, msg, true, listener);
    }

    public void singleDialog(String title, String msg, MDialogListener listener) {
        show(title, msg, false, listener);
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String title, String msg, boolean two, MDialogListener listener) {
        titletv.setText(title);
        // An empty or null title hides the title view rather than leaving a blank gap above the
        // message.
        titletv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        msgtv.setText(msg);
        leftBtn.setVisibility(two ? View.VISIBLE : View.GONE);
        split.setVisibility(two ? View.VISIBLE : View.GONE);
        rightBtn.setVisibility(two ? View.VISIBLE : View.GONE);
        centerBtn.setVisibility(two ? View.GONE : View.VISIBLE);
        (two ? rightBtn : centerBtn).setOnClickListener(v -> {
            hideDialog();
            if (listener != null) {
                listener.onClick();
            }
        });
        dialog.show();
    }
}
