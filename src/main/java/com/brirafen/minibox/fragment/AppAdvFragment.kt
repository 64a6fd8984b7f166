/*
 * Shows an advertisement either as video on a SurfaceView or as an auto-playing picture banner,
 * depending on the type the view model reports. onCreateView sets up both views, attaches LiveData
 * observers and then starts the first load. Surface lifecycle callbacks and banner page changes
 * are passed straight to the view model. An EventBus event with code 1004 reloads the list, but
 * only while the fragment is resumed. onDestroyView undoes the EventBus and surface registrations.
 */
package com.brirafen.minibox.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.RootFragment
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.view.banner.BannerImageLoad
import com.brirafen.main.databinding.MainFragmentAppAdvBinding
import com.brirafen.minibox.R
import com.youth.banner.Transformer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppAdvFragment : RootFragment(), SurfaceHolder.Callback, ViewPager.OnPageChangeListener {

    private lateinit var mViewBinding: MainFragmentAppAdvBinding
    /**
     * Read from the "playLocation" argument and defaults to 0. Only the value 1 is checked; it
     * makes a tap on either view finish the host activity.
     */
    private var playLocation = 0

    private var sfHolder: SurfaceHolder? = null
    /**
     * Toggled by onResume and onPause, and checked in onEvent so a paused fragment does not
     * reload.
     */
    private var mIsResume: Boolean = true

    /**
     * Belongs to the fragment rather than its view, so one instance is reused when the view is
     * rebuilt.
     */
    private val mViewModel by lazy { AdvModelImpl() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playLocation = arguments?.getInt("playLocation", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView, so a view rebuilt from the back stack gets
        // refresh events again.
        EventBus.getDefault().register(this)
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root.
        mViewBinding = DataBindingUtil.inflate<MainFragmentAppAdvBinding>(
            layoutInflater,
            R.layout.main_fragment_app_adv,
            null,
            false
        )
        mViewBinding.lifecycleOwner = this

        sfHolder = mViewBinding.sfAdv.holder
        sfHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // Routes surfaceCreated and surfaceDestroyed to the view model; the callback is removed
        // again in onDestroyView.
        sfHolder?.addCallback(this)

        mViewBinding.picAdv.setBannerStyle(0)
        mViewBinding.picAdv.setImageLoader(BannerImageLoad())
        // Swiping is disabled, so pages change only through autoplay. The 10000 ms delay is
        // replaced with the view model's value before the banner starts in picture mode.
        mViewBinding.picAdv.setViewPagerIsScroll(false)
        mViewBinding.picAdv.setBannerAnimation(Transformer.ScaleInOut)
        mViewBinding.picAdv.isAutoPlay(true)
        mViewBinding.picAdv.setDelayTime(10000)
        mViewBinding.picAdv.setOnPageChangeListener(this)

        initDataListener()
        // Observers are attached first, so results posted by this load reach them.
        mViewModel.loadAdvList(mContext)

        return mViewBinding.root
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
    }

    private fun initDataListener() {
        // type 0 plays the video, any other type shows the picture banner
        mViewModel.advTypeLiveData.observe(viewLifecycleOwner, Observer {
            if (it == 0) {
                // The banner is released before it is hidden so it stops cycling behind the video
                // surface.
                mViewBinding.picAdv.releaseBanner()
                mViewBinding.picAdv.visibility = View.GONE
                mViewBinding.sfAdv.visibility = View.VISIBLE
            } else {
                mViewBinding.sfAdv.visibility = View.GONE
                mViewBinding.picAdv.visibility = View.VISIBLE
                mViewBinding.picAdv.setDelayTime(mViewModel.getPicPlayDelayTime())
                mViewBinding.picAdv.setImages(mViewModel.getAdvPicList())
                mViewBinding.picAdv.start()
            }
        })

        mViewModel.vedioPalyLiveData.observe(viewLifecycleOwner, Observer {
            // The emitted value is ignored; each emission starts playback on the current holder of
            // sfAdv.
            mViewModel.playVedioAdv(mContext, mViewBinding.sfAdv.holder)
        })
        if (playLocation == 1) {
            mViewBinding.picAdv.setOnClickListener { activity?.finish() }
            mViewBinding.sfAdv.setOnClickListener { activity?.finish() }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mViewModel.surfaceCreated()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mViewModel.surfaceDestroyed()
    }

    override fun onPageSelected(position: Int) {
        mViewModel.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent) {
        when {
            // Any other event code is ignored. While paused the event is dropped and the
            // application's refresh flag keeps its value; otherwise the flag is cleared before
            // reloading.
            event.code == 1004 -> {
                if (mIsResume) {
                    BaseApplication.getInstance().setNeedRefreshAdv(false)
                    mViewModel.loadAdvList(mContext)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mViewBinding.sfAdv.clearAnimation()
        mViewBinding.picAdv.clearAnimation()
        mViewBinding.picAdv.releaseBanner()
        mViewBinding.picAdv.removeAllViews()
        // Called here too, so the view model is told the surface is gone even if the holder
        // callback never fires.
        mViewModel.surfaceDestroyed()
        // Dropping the callback and the reference stops the holder from calling back into this
        // fragment once its view is gone.
        if (sfHolder != null) {
            sfHolder?.removeCallback(this)
            sfHolder = null
        }
    }
}
