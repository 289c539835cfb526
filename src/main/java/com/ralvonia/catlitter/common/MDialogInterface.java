/*
 * Groups the callback interfaces that dialogs use to hand the user's input back to the caller: a
 * plain click, entered text, a chosen list position, a picked date, a picked time, or a time
 * together with text.
 */
package com.ralvonia.catlitter.common;

import android.content.DialogInterface;

public interface MDialogInterface {

	/**
	 * 通知点击监听接口
	 */
	public interface OnClickListener {
		void onClick();
	}

	/**
	 * 编辑框点击监听
	 */
	public interface EditOnClickListener {
		void onClick(DialogInterface dialog, int which, String editStr);
	}

	/**
	 * 单选按钮监听接口
	 */
	public interface SingleOnClickListener {
		void onClick(DialogInterface dialog, int which, int position);
	}

	/**
	 * 日期选择监听
	 */
	public interface DateOnClickListener {
		void onClick(int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * 时间选择监听
	 */
	public interface TimeOnClickListener {
		void onClick(int hourOfDay, int minute, boolean is24hour);
	}

	/**
	 * 时间和编辑框对话框监听
	 */
	public interface TimeAndEditOnClickListener {
		void onClick(int hourOfDay, int minute, boolean is24hour, String edit);
	}

}
