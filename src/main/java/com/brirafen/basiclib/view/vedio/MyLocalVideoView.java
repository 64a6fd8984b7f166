/*
 * Plays a local video file onto this TextureView's surface through one MediaPlayer and reports
 * view and playback events to one OnViewStateChangeListener. The player is created when the
 * surface texture becomes available, or in initMediaPlayer. startPlay can only act after that,
 * because it returns early while the player is null. startPlay resets the player and prepares it
 * asynchronously; onPrepared then starts playback and can arm a main-thread timer that keeps
 * playback inside a time window set by startLooperPlay. mediaState tracks INIT, PREPARING and
 * PLAYING so that stopOrPausePlay and releaseMediaPlayer know which MediaPlayer calls to make.
 */
package com.brirafen.basiclib.view.vedio;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class MyLocalVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    private Surface videoSurface;
    /**
     * Stays null until a surface becomes available or initMediaPlayer runs; while it is null or
     * INIT, stopOrPausePlay does nothing.
     */
    private MediaState mediaState;
    /**
     * Read only in startPlay, which passes it to setLooping after the reset, so a change made
     * through setMediaPlayLoop takes effect on the next startPlay.
     */
    private boolean looping = false;
    private int playingPosition = 0;
    private boolean loopingFragment = false;
    /**
     * Window start and length in milliseconds, set by startLooperPlay and read by the handler's
     * window check.
     */
    private int seekto = 0;
    private int totalDuration = 0;
    /**
     * When true, onCompletion restarts the clip instead of calling onMediaCompletion.
     */
    private boolean isSigleLaunch = false;
    /**
     * Only one listener is kept, so adding another replaces the previous one.
     */
    private OnViewStateChangeListener onStateChangeListener;

    public MyLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void addOnViewStateChangeListener(OnViewStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaState getMediaPlayerState() {
        return mediaState;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        // The new surface is attached before the old one is released, so the player never holds a
        // released surface.
        Surface previousSurface = videoSurface;
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        if (previousSurface != null) {
            previousSurface.release();
        }
        // Any earlier state is dropped to INIT here; onViewCreate marks the point after which
        // startPlay can prepare a file.
        mediaState = MediaState.INIT;
        if (this.onStateChangeListener != null) {
            onStateChangeListener.onViewCreate();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopOrPausePlay();
        if (onStateChangeListener != null) {
            onStateChangeListener.onViewDestory(surface);
        }
        // Returning false means TextureView does not release the SurfaceTexture itself, so the
        // listener receives it still usable and must release it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaState = MediaState.PLAYING;
        if (onStateChangeListener != null) {
            onStateChangeListener.onMediaPrepared();
        }
        // The window timer is armed only here, after preparation, because startPlay always turns
        // it off and clears pending messages first.
        if (this.loopingFragment) {
            startThreadLooping(true);
        } else {
            startThreadLooping(false);
        }
        //继续播放
        mediaPlayer.seekTo(playingPosition);
        mediaPlayer.start();
    }

    /**
     * 开始或停止分时段播放的定时检查
     */
    public void startThreadLooping(boolean nextFlag) {
        // true posts the timer message at once; false removes any pending one, so the chain stops.
        if (nextFlag) {
            loopingThread = true;
            handler.sendEmptyMessage(0x3e9);
        } else {
            loopingThread = false;
            handler.removeMessages(0x3e9);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // In single-launch mode the clip restarts instead of notifying the listener, unless an
        // error has reset the player.
        if (mediaPlayer != null && isSigleLaunch && mediaState != MediaState.INIT) {
            mediaPlayer.start();
        } else {
            if (onStateChangeListener != null)
                onStateChangeListener.onMediaCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            mediaState = MediaState.INIT;
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onMediaError();
        }
        // Returning false makes MediaPlayer call onCompletion as well; the state is INIT by then,
        // so onCompletion notifies the listener instead of restarting the clip.
        return false;
    }

    /**
     * 设置播放器是否循环播放
     *
     * @param looping 是否循环播放
     */
    public void setMediaPlayLoop(boolean looping) {
        this.looping = looping;
    }

    /**
     * 释放MediaPlayer资源
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer == null) return;
        // In INIT the player is released and the reference is dropped. Otherwise playback is
        // stopped first, then the player is released.
        if (mediaState == MediaState.INIT) {
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            stopOrPausePlay();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放视频
     *
     * @param filePath 视频路径
     */
    public void startPlay(String filePath, boolean isSigleLaunch) {
        // The timer is turned off and all pending handler messages are removed before the player
        // is touched, so a window check left from the previous clip cannot seek the new one.
        startThreadLooping(false);
        this.isSigleLaunch = isSigleLaunch;
        if (mediaPlayer == null) return;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mediaPlayer.reset();
        mediaPlayer.setVolume(0.2f, 0.2f);
        mediaPlayer.setLooping(looping);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            if (onStateChangeListener != null) {
                onStateChangeListener.onMediaPrepared();
            }
            mediaState = MediaState.PREPARING;
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync leaves the player reset and the state
            // INIT, with no listener call.
            mediaPlayer.reset();
            mediaState = MediaState.INIT;
        }
    }

    /**
     * 播放视频
     *
     * @param filePath        视频路径
     * @param loopingFragment 是否分时段播放
     * @param seekto          播放时间
     * @param duration        播放时间长度
     */
    public void startLooperPlay(String filePath, boolean loopingFragment, int seekto, int duration) {
        this.loopingFragment = loopingFragment;
        //使用毫秒
        this.seekto = seekto * 1000;
        this.totalDuration = duration * 1000;

        // Single-launch mode is off here, so a finished clip reports completion to the listener.
        startPlay(filePath, false);
    }

    /**
     * Static, so the on/off flag of the window timer is shared by every instance of this view.
     */
    private static boolean loopingThread = false;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!loopingThread) return;
            if (mediaPlayer != null) {
                // MediaPlayer reports -1 when the duration is not yet known; the length check
                // below then fails and no seek happens.
                int total = mediaPlayer.getDuration();
                int curr = mediaPlayer.getCurrentPosition();
                //视频时长不小于播放时段和播放位置时才进行重复播放
                if (total >= seekto + totalDuration && total >= seekto) {
                    //播放时间超出时段或早于起始位置，跳回起始位置
                    if (curr >= seekto + totalDuration || seekto > curr) {
                        // With seekto 5000 and totalDuration 10000, position 15200 jumps back to
                        // 5000, and position 0 jumps forward to 5000. The check runs once a
                        // second, so playback can pass the end by up to about a second.
                        mediaPlayer.seekTo(seekto);
                    }
                }
            } else {
                // Once the player is released, the timer chain ends.
                loopingThread = false;
            }
            if (loopingThread) {
                // The message is posted again after a second only while the flag is still on, so
                // startThreadLooping(false) stops the chain.
                handler.sendEmptyMessageDelayed(0x3e9, 1000);
            }
        }
    };

    /**
     * 暂停或者结束播放
     */
    public void stopOrPausePlay() {
        // Runs on the calling thread, so mediaState is already updated when this method returns.
        new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaState == MediaState.INIT) {
                    } else if (mediaState == MediaState.PREPARING) {
                        // A preparing player is only reset, because stop is not a valid call
                        // during preparation.
                        mediaPlayer.reset();
                        mediaState = MediaState.INIT;
                    } else if (mediaState == MediaState.PAUSE) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaState = MediaState.INIT;
                    } else if (mediaState == MediaState.PLAYING) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaState = MediaState.INIT;
                    }
                } catch (Exception e) {
                    // Any failure still forces the state to INIT, so later calls treat the player
                    // as idle.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    mediaState = MediaState.INIT;
                }
            }
        }.run();
    }


    public static enum MediaState {
        INIT,
        PREPARING,
        PLAYING,
        PAUSE,
        RELEASE
    }

    /**
     * onMediaPrepared fires twice for each clip: once right after prepareAsync in startPlay and
     * once in onPrepared.
     */
    public interface OnViewStateChangeListener {

        public void onViewCreate();

        public void onViewDestory(SurfaceTexture surfaceTexture);

        public void onMediaPrepared();

        public void onMediaCompletion();

        public void onMediaError();
    }

    /**
     * For a surface supplied by the caller: creates the player if needed and resets the state to
     * INIT, but leaves videoSurface unchanged.
     */
    public void initMediaPlayer(Surface surface) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        mediaPlayer.setSurface(surface);
        mediaState = MediaState.INIT;
        if (this.onStateChangeListener != null) {
            onStateChangeListener.onViewCreate();
        }
    }
}
