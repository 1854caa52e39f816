/*
 * Lists profit rows in one of two modes, daily rides or weekly summaries. The mode is set by
 * whichever list setter was called last. Each row shows a time, a subtitle and the profit
 * formatted with a default DecimalFormat. Tapping a daily row opens ActivityTripDetails with the
 * ride id. Tapping a weekly row opens ActivityCalendar in daily mode for that row's day, month and
 * year. The setters do not notify the adapter, so the caller must refresh the list after changing
 * data.
 */
package ego.now.driver.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.profit.DayRideItem;
import com.ixlanex.common.pojo.profit.WeekRideItem;

import ego.now.driver.R;
import ego.now.driver.ui.activities.calendar.ActivityCalendar;
import ego.now.driver.ui.activities.calendar.Base;
import ego.now.driver.ui.activities.tripdetails.ActivityTripDetails;

import java.text.DecimalFormat;
import java.util.List;

public class ProfitEventsAdapter extends RecyclerView.Adapter<ProfitEventsAdapter.Holder> {

    private Context context;

    private List<DayRideItem> dayRideItemList;
    private List<WeekRideItem> weekRideItemList;
    private DecimalFormat format;
    /**
     * DAILY until setWeekRideItemList switches the mode.
     */
    private Base.CalendarType calendarType = Base.CalendarType.DAILY;

    public ProfitEventsAdapter(Context context) {
        this.context = context;
        // Uses the default locale's number pattern, so grouping and decimal marks follow the
        // device.
        format = new DecimalFormat();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_item_calendar_event,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Stay empty if the mode is neither DAILY nor WEEKLY, so the row shows blank text.
        String title ="";
        String subtitle="";
        String price ="";

        if (calendarType.equals(Base.CalendarType.DAILY)) {
            // Assumes dayRideItemList is non-null whenever getItemCount reported rows in DAILY
            // mode.
            DayRideItem item = dayRideItemList.get(position);
            title = item.time;
            subtitle = item.category;
            price = format.format(item.profit);
            // The listener reads the position back from the tag at tap time and looks the item up
            // again in the current list.
            holder.itemView.setTag(R.id.holder_position, position);
            holder.itemView.setOnClickListener(v -> {
                int pos = (int) v.getTag(R.id.holder_position);
                DayRideItem rideItem = dayRideItemList.get(pos);
                Intent intent = new Intent(context, ActivityTripDetails.class);
                intent.putExtra("TAG_RIDE_ID", rideItem.id);
                context.startActivity(intent);
            });
        } else if (calendarType.equals(Base.CalendarType.WEEKLY)) {
            WeekRideItem item = weekRideItemList.get(position);
            title = item.time;
            // The subtitle is the trips_count string with the trip total inserted as text.
            subtitle = context.getString(R.string.trips_count, String.valueOf(item.totalTrips));
            price = format.format(item.profit);
            holder.itemView.setTag(R.id.holder_position, position);
            holder.itemView.setOnClickListener(v -> {
                int pos = (int) v.getTag(R.id.holder_position);
                WeekRideItem rideItem = weekRideItemList.get(pos);
                Intent intent = new Intent(context, ActivityCalendar.class);
                // Passes the enum's name, so the receiver gets a string such as "DAILY" and not
                // the enum value.
                intent.putExtra("TAG_CALENDAR_TYPE", Base.CalendarType.DAILY.name());
                intent.putExtra("TAG_CALENDAR_DAY", rideItem.day);
                intent.putExtra("TAG_CALENDAR_MONTH", rideItem.month);
                intent.putExtra("TAG_CALENDAR_YEAR", rideItem.year);
                context.startActivity(intent);
            });
        }
        holder.title.setText(title);
        holder.subTitle.setText(subtitle);
        holder.price.setText(price);
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode; a null list gives 0.
        if (calendarType.equals(Base.CalendarType.WEEKLY)) {
            return weekRideItemList != null ? weekRideItemList.size() : 0 ;
        }
        return dayRideItemList != null ? dayRideItemList.size() : 0;
    }

    public List<DayRideItem> getDayRideItemList() {
        return dayRideItemList;
    }

    /**
     * Switches to DAILY mode as well as storing the list; the weekly list is kept but no longer
     * shown.
     */
    public void setDayRideItemList(List<DayRideItem> dayRideItemList) {
        this.dayRideItemList = dayRideItemList;
        calendarType = Base.CalendarType.DAILY;
    }
    public List<WeekRideItem> getWeekRideItemList() {
        return weekRideItemList;
    }

    /**
     * Switches to WEEKLY mode; the daily list is kept but ignored until setDayRideItemList is
     * called again.
     */
    public void setWeekRideItemList(List<WeekRideItem> weekRideItemList) {
        this.weekRideItemList = weekRideItemList;
        calendarType = Base.CalendarType.WEEKLY;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subTitle;
        @BindView(R.id.price) TextView price;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
