/*
 * Fetches available counts and deposit prices per locker cell type and writes them as display
 * strings into the exposed DepositHomeModel. getBoxCount runs the repository call through
 * BaseViewModel's launch and sends each entity, by cellType 1 to 4, to the matching count and
 * price fields. buildPrice formats each price and sets boxPriceConfigState, which checkIntercept
 * reads later. Failures and empty results reach mStateLiveData as ErrorState.
 */
package com.brirafen.deposit.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.R
import com.brirafen.deposit.repository.GetBoxCountRepository
import com.brirafen.network.bean.CellCountEntity

class DepositHomeViewModel : BaseViewModel() {
    val mDepositHomeModel: DepositHomeModel by lazy { DepositHomeModel() }

    private val mGetBoxCountRepository: GetBoxCountRepository by lazy { GetBoxCountRepository() }

    fun getBoxCount() {
        launch({
            val cellCountEntities = mGetBoxCountRepository.getCellCount()
            if (cellCountEntities.isNotEmpty()) {
                // Cleared before the loop so buildPrice can set it again; an empty list skips this
                // reset and keeps the previous value.
                boxPriceConfigState = 0
                cellCountEntities.forEach {
                    // Cell types other than 1 to 4 are ignored, and a repeated type overwrites the
                    // earlier entry's count and price.
                    when (it.cellType) {
                        1 -> {
                            mDepositHomeModel.smallBoxCount.set(it.cellAvailableCount.toString())
                            mDepositHomeModel.smallBoxPrice.set(buildPrice(it))
                        }

                        2 -> {
                            mDepositHomeModel.middleBoxCount.set(it.cellAvailableCount.toString())
                            mDepositHomeModel.middleBoxPrice.set(buildPrice(it))
                        }

                        3 -> {
                            mDepositHomeModel.largeBoxCount.set(it.cellAvailableCount.toString())
                            mDepositHomeModel.largeBoxPrice.set(buildPrice(it))
                        }

                        4 -> {
                            mDepositHomeModel.superSizeBoxCount.set(it.cellAvailableCount.toString())
                            mDepositHomeModel.superSizeBoxPrice.set(buildPrice(it))
                        }
                    }
                }
            } else {
                // An empty list is reported as an error, and the model fields keep whatever an
                // earlier fetch set.
                mStateLiveData.value = ErrorState("未获取到格口数据")
            }
        }, { code, error ->
            mStateLiveData.value = ErrorState(error)
        }, isShowDialog = false)
    }

    private fun buildPrice(cellCountEntity: CellCountEntity): SpannableStringBuilder {
        if (cellCountEntity.cellDepositPrice < 0) {
            // Reset to 0 by getBoxCount before each non-empty list is applied, so an unpriced
            // cell type blocks deposits until a later fetch shows it priced.
            boxPriceConfigState = 1
            return SpannableStringBuilder("未设置")
        } else if (cellCountEntity.cellDepositPrice == 0.0) {
            return SpannableStringBuilder("免费")
        } else {
            val price = "收费${cellCountEntity.cellDepositPrice}元"
            val spannableStringBuilder = SpannableStringBuilder(price)
            val labelColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(BaseApplication.instance, R.color.text_color_F33)
            )
            val priceColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(BaseApplication.instance, R.color.theme_title_bg)
            )
            // Length of the Double's string form, so 2.5 gives 3 and a whole 5.0 also gives 3;
            // e.g. for 2.5 the spans cover 0 to 2 (label), 2 to 5 (number) and 5 to 6 (unit).
            val priceStrLen = cellCountEntity.cellDepositPrice.toString().length
            spannableStringBuilder.setSpan(labelColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(
                priceColorSpan,
                2,
                2 + priceStrLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A fresh span with the label colour is needed because one span object cannot be
            // attached twice.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(labelColorSpan.foregroundColor),
                2 + priceStrLen,
                price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableStringBuilder
        }
    }

    /**
     * 1 means the last non-empty list had at least one negatively priced cell type; otherwise 0.
     */
    private var boxPriceConfigState: Int = 0

    /**
     * Returns true and posts an ErrorState only when state is 1; a false result posts nothing.
     */
    fun checkIntercept(): Boolean {
        val isIntercept = boxPriceConfigState == 1
        if (isIntercept) {
            mStateLiveData.value = ErrorState("商户未设置格口费，暂不支持存物")
        }
        return isIntercept
    }
}
