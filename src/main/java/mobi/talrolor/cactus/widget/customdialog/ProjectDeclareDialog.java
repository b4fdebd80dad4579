package mobi.talrolor.cactus.widget.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import mobi.talrolor.cactus.R;

/**
 * The publishing declaration shown before a new project is filled in; its button closes it.
 */
public class ProjectDeclareDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and outside taps do not close it; only the button does, since AlertDialog dismisses
        // on a button even with a null listener.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.wid_declare_title)
                .setMessage(R.string.wid_declare_text)
                .setPositiveButton(R.string.wid_declare_ok, null)
                .create();
    }
}
