/*
 * Operations the payout dialog calls: submit details, check the pending request, release
 * resources.
 */
package ego.now.driver.ui.dialogs.account.payment.addpayout;

interface Presenter {

    void addPayout(String payoutHolderName, String payoutAddress, String payoutCity, String payoutIban, String payoutBankName);

    boolean isPayoutDisposed();

    void unbind();
}
