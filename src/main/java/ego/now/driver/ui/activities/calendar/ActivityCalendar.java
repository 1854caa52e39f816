package ego.now.driver.ui.activities.calendar;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.DailyProfitResponseData;
import com.ixlanex.common.pojo.driver_files.response.DailyRidesResponseData;
import com.ixlanex.common.pojo.driver_files.response.WeeklyProfitResponseData;
import com.ixlanex.common.pojo.driver_files.response.WeeklyRidesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.profit.DayProfitItem;
import com.ixlanex.common.pojo.profit.DayRideItem;
import com.ixlanex.common.pojo.profit.WeekProfitItem;
import com.ixlanex.common.pojo.profit.WeekRideItem;
import com.ixlanex.common.pojo.profit.WeeksOrMonthsItem;
import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;
import ego.now.driver.ui.adapters.ChooseWeekMonthProfitAdapter;
import ego.now.driver.ui.adapters.ProfitEventsAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 *  Activity calendar responsible for showing profit data
 *  with the specific range of date (weekly data or daily data)
 *  also has a special sheet to choose the range. The data
 *  depend on: {@link #getDailyServerData()} and {@link #getWeeklyServerData()}
 * */
public class ActivityCalendar extends Base implements View{

    /**
     * Shows the current week or month label; its click listener that opens the choose sheet is
     * only attached once inflateData has run.
     */
    @BindView(R.id.selector_range_layout)
    LinearLayout selectorRangeLayout;

    @BindView(R.id.selector_range_text)
    TextView selectorRangeText;

    /**
     * Shown and indeterminate while a request is pending, gone otherwise, through playProgress.
     */
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Holds one custom tab per day (daily mode) or per week (weekly mode), rebuilt from scratch on
     * each profit response.
     */
    @BindView(R.id.tabs_profit_layout)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Title of the choose sheet, set in setupChooseLayout to "choose week" for daily mode or
     * "choose month" for weekly mode.
     */
    @BindView(R.id.choose_toolbar)
    Toolbar chooseToolbar;

    @BindView(R.id.cash_collected_currency)
    TextView cashCollectedCurrencyText;

    @BindView(R.id.profit_currency)
    TextView profitCurrencyText;

    @BindView(R.id.profit_title)
    TextView profitTitleText;

    /**
     * The four AutoResizeTextViews from here down are filled by inflateSelectedDayData or
     * inflateSelectedWeekData for the selected tab.
     */
    @BindView(R.id.profit)
    AutoResizeTextView profitText;

    @BindView(R.id.cash_collected)
    AutoResizeTextView cashCollectedText;

    @BindView(R.id.total_trips)
    AutoResizeTextView totalTripsText;

    @BindView(R.id.time_online)
    AutoResizeTextView timeOnlineText;

    /**
     * Ride list for the selected day or week, driven by a single ProfitEventsAdapter that is
     * created once and then updated in place.
     */
    @BindView(R.id.events_recyclerview)
    RecyclerView eventsRecyclerView;

    /**
     * Container managed by chooseBehaviorBottomSheet; it lists weeks in daily mode and months in
     * weekly mode.
     */
    @BindView(R.id.choose_sheet)
    LinearLayout chooseSheet;

    @BindView(R.id.choose_recyclerView)
    RecyclerView chooseRecyclerView;

    /*
    * Presenter
    * */
    private Presenter presenter;
    /**
     * Creates the Model lazily on first use, so any request or the unbind in onDestroy always has
     * a presenter even if no load ran yet.
     */
    private Presenter getPresenter(){
        if(this.presenter==null){
            this.presenter = new Model(this, this);
        }
        return this.presenter;
    }

    /*
    * Decimal format for number format
    * */
    DecimalFormat format = new DecimalFormat();

    /*
    * Daily data in days from this date
    * */
    private DailyProfitResponseData dailyProfitResponseData;

    /*
    * Weekly data in weeks from this date
    * */
    private WeeklyProfitResponseData weeklyProfitResponseData;

    /*
    * Selected day, month, year
    * */
    private int selectedDay;
    /**
     * Together with selectedDay, these are passed to every
     * loadDailyProfit/loadWeeklyProfit/loadDailyRides/loadWeeklyRides call and marked as selected
     * in the choose adapter; months are 1-based here.
     */
    private int selectedMonth;
    private int selectedYear;

    /*
    * if these values are passed in the intent they will not be -1,
    * and will help to set the initial values
    * */
    private int currentDay = -1;
    /**
     * currentWeek is never read from the intent or the bundle; inflateWeeklyData sets it from the
     * response's currentWeek.index the first time it is still negative.
     */
    private int currentWeek = -1;
    private int currentMonth = -1;
    private int currentYear = -1;

    /*
    * Check if Choose sheet is shown now
    * */
    private boolean isChooseSheetShown;



/****************************************
 * **************************************
 * Base Methods
 * **************************************
 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before setupChooseLayout touches the toolbar and
        // sheet, and the selected date must be set before checkData issues a request with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        // format is used for all numeric labels (day numbers, profit, cash, trip counts).
        this.format.setDecimalSeparatorAlwaysShown(false);

        getIntentData();
        setupChooseLayout();
        // Hides the progress bar until checkData decides whether a request is needed.
        playProgress(false);

        // A fresh start takes dates from the intent or from today; a recreated activity takes the
        // saved responses and dates, so checkData can redraw without a new request.
        if(savedInstanceState==null){
            initValues();
        }else {
            onRestoreDataState(savedInstanceState);
        }

        checkData();

        // Back arrow finishes through supportFinishAfterTransition so a shared-element exit
        // transition can run.
        toolbar.setNavigationOnClickListener(v->this.supportFinishAfterTransition());
        // DAILY gets the "today profit" title; every other type, including WEEKLY, gets "this week
        // profit".
        toolbar.setTitle(calendarType.equals(CalendarType.DAILY)?R.string.today_profit:R.string.this_week_profit);
    }

    private void setupChooseLayout(){
        if(calendarType.equals(CalendarType.DAILY)){
            chooseToolbar.setTitle(R.string.choose_week);
        }else if(calendarType.equals(CalendarType.WEEKLY)){
            chooseToolbar.setTitle(R.string.choose_month);
        }

        chooseToolbar.setNavigationOnClickListener(view -> hideChooseBottomSheet());

        // Both currency labels keep their layout text when no currency is stored.
        String currency = PreferenceDriver.open(getContext()).getCurrency();
        if(currency != null){
            profitCurrencyText.setText(currency);
            cashCollectedCurrencyText.setText(currency);
        }

        chooseBehaviorBottomSheet = BottomSheetBehavior.from(chooseSheet);
        // The sheet's height is only known after layout, so the peek height is set in a one-shot
        // global layout listener that removes itself on its first call.
        chooseSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chooseSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                chooseBehaviorBottomSheet.setPeekHeight(chooseSheet.getMeasuredHeight());
            }
        });

        // Starts the sheet hidden; it is only expanded when the range selector is tapped.
        hideChooseBottomSheet();


    }

    /**
     * Maps a choose-sheet row to its WeeksOrMonthsItem (a month in weekly mode, a week in daily
     * mode) and reloads profit for it. Nothing happens without an adapter, without a successful
     * (code 200) response, or when the item's day, month and year all equal the current selection.
     * For example, selected day 5 and an item with day 12 in the same month and year updates
     * selectedDay to 12 and calls getServerData.
     */
    private void getSelectedItemFromChooseLayout(int position){
        if(this.chooseAdapter != null){
            WeeksOrMonthsItem item = null;
            switch (calendarType){
                case WEEKLY:
                    if(this.weeklyProfitResponseData !=null
                            && this.weeklyProfitResponseData.code==200){
                        item = this.weeklyProfitResponseData.data.months.get(position);
                    }
                    break;
                case DAILY:
                    if(this.dailyProfitResponseData !=null
                            && this.dailyProfitResponseData.code==200){
                            item = this.dailyProfitResponseData.data.weeks.get(position);
                    }
                    break;
            }

            // item stays null when calendarType is neither case or the matching response is
            // missing or failed.
            if(item != null){
                int day = item.day;
                int month = item.month;
                int year = item.year;
                if(this.selectedDay != day || this.selectedMonth != month || this.selectedYear != year){
                    this.selectedYear = year;
                    this.selectedMonth = month;
                    this.selectedDay = day;

                    getServerData();
                }
            }


        }


    }




/****************************************
 * **************************************
 * IntentData
 * **************************************
 */

    @Override
    protected void getIntentData() {
        // Each extra is only read if present, so an absent extra keeps -1 and initValues later
        // replaces it with today's value.
        super.getIntentData();

        if(getIntent()==null) return;

        if(getIntent().hasExtra("TAG_CALENDAR_YEAR")){
            this.currentYear = getIntent().getIntExtra("TAG_CALENDAR_YEAR", this.currentYear);
        }

        if(getIntent().hasExtra("TAG_CALENDAR_MONTH")){
            this.currentMonth = getIntent().getIntExtra("TAG_CALENDAR_MONTH", this.currentMonth);
        }

        if(getIntent().hasExtra("TAG_CALENDAR_DAY")){
            this.currentDay = getIntent().getIntExtra("TAG_CALENDAR_DAY", this.currentDay);
        }

    }


/****************************************
 * **************************************
 * SaveInstanceState
 * **************************************
 */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both response objects are saved whole, so after recreation checkData can redraw them
        // without hitting the server.
        outState.putSerializable("dailyProfitResponseData", this.dailyProfitResponseData);
        outState.putSerializable("weeklyProfitResponseData", this.weeklyProfitResponseData);

        outState.putInt("currentDay", this.currentDay);
        outState.putInt("currentMonth", this.currentMonth);
        outState.putInt("currentYear", this.currentYear);

        // The selection is saved separately from current* because a tab or sheet choice may have
        // moved it away from the starting date.
        outState.putInt("selectedDay", this.selectedDay);
        outState.putInt("selectedMonth", this.selectedMonth);
        outState.putInt("selectedYear", this.selectedYear);
    }

    /**
     * Reads back every value written in onSaveInstanceState; the instanceof checks leave a
     * response null when nothing was saved, which makes checkData request it again.
     */
    private void onRestoreDataState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        Serializable serializable =  savedInstanceState.getSerializable("dailyProfitResponseData");
        if(serializable instanceof DailyProfitResponseData){
            this.dailyProfitResponseData = (DailyProfitResponseData)serializable;
        }
        serializable =  savedInstanceState.getSerializable("weeklyProfitResponseData");
        if(serializable instanceof WeeklyProfitResponseData){
            this.weeklyProfitResponseData = (WeeklyProfitResponseData)serializable;
        }

        // getInt returns 0 for a missing key, so a bundle without these keys gives 0 rather than
        // -1.
        this.currentDay = savedInstanceState.getInt("currentDay");
        this.currentMonth = savedInstanceState.getInt("currentMonth");
        this.currentYear = savedInstanceState.getInt("currentYear");

        this.selectedDay = savedInstanceState.getInt("selectedDay");
        this.selectedMonth = savedInstanceState.getInt("selectedMonth");
        this.selectedYear = savedInstanceState.getInt("selectedYear");

        // Hands the bundle to the base class's getSavedData after the local fields are restored.
        getSavedData(savedInstanceState);
    }


