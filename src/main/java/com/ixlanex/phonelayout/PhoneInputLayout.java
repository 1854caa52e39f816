package com.ixlanex.phonelayout;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ixlanex.common.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Phone number field: a country picker (every region libphonenumber knows, by name) beside the
 * number. The number is read back as the national number of the chosen country.
 */
public class PhoneInputLayout extends LinearLayout {

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final List<Country> allCountries = new ArrayList<>();
    private final List<Country> shownCountries = new ArrayList<>();
    private final ArrayAdapter<Country> adapter;
    private final Spinner countrySpinner;
    private final EditText phoneEditText;

    public PhoneInputLayout(Context context) {
        this(context, null);
    }

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        Locale locale = getResources().getConfiguration().locale;
        for (String region : phoneUtil.getSupportedRegions())
            allCountries.add(new Country(region.toLowerCase(Locale.ROOT),
                    new Locale("", region).getDisplayCountry(locale), phoneUtil.getCountryCodeForRegion(region)));
        Collections.sort(allCountries, (a, b) -> a.toString().compareTo(b.toString()));
        shownCountries.addAll(allCountries);

        countrySpinner = new Spinner(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, shownCountries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        addView(countrySpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        phoneEditText = new EditText(context);
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEditText.setSingleLine(true);
        addView(phoneEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private int indexOf(String code) {
        for (int i = 0; i < shownCountries.size(); i++)
            if (shownCountries.get(i).getCode().equalsIgnoreCase(code))
                return i;
        return -1;
    }

    /**
     * Selects the country with this ISO code when the picker offers it.
     */
    public void setDefaultCountry(String code) {
        int index = indexOf(code);
        if (index >= 0)
            countrySpinner.setSelection(index);
    }

    public void setCountry(Country country) {
        setDefaultCountry(country.getCode());
    }

    /**
     * The chosen country.
     */
    public Country getmCountry() {
        return (Country) countrySpinner.getSelectedItem();
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneEditText.setText(phoneNumber);
    }

    /**
     * The number as the chosen country dials it nationally, without a trunk prefix
     * ("050 123 4567" in Saudi Arabia gives "501234567"); text that is no phone number is returned
     * trimmed, and an empty field gives "".
     */
    public String getNationalPhoneNumber() {
        String raw = phoneEditText.getText().toString().trim();
        if (raw.isEmpty())
            return raw;
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(raw, getmCountry().getCode().toUpperCase(Locale.ROOT));
            return String.valueOf(number.getNationalNumber());
        } catch (NumberParseException e) {
            return raw;
        }
    }

    /**
     * With custom on, a production build offers only the countries the service runs in
     * (R.array.phone_custom_countries); other builds keep every country, so testers can use any
     * number. The selection is kept when the new list holds it.
     */
    public void showCustomCountries(boolean custom, boolean isProduction) {
        Country selected = getmCountry();
        shownCountries.clear();
        if (custom && isProduction) {
            List<String> codes = Arrays.asList(getResources().getStringArray(R.array.phone_custom_countries));
            for (Country country : allCountries)
                if (codes.contains(country.getCode()))
                    shownCountries.add(country);
        } else {
            shownCountries.addAll(allCountries);
        }
        adapter.notifyDataSetChanged();
        if (selected != null)
            setDefaultCountry(selected.getCode());
    }

    /**
     * The number field's cursor (Android 10 and later; earlier versions keep the default one).
     */
    public void setCursorDrawable(int drawableRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            phoneEditText.setTextCursorDrawable(drawableRes);
    }
}
