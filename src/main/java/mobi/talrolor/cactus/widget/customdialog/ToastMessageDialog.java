/*
 * Shows a message dialog with an optional title, an optional message and up to two buttons, all
 * driven by strings in the fragment arguments. onAttach copies the four argument values into
 * fields. onCreateDialog inflates the layout, fills in and reveals only the parts whose text is
 * non-empty, and wires both buttons. A button tap dismisses the dialog and then passes the button
 * and its tag to the optional OnButtonClickListener; every dismissal also reaches the optional
 * OnDismissListener.
 */
package mobi.talrolor.cactus.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 项目中统一风格的提示对话框
 *
 */
public class ToastMessageDialog extends DialogFragment {

    public static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    public static final String BUNDLE_KEY_MESSAGE = "bundle_key_message";
    public static final String BUNDLE_KEY_POSITIVE = "bundle_key_positive";
    public static final String BUNDLE_KEY_NEGATIVE = "bundle_key_negative";
    private String dialogTitle, dialogMessage, positiveText, negativeText;
    private TextView title, message;
    private Button posButton, negButton;

    /**
     * The only factory that can carry button labels, since the string overloads set neither
     * BUNDLE_KEY_POSITIVE nor BUNDLE_KEY_NEGATIVE.
     */
    public static ToastMessageDialog newInstance(Bundle bundle) {
        ToastMessageDialog fragment = new ToastMessageDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ToastMessageDialog newInstance(String message){
        ToastMessageDialog fragment = new ToastMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ToastMessageDialog newInstance(String title, String message){
        ToastMessageDialog fragment = new ToastMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TITLE, title);
        bundle.putString(BUNDLE_KEY_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Keys missing from the bundle leave the matching field null, which onCreateDialog treats
        // like an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dialogTitle = bundle.getString(BUNDLE_KEY_TITLE);
            dialogMessage = bundle.getString(BUNDLE_KEY_MESSAGE);
            negativeText = bundle.getString(BUNDLE_KEY_NEGATIVE);
            positiveText = bundle.getString(BUNDLE_KEY_POSITIVE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) {   // could be null if not instantiated yet

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_toast_view , null);
        title = (TextView) view.findViewById(R.id.dialog_toast);
        posButton = (Button) view.findViewById(R.id.dialog_btn_pos);
        negButton = (Button) view.findViewById(R.id.dialog_btn_neg);
        message = (TextView) view.findViewById(R.id.dialog_message);

        builder.setView(view);

        // An empty or missing title leaves the layout's own title text in place.
        if (!StringUtil.isNullOrEmpty(dialogTitle)) {
            title.setText(dialogTitle);
        }

        if (!StringUtil.isNullOrEmpty(dialogMessage)){
            message.setVisibility(View.VISIBLE);
            message.setText(dialogMessage);
        }

        // Each button is made visible only when its label is non-empty.
        if (!StringUtil.isNullOrEmpty(negativeText)){
            negButton.setText(negativeText);
            negButton.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isNullOrEmpty(positiveText)) {
            posButton.setText(positiveText);
            posButton.setVisibility(View.VISIBLE);
        }

        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then calls the listener; the button's tag must be a String
                // or null for the cast to succeed.
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(v, (String) v.getTag());
                }
            }
        });

        // Same as the positive handler; the listener tells the two apart by the button view or its
        // tag.
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(v, (String)v.getTag());
                }
            }
        });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the listener before the base handling, for button taps and any other dismissal
        // alike.
        if (onDismissListener != null){
            onDismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    /**
     * Both listeners are optional, and each place that uses one checks it for null first.
     */
    private OnButtonClickListener onButtonClickListener;
    private OnDismissListener onDismissListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener{
        void onButtonClick(View button, String tag);
    }

    public void setOnDismissListener(OnDismissListener dismissListener){
        this.onDismissListener = dismissListener;
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
