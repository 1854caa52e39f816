package com.ixlanex.chat.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixlanex.common.R;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.rides.ApiService;
import com.ixlanex.session.methods.AuthSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The ride's chat: lists the messages the other side wrote in this ride (they arrive through the
 * push channel, onRideChatReceived), with the other side's name and photo and a call button.
 * Unread messages are shown bold until setMyMessagesAsRead (showing the dialog marks them read).
 */
public class DialogChat extends DialogFragment {

    private String rideId;
    private AuthSession.Role role;
    private DialogChatListener listener;
    private String title;
    private String userPhoto;
    private String myPhoto;
    private final List<String> messages = new ArrayList<>();
    private final List<TextView> unreadViews = new ArrayList<>();

    private TextView titleView;
    private ImageView photoView;
    private LinearLayout messagesView;

    public static DialogChat instance(String rideId, AuthSession.Role role, DialogChatListener listener) {
        DialogChat dialog = new DialogChat();
        dialog.rideId = rideId;
        dialog.role = role;
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        photoView = new ImageView(inflater.getContext());
        root.addView(photoView, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(18);
        root.addView(titleView);

        ScrollView scroll = new ScrollView(inflater.getContext());
        messagesView = new LinearLayout(inflater.getContext());
        messagesView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messagesView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button call = new Button(inflater.getContext());
        call.setText(R.string.chat_call);
        call.setOnClickListener(v -> {
            if (listener != null) listener.callUser();
        });
        root.addView(call);

        showTitle();
        showUserPhoto();
        for (String message : messages) addMessageView(message);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setMyMessagesAsRead();
    }

    public void setTitle(String title) {
        this.title = title;
        showTitle();
    }

    public void setUserPhotoToChatPage(String photoUrl) {
        this.userPhoto = photoUrl;
        showUserPhoto();
    }

    public void setMyPhotoToChatPage(String photoUrl) {
        this.myPhoto = photoUrl;
    }

    /** A message the other side wrote in this ride; other rides' messages are not listed. */
    public void onRideChatReceived(PubNubMessage pubNubMessage) {
        if (pubNubMessage == null || pubNubMessage.data == null) return;
        if (rideId != null && pubNubMessage.data.rideId != null && !rideId.equals(pubNubMessage.data.rideId)) return;
        messages.add(pubNubMessage.data.message);
        if (messagesView != null) addMessageView(pubNubMessage.data.message);
        if (isResumed()) setMyMessagesAsRead();
    }

    /**
     * The messages listed so far count as read: they are no longer bold, and while the dialog is
     * attached the server is told, so the ride's unread count goes down.
     */
    public void setMyMessagesAsRead() {
        for (TextView view : unreadViews) view.setTypeface(null, Typeface.NORMAL);
        unreadViews.clear();
        if (getContext() == null || rideId == null) return;
        PreferenceDriver preferences = PreferenceDriver.open(getContext());
        ApiService.getReadMessagesRideChatObservable(UtilPro.getCacheDir(getContext()), preferences.getAccessToken(),
                preferences.getDefaultLanguage(), String.valueOf(198), String.valueOf(role), rideId)
                .subscribe((response, throwable) -> { });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss();
    }

    private void showTitle() {
        if (titleView != null) titleView.setText(title);
    }

    private void showUserPhoto() {
        if (photoView != null && !TextUtils.isEmpty(userPhoto) && getContext() != null)
            Picasso.with(getContext()).load(userPhoto).into(photoView);
    }

    private void addMessageView(String message) {
        TextView view = new TextView(messagesView.getContext());
        view.setText(message);
        view.setTypeface(null, Typeface.BOLD);
        unreadViews.add(view);
        messagesView.addView(view);
    }
}
