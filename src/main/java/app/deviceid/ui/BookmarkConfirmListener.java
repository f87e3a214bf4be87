package app.deviceid.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.DialogBuilder;

import com.soldato.app.deviceidchanger.HistoryInfo;

/**
 * Runs when the bookmark-title dialog is confirmed, then stores the bookmark and fills the star.
 */
public class BookmarkConfirmListener implements DialogBuilder.DialogCallback {
    public final HistoryFragment fragment;
    public final HistoryInfo info;
    public final View view;

    public BookmarkConfirmListener(HistoryFragment fragment,
            HistoryInfo info, View view) {
        this.fragment = fragment;
        this.info = info;
        this.view = view;
    }

    @Override
    public void onInput(String text, DialogBuilder dialog) {
        dialog.dismissDialog();
        // Empty input keeps the entry's existing title, but the bookmark is still added.
        if (!TextUtils.isEmpty(text)) {
            info.setTitle(text);
        }
        fragment.addBookmark(info);
        ((AppCompatImageView) view).setImageLevel(1);
    }
}
