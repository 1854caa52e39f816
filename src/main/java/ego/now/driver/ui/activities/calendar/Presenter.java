/*
 * Calendar loading requests, each keyed by year, month and day, plus unbind to stop result
 * delivery.
 */
package ego.now.driver.ui.activities.calendar;

interface Presenter {

    void loadDailyProfit(int year, int month, int day);

    void loadWeeklyProfit(int year, int month, int day);

    void loadWeeklyRides(int year, int month, int day);

    void loadDailyRides(int year, int month, int day);

    void unbind();
}
