/*
 * Draws a vertical picker whose items come from a WheelViewAdapter. buildItems puts the views for
 * the current index and ITEMS_AROUND neighbours on each side into an off-screen LinearLayout,
 * which onDraw shifts by scrollingOffset and paints clipped to the padding. Finger moves and
 * Scroller steps both go through doScroll, which turns each whole item height of offset into a new
 * currentItem and notifies the listeners. settle animates the leftover offset to zero or on to the
 * neighbour, and computeScroll drives both flings and settles, starting a settle once a fling ends
 * while no finger is down.
 */
package com.lansanix.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lansanix.yilvbao.app.addressview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing five items of its adapter, the current one in the middle between two
 * lines. Dragging or flinging moves the current item (listeners hear every change) and the wheel
 * then settles on the nearest item.
 */
public class WheelView extends View {

    /**
     * Also fixes the measured height: five item heights plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    /** Items built above and below the current one: the visible half plus one coming in. */
    private static final int ITEMS_AROUND = VISIBLE_ITEMS / 2 + 1;
    /**
     * Length in ms of the settle animation.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelViewAdapter adapter;
    /**
     * Index of the item drawn between the two lines.
     */
    private int currentItem = 0;
    /** How far the items are drawn below their resting place, in px. */
    private int scrollingOffset = 0;
    /**
     * Height of the first built item, taken as the height of every item. It stays 0 until items
     * are measured, and scrolling does nothing while it is 0.
     */
    private int itemHeight = 0;

    /**
     * Copied before each notification, so a listener may add listeners while it is being called.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Never attached to a window; this view alone measures, lays out and draws it onto its own
     * canvas.
     */
    private final LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child, used to tell which old views held real items.
     */
    private int firstItemIndex;
    /**
     * Pools kept apart, so a real item's view is reused only for real items and an empty view only
     * for the empty slots past either end.
     */
    private final List<View> recycledItems = new ArrayList<>();
    private final List<View> recycledEmptyItems = new ArrayList<>();

    /**
     * Runs both flings and settles. lastScrollY holds its previous y, so each step passes only the
     * difference to doScroll.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;
    /**
     * y of the last applied move. It advances only by the whole-pixel delta, so fractions of a
     * pixel carry over to the next event.
     */
    private float lastTouchY;
    /**
     * True while a finger is down; it keeps computeScroll from settling under the finger.
     */
    private boolean touching;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Any change in the adapter's data remeasures and redraws, which rebuilds the item views.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown must return true, or the detector ignores the rest of the gesture and
                // never reports a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Resets the step base, because the fling starts its y at 0.
                lastScrollY = 0;
                // The limits are half the Integer range either way, so only doScroll's clamping at
                // the first and last items stops a fling early.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // At least one pixel, and one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    /**
     * The old adapter's observer is removed so that adapter no longer refreshes this view. Pooled
     * views are dropped because they came from the old adapter.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        recycledItems.clear();
        recycledEmptyItems.clear();
        itemsLayout.removeAllViews();
        refresh();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        // This also ignores every index while there is no adapter.
        if (index < 0 || index >= itemsCount()) {
            return;
        }
        // Stops a running fling or settle, which would otherwise keep moving from the new item.
        scroller.forceFinished(true);
        // The new item rests exactly between the lines.
        scrollingOffset = 0;
        // Listeners hear this change too, unless the index was already current.
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private boolean isValidItem(int index) {
        return index >= 0 && index < itemsCount();
    }

