package app.deviceid.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.PrefsStore;
import app.cache.SettingsUtils;

import com.soldato.app.deviceidchanger.HistoryInfo;
import com.soldato.app.deviceidchanger.pro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds saved history entries to rows. bookmarkMode and listener are static, so every instance
 * shares them and the most recently constructed adapter decides the mode for all of them.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    public Context context;
    public static boolean bookmarkMode;
    public static OnHistoryActionListener listener;
    public List<HistoryInfo> items = new ArrayList<>();
    public boolean enabled = false;
    public List<HistoryInfo> bookmarks;

    public HistoryAdapter(Context context, boolean bookMode) {
        this.context = context;
        HistoryAdapter.bookmarkMode = bookMode;
        // The bookmark list is read once, here. Star levels in onBindViewHolder reflect the stored
        // bookmarks as they were when the adapter was built.
        bookmarks = PrefsStore.getInstance(this.context).getList("key_bookmarks_item", HistoryInfo[].class);
    }

    /**
     * Entries are matched by timestamp, not by object. A null list counts as "not found" (-1), and
     * with duplicate timestamps the first match wins.
     */
    public final int indexOfId(List<HistoryInfo> bookmarks, long timestamp) {
        if (bookmarks == null) {
            return -1;
        }
        for (int i = 0; i < bookmarks.size(); i++) {
            if (timestamp == bookmarks.get(i).getTimestamp()) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isBookmarkMode() {
        return bookmarkMode;
    }

    public void setListener(OnHistoryActionListener listener) {
        HistoryAdapter.listener = listener;
    }

    public static OnHistoryActionListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        HistoryInfo item = this.items.get(position);
        holder.deviceIdView.setText(item.getPackageName());
        holder.titleView.setVisibility(bookmarkMode ? View.GONE : View.VISIBLE);
        holder.editButton.setVisibility(bookmarkMode ? View.GONE : View.VISIBLE);
        // Times under a week old show as relative, such as "5 minutes ago", at minute resolution.
        // Older ones show an absolute date.
        holder.timeView.setText(DateUtils.getRelativeDateTimeString(context, item.getTimestamp(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0));
        if (!TextUtils.isEmpty(item.getDeviceId())) {
            holder.packageNameView.setVisibility(View.VISIBLE);
            holder.packageNameView.setText(item.getDeviceId());
        } else {
            // INVISIBLE rather than GONE keeps the row's layout height the same whether or not a
            // value is present.
            holder.packageNameView.setVisibility(View.INVISIBLE);
        }
        // Either the app's icon or a colored letter badge
        if (SettingsUtils.showAppIcons()) {
            Bitmap bitmap = SettingsUtils.decodeBitmap(item.getName());
            if (bitmap == null) {
                // Falls back to a generic icon when decodeBitmap yields nothing, so the icon view
                // never keeps a recycled bitmap.
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_android_black_24dp);
            }
            holder.iconView.setImageBitmap(bitmap);
            holder.iconTextView.setVisibility(View.INVISIBLE);
            if (!item.isSelected()) {
                holder.deviceIdView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            } else {
                holder.deviceIdView.setTextColor(ContextCompat.getColor(this.context, R.color.red_cicle));
            }
        } else {
            if (!item.isSelected()) {
                // With app icons off, the circle is filled with a color, and a single letter marks
                // whether the item is selected.
                holder.iconView.setImageResource(R.color.cyan_cicle);
                holder.iconTextView.setText("E");
            } else {
                holder.iconView.setImageResource(R.color.red_cicle);
                holder.iconTextView.setText("O");
            }
            holder.iconTextView.setVisibility(View.VISIBLE);
        }
        // Level 1 draws the star as filled and level 0 as empty. onClick reads the level back to
        // decide the toggle direction.
        if (bookmarkMode) {
            if (indexOfId(bookmarks, item.getTimestamp()) != -1) {
                holder.starButton.setImageLevel(1);
            } else {
                holder.starButton.setImageLevel(0);
            }
        } else {
            holder.titleView.setText(item.getTitle());
        }
    }

    public void setItems(List<HistoryInfo> items) {
        this.items = items;
    }

    public List<HistoryInfo> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_layout, parent, false);
        return new HistoryViewHolder(v);
    }

    public interface OnHistoryActionListener {
        void onEdit(int pos);

        void onDelete(int pos);

        void onCopy(int pos);

        void onShare(int pos);

        void onRestore(int pos);

        void onStar(int pos, boolean selected, View v);
    }

    /**
     * Star visibility is fixed once, when the holder is created, from the static mode. Rows
     * created before a mode change keep their old visibility.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView deviceIdView, packageNameView, iconTextView, titleView, timeView;
        public AppCompatImageView deleteButton, editButton, copyButton, shareButton, starButton;
        public LinearLayout restoreButton;
        public CircleImageView iconView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            deviceIdView = itemView.findViewById(R.id.tv_device_id);
            packageNameView = itemView.findViewById(R.id.tv_package_name);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time_stamp);
            deleteButton = itemView.findViewById(R.id.delete);
            editButton = itemView.findViewById(R.id.edit);
            copyButton = itemView.findViewById(R.id.btn_copy);
            starButton = itemView.findViewById(R.id.btn_star);
            shareButton = itemView.findViewById(R.id.btn_share);
            restoreButton = itemView.findViewById(R.id.btn_restore);
            iconView = itemView.findViewById(R.id.image_icon);
            iconTextView = itemView.findViewById(R.id.text_icon);
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);
            restoreButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            starButton.setOnClickListener(this);
            starButton.setVisibility(isBookmarkMode() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set.
            if (HistoryAdapter.getListener() == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.delete:
                    // Layout position is passed, so the listener indexes the adapter's item list
                    // as currently laid out.
                    HistoryAdapter.getListener().onDelete(getLayoutPosition());
                    break;
                case R.id.btn_copy:
                    HistoryAdapter.getListener().onCopy(getLayoutPosition());
                    break;
                case R.id.edit:
                    HistoryAdapter.getListener().onEdit(getLayoutPosition());
                    break;
                case R.id.btn_restore:
                    HistoryAdapter.getListener().onRestore(getLayoutPosition());
                    break;
                case R.id.btn_share:
                    HistoryAdapter.getListener().onShare(getLayoutPosition());
                    break;
                case R.id.btn_star:
                    // Level 0 means not starred yet, so the click stars it
                    boolean selected = starButton.getDrawable().getLevel() == 0;
                    HistoryAdapter.getListener().onStar(getLayoutPosition(), selected, starButton);
                    break;
            }
        }
    }
}
