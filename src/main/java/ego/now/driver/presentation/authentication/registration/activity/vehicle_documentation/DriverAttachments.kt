/*
 * Fixed set of seven driver registration attachment kinds.
 */
package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

enum class DriverAttachments {
    PERSONAL, ID, LICENSE, CAR_REGISTRATION, INSURANCE, CAR, DELEGATION_LEASE
}
