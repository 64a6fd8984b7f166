package com.brirafen.dybasiclib.crash

/**
 * @Description: 用于系统异常退出时,自定义额外功能
 */
interface IExecptionListener  {

    /**
     *    发生异常时回调
     */
    fun onExecption()
}
