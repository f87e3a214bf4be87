package app.deviceid.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.cache.PrefsStore;

import app.main.DialogBuilder;

import com.soldato.app.deviceidchanger.HistoryInfo;
import com.soldato.app.deviceidchanger.pro.R;

import java.util.List;

/**
 * Lists entries stored under "key_history_item". Starring one copies it into the
 * "key_bookmarks_item" list.
 */
public class HistoryFragment extends BookmarksFragment {


    @Override
    public int[] getMenuItemIds() {
        return new int[]{R.id.action_delete};
    }

    @Override
    public int getNavItemId() {
        return R.id.nav_history;
    }

    @Override
    public String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public List<HistoryInfo> loadBookmarks() {
        return PrefsStore.getInstance(activity).getList("key_history_item", HistoryInfo[].class);
    }

    @Override
    public void createAdapter() {
        this.adapter = new HistoryAdapter(activity, true);
    }

    @Override
    public void saveBookmarks() {
        PrefsStore.getInstance(activity).putList("key_history_item", adapter.getItems());
    }

    @Override
    public void onStar(int index, boolean selected, View view) {
        HistoryInfo info = adapter.getItems().get(index);
        if (selected) {
            DialogBuilder dialog = new DialogBuilder(activity, 6);
            dialog.setTitleText(getResources().getString(R.string.title));
            dialog.setConfirmText("OK");
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setCallback(new BookmarkConfirmListener(this, info, view));
            dialog.show();
        } else {
            removeBookmark(info);
            ((AppCompatImageView) view).setImageLevel(0);
        }
    }

    /**
     * Matches by timestamp and expects a non-null list.
     */
    public final int indexOfId(long timestamp, List<HistoryInfo> bookmarks) {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (timestamp == bookmarks.get(i).getTimestamp()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the first entry with a matching timestamp is removed. Nothing is written back when
     * there is no match.
     */
    public final void removeBookmark(HistoryInfo info) {
        if (info == null) {
            return;
        }
        List<HistoryInfo> bookmarks = PrefsStore.getInstance(this.activity).getList("key_bookmarks_item", HistoryInfo[].class);
        int index = indexOfId(info.getTimestamp(), bookmarks);
        if (index != -1 && info != null) {
            bookmarks.remove(index);
            PrefsStore.getInstance(this.activity).putList("key_bookmarks_item", bookmarks);
        }
    }

    @Override
    public void applySortOrder(boolean order) {
        refresh();
    }

    /**
     * Appends without checking for an existing entry with the same timestamp.
     */
    public final void addBookmark(HistoryInfo info) {
        if (info == null) {
            return;
        }
        List<HistoryInfo> bookmarks = PrefsStore.getInstance(activity).getList("key_bookmarks_item", HistoryInfo[].class);
        bookmarks.add(info);
        PrefsStore.getInstance(activity).putList("key_bookmarks_item", bookmarks);
    }

}
