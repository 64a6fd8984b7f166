/*
 * Declares an empty class with no members in the dialog package.
 */
package com.brirafen.admin.dialog

class TestLoopOpenBoxDialog
