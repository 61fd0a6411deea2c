/*
 * Binds each item of a video list to a grid cell and reports taps to a listener set through
 * setOnItemClickLitener. The adapter keeps the caller's list rather than a copy, so the owner
 * changes that list and then calls the adapter's notify methods. getItemCount and onBindViewHolder
 * read the list directly.
 */
package com.app.basketballzhushou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.fragment.videowallper.model.VideoZuiXinModel;
import com.brimedor.utils.ImageLoader;

import java.util.List;

/**
 * Grid cells of the video wallpaper list: preview picture and title. Taps go to the
 * OnItemClickLitener with the cell's position.
 */
public class VideoPicZuiXinAdapter extends RecyclerView.Adapter<VideoPicZuiXinAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's own list; its size is the item count.
     */
    private List<VideoZuiXinModel.DataBean.ListBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public VideoPicZuiXinAdapter(Context context, List<VideoZuiXinModel.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_pic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).getTitle());
        ImageLoader.LoaderNetn(mContext, mList.get(position).getPicUrl(), holder.img_pic);
        // The listener is set again on each bind, since a recycled holder may now show another
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnItemClickLitener != null) {
                    // getLayoutPosition is read when the tap happens, not at bind time, so the
                    // index matches the cell's current place in the layout.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pic;
        TextView tv_title;

        MyViewHolder(View view) {
            super(view);
            img_pic = (ImageView) view.findViewById(R.id.img_video_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_video_title);
        }
    }
}
