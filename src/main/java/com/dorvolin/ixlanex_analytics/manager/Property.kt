package com.dorvolin.ixlanex_analytics.manager

/**
 * Descriptors are sent verbatim as property keys, including case and spacing. For example, Phone
 * is sent lowercase as "phone".
 */
enum class Property(private val descriptor: String) {
    Phone("phone"),
    FirstName("First Name"),
    LastName("Last Name"),
    Email("Email"),
    City("City"),
    UserID("User ID"),
    Nationality("Nationality"),
    ReferralCode("Referral Code"),
    DriverID("Driver ID"),
    UserType("User Type"),
    Location("Location"),
    BirthDate("Birth Date"),
    OnDuty("On Duty"),
    Longitude("Longitude"),
    Latitude("Latitude"),
    Gender("Gender"),
    Password("Password"),
    Authenticated("Authenticated"),
    ErrorCode("Error Code"),
    LifetimeRideRevenue("Lifetime Ride Revenue"),
    LifetimeRidesCompleted("Lifetime Rides Completed"),
    RideStatus("Ride Status"),
    RideID("Ride ID"),
    ClientID("Client ID"),
    ClientFirstName("Client First Name"),
    ClientRating("Client Rating"),
    DistanceFromClient("Distance From Client"),
    CategoryOfTheRide("Category Of  The Ride"),
    TimeToPickUp("Time To Pick Up"),
    EstimatedTimeToPickUp("Estimated Time To Pick Up"),
    EstimatedTimeToDropOff("Estimated Time To Drop Off"),
    DistanceFromPickUpToDropOff("Distance From Pick Up To Drop Off"),
    PaymentMethod("Payment Method"),
    EstimatedFareAmount("Estimated Fare Amount"),
    CancellationReason("Cancellation Reason"),
    CancelledBy("Cancelled By"),
    AmountCharged("Amount Charged"),
    DistanceTraveled("Distance Traveled"),
    RideDuration("Ride Duration"),
    RideFare("Ride Fare"),
    Rating("Rating"),
    Submit("Submit"),
    RideDistrict("Ride District"),
    RideCity("Ride City"),
    RideCountry("Ride Country"),
    TellTheDriver("Tell The Driver"),
    QuietRide("Quiet Ride"),
    Luggage("Luggage"),
    ReceivedPings("Received Pings"),
    DriverRating("Driver's Rating"),
    CarMake("Car Make"),
    CarModel("Car Model"),
    EstimatedTimeOfArrival("Estimated Time Of Arrival"),
    Issuer("Issuer"),
    LifetimeSpending("Lifetime Spending"),
    Currency("Currency");

    /**
     * Used as the map key in event payloads, so it must return the descriptor unchanged.
     */
    override fun toString(): String = descriptor
}
