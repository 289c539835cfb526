/*
 * Empties the shared App.addCatInfo map on destroy, so a later add-cat flow starts without earlier
 * entries.
 */
package com.ralvonia.catlitter.add.cat

import com.ralvonia.catlitter.App

class AddCatActivityPresenter : AddCatActivityContract.Presenter() {

    override fun onDestroy() {
        super.onDestroy()
        if (App.addCatInfo!=null){
            App.addCatInfo!!.clear()
        }
    }
}
