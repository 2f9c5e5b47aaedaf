package com.calveria.lordshivahdwallpapers.adapetrs;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calveria.lordshivahdwallpapers.R;
import com.calveria.lordshivahdwallpapers.activity.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Grid cells showing the thumbnails. A click opens the full-size images in ImageDisplay at the
 * clicked index. Holds the caller's lists themselves, so the caller notifies it after changing
 * them. The grid's span sets each cell's width, so itemWidth is not applied to the cells.
 */
public class MasonryAdapter extends RecyclerView.Adapter<MasonryAdapter.MasonryView> {

    private final Context context;
    private final ArrayList<String> imageUrls;
    private final ArrayList<String> thumbUrls;
    private final DisplayImageOptions options;

    public MasonryAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> thumbUrls, int itemWidth) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.thumbUrls = thumbUrls;
        // Universal Image Loader keeps its first configuration, so later calls change nothing.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .build();
    }

    @NonNull
    @Override
    public MasonryView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.masonry_item, parent, false);
        return new MasonryView(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MasonryView holder, int position) {
        ImageLoader.getInstance().displayImage(thumbUrls.get(position), holder.imageView, options);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageDisplay.class);
                intent.putStringArrayListExtra("Image_array_list", imageUrls);
                intent.putExtra("ImageUriPosition", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbUrls.size();
    }

    class MasonryView extends RecyclerView.ViewHolder {
        ImageView imageView;

        MasonryView(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
