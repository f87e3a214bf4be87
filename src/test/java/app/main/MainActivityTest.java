package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.PrefsStore;
import app.cache.SettingsUtils;
import app.deviceid.ui.AppSpinnerAdapter;
import app.deviceid.ui.BookmarksFragment;
import app.deviceid.ui.HistoryFragment;

import com.soldato.app.deviceidchanger.HistoryInfo;
import com.soldato.app.deviceidchanger.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static final String PKG = "com.soldato.app.deviceidchanger.pro";

    private MainActivity activity;

    private static String entry(String deviceId, String icon, String title, long timestamp, boolean selected) {
        return "{\"packageName\":\"com.example." + deviceId + "\",\"deviceId\":\"" + deviceId + "\",\"name\":\"" + icon
                + "\",\"title\":\"" + title + "\",\"timestamp\":" + timestamp + ",\"selected\":" + selected + "}";
    }

    private void store(String key, String... entries) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, "[" + String.join(",", entries) + "]").commit();
    }

    private List<HistoryInfo> stored(String key) {
        return PrefsStore.getInstance(activity).getList(key, HistoryInfo[].class);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BookmarksFragment screen() {
        return (BookmarksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View row(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    private TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerDialog(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView emptyText() {
        return activity.findViewById(R.id.tv_empty);
    }

    private Menu preparedMenu() {
        Menu menu = new PopupMenu(activity, emptyText()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startShowsAppPickerOverEmptyHistory() {
        start();
        Spinner spinner = activity.findViewById(R.id.spinner);
        AppSpinnerAdapter apps = (AppSpinnerAdapter) spinner.getAdapter();
        int own = apps.indexOfPackage(PKG);
        assertTrue(own >= 0);
        assertEquals(-1, apps.indexOfPackage("com.example.missing"));
        View item = apps.getView(own, null, spinner);
        assertEquals(PKG, ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());

        assertTrue(screen() instanceof HistoryFragment);
        assertEquals(View.VISIBLE, emptyText().getVisibility());
        assertEquals("No history yet", emptyText().getText().toString());
    }

    @Test
    public void historyRowsShowEntriesWithDecodedOrGenericIcons() {
        Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        String encoded = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        store("key_history_item", entry("one", encoded, "", ShadowSystem.currentTimeMillis(), false), entry("two", "bm90IGFuIGltYWdl", "", 2000, true));
        start();

        assertEquals(View.GONE, emptyText().getVisibility());
        View first = row(0);
        assertEquals("com.example.one", text(first, R.id.tv_device_id).getText().toString());
        assertEquals("one", text(first, R.id.tv_package_name).getText().toString());
        assertTrue(text(first, R.id.tv_time_stamp).getText().toString().startsWith("0 minutes ago"));
        assertEquals(10, iconWidth(first));
        assertEquals(24, iconWidth(row(1)));
        assertEquals(activity.getColor(R.color.red_cicle), text(row(1), R.id.tv_device_id).getCurrentTextColor());
    }

    private int iconWidth(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image_icon)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void rowsShowLetterBadgesWhenAppIconsAreOff() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_show_app_icons", false).commit();
        store("key_history_item", entry("one", "", "", 1000, false), entry("two", "", "", 2000, true));
        start();

        assertEquals("E", text(row(0), R.id.text_icon).getText().toString());
        assertEquals("O", text(row(1), R.id.text_icon).getText().toString());
        assertEquals(View.VISIBLE, text(row(1), R.id.text_icon).getVisibility());
    }

    @Test
    public void starOpensTitleDialogAndUnstarRemovesBookmark() {
        store("key_history_item", entry("one", "", "old", 1000, false));
        start();
        ImageView star = row(0).findViewById(R.id.btn_star);

        click(row(0), R.id.btn_star);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        answerDialog("ignored", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stored("key_bookmarks_item").isEmpty());
        assertEquals(0, star.getDrawable().getLevel());

        click(row(0), R.id.btn_star);
        answerDialog("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("old", stored("key_bookmarks_item").get(0).getTitle());
        assertEquals(1, star.getDrawable().getLevel());

        click(row(0), R.id.btn_star);
        assertTrue(stored("key_bookmarks_item").isEmpty());
        assertEquals(0, star.getDrawable().getLevel());

        click(row(0), R.id.btn_star);
        answerDialog("Mine", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mine", stored("key_bookmarks_item").get(0).getTitle());
        assertEquals(1000, stored("key_bookmarks_item").get(0).getTimestamp());
    }

    @Test
    public void rowActionsActOnTheirOwnRow() {
        store("key_history_item", entry("one", "", "", 1000, false), entry("two", "", "", 2000, false));
        start();

        click(row(1), R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(row(1), R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("two", send.getStringExtra(Intent.EXTRA_TEXT));

        assertNull(SettingsUtils.getAndroidId(activity));
        click(row(1), R.id.btn_restore);
        assertEquals("two", SettingsUtils.getAndroidId(activity));

        click(row(0), R.id.delete);
        assertEquals("two", stored("key_history_item").get(0).getDeviceId());
        assertEquals(1, stored("key_history_item").size());
        click(row(0), R.id.delete);
        assertTrue(stored("key_history_item").isEmpty());
        assertEquals(View.VISIBLE, emptyText().getVisibility());
    }

    @Test
    public void menuOpensBookmarksToEditSortAndDelete() {
        store("key_bookmarks_item", entry("one", "", "first", 1000, false), entry("two", "", "second", 2000, false));
        store("key_history_item", entry("one", "", "", 1000, false));
        start();
        assertFalse(preparedMenu().findItem(R.id.action_sort).isVisible());

        shadowOf(activity).clickMenuItem(R.id.nav_bookmarks);
        assertEquals(BookmarksFragment.class, screen().getClass());
        Menu menu = preparedMenu();
        assertTrue(menu.findItem(R.id.action_sort).isVisible());
        assertTrue(menu.findItem(R.id.nav_bookmarks).isChecked());
        assertEquals("first", text(row(0), R.id.tv_title).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.edit).getVisibility());

        click(row(0), R.id.edit);
        answerDialog("renamed", DialogInterface.BUTTON_POSITIVE);
        assertEquals("renamed", stored("key_bookmarks_item").get(0).getTitle());
        assertEquals("renamed", text(row(0), R.id.tv_title).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        assertEquals(2000, screen().adapter.getItems().get(0).getTimestamp());
        assertEquals("second", text(row(0), R.id.tv_title).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        assertEquals(1000, screen().adapter.getItems().get(0).getTimestamp());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertTrue(stored("key_bookmarks_item").isEmpty());
        assertEquals("No bookmarks yet", emptyText().getText().toString());
        assertEquals(View.VISIBLE, emptyText().getVisibility());

        shadowOf(activity).clickMenuItem(R.id.nav_history);
        menu = preparedMenu();
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        assertFalse(menu.findItem(R.id.action_sort).isVisible());
        assertTrue(menu.findItem(R.id.nav_history).isChecked());
        assertEquals(1, screen().adapter.getItemCount());
    }
}
