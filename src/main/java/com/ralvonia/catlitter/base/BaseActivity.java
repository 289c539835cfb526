package com.ralvonia.catlitter.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jaeger.library.StatusBarUtil;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.utils.ConstantsUtils;
import com.ralvonia.catlitter.utils.RxSPTool;

/**
 * Base screen: sets the layout, creates the presenter from the type argument, then initPresenter() and initView().
 */
public abstract class BaseActivity<P extends BasePresenter<?>> extends FragmentActivity implements BaseView {

    public P mPresenter;
    public Context mContext;

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mContext = this;
        initStatusBar();
        // Null when no class up the chain has a BasePresenter type argument; initPresenter() and
        // initView() come after and must allow for that.
        mPresenter = BasePresenter.create(this);
        // Before initView(), so views set up there can already use the presenter.
        initPresenter();
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Drops the presenter's view and context before the activity goes.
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

    /** True when a user is signed in (a saved user id). */
    protected boolean isLogin() {
        return !TextUtils.isEmpty(RxSPTool.getString(this, ConstantsUtils.USER_ID));
    }

    /** White status bar with dark icons. */
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getColor(R.color.colorWhite), 0);
        StatusBarUtil.setLightMode(this);
    }
}
