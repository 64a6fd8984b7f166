package com.brirafen.basiclib.base.viewmodel
