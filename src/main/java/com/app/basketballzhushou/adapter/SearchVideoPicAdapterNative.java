package com.app.basketballzhushou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.basketballzhushou.R;
import com.app.basketballzhushou.fragment.videowallper.model.VideoSearchModel1;
import com.brimedor.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid cells of the video search page: a video cell (preview picture and title) or a native ad
 * view. Ad views are inserted into the item list at their positions, so a video cell's position
 * indexes that list directly.
 */
public class SearchVideoPicAdapterNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;

    private Context mContext;
    /**
     * Videos and ad views, in display order.
     */
    private List mData;
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * @param list              the videos
     * @param adViewPositionMap the position of each placed ad, kept in step when an ad is removed
     * @param data              the list the cells are read from and the ad views go into; the
     *                          search page passes its video list for both list and data
     */
    public SearchVideoPicAdapterNative(Context context, List<VideoSearchModel1.DataBean.ListBean> list,
                                       HashMap<NativeExpressADView, Integer> adViewPositionMap, List data) {
        mContext = context;
        mAdViewPositionMap = adViewPositionMap;
        mData = data;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Puts the ad view into the list at the given position.
     */
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        mData.add(position, adView);
        notifyItemInserted(position);
    }

    /**
     * Takes the closed ad out of the list; ads placed after it move up by one.
     */
    public void removeADView(int position, NativeExpressADView adView) {
        mData.remove(position);
        mAdViewPositionMap.remove(adView);
        for (Map.Entry<NativeExpressADView, Integer> entry : mAdViewPositionMap.entrySet()) {
            if (entry.getValue() > position) {
                entry.setValue(entry.getValue() - 1);
            }
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_pic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            NativeExpressADView adView = (NativeExpressADView) mData.get(position);
            FrameLayout container = ((AdViewHolder) holder).container;
            if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                return;
            }
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        VideoSearchModel1.DataBean.ListBean item = (VideoSearchModel1.DataBean.ListBean) mData.get(position);
        myHolder.tv_title.setText(item.getTitle());
        ImageLoader.LoaderNetn(mContext, item.getPicUrl(), myHolder.img_pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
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

    class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        AdViewHolder(FrameLayout view) {
            super(view);
            container = view;
        }
    }
}
