/*
 * Collects a driver's personal registration details (profile photo, ID image, names, password,
 * email, ID number and birth date) into one PersonalData object, `data`. Photos are picked from a
 * bottom sheet that opens the gallery or camera through FileConfig, then resolved to a path and
 * resized before being stored. The birth date picker's bounds come from the shared
 * ProDriverApplication.rules; while those are missing, Next is disabled and the presenter loads
 * them, and onRulesLoaded re-enables it. Next validates every field and sends `data` to the
 * presenter; success hands it to the Listener, and failures map server field errors onto the input
 * layouts.
 */
package ego.now.driver.ui.fragments.register.personal.info;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.post.PersonalData;
import com.ixlanex.common.pojo.client_files.response.ValidatePersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.config.Validation;
import com.ixlanex.uploadfile.FileConfig;
import com.ixlanex.uploadfile.ui.SelectFileView;
import com.squareup.picasso.Picasso;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements OnFocusChangeListener so focusing the birth date field hides the keyboard, and the
 * package's View callbacks so the presenter can report rules, validation results and errors back
 * here.
 */
public class FragmentRegisterPersonalInfo extends DialogsAttachedParentFragment
    implements android.view.View.OnFocusChangeListener, ego.now.driver.ui.fragments.register.personal.info.View {


  @BindView(R.id.profileSelectFileView)
  CircularImage profileSelectFileView;
  @BindView(R.id.profile_image_error)
  TextView profileImageError;

  @BindView(R.id.firstNameEditText)
  AppCompatEditText firstNameEditText;
  @BindView(R.id.firstNameInputLayout)
  TextInputLayout firstNameInputLayout;

  @BindView(R.id.lastNameEditText)
  AppCompatEditText lastNameEditText;
  @BindView(R.id.lastNameInputLayout)
  TextInputLayout lastNameInputLayout;

  @BindView(R.id.passwordEditText)
  AppCompatEditText passwordEditText;
  @BindView(R.id.passwordInputLayout)
  TextInputLayout passwordInputLayout;

  @BindView(R.id.emailEditText)
  AppCompatEditText emailEditText;
  @BindView(R.id.emailInputLayout)
  TextInputLayout emailInputLayout;

  @BindView(R.id.birthDateEditText)
  AppCompatEditText birthDateEditText;
  @BindView(R.id.birthDateInputLayout)
  TextInputLayout birthDateInputLayout;

  @BindView(R.id.IDNumberEditText)
  AppCompatEditText snnNumberEditText;
  @BindView(R.id.IDNumberInputLayout)
  TextInputLayout snnNumberInputLayout;

  @BindView(R.id.ssnSelectFileView)
  SelectFileView snnSelectFileView;

  @BindView(R.id.nextButton)
  LinearLayout nextBtn;

  @BindView(R.id.progress_layout)
  RelativeLayout progress;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.scrollView)
  NestedScrollView scrollView;

  /**
   * Kept in a field so the date-set callback, which is created before the dialog exists, can
   * dismiss it.
   */
  private DatePickerDialog birthDialog;

  /**
   * Parses the rule date labels as yyyy-MM-dd with a fixed English locale, so parsing does not
   * depend on the device locale; getMinAndMaxBirthData sets its time zone to UTC before each use.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
  /**
   * Used only to display the chosen birth date in the device locale, e.g. "05  Mar  1990" in
   * English; data.birthdate itself holds epoch milliseconds.
   */
  private SimpleDateFormat expireFormat =
      new SimpleDateFormat("dd  MMM  yyyy", Locale.getDefault());

  /**
   * Accumulates the form values, survives recreation through the saved-state bundle, and is passed
   * to the presenter and then to the Listener.
   */
  private PersonalData data = new PersonalData();

  private String imagePickerType;
  /**
   * Created lazily by getPresenter; use that accessor rather than this field.
   */
  private Presenter presenter;
  /**
   * Only set through instance(); a fragment re-created by the system through its no-arg
   * constructor has no listener here, so getListener falls back to the activity.
   */
  private Listener listener;

  /**
   * Each of these text-change hooks clears its own layout's error as soon as the user edits that
   * field, so a stale validation or server message does not linger.
   */
  @OnTextChanged(R.id.firstNameEditText)
  public void firstNameEditText() {
    firstNameInputLayout.setError(null);
  }

  @OnTextChanged(R.id.lastNameEditText)
  public void lastNameEditText() {
    lastNameInputLayout.setError(null);
  }

  @OnTextChanged(R.id.passwordEditText)
  public void passwordEditText() {
    passwordInputLayout.setError(null);
  }

  @OnTextChanged(R.id.emailEditText)
  public void emailEditText() {
    emailInputLayout.setError(null);
  }

  @OnTextChanged(R.id.birthDateEditText)
  public void birthDateEditText() {
    birthDateInputLayout.setError(null);
  }

  @OnTextChanged(R.id.IDNumberEditText)
  public void IDNumberEditText() {
    snnNumberInputLayout.setError(null);
  }

  /**
   * Builds the Model on first use with this fragment as its view. onDestroy also goes through
   * here, so a presenter is created then if none existed yet.
   */
  private Presenter getPresenter() {
    if (presenter == null)
      presenter = new Model(getContext(), this);
    return presenter;
  }

  public static FragmentRegisterPersonalInfo instance(Listener listener) {
    FragmentRegisterPersonalInfo fragmentRegisterPersonalInfo =
        new FragmentRegisterPersonalInfo();
    fragmentRegisterPersonalInfo.setListener(listener);
    return fragmentRegisterPersonalInfo;
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before restoring or setupViews, because both read and write the bound
    // fields.
    ButterKnife.bind(this, view);
    HideKey.initialize(getActivity(), view);

    // Restored before setupViews so the ID file name and profile picture shown come from the saved
    // data rather than an empty object.
    if (savedInstanceState != null)
      onRestoreInstanceState(savedInstanceState);

    setupViews();
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstance) {
    return inflater.inflate(R.layout.fragment_register_personal_info, container, false);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // The rules are a static on the application object; saving them here lets a process restart
    // rebuild the picker bounds without a new load.
    outState.putSerializable("data", data);
    outState.putSerializable("rules", ProDriverApplication.rules);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Runs after onViewCreated has already restored and set up the views; it reads the same two
    // keys again.
    if (savedInstanceState != null)
      onRestoreInstanceState(savedInstanceState);
  }

  /**
   * The instanceof checks skip missing keys (null) and values of another type, so the current
   * rules and data stay unchanged in that case.
   */
  private void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    Serializable rulesSerializable = savedInstanceState.getSerializable("rules");
    if (rulesSerializable instanceof RuleResponse)
      ProDriverApplication.rules = (RuleResponse) rulesSerializable;

    Serializable driverSerializable = savedInstanceState.getSerializable("data");
    if (driverSerializable instanceof PersonalData)
      data = (PersonalData) driverSerializable;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the file picker and presenter bindings so their callbacks no longer reach this
    // destroyed fragment.
    FileConfig.unbind();
    getPresenter().unbind();
  }

  /**
   * Remote images (paths starting with "http") load through Picasso with a fallback drawable; any
   * other value is treated as a local path and set both as the view's file and its image URI. With
   * showErrorLabel false, as on first setup, an empty photo shows no error before the user has
   * acted.
   */
  private void loadDriverImage(boolean showErrorLabel) {
    if (data == null || profileSelectFileView == null)
      return;

    if (!TextUtils.isEmpty(data.profileFile)) {
      if (data.profileFile.startsWith("http")) {
        Picasso.with(getContext())
            .load(data.profileFile)
            .error(R.mipmap.driver_image)
            .into(profileSelectFileView);
      } else {
        profileSelectFileView.setFile(data.profileFile);
        profileSelectFileView.setImageURI(Uri.parse(data.profileFile));
      }

      profileSelectFileView.invalidate();
      // The delayed scroll brings the name fields into view after the picture is set;
      // scrollToEditTexts guards against the view being gone by then.
      profileSelectFileView.postDelayed(this::scrollToEditTexts, 500);
    }

    if (showErrorLabel)
      checkError(data.profileFile, profileImageError);
  }

  /**
   * The chosen sheet item carries a "type" extra; a missing extra is treated as camera. Camera
   * results are passed with mirror=true, gallery results with false.
   */
  private void showSnnImagePicker() {
    BottomSheetBuilder.getPickerBottomSheet(getContext(),
        getString(R.string.ID_image),
        (dialog, item, position) -> {

          dialog.dismiss();

          Intent intent = item.getIntent();
          if (intent != null) {
            int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
            if (type == BottomSheetBuilder.TYPE_GALLERY) {
              FileConfig.openGalleryFromFragment(this, val -> {
                if (val != null)
                  getSnnFileFromUri(val, false);
              }, throwable -> {
                printError(throwable);
              });
            } else if (type == BottomSheetBuilder.TYPE_CAMERA) {
              FileConfig.openCameraFromFragment(this, val -> {
                if (val != null)
                  getSnnFileFromUri(val, true);
              }, throwable -> {
                printError(throwable);
              });
            }
          }
        }).show();
  }

  private void scrollToEditTexts() {
    if (scrollView == null || firstNameEditText == null)
      return;

    // The post may run after the fragment's views are detached, so scrolling is skipped then.
    if (!firstNameEditText.isAttachedToWindow())
      return;

    // The target is the parent's top plus the field's top; e.g. a parent at 600 px and the field
    // at 40 px inside it scroll to y = 640.
    int y = ((android.view.View) firstNameEditText.getParent()).getTop() + firstNameEditText.getTop();
    scrollView.smoothScrollTo(0, y);
  }

  /**
   * data.ssnFile first holds the resolved path and is replaced by the resized file's path once
   * ImageResizer calls back. The File overload does nothing here, so only the String callback
   * updates the view and clears its error.
   */
  private void getSnnFileFromUri(Uri val, boolean mirror) {
    data.ssnFile = FileUtility.getRealPathFromImageURI(getContext(), val, mirror);
    Log.e("ssnfile", data.ssnFile);
    new ImageResizer(getContext()) {
      @Override
      protected void setNewFile(String path) {
        data.ssnFile = path;
        snnSelectFileView.setFileName(data.ssnFile);
        snnSelectFileView.setError(false);
      }

      @Override
      protected void setNewFile(File file, boolean ignore) {
      }
    }.start(data.ssnFile);
  }

  /**
   * Same flow as the ID picker, but the result goes through getProfileFileFromUri and is shown as
   * the round profile image.
   */
  private void showProfileImagePicker() {
    BottomSheetBuilder.getPickerBottomSheet(getContext(),
        getString(R.string.profile),
        (dialog, item, position) -> {

          dialog.dismiss();

          Intent intent = item.getIntent();
          if (intent != null) {
            int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
            if (type == BottomSheetBuilder.TYPE_GALLERY) {
              FileConfig.openGalleryFromFragment(this, val -> {
                if (val != null)
                  getProfileFileFromUri(val, false);
              }, throwable -> {
                printError(throwable);
              });
            } else if (type == BottomSheetBuilder.TYPE_CAMERA) {
              FileConfig.openCameraFromFragment(this, val -> {
                if (val != null)
                  getProfileFileFromUri(val, true);
              }, throwable -> {
                printError(throwable);
              });
            }
          }
        }).show();
  }

  /**
   * Picker failures are only logged; the user sees no message.
   */
  private void printError(Throwable throwable) {
    Log.e("FragmentRegisterPersonalInfo", "error : ", throwable);
  }

  private void getProfileFileFromUri(Uri val, boolean mirror) {
    data.profileFile = FileUtility.getRealPathFromImageURI(getContext(), val, mirror);
    new ImageResizer(getContext()) {
      @Override
      protected void setNewFile(String path) {
        // After resizing, the new path is stored and loadDriverImage(true) shows it and hides the
        // missing-photo label.
        data.profileFile = path;
        loadDriverImage(true);
      }

      @Override
      protected void setNewFile(File file, boolean ignore) {
      }
    }.start(data.profileFile);
  }

  private void setupViews() {
    snnSelectFileView.setFileName(data.ssnFile);
    snnSelectFileView.setOnClickListener(v -> showSnnImagePicker());

    loadDriverImage(false);
    profileSelectFileView.setOnClickListener(v -> showProfileImagePicker());
    nextBtn.setOnClickListener(v -> tryNext());
    toolbar.setNavigationOnClickListener(v -> tryBack());
    // With no key listener the birth date cannot be typed; it is only set by the picker attached
    // in inflateRulesDataAndEnableDataPickers.
    birthDateEditText.setKeyListener(null);
    birthDateEditText.setOnFocusChangeListener(this);

    // Runs last because it may disable Next and show progress while the rules load.
    inflateRulesDataAndEnableDataPickers();
  }

  /**
   * The file paths are read back from the two views, which override whatever data held. Every
   * check runs without short-circuiting so all field errors appear at once, and a field that fails
   * is cleared from data before data.isOkay() is asked. For example, an email "a@" that the
   * validator rejects shows its message and leaves data.email null.
   */
  private void tryNext() {
    data.profileFile = profileSelectFileView.getFile();
    data.ssnFile = snnSelectFileView.getFile();

    checkError(data.profileFile, profileImageError);
    // Passing a null TextView makes checkError only report emptiness, which drives the ID view's
    // own error state.
    snnSelectFileView.setError(checkError(data.ssnFile, null));

    if (checkError(firstNameEditText, firstNameInputLayout)) data.firstName = null;
    if (checkError(lastNameEditText, lastNameInputLayout)) data.lastName = null;
    if (checkError(passwordEditText, passwordInputLayout)) data.password = null;
    if (checkError(emailEditText, emailInputLayout)) data.email = null;
    if (checkError(snnNumberEditText, snnNumberInputLayout)) data.ssn = null;
    if (checkError(birthDateEditText, birthDateInputLayout)) data.birthdate = null;

    if (!data.isOkay())
      return;

    // Next stays disabled and progress visible until onValidatePersonalInfo or onError resets
    // them.
    enableNextBtn(false);
    playProgress(true);
    getPresenter().validatePersonalInfo(data);
  }

  private void tryBack() {
    if (getListener() != null)
      getListener().back();
  }

  private void playProgress(boolean play) {
    progress.setVisibility(play ? android.view.View.VISIBLE : android.view.View.GONE);
  }

  private void enableNextBtn(boolean enable) {
    // Half opacity is the visual cue that goes with disabling clicks.
    nextBtn.setAlpha(enable ? 1f : 0.5f);
    nextBtn.setClickable(enable);
  }

  /**
   * Without rules, Next is disabled and a load starts; onRulesLoaded calls this again, and only
   * then is the birth date click listener attached, so until rules arrive the field opens no
   * picker.
   */
  private void inflateRulesDataAndEnableDataPickers() {
    if (ProDriverApplication.rules == null || ProDriverApplication.rules.data == null) {
      enableNextBtn(false);
      playProgress(true);
      getPresenter().loadRules();
      return;
    }

    birthDateEditText.setOnClickListener(v -> {
      // Bounds are recomputed from the rules on every click; currentSelectedDate stays at now
      // unless a birth date was already chosen.
      Calendar currentMinBirthdate = Calendar.getInstance();
      Calendar currentMaxBirthdate = Calendar.getInstance();
      Calendar currentSelectedDate = Calendar.getInstance();

      getMinAndMaxBirthData(currentMinBirthdate, currentMaxBirthdate);

      if (data.birthdate != null)
        currentSelectedDate.setTimeInMillis(data.birthdate);

      DatePickerDialog.OnDateSetListener listener = (picker, year, monthOfYear, dayOfMonth) -> {
        // Calendar.getInstance keeps the current time of day, so the stored millis are the picked
        // date at the moment of picking, in the device time zone.
        final Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        birthDateEditText.setText(expireFormat.format(newDate.getTime()));
        data.birthdate = newDate.getTimeInMillis();
        birthDialog.dismiss();
      };

      birthDialog = Utility.showDatePicker(getContext(),
          currentSelectedDate,
          currentMinBirthdate.getTimeInMillis(),
          currentMaxBirthdate.getTimeInMillis(),
          listener);

      birthDialog.show();
    });
  }

  /**
   * Each rule label is turned into a string with String.valueOf and parsed as yyyy-MM-dd in UTC; a
   * label of "1960-01-01" becomes that day's midnight UTC. The caller's calendars are filled in
   * place.
   */
  private void getMinAndMaxBirthData(@Nullable Calendar minBirthdate,
      @Nullable Calendar maxBirthdate) {

    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    if (minBirthdate == null)
      minBirthdate = Calendar.getInstance();

    if (maxBirthdate == null)
      maxBirthdate = Calendar.getInstance();

    minBirthdate.setTime(
        Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.birthdate.min.label),
        dateFormat));

    maxBirthdate.setTime(
        Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.birthdate.max.label),
        dateFormat));
  }

  /**
   * Works like getMinAndMaxBirthData but reads the expiry bounds from the rules.
   */
  private void getMinAndMaxSnnData(@Nullable Calendar minExpire, @Nullable Calendar maxExpire) {
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    if (minExpire == null)
      minExpire = Calendar.getInstance();

    if (maxExpire == null)
      maxExpire = Calendar.getInstance();

    minExpire.setTime(
        Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.min.label),
        dateFormat));

    maxExpire.setTime(
        Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.max.label),
        dateFormat));
  }

  /**
   * Returns true when the field is in error. Empty text shows the required-field message;
   * otherwise the matching validator's message, null when valid, decides. The trimmed value is
   * written into data even before validity is known; tryNext clears it again on error. The birth
   * date field falls to the last branch, so any non-empty text passes. Null text returns true
   * without setting a message.
   */
  private boolean checkError(AppCompatEditText editText, TextInputLayout inputLayout) {
    if (editText.getText() == null)
      return true;

    boolean error = true;
    String content = editText.getText().toString().trim();
    String errorMessage = null;

    if (TextUtils.isEmpty(content)) {
      inputLayout.setError(getString(R.string.require_field));
    } else {
      if (editText == firstNameEditText || editText == lastNameEditText) {
        errorMessage = Validation.validateName(getContext(), content);
        error = errorMessage != null;

        if (editText == firstNameEditText)
          data.firstName = content;
        else if (editText == lastNameEditText)
          data.lastName = content;
      } else if (editText == passwordEditText) {
        // The password is validated and stored untrimmed, so leading or trailing spaces count as
        // part of it.
        errorMessage = Validation.validatePassword(getContext(), editText.getText().toString());
        error = errorMessage != null;
        data.password = editText.getText().toString();
      } else if (editText == emailEditText) {
        errorMessage = Validation.validateEmail(getContext(), content);
        error = errorMessage != null;
        data.email = content;
      } else if (editText == snnNumberEditText) {
        errorMessage = Validation.validateID(getContext(), content);
        error = errorMessage != null;
        data.ssn = content;
      } else {
        error = false;
      }

      if (error)
        inputLayout.setError(errorMessage);
      else
        inputLayout.setError(null);
    }

    return error;
  }

  /**
   * Returns true when the value is empty, and shows the label only in that case when one is given.
   */
  private boolean checkError(String value, TextView errorTextView) {
    boolean empty = TextUtils.isEmpty(value);
    if (errorTextView != null)
      errorTextView.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
    return empty;
  }

  /**
   * Maps a server field name to its input layout and shows the English message when the saved
   * language is "en", otherwise the Arabic one. A field without a case here leaves inputLayout
   * null, so the error is dropped.
   */
  public void setError(ErrorItem item) {
    String currentLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();

    TextInputLayout inputLayout = null;
    switch (item.field) {
      case firstName:
        inputLayout = firstNameInputLayout;
        break;
      case lastName:
        inputLayout = lastNameInputLayout;
        break;
      case email:
        inputLayout = emailInputLayout;
        break;
      case ssn:
        inputLayout = snnNumberInputLayout;
        break;
      case password:
        inputLayout = passwordInputLayout;
        break;
      case birthdate:
        inputLayout = birthDateInputLayout;
        break;
    }

    if (inputLayout != null) {
      inputLayout.setErrorEnabled(true);
      inputLayout.setError(currentLanguage.equalsIgnoreCase("en")
          ? item.en : item.ar);
    }
  }

  /**
   * The loaded rules are read from ProDriverApplication.rules by the re-run setup, which now
   * attaches the picker.
   */
  @Override
  public void onRulesLoaded(RuleResponse ruleResponse) {
    playProgress(false);
    enableNextBtn(true);
    inflateRulesDataAndEnableDataPickers();
  }

  @Override
  public void onFocusChange(android.view.View view, boolean hasFocus) {
    if (hasFocus && view instanceof EditText)
      KeyBoard.hideKeyboard(getContext(), (EditText) view);
  }

  @Override
  public void onValidatePersonalInfo(ValidatePersonalInfoResponse response) {
    playProgress(false);
    enableNextBtn(true);
    // A null response leaves the user on this screen with Next usable again.
    if (response == null)
      return;
    if (getListener() != null)
      getListener().next(data);
  }

  /**
   * The string must match an ErrorType constant name exactly; Enum.valueOf throws
   * IllegalArgumentException otherwise.
   */
  public void onError(String errorType, ErrorResponse errorResponse) {
    onError(ErrorType.valueOf(errorType), errorResponse);
  }

  @Override
  public void onError(ErrorType errorType, ErrorResponse errorResponse) {
    // Progress and the button are reset first, so every branch below, including the early returns,
    // leaves the form usable.
    playProgress(false);
    enableNextBtn(true);

    switch (errorType) {
      case validatePersonalInfo:
      case post_driver_info:
        if (errorResponse == null)
          return;

        // Code 110 shows a message dialog whose button calls dismiss(), and stops any field
        // mapping.
        if (errorResponse.code == 110) {
          showErrorMessageDialog(null,
              errorResponse.message,
              view -> dismiss());
          return;
        }

        if (errorResponse.code == 409) {
          // A 409 names one field in errorResponse.key; the same message is used for both
          // languages, and processing continues to any listed field errors.
          setError(new ErrorItem(errorResponse.key,
              errorResponse.message, errorResponse.message));
        }

        if (CollectionUtils.isEmpty(errorResponse.errorsFields))
          return;

        for (ErrorItem item : errorResponse.errorsFields) {
          if (item.field == null)
            continue;

          // Only fields present in the errors map and flagged true there get their message shown.
          if (!errorResponse.errors.containsKey(item.field))
            continue;

          if (!errorResponse.errors.get(item.field))
            continue;

          setError(item);
        }

        break;

      // For a failed rules load, code 110 offers a dialog whose button retries through
      // inflateRulesDataAndEnableDataPickers, which starts a new load while rules are still
      // missing. Other codes leave Next enabled with no birth date picker attached.
      case rules: {
        if (errorResponse == null)
          return;

        if (errorResponse.code == 110) {
          showErrorMessageDialog(null,
              errorResponse.message,
              view -> {
                inflateRulesDataAndEnableDataPickers();
                dismiss();
              });
        }
        break;
      }
    }
  }

  /**
   * Prefers the listener given to instance(), then the hosting activity if it implements Listener;
   * otherwise null, which every caller checks.
   */
  public Listener getListener() {
    if (listener != null)
      return listener;

    if (getActivity() instanceof Listener)
      return ((Listener) getActivity());
    return null;
  }

  private FragmentRegisterPersonalInfo setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * next receives the filled data only after the server accepted it; back is triggered by the
   * toolbar's navigation icon.
   */
  public interface Listener {
    void next(PersonalData personalData);

    void back();
  }
}
