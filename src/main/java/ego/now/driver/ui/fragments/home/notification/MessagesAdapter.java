/*
 * Turns a list of ServerMessageItem into rows: a title, the body followed by a coloured learn_more
 * text, and an optional picture. GIF URLs go to a GIFView and other images load through Picasso. A
 * tap hands the item's website link to the abstract onClick. The adapter keeps the list it is
 * given rather than a copy, so the owner changes that list and then notifies the adapter.
 */
package ego.now.driver.ui.fragments.home.notification;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.message.ServerMessageItem;
import com.squareup.picasso.Picasso;
import com.whygraphics.gifview.gif.GIFView;

import ego.now.driver.R;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Abstract so that each owner must decide what a tapped link does.
 */
abstract class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.Holder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ServerMessageItem> array;

    public MessagesAdapter(Context context, List<ServerMessageItem> array) {
        this.context = context;
        this.array = array;
    }

    public abstract void onClick(String link);

    @NonNull
    @Override
    public MessagesAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        MessagesAdapter.Holder holder = new MessagesAdapter.Holder(view);
        // Rows span the parent's width and take the height of their content.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesAdapter.Holder holder, int position) {
        ServerMessageItem serverMessageItem = array.get(position);
        holder.title.setText(serverMessageItem.title);

        // The span runs from 0 to the full length, so the whole learn_more text is coloured; a new
        // span is built on every bind.
        Spannable spannable = new SpannableString(context.getString(R.string.learn_more));
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#007bff")),
                0,
                spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append keeps the span. For example, a body "Update" becomes "Update", a space, then the
        // coloured learn_more text.
        holder.description.setText(serverMessageItem.body);
        holder.description.append(" ");
        holder.description.append(spannable);

        if (!TextUtils.isEmpty(serverMessageItem.photoUrl)) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The check is case-insensitive and uses the whole URL. "a/b.GIF" goes to the GIFView,
            // while "a/b.gif?v=2" yields "gif?v=2" and is loaded by Picasso.
            if (FilenameUtils.getExtension(serverMessageItem.photoUrl).equalsIgnoreCase("gif")) {
                holder.gifView.setVisibility(android.view.View.VISIBLE);
                holder.imageView.setVisibility(android.view.View.GONE);
                holder.gifView.setGifResource("url:" + serverMessageItem.photoUrl);
            } else {
                holder.gifView.setVisibility(android.view.View.GONE);
                holder.imageView.setVisibility(android.view.View.VISIBLE);
                Picasso.with(context).load(serverMessageItem.photoUrl).into(holder.imageView);
            }
        } else {
            // Both views are hidden explicitly because a recycled holder may still show the
            // previous item's picture.
            holder.gifView.setVisibility(android.view.View.GONE);
            holder.imageView.setVisibility(android.view.View.GONE);
        }

        // The position is stored as a tag and read back when tapped, so the link comes from
        // whatever item the list holds at that index at click time.
        holder.itemView.setTag(R.id.holder_position, position);
        holder.itemView.setOnClickListener((view) -> {
            int pos = (int) view.getTag(R.id.holder_position);
            onClick(array.get(pos).website);
        });
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }

    /**
     * The fields stay non-private so the view binding can assign them when the constructor calls
     * ButterKnife.bind.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.gif_image_view)
        GIFView gifView;

        public Holder(@NonNull android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
