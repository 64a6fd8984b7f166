/*
 * Holds progress counters as observables inside a ViewModel: maximum, current, success, failure
 * and no-response counts, plus a show flag, so bound views update on every set.
 */
package com.brirafen.admin.model

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

class CompileFactoryInfo(val maxCount: ObservableInt = ObservableInt(0)
                         , val curCount: ObservableInt = ObservableInt(0)
                         , val successCount: ObservableInt = ObservableInt(0)
                         , val failCount: ObservableInt = ObservableInt(0)
                         , val unResponseCount: ObservableInt = ObservableInt(0)
                         , val isShow: ObservableBoolean = ObservableBoolean(false)) : ViewModel() {
}
