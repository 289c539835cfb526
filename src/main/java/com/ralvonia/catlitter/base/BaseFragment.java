/*
 * Wires a fragment to its presenter in lifecycle order. onAttach stores the activity as context,
 * creates the presenter once and calls initPresenter. onCreateView inflates getLayoutRes, and
 * onViewCreated hands the view to initView. onDestroy unbinds the presenter before the fragment
 * itself is destroyed.
 */
package com.ralvonia.catlitter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: context on attach, presenter from the type argument, initView() once the view exists.
 */
public abstract class BaseFragment<P extends BasePresenter<?>> extends Fragment implements BaseView {

    public P mPresenter;
    public Context mContext;

    protected abstract int getLayoutRes();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initPresenter();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The guard lets a fragment that is attached again keep its presenter, yet initPresenter
        // still runs on every attach.
        if (mPresenter == null) {
            mPresenter = BasePresenter.create(this);
        }
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; the container only supplies the
        // layout params.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Context getMContext() {
        return mContext;
    }

    public P getMPresenter() {
        return mPresenter;
    }

    /** The created view (the r7 Fragment has no requireView()). */
    public View requireView() {
        // getView is null before onCreateView returns and after the view is destroyed, so calling
        // this then throws instead of handing out null.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet");
        }
        return view;
    }
}
