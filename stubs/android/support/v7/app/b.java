// Stand-in for the support library's alert dialog (see README: stubs/): a platform AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b extends AlertDialog {

    protected b(Context context) {
        super(context);
    }

    public static class a {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public a(Context context) {
            this.context = context;
        }

        public a a(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        public a b(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public a a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a a(int textId, DialogInterface.OnClickListener listener) {
            positiveText = context.getText(textId);
            positiveListener = listener;
            return this;
        }

        // Creates and shows the dialog.
        public b c() {
            // This stub builds a platform AlertDialog from the context as given, unlike the
            // support library, whose AlertDialog is an AppCompatDialog using its resolved alert
            // theme.
            b dialog = new b(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            dialog.show();
            return dialog;
        }
    }
}
