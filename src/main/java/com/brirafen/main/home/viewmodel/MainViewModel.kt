/*
 * An empty view model for the home screen, adding nothing to BaseViewModel.
 */
package com.brirafen.main.home.viewmodel

import com.brirafen.basiclib.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {


}
