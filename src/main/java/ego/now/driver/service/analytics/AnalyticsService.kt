/*
 * Turns moments in the driver app into named analytics events: sign-up steps, going online, each
 * stage of a ride, a customer rating and an earnings check. Each method builds a map from Property
 * enum names to values taken from the driver, ride or message objects it is given. It then passes
 * the event name, that map and a chosen set of providers to the inherited pushEvent. Every
 * ride-stage method stamps a fixed RideStatus text so the stages can be told apart. The companion
 * object hands the constructor reference to SingletonHolder, keyed by Context, and each method
 * still takes its own Context for the push.
 */
package ego.now.driver.service.analytics

import android.content.Context
import android.location.Location

import com.dorvolin.ixlanex_analytics.manager.AnalyticsManager
import com.dorvolin.ixlanex_analytics.manager.Events
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Property.*
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.dorvolin.ixlanex_analytics.util.SingletonHolder
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.config.pubnub.message.PubNubData
import com.ixlanex.common.pojo.driver_files.driver.DriverData
import com.ixlanex.common.pojo.driver_files.response.RideResponseData
import com.ixlanex.common.pojo.ride.RideData

class AnalyticsService(var context: Context): AnalyticsManager() {

    companion object : SingletonHolder<AnalyticsService, Context>(::AnalyticsService)

    val TAG = "AnalyticsService"

    //------- REGISTRATION -------//
    fun registrationStartEvent(context: Context, phone: String, type: String){
        // Keys are the enum constants' toString names, and values are typed Any so that strings,
        // numbers and booleans can share one map.
        val map = HashMap<String, Any>()
        map[Phone.toString()] = phone
        map[UserType.toString()] = type
        pushEvent(context, Events.RegistrationStart.toString(), map, Providers.MixPanel, Providers.AppsFlyer, Providers.Moengage)
    }

