/*
 * Declares an empty repository class with no members or behavior.
 */
package com.brirafen.admin.repository

class CompileFactoryRepository
