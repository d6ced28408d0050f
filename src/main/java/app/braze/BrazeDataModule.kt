/*
 * Exposes the concrete repository implementation under its repository interface, returning the
 * same instance.
 */
package app.braze

import app.braze2.BrazeRepositoryImpl
import app.marketing.BrazeRepository

class BrazeDataModule {

    fun provideBrazeRepository(brazeDataRepository: BrazeRepositoryImpl): BrazeRepository =
        brazeDataRepository
}
