/*
 * Maps five layout resource ids to their binding classes and back again. getDataBinder first turns
 * a layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the tag string that layout expects before it builds the matching BindingImpl.
 * getLayoutId runs the other way, from a tag string to a layout id, through InnerLayoutIdLookup,
 * and convertBrIdToString turns a variable id into its name through InnerBrLookup.
 * collectDependencies adds the library's base-adapters mapper, so its bindings are offered
 * alongside these five.
 */
package ego.now.driver;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ego.now.driver.databinding.ActivityRegistrationPersonalInformationBindingImpl;
import ego.now.driver.databinding.FragmentLoginOtpBindingImpl;
import ego.now.driver.databinding.FragmentLoginPassword1BindingImpl;
import ego.now.driver.databinding.FragmentLoginPhoneBindingImpl;
import ego.now.driver.databinding.ItemImageBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data-binding mapper, as the data-binding compiler writes it: it maps each layout that
 * has a ViewDataBinding (its root tagged "layout/<name>_0") to the committed *BindingImpl class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get gives 0 for a key it lacks, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYREGISTRATIONPERSONALINFORMATION = 1;

  private static final int LAYOUT_FRAGMENTLOGINOTP = 2;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORD1 = 3;

  private static final int LAYOUT_FRAGMENTLOGINPHONE = 4;

  private static final int LAYOUT_ITEMIMAGE = 5;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants above; the initial capacity of 5
   * equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ego.now.driver.R.layout.activity_registration_personal_information, LAYOUT_ACTIVITYREGISTRATIONPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ego.now.driver.R.layout.fragment_login_otp, LAYOUT_FRAGMENTLOGINOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ego.now.driver.R.layout.fragment_login_password1, LAYOUT_FRAGMENTLOGINPASSWORD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ego.now.driver.R.layout.fragment_login_phone, LAYOUT_FRAGMENTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ego.now.driver.R.layout.item_image, LAYOUT_ITEMIMAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_image gives 5, and a root tagged "layout/item_image_0" yields an
    // ItemImageBindingImpl; any layout id not put above gives 0 and falls through to the null at
    // the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREGISTRATIONPERSONALINFORMATION: {
          if ("layout/activity_registration_personal_information_0".equals(tag)) {
            return new ActivityRegistrationPersonalInformationBindingImpl(component, view);
          }
          // A tag that differs from the expected string, even one naming another of these five
          // layouts, throws instead of returning null.
          throw new IllegalArgumentException("The tag for activity_registration_personal_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINOTP: {
          if ("layout/fragment_login_otp_0".equals(tag)) {
            return new FragmentLoginOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPASSWORD1: {
          if ("layout/fragment_login_password1_0".equals(tag)) {
            return new FragmentLoginPassword1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_password1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONE: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new FragmentLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is only read when at
    // least one view is given.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still reaches the null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; neither throws.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no entry, so any id outside 0 to 5 maps to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned so the library's base-adapters mapper is consulted in addition to this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initializes this holder class, and so fills its table, only on the first call to
   * convertBrIdToString, its only user.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is "_all"; the names held for ids 5 and 4 match the viewModel and
      // registrationActivity variables of the registration binding.
      sKeys.put(0, "_all");
      sKeys.put(1, "loginOtpFragment");
      sKeys.put(2, "loginPasswordFragment");
      sKeys.put(3, "loginPhoneFragment");
      sKeys.put(4, "registrationActivity");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key is the same tag string getDataBinder expects for that layout. For example,
     * getLayoutId("layout/fragment_login_otp_0") returns R.layout.fragment_login_otp, which
     * getDataBinder maps to local number 2.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_registration_personal_information_0", ego.now.driver.R.layout.activity_registration_personal_information);
      sKeys.put("layout/fragment_login_otp_0", ego.now.driver.R.layout.fragment_login_otp);
      sKeys.put("layout/fragment_login_password1_0", ego.now.driver.R.layout.fragment_login_password1);
      sKeys.put("layout/fragment_login_phone_0", ego.now.driver.R.layout.fragment_login_phone);
      sKeys.put("layout/item_image_0", ego.now.driver.R.layout.item_image);
    }
  }
}
