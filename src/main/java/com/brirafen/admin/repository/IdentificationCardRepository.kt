/*
 * Declares a repository class that has no fields or methods.
 */
package com.brirafen.admin.repository

class IdentificationCardRepository {
}
