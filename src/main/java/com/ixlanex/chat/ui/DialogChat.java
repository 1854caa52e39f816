/*
 * Runs the ride's chat as a full-screen dialog fragment whose views are built in code. The
 * messages list is the single source for the rows: loadMessages, send and showConversation replace
 * it with the server's conversation, onRideChatReceived appends to it, and setMyMessagesAsRead
 * flips flags in it, and each of these then calls showMessages to rebuild every row. Setters may
 * run before the views exist, so they store their value and the show methods skip null views;
 * onCreateView applies the stored title, photo and messages. Each server call needs a context and
 * a rideId, and does nothing without them.
 */
package com.ixlanex.chat.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.ixlanex.common.R;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.chat.ChatMessage;
import com.ixlanex.common.pojo.chat.ChatMessagesResponse;
import com.ixlanex.rides.ApiService;
import com.ixlanex.session.methods.AuthSession;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The ride's chat: the conversation of both sides (loaded from the server when shown, then each
 * message the other side writes, onRideChatReceived), each message with its writer's photo, a
 * field and Send to write, the other side's name and photo and a call button. Showing it marks
 * the other side's messages read on the server; the driver's own show "Sent" until the other side
 * reads them (setMyMessagesAsRead).
 */
public class DialogChat extends DialogFragment {

    /**
     * Sent as a string with every chat request.
     */
    private static final String VERSION = String.valueOf(198);

    /**
     * Set only by instance(); while it is null, loading, marking read and sending all do nothing,
     * and incoming messages from any ride are listed.
     */
    private String rideId;
    private AuthSession.Role role;
    private DialogChatListener listener;
    private String title;
    private String userPhoto;
    private String myPhoto;
    /**
     * Kept across view rebuilds, so messages received while no view exists are shown once
     * onCreateView runs.
     */
    private final List<ChatMessage> messages = new ArrayList<>();

    private TextView titleView;
    private ImageView photoView;
    private ScrollView scroll;
    private LinearLayout messagesView;
    private EditText input;

    /**
     * Fields are assigned directly rather than through arguments, so the listener and role come
     * from this call alone.
     */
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
        // 16 dp in pixels, reused as the spacing unit: at density 2 it is 32 px, and the other
        // side's photo is 3 × 32 = 96 px square.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        photoView = new ImageView(inflater.getContext());
        root.addView(photoView, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(18);
        root.addView(titleView);

        scroll = new ScrollView(inflater.getContext());
        messagesView = new LinearLayout(inflater.getContext());
        messagesView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messagesView);
        // Zero height with weight 1 lets the message list take whatever height the title, field
        // and buttons leave, so they stay on screen.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout write = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        input.setId(R.id.chat_input);
        input.setHint(R.string.chat_message_hint);
        write.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(inflater.getContext());
        send.setText(R.string.chat_send);
        send.setOnClickListener(v -> send());
        write.addView(send);
        root.addView(write);

        Button call = new Button(inflater.getContext());
        call.setText(R.string.chat_call);
        call.setOnClickListener(v -> {
            if (listener != null) listener.callUser();
        });
        root.addView(call);

