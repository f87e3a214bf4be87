package app.main;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title and confirm and cancel buttons. Type 6 is an input dialog: an EditText
 * under the title, whose text is handed to the callback on confirm.
 */
public class DialogBuilder {

    public final AlertDialog.Builder builder;
    public final EditText input;
    public DialogCallback callback;
    public AlertDialog dialog;

    public DialogBuilder(Context context, int type) {
        builder = new AlertDialog.Builder(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        if (type == 6) {
            builder.setView(input);
        }
    }

    public void setTitleText(String title) {
        builder.setTitle(title);
    }

    public void setConfirmText(String text) {
        builder.setPositiveButton(text, (d, which) -> {
            callback.onInput(input.getText().toString(), this);
        });
    }

    public void setCancelText(String text) {
        builder.setNegativeButton(text, null);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog = builder.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface DialogCallback {
        void onInput(String text, DialogBuilder dialog);
    }
}