/****************************************
 * **************************************
 * initValues
 * **************************************
 */

    private void initValues(){
        // Fills only the fields still at -1, so intent extras win over today. Calendar.MONTH is
        // 0-based, hence +1: March gives 2 and is stored as 3.
        Calendar calendar = Calendar.getInstance();
        if(this.currentDay == -1){
            this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        if(this.currentMonth == -1){
            this.currentMonth = calendar.get(Calendar.MONTH)+1;
        }
        if(this.currentYear == -1){
            this.currentYear = calendar.get(Calendar.YEAR);
        }

        // The starting selection equals the current date; later tab and sheet choices change only
        // the selected* fields.
        this.selectedDay = this.currentDay;
        this.selectedMonth = this.currentMonth;
        this.selectedYear = this.currentYear;

    }




/****************************************
 * **************************************
 * Check Data
 * **************************************
 */

    private void checkData(){
        // Requests data when the response for the active mode is missing; otherwise redraws the
        // cached one (after a restore). With calendarType neither DAILY nor WEEKLY neither branch
        // runs.
        if((calendarType.equals(CalendarType.DAILY) && dailyProfitResponseData ==null)
                || (calendarType.equals(CalendarType.WEEKLY) && weeklyProfitResponseData ==null)){
            getServerData();
        }else if((calendarType.equals(CalendarType.DAILY) && dailyProfitResponseData !=null)
                || (calendarType.equals(CalendarType.WEEKLY) && weeklyProfitResponseData !=null)){
            inflateData();
        }
    }

    private void getServerData(){
        // The progress bar stays visible until inflateData or onError hides it.
        playProgress(true);
        if(calendarType.equals(CalendarType.DAILY)){
            getDailyServerData();
        }else if(calendarType.equals(CalendarType.WEEKLY)){
            getWeeklyServerData();
        }
    }

    /**
     * Loads a month of weekly profit around the selected date; the answer arrives in
     * onLoadWeeklyProfit.
     */
    private void getWeeklyServerData(){
        getPresenter().loadWeeklyProfit(this.selectedYear, this.selectedMonth, this.selectedDay);
    }

    /**
     * Loads only the rides of the selected week; the answer arrives in onLoadWeeklyRides and
     * re-enables the tabs.
     */
    private void getWeeklyRidesServerData(){
        getPresenter().loadWeeklyRides(this.selectedYear, this.selectedMonth, this.selectedDay);
    }


    /**
     * Loads a week of daily profit around the selected date; the answer arrives in
     * onLoadDailyProfit.
     */
    private void getDailyServerData(){
        getPresenter().loadDailyProfit(this.selectedYear, this.selectedMonth, this.selectedDay);
    }

    /**
     * Loads only the rides of the selected day; the answer arrives in onLoadDailyRides.
     */
    private void getDailyRidesServerData(){
        getPresenter().loadDailyRides(this.selectedYear, this.selectedMonth, this.selectedDay);
    }



/****************************************
 * **************************************
 * Inflate Data : |0| daily | weekly |
 * **************************************
 */

    private void inflateData(){
        playProgress(false);
        if(this.dailyProfitResponseData!=null && this.dailyProfitResponseData.code==200){
            inflateDailyData();
        }else if(this.weeklyProfitResponseData!=null && this.weeklyProfitResponseData.code==200){
            inflateWeeklyData();
        }

        // The selector is made clickable only here, so the sheet cannot be opened before the first
        // response or error.
        selectorRangeLayout.setOnClickListener(v->{
            showChooseBottomSheet();
        });
    }




/****************************************
 * **************************************
 * Inflate Daily Data
 * **************************************
 */

    private void inflateDailyData(){
        // The listener is detached before the tabs are rebuilt so that removing and adding tabs
        // does not fire onDayTabSelected and trigger ride requests.
        tabLayout.removeOnTabSelectedListener(onDayTabSelected);
        if(tabLayout.getTabCount() >0){
            tabLayout.removeAllTabs();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // Underline colours: default for future days, work colour for days with trips, not-work
        // colour for days without trips.
        int stateWorkColor = ContextCompat.getColor(this, R.color.state_calendar_work);
        int stateNotWorkColor = ContextCompat.getColor(this, R.color.state_calendar_not_work);
        int stateDefaultColor = ContextCompat.getColor(this, R.color.state_calendar_default);

        Calendar calendar = Calendar.getInstance();
        Log.e("CALENDER", "now : "+calendar.get(Calendar.DAY_OF_MONTH)+" , "+calendar.get(Calendar.MONTH)+" , "+calendar.get(Calendar.YEAR));
        int selectedTabIndex = 0;

        // Builds one tab per day in the response, in list order, so a tab's position equals its
        // index in data.days.
        for(int i=0; i<dailyProfitResponseData.data.days.size(); i++){
            DayProfitItem data = dailyProfitResponseData.data.days.get(i);

            TabLayout.Tab tab = tabLayout.newTab();

            @SuppressLint("InflateParams") android.view.View tabView = inflater.inflate(R.layout.item_tab_calendar, null, false);
            AutoResizeTextView dayValueText = tabView.findViewById(R.id.text_day_value);
            // Day numbers use 15sp here, while weekly tabs use 12sp for their longer values.
            dayValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.f);
            AutoResizeTextView dayNameText = tabView.findViewById(R.id.text_day_name);
            android.view.View selectorLayout = tabView.findViewById(R.id.rounded_selector);
            ImageView underDaySelector = tabView.findViewById(R.id.under_selector);

            dayValueText.setText(format.format(data.value));
            dayNameText.setText(data.label);

            // 40dp selector circle and a 20x3dp underline for day tabs (weekly tabs use 50dp and
            // 50x3dp).
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utility.dpToPx(40), Utility.dpToPx(40));
            selectorLayout.setLayoutParams(params);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Utility.dpToPx(20), Utility.dpToPx(3));
            linearParams.gravity = Gravity.CENTER;
            underDaySelector.setLayoutParams(linearParams);

            // A future day (per isDisableTab) gets a clickable custom view, which takes the touch
            // so the tab cannot be selected; past days and today stay selectable.
            if(isDisableTab(data.day, data.month, data.year)){
                tabView.setClickable(true);
                ImageViewCompat.setImageTintList(underDaySelector, ColorStateList.valueOf(stateDefaultColor));
            }else if(data.totalTrips>0){
                tabView.setClickable(false);
                ImageViewCompat.setImageTintList(underDaySelector, ColorStateList.valueOf(stateWorkColor));
            }else if(data.totalTrips<=0){
                tabView.setClickable(false);
                ImageViewCompat.setImageTintList(underDaySelector, ColorStateList.valueOf(stateNotWorkColor));
            }


            tab.setCustomView(tabView);

            // The tab whose day value equals currentDay is the initial selection, while the first
            // tab is also passed as selected so one tab is selected even without a match; a later
            // match overrides it.
            boolean isSelected = data.value == this.currentDay;
            if(isSelected){
                selectedTabIndex = i;
            }
            Log.e("TAG_TABS", i+" : "+isSelected);
            tabLayout.addTab(tab, isSelected || i==0);
        }

        // Shows the week label and the totals of the initially selected day; the rides come from
        // the profit response itself, so no rides request is made here.
        selectorRangeText.setText(dailyProfitResponseData.data.currentWeek.label);
        inflateSelectedDayData(selectedTabIndex);

        setupRecyclerViewToDailyRide(dailyProfitResponseData.data.currentDayRides);
        // Rebuilds the choose sheet so it lists the weeks of this response.
        setupRecyclerViewToChooseSheet();

        // The tab listener is attached 300 ms later, after the tab selections made while building
        // have settled, so they do not trigger a rides request.
        selectorRangeLayout.postDelayed(()->
            tabLayout.addOnTabSelectedListener(onDayTabSelected)
                , 300);

    }

    /**
     * Returns true when the given 1-based date is later than now. The clone keeps the current time
     * of day, so a date equal to today gives an identical instant and before() returns false:
     * today counts as enabled, tomorrow as disabled.
     */
    private boolean isDisableTab(int day, int month, int year){
        Calendar calendar = Calendar.getInstance();
        Calendar calendarChecked = (Calendar) calendar.clone();
        calendarChecked.set(Calendar.DAY_OF_MONTH, day);
        calendarChecked.set(Calendar.MONTH, month-1);
        calendarChecked.set(Calendar.YEAR, year);
        Log.e("CALENDER", "checked : "+day+" , "+(month-1)+" , "+year);
        return calendar.before(calendarChecked);
    }

    /**
     * On a day tap: blocks all tabs, shows that day's totals immediately, stores the day as the
     * selection (day from item.value), then requests its rides; changeDailyRides unblocks the
     * tabs.
     */
    private TabLayout.OnTabSelectedListener onDayTabSelected = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            disableTabsClick();
            inflateSelectedDayData(tab.getPosition());

            DayProfitItem item = dailyProfitResponseData.data.days.get(tab.getPosition());

            selectedDay = item.value;
            selectedMonth = item.month;
            selectedYear = item.year;

            playProgress(true);
            getDailyRidesServerData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Fills the totals for the day at dayIndex; the index must be in range of data.days since
     * get() runs before the null check.
     */
    private void inflateSelectedDayData(int dayIndex){
        DayProfitItem dayData = dailyProfitResponseData.data.days.get(dayIndex);
        if(dayData ==null) return;
        profitTitleText.setText(R.string.day_profit);
        profitText.setText(this.format.format(dayData.profit));
        cashCollectedText.setText(this.format.format(dayData.cashCollected));
        totalTripsText.setText(this.format.format(dayData.totalTrips));
        timeOnlineText.setText(dayData.timeOnline.getTime());
    }


