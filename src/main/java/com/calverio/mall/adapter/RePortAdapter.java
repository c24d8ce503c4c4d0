/*
 * Manages a grid of at most three picked local image paths, plus a trailing add cell while fewer
 * than three are held. Paths come in through setData, which appends. They leave through the delete
 * icon or clear. Each change calls notifyDataSetChanged so that cells rebind with current
 * positions. Taps on image cells and the add cell go to the registered OnItemListener with the
 * adapter position, and deletions also fire its OnItemDeleteListener.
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

public class RePortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> list;
    public RePortAdapter(Context context,boolean ifSort) {
        this.context = context;
        list=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.report_add_image,parent,false);
        return new Holder(view);
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    public ArrayList<String> getAllItem(){
        return list;
    }
    public String getItemBean(int position){
        // Returns null for positions past the held paths, such as the add cell.
        if (list!=null&&list.size()>position){
            return list.get(position);
        }
        return null;
    }
    public int getItemsize(){
        if (list!=null){
            return list.size();
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder viewHolder = (Holder) holder;
        // Positions below the list size are image cells. The one past the end is the add cell,
        // which shows the add drawable and hides the delete icon.
        if (position<list.size()){
            final String url="file://"+ list.get(position);
            // If the ImageView has no size yet, the load is posted to the view's message queue so
            // it runs after the pending layout.
            if (viewHolder.imageView.getWidth()>0&&viewHolder.imageView.getHeight()>0){
                GlideUtils.LoadRoundImageView(context,url, R.drawable.transparent_bg, viewHolder.imageView,4);
            }else{
                Logger.e("///////////////////////////我被执行了");
                viewHolder.imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.LoadRoundImageView(context,url, R.drawable.transparent_bg, viewHolder.imageView,4);
                    }
                });

            }
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // The delete listener captures this bind's position; the full rebind after each
            // removal keeps that value current.
            viewHolder.iv_delete.setOnClickListener(new DeleteItemListener(position));
        }else {
            viewHolder.imageView.setImageResource(R.drawable.report_add);
            viewHolder.iv_delete.setVisibility(View.GONE);
        }

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnitemListener!=null){
                    // getAdapterPosition is read at click time, so for the add cell it equals the
                    // number of held paths.
                    mOnitemListener.OnItemListener(viewHolder.getAdapterPosition(),viewHolder.imageView);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        if (list!=null){
            // Two paths give 3 cells (two images plus the add cell). Three or more paths give
            // exactly 3 cells, with no add cell.
            return list.size()<3? list.size()+1:3;
        }else {
            return 1;
        }

    }

    class Holder extends RecyclerView.ViewHolder{
        ImageView imageView;//上面的图片
        ImageView iv_delete;//删除当前的这个图片
        Holder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.imageView);
            iv_delete=(ImageView)itemView.findViewById(R.id.iv_delete);

        }
    }

    /**
     * 删除对应位置的数据
     */
    public void remove(int position){
        list.remove(position);
        notifyDataSetChanged();
        if (mOnitemListener!=null){
            mOnitemListener.OnItemDeleteListener();
        }
    }
    /**
     * 删除按钮的点击监听
     */
    class DeleteItemListener implements View.OnClickListener{
        private int position;
        public DeleteItemListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View view) {
            if (position>=0){
                remove(position);
            }
        }
    }
    public void setData(List<String> datas){
        if (list==null){
            list=new ArrayList<>();
        }
        // Appends to the existing paths; call clear first to replace them.
        list.addAll(datas);

        notifyDataSetChanged();
    }
    private OnItemListener mOnitemListener;
    public void setOnItemListener(OnItemListener listener){
        mOnitemListener=listener;
    }
    public interface OnItemListener{
        void OnItemListener(int position,View view);
        void OnItemDeleteListener();
    }

}
