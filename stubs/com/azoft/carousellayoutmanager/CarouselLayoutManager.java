/* Stand-in for the carousellayoutmanager library's CarouselLayoutManager: a LinearLayoutManager
 * with room before the first and after the last item, so that any item (scrollToPosition's too)
 * can sit in the centre; it reports the adapter position of the child nearest the centre and,
 * after every layout and scroll, hands each child with its distance from the centre to the
 * post-layout listener. A circular layout is not offered (the app asks for none). */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselLayoutManager extends LinearLayoutManager {

    private CarouselZoomPostLayoutListener mPostLayoutListener;
    private int mItemSize;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
    }

    /** RecyclerView.NO_POSITION while nothing is laid out. */
    public int getCenterItemPosition() {
        View center = findCenterView();
        return center == null ? RecyclerView.NO_POSITION : getPosition(center);
    }

    View findCenterView() {
        View center = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (center == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(center))) {
                center = child;
            }
        }
        return center;
    }

    /** Pixels from the list's centre to the child's centre, negative before it. */
    int offsetFromCenter(View child) {
        OrientationHelper helper = OrientationHelper.createOrientationHelper(this, getOrientation());
        return (helper.getDecoratedStart(child) + helper.getDecoratedEnd(child)
                - helper.getStartAfterPadding() - helper.getEndAfterPadding()) / 2;
    }

    /** Half the list less half an item, so an item laid out at the start sits in the centre. */
    private int centerPadding(int size) {
        return Math.max(0, (size - mItemSize) / 2);
    }

    @Override
    public int getPaddingLeft() {
        return getOrientation() == HORIZONTAL ? centerPadding(getWidth()) : super.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        return getOrientation() == HORIZONTAL ? centerPadding(getWidth()) : super.getPaddingRight();
    }

    @Override
    public int getPaddingTop() {
        return getOrientation() == VERTICAL ? centerPadding(getHeight()) : super.getPaddingTop();
    }

    @Override
    public int getPaddingBottom() {
        return getOrientation() == VERTICAL ? centerPadding(getHeight()) : super.getPaddingBottom();
    }

    /** Lays out the neighbours in that room too. */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return getOrientation() == HORIZONTAL ? getPaddingLeft() : getPaddingTop();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mItemSize == 0 && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            mItemSize = getOrientation() == HORIZONTAL
                    ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            recycler.recycleView(first);
        }
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        if (mPostLayoutListener == null) return;
        OrientationHelper helper = OrientationHelper.createOrientationHelper(this, getOrientation());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mPostLayoutListener.transformChild(child,
                    (float) offsetFromCenter(child) / helper.getDecoratedMeasurement(child));
        }
    }
}
