package io.virtualapp.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import io.virtualapp.R;
import io.virtualapp.home.models.AppData;

/**
 * Rows of the launcher: the app's icon and name, dimmed while it is loading. The list stays null
 * until setList.
 */
public class LaunchpadAdapter extends RecyclerView.Adapter<LaunchpadAdapter.ViewHolder> {

    private final LayoutInflater mInflater;

    private List<AppData> mList;

    private OnAppClickListener mAppClickListener;

    public LaunchpadAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<AppData> getList() {
        return mList;
    }

    public void setList(List<AppData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void add(AppData model) {
        mList.add(model);
        notifyItemInserted(mList.size() - 1);
    }

    public void replace(int index, AppData data) {
        mList.set(index, data);
        notifyItemChanged(index);
    }

    public void refresh(AppData model) {
        int index = mList.indexOf(model);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void remove(AppData model) {
        int index = mList.indexOf(model);
        if (index >= 0) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setAppClickListener(OnAppClickListener listener) {
        mAppClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_launcher_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppData data = mList.get(position);
        holder.icon.setImageDrawable(data.getIcon());
        holder.name.setText(data.getName());
        holder.itemView.setAlpha(data.isLoading() ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (mAppClickListener != null && at != RecyclerView.NO_POSITION) {
                mAppClickListener.onAppClick(at, mList.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnAppClickListener {
        void onAppClick(int position, AppData data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_app_icon);
            name = itemView.findViewById(R.id.item_app_name);
        }
    }
}
