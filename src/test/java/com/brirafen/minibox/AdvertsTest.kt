/*
 * Registers a device and a picture advert with DeviceSyncApi, then calls SysDataViewModel step by
 * step as the background sync would: device init for a token, the advert list, then the download
 * that writes the picture under the resource path. The full-screen advert activity is then built,
 * and its banner is checked for that file, for finishing on touch, and for taking the refresh
 * event after its view is rebuilt.
 */
package com.brirafen.minibox

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.data.SysDataViewModel
import com.brirafen.basiclib.view.banner.Banner
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.minibox.fragment.AppAdvFragment
import com.brirafen.resetDatabase
import com.brirafen.resource.Constant
import org.junit.After
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.http.ApiStandIn
import standin.http.DeviceSyncApi
import standin.qiniu.QiniuStandIn
import java.io.File

/** The idle full-screen advert shows the picture the background sync downloaded; a touch closes it. */
@RunWith(RobolectricTestRunner::class)
class AdvertsTest {
    private val app = RuntimeEnvironment.getApplication() as MiniBoxApplication
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.stop()
        DyRequestApi.INSTANCE.serverUrl = null
        resetDatabase(app)
    }

    /**
     * Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds in all,
     * then a last assert of the condition.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", condition())
    }

    @Test
    fun downloadedPictureAdvertFillsTheFullScreenAdvert() {
        ARouter.openDebug()
        // ARouter is reset and the application re-initialised so routing binds to this test's
        // Application.
        ARouter.getInstance().destroy()
        app.init()
        val sync = DeviceSyncApi(QiniuStandIn.shared()).install(api)
        sync.addDevice("DY0123456789", "pw123456")
        // The advert points at a three-byte file served as spring.jpg.
        sync.addAdvert("DY0123456789", 7, 1, api.serveFile("spring.jpg", byteArrayOf(1, 2, 3)))
        DyRequestApi.INSTANCE.serverUrl = api.url()

        val vm = SysDataViewModel()
        vm.deviceInit("DY0123456789", "pw123456")
        // The token from device init is needed by both advert calls.
        awaitTrue { BaseApplication.instance.deviceToken.isNotEmpty() }
        val token = BaseApplication.instance.deviceToken
        vm.downloadAdvertisement("DY0123456789", token)
        // The path download starts only once the list says a download is needed.
        awaitTrue { vm.isNeedDownloadAdvPath() }
        vm.downloadAdvertisementPath("DY0123456789", token)
        // Worked path: the resource root, then /1/download/, then the served file name.
        val file = File(Constant.SYSTEM_NEW_RESOURCE_PATH + "/1/download/spring.jpg")
        awaitTrue { file.exists() && BaseApplication.instance.needRefreshAdv }

        val screen = Robolectric.buildActivity(ScreenAdvActivity::class.java).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val advert = host.childFragmentManager.primaryNavigationFragment as AppAdvFragment
        val banner = advert.requireView().findViewById<Banner>(R.id.pic_adv)
        awaitTrue { banner.visibility == View.VISIBLE }
        val images = Banner::class.java.getDeclaredField("images").apply { isAccessible = true }.get(banner)
        assertEquals(listOf("file://" + file.path), images)

        banner.performClick()
        assertTrue(screen.isFinishing)

        // Rebuilt from the back stack, the advert still takes the refresh event.
        host.childFragmentManager.beginTransaction().detach(advert).commitNow()
        host.childFragmentManager.beginTransaction().attach(advert).commitNow()
        BaseApplication.instance.setNeedRefreshAdv(true)
        EventBus.getDefault().post(FunctionEvent(1004, ""))
        // No looper idle follows the post, so this passes only if the rebuilt fragment clears the
        // flag during the post itself.
        assertFalse(BaseApplication.instance.needRefreshAdv)
    }
}
