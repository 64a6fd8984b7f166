/*
 * Singleton holder whose companion lazily creates one private instance under synchronized
 * initialization.
 */
package com.brirafen.dynetlib.db

/**
 * 单例模式
 */
class SqliteHelperProxy private constructor() {

    companion object {

        private val instance: SqliteHelperProxy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SqliteHelperProxy()
        }

    }
}
