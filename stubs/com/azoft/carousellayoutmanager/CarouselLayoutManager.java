/* Stand-in for the carousellayoutmanager library's CarouselLayoutManager: a LinearLayoutManager
 * that reports the adapter position of the child nearest the centre and, after every layout and
 * scroll, hands each child with its distance from the centre to the post-layout listener. A circular
 * layout is not offered (the app asks for none). */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselLayoutManager extends LinearLayoutManager {

    private CarouselZoomPostLayoutListener mPostLayoutListener;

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

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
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
