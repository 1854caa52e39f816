/*
 * Static helpers that play and stop the app's sounds: a looping ride-request clip held in one
 * MediaPlayer, one-off ride status clips each in its own SoundPool, and the device's default
 * notification ringtone. stopRideNotificationSound is the shared teardown. It releases the looping
 * player, stops and releases every SoundPool held in mpSet, empties the set and lets go of the
 * wake lock. playRideNotificationSound calls that teardown first, so at most one looping player is
 * held at a time.
 */
package ego.now.driver.config;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;

import ego.now.driver.R;

import java.util.HashSet;

public class Sound {
    private static HashSet<SoundPool> mpSet = new HashSet<>();
    private static MediaPlayer rideSoundMediaPlayer;
    private static PowerManager.WakeLock wakeLock;

    /**
     * Shared by the status SoundPools and the notification ringtone, so both play as ringtone
     * sonification on the ring stream.
     */
    private static AudioAttributes mAudioAttributes =
            new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();


    public static void playRideNotificationSound(Context context) {
        Log.e("TAG_SOUND", "playRideNotificationSound");
        stopRideNotificationSound(context, "playRideNotificationSound");
        // Loops until stopRideNotificationSound releases the player and clears the field.
        rideSoundMediaPlayer = MediaPlayer.create(context, R.raw.ride_request);
        rideSoundMediaPlayer.setVolume(1f, 1f);
        rideSoundMediaPlayer.setLooping(true);
        rideSoundMediaPlayer.start();
    }


    public static void playRideStatusSound(Context context, RidePhase status) {
        Log.e("TAG_SOUND", "playRideStatusSound");
        int audioId;
        // Only arrived and finished map to a clip; every other phase returns without sound.
        if (status == RidePhase.arrived) {
            audioId = R.raw.driver_arrives;
        } else if (status == RidePhase.finished) {
            audioId = R.raw.end_trip;
        } else return;
        try {
            SoundPool mp = new SoundPool.Builder()
                    .setAudioAttributes(mAudioAttributes)
                    .setMaxStreams(1)
                    .build();
            mp.setOnLoadCompleteListener((sound, sampleId, status1) -> {
                sound.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                // The pool is released 3000 ms after play starts, so a clip longer than three
                // seconds is cut off at that point.
                new Handler().postDelayed(() -> {
                    mp.release();
                }, 3000);
            });

            // Playback waits for the load-complete callback. Any exception while building or
            // loading is swallowed, and the call then plays nothing.
            mp.load(context, audioId, 1);
        }catch (Exception ignored){}
    }

    public static void playMainNotificationSound(Context context) {
        if (context == null) return;
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notificationSound == null) return;

        Ringtone r = RingtoneManager.getRingtone(context, notificationSound);
        if (r == null) return;

        r.setAudioAttributes(mAudioAttributes);
        // Ringtone.setVolume exists only from API 28, so older devices play at the stream's own
        // volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            r.setVolume(1);
        }
        r.play();
    }

    /**
     * Returns true only when mpSet held at least one non-null pool; releasing the MediaPlayer
     * alone does not change the result. Each pool is stopped with the stream id saved in
     * preferences.
     */
    public static boolean stopRideNotificationSound(Context context, String caller) {
        boolean hasPlaying = false;
        if (rideSoundMediaPlayer != null) {
            if (rideSoundMediaPlayer.isPlaying()) {
                rideSoundMediaPlayer.stop();
            }
            rideSoundMediaPlayer.release();
            rideSoundMediaPlayer = null;
        }
        int streamId = PreferenceDriver.open(context).getNotificationStreamId();
        Log.e("TAG_SOUND", "from : " + caller + "\nsize : " + mpSet.size());
        for (SoundPool mp : mpSet) {
            if (mp != null) {
                mp.stop(streamId);
                mp.release();
                hasPlaying = true;
            }
        }
        mpSet.clear();
        stopWakeupPhone();
        return hasPlaying;
    }

    private static void stopWakeupPhone() {
        // The field is cleared after release, so repeated calls do nothing until a new lock is
        // stored.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
