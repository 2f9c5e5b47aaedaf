/*
 * Shows status texts in a RecyclerView, one TextView row per string in statusData. The constructor
 * stores the caller's lists in static fields, so the item count and each bind read whichever lists
 * the most recently built adapter was given.
 */
package com.calveria.lordshivahdwallpapers.adapetrs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calveria.lordshivahdwallpapers.R;

import java.util.ArrayList;

/**
 * One row a status text. The lists are the caller's own, kept in static fields so the next
 * StatusActivity can empty them; they stay null until an adapter is built.
 */
public class statusAdapter extends RecyclerView.Adapter<statusAdapter.StatusView> {

    public static ArrayList<String> statusData;
    public static ArrayList<String> statusTitle;
    private final Context context;

    /**
     * Each construction replaces both static lists. An older adapter still attached to a view then
     * counts and binds the new data, and any change the caller makes to its list is seen without
     * copying.
     */
    public statusAdapter(Context context, ArrayList<String> statusData, ArrayList<String> statusTitle) {
        this.context = context;
        statusAdapter.statusData = statusData;
        statusAdapter.statusTitle = statusTitle;
    }

    @NonNull
    @Override
    public StatusView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. Passing parent with
        // attachToRoot false gives the row its layout params but leaves adding it to the
        // RecyclerView.
        return new StatusView(LayoutInflater.from(context).inflate(R.layout.status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatusView holder, int position) {
        // The position indexes the static list directly, so the list must not shrink without
        // notifying the adapter, or get throws IndexOutOfBoundsException.
        holder.statusText.setText(statusData.get(position));
    }

    @Override
    public int getItemCount() {
        return statusData.size();
    }

    class StatusView extends RecyclerView.ViewHolder {
        TextView statusText;

        StatusView(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.statusText);
        }
    }
}
