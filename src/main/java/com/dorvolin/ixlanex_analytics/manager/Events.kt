/*
 * Lists named analytics events, each carrying the human-readable name that is sent to services.
 * toString returns that descriptor rather than the constant name, so Events.SignIn.toString()
 * yields "Sign In". That is how AnalyticsManager names its sign-in and sign-out events.
 */
package com.dorvolin.ixlanex_analytics.manager

enum class Events(private val descriptor: String) {
    RegistrationStart("Registration Start"),
    PersonalInformationCompleted("Personal Information Completed"),
    RegistrationComplete("Registration Complete"),
    AvailableForRide("Available For Ride"),
    FirstAvailableForRide("First Available for Ride"),
    PingTimeOut("Ping Time Out"),
    RideRequestReceived("Ride Request Received"),
    RideAccepted("Ride Accepted"),
    RideCancelled("Ride Cancelled"),
    NearBy("Near By"),
    ArrivalConfirmed("Arrival Confirmed"),
    RideStarted("Ride Started"),
    RideCompleted("Ride Completed"),
    RideClearance("Ride Clearance"),
    CustomerRating("Customer Rating"),
    CheckEarnings("Check Earnings"),
    FirstRideAccepted("First Ride Accepted"),
    FirstRideStarted("First Ride Started"),
    SignIn("Sign In"),
    SignOut("Sign Out"),
    EnterPickUp("Enter Pick Up"),
    EnterDestination("Enter Destination"),
    SelectRideType("Select Ride Type"),
    RideRequested("Ride Requested"),
    FirstRideRequest("First Ride Request"),
    SearchingForDriver("Searching for Driver"),
    RideTimeOut("Ride Time Out"),
    CancelRequest("Cancel Request"),
    RideCancel("Ride Cancel"),
    DriverConfirmed("Driver Confirmed"),
    DriverNearby("Driver Nearby"),
    DriverArrived("Driver Arrived"),
    ChangePickup("Change Pickup"),
    ChangeDropOff("Change Drop Off"),
    RateDriver("Rate Driver"),
    Chat("Chat"),
    Call("Call"),
    CallEmergency("Call Emergency");

    /**
     * Only text output changes: name and valueOf still use identifiers such as SignIn, so
     * valueOf("Sign In") throws.
     */
    override fun toString(): String = descriptor
}
