/*
 * Six plain constants for registration operations, with no fields or behaviour.
 */
package ego.now.driver.data.api.registration

enum class RegistrationApiTag {
    VEHICLE_INFO,
    DRIVER_INFO,
    IS_OWNER,
    SIGN_UP,
    SIGN_OUT,
    LOAD_RULE
}
