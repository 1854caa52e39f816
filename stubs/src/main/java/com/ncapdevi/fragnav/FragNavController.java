/*
 * Stand-in for com.ncapdevi:frag-nav (not served by Maven Central): tabs of fragments in one
 * container. Each tab shows its root fragment, asked from the RootFragmentListener (all at
 * initialize when created eagerly, else when the tab is first shown). Switching a tab removes the
 * shown fragment (hide strategy 2, the only one the app sets; the fragment instance is kept and
 * comes back with its tab) and shows the tab's root; the
 * TransactionListener hears of each tab shown. The selected tab survives onSaveInstanceState /
 * initialize(index, savedInstanceState). Only what the app calls: the app uses tabs only, no
 * push/pop within a tab.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragNavController {

    public static final int TAB1 = 0;
    public static final int TAB2 = 1;
    public static final int TAB3 = 2;

    private static final int REMOVE = 2;
    private static final String KEY_SELECTED_TAB = "com.ncapdevi.fragnav.FragNavController:selectedTab";

    public interface RootFragmentListener {
        int getNumberOfRootFragments();

        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    /** Transactions within a tab (push, pop): the app makes none, so none is ever reported. */
    public enum TransactionType {
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private RootFragmentListener rootFragmentListener;
    private TransactionListener transactionListener;
    private FragNavLogger fragNavLogger;
    private FragNavTransactionOptions defaultTransactionOptions;
    private int fragmentHideStrategy = REMOVE;
    private boolean createEager;
    private Fragment[] roots = new Fragment[0];
    private int selectedTab = -1;

    public FragNavController(FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        this.rootFragmentListener = rootFragmentListener;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    public void setFragNavLogger(FragNavLogger fragNavLogger) {
        this.fragNavLogger = fragNavLogger;
    }

    public void setDefaultTransactionOptions(FragNavTransactionOptions defaultTransactionOptions) {
        this.defaultTransactionOptions = defaultTransactionOptions;
    }

    public void setFragmentHideStrategy(int fragmentHideStrategy) {
        this.fragmentHideStrategy = fragmentHideStrategy;
    }

    public void setCreateEager(boolean createEager) {
        this.createEager = createEager;
    }

    private String tag(int index) {
        return "FragNav:" + containerId + ":" + index;
    }

    /**
     * Shows tab index, or with a saved state the tab that was selected (the fragment manager has
     * already brought its fragments back).
     */
    public void initialize(int index, Bundle savedInstanceState) {
        if (rootFragmentListener == null)
            throw new IllegalStateException("A RootFragmentListener is needed before initialize");
        roots = new Fragment[rootFragmentListener.getNumberOfRootFragments()];
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_TAB)) {
            selectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB);
            for (int i = 0; i < roots.length; i++)
                roots[i] = fragmentManager.findFragmentByTag(tag(i));
            show(transaction, selectedTab);
        } else {
            selectedTab = index;
            for (int i = 0; i < roots.length; i++) {
                if (i == index) {
                    show(transaction, i);
                } else if (createEager) {
                    roots[i] = rootFragmentListener.getRootFragment(i);
                }
            }
        }
        transaction.commit();
        if (transactionListener != null)
            transactionListener.onTabTransaction(roots[selectedTab], selectedTab);
    }

    /** Shows tab index; the tab shown already: nothing happens. */
    public void switchTab(int index) {
        if (index >= roots.length)
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, Index : "
                    + index + ", current stack size : " + roots.length);
        if (index == selectedTab)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (defaultTransactionOptions != null)
            transaction.setCustomAnimations(defaultTransactionOptions.enterAnimation, defaultTransactionOptions.exitAnimation);
        if (selectedTab >= 0 && roots[selectedTab] != null)
            takeOff(transaction, roots[selectedTab]);
        show(transaction, index);
        selectedTab = index;
        transaction.commit();
        if (transactionListener != null)
            transactionListener.onTabTransaction(roots[index], index);
    }

    private void takeOff(FragmentTransaction transaction, Fragment fragment) {
        transaction.remove(fragment);
    }

    private void show(FragmentTransaction transaction, int index) {
        Fragment fragment = roots[index];
        if (fragment == null)
            fragment = roots[index] = rootFragmentListener.getRootFragment(index);
        if (fragment.isAdded())
            transaction.show(fragment);
        else
            transaction.add(containerId, fragment, tag(index));
    }

    public Fragment getCurrentFrag() {
        return selectedTab < 0 ? null : roots[selectedTab];
    }

    public int getCurrentStackIndex() {
        return selectedTab;
    }

    /** The number of tabs. */
    public int getSize() {
        return roots.length;
    }

    public boolean isStateSaved() {
        return fragmentManager.isStateSaved();
    }

    /** Runs the committed switches now; a failure goes to the logger. */
    public void executePendingTransactions() {
        try {
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            if (fragNavLogger != null)
                fragNavLogger.error("Unable to execute pending transactions", e);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED_TAB, selectedTab);
    }
}