        // Applies values that setters stored before the views existed.
        showTitle();
        showPhoto(photoView, userPhoto);
        showMessages();
        return root;
    }

    /** The chat takes the whole screen (a dialog wraps its content: the field would get no width). */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the chat refetches the conversation and marks it
        // read again.
        loadMessages();
        markRead();
    }

    public void setTitle(String title) {
        this.title = title;
        showTitle();
    }

    public void setUserPhotoToChatPage(String photoUrl) {
        this.userPhoto = photoUrl;
        showPhoto(photoView, userPhoto);
    }

    public void setMyPhotoToChatPage(String photoUrl) {
        this.myPhoto = photoUrl;
    }

    /** A message the other side wrote in this ride; other rides' messages are not listed. */
    public void onRideChatReceived(PubNubMessage pubNubMessage) {
        if (pubNubMessage == null || pubNubMessage.data == null) return;
        // A message is dropped only when both ride ids are known and differ; a null id on either
        // side lets it through.
        if (rideId != null && pubNubMessage.data.rideId != null && !rideId.equals(pubNubMessage.data.rideId)) return;
        // No role is set, so isMine sees a null role and the message is drawn as the other side's,
        // with no read state.
        ChatMessage message = new ChatMessage();
        message.message = pubNubMessage.data.message;
        messages.add(message);
        showMessages();
        // Marks read on the server only while the chat is in the foreground; otherwise onResume
        // does it later.
        if (isResumed()) markRead();
    }

    /** The other side has read the messages this side wrote. */
    public void setMyMessagesAsRead() {
        // Only the local flags change; a later loadMessages replaces them with what the server
        // returns.
        for (ChatMessage message : messages)
            if (isMine(message)) message.read = true;
        showMessages();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss();
    }

    /** The server is told that this side has read the other side's messages (the unread count goes to 0). */
    private void markRead() {
        if (getContext() == null || rideId == null) return;
        PreferenceDriver preferences = PreferenceDriver.open(getContext());
        // The response and any error are ignored; String.valueOf turns the role into its name, or
        // "null" when role is null.
        ApiService.getReadMessagesRideChatObservable(UtilPro.getCacheDir(getContext()), preferences.getAccessToken(),
                preferences.getDefaultLanguage(), VERSION, String.valueOf(role), rideId)
                .subscribe((response, throwable) -> { });
    }

    private void loadMessages() {
        if (getContext() == null || rideId == null) return;
        PreferenceDriver preferences = PreferenceDriver.open(getContext());
        // Results are observed on the main thread because showConversation touches views.
        ApiService.getMessagesRideChatObservable(UtilPro.getCacheDir(getContext()), preferences.getAccessToken(),
                preferences.getDefaultLanguage(), VERSION, rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse<Void>(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        // Only a successful response reaches showConversation; the current list
                        // stays as it is otherwise.
                        showConversation(body);
                    }
                });
    }

    /** Sends the typed message; the reply's conversation is listed. An empty message is not sent. */
    private void send() {
        // Trimmed first, so a message of only spaces counts as empty and is not sent.
        String text = input.getText().toString().trim();
        if (text.isEmpty() || getContext() == null || rideId == null) return;
        PreferenceDriver preferences = PreferenceDriver.open(getContext());
        ApiService.getSendMessageRideChatObservable(UtilPro.getCacheDir(getContext()), preferences.getAccessToken(),
                preferences.getDefaultLanguage(), VERSION, rideId, text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse<Void>(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        // The field is cleared only on success, so the typed text survives a
                        // failed send.
                        input.getText().clear();
                        showConversation(body);
                    }
                });
    }

    private void showConversation(String body) {
        // A null body, or a reply without data, leaves the list empty rather than failing.
        ChatMessagesResponse conversation = new Gson().fromJson(body, ChatMessagesResponse.class);
        messages.clear();
        if (conversation != null && conversation.data != null) messages.addAll(conversation.data);
        showMessages();
    }

    private boolean isMine(ChatMessage message) {
        // Compares the role's string form with the message's role string; a message with a null
        // role is never mine.
        return String.valueOf(role).equals(message.role);
    }

    private void showTitle() {
        if (titleView != null) titleView.setText(title);
    }

    private void showPhoto(ImageView view, String photoUrl) {
        // An empty or null URL leaves the view's current image in place.
        if (view != null && !TextUtils.isEmpty(photoUrl))
            Picasso.with(view.getContext()).load(photoUrl).into(view);
    }

    /** Each message in a row: the writer's photo and the text; this side's also "Sent" or "Read", smaller and apart from the text. */
    private void showMessages() {
        if (messagesView == null) return;
        // Every row is rebuilt from the list on each call, so any change to messages needs only
        // this one call.
        messagesView.removeAllViews();
        // 32 dp in pixels for the writer's photo: at density 3 it is 96 px, and the status sits 96
        // / 4 = 24 px from the text.
        int size = (int) (32 * messagesView.getResources().getDisplayMetrics().density);
        for (ChatMessage message : messages) {
            boolean mine = isMine(message);
            LinearLayout row = new LinearLayout(messagesView.getContext());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            ImageView photo = new ImageView(row.getContext());
            row.addView(photo, new LinearLayout.LayoutParams(size, size));
            // Falls back to no image when the matching photo URL was never set.
            showPhoto(photo, mine ? myPhoto : userPhoto);
            TextView text = new TextView(row.getContext());
            text.setText(message.message);
            row.addView(text);
            if (mine) {
                TextView state = new TextView(row.getContext());
                state.setText(message.read ? R.string.chat_message_read : R.string.chat_message_sent);
                state.setTextSize(12);
                LinearLayout.LayoutParams apart = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                apart.setMarginStart(size / 4);
                row.addView(state, apart);
            }
            messagesView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Posted so the scroll runs after the new rows are laid out; scrolling at once would stop
        // short of the last message.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
