/*
 * Runs a secondary display that shows either a looping video advert on a SurfaceView or a rotating
 * image banner. onCreate inflates the layout, creates the repository if none is held, and sets up
 * the surface and banner, then asks the repository for the advert type. For type 1 it hides the
 * banner and waits for surfaceCreated to start the video; for any other type it starts the banner.
 * If setting up the player throws, it falls back to the banner. When the surface is destroyed the
 * player is released and dropped, so the next surface gets a new one.
 */
package com.brirafen.basiclib.presentation;

import android.app.Presentation;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brirafen.basiclib.R;
import com.brirafen.basiclib.view.banner.Banner;
import com.brirafen.basiclib.view.banner.BannerImageLoad;
import com.youth.banner.Transformer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViceScreenPresentation extends Presentation implements SurfaceHolder.Callback, ViewPager.OnPageChangeListener {
    private Banner picAdv;
    private SurfaceView sfAdv;
    private SurfaceHolder sfHolder;
    private MediaPlayer mPlayer;
    private ViceScreenAdvRepository mRepository;
    private Context mContext;

    public ViceScreenPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        mContext = outerContext;
    }

    public ViceScreenPresentation(Context outerContext, Display display, int theme) {
        super(outerContext, display, theme);
        mContext = outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tow_display);
        picAdv = findViewById(R.id.presentation_pic_adv);
        sfAdv = findViewById(R.id.presentation_sf_adv);
        if (null == mRepository) {
            mRepository = new ViceScreenAdvRepository();
        }
        initData();
    }

    private void initData() {
        sfHolder = sfAdv.getHolder();
        // Video can only start after this registration, because playback is launched from
        // surfaceCreated.
        sfHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sfHolder.addCallback(this);
        picAdv.setBannerStyle(0);
        picAdv.setImageLoader(new BannerImageLoad());
        picAdv.setViewPagerIsScroll(false);
        picAdv.setBannerAnimation(Transformer.ScaleInOut);
        picAdv.isAutoPlay(true);
        // Ten-second page delay for the initial setup; advErrorOrPic replaces it with three
        // seconds when it starts the banner.
        picAdv.setDelayTime(10 * 1000);
        picAdv.setOnPageChangeListener(this);
        initDataListener();
    }

    private void initDataListener() {
        // Type 1 means video: the banner is released and hidden and the surface shown, and
        // playback waits for the surface callback. Every other value goes straight to the image
        // banner.
        if (mRepository.checkAdvType() != 1) {
            advErrorOrPic();
        } else {
            picAdv.releaseBanner();
            picAdv.setVisibility(View.GONE);
            sfAdv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the repository's image file names when that list is non-null and non-empty.
     * Otherwise it returns two bundled drawable ids chosen by orientation, which is why the return
     * type is a wildcard list. For example, a 1080x1920 display counts as vertical and gets
     * bg_default4 and bg_default5.
     */
    private List<?> getAdvPicList() {
        List<String> picAdvFileName = mRepository.getPicAdvFileName();
        if (null != picAdvFileName && picAdvFileName.size() > 0) {
            return picAdvFileName;
        } else {
            List<Integer> mPicList = new ArrayList<>();
            if (isVertical()) { // 竖屏
                mPicList.add(R.drawable.bg_default4);
                mPicList.add(R.drawable.bg_default5);
            } else { // 横屏 默认2张广告图
                mPicList.add(R.drawable.bg_default1);
                mPicList.add(R.drawable.bg_default2);
            }
            return mPicList;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        playVedioAdv(sfAdv.getHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Delegates to the private no-argument overload below, which frees the player.
        surfaceDestroyed();
    }

    private void playVedioAdv(SurfaceHolder holder) {
        // Surface events do nothing unless the repository currently reports the video type.
        if (mRepository.checkAdvType() != 1) {
            return;
        }
        // get(0) requires the repository to return at least one video entry; only that first file
        // is played.
        String videoPath = mRepository.getVideoAdvFileName().get(0);
        if (videoPath.isEmpty()) {
            advErrorOrPic();
        }
        // A player is fetched only when none is held; surfaceDestroyed nulls it, so each new
        // surface gets a fresh one.
        if (mPlayer == null) {
            mPlayer = mRepository.getMediaPlayer(mContext);
        }

        mPlayer.setDisplay(holder);
        try {
            mPlayer.reset();
            mPlayer.setDataSource(videoPath);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once prepared, playback starts from the beginning at 20% volume on both
                    // channels and loops until the player is stopped.
                    mp.seekTo(0);
                    mp.setVolume(0.2f, 0.2f);
                    mp.setLooping(true);
                    mp.start();
                }
            });
            // Preparation runs asynchronously, so only exceptions thrown by reset, setDataSource
            // or this call reach the catch and switch the display to images.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            advErrorOrPic();
        }
    }

    private void advErrorOrPic() {
        // Shared fallback for non-video types and playback errors: hides the surface, shows the
        // banner and starts it with a three-second page delay.
        sfAdv.setVisibility(View.GONE);
        picAdv.setVisibility(View.VISIBLE);
        picAdv.setDelayTime(3 * 1000);
        picAdv.setImages(getAdvPicList());
        picAdv.start();
    }

    /**
     * Stops, resets and releases the player, then drops the reference so the next surfaceCreated
     * gets a fresh one from the repository.
     */
    private void surfaceDestroyed() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Sets an Android system property by reflection on android.os.SystemProperties. Any failure,
     * such as the class or method not being found or the call being refused, is printed and
     * otherwise ignored.
     */
    public void setProperty(String key, String value) {
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", new Class[]{String.class, String.class});
            set.invoke(c, new Object[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVertical() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels < displayMetrics.heightPixels;
    }
}
