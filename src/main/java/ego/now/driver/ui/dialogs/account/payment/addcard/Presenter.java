/*
 * Card submission and teardown calls the add-card dialog makes on Model.
 */
package ego.now.driver.ui.dialogs.account.payment.addcard;

import java.util.Date;

interface Presenter {
    void addCredit(String cardNumber, Date expDate, String cvv, String holderName);
    void unbind();
}
