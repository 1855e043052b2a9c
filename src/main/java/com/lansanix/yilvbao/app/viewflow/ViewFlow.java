/*
 * Works as a horizontal pager built on AdapterView. Child i is laid out at x = i * width, and the
 * view scrolls its own content, so scrollX / width is the page shown. Touch handling tracks a drag
 * and, on release, calls snapToScreen, which starts a Scroller animation and records the target in
 * mNextIndex. computeScroll drives that animation, and once it ends switchTo commits the index,
 * refills the child buffer and re-arms the auto-flow timer. Adapter changes and setSelection go
 * through resetViews, which rebuilds every child.
 */
package com.lansanix.yilvbao.app.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Shows the views of its adapter side by side, one at a time, full width. A horizontal drag or
 * fling moves to the neighbouring view; startAutoFlowTimer() moves on by itself every few
 * seconds, from the last view back to the first. Only the views within mSideBuffer of the
 * current one are kept as children. A FlowIndicator set here hears every scroll and switch.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Fling speed in pixels per second (computed below over 1000 ms). Above it, a release turns
     * the page however little it was dragged.
     */
    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_INDEX = -1;
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long AUTO_FLOW_SPAN = 3000;

    private Adapter mAdapter;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the current page if it still exists, or else clamps to the new last item. An
            // empty adapter gives 0.
            resetViews(Math.min(mCurrentIndex, Math.max(count() - 1, 0)));
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    /** Loaded children by adapter index. */
    private final SparseArray<View> mViews = new SparseArray<>();
    private int mCurrentIndex = 0;
    /**
     * Target of a running snap animation, or INVALID_INDEX when none is pending. The auto-flow
     * runnable waits while it is set.
     */
    private int mNextIndex = INVALID_INDEX;
    private int mSideBuffer = 2;
    private FlowIndicator mIndicator;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private float mLastMotionX;
    private boolean mBeingDragged;

    private boolean mAutoFlow;
    private final Runnable mAutoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances only when there is somewhere to go and no drag or snap is in progress;
            // otherwise it just reschedules. The modulo wraps: with 4 items, index 3 goes to 0,
            // animating back across all pages.
            if (count() > 1 && !mBeingDragged && mNextIndex == INVALID_INDEX) {
                snapToScreen((mCurrentIndex + 1) % count());
            } else {
                scheduleAutoFlow();
            }
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild this flow.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter always starts at the first item.
        resetViews(0);
    }

    @Override
    public View getSelectedView() {
        return mViews.get(mCurrentIndex);
    }

    @Override
    public void setSelection(int position) {
        // Cancels a running snap, and clearing mNextIndex stops computeScroll from later
        // committing the old target over this selection.
        mScroller.forceFinished(true);
        mNextIndex = INVALID_INDEX;
        resetViews(position);
    }

    /**
     * How many views on each side of the current one are kept loaded.
     */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        // With no adapter there is nothing to load, and the new size applies on the next fill.
        if (mAdapter != null) {
            fillBuffer();
            requestLayout();
        }
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        // flowIndicator must not be null. It is given the current page at once, so it draws
        // correctly before the first switch.
        mIndicator.setViewFlow(this);
        mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
    }

    /**
     * Moves to the next view every few seconds from now on.
     */
    public void startAutoFlowTimer() {
        mAutoFlow = true;
        scheduleAutoFlow();
    }

    private void scheduleAutoFlow() {
        // Removing first keeps at most one pending post, however often this is called.
        removeCallbacks(mAutoFlowRunnable);
        if (mAutoFlow) {
            postDelayed(mAutoFlowRunnable, AUTO_FLOW_SPAN);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending page turn before the view leaves the window.
        removeCallbacks(mAutoFlowRunnable);
        super.onDetachedFromWindow();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void resetViews(int index) {
        for (int i = 0; i < mViews.size(); i++) {
            removeViewInLayout(mViews.valueAt(i));
        }
        mViews.clear();
        // Clamped into 0..count-1. For an empty adapter count-1 is -1, and the max makes it 0.
        mCurrentIndex = Math.max(0, Math.min(index, count() - 1));
        fillBuffer();
        // Before the first layout the width is 0, so this scrolls to 0, and onLayout sets the real
        // offset later.
        scrollTo(mCurrentIndex * getWidth(), 0);
        requestLayout();
        invalidate();
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
        }
    }

    /**
     * Loads the views within mSideBuffer of the current one and drops the others.
     */
    private void fillBuffer() {
        // The window of kept views: with mSideBuffer 2, current index 5 and 7 items, it is 3..6.
        int first = Math.max(0, mCurrentIndex - mSideBuffer);
        int last = Math.min(count() - 1, mCurrentIndex + mSideBuffer);
        // Walks backwards because removeAt shifts the later entries down.
        for (int i = mViews.size() - 1; i >= 0; i--) {
            int index = mViews.keyAt(i);
            if (index < first || index > last) {
                removeViewInLayout(mViews.valueAt(i));
                mViews.removeAt(i);
            }
        }
        for (int index = first; index <= last; index++) {
            if (mViews.get(index) == null) {
                // convertView is always null here, so the adapter builds a new view each time.
                View child = mAdapter.getView(index, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Default when the adapter gave no params: full width, its own height.
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                // Index -1 appends, and true stops a layout request per child; the callers request
                // layout once afterwards.
                addViewInLayout(child, -1, params, true);
                mViews.put(index, child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child gets exactly this view's width, whatever its own params say.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With an exact height, every child is given it. Otherwise each child asks for its
            // params height within the parent's limit, and the tallest one sets this view's
            // height.
            int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                    ? heightMeasureSpec
                    : getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < mViews.size(); i++) {
            View child = mViews.valueAt(i);
            // The child for adapter index k starts at k * width; for example, index 2 in a
            // 360-wide flow spans 720..1080.
            int left = mViews.keyAt(i) * width;
            child.layout(left, 0, left + width, child.getMeasuredHeight());
        }
        // Snaps back to the current page only when nothing is moving, so a layout during a drag or
        // animation does not jump.
        if (mScroller.isFinished() && !mBeingDragged) {
            scrollTo(mCurrentIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch that lands while a snap is still animating is taken at once, so the
                // finger catches the moving page.
                mBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal movement past the system touch slop takes the gesture from the child.
                // Smaller moves, such as a tap, stay with the child.
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    mBeingDragged = true;
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With nothing to show, no touch is consumed.
        if (count() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // Stops the animation where it is, so the finger takes over.
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && Math.abs(x - mLastMotionX) > mTouchSlop) {
                    mBeingDragged = true;
                    mLastMotionX = x;
                }
                if (mBeingDragged) {
                    // A finger moving left gives a positive delta, which scrolls toward later
                    // pages.
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    int maxScroll = (count() - 1) * getWidth();
                    // Clamps scrolling to the content, so the view cannot scroll past either end;
                    // with 4 items at 360 px the range is 0..1080.
                    int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
                    scrollBy(target - getScrollX(), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // A positive velocity is a swipe to the right and goes back a page, and a negative
                // one goes forward, each only if that page exists. A slow release picks the
                // nearest page.
                if (velocityX > SNAP_VELOCITY && mCurrentIndex > 0) {
                    snapToScreen(mCurrentIndex - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurrentIndex < count() - 1) {
                    snapToScreen(mCurrentIndex + 1);
                } else {
                    snapToDestination();
                }
                // Clears the drag flag and recycles the tracker; the next touch obtains a new one.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToDestination();
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void endDrag() {
        mBeingDragged = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        // Rounds to the nearest page: scrollX 500 at width 360 gives (500 + 180) / 360 = 1. Before
        // layout the width is 0, and the current page is kept.
        snapToScreen(width == 0 ? mCurrentIndex : (getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int whichScreen) {
        // Clamped to the adapter's range, and the target waits in mNextIndex for computeScroll to
        // commit.
        whichScreen = Math.max(0, Math.min(whichScreen, count() - 1));
        mNextIndex = whichScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        // Duration is 2 ms per pixel, at most 800 ms: a 100 px snap takes 200 ms, a full 360 px
        // page 720 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 800));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, this moves the content and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextIndex != INVALID_INDEX) {
            // The target is cleared before switchTo, so the next frame, which switchTo's scroll
            // triggers, does not commit it again.
            int index = mNextIndex;
            mNextIndex = INVALID_INDEX;
            switchTo(index);
        }
    }

    private void switchTo(int index) {
        // Commits a finished snap: the buffer moves around the new index and the scroll lands
        // exactly on the page.
        mCurrentIndex = index;
        fillBuffer();
        requestLayout();
        scrollTo(mCurrentIndex * getWidth(), 0);
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
        }
        // Every page change restarts the wait, whether it came from touch, the timer or a snap.
        scheduleAutoFlow();
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        // Every scroll step, each animation frame included, reaches the indicator, which is how
        // its dot moves smoothly.
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            mIndicator.onScrolled(h, v, oldh, oldv);
        }
    }

    /**
     * Callback type for a page becoming the shown one. Subclasses such as ViewFlow1 and
     * widget.ViewFlow inherit it under their own names.
     */
    public interface ViewSwitchListener {
        /**
         * The view at position is now the one shown.
         */
        void onSwitched(View view, int position);
    }
}
