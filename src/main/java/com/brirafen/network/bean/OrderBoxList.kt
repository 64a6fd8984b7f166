package com.brirafen.network.bean

/**
 * Total, Pages and OrderList are set separately; nothing here keeps them consistent.
 */
data class OrderBoxList(
        val Total: Int,
        val Pages: Int,
        val OrderList: List<OrderInBoxList>
)
