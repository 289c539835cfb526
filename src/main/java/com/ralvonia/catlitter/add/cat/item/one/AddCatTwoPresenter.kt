/*
 * Presenter for the second add-cat step, adding nothing to its base contract.
 */
package com.ralvonia.catlitter.add.cat.item.one

class AddCatTwoPresenter : AddCatTwoContract.Presenter() {
}
