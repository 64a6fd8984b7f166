/*
 * Holds the login form's user name and password as observable fields, both starting empty.
 */
package com.brirafen.main.courier.model

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class CourierLoginModel(
    //用户名
    val userName: ObservableField<String> = ObservableField<String>(""),

    //密码
    val password: ObservableField<String> = ObservableField<String>("")
) : ViewModel()
