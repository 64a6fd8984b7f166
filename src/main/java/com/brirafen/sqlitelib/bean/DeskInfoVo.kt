/*
 * Declares DeskInfoVo as an empty class with no members.
 */
package com.brirafen.sqlitelib.bean

class DeskInfoVo