/****************************************
 * **************************************
 * Inflate Weekly Data
 * **************************************
 */

    private void inflateWeeklyData(){
        // Same rebuild as the daily version but for weeks, with the same reason for detaching
        // onWeekTabSelected first.
        tabLayout.removeOnTabSelectedListener(onWeekTabSelected);
        if(tabLayout.getTabCount() >0){
            tabLayout.removeAllTabs();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        int stateWorkColor = ContextCompat.getColor(this, R.color.state_calendar_work);
        int stateNotWorkColor = ContextCompat.getColor(this, R.color.state_calendar_not_work);
        int stateDefaultColor = ContextCompat.getColor(this, R.color.state_calendar_default);

        int selectedTabIndex = 0;

        // One tab per week; tab position equals the index in data.weeks.
        for (int i=0; i<weeklyProfitResponseData.data.weeks.size(); i++) {
            WeekProfitItem data = weeklyProfitResponseData.data.weeks.get(i);

            TabLayout.Tab tab = tabLayout.newTab();

            @SuppressLint("InflateParams") android.view.View tabView = inflater.inflate(R.layout.item_tab_calendar, null, false);
            AutoResizeTextView dayValueText = tabView.findViewById(R.id.text_day_value);
            dayValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
            AutoResizeTextView dayNameText = tabView.findViewById(R.id.text_day_name);
            android.view.View selectorLayout = tabView.findViewById(R.id.rounded_selector);
            ImageView underDaySelector = tabView.findViewById(R.id.under_selector);

            dayValueText.setText(data.value);
            dayNameText.setText(data.label);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utility.dpToPx(50), Utility.dpToPx(50));
            selectorLayout.setLayoutParams(params);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Utility.dpToPx(50), Utility.dpToPx(3));
            linearParams.gravity = Gravity.CENTER;
            underDaySelector.setLayoutParams(linearParams);

            // Only the first weekly response sets currentWeek; later responses leave it unchanged.
            if(this.currentWeek<0){
                this.currentWeek = weeklyProfitResponseData.data.currentWeek.index;
            }

            // Same future-date rule as for days, checked against each week's day, month and year.
            if(isDisableTab(data.day, data.month, data.year)){
                tabView.setClickable(true);
                ImageViewCompat.setImageTintList(underDaySelector, ColorStateList.valueOf(stateDefaultColor));
            }else if(data.totalTrips>0){
                tabView.setClickable(false);
                ImageViewCompat.setImageTintList(underDaySelector, ColorStateList.valueOf(stateWorkColor));
            }else if(data.totalTrips<=0){
                tabView.setClickable(false);
                ImageViewCompat.setImageTintList(underDaySelector, ColorStateList.valueOf(stateNotWorkColor));
            }

            tab.setCustomView(tabView);

            // Selection here follows the server's currentWeek.index, not the selected date; with
            // no match no tab is passed as selected.
            boolean isSelected = i == weeklyProfitResponseData.data.currentWeek.index;
            if(isSelected){
                selectedTabIndex = i;
            }
            tabLayout.addTab(tab, isSelected);
        }
        tabLayout.invalidate();
        // Unlike the daily path the listener is added right away, after all tabs and their initial
        // selection are in place.
        tabLayout.addOnTabSelectedListener(onWeekTabSelected);

        selectorRangeText.setText(weeklyProfitResponseData.data.currentMonth.label);
        // Shows the month label, the selected week's totals and its rides from the profit
        // response, then rebuilds the choose sheet with the months.
        inflateSelectedWeekData(selectedTabIndex);

        setupRecyclerViewToWeeklyRide(weeklyProfitResponseData.data.currentWeekRides);
        setupRecyclerViewToChooseSheet();
    }


    /**
     * Sets every tab's custom view clickable so it takes taps, blocking tab changes while a rides
     * request is in flight.
     */
    private void disableTabsClick(){
        if(tabLayout.getTabCount() > 0){
            for(int i=0; i<tabLayout.getTabCount(); i++){
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                disableTabsClick(tab);
            }
        }
    }
    private void disableTabsClick(TabLayout.Tab tab){
        if(tab!=null && tab.getCustomView()!=null){
            tab.getCustomView().setClickable(true);
        }
    }
    /**
     * Restores per-tab clickability after a rides reply by reapplying the date rules used when the
     * tabs were built.
     */
    private void enableTabsClick(){
        if(tabLayout.getTabCount() > 0){
            for(int i=0; i<tabLayout.getTabCount(); i++){
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                checkTabClick(tab, i);
            }
        }
    }
    /**
     * Uses the daily response first when it succeeded and has an item at index, otherwise the
     * weekly one; future items stay blocked, all others become selectable, whatever their trip
     * count. A tab with no matching item is left as it is.
     */
    private void checkTabClick(TabLayout.Tab tab, int index){
        if(tab!=null && tab.getCustomView()!=null){
            if(this.dailyProfitResponseData != null
                    && this.dailyProfitResponseData.code==200 && this.dailyProfitResponseData.data.days.size() > index){
                DayProfitItem day = this.dailyProfitResponseData.data.days.get(index);
                if(isDisableTab(day.day, day.month, day.year)){
                    tab.getCustomView().setClickable(true);
                }else if(day.totalTrips>0){
                    tab.getCustomView().setClickable(false);
                }else if(day.totalTrips <= 0){
                    tab.getCustomView().setClickable(false);
                }
            }else if(this.weeklyProfitResponseData != null
                    && this.weeklyProfitResponseData.code==200 && this.weeklyProfitResponseData.data.weeks.size() > index){
                WeekProfitItem week = this.weeklyProfitResponseData.data.weeks.get(index);
                if(isDisableTab(week.day, week.month, week.year)){
                    tab.getCustomView().setClickable(true);
                }else if(week.totalTrips>0){
                    tab.getCustomView().setClickable(false);
                }else if(week.totalTrips <= 0){
                    tab.getCustomView().setClickable(false);
                }
            }
        }
    }

    /**
     * On a week tap: blocks all tabs, shows that week's totals, stores the week's date as the
     * selection, then requests its rides; changeWeeklyRides unblocks the tabs.
     */
    private TabLayout.OnTabSelectedListener onWeekTabSelected = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            disableTabsClick();
            inflateSelectedWeekData(tab.getPosition());
            WeekProfitItem item = weeklyProfitResponseData.data.weeks.get(tab.getPosition());
            selectedDay = item.day;
            selectedMonth = item.month;
            selectedYear = item.year;

            playProgress(true);
            getWeeklyRidesServerData();

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Fills the totals for the week at weekIndex; weekIndex must be within data.weeks.
     */
    private void inflateSelectedWeekData(int weekIndex){
        WeekProfitItem weekData = weeklyProfitResponseData.data.weeks.get(weekIndex);
        if(weekData ==null) return;
        profitTitleText.setText(R.string.week_profit);
        profitText.setText(this.format.format(weekData.profit));
        cashCollectedText.setText(this.format.format(weekData.cashCollected));
        totalTripsText.setText(this.format.format(weekData.totalTrips));
        timeOnlineText.setText(weekData.timeOnline.getTime());
    }



