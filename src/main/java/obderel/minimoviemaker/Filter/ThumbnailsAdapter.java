/*
 * Shows filter preview thumbnails in a RecyclerView and reports taps. Each cell is a plain
 * ImageView built in code. Binding puts the item's bitmap in it and sets a click listener that
 * passes the item's Filter to the ThumbnailCallback. The adapter keeps the caller's list itself,
 * so later changes to that list show only after a notify call.
 */
package obderel.minimoviemaker.Filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailsViewHolder> {

    private final List<ThumbnailItem> dataSet;
    private final ThumbnailCallback thumbnailCallback;

    public ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are dp converted to pixels, so at a density of 2.0 a cell is 140 px square with 8
        // px margins.
        float density = parent.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (70 * density), (int) (70 * density));
        params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        imageView.setLayoutParams(params);
        return new ThumbnailsViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, int position) {
        final ThumbnailItem item = dataSet.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        // The listener is replaced on every bind, so a recycled view reports the filter of the
        // item it now shows.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailCallback.onThumbnailClick(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ThumbnailsViewHolder(ImageView itemView) {
            super(itemView);
            thumbnail = itemView;
        }
    }
}
