package com.brirafen.basiclib.base.viewmodel

/**
 * 加载状态管理
 */
sealed class StateActionEvent
