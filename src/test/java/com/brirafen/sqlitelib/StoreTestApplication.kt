package com.brirafen.sqlitelib

import com.brirafen.ResourceApplication

/** Test-only concrete application, so ResourceApplication.instance (read by Constant) is set. */
class StoreTestApplication : ResourceApplication()
