/*
 * Result-screen view model with no members beyond BaseViewModel's inherited behavior.
 */
package com.brirafen.mail.collection.viewmodel

import com.brirafen.basiclib.base.viewmodel.BaseViewModel

class CollectionResultViewModel : BaseViewModel()
