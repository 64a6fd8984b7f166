package com.brirafen.basiclib.util.ping

interface PingNetDataListener {
    /**
     * @param data 不断返回数据
     */
    fun pingData(data: ArrayList<String>)
}
