/*
 * Lists saved history entries and keeps a separate bookmark list in PrefsStore in step with each
 * entry's check state. The history list is loaded from and saved to its own key, and its entries
 * are matched to bookmarks only by timestamp.
 */
package com.soldato.app.deviceidchanger.view;

import app.cache.PrefsStore;
import app.deviceid.ui.BookmarksFragment;
import app.deviceid.ui.HistoryAdapter;

import com.soldato.app.deviceidchanger.HistoryInfo;
import com.soldato.app.deviceidchanger.pro.R;

import java.util.List;

public class HistoryFragment extends BookmarksFragment {

    // Toggling an entry's check state adds it to or removes it from the bookmarks.
    public void onItemChecked(int position, boolean checked) {
        // The position must be a valid index into the adapter's current items.
        HistoryInfo item = adapter.getItems().get(position);
        if (checked) {
            addBookmark(item);
        } else {
            removeBookmark(item);
        }
    }

    public final void removeBookmark(HistoryInfo item) {
        if (item != null) {
            List<HistoryInfo> list = PrefsStore.getInstance(activity).getList("key_bookmarks_item", HistoryInfo[].class);
            // The timestamp serves as the entry's identity, so only the first bookmark with an
            // equal timestamp is removed.
            int index = findIndex(item.getTimestamp(), list);
            if (index != -1 && item != null) {
                list.remove(index);
                PrefsStore.getInstance(activity).putList("key_bookmarks_item", list);
            }
        }
    }

    /**
     * Linear scan returning the first match, or -1; for timestamps [5, 9, 9] and id 9 it returns
     * 1.
     */
    public final int findIndex(long id, List<HistoryInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getTimestamp()) {
                return i;
            }
        }
        return -1;
    }

    public final void addBookmark(HistoryInfo item) {
        if (item != null) {
            List<HistoryInfo> list = PrefsStore.getInstance(activity).getList("key_bookmarks_item", HistoryInfo[].class);
            // Nothing checks for duplicates, so adding the same entry twice stores two copies.
            list.add(item);
            PrefsStore.getInstance(activity).putList("key_bookmarks_item", list);
        }
    }

    @Override
    public int getNavItemId() {
        return R.id.nav_history;
    }

    @Override
    public void createAdapter() {
        adapter = new HistoryAdapter(activity, true);
    }

    @Override
    public void saveBookmarks() {
        // Writes the history list, not the bookmark list.
        PrefsStore.getInstance(activity).putList("key_history_item", adapter.getItems());
    }

    @Override
    public String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public List<HistoryInfo> loadBookmarks() {
        return PrefsStore.getInstance(activity).getList("key_history_item", HistoryInfo[].class);
    }
}
