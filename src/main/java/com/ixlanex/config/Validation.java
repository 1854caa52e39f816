package com.ixlanex.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.ixlanex.common.R;

import java.util.regex.Pattern;

/**
 * Checks of what a person types in the sign-up and account forms. Each check returns the message
 * to show, or null when the text passes.
 */
public class Validation {

    /** Letters of any script, with single spaces, hyphens or apostrophes between them. */
    private static final Pattern NAME = Pattern.compile("\\p{L}+([ '\\-]\\p{L}+)*");
    private static final int NAME_MIN_LENGTH = 2;
    private static final int PASSWORD_MIN_LENGTH = 6;
    /** A national or residence id: 10 digits. */
    private static final Pattern ID = Pattern.compile("\\d{10}");
    /** A plate has 1 to 3 letters (Arabic or Latin) ... */
    private static final Pattern PLATE_LETTERS = Pattern.compile("\\p{L}{1,3}");
    /** ... and 1 to 4 digits. */
    private static final Pattern PLATE_NUMBER = Pattern.compile("\\d{1,4}");
    /** A referral code: letters and digits only. */
    private static final Pattern REFERRAL = Pattern.compile("[\\p{L}\\d]+");

    public static String validateName(Context context, String name) {
        String text = name == null ? "" : name.trim();
        if (text.length() < NAME_MIN_LENGTH || !NAME.matcher(text).matches())
            return context.getString(R.string.validation_invalid_name);
        return null;
    }

    public static String validateEmail(Context context, String email) {
        String text = email == null ? "" : email.trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches())
            return context.getString(R.string.validation_invalid_email);
        return null;
    }

    public static String validatePassword(Context context, String password) {
        if (password == null || password.length() < PASSWORD_MIN_LENGTH)
            return context.getString(R.string.validation_invalid_password, PASSWORD_MIN_LENGTH);
        return null;
    }

    /**
     * The confirmation must equal the password.
     */
    public static String validateConfirmPassword(Context context, String confirmPassword, String password) {
        if (confirmPassword == null || !confirmPassword.equals(password))
            return context.getString(R.string.validation_passwords_not_match);
        return null;
    }

    public static String validateID(Context context, String id) {
        String text = id == null ? "" : id.trim();
        if (!ID.matcher(text).matches())
            return context.getString(R.string.validation_invalid_id);
        return null;
    }

    public static String validatePlateLetter(Context context, String letters) {
        String text = letters == null ? "" : letters.replace(" ", "");
        if (!PLATE_LETTERS.matcher(text).matches())
            return context.getString(R.string.validation_invalid_plate_letters);
        return null;
    }

    public static String validatePlateNumber(Context context, String number) {
        String text = number == null ? "" : number.replace(" ", "");
        if (!PLATE_NUMBER.matcher(text).matches())
            return context.getString(R.string.validation_invalid_plate_number);
        return null;
    }

    /**
     * The referral code is optional: empty text passes.
     */
    public static String validateReferral(Context context, String referral) {
        if (TextUtils.isEmpty(referral))
            return null;
        if (!REFERRAL.matcher(referral.trim()).matches())
            return context.getString(R.string.validation_invalid_referral);
        return null;
    }
}
