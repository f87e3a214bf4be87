package app.deviceid.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldato.app.deviceidchanger.pro.R;

import java.util.List;

/**
 * Spinner adapter that shows each app's icon and package name.
 */
public class AppSpinnerAdapter extends BaseAdapter {
    public List<AppInfo> items;
    public Context context;

    public LayoutInflater inflater;


    public AppSpinnerAdapter(Context applicationContext, List<AppInfo> items) {
        context = applicationContext;
        this.items = items;
        inflater = LayoutInflater.from(applicationContext);
    }

    /**
     * Exact, case-sensitive match that returns the first hit, or -1 if none matches.
     */
    public int indexOfPackage(String packageName) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.spinner_custom_item, null);
        ImageView iconImageView = view.findViewById(R.id.icon);
        TextView nameTextView = view.findViewById(R.id.name);
        iconImageView.setImageDrawable(items.get(i).getIcon());
        nameTextView.setText(items.get(i).getPackageName());
        return view;
    }
}
