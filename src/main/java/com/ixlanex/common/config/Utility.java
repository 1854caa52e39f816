package com.ixlanex.common.config;

import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers shared by the in-house views and the app: sizes, dates, viewers, notification
 * channels and the network check.
 */
public class Utility {

    /**
     * Converts dp to pixels with the system density, so it also works before any view exists.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Parses with the given format; a text that does not match gives the current time.
     */
    public static Date parseDate(String text, SimpleDateFormat format) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * A date picker opened on the given date and bounded by min and max (milliseconds). The caller
     * shows it.
     */
    public static DatePickerDialog showDatePicker(Context context, Calendar current, long min, long max,
                                                  DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(min);
        dialog.getDatePicker().setMaxDate(max);
        return dialog;
    }

    /**
     * Opens a file link in an app that views its type (taken from the extension), or in any app
     * that opens the link when no type is known or no viewer is installed.
     */
    public static void openViewer(Context context, String url) {
        Uri uri = Uri.parse(url);
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mimeType != null)
            intent.setDataAndType(uri, mimeType);
        else
            intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // no installed app opens this link
            }
        }
    }

    /**
     * Creates the channel on Android 8 and later (creating it again only updates its name) and
     * returns its id, which notification builders take on every version.
     */
    public static String createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return channelId;
    }

    /**
     * Like createNotificationChannel, for the ongoing notification of a foreground service: no
     * sound and no badge.
     */
    public static String createServiceNotificationChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return channelId;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkEnables(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
