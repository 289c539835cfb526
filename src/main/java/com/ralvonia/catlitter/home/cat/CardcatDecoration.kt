/*
 * Adds a 6dp top gap above the first card and a 6dp bottom gap below the last card; every other
 * item keeps the zero offsets from the superclass call.
 */
package com.ralvonia.catlitter.home.cat

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvonia.catlitter.utils.CommonUtils

class CardcatDecoration : RecyclerView.ItemDecoration() {

     override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent?.getChildLayoutPosition(view)
        if (position == 0) {
            outRect?.apply {
                top = CommonUtils.dip2px(parent?.context, 6f)
            }
            return
        }
         // With a single item, position 0 matches first and returns, so that card gets only the
         // top gap.
         if (position == parent?.adapter?.itemCount?.minus(1)) {
             outRect?.apply {
                 bottom = CommonUtils.dip2px(parent?.context, 6f)
             }
             return
         }
    }
}