    fun personalInfoCompletedEvent(context: Context, firstName: String, lastName: String, email: String, city: String, nationality: String, referralCode: String, driverId: String){
        val map = HashMap<String, Any>()
        map[FirstName.toString()] = firstName
        map[LastName.toString()] = lastName
        map[Email.toString()] = email
        map[City.toString()] = city
        map[Nationality.toString()] = nationality
        map[ReferralCode.toString()] = referralCode
        map[DriverID.toString()] = driverId
        // Unlike the registration start event, personal details go only to MixPanel and Moengage,
        // never to AppsFlyer.
        pushEvent(context, Events.PersonalInformationCompleted.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    /** Every sign-up document is in (Registration Complete), with whether the driver owns the car. */
    fun documentsUploadedEvent(context: Context, isOwner: Boolean, vararg services: Providers){
        val map = HashMap<String, Any>()
        map[VehicleOwner.toString()] = isOwner
        // The spread operator forwards whatever providers the caller chose, so the destinations of
        // this event are decided at each call site.
        pushEvent(context, Events.RegistrationComplete.toString(), map, *services)
    }

    fun availableForRideEvent(context: Context, driver: DriverData, location: Location?, isFirstOnline: Boolean){
        val map = HashMap<String, Any>()
        // Duty state is sent as the text "Yes" or "No", while VehicleOwner above is sent as a
        // Boolean.
        map[OnDuty.toString()] = if(driver.isOnDuty) "Yes" else "No"
        // A missing location reports 0.0 for both longitude and latitude, so a null fix shows up
        // as the point (0, 0).
        map[Longitude.toString()] = location?.longitude ?: 0.0
        map[Latitude.toString()] = location?.latitude ?: 0.0
        // On duty with isFirstOnline true sends FirstAvailableForRide to AppsFlyer and then
        // AvailableForRide, two pushes sharing one map. Off duty sends only AvailableForRide, with
        // OnDuty set to "No".
        if(driver.isOnDuty && isFirstOnline){
            pushEvent(context, Events.FirstAvailableForRide.toString(), map, Providers.AppsFlyer)
        }
        pushEvent(context, Events.AvailableForRide.toString(), map, Providers.MixPanel, Providers.AppsFlyer, Providers.Moengage)
    }

    //------- RIDE WORKFLOW -------//

    fun rideRequestReceived(context: Context, rideData: PubNubData){
        val map = HashMap<String, Any>()
        // This event reports the ETA as TimeToPickUp, while rideAccepted uses the separate
        // EstimatedTimeToPickUp key.
        map[RideStatus.toString()] = "Initiated"
        map[TimeToPickUp.toString()] = rideData.eta
        map[RideID.toString()] = rideData.rideId
        map[ClientFirstName.toString()] = rideData.clientFirstName
        map[ClientRating.toString()] = rideData.clientRating
        map[DistanceFromClient.toString()] = rideData.distance
        map[CategoryOfTheRide.toString()] = rideData.category
        pushEvent(context, Events.RideRequestReceived.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    fun pingTimeOut(context: Context, rideId: String){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "Timed Out"
        map[RideID.toString()] = rideId
        pushEvent(context, Events.PingTimeOut.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    fun rideAccepted(context: Context, ride: RideResponseData,  pubnubData: PubNubData){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "Accepted"
        map[RideID.toString()] = ride.data.id
        map[ClientID.toString()] = ride.data.clientId
        map[EstimatedTimeToPickUp.toString()] = ride.data.driverAcceptEtaDuration
        map[PaymentMethod.toString()] = ride.data.paymentMethod
        map[EstimatedFareAmount.toString()] = ride.data.estimatedFarePureSubtotal
        // The safe call makes a null driver compare as false. With acceptedTrips 1.0, both
        // FirstRideAccepted and RideAccepted are sent, while 2.0 or null sends only RideAccepted.
        if(ride.driver?.acceptedTrips == 1.0){
            pushEvent(context, Events.FirstRideAccepted.toString(), map, Providers.AppsFlyer)
        }
        pushEvent(context, Events.RideAccepted.toString(), map, Providers.MixPanel, Providers.AppsFlyer, Providers.Moengage)
    }

    fun rideCancelled(context: Context, ride: RideResponseData,  cancellationReason: String?, cancelledBy: String?){
        // Values are declared nullable because the cancellation reason and the canceller may both
        // be absent.
        val map = HashMap<String, Any?>()
        map[RideStatus.toString()] = "Cancelled"
        map[RideID.toString()] = ride.data.id
        map[ClientID.toString()] = ride.data.clientId
        map[CancellationReason.toString()] = cancellationReason
        map[CancelledBy.toString()] = cancelledBy
        // The cast is unchecked, because generic types are erased, so any null reason or canceller
        // passes through to pushEvent unchanged.
        pushEvent(context, Events.RideCancelled.toString(), map as HashMap<String, Any>, Providers.MixPanel, Providers.Moengage)
    }

    fun nearBy(context: Context, ride: RideResponseData){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "Near By"
        map[RideID.toString()] = ride.data.id
        map[ClientID.toString()] = ride.data.clientId
        pushEvent(context, Events.NearBy.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    fun arrivalConfirmed(context: Context, ride: RideResponseData){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "Arrived"
        map[RideID.toString()] = ride.data.id
        map[ClientID.toString()] = ride.data.clientId
        pushEvent(context, Events.ArrivalConfirmed.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    fun rideStarted(context: Context, ride: RideResponseData){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "On Ride"
        map[RideID.toString()] = ride.data.id
        map[ClientID.toString()] = ride.data.clientId
        map[DistanceFromPickUpToDropOff.toString()] = ride.data.acceptedEstimatedDistance
        map[EstimatedTimeToDropOff.toString()] = ride.data.acceptedEstimatedDuration
        pushEvent(context, Events.RideStarted.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    /**
     * Takes RideData rather than RideResponseData, and here RideFare is the ride's total fare.
     */
    fun rideClearance(context: Context, ride: RideData){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "Clearance"
        map[RideID.toString()] = ride.id
        map[ClientID.toString()] = ride.clientId
        map[PaymentMethod.toString()] = ride.paymentMethod
        map[RideFare.toString()] = ride.totalFare
        map[DistanceTraveled.toString()] = ride.distance
        map[RideDuration.toString()] = ride.duration
        pushEvent(context, Events.RideClearance.toString(), map, Providers.MixPanel, Providers.Moengage)
    }

    fun rideCompleted(context: Context, ride: RideData, driver: DriverData?){
        val map = HashMap<String, Any>()
        map[RideStatus.toString()] = "Finished"
        map[RideID.toString()] = ride.id
        map[ClientID.toString()] = ride.clientId
        map[PaymentMethod.toString()] = ride.paymentMethod
        // AmountCharged carries the unrounded total, and RideFare on the next line carries the
        // driver commission, or 0.0 when it is null. RideFare therefore means something different
        // here than in rideClearance.
        map[AmountCharged.toString()] = ride.totalFareWithoutRounding
        map[RideFare.toString()] = ride.driverCommission?.toDouble() ?: 0.0
        map[DistanceTraveled.toString()] = ride.distance
        map[RideDuration.toString()] = ride.duration
        // When the ride has no currency, the value falls back to the currency stored in the driver
        // preferences.
        map[Currency.toString()] = ride.currency ?: PreferenceDriver.open(context).currency
        pushEvent(context, Events.RideCompleted.toString(), map, Providers.MixPanel, Providers.AppsFlyer, Providers.Moengage)
        // Each call adds to the running totals. A commission of 12.5 raises LifetimeRideRevenue by
        // 12.5 and LifetimeRidesCompleted by 1.0, so calling twice for one ride counts that ride
        // twice.
        incrementValue(context, LifetimeRideRevenue.toString(), ride.driverCommission?.toDouble() ?: 0.0, Providers.MixPanel, Providers.AppsFlyer, Providers.Moengage)
        incrementValue(context, LifetimeRidesCompleted.toString(), 1.0, Providers.MixPanel, Providers.AppsFlyer, Providers.Moengage)
    }

    /**
     * The context may be null. The map is still built, but no event is pushed.
     */
    fun customerRating(context: Context?, ride: RideData, rate: Float){
        val map = HashMap<String, Any>()
        map[RideID.toString()] = ride.id
        map[ClientID.toString()] = ride.clientId
        // toInt truncates the rating, so 4.5 is sent as 4 and 0.9 as 0.
        map[Property.Rating.toString()] = rate.toInt()
        context?.let { pushEvent(it, Events.CustomerRating.toString(), map, Providers.MixPanel, Providers.Moengage) }
    }

    //------- OTHER -------//

    fun checkEarnings(context: Context){
        // The map stays empty, so the event carries only its name.
        val map = HashMap<String, Any>()
        pushEvent(context, Events.CheckEarnings.toString(), map, Providers.MixPanel, Providers.Moengage)
    }
}
