package com.ralvonia.catlitter.base;

import android.content.Context;

/**
 * Every screen's View contract: gives its presenter the context to work with.
 */
public interface BaseView {
    /**
     * Read once by BasePresenter.onCreate into its mContext.
     */
    Context getMContext();
}
