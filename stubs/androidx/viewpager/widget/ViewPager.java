/*
 * Stand-in for androidx.viewpager's ViewPager (an AAR that can't be had here): shows one page of its adapter at a
 * time; moving to a page destroys the one shown and makes the new one the primary item. Out-of-range moves are
 * clamped to the first or last page.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem = -1;
    private Object currentKey;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentKey != null) {
            this.adapter.destroyItem(this, currentItem, currentKey);
        }
        this.adapter = adapter;
        currentItem = -1;
        currentKey = null;
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return Math.max(currentItem, 0);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /**
     * Ignores smoothScroll and keeps only the target page instantiated, unlike androidx, which
     * animates and also keeps neighbouring pages (one on each side by default).
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target != currentItem) {
            if (currentKey != null) {
                adapter.destroyItem(this, currentItem, currentKey);
            }
            currentItem = target;
            currentKey = adapter.instantiateItem(this, target);
        }
        adapter.setPrimaryItem(this, currentItem, currentKey);
    }
}
