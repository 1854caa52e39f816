/*
 * Receives incoming SMS broadcasts and keeps only messages whose sender address appears in a fixed
 * list. Each accepted message becomes a Message whose code holds every digit of its body. That
 * Message is posted on the default EventBus, and the full message text is also copied to the
 * clipboard.
 */
package com.ixlanex.common.receivers;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.ixlanex.common.pojo.message.Message;

import org.greenrobot.eventbus.EventBus;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Senders are matched by exact string equality with getOriginatingAddress, so any formatting
     * difference makes a sender unknown.
     */
    private String[] acceptedProvider = new String[]{"AUTHMSG", "G D", "+15555550100"};

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // Each element of the pdus extra is one raw PDU byte array; a broadcast without extras or
        // without pdus throws here.
        Object[] pdu_Objects = (Object[]) bundle.get("pdus");

        for (Object aObject : pdu_Objects) {

            SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) aObject);

            // A PDU that cannot be parsed stops processing of the whole broadcast, not just this
            // message.
            if (currentMessage == null) return;

            String message = currentMessage.getMessageBody();

            String number = currentMessage.getOriginatingAddress();

            if (message == null || number == null) continue;

            Log.i("SmsCode", "number : " + number);

            boolean knownProvider = false;

            for (String acceptedProvider : this.acceptedProvider) {
                if (acceptedProvider.equals(number)) {
                    knownProvider = true;
                    break;
                }
            }

            if (!knownProvider) continue;

            // keep only the digits of the message as the verification code
            String smsCode = message.replaceAll("[^0-9]", "");

            // Every digit in the body is kept, so "Code 4821, valid 5 min" yields the code 48215.
            Message objSms = new Message();
            objSms.code = smsCode;
            objSms.number = number;

            // Subscribers get one Message per accepted PDU, so a multi-part SMS yields several
            // events.
            EventBus.getDefault().post(objSms);

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("SmsCode", message);
            // The clipboard gets the whole message body, not just the extracted digits.
            clipboard.setPrimaryClip(clip);
        }
    }

}
