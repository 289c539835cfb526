// Stand-in for the Android support library (v7 RecyclerView): creates and binds one ViewHolder per adapter item (no recycling) and lays them out as a list or grid, with ItemDecoration offsets and drag scrolling.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final int mTouchSlop;
    private int mContentMain;
    private float mLastPos;
    private boolean mDragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mRecyclerView = null;
        mAdapter = adapter;
        if (adapter != null) adapter.mRecyclerView = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = ((LayoutParams) child.getLayoutParams()).mViewHolder;
        return holder == null ? -1 : holder.mPosition;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (mAdapter == null) return;
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            View v = holder.itemView;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            ViewGroup.LayoutParams p = v.getLayoutParams();
            LayoutParams lp = p == null ? generateDefaultLayoutParams()
                    : p instanceof LayoutParams ? (LayoutParams) p : generateLayoutParams(p);
            lp.mViewHolder = holder;
            addView(v, -1, lp);
        }
    }

    private int spanCount() {
        return mLayout instanceof GridLayoutManager ? ((GridLayoutManager) mLayout).mSpanCount : 1;
    }

    private static int childSpec(int parentSize, int parentMode, int used, int dim, boolean canScroll) {
        int size = Math.max(0, parentSize - used);
        if (dim >= 0) return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        if (dim == ViewGroup.LayoutParams.MATCH_PARENT) {
            return canScroll && parentMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        if (canScroll || parentMode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(canScroll ? 0 : size, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int span = spanCount();
        int crossPad = getPaddingLeft() + getPaddingRight();
        int mainPad = getPaddingTop() + getPaddingBottom();
        int crossAvail = Math.max(0, MeasureSpec.getSize(widthSpec) - crossPad);
        int crossMode = MeasureSpec.getMode(widthSpec);
        int cell = crossAvail / span;
        int cellMode = span > 1 && crossMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : crossMode;
        int mainAvail = Math.max(0, MeasureSpec.getSize(heightSpec) - mainPad);
        int main = 0, lineMain = 0, lineCross = 0, maxCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            Rect in = lp.mDecorInsets;
            in.setEmpty();
            for (ItemDecoration d : mDecorations) {
                mTmpRect.setEmpty();
                d.getItemOffsets(mTmpRect, c, this, mState);
                in.left += mTmpRect.left;
                in.top += mTmpRect.top;
                in.right += mTmpRect.right;
                in.bottom += mTmpRect.bottom;
            }
            int usedW = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int usedH = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            int cs = childSpec(cell, cellMode, usedW, lp.width, false);
            int ms = childSpec(mainAvail, MeasureSpec.getMode(heightSpec), usedH, lp.height, true);
            c.measure(cs, ms);
            if (i % span == 0) {
                main += lineMain;
                lineMain = 0;
                lineCross = 0;
            }
            lineMain = Math.max(lineMain, c.getMeasuredHeight() + usedH);
            lineCross += span > 1 ? cell : c.getMeasuredWidth() + usedW;
            maxCross = Math.max(maxCross, lineCross);
        }
        main += lineMain + mainPad;
        maxCross += crossPad;
        setMeasuredDimension(resolveSize(maxCross, widthSpec), resolveSize(main, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = spanCount();
        int crossStart = getPaddingLeft();
        int cell = (r - l - crossStart - getPaddingRight()) / span;
        int main = getPaddingTop(), lineMain = 0, cross = crossStart;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            Rect in = lp.mDecorInsets;
            if (i % span == 0) {
                main += lineMain;
                lineMain = 0;
                cross = crossStart;
            }
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            int left = cross + in.left + lp.leftMargin;
            int top = main + in.top + lp.topMargin;
            c.layout(left, top, left + w, top + h);
            lineMain = Math.max(lineMain, h + in.top + in.bottom + lp.topMargin + lp.bottomMargin);
            cross += cell;
        }
        mContentMain = main + lineMain + getPaddingBottom();
        scrollTo(0, Math.min(getScrollY(), maxScroll()));
    }

    private int maxScroll() {
        return Math.max(0, mContentMain - getHeight());
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return drag(e) || maxScroll() > 0;
    }

    private boolean drag(MotionEvent e) {
        float p = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastPos = p;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int d = (int) (mLastPos - p);
                if (!mDragging && Math.abs(d) > mTouchSlop && canScrollVertically(d)) {
                    mDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + d)));
                    mLastPos -= d;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) mRecyclerView.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public static class State {
    }
}
