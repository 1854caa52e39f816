/*
 * Receives the payment fragment when its finish button is tapped.
 */
package ego.now.driver.ui.fragments.payment.cash;

import androidx.fragment.app.Fragment;

public
interface OnNext {

    void next(Fragment fragmentPaymentCredit);
}
