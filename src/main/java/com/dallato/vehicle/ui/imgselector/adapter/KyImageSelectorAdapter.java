/*
 * Shows a RecyclerView grid of picked LocalMedia images, followed by an add tile while fewer than
 * selectMax are held. The list is held by reference, so the fragment that calls setList sees every
 * delete made here. getItemViewType marks the slot just past the last image as the camera tile.
 * onBindViewHolder draws that tile with a camera icon and no delete button, while picture tiles
 * get a bitmap, a delete handler and their media as the itemView tag. Both kinds of click go to
 * the single MyItemAdapterClickListener with the bound position.
 */
package com.dallato.vehicle.ui.imgselector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.dallato.vehicle.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class KyImageSelectorAdapter extends RecyclerView.Adapter {

    private RequestManager mImgLoader;
    private MyItemAdapterClickListener listener;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private Context context;

    /**
     * Upper bound on images; while the list is shorter, getItemCount adds one slot for the add
     * tile.
     */
    private int selectMax = 9;
    /**
     * 自定义点击事件回调接口
     */
    public interface MyItemAdapterClickListener {
        void onItemAdapterClick(View view, int position);
    }

    public KyImageSelectorAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final PhotoGridImageHolder holder = (PhotoGridImageHolder) viewHolder;
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            holder.mIvGridItem.setImageResource(R.mipmap.ic_camera_v2);
            // The camera click comes from the image view, which this adapter never tags. That lets
            // the listener tell it apart from a picture click, whose view is the itemView tagged
            // with its LocalMedia.
            holder.mIvGridItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onItemAdapterClick(v, position);
                    }
                }
            });
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_del.setVisibility(View.VISIBLE);
            //当点击position位置为删除图标的时候,item数变化
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the live position instead of the captured one, because earlier deletes
                    // shift later items.
                    int index = viewHolder.getAdapterPosition();
                    // 可能返回 NO_POSITION，此时跳过以免下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // From a full list the add tile comes back at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds from the removed index onward, so every later tile's click
                        // handlers capture its new position.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });

            //设置主体view
            LocalMedia media = list.get(position);
            String path = "";
            // Chooses the file to show: a cropped-only image uses the cut path, any compressed
            // image uses the compressed path, and anything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.i("TAG", "=========path==========" + path);
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                holder.mIvGridItem.setImageBitmap(bitmap);
            }
            // The fragment's listener reads this tag to decide between preview and the add flow.
            holder.itemView.setTag(media);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onItemAdapterClick(v, position);
                    }
                }
            });
        }
    }

    public MyItemAdapterClickListener getListener() {
        return listener;
    }

    public void setListener(MyItemAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, 5 images give 6 items including the add tile, while 9 images
        // give exactly 9 and no add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View contentView = mInflater.inflate(R.layout.list_grid_photo_selector, viewGroup, false);
        PhotoGridImageHolder holder = new PhotoGridImageHolder(contentView);
        return holder;
    }

    /**
     * 判断当前position 是否为添加item(即最后一个item)
     */
    private boolean isShowAddItem(int position) {
        // True only for the slot directly after the last image. When the list is full,
        // getItemCount never reaches that slot, so no add tile is drawn.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    /**
     * Holds one grid cell. Its two fields are filled by ButterKnife.bind in the constructor before
     * onBindViewHolder uses them.
     */
    public class PhotoGridImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_del)
        LinearLayout ll_del;
        @BindView(R.id.iv_grid_item)
        ImageView mIvGridItem;

        public PhotoGridImageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
