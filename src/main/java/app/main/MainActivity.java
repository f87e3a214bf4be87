package app.main;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.deviceid.ui.AppInfo;
import app.deviceid.ui.AppSpinnerAdapter;
import app.deviceid.ui.BookmarksFragment;
import app.deviceid.ui.HistoryFragment;

import com.soldato.app.deviceidchanger.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app picker above the history or bookmarks screen; the menu shows the current screen's items.
 */
public class MainActivity extends AppCompatActivity {

    private boolean newestFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            apps.add(new AppInfo(getApplicationContext(), app.packageName));
        }
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new AppSpinnerAdapter(getApplicationContext(), apps));
        if (savedInstanceState == null) {
            show(new HistoryFragment());
        }
    }

    private BookmarksFragment current() {
        return (BookmarksFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void show(BookmarksFragment screen) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        BookmarksFragment screen = current();
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_sort).setVisible(false);
        for (int id : screen.getMenuItemIds()) {
            menu.findItem(id).setVisible(true);
        }
        menu.findItem(screen.getNavItemId()).setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BookmarksFragment screen = current();
        switch (item.getItemId()) {
            case R.id.nav_history:
                show(new HistoryFragment());
                return true;
            case R.id.nav_bookmarks:
                show(new BookmarksFragment());
                return true;
            case R.id.action_delete:
                screen.adapter.getItems().clear();
                screen.saveBookmarks();
                screen.refresh();
                return true;
            case R.id.action_sort:
                newestFirst = !newestFirst;
                screen.applySortOrder(newestFirst);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
