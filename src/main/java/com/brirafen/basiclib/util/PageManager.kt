/*
 * Keeps one shared record of the current page name so other code can ask whether the app is on one
 * of a set of pages. The instance is created on first access through instance or getInstance. Page
 * names are plain strings compared by exact, case-sensitive equality.
 */
package com.brirafen.basiclib.util

class PageManager {
    /**
     * Starts as "Home", which differs from HOME by case. isSystemIdle therefore returns false
     * until setCurrentPage stores one of the listed names.
     */
    private var currentPage = "Home"

    companion object {
        const val HOME = "home"
        const val SCREEN_ADV = "screenAdv"
        const val DEPOSIT_PICKUP = "DepositPickup"
        const val COURIER_LOGIN = "CourierLogin"
        const val MAIL_HOME = "mailHome"
        const val PICKUP = "Pickup"

        private var pageManager: PageManager? = null

        @JvmName("obtainInstance") fun getInstance(): PageManager = instance
        /**
         * Creates the instance on the first read and returns the same one after that.
         */
        val instance: PageManager
            get() {
                if (pageManager == null) {
                    pageManager = PageManager()
                }
                return pageManager!!
            }
    }

    //<editor-fold desc="7、公有方法">
    fun setCurrentPage(pageName: String) {
        currentPage = pageName
    }

    /**
     * True if any argument equals the stored name, and false when no arguments are given.
     */
    fun checkCurrentPage(vararg pageName: String): Boolean {
        for (s in pageName) {
            if (s == currentPage) {
                return true
            }
        }
        return false
    }

    /**
     * A property form of isSystemIdle; the JvmName keeps its Java getter from clashing with the
     * function of the same name.
     */
    @get:JvmName("isSystemIdleValue") val isSystemIdle: Boolean get() = isSystemIdle()

    /**
     * Idle means the current page is HOME, SCREEN_ADV or DEPOSIT_PICKUP.
     */
    fun isSystemIdle(): Boolean {
        return checkCurrentPage(HOME, SCREEN_ADV, DEPOSIT_PICKUP)
    }
    //</editor-fold>
}
