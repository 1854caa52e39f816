/*
 * Maps wallet transaction description keys to localized texts from the app's string resources.
 * Callers use the companion's getDescriptions with a Context, and each call builds a fresh map.
 */
package com.ixlanex.common.strings

import android.content.Context

import com.ixlanex.common.R

import java.util.HashMap

/**
 * <h1>WalletHistoryDescriptions</h1>
 * <p>
 *     Translations for possible wallet transactions descriptions
 * </p>
 * <b>Note</b> - should be populated when adding new entry string.xml
 */
class WalletHistoryDescriptions(var context: Context) {

    companion object{
        /**
         * Resolves each text through the given Context, so the result follows that context's
         * locale. A key not listed here is absent from the map, and a lookup with it returns null.
         */
        fun getDescriptions(context: Context) : HashMap<String,String>{
            // A new map is built on each call, so changing the map from one call has no effect on
            // the map from another.
            val descriptions = HashMap<String,String>()
            // Keys are matched exactly, so case and hyphens must agree with the key being looked
            // up.
            descriptions["ride-fare"] = context.getString(R.string.ride_fare)
            descriptions["ride-cash-paid-change"] = context.getString(R.string.ride_cash_paid_change)
            descriptions["ride-cancellation-fee"] = context.getString(R.string.ride_cancellation_fee)
            descriptions["issue-operation"] = context.getString(R.string.issue_operation)
            descriptions["credit-card-payment"] = context.getString(R.string.credit_card_payment)
            descriptions["outstanding-balance-payment"] = context.getString(R.string.outstanding_balance_payment)
            descriptions["after-ride-fare-payment"] = context.getString(R.string.after_ride_fare_payment)
            descriptions["billing-cycle-settlement"] = context.getString(R.string.billing_cycle_settlement)
            descriptions["driver-referral-reward"] = context.getString(R.string.driver_referral_reward)
            descriptions["client-referral-reward"] = context.getString(R.string.client_referral_reward)
            descriptions["driver-activation-reward"] = context.getString(R.string.driver_activation_reward)
            descriptions["balance-charge"] = context.getString(R.string.balance_charge)

            return descriptions
        }
        }
    }
