/*
 * Creates a fresh SysDataRepository on each invoke, with no arguments or caching.
 */
package com.brirafen.basiclib.service.data

private object SysDataRepositoryFactory {
    operator fun invoke(): SysDataRepository {
        return SysDataRepository()
    }
}