/****************************************
 * **************************************
 * RecyclerView EVENTS
 * **************************************
 */


    private void changeWeeklyRides(WeeklyRidesResponseData weeklyRidesResponseData){
        // Runs on both success and error (null), so the progress bar is always hidden and tabs
        // re-enabled; the list only changes on code 200.
        playProgress(false);
        enableTabsClick();
        if(weeklyRidesResponseData!=null && weeklyRidesResponseData.code==200){
            setupRecyclerViewToWeeklyRide(weeklyRidesResponseData.data);
        }
    }

    /**
     * Daily counterpart of changeWeeklyRides with the same success and error behaviour.
     */
    private void changeDailyRides(DailyRidesResponseData dailyRidesResponseData){
        playProgress(false);
        enableTabsClick();
        if(dailyRidesResponseData!=null && dailyRidesResponseData.code==200){
            setupRecyclerViewToDailyRide(dailyRidesResponseData.data);
        }
    }

    /**
     * Creates the layout manager and adapter on first use only. Later calls replace the contents
     * of the adapter's existing day list in place, and do nothing if that list or the new list is
     * null.
     */
    private void setupRecyclerViewToDailyRide(List<DayRideItem> dayRideItemList){
        if(this.eventsRecyclerView.getLayoutManager() == null){
            // Scrolling is turned off in both directions for the ride list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            this.eventsRecyclerView.setLayoutManager(layoutManager);
            this.eventsRecyclerView.setHasFixedSize(true);
        }

        if(this.eventsRecyclerView.getAdapter() == null){
            ProfitEventsAdapter adapter = new ProfitEventsAdapter(this);
            adapter.setDayRideItemList(dayRideItemList);
            this.eventsRecyclerView.setAdapter(adapter);
        }else {
            if(this.eventsRecyclerView.getAdapter() instanceof ProfitEventsAdapter){
                ProfitEventsAdapter adapter = (ProfitEventsAdapter)this.eventsRecyclerView.getAdapter();
                if(adapter.getDayRideItemList()!=null && dayRideItemList!=null){
                    adapter.getDayRideItemList().clear();
                    adapter.getDayRideItemList().addAll(dayRideItemList);
                    adapter.notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * Week version of setupRecyclerViewToDailyRide; an existing adapter is only updated when it
     * already holds a week list.
     */
    private void setupRecyclerViewToWeeklyRide(List<WeekRideItem> weekRideItemList){
        if(this.eventsRecyclerView.getLayoutManager() == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            this.eventsRecyclerView.setLayoutManager(layoutManager);
            this.eventsRecyclerView.setHasFixedSize(true);
        }

        if(this.eventsRecyclerView.getAdapter() == null){
            ProfitEventsAdapter adapter = new ProfitEventsAdapter(this);
            adapter.setWeekRideItemList(weekRideItemList);
            this.eventsRecyclerView.setAdapter(adapter);
        }else {
            if(this.eventsRecyclerView.getAdapter() instanceof ProfitEventsAdapter){
                ProfitEventsAdapter adapter = (ProfitEventsAdapter)this.eventsRecyclerView.getAdapter();
                if(adapter.getWeekRideItemList()!=null && weekRideItemList!=null){
                    adapter.getWeekRideItemList().clear();
                    adapter.getWeekRideItemList().addAll(weekRideItemList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilt by setupRecyclerViewToChooseSheet on each profit redraw;
     * getSelectedItemFromChooseLayout does nothing while it is null.
     */
    private ChooseWeekMonthProfitAdapter chooseAdapter;

    /**
     * Creates a new adapter over the weekly response's months if present, otherwise over the daily
     * response's weeks. If neither list exists, any adapter from an earlier call is reattached.
     * The row matching the selected date is marked before attaching.
     */
    private void setupRecyclerViewToChooseSheet(){
        this.chooseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.chooseRecyclerView.setHasFixedSize(true);

        if(this.weeklyProfitResponseData!=null && this.weeklyProfitResponseData.data !=null
                && this.weeklyProfitResponseData.data.months!=null) {
            this.chooseAdapter = new ChooseWeekMonthProfitAdapter(getContext(), this.weeklyProfitResponseData.data.months) {
                @Override
                protected void selected(int position) {
                    super.selected(position);
                    hideChooseBottomSheet();
                    getSelectedItemFromChooseLayout(position);
                }
            };

        }else if(this.dailyProfitResponseData!=null && this.dailyProfitResponseData.data!=null
                && this.dailyProfitResponseData.data.weeks!=null) {
            this.chooseAdapter = new ChooseWeekMonthProfitAdapter(getContext(), this.dailyProfitResponseData.data.weeks) {
                @Override
                protected void selected(int position) {
                    super.selected(position);
                    hideChooseBottomSheet();
                    getSelectedItemFromChooseLayout(position);
                }
            };
        }

        if(this.chooseAdapter != null) {
            this.chooseAdapter.setSelectedPosition(this.selectedDay, this.selectedMonth, this.selectedYear);
            this.chooseRecyclerView.setAdapter(this.chooseAdapter);
        }
    }



/****************************************
 * **************************************
 * Utils
 * **************************************
 */

    private void playProgress(boolean isPlay){
        // Indeterminate animation runs only while visible.
        progress.setIndeterminate(isPlay);
        progress.setVisibility(isPlay? android.view.View.VISIBLE : android.view.View.GONE);
    }


/****************************************
 * **************************************
 * Choose - Bottom Sheet
 * **************************************
 */

    private BottomSheetBehavior<LinearLayout> chooseBehaviorBottomSheet;

    /**
     * Marks the sheet as shown and expands it, then makes it non-hideable so it cannot be swiped
     * away; the state check avoids repeating this when already expanded.
     */
    private void showChooseBottomSheet() {
        if (chooseBehaviorBottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            isChooseSheetShown = true;
            chooseBehaviorBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            chooseBehaviorBottomSheet.setHideable(false);
        }
    }

    /**
     * Hideable must be set to true before STATE_HIDDEN, because the behaviour only accepts the
     * hidden state when hideable.
     */
    private void hideChooseBottomSheet() {
        if (chooseBehaviorBottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            isChooseSheetShown = false;
            chooseBehaviorBottomSheet.setHideable(true);
            chooseBehaviorBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }







/****************************************
 * **************************************
 * Destroy
 * **************************************
 */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the presenter so that late replies are not delivered to the finished activity.
        getPresenter().unbind();
    }




/****************************************
 * **************************************
 * PRESENTER --> VIEW
 * **************************************
 */

    @Override
    public void onLoadDailyProfit(DailyProfitResponseData dailyProfitResponseData) {
        // Stores the response even if it failed, so onSaveInstanceState keeps it and inflateData
        // draws it only when code is 200.
        this.dailyProfitResponseData = dailyProfitResponseData;
        inflateData();
    }

    @Override
    public void onLoadDailyRides(DailyRidesResponseData dailyRidesResponseData) {
        changeDailyRides(dailyRidesResponseData);
    }

    @Override
    public void onLoadWeeklyProfit(WeeklyProfitResponseData weeklyProfitResponseData) {
        // Same as onLoadDailyProfit for the weekly response.
        this.weeklyProfitResponseData = weeklyProfitResponseData;
        inflateData();
    }

    @Override
    public void onLoadWeeklyRides(WeeklyRidesResponseData weeklyRidesResponseData) {
        changeWeeklyRides(weeklyRidesResponseData);
    }

    @Override
    public void onError(View.ErrorType errorType, ErrorResponse errorResponse) {

        // Shows the server message in a dialog only when one is given; the dialog button just
        // dismisses it.
        if(errorResponse!=null && !TextUtils.isEmpty(errorResponse.message)){
            showErrorMessageDialog(null, errorResponse.message, view ->{
                dismiss();
            });
        }

        // Profit errors redraw any earlier successful response and hide the progress bar. Rides
        // errors pass null, which hides the progress bar and unblocks the tabs while keeping the
        // current list.
        switch (errorType){
            case dailyProfit:
            case weeklyProfit:
                inflateData();
                break;
            case dailyRides:
                changeDailyRides(null);
                break;
            case weeklyRides:
                changeWeeklyRides(null);
                break;
            default:
                break;
        }
    }
}
