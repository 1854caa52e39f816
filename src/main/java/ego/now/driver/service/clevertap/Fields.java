/*
 * Holds the property key strings for analytics events and profile updates. CleverTapService
 * extends this class, so its methods use these keys without qualification. What ends up as the key
 * in the property maps is the string value, not the constant's name.
 */
package ego.now.driver.service.clevertap;

public class Fields {
    /**
     * Profile keys. The register event sets name, email, city and country, and it stores the phone
     * under PHONE_NUMBER_FIELD rather than PHONE_FIELD.
     */
    public static final String NAME_FIELD = "Name";
    public static final String PHONE_FIELD = "Phone";
    public static final String EMAIL_FIELD = "Email";
    public static final String PHONE_NUMBER_FIELD = "Phone Number";
    public static final String COUNTRY_FIELD = "Country";
    public static final String CITY_FIELD = "City";
    public static final String DRIVER_COMISSION_FIELD = "Driver Comission";
    public static final String EGO_COMISSION_FIELD = "Ego Comission";
    public static final String VAT_FIELD = "VAT";
    public static final String LAST_LOGIN_FIELD = "Last login";
    /**
     * Date keys for the register and login events; each holds a Date taken when the event map is
     * built.
     */
    public static final String REGISTERED_ON_DATE_FIELD = "Registered on Date";
    public static final String LOGIN_AT_DATE_FIELD = "Login at Date";
    public static final String ID_FIELD = "Identity";
    public static final String STATUS_FIELD = "Status";
    public static final String RIDE_CUSTOM_CATEGORY_ID_FIELD = "Ride Custom Category ID";
    /**
     * Set by the login event from the driver's balance.
     */
    public static final String BALANCE_FIELD = "Balance";
    public static final String DRIVER_ACCOUNT_PAYABLE_FIELD = "Driver Account Payable";
    public static final String DRIVER_ACCOUNT_RECEIVABLE_FIELD = "Driver Account Receivable";
    /**
     * Both keys are added to every ride finished event.
     */
    public static final String CASH_RECEIVED_FIELD = "Cash Received";
    public static final String RATING_BY_DRIVER_FIELD = "Rating By Driver";
    public static final String LANGUAGE_FIELD = "Language";
    public static final String LAST_RIDE_DATE_FIELD = "Last Ride Date";
    public static final String LAST_LOCATION_DATE_FIELD = "Last Location Date";
    /**
     * Set by the login and duty status events. Login sends the location as text, while duty status
     * puts the location object itself.
     */
    public static final String LAST_RIDE_ID_FIELD = "Last Ride ID";
    public static final String LAST_LOCATION_FIELD = "Last Location";
    public static final String IS_ON_DUTY_FIELD = "Is On Duty";
    /**
     * These four keys make up the shared driver map that pushRideStatusEvent builds.
     */
    public static final String DRIVER_RATING_FIELD = "Driver Rating";
    public static final String DRIVER_ID_FIELD = "Driver ID";
    public static final String DRIVER_NAME_FIELD = "Driver Name";
    public static final String DRIVER_DISTANCE_FROM_PICKUP_FIELD = "Driver Distance From Pickup";
    /**
     * Per-event distance keys. The nearby, started, clearance and arrived events each set one, and
     * the finished event sets the finished one.
     */
    public static final String NEARBY_DRIVER_DISTANCE_FROM_PICKUP_FIELD = "Nearby Driver Distance From Pickup";
    public static final String DRIVER_ON_RIDE_DISTANCE_FROM_PICKUP_FIELD = "Driver On-ride Distance From Pickup";
    public static final String DRIVER_CLEARANCE_DISTANCE_FROM_DROPOFF_FIELD = "Driver Clearance Distance From Dropoff";
    public static final String DRIVER_ARRIVED_DISTANCE_FROM_PICKUP_FIELD = "Driver Arrived Distance From Pickup";
    public static final String DRIVER_FINISHED_DISTANCE_FROM_DROPOFF_FIELD = "Driver Finished Distance From Dropoff";
    public static final String DRIVERS_PINGED_FIELD = "Drivers Pinged";
    public static final String DRIVER_RANK_FIELD = "Driver Rank";
    public static final String DRIVER_DEVICE_MODEL_FIELD = "Driver Device Model";
    /**
     * Client keys, filled by the accepted and finished events when the response carries a client.
     */
    public static final String CLIENT_NAME_FIELD = "Client Name";
    public static final String CLIENT_RATING_FIELD = "Client Rating";
    public static final String CLIENT_ID_FIELD = "Client ID";
    public static final String WALLET_BALANCE_FIELD = "Wallet Balance";
    public static final String CANCELLATION_REASON_FIELD = "Cancellation Reason";
    public static final String RIDE_CATEGORY_FIELD = "Ride Category";
    /**
     * Payment method appears in the accepted, finished and canceled events.
     */
    public static final String PAYMENT_METHOD_FIELD = "Payment Method";
    public static final String RIDE_OPTIONS_FIELD = "Ride Options";
    public static final String MINIMUM_FARE_FIELD = "Minimum Fare";
    public static final String PRICE_PER_KILO_FIELD = "Price per Kilo";
    public static final String PRICE_PER_MINUTE_FIELD = "Price Per Minute";
    public static final String GOVERNMENT_FEES_FIELD = "Government Fees";
    public static final String ESTIMATED_DISTANCE_FIELD = "Estimated Distance";
    public static final String ESTIMATED_DURATION_FIELD = "Estimated Duration";
    public static final String ESTIMATED_COST_FIELD = "Estimated Cost";
    /**
     * The accepted event uses PICKUP_DISTRICT_FIELD and DROPOFF_DISTRICT_FIELD. The hyphenated
     * Drop-off key is a different string, so a value stored under one is not found under the
     * other.
     */
    public static final String PICKUP_DISTRICT_FIELD = "Pickup District";
    public static final String DROPOFF_DISTRICT_FIELD = "Dropoff District";
    public static final String DROP_OFF_DISTRICT_FIELD = "Drop-off District";
    public static final String PROMOTION_CODE_FIELD = "Promotion Code";
    public static final String PROMOTION_TYPE_FIELD = "Promotion Type";
    public static final String PROMOTION_PERCENTAGE_FIELD = "Promotion Percentage";
    /**
     * Fare keys filled by the finished event from the fare table and the fare summary.
     */
    public static final String FARE_FIELD = "Fare";
    public static final String TOTAL_FIELD = "Total";
    public static final String BASE_FARE_FIELD = "Base Fare";
    public static final String WALLET_DISCOUNT_FIELD = "Wallet Discount";
    /**
     * Holds the role passed to the cancel event.
     */
    public static final String CANCELED_BY_FIELD = "Canceled By";
    /**
     * Filled by the rated event from the ride id.
     */
    public static final String RIDE_ID_FIELD = "Ride ID";
    public static final String SURGE_FACTOR_FIELD = "Surge factor";
    public static final String RIDE_ACCEPTED_DATE_FIELD = "Ride Accepted Date";
    public static final String REFERRED_BY_FIELD = "Referred By";
    /**
     * Holds the same text as STATUS_FIELD, so either constant writes the same key.
     */
    public static final String Status_FIELD = "Status";
    /**
     * Set at registration from the stored media source.
     */
    public static final String MEDIA_SOURCE_FIELD = "Media Source";
}
