/* Stand-in for the carousellayoutmanager library's CarouselZoomPostLayoutListener: shrinks each
 * item by how far it sits from the centre, down to 70% at one item's width away and beyond. */
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {

    /** itemsFromCenter: the child's distance from the centre in its own widths (or heights). */
    void transformChild(View child, float itemsFromCenter) {
        float scale = 1f - 0.3f * Math.min(1f, Math.abs(itemsFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
