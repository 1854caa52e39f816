package ego.now.driver;

/**
 * The data-binding variable ids of the app's layouts, as the data-binding compiler writes them
 * (alphabetical, 0 = _all). The committed binding classes use these numbers in setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int loginOtpFragment = 1;

  public static final int loginPasswordFragment = 2;

  public static final int loginPhoneFragment = 3;

  public static final int registrationActivity = 4;

  public static final int viewModel = 5;
}
