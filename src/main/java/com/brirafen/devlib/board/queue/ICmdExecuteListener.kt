/*
 * Callbacks that executor threads call for each taken package and for errors.
 */
package com.brirafen.devlib.board.queue

import com.brirafen.devlib.bean.CmdPackage

interface ICmdExecuteListener {

    fun onCmdExecute(mCmdPackage: CmdPackage?)

    fun onError(e: Exception)
}
