package com.brirafen.deposit.viewmodel

import com.brirafen.basiclib.base.viewmodel.BaseViewModel

/**
 * Desc:取件的开箱页面
 */
class DepositPickupOpenBoxViewModel : BaseViewModel() {

}
