/*
 * Abstract RecyclerView adapter that renders PromotionItem rows and passes a tapped row's sponsor
 * website to onClick, which the creator implements. Each bind shows or hides the row by whether it
 * has a campaign, and picks a GIF view or a Picasso image from the photo URL's extension. The
 * quest text and progress bar are filled from optional progress data.
 */
package ego.now.driver.ui.dialogs.promos;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.promos.PromotionItem;
import com.ixlanex.common.pojo.promos.PromotionProgress;
import com.ixlanex.ixlanex_progress.StartEndTextProgressBar;
import com.squareup.picasso.Picasso;
import com.whygraphics.gifview.gif.GIFView;

import ego.now.driver.R;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

abstract class PromosAdapter extends RecyclerView.Adapter<PromosAdapter.Holder> {
    /**
     * The list is held by reference, not copied, so changes made to it show after
     * notifyDataSetChanged.
     */
    private List<PromotionItem> array;
    private Context context;

    public PromosAdapter(Context context, List<PromotionItem> data) {
        this.context = context;
        array = data;
    }

    public abstract void onClick(String link);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.item_promos, parent, false);
        Holder holder = new Holder(view);
        // The inflated params are replaced so each row fills the parent's width and wraps its own
        // height.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PromotionItem item = array.get(position);
        // An item without a campaign is not bound; its row is hidden and has no click listener.
        if(item.getCampaign() == null) {
            holder.itemView.setVisibility(android.view.View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setVisibility(android.view.View.VISIBLE);
        holder.title.setText(item.getCampaign().getTitle());
        holder.description.setText(item.getCampaign().getDescription());

        // An empty photo URL hides both image views.
        if(!TextUtils.isEmpty(item.getCampaign().getPhotoUrl())){
            // file extension
            String extension = FilenameUtils.getExtension(item.getCampaign().getPhotoUrl());

            // "a.GIF" gives "GIF", which matches regardless of case and loads into the GIF view
            // with a "url:" prefix. "a.png" goes to Picasso. "a.gif?v=2" gives "gif?v=2", so it
            // also goes to Picasso.
            if(extension.equalsIgnoreCase("gif")){
                holder.gifView.setVisibility(android.view.View.VISIBLE);
                holder.photo.setVisibility(android.view.View.GONE);
                holder.gifView.setGifResource("url:" + item.getCampaign().getPhotoUrl());
            } else {
                holder.gifView.setVisibility(android.view.View.GONE);
                holder.photo.setVisibility(android.view.View.VISIBLE);
                Picasso.with(context).load(item.getCampaign().getPhotoUrl()).into(holder.photo);
            }
        } else {
            // This cancels any pending Picasso load into the recycled image view, so an earlier
            // item's picture cannot land on this row.
            Picasso.with(context).cancelRequest(holder.photo);
            holder.gifView.setVisibility(android.view.View.GONE);
            holder.photo.setVisibility(android.view.View.GONE);
        }

        // The position is stored as a tag at bind time, and the click listener reads it back to
        // find the item.
        holder.itemView.setTag(R.id.holder_position, position);
        holder.itemView.setOnClickListener(view -> {
            int index = (int) view.getTag(R.id.holder_position);
            // Only rows with a campaign reach this listener; rows without one have their listener
            // removed above.
            onClick(array.get(index).getCampaign().getSponsorWebsite());
        });

        PromotionProgress progress = item.getProgress();

        // When there is no progress, the three texts are empty and the bar shows 0.
        String quest = progress == null? "": progress.getTopDisplay();
        String progressStart = progress == null? "": progress.getLeftDisplay();
        String progressEnd = progress == null? "": progress.getRightDisplay();
        // Math.round rounds half up, so 66.5 becomes 67 and 33.4 becomes 33.
        int progressNumber = progress == null? 0: (int)Math.round(progress.getPercentage());

        holder.questsProgress.setStartText(progressStart);
        holder.questsProgress.setEndText(progressEnd);
        holder.questsProgress.setProgress(progressNumber);
        holder.questsText.setText(quest);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return array == null? 0: array.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.gif_image_view) GIFView gifView;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.description) TextView description;
        @BindView(R.id.image_view) ImageView photo;
        @BindView(R.id.quest) TextView questsText;
        @BindView(R.id.quests_progress) StartEndTextProgressBar questsProgress;

        public Holder(android.view.View itemView) {
            super(itemView);
            // The views are bound once, when the holder is created, and reused every time it is
            // recycled.
            ButterKnife.bind(this, itemView);
        }
    }
}
