/*
 * Collects the first page of a vehicle registration into one VehicleFirstScreenData: manufacturer,
 * model, year, color, plate letters and number, a registration image and an owner flag. When the
 * view is created it reads the owner flag from preferences, wires the views and restores saved
 * state. It then asks the presenter for rules (years and colors) if the shared
 * ProDriverApplication.rules is incomplete, and after that for manufacturers. The picker fields
 * only react to clicks once their lists have arrived. Next checks each field locally and, only if
 * data.isOkay(), sends the data for server validation. On success the data goes to the listener;
 * server errors are mapped back onto the matching input layouts.
 */
package ego.now.driver.ui.fragments.register.vehicle.first;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.help.ManufacturerItem;
import com.ixlanex.common.pojo.help.ManufacturerResponseData;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.pojo.vehicle.post.VehicleFirstScreenData;
import com.ixlanex.common.pojo.vehicle.response.validate.ValidateVehicleInfoResponse;
import com.ixlanex.common.searchabledialogs.SearchableDialogList;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.config.Validation;
import com.ixlanex.uploadfile.FileConfig;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentRegisterVehicleInfoFirst extends DialogsAttachedParentFragment implements View, android.view.View.OnFocusChangeListener {

	private SimpleDateFormat editDateFormat = new SimpleDateFormat("dd  MMM  yyyy", Locale.getDefault());

	/**
	 * Parses the rule expiry labels as yyyy-MM-dd. Locale.ENGLISH keeps parsing independent of the
	 * device language.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

	@BindView(R.id.nextButton)
	LinearLayout nextBtn;

	@BindView(R.id.manufacturer_edit_text)
	AppCompatEditText manufacturerEditText;
	@BindView(R.id.manufacturer_input_layout)
	TextInputLayout manufacturerInputLayout;

	/**
	 * Each of these text-change hooks clears the layout's error, so a message set by checkError or
	 * setError disappears as soon as the user edits the field.
	 */
	@OnTextChanged(R.id.manufacturer_edit_text)
	public void manufacturerEditText() {
		manufacturerInputLayout.setError(null);
	}

	@BindView(R.id.model_edit_text)
	AppCompatEditText modelEditText;
	@BindView(R.id.model_input_layout)
	TextInputLayout modelInputLayout;

	@OnTextChanged(R.id.model_edit_text)
	public void modelEditText() {
		modelInputLayout.setError(null);
	}

	@BindView(R.id.year_edit_text)
	AppCompatEditText yearEditText;
	@BindView(R.id.year_input_layout)
	TextInputLayout yearInputLayout;

	@OnTextChanged(R.id.year_edit_text)
	public void yearEditText() {
		yearInputLayout.setError(null);
	}

	@BindView(R.id.color_edit_text)
	AppCompatEditText colorEditText;
	@BindView(R.id.color_input_layout)
	TextInputLayout colorInputLayout;

	@OnTextChanged(R.id.color_edit_text)
	public void colorEditText() {
		colorInputLayout.setError(null);
	}

	@BindView(R.id.plate_number_edit_text)
	AppCompatEditText plateNumberEditText;
	@BindView(R.id.plate_number_input_layout)
	TextInputLayout plateNumberInputLayout;

	@OnTextChanged(R.id.plate_number_edit_text)
	public void plateNumberEditText() {
		plateNumberInputLayout.setError(null);
	}

	@BindView(R.id.plate_letter_edit_text)
	AppCompatEditText plateLetterEditText;
	@BindView(R.id.plate_letter_input_layout)
	TextInputLayout plateLetterInputLayout;

	@OnTextChanged(R.id.plate_letter_edit_text)
	public void plateLetterEditText() {
		plateLetterInputLayout.setError(null);
	}

	@BindView(R.id.registration_file_view)
	SelectFileView registrationFileView;

	@BindView(R.id.progress_layout)
	RelativeLayout progress;

	@BindView(R.id.tabs_is_owner)
	TabLayout isOwnerTabLayout;

	private Presenter presenter;
	private ManufacturerResponseData manufacturerResponseData;

	/**
	 * The presenter is created lazily with this fragment as its view, so the first call from any
	 * method builds it.
	 */
	private Presenter getPresenter() {
		if (presenter == null) {
			presenter = new Model(getContext(), this);
		}
		return presenter;
	}

	/**
	 * Single form state shared by the dialogs, the image picker, tryNext and the saved instance
	 * state; it is replaced wholesale on restore.
	 */
	private VehicleFirstScreenData data = new VehicleFirstScreenData();
	private Listener listener;

	/**
	 * A fragment recreated by the system goes through the no-argument constructor, so this field
	 * stays null and getListener falls back to the host activity.
	 */
	public static FragmentRegisterVehicleInfoFirst instance(Listener listener) {
		return new FragmentRegisterVehicleInfoFirst().setListener(listener);
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_vehicle_info, container, false);
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		HideKey.initialize(getActivity(), view);

		// Must run before setupViews, because setupCheckBox selects the initial tab from
		// data.isOwner.
		data.isOwner = PreferenceDriver.open(getContext()).isOwner();
		setupViews();
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
		// Runs last so the progress overlay and the dialog click handlers act on views that are
		// already bound.
		loadRules();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("manufacturerResponseData", manufacturerResponseData);
		outState.putSerializable("data", data);
		// The rules live in a static field that does not outlive the process, so they are saved
		// with the fragment and put back on restore.
		outState.putSerializable("rules", ProDriverApplication.rules);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * A missing key yields null, which fails instanceof, so absent entries leave the current
	 * values untouched.
	 */
	private void onRestoreInstanceState(Bundle savedInstanceState) {
		Serializable appData = savedInstanceState.getSerializable("manufacturerResponseData");
		if (appData instanceof ManufacturerResponseData) {
			manufacturerResponseData = (ManufacturerResponseData)appData;
		}
		appData = savedInstanceState.getSerializable("rules");
		if (appData instanceof RuleResponse) {
			ProDriverApplication.rules = (RuleResponse)appData;
		}
		appData = savedInstanceState.getSerializable("data");
		if (appData instanceof VehicleFirstScreenData) {
			data = (VehicleFirstScreenData)appData;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getPresenter().unbind();
		FileConfig.unbind();
	}

	private void setupViews() {
		nextBtn.setOnClickListener(v -> tryNext());

		registrationFileView.setFileName(data.registrationFile);
		registrationFileView.setOnClickListener(v -> showImagePicker());

		setupEditTexts();
		setupCheckBox();
	}

	/**
	 * The chosen image arrives asynchronously. A non-null Uri goes to getRegistrationFileFromUri
	 * with isCamera telling it how to resolve the path; a null Uri is ignored.
	 */
	private void showImagePicker() {
		BottomSheetBuilder.getPickerBottomSheet(getContext(), getString(R.string.car_registration_image), (bot, itemM, v) -> {
			bot.dismiss();
			Intent intent = itemM.getIntent();
			if (intent != null) {
				// With no type extra this falls back to the camera. Types other than TYPE_CAMERA and TYPE_GALLERY are
				// ignored.
				int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
				switch (type) {
					case BottomSheetBuilder.TYPE_CAMERA:
						// Camera
						FileConfig.openCameraFromFragment(this, uri -> {
							if (uri != null) {
								getRegistrationFileFromUri(uri, true);
							}
						}, this::printError);
						break;
					case BottomSheetBuilder.TYPE_GALLERY:
						// Gallery
						FileConfig.openGalleryFromFragment(this, uri -> {
							if (uri != null) {
								getRegistrationFileFromUri(uri, false);
							}
						}, this::printError);
						break;
				}
			}
		}).show();
	}

	private void printError(Throwable error) {
		Log.e("FragmentRegisterVehicleInfoFirst", "error : ", error);
	}

	/**
	 * The resolved path is stored at once, and the ImageResizer then replaces it with the resized
	 * file's path through setNewFile(String). The file view is only updated and cleared of its
	 * error in that callback; the File/isWebP overload does nothing.
	 */
	private void getRegistrationFileFromUri(Uri uri, boolean isCamera) {
		data.registrationFile = FileUtility.getRealPathFromImageURI(getContext(), uri, isCamera);

		ImageResizer imageResizer = new ImageResizer(getContext()) {
			@Override
			protected void setNewFile(String filePath) {
				data.registrationFile = filePath;
				registrationFileView.setFileName(data.registrationFile);
				registrationFileView.setError(false);
			}

			@Override
			protected void setNewFile(File file, boolean isWebP) {
			}
		};

		imageResizer.start(data.registrationFile);
	}

	/**
	 * Every field is checked in turn, so all errors show at once. The error flag is overwritten
	 * each time rather than accumulated, and the decision to submit rests solely on data.isOkay().
	 */
	private void tryNext() {
		boolean error;
		data.registrationFile = registrationFileView.getFile();
		// With a null layout this only tests for an empty path; the file view draws its own error
		// state.
		error = checkError(data.registrationFile, null);
		registrationFileView.setError(error);

		// Manufacturer, model, year and color values are written by the dialogs. Here they are
		// only checked for empty text, and the data field is cleared when the text is empty.
		error = checkError(manufacturerEditText, manufacturerInputLayout);
		if (error) {
			data.manufacturer = null;
		}

		error = checkError(modelEditText, modelInputLayout);
		if (error) {
			data.model = null;
		}

		error = checkError(yearEditText, yearInputLayout);
		if (error) {
			data.year = null;
		}

		error = checkError(colorEditText, colorInputLayout);
		if (error) {
			data.color = null;
		}

		error = checkError(plateLetterEditText, plateLetterInputLayout);
		if (error) {
			data.plateLetters = null;
		}

		error = checkError(plateNumberEditText, plateNumberInputLayout);
		if (error) {
			data.plateNumber = null;
		}

		if (data.isOkay()) {
			// The button stays disabled and the progress overlay stays visible until
			// onValidateVehicleInfo or onError restores them.
			enableNextBtn(false);
			playProgress(true);
			getPresenter().validateVehicleInfo(data);
		}
	}

	private void enableNextBtn(boolean enable) {
		nextBtn.setAlpha(enable ? 1.f : 0.5f);
		nextBtn.setClickable(enable);
	}

	/**
	 * Rules count as usable only when both vehicleYears and colors are non-empty. Otherwise they
	 * are fetched, and onRulesLoaded re-enters this method, so manufacturers are requested only
	 * after the rules pass this check.
	 */
	private void loadRules() {
		if (ProDriverApplication.rules == null ||
				ProDriverApplication.rules.data == null ||
				CollectionUtils.isEmpty(ProDriverApplication.rules.data.vehicleYears) ||
				CollectionUtils.isEmpty(ProDriverApplication.rules.data.colors)) {
			playProgress(true);
			getPresenter().loadRules();
		} else {
			initRulesViews();
			loadManufacturer();
		}
	}

	private void loadManufacturer() {
		// Manufacturers are kept in manufacturerResponseData and saved across recreation, so a
		// non-empty cached list avoids a new request.
		if (manufacturerResponseData != null && !CollectionUtils.isEmpty(manufacturerResponseData.data)) {
			initManufacturerViews();
		} else {
			playProgress(true);
			getPresenter().loadManufacturers();
		}
	}

	private void playProgress(boolean play) {
		progress.setVisibility(play ? android.view.View.VISIBLE : android.view.View.GONE);
	}

	/**
	 * Tab 0 means owner and tab 1 means not owner. The initial tab is selected before the listener
	 * is attached, so only user choices update data.isOwner through it.
	 */
	private void setupCheckBox() {
		TabLayout.Tab ownerTab = this.isOwnerTabLayout.getTabAt(!data.isOwner ? 1 : 0);
		if (ownerTab != null) {
			ownerTab.select();
		}

		this.isOwnerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				data.isOwner = tab.getPosition() == 0;
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Year and color get a null key listener, so they cannot be typed into and take values only
	 * from dialogs. onFocusChange hides the keyboard when they gain focus. Letter spacing needs
	 * API 21 or higher.
	 */
	private void setupEditTexts() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			plateLetterEditText.setLetterSpacing(0.2f);
		}

		yearEditText.setKeyListener(null);
		yearEditText.setOnFocusChangeListener(this);

		colorEditText.setKeyListener(null);
		colorEditText.setOnFocusChangeListener(this);

		plateLetterEditText.addTextChangedListener(new VehicleInfoTextWatcher(plateLetterEditText, plateLetterInputLayout));
	}

	/**
	 * Attached only after loadRules has confirmed that the year and color lists are non-empty, so
	 * these dialogs always receive a list.
	 */
	private void initRulesViews() {
		yearEditText.setOnClickListener(v -> showYearsDialog());
		colorEditText.setOnClickListener(v -> showColorDialog());
	}

	private void getMinAndMaxExpiryData(Calendar minDate, Calendar maxDate) {
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (minDate == null) minDate = Calendar.getInstance();
		if (maxDate == null) maxDate = Calendar.getInstance();

		minDate.setTime(Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.min.label), dateFormat));
		maxDate.setTime(Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.max.label), dateFormat));
	}

	private void initManufacturerViews() {
		manufacturerEditText.setOnClickListener(v -> showManufacturerDialog(false));
		modelEditText.setOnClickListener(v -> showModelsDialog());
	}

	/**
	 * Returns silently unless the cached response has code 200. On selection the brand is found by
	 * value; if none matches, data.manufacturer keeps its earlier value. The model is cleared
	 * because models belong to a manufacturer. shouldLoadModels is true when the model field was
	 * tapped with no manufacturer, which chains straight into the model dialog.
	 */
	private void showManufacturerDialog(boolean shouldLoadModels) {
		if (manufacturerResponseData == null || manufacturerResponseData.code != 200) {
			return;
		}
		ItemData item;
		List<ItemData> list = new LinkedList<>();
		for (ManufacturerItem brand : manufacturerResponseData.data) {
			item = new ItemData(brand.label, brand.value);
			list.add(item);
		}
		new SearchableDialogList(getContext()) {
			@Override
			protected void onRuleSelected(ItemData item, String message) {
				for (ManufacturerItem brand : manufacturerResponseData.data) {
					if (brand.value.equals(item.value)) {
						data.manufacturer = brand;
						break;
					}
				}
				manufacturerEditText.setText(message);
				modelEditText.setText("");
				data.model = null;
				if(shouldLoadModels){
					showModelsDialog();
				}
			}
		}.showSearchableDialog(list);
	}

	/**
	 * A model list needs a manufacturer, so without one this opens the manufacturer picker, which
	 * then reopens this dialog.
	 */
	private void showModelsDialog() {
		if (data.manufacturer == null) {
			showManufacturerDialog(true);
			return;
		}
		new SearchableDialogList(getContext()) {
			@Override
			protected void onRuleSelected(ItemData item, String message) {
				data.model = item;
				modelEditText.setText(message);
			}
		}.showSearchableDialog(data.manufacturer.models);
	}

	private void showYearsDialog() {
		new SearchableDialogList(getContext()) {
			@Override
			protected void onRuleSelected(ItemData item, String message) {
				data.year = item;
				yearEditText.setText(message);
			}
		}.showSearchableDialog(ProDriverApplication.rules.data.vehicleYears);
	}

	private void showColorDialog() {
		new SearchableDialogList(getContext()) {
			@Override
			protected void onRuleSelected(ItemData item, String message) {
				data.color = item;
				colorEditText.setText(message);
			}
		}.showSearchableDialog(ProDriverApplication.rules.data.colors);
	}

	/**
	 * Toggles the visibility of the given view to match the result; with a null view it only
	 * reports emptiness.
	 */
	private boolean checkError(String str, TextView inputLayout) {
		boolean error = TextUtils.isEmpty(str);
		if (inputLayout != null)
			inputLayout.setVisibility(error ? android.view.View.VISIBLE : android.view.View.GONE);
		return error;
	}

	/**
	 * Returns true when the field has an error: empty, or a plate value
	 * that the Validation method rejects by returning a message.
	 */
	private boolean checkError(AppCompatEditText editText, TextInputLayout inputLayout) {
		// A null Editable counts as an error without setting any message.
		if (editText.getText() == null) return true;
		String edit = editText.getText().toString().trim();

		boolean hasError = false;
		String result = null;

		if (TextUtils.isEmpty(edit)) {
			hasError = true;
			inputLayout.setError(getString(R.string.require_field));
		} else {
			// Identity comparison picks the plate rules; every other field is only tested for
			// emptiness. The plate value is stored even when validation fails, and tryNext then
			// nulls it. Because of VehicleInfoTextWatcher, typed "abc" reaches validatePlateLetter
			// and data.plateLetters as "A B C".
			if (editText == plateNumberEditText) {
				result = Validation.validatePlateNumber(getContext(), edit);
				hasError = result != null;
				data.plateNumber = edit;
			} else if (editText == plateLetterEditText) {
				result = Validation.validatePlateLetter(getContext(), edit);
				hasError = result != null;
				data.plateLetters = edit;
			}

			if (hasError) {
				inputLayout.setError(result);
			} else
				inputLayout.setError(null);
		}

		return hasError;
	}

	/**
	 * Maps a server field to its input layout; plateLetters_or_plateNumber is shown under the
	 * letters field. Any other field leaves the layout null and nothing is shown. The English text
	 * is used only when the default language is exactly "en"; otherwise the Arabic text is shown.
	 */
	public void setError(ErrorItem item) {
		PreferenceDriver preferenceManager = PreferenceDriver.open(getContext());
		String lang = preferenceManager.getDefaultLanguage();
		TextInputLayout editText = null;
		switch (item.field) {
			case manufacturer:
				editText = manufacturerInputLayout;
				break;
			case model:
				editText = modelInputLayout;
				break;
			case year:
				editText = yearInputLayout;
				break;
			case color:
				editText = colorInputLayout;
				break;
			case plateNumber:
				editText = plateNumberInputLayout;
				break;
			case plateLetters:
			case plateLetters_or_plateNumber:
				editText = plateLetterInputLayout;
				break;
		}
		if (editText != null) {
			String message;
			if (lang.equals("en"))
				message = item.en;
			else
				message = item.ar;
			editText.setError(message);
		}
	}

	/**
	 * Registered only on the year and color fields; gaining focus hides the keyboard because those
	 * fields accept no typing.
	 */
	@Override
	public void onFocusChange(android.view.View v, boolean hasFocus) {
		if (!hasFocus) {
			return;
		}
		if (v instanceof EditText) {
			KeyBoard.hideKeyboard(getContext(), (EditText)v);
		}
	}

	/**
	 * The response argument is not read. loadRules re-checks the shared ProDriverApplication.rules
	 * and continues to the manufacturers once they pass.
	 */
	@Override
	public void onRulesLoaded(RuleResponse response) {
		playProgress(false);
		loadRules();
	}

	@Override
	public void onLoadManufacturer(ManufacturerResponseData response) {
		playProgress(false);
		// The response is stored even when its list is empty, but the manufacturer and model
		// fields stay unresponsive unless it holds data.
		manufacturerResponseData = response;
		if (response != null && !CollectionUtils.isEmpty(response.data)) {
			initManufacturerViews();
		}
	}

	@Override
	public void onValidateVehicleInfo(ValidateVehicleInfoResponse response) {
		playProgress(false);
		enableNextBtn(true);

		// A null response only restores the button. The owner choice is saved to preferences only
		// on success and only when a listener exists.
		if (response == null) {
			return;
		}
		if (getListener() != null) {
			PreferenceDriver.open(getContext()).setIsOwner(data.isOwner);
			getListener().next(data);
		}

	}

	public void onError(String type, ErrorResponse response, int id) {
		// Enum.valueOf throws IllegalArgumentException for a name that matches no ErrorType
		// constant.
		onError(View.ErrorType.valueOf(type), response, id);
	}

	@Override
	public void onError(View.ErrorType type, ErrorResponse response, int id) {
		playProgress(false);
		enableNextBtn(true);
		switch (type) {
			case validate_vehicle_info:
			case post_vehicle_info:
				if (response == null) {
					return;
				}
				// Code 110 shows a dialog that dismisses the fragment and stops. Code 409 is a
				// single conflict: response.key becomes the field and the same message serves both
				// languages. Per-field errors are then applied only where response.errors maps
				// that field to true.
				if (response.code == 110) {
					showErrorMessageDialog(null, response.message, (v) -> dismiss());
					return;
				}
				if (response.code == 409) {
					setError(new ErrorItem(response.key, response.message, response.message));
				}

				if (CollectionUtils.isEmpty(response.errorsFields)) {
					return;
				}
				for (ErrorItem item : response.errorsFields) {
					if (item.field != null &&
							response.errors.containsKey(item.field) &&
							response.errors.get(item.field)) {
						setError(item);
					}
				}
				break;
			case rules:
			case manufacturer:
				if (response == null) {
					return;
				}
				// For a failed rules or manufacturer request with code 110, the dialog's action
				// calls loadRules, which restarts the whole loading chain before dismissing.
				if (response.code == 110) {
					showErrorMessageDialog(null, response.message, (v) -> {
						loadRules();
						dismiss();
					});
				}
				break;
		}
	}

	/**
	 * The explicitly set listener wins; otherwise the host activity is used if it implements
	 * Listener, else null.
	 */
	public Listener getListener() {
		if (listener != null) {
			return listener;
		} else if (getActivity() instanceof Listener) {
			return (Listener)getActivity();
		}
		return null;
	}

	private FragmentRegisterVehicleInfoFirst setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Rewrites the plate letters as uppercase letters separated by single spaces, with the cursor
	 * at the end. Only the plate_letter_edit_text id is handled.
	 */
	private class VehicleInfoTextWatcher implements TextWatcher {

		private static final String LETTER_SPACING = " ";

		AppCompatEditText currentEdit;
		TextInputLayout currentInput;
		private String myPreviousText;

		public VehicleInfoTextWatcher(AppCompatEditText currentEdit, TextInputLayout currentInput) {
			this.currentEdit = currentEdit;
			this.currentInput = currentInput;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Do nothing
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Do nothing
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			switch (currentEdit.getId()) {
				case R.id.plate_letter_edit_text:
					// setText below fires this callback again. The new text equals myPreviousText,
					// so it returns here instead of reformatting forever.
					if (str.equals(myPreviousText)) {
						return;
					}

					str = str.replace(LETTER_SPACING, "");
					StringBuilder builder = new StringBuilder();

					// Every character except the last is followed by a space. Tracing "ab c":
					// spaces are stripped to "abc", giving "A B C", and the cursor is set to 5.
					for (int i = 0; i < str.length(); i++) {
						if (i == str.length() - 1) {
							builder.append(Character.toUpperCase(str.charAt(str.length() - 1)));
						} else {
							builder.append(Character.toUpperCase(str.charAt(i)));
							builder.append(LETTER_SPACING);
						}
					}
					myPreviousText = builder.toString();

					currentEdit.setText(builder);
					currentEdit.setSelection(builder.length());
			}
		}
	}

	/**
	 * next receives the filled data after the server accepts it; back is never called from this
	 * fragment.
	 */
	public interface Listener {
		void next(VehicleFirstScreenData data);

		void back();
	}
}
