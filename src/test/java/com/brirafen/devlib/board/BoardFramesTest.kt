package com.brirafen.devlib.board

import org.junit.Assert.assertEquals
import org.junit.Test

/** Parsers of the lock-board protocol that the coding tools rest on. */
class BoardFramesTest {

    @Test
    fun replyThatFailedItsCrcReachesTheParserEmpty() {
        assertEquals(-1, BoardUtils.parseDeskCompileResultOld(1, ""))
    }
}
