/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.brirafen.commonsdk.bada.board

class BaDaCmdUtils {
}
