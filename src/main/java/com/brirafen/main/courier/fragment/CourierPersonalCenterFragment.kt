/*
 * Shows the logged-in courier's home screen: greeting, company, account, balance, the
 * dispatch-list label with its retained-item count, and four box-size tiles with availability,
 * price and lease counts. initView fills everything from the cached login info. onResume then asks
 * the view model for fresh account data, and the observer set up in initData redraws the tiles,
 * the balance and the retained count. retentionCount is shared state: it is set from login info,
 * overwritten by each refresh, and read when a tile is tapped to pick the next screen. All
 * navigation passes through a guard that acts only while the courier center is the current
 * destination, and both the back button and system back sign out.
 */
package com.brirafen.main.courier.fragment

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.SoundPoolUtil
import com.brirafen.basiclib.util.expand.keepDigit
import com.brirafen.main.R
import com.brirafen.main.courier.viewmodel.CourierPersonalCenterViewModel
import com.brirafen.main.databinding.MainActivityCourierPersonalCenterBinding
import com.brirafen.network.bean.CellCountInfo
import com.brirafen.network.bean.CourierInfo

class CourierPersonalCenterFragment :
    BaseDataBindVMFragment<CourierPersonalCenterViewModel, MainActivityCourierPersonalCenterBinding>(),
    View.OnClickListener {
    /**
     * Assigned in initView from the application-wide login info; reading it before initView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loginInfo: CourierInfo
    /**
     * Feeds both the red number in the dispatch-list label and the choice of destination in
     * jumpStorageInfoEnter; it stays 0 until initView runs.
     */
    private var retentionCount: Int = 0
    override fun initView() {
        setBackButtonListener(this)
        // The !! throws if no login info is cached, so this screen can only be opened after a
        // login has stored it.
        loginInfo = BaseApplication.getInstance().loginInfo!!
        mViewBinding.tvCourierName.text = "欢迎您，${loginInfo.userName}"
        mViewBinding.tvCourierCompany.text = loginInfo.expressCompanyName.toString()
        mViewBinding.tvCourierMobile.text = loginInfo.userAccount.toString()
        // The login balance is scaled down by 1000 here, while the refreshed walletAmount in the
        // observer is shown unscaled.
        mViewBinding.tvCourierPrice.text = (loginInfo.accountFee / 1000).toFloat().keepDigit().toString()
        retentionCount = loginInfo.retentionCount
        // Called after retentionCount is copied so the label shows the login value until the first
        // refresh arrives.
        refreshRetentionCount()
        mViewBinding.tvDispatchList.setOnClickListener {
            navigate(R.id.main_action_nav_fragment_courier_center_to_nav_fragment_courier_dispatch_list)
        }
        mViewBinding.tvCollectionList.setOnClickListener {
            // Swaps to another fragment through the listener with code 100; if no listener is
            // attached, the tap does nothing.
            mObserverListener?.exchangeFragment(100)
        }
        // Draws the tiles from login data first; the accountInfo observer redraws them with fresh
        // counts.
        loadBoxInfo(loginInfo.cellCountList)
        mViewBinding.rlSmallBox.setOnClickListener {
            // Box type numbers 1 to 4 match the cellType values handled in loadBoxInfo.
            jumpStorageInfoEnter(1)
        }
        mViewBinding.rlMiddleBox.setOnClickListener {
            jumpStorageInfoEnter(2)
        }
        mViewBinding.rlBigBox.setOnClickListener {
            jumpStorageInfoEnter(3)
        }
        mViewBinding.rlLargeBox.setOnClickListener {
            jumpStorageInfoEnter(4)
        }
        SoundPoolUtil.getInstance().startPlayWithAsset("hintbox/please_select_box.wav")

    }
    /**
     * Builds the label as HTML so only the count is coloured red; with retentionCount 3 the text
     * reads 派件记录（滞留3） with the 3 in red.
     */
    private fun refreshRetentionCount() {
        val html =
            "派件记录（滞留<font color='#E02020'>$retentionCount</font>）"
        val spanned: Spanned = Html.fromHtml(html)
        mViewBinding.tvDispatchList.text = spanned
    }

    override fun initData() {
        super.initData()
        mViewModel.accountInfo.observe(this) {
            loadBoxInfo(it.cellCountList)
            mViewBinding.tvCourierPrice.text = it.walletAmount.toFloat().keepDigit().toString()
            // The refreshed count comes from lingerOrderCount and replaces the login value, so
            // later tile taps route by the latest figure.
            retentionCount = it.lingerOrderCount
            refreshRetentionCount()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests new account data, which fires the observer above, so returning from
        // the dispatch or entry screens refreshes counts and balance.
        mViewModel.updateAccountInformation()
    }

    override fun getLayoutResId(): Int = R.layout.main_activity_courier_personal_center
    /**
     * Each entry updates the tile matching its cellType; other types are ignored, and a tile with
     * no entry keeps its previous state. An available count above 0 enables the tile, shows the
     * normal icon and hides its overlay; 0 or less disables it, shows the greyed icon and shows
     * the overlay. A price of 5 shows ￥5, while 0 or less shows 免费. The lease row is made
     * INVISIBLE, not GONE, so the layout keeps its space.
     */
    private fun loadBoxInfo(cellCountList: List<CellCountInfo>) {
        for (cellCountInfo in cellCountList) {
            when (cellCountInfo.cellType) {
                1 -> {
                    if (cellCountInfo.cellAvailableCount > 0) {
                        mViewBinding.rlSmallBox.isEnabled = true
                        mViewBinding.imgSmall.setImageResource(R.drawable.icon_small)
                        mViewBinding.flSmall.visibility = View.GONE
                    } else {
                        mViewBinding.rlSmallBox.isEnabled = false
                        mViewBinding.imgSmall.setImageResource(R.drawable.icon_small_un)
                        mViewBinding.flSmall.visibility = View.VISIBLE
                    }
                    mViewBinding.tvSmallAllRemain.text = "${cellCountInfo.cellAvailableCount}"
                    mViewBinding.tvSmallPrice.text =
                        if (cellCountInfo.cellPrice > 0) "￥${cellCountInfo.cellPrice}" else "免费"
                    if (cellCountInfo.rentCellAvailableCount > 0) {
                        mViewBinding.llSmallLease.visibility = View.VISIBLE
                        mViewBinding.tvSmallLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    } else {
                        mViewBinding.llSmallLease.visibility = View.INVISIBLE
                    }

                }
                2 -> {
                    if (cellCountInfo.cellAvailableCount > 0) {
                        mViewBinding.rlMiddleBox.isEnabled = true
                        mViewBinding.imgMiddle.setImageResource(R.drawable.icon_middle)
                        mViewBinding.flMiddle.visibility = View.GONE
                    } else {
                        mViewBinding.rlMiddleBox.isEnabled = false
                        mViewBinding.imgMiddle.setImageResource(R.drawable.icon_middle_un)
                        mViewBinding.flMiddle.visibility = View.VISIBLE
                    }
                    mViewBinding.tvMiddleAllRemain.text = "${cellCountInfo.cellAvailableCount}"
                    mViewBinding.tvMiddlePrice.text =
                        if (cellCountInfo.cellPrice > 0) "￥${cellCountInfo.cellPrice}" else "免费"
                    mViewBinding.tvMiddleLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    if (cellCountInfo.rentCellAvailableCount > 0) {
                        mViewBinding.llMiddleLease.visibility = View.VISIBLE
                        mViewBinding.tvMiddleLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    } else {
                        mViewBinding.llMiddleLease.visibility = View.INVISIBLE
                    }

                }
                3 -> {
                    if (cellCountInfo.cellAvailableCount > 0) {
                        mViewBinding.rlBigBox.isEnabled = true
                        mViewBinding.imgBig.setImageResource(R.drawable.icon_big)
                        mViewBinding.flBig.visibility = View.GONE
                    } else {
                        mViewBinding.rlBigBox.isEnabled = false
                        mViewBinding.imgBig.setImageResource(R.drawable.icon_big_un)
                        mViewBinding.flBig.visibility = View.VISIBLE
                    }
                    mViewBinding.tvBigAllRemain.text = "${cellCountInfo.cellAvailableCount}"
                    mViewBinding.tvBigPrice.text =
                        if (cellCountInfo.cellPrice > 0) "￥${cellCountInfo.cellPrice}" else "免费"
                    mViewBinding.tvBigLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    if (cellCountInfo.rentCellAvailableCount > 0) {
                        mViewBinding.llBigLease.visibility = View.VISIBLE
                        mViewBinding.tvBigLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    } else {
                        mViewBinding.llBigLease.visibility = View.INVISIBLE
                    }
                }
                4 -> {
                    // Type 4 alone can hide its whole tile, when cellCount is 0 or less; its other
                    // views are then left as they were.
                    if (cellCountInfo.cellCount <= 0) {
                        mViewBinding.rlLargeBox.visibility = View.GONE
                        // Only this tile is skipped; entries after it are still applied.
                        continue
                    } else {
                        mViewBinding.rlLargeBox.visibility = View.VISIBLE
                    }
                    if (cellCountInfo.cellAvailableCount > 0) {
                        mViewBinding.rlLargeBox.isEnabled = true
                        mViewBinding.imgLarge.setImageResource(R.drawable.icon_large)
                        mViewBinding.flLarge.visibility = View.GONE
                    } else {
                        mViewBinding.rlLargeBox.isEnabled = false
                        mViewBinding.imgLarge.setImageResource(R.drawable.icon_large_un)
                        mViewBinding.flLarge.visibility = View.VISIBLE
                    }
                    mViewBinding.tvLargeAllRemain.text = "${cellCountInfo.cellAvailableCount}"
                    mViewBinding.tvLargePrice.text =
                        if (cellCountInfo.cellPrice > 0) "￥${cellCountInfo.cellPrice}" else "免费"
                    mViewBinding.tvLargeLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    if (cellCountInfo.rentCellAvailableCount > 0) {
                        mViewBinding.llLargeLease.visibility = View.VISIBLE
                        mViewBinding.tvLargeLeaseNum.text = "${cellCountInfo.rentCellAvailableCount}"
                    } else {
                        mViewBinding.llLargeLease.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Passes the box type under BoxType. With a retentionCount of 2, tapping type 3 opens the
     * retention list with BoxType 3. With a count of 0, the same tap opens info entry instead.
     */
    private fun jumpStorageInfoEnter(boxType: Int) {
        val bundle = Bundle()
        bundle.putInt("BoxType", boxType)
        navigate(if (retentionCount > 0) R.id.main_action_nav_fragment_courier_center_to_nav_fragment_courier_retention_list else  R.id.main_action_nav_fragment_courier_center_to_nav_fragment_courier_info_entry, bundle)
    }

    // Only navigate while the courier center is the current destination
    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // Once the first navigation has changed the destination, another tap would look up the
        // action from the new destination, which the Navigation library rejects with an exception;
        // this check returns quietly instead.
        if (findNavController().currentDestination == null || findNavController().currentDestination!!.id != R.id.nav_fragment_courier_center) return
        findNavController().navigate(destinationId, bundle)
    }

    /**
     * Receives clicks through setBackButtonListener in initView; only the ll_back view is acted
     * on.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                // Signs out before finishing every screen, so leaving this page also ends the
                // courier's session.
                BaseApplication.getInstance().signOut()
                finishAll()
            }
        }
    }

    /**
     * Returning true marks the system back press as consumed after the same sign-out and finish as
     * the back button.
     */
    override fun handlePressed(): Boolean {
        BaseApplication.getInstance().signOut()
        finishAll()
        return true
    }

    override fun getBackTxt(): String = "退出"
    override fun getTitleTxt(): String = "快递员主页"

}
