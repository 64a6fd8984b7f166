/*
 * Hosts a ViewPager that fills the frame. The setters only store the images, loader, delay,
 * listener and flags; start() then builds a fresh adapter and schedules turnPage on a main-looper
 * Handler. turnPage moves one page on and schedules itself again, but only while auto-play is on
 * and there is more than one image, so the chain ends by itself once either stops holding. Call
 * start() after the setters, and releaseBanner() to drop the pending turns.
 */
package com.brirafen.basiclib.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per image, loaded through the ImageLoader, turned every delay
 * milliseconds while auto-play is on (the last page wraps to the first).
 */
public class Banner extends FrameLayout {
    /**
     * Created once in the constructor; start() only swaps its adapter.
     */
    private final PagerView viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setImages only refills this list, and the pager sees the change when start() sets a new
     * adapter.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    /**
     * Milliseconds between turns, read each time a turn is scheduled, so a change takes effect
     * from the next turn.
     */
    private int delayTime = 2000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Checked again on every run, so turning autoPlay off or cutting the list to one image
            // ends the chain without removing the callback.
            if (images.size() > 1 && autoPlay) {
                // Wraps with modulo: with 3 images, page 2 goes to (2 + 1) % 3 = 0, the first
                // page, with animation.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                // Each run schedules the next one.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new PagerView(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Forwards to whichever listener is set when the event fires, so setOnPageChangeListener
        // works before or after start().
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    /** The indicator style; the app only asks for 0, no indicator, which this banner draws. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Whether the user may swipe between pages. */
    public Banner setViewPagerIsScroll(boolean isScroll) {
        viewPager.scrollable = isScroll;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer class needs a public no-argument constructor. If creating one fails,
            // the pager is left with no transformer.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            viewPager.setPageTransformer(true, null);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    /** Shows the images from the first and starts turning the pages. */
    public Banner start() {
        // Drops any pending turn first, so a second start() doesn't run two chains at double pace.
        handler.removeCallbacks(turnPage);
        // A new adapter makes the pager rebuild every page from the current images.
        viewPager.setAdapter(new ImagePagerAdapter());
        // One image or none gets no timer.
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(turnPage, delayTime);
        }
        return this;
    }

    /** Stops turning the pages. */
    public void releaseBanner() {
        // Removes every pending callback on this handler, turnPage included; start() sets it going
        // again.
        handler.removeCallbacksAndMessages(null);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The loader may supply its own ImageView. Without a loader the page stays blank,
            // since nothing displays the image.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            // FIT_XY stretches each image over the whole page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are not reused: a page leaving the pager is removed, and a new view is made
            // when it comes back.
            container.removeView((View) object);
        }
    }

    /** A ViewPager whose swiping can be turned off. */
    private static class PagerView extends ViewPager {
        boolean scrollable = true;

        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With scrollable false the pager neither intercepts nor handles touches, so swipes do
            // nothing, while setCurrentItem still turns pages for auto-play.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
