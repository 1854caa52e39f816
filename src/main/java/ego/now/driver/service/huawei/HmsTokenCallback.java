/*
 * Reports the outcome of an HMS token request: the token on success, or an error text.
 */
package ego.now.driver.service.huawei;

public interface HmsTokenCallback {

    void onSuccess(String token);

    void onError(String error);

}
