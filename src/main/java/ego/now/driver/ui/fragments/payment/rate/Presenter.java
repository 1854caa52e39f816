package ego.now.driver.ui.fragments.payment.rate;

/**
 * Actions the rating screen asks of Model: send a rating, and cancel the pending request.
 */
interface Presenter {
    void rateRide(String rideId, float rating);

    void unbind();
}
