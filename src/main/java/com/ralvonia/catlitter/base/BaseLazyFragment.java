package com.ralvonia.catlitter.base;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment that builds and loads its content the first time it is visible (resumed, not hidden, and the
 * current page: user-visible hint / menu visibility, which r7 pager adapters set), then gets onResumem()
 * each time it becomes visible again.
 */
public abstract class BaseLazyFragment<P extends BasePresenter<?>> extends BaseFragment<P> {

    private boolean loaded;
    /**
     * Starts true: a fragment never told otherwise counts as the current page.
     */
    private boolean menuVisible = true;
    private Bundle savedState;

    protected abstract void initLazyView(View view, Bundle savedInstanceState);

    protected abstract void lazyData();

    /** Visible again after the first load. */
    protected void onResumem() {
    }

    /** True once the first load has run for the current view. */
    protected boolean isOnResume() {
        return loaded;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Kept for initLazyView(), which may run later, on a resume or a visibility change.
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) onVisible();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
        if (menuVisible && isResumed()) onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view, e.g. back from the back stack, loads again on its first visibility.
        loaded = false;
    }

    private void onVisible() {
        // All four must hold; any visibility callback may come first, and each rechecks the rest.
        if (getView() == null || isHidden() || !getUserVisibleHint() || !menuVisible) return;
        if (loaded) {
            onResumem();
        } else {
            // Set first, so a visibility callback raised during the load gets onResumem() instead
            // of a second load.
            loaded = true;
            initLazyView(getView(), savedState);
            lazyData();
        }
    }
}
