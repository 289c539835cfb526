/*
 * Adds a 15dp gap above every item except the one at layout position 0. This separates the rows
 * while leaving no extra space above the first one.
 */
package com.ralvonia.catlitter.home.box

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvonia.catlitter.utils.CommonUtils

class DeviceDecoration : RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent?.getChildLayoutPosition(view)
        if (position==0){//第一个item不需要添加分割线
            return
        }else{
            outRect?.top = CommonUtils.dip2px(parent?.context, 15f)
        }
    }
}
