/*
 * Builds the maintenance API client from a base URL and exposes MaintenanceStatusRepository as the
 * domain MaintenanceRepository.
 */
package api

import domain.MaintenanceRepository
import maintenance3.MaintenanceStatusRepository
import network.ApiServiceFactory
import remote.MaintenanceApi

class ApiModule {
  fun provideApiService(apiFactory: ApiServiceFactory): MaintenanceApi {
    val apiUrl = String.format("https://api.streaming.example/v%s/", 7)
    return apiFactory.createService(apiUrl, MaintenanceApi::class)
  }

  fun provideMaintenanceRepository(maintenanceDataRepository: MaintenanceStatusRepository): MaintenanceRepository {
    return maintenanceDataRepository
  }
}
