/*
 * Follows how far an AppBarLayout is collapsed and recolours the header to match, while deciding
 * when pull-to-refresh and bar dragging are allowed. The offset listener maps each offset to OPEN
 * (fully expanded), CLOSE (fully collapsed) or ING (between), then repaints the bar, toolbar,
 * gradient image and divider lines and reports refresh enablement. The shared state field also
 * feeds the RecyclerView scroll listener and the drag callback given to the behavior that
 * applyBehavior installs. The scroll listener only acts once a caller attaches the one from
 * getScrollListener() to a list.
 */
package com.tuya.smart.homepage.manager;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.homepage.R;

import unnamed.ThemeUtils;

public class SwipeSlideManager {
    private AppBarLayout appBarLayout;
    private View rootView;
    private int backgroundColor;
    private View slideBarLine;
    private View shadowLine;
    private OnSwipeRefreshEnable refreshEnable;
    private ImageView gradientView;
    private Toolbar toolbar;
    private OnListStatusListener listStatusListener;

    /**
     * Until the first offset callback the bar counts as expanded.
     */
    private SlideState state = SlideState.OPEN;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // An offset of zero or less means the list has settled at its top, so only the bar
                // state decides whether refresh is enabled.
                if (recyclerView.computeVerticalScrollOffset() <= 0) {
                    refreshEnable.onRefreshEnableChanged(state == SlideState.OPEN);
                }
            }
        }
    };

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    private AppBarLayoutOverScrollViewBehavior.DragCallback dragCallback = new AppBarLayoutOverScrollViewBehavior.DragCallback() {
        @Override
        public boolean canDrag() {
            boolean canDrag = false;
            // When collapsed, the bar may be dragged open only once the list is at its top, so a
            // downward pull scrolls the list first; OPEN and ING always allow dragging.
            switch (state) {
                case CLOSE: {
                    canDrag = listStatusListener.isListAtTop();
                    break;
                }
                case OPEN:
                case ING: {
                    canDrag = true;
                    break;
                }
            }
            return canDrag;
        }
    };

    public SwipeSlideManager(View rootView, AppBarLayout appBarLayout, OnSwipeRefreshEnable refreshEnable, OnListStatusListener listStatusListener) {
        // Read once from the theme; it is the gradient's top colour when expanded and the start
        // colour of the blend while collapsing.
        backgroundColor = Color.parseColor(ThemeUtils.getColorString(rootView, R.color.app_bg_color));
        this.appBarLayout = appBarLayout;
        this.refreshEnable = refreshEnable;
        this.rootView = rootView;
        this.listStatusListener = listStatusListener;
        slideBarLine = this.rootView.findViewById(R.id.line_slide_bar);
        shadowLine = this.rootView.findViewById(R.id.line_shadow);
        gradientView = ((ImageView) this.rootView.findViewById(R.id.home_iv_gradient));
        toolbar = ((Toolbar) this.rootView.findViewById(R.id.toolbar_top_view));
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Remaining expanded height: verticalOffset runs from 0 (expanded) to minus the
                // total range (collapsed). With range 300 and offset -120 this is 180.
                int scrollRang = appBarLayout.getTotalScrollRange() + verticalOffset;
                // The second colour stays transparent in every state; the first is replaced per
                // state, and in CLOSE it stays white.
                int[] colors = {0xFFFFFFFF, 0x00000000};
                // Defaults reset on each call; the CLOSE branch then hides the line and whitens
                // the bar.
                slideBarLine.setVisibility(View.VISIBLE);
                SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));

                if (Build.VERSION.SDK_INT <= 16) {
                    gradientView.setVisibility(View.GONE);
                } else {
                    gradientView.setVisibility(View.VISIBLE);
                    gradientView.setBackgroundResource(R.drawable.homepage_room_set_bg);
                }
                toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));
                // The cast requires this view's background to be a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) rootView.findViewById(R.id.home_iv_gradient).getBackground();
                // Offset 0 lands here. With a total range of 0 this branch also wins, so the state
                // is OPEN, never CLOSE, and the division below is never reached.
                if (scrollRang >= appBarLayout.getTotalScrollRange()) {
                    state = SlideState.OPEN;
                    colors[0] = backgroundColor;
                    gradientDrawable.setColors(colors);
                    shadowLine.setVisibility(View.GONE);

                } else if (scrollRang == 0) {
                    // Fully collapsed: the bar and toolbar become solid white and the shadow line
                    // shows.
                    state = SlideState.CLOSE;
                    slideBarLine.setVisibility(View.GONE);
                    SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    toolbar.setBackgroundResource(R.color.white);
                    gradientDrawable.setColors(colors);
                    if (Build.VERSION.SDK_INT >= 16) {
                        shadowLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    state = SlideState.ING;
                    // Fraction collapsed: range 300 and scrollRang 180 give 120 / 300 = 0.4, so
                    // alpha is 102.
                    float progress = 1.0f * (appBarLayout.getTotalScrollRange() - scrollRang) / appBarLayout.getTotalScrollRange();
                    float alpha = 255 * progress;
                    // alpha / 255 equals progress, so at 0.4 the colour is 40% of the way from
                    // backgroundColor to white.
                    int color = (int) new ArgbEvaluator().evaluate(alpha / 255, backgroundColor, 0xFFFFFFFF);
                    SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    // The white backgrounds fade in with the same alpha, so the bar turns more
                    // opaque as it collapses.
                    SwipeSlideManager.this.appBarLayout.getBackground().setAlpha((int) alpha);
                    toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    toolbar.getBackground().setAlpha((int) alpha);
                    colors[0] = color;
                    gradientDrawable.setColors(colors);
                    shadowLine.setVisibility(View.GONE);
                }
                // Refresh is enabled only when the bar is fully expanded and the list is at its
                // top.
                refreshEnable.onRefreshEnableChanged(state == SlideState.OPEN && listStatusListener.isListAtTop());
            }
        });
        applyBehavior();
    }

    enum SlideState {
        OPEN, CLOSE, ING
    }

    /**
     * Casting requires appBarLayout to be a direct child of a CoordinatorLayout; setting the
     * params again makes the new behavior take effect.
     */
    private void applyBehavior() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayoutOverScrollViewBehavior behavior = new AppBarLayoutOverScrollViewBehavior(appBarLayout.getContext(), null, dragCallback);
        params.setBehavior(behavior);
        appBarLayout.setLayoutParams(params);
    }

    public interface OnSwipeRefreshEnable {
        void onRefreshEnableChanged(boolean isEnable);
    }

    public interface OnListStatusListener {
        /**
         * is list at top
         */
        boolean isListAtTop();
    }
}
