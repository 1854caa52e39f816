/*
 * Shows the driver's balance and a paged list of balance transactions. The header balance comes
 * first from the intent extra, then from each server reply. Rows build up in one
 * TransactionsResponseData whose data list backs the adapter. NoPaginate's load-more listener is
 * the only path to the network: it asks the presenter for the current page. onTransactionLoaded
 * then merges that page and advances page, or stops paging on an empty 200 reply. The list,
 * balance, page and perPage are saved across recreation, so paging resumes where it stopped.
 */
package ego.now.driver.ui.activities.transactions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.TransactionsResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.common.ui.recyclerview.PaginationLoadingItem;

import ego.now.driver.R;
import ego.now.driver.ui.adapters.BalanceTransactionsAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

public class ActivityBalanceTransactions extends DialogsAttachedParentActivity implements View {

    public static final String TAG_BALANCE = "TAG_BALANCE";
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.balance)
    TextView balanceText;

    @BindView(R.id.currency)
    TextView currencyText;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.rides_recyclerview)
    RecyclerView recyclerView;

    BalanceTransactionsAdapter balanceTransactionsAdapter;
    /**
     * With the separator hidden for whole numbers, a balance of 150.0 shows as 150 while 150.5
     * stays 150.5.
     */
    DecimalFormat format = new DecimalFormat();

    private TransactionsResponseData transactionsResponseData = new TransactionsResponseData();

    private double balance;

    private Presenter presenter;
    private NoPaginate paginateListner;
    /**
     * Page size and the next page to request; page starts at 1 and only grows after a page with
     * rows arrives.
     */
    private int perPage = 10;
    private int page = 1;


    /**
     * Creates the Model on first use, with this activity as both its context and its callback
     * View.
     */
    private Presenter getPresenter() {
        if (presenter == null) presenter = new Model(this, this);

        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transactions);
        ButterKnife.bind(this);

        format.setDecimalSeparatorAlwaysShown(false);

        // The intent balance is read before inflateBalanceData so the header shows a value before
        // any server response. Saved state is restored after it, so its balance wins, and before
        // setupAdapter, so the adapter shows the restored list.
        getIntentData();

        if (savedInstanceState != null) onRestoreDataState(savedInstanceState);

        inflateBalanceData();
        setupAdapter();

        toolbar.setTitle(R.string.balance_transactions);
        toolbar.setNavigationOnClickListener(view -> supportFinishAfterTransition());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("transactionsResponseData", transactionsResponseData);
        outState.putDouble("balance", balance);
        outState.putInt("page", page);
        outState.putInt("perPage", perPage);
    }

    private void onRestoreDataState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable seri = savedInstanceState.getSerializable("transactionsResponseData");
        // The instanceof check keeps the empty default when the saved value is missing or of
        // another type.
        if (seri instanceof TransactionsResponseData) transactionsResponseData = (TransactionsResponseData) seri;
        balance = savedInstanceState.getDouble("balance", 0);
        perPage = savedInstanceState.getInt("perPage");
        page = savedInstanceState.getInt("page");
    }

    protected void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(TAG_BALANCE)) balance = getIntent().getDoubleExtra(TAG_BALANCE, 0d);
        }
    }

    private void setupAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        balanceTransactionsAdapter = new BalanceTransactionsAdapter(getContext(),
                transactionsResponseData.data);
        recyclerView.setAdapter(balanceTransactionsAdapter);
        handlePagination();
    }

    private void handlePagination() {
        // The listener shows the footer loading row and then asks for the current page; no other
        // code here starts a request.
        paginateListner = NoPaginate.with(recyclerView)
                .setOnLoadMoreListener(() -> {
                    paginateListner.showLoading(true);
                    getTransactionsServerData();
                })
                .setLoadingTriggerThreshold(2)
                .setCustomLoadingItem(new PaginationLoadingItem())
                .build();
    }

    private void getTransactionsServerData() {
        playProgress(true);
        // Skips the call while an earlier request is still running, so repeated triggers cannot
        // fetch the same page twice.
        if (getPresenter().isLoadTransactionDisposed()){
            getPresenter().loadDriverTransaction(page, perPage);
        }
    }

    private void inflateBalanceData() {

        balanceText.setText(format.format(balance));

        // A null currency leaves the currency view with its layout text.
        String currency = PreferenceDriver.open(getContext()).getCurrency();
        if (currency != null) currencyText.setText(currency);
    }


    private void playProgress(boolean show) {
        progress.setIndeterminate(show);
        // Fully qualified because View in this package is the screen's callback interface, not the
        // Android view class.
        progress.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding cancels the presenter's requests and drops its callback, so a reply arriving
        // after destruction never touches these views.
        getPresenter().unbind();
        if (paginateListner != null) paginateListner.unbind();
    }


    @Override
    public void onTransactionLoaded(TransactionsResponseData transactionsResponseData) {

        // The footer and spinner are hidden before the null check, so even a null reply ends the
        // loading state.
        paginateListner.showLoading(false);

        playProgress(false);

        if (transactionsResponseData != null) {

            // Each reply's balance replaces the header value, even when the page has no rows.
            balance = transactionsResponseData.balance;
            inflateBalanceData();

            if (transactionsResponseData.data != null && !transactionsResponseData.data.isEmpty()) {
                // Merges the page into the accumulated response whose data list the adapter was
                // built on, then moves on; e.g. page 1 with 10 rows sets page to 2, so the next
                // load asks for page 2 of size 10.
                this.transactionsResponseData.add(transactionsResponseData);
                balanceTransactionsAdapter.notifyDataSetChanged();
                page++;
            } else if (transactionsResponseData.code == 200) {
                paginateListner.setNoMoreItems(true);
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int requestCode) {
        // page is not advanced, so the next load retries the same page; a dialog appears only when
        // the reply carries a non-empty message.
        paginateListner.showLoading(false);

        playProgress(false);

        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null, errorResponse.message,
                    view -> dismiss());
        }
    }

    public Context getContext() {
        return this;
    }
}
