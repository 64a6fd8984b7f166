/*
 * Declares a ViewModel subclass that holds no state or behaviour.
 */
package com.brirafen.main.courier.model

import androidx.lifecycle.ViewModel

class CourierRegModel : ViewModel()
