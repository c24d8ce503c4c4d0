/*
 * Shows a small image-picking grid for feedback. Each stored local file path appears as a
 * thumbnail with a delete button, followed by an add cell while fewer than three images are held.
 * The adapter owns the path list: setData appends to it, the delete buttons and remove take items
 * out, and clear empties it. A tap on any cell, thumbnail or add cell, is passed to the
 * OnItemListener with the adapter position and the image view, so the caller can compare the
 * position with getItemsize to tell them apart.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<String> list;

    public FeedBackAdapter(Context context, boolean removable) {
        this.context = context;
        // The list starts empty. The null checks elsewhere guard it, but nothing in this class
        // sets it to null.
        list = new ArrayList<String>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it by a caller do not
     * trigger notifyDataSetChanged.
     */
    public ArrayList<String> getAllItem() {
        return list;
    }

    /**
     * Returns null for a position at or past the end of the list, such as the add cell's position.
     */
    public String getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one add cell while there are fewer than three paths; otherwise the count is capped
        // at three. For example, 0 paths give 1 cell, 2 give 3, and 3 or more give 3 with no add
        // cell.
        return list != null ? list.size() < 3 ? list.size() + 1 : 3 : 1;
    }

    /**
     * Gives the real number of stored paths, without the add cell.
     */
    public int getItemsize() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final Holder holder = (Holder) vh;
        // Positions below the list size are thumbnails, and the position equal to the size is the
        // add cell.
        if (position < list.size()) {
            final String url = "file://" + list.get(position);
            // If the view has not been measured yet and its width or height is 0, the load is
            // posted so that it runs after layout.
            if (holder.imageView.getWidth() > 0 && holder.imageView.getHeight() > 0) {
                GlideUtils.LoadRoundImageView(context, url, R.drawable.transparent_bg, holder.imageView, 2);
            } else {
                Logger.e("///////////////////////////我被执行了");
                holder.imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.LoadRoundImageView(context, url, R.drawable.transparent_bg, holder.imageView, 2);
                    }
                });
            }
            holder.iv_delete.setVisibility(View.VISIBLE);
            // The listener keeps the position from bind time. This works because remove calls
            // notifyDataSetChanged, which rebinds every row with fresh positions.
            holder.iv_delete.setOnClickListener(new DeleteItemListener(position));
        } else {
            // The add cell resets the image and hides the delete button, because the recycled view
            // may have shown a thumbnail before.
            holder.imageView.setImageResource(R.drawable.image_add);
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnitemListener != null) {
                    // getAdapterPosition is read at click time, so the position reported is
                    // current even if the data changed after binding.
                    mOnitemListener.OnItemListener(holder.getAdapterPosition(), holder.imageView);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * Removes the path and refreshes every row, so the add cell comes back once the count drops
     * below three. An index out of range throws from ArrayList.remove.
     */
    public void remove(int i) {

        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * Appends to the paths already held rather than replacing them, and nothing limits the total.
     * For example, 2 held plus 2 added gives 4 paths but only 3 cells, with no add cell.
     */
    public void setData(List<String> list) {

        if (this.list == null) {
            this.list = new ArrayList<String>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    private OnItemListener mOnitemListener;

    class DeleteItemListener implements View.OnClickListener {
        private int position;

        public DeleteItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A negative position skips the removal.
            if (position >= 0) {
                remove(position);
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView imageView, iv_delete;

        Holder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.imageView);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemListener {

        void OnItemListener(int position, View v);
    }


    public void setOnItemListener(OnItemListener onitemListener) {
        this.mOnitemListener = onitemListener;
    }


}
