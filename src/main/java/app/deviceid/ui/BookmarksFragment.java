package app.deviceid.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.PrefsStore;

import app.main.DialogBuilder;

import com.soldato.app.deviceidchanger.HistoryInfo;
import com.soldato.app.deviceidchanger.pro.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists entries stored under "key_bookmarks_item", with their titles. Subclasses swap the key,
 * the menu and the adapter mode.
 */
public class BookmarksFragment extends Fragment implements HistoryAdapter.OnHistoryActionListener {

    public FragmentActivity activity;
    public HistoryAdapter adapter;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = requireActivity();
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        createAdapter();
        adapter.setListener(this);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        refresh();
        return view;
    }

    public int[] getMenuItemIds() {
        return new int[]{R.id.action_delete, R.id.action_sort};
    }

    public int getNavItemId() {
        return R.id.nav_bookmarks;
    }

    public String getEmptyText() {
        return getResources().getString(R.string.no_bookmarks);
    }

    public List<HistoryInfo> loadBookmarks() {
        return PrefsStore.getInstance(activity).getList("key_bookmarks_item", HistoryInfo[].class);
    }

    public void createAdapter() {
        this.adapter = new HistoryAdapter(activity, false);
    }

    public void saveBookmarks() {
        PrefsStore.getInstance(activity).putList("key_bookmarks_item", adapter.getItems());
    }

    public void refresh() {
        adapter.setItems(loadBookmarks());
        adapter.notifyDataSetChanged();
        emptyView.setText(getEmptyText());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the stored list sorted by timestamp, newest first when order is true.
     */
    public void applySortOrder(boolean order) {
        refresh();
        Collections.sort(adapter.getItems(), (a, b) -> order
                ? Long.compare(b.getTimestamp(), a.getTimestamp())
                : Long.compare(a.getTimestamp(), b.getTimestamp()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEdit(int pos) {
        HistoryInfo info = adapter.getItems().get(pos);
        DialogBuilder dialog = new DialogBuilder(activity, 6);
        dialog.setTitleText(getResources().getString(R.string.title));
        dialog.setConfirmText("OK");
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setCallback((text, d) -> {
            d.dismissDialog();
            if (!TextUtils.isEmpty(text)) {
                info.setTitle(text);
            }
            saveBookmarks();
            adapter.notifyItemChanged(pos);
        });
        dialog.show();
    }

    @Override
    public void onDelete(int pos) {
        adapter.getItems().remove(pos);
        saveBookmarks();
        refresh();
    }

    @Override
    public void onCopy(int pos) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("device id", adapter.getItems().get(pos).getDeviceId()));
    }

    @Override
    public void onShare(int pos) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, adapter.getItems().get(pos).getDeviceId());
        startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void onRestore(int pos) {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, adapter.getItems().get(pos).getDeviceId());
    }

    /**
     * The star is hidden on this screen.
     */
    @Override
    public void onStar(int pos, boolean selected, View v) {
    }
}