    private void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * Puts the views of the items around the current one into itemsLayout, reusing earlier views.
     */
    private void buildItems() {
        // Old views are sorted into the pools by whether they showed a real item, using the
        // firstItemIndex of the previous build.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            (isValidItem(firstItemIndex + i) ? recycledItems : recycledEmptyItems).add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        if (adapter == null) {
            return;
        }
        // ITEMS_AROUND on each side: current item 0 builds indices -3 to 3, 7 views in all, and
        // the first three are empty items.
        firstItemIndex = currentItem - ITEMS_AROUND;
        for (int index = firstItemIndex; index <= currentItem + ITEMS_AROUND; index++) {
            // take hands back a pooled view or null; the adapter gets it along with the index.
            View view = isValidItem(index)
                    ? adapter.getItem(index, take(recycledItems), itemsLayout)
                    : adapter.getEmptyItem(take(recycledEmptyItems), itemsLayout);
            if (view != null) {
                itemsLayout.addView(view);
            }
        }
    }

    private static View take(List<View> views) {
        // Takes from the end, so the removal shifts nothing in the list.
        return views.isEmpty() ? null : views.remove(views.size() - 1);
    }

    private void measureItems(int contentWidth) {
        // Rebuilt on every measure and draw, so the item views always match currentItem.
        buildItems();
        // With no known width the items take their own width, as when the wheel wraps its content.
        int widthSpec = contentWidth > 0
                ? MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unspecified height, so every item gets its natural height.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemsLayout.getChildCount() > 0) {
            // Only the first item's height is read, and every row and both lines are placed by it.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        // Lays out the children inside itemsLayout so that draw paints them one under another.
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int width;
        // An exact width is handed down to the items. Otherwise the widest item plus padding
        // decides, within the parent's limit.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            measureItems(width - horizontalPadding);
        } else {
            measureItems(0);
            width = resolveSize(itemsLayout.getMeasuredWidth() + horizontalPadding, widthMeasureSpec);
        }
        // e.g. 40 px items ask for 200 px plus padding, limited by the parent's spec.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Measured again with the real width, so the item views fit what is drawn.
        measureItems(contentWidth);
        // Top of the middle slot, e.g. a content height of 200 px with 40 px items puts it 80 px
        // below the top padding.
        float centerTop = getPaddingTop() + (contentHeight - itemHeight) / 2f;
        if (itemHeight > 0 && itemsLayout.getChildCount() > 0) {
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // Places the child at position ITEMS_AROUND, the current item, at centerTop. With the
            // numbers above that is 80 - 3 * 40 = -40, and then scrollingOffset moves everything
            // down or up.
            canvas.translate(getPaddingLeft(), centerTop - ITEMS_AROUND * itemHeight + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        // The lines mark the middle slot and are drawn over the items, even when there are no
        // items.
        canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, linePaint);
        canvas.drawLine(getPaddingLeft(), centerTop + itemHeight, getWidth() - getPaddingRight(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed while disabled or empty, so they don't pass on to the views
        // behind.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A finger down stops a running fling or settle, so the wheel follows the finger
                // from where it is.
                scroller.forceFinished(true);
                touching = true;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    // Only whole pixels are consumed; the remainder stays in lastTouchY for the
                    // next move.
                    lastTouchY += delta;
                    doScroll(delta);
                }
                break;
            default:
                break;
        }
        // Every event goes to the detector, which reports a fling on the up event; true means the
        // Scroller is now flinging.
        boolean flung = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (!flung) {
                // Without a fling, the wheel settles from where the finger left it.
                settle();
            }
        }
        return true;
    }

    /**
     * Moves the items by delta px (down is positive); each whole item moved changes the current
     * item. The first and last items can't be passed.
     */
    private void doScroll(int delta) {
        // Before the first measure there is no item height to divide by.
        if (itemHeight <= 0) {
            return;
        }
        int count = itemsCount();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so offset keeps the sign of scrollingOffset.
        // With itemHeight 40, currentItem 5 and scrollingOffset 95, shift is 2, position 3 and
        // offset 15.
        int shift = scrollingOffset / itemHeight;
        int position = currentItem - shift;
        int offset = scrollingOffset - shift * itemHeight;
        // At the first item the offset may only turn negative, towards later items. A positive one
        // would show the empty space above, so it is clamped to 0 and any fling stops; the branch
        // below does the same at the last item.
        if (position <= 0 && (position < 0 || offset > 0)) {
            position = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (position >= count - 1 && (position > count - 1 || offset < 0)) {
            position = count - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        // What remains is always less than one item height.
        scrollingOffset = offset;
        changeCurrentItem(position);
        invalidate();
    }

    /**
     * Scrolls the rest of the way to the nearest item.
     */
    private void settle() {
        // Nothing to do when the wheel already rests on an item.
        if (scrollingOffset == 0 || itemHeight <= 0) {
            return;
        }
        int distance;
        // More than half an item goes on to the neighbour. With itemHeight 40 and offset 25 it
        // scrolls 15 more, and doScroll then crosses to the previous item with offset 0. At 20 or
        // less it scrolls back to 0.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        // startScroll starts at y 0, so the step base is reset.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called while the view draws; once the scroller is finished this does nothing.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Each frame passes only the change since the last frame to doScroll.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Asks for the next frame while the animation runs.
            postInvalidateOnAnimation();
        }
        // A fling that ends between items is followed by a settle. After a settle the offset is 0,
        // so this call returns at once.
        if (scroller.isFinished() && !touching) {
            settle();
        }
    }
}
