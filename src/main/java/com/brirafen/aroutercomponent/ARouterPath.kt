/*
 * Holds the ARouter route strings used to navigate between the cabinet app's screens, plus one
 * service route and one fully qualified class name. Each route has the form "/group/Name", and its
 * first segment is the ARouter group, such as app, main, mail, user or admin. The target class
 * must be registered under exactly the same string, so changing a value here without changing that
 * registration breaks navigation to the screen.
 */
package com.brirafen.aroutercomponent

object ARouterPath {

    /**
     * 启动页面
     */
    const val PATH_APP_LAUNCH = "/app/LaunchActivity"
    /**
     * Route of a service rather than a screen, placed in the sqlite group.
     */
    const val PATH_BUSINESS_SQLITE_INIT_SERVICE = "/sqlite/DataBaseInitService"

    /**
     * 开门柜主界面
     */
    const val CLASS_MAIN_PATH = "com.brirafen.main.home.MainActivity"
    /**
     * Route for the main screen, in the main group. CLASS_MAIN_PATH above is a plain class name,
     * not a route, so the two cannot stand in for each other.
     */
    const val PATH_APP_MAIN = "/main/MainActivity"
    /**
     * Main menu screen. It sits in the app group even though the constant name says MAIN.
     */
    const val PATH_CLASS_MAIN_MENU = "/app/MainMenuActivity"
    /**
     * Variant of the main menu route in the app group, with Camera in the screen name.
     */
    const val PATH_CLASS_MAIN_CAMERA_MENU = "/app/MainMenuCameraActivity"

    /**
     * 开门柜快递员界面
     */
    const val PATH_APP_COURIER = "/main/CourierLoginActivity"

    /**
     * 开门柜快递员信息录入（收件）
     */
    const val PATH_APP_COURIER_STORAGE_INFO = "/main/CourierStorageInfoEntryActivity"

    /**
     * 开门柜快递员套柜（收件）
     */
    const val PATH_APP_COURIER_STORAGE_BOX_STATE = "/main/CourierStorageBoxStateActivity"

    /**
     * 开门柜快递员注册
     */
    const val PATH_APP_COURIER_REG = "/main/CourierRegActivity"

    /**
     * 开门柜快递员待处理列表（打开所有柜门）
     */
    const val PATH_APP_COURIER_STORAGE_DISPATCH_LIST = "/main/CourierDispatchListActivity"

    /**
     * 开门柜快递员留存列表（打开指定柜门，留存件）
     */
    const val PATH_APP_COURIER_STORAGE_RETENTION_LIST = "/main/CourierRetentionListActivity"

    /**
     * 开门柜快递员个人中心页
     */
    const val PATH_APP_COURIER_CENTER = "/main/CourierPersonalCenterActivity"

    /**
     * 开门柜用户退件界面
     */
    const val PATH_APP_MAIL_HOME = "/mail/MailHomeActivity"

    /**
     * Help screen in the mail group.
     */
    const val PATH_APP_MAIL_HELP = "/mail/MailHelpActivity"

    /**
     * Screen in the mail group for the pickup-open-success step.
     */
    const val PATH_APP_MAIL_PICKUP_SUCCESS = "/mail/MailPickUpOpenSuccessActivity"

    /**
     * 开门柜用户退件-取件支付页
     */
    const val PATH_APP_MAIL_PICKUP_PAY = "/mail/MailPickupPayActivity"

    /**
     * 开门柜用户退件-支付页
     */
    const val PATH_APP_MAIL_PAY = "/mail/MailPayFeesActivity"

    /**
     * 开门柜用户退件-请选择架子界面
     */
    const val PATH_APP_MAIL_SELECT_BOX = "/mail/MailSelectGridActivity"

    /**
     * 开板柜用户退件-退件完成页
     */
    const val PATH_APP_MAIL_COMPLETE = "/mail/MailCompleteActivity"

    /**
     * 开板柜用户退件-退件存件页
     */
    const val PATH_APP_MAIL_PUTIN_BOX = "/mail/MainPutInBoxActivity"

