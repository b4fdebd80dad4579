/*
 * Presents a list of strings in a dialog for single or multiple selection and reports the choice
 * as one-based ids plus item text. The items and the mode travel in the fragment arguments.
 * onAttach reads them and sizes the checked-state array, onCreateDialog binds the views and
 * attaches the inner adapter, and the adapter draws each row from strItems and checkedItems. In
 * single mode a tap reports at once; in multi mode taps toggle checks and the OK button reports
 * the joined result.
 */
package mobi.talrolor.cactus.widget.customdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import mobi.talrolor.cactus.R;

/**
 *项目中统一风格的选择下拉对话框
 */
public class ListSpinnerDialog extends DialogFragment {

    private static final String BUNDLE_KEY_ITEMS = "bundle_key_items";
    private static final String BUNDLE_KEY_OPTION = "bundle_key_type";
    /**
     * Choice modes: any other value, including 0, behaves as single choice because only
     * MULTI_CHOICE is tested.
     */
    public final static int SINGLE_CHOICE = 1;
    public final static int MULTI_CHOICE = 2;
    private int choiceOption = SINGLE_CHOICE;
    private String[] strItems;
    /**
     * One flag per item, at the same indexes as strItems; it is only allocated when items were
     * supplied.
     */
    private boolean[] checkedItems;
    @Bind(R.id.lv_items)ListView itemsListView;
    @Bind(R.id.dialog_btn_ok)TextView commitTextView;
    private ListItemAdapter mItemAdapter;

    private OnListChoiceListener onListChoiceListener;

    public static ListSpinnerDialog newInstance(String[] items) {
        ListSpinnerDialog fragment = new ListSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray(BUNDLE_KEY_ITEMS, items);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ListSpinnerDialog newInstance(String[] items, int option) {
        ListSpinnerDialog fragment = new ListSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray(BUNDLE_KEY_ITEMS, items);
        bundle.putInt(BUNDLE_KEY_OPTION, option);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            strItems = bundle.getStringArray(BUNDLE_KEY_ITEMS);
            // getInt yields 0 when the option key is absent, as with the one-argument newInstance,
            // and 0 is treated as single choice.
            choiceOption = bundle.getInt(BUNDLE_KEY_OPTION);

            if (strItems != null) {
                checkedItems = new boolean[strItems.length];
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) {   // could be null if not instantiated yet

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_list_view, null);
        ButterKnife.bind(this,view);
        builder.setView(view);

        // Only multi choice makes the OK button visible; otherwise its visibility stays as the
        // layout sets it.
        if(choiceOption == MULTI_CHOICE){
            commitTextView.setVisibility(View.VISIBLE);
        }

        mItemAdapter = new ListItemAdapter();
        itemsListView.setAdapter(mItemAdapter);

        return builder.create();
    }

    @OnItemClick(R.id.lv_items)
    void onItemClick(int position){
        if (choiceOption == MULTI_CHOICE) {         // multi choice

            // Toggles the flag and refreshes the list so the row's check mark appears or
            // disappears.
            checkedItems[position] = !checkedItems[position];
            mItemAdapter.notifyDataSetChanged();
        } else {                                    // single choice

            // Without a listener a single-choice tap does nothing and the dialog stays open.
            if (onListChoiceListener != null) {
                dismiss();
                // Ids are one-based strings: position 0 reports "1".
                onListChoiceListener.onListChoice(String.valueOf(position + 1), strItems[position]);
            }
        }

    }

    @OnClick(R.id.dialog_btn_ok)
    void onOkClick(){
        String choicedId = "";
        String choiceText = "";
        // Collects the one-based ids and the texts of checked items, each followed by a comma.
        // With items a, b, c and the first and third checked, this builds "1,3," and "a,c,".
        for (int i = 0; i < strItems.length; i++) {
            if (checkedItems[i]) {
                choicedId += (i + 1) + ",";
                choiceText += strItems[i] + ",";
            }
        }
        // Strips the trailing comma, giving "1,3"; with nothing checked both strings stay empty.
        if (choicedId.contains(",")) {
            choicedId = choicedId.substring(0, choicedId.lastIndexOf(","));
        }
        if (choiceText.contains(",")) {
            choiceText = choiceText.substring(0, choiceText.lastIndexOf(","));
        }

        // Dismisses before reporting, and only when a listener is set.
        if (onListChoiceListener != null) {
            dismiss();
            onListChoiceListener.onListChoice(choicedId, choiceText);
        }
    }

    public void setOnListChoiceListener(OnListChoiceListener onListChoiceListener){
        this.onListChoiceListener = onListChoiceListener;
    }

    public interface OnListChoiceListener{
        void onListChoice(String itemId, String itemName);
    }


    /**
     * Reads strItems and checkedItems from the enclosing dialog, so notifyDataSetChanged alone is
     * enough to redraw the current state.
     */
    public class ListItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strItems.length;
        }

        @Override
        public Object getItem(int position) {
            return strItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Inflates a row only when no recycled view is passed in, and caches its two child
            // views in a ViewHolder tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_row_dialog_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.tv_item);
                holder.checkImg = (ImageView) convertView.findViewById(R.id.image_checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(strItems[position]);
            // The check image is shown for checked items and removed from the layout otherwise.
            holder.checkImg.setVisibility(checkedItems[position] ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }

    static class ViewHolder {
        TextView text;
        ImageView checkImg;
    }
}