    /**
     * 开板柜用户代收-扫描支付界面
     */
    const val PATH_APP_MAIL_COLLECTION_RESULT = "/mail/CollectionResultActivity"

    /**
     * 开板柜用户代收-拒收界面
     */
    const val PATH_APP_MAIL_COLLECTION_REFUSE = "/mail/CollectionRefuseActivity"

    /**
     * 开板柜用户代收-扫码界面
     */
    const val PATH_APP_MAIL_COLLECTION_BINDING_CODE = "/mail/CollectionBindingCodeActivity"

    /**
     * 开板柜用户代收-界面
     */
    const val PATH_APP_MAIL_COLLECTION_LIST = "/mail/CollectListActivity"

    /**
     * 开板柜用户代收-代收完成界面
     */
    const val PATH_APP_MAIL_COLLECTION_BOX_OPENED = "/mail/CollectionBoxOpenedActivity"

    /**
     * Mail list screen in the mail group.
     */
    const val PATH_APP_MAIL_LIST = "/mail/MailListActivity"

    /**
     * 开板柜用户取件界面
     */
    const val PATH_APP_USER_PICKUP = "/user/UserPickupActivity"

    /**
     * Screen in the user group for the pickup-open-success step. It parallels
     * PATH_APP_MAIL_PICKUP_SUCCESS but uses a different group and class.
     */
    const val PATH_APP_USER_PICKUP_SUCCESS = "/user/UserPickupOpenSuccessActivity"

    /**
     * 开板柜用户取件支付界面
     */
    const val PATH_APP_USER_PICKUP_PAY = "/user/UserPickupPayActivity"

    /**
     * 开板柜取件出现问题界面
     */
    const val PATH_APP_USER_PICKUP_PROBLEM = "/user/UserPickupProblemActivity"

    /**
     * 系统主菜单
     */
    const val PATH_APP_ADMIN_MAIN = "/admin/BackMainActivity"
    /**
     * Second admin entry route, next to PATH_APP_ADMIN_MAIN.
     */
    const val PATH_APP_ADMIN_MENU = "/admin/AdminMenuActivity"

    /**
     * 系统配置界面
     */
    const val PATH_APP_ADMIN_SYSTEM_SET = "/admin/SystemSetActivity"

    /**
     * 调试界面，选择调试的设备类型
     */
    const val PATH_APP_ADMIN_DEVICE_TYPE_SELECT = "/admin/DeviceTypeSelectActivity"

    /**
     * 调试界面
     */
    const val PATH_APP_ADMIN_DEVICE_DEBUG = "/admin/DeviceDebugActivity"

    /**
     * 扫码枪调试
     */
    const val PATH_APP_ADMIN_SCANNER_DEBUG = "/admin/ScannerDebugActivity"

    /**
     * 格口状态
     */
    const val PATH_APP_ADMIN_BOX_STATUS = "/admin/BoxStatusActivity"

    /**
     * 格口状态编辑
     */
    const val PATH_APP_ADMIN_BOX_STATUS_EDIT = "/admin/BoxStatusEditActivity"

    /**
     * The path names CompileCommonActivity. OLD appears only in the constant name.
     */
    const val PATH_APP_ADMIN_COMPILE_INSTALL_OLD = "/admin/CompileCommonActivity"

    /**
     * Compile-install screen in the admin group.
     */
    const val PATH_APP_ADMIN_COMPILE_INSTALL = "/admin/CompileInstallActivity"

    /**
     * Compile login screen in the admin group.
     */
    const val PATH_APP_ADMIN_COMPILE_LOGIN = "/admin/CompileLoginActivity"

    /**
     * Compile type selection screen in the admin group.
     */
    const val PATH_APP_ADMIN_COMPILE_TYPE_SELECT = "/admin/CompileTypeSelectActivity"

    /**
     * Compile factory screen in the admin group.
     */
    const val PATH_APP_ADMIN_COMPILE_FACTORY = "/admin/CompileFactoryActivity"

}
