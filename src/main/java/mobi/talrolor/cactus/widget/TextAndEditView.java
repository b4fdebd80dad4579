/*
 * A row widget showing a title and either a read-only value or an edit box, configured from XML
 * attributes. initView inflates the layout into this view, binds the child fields, reads the
 * attributes, then sets texts and visibility. When editable, the edit box replaces the info text
 * and getContent reads it. A tap opens a ListSpinnerDialog over selectArray; the chosen text goes
 * into the info text, its id into selectionId, and both are passed to the registered listener.
 * setItemInfoText maps text back to ids, so values set from code keep selectionId in step.
 */
package mobi.talrolor.cactus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.widget.customdialog.ListSpinnerDialog;
import mobi.lorvitro.library.utils.Logger;
import mobi.lorvitro.library.utils.StringUtil;

public class TextAndEditView extends LinearLayout implements Editable, View.OnClickListener {

    /**
     * Kept for onClick, which casts it to BaseActivity to reach the fragment manager; a
     * non-BaseActivity context makes that tap throw ClassCastException.
     */
    private Context context;
    private String titleText, infoText, editHint, editUnit;
    private String[] selectArray;
    /**
     * These defaults apply when the view is built from code without attributes.
     */
    private boolean bottomLine = true;
    private boolean inputNumber = false;
    private boolean editable = false;
    private boolean clickable = false;
    private int choiceOption = ListSpinnerDialog.SINGLE_CHOICE;
    /**
     * Stays null until a dialog choice is made or setItemInfoText matches entries in selectArray.
     */
    private String selectionId;
    private ListSpinnerDialog.OnListChoiceListener onListChoiceListener;

    @Bind({R.id.project_publish_text, R.id.project_publish_info, R.id.project_publish_edit_unit})
    List<TextView> textList;
    @Bind(R.id.project_publish_edit)
    EditText itemEdit;
    @Bind(R.id.project_publish_layout_container)
    LinearLayout containerLayout;
    @Bind(R.id.project_publish_layout_info)
    LinearLayout infoLayout;
    @Bind(R.id.project_publish_layout_edit)
    RelativeLayout editLayout;
    @Bind(R.id.project_publish_arrow)
    ImageView arrowImg;
    @Bind(R.id.item_divide_line)
    View lineView;

    public TextAndEditView(Context context) {
        super(context);
        initView(context, null);
    }

    public TextAndEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TextAndEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_project_publish_item, this);
        // inflate with this as root returns this, so the bind fills this view's own fields; it
        // must run before any field is used below.
        ButterKnife.bind(view);
        if (attrs != null) {
            // Read only when attributes exist; the TypedArray must be recycled after reading.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.textAndEditAttrs);
            titleText = typedArray.getString(R.styleable.textAndEditAttrs_tae0_title);
            infoText = typedArray.getString(R.styleable.textAndEditAttrs_tae1_info);
            editHint = typedArray.getString(R.styleable.textAndEditAttrs_tae3_editHint);
            editUnit = typedArray.getString(R.styleable.textAndEditAttrs_tae4_editUnit);
            inputNumber = typedArray.getBoolean(R.styleable.textAndEditAttrs_tae7_inputNumber, false);
            bottomLine = typedArray.getBoolean(R.styleable.textAndEditAttrs_tae2_bottomLine, true);
            editable = typedArray.getBoolean(R.styleable.textAndEditAttrs_tae5_editable, false);
            clickable = typedArray.getBoolean(R.styleable.textAndEditAttrs_tae6_clickable, false);
            choiceOption = typedArray.getInteger(R.styleable.textAndEditAttrs_tae8_choiceOption, ListSpinnerDialog.SINGLE_CHOICE);
            typedArray.recycle();
        }

        // The title is set even when null, while the info text and hint are only set when
        // non-empty, so the layout's own text stays otherwise.
        textList.get(0).setText(titleText);
        if (!StringUtil.isNullOrEmpty(infoText)) {
            textList.get(1).setText(infoText);
        }

        if (!StringUtil.isNullOrEmpty(editUnit)) {
            textList.get(2).setText(editUnit);
        } else {
            // Without a unit the unit text is hidden, so it takes no space beside the edit box.
            textList.get(2).setVisibility(GONE);
        }

        if (!StringUtil.isNullOrEmpty(editHint)) {
            itemEdit.setHint(editHint);
        }

        if (!bottomLine) {
            lineView.setVisibility(GONE);
        }

        if (inputNumber) {
            itemEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Editable shows the edit row and hides the info row; the arrow shows when the row is
        // clickable, editable or both.
        infoLayout.setVisibility(editable ? GONE : VISIBLE);
        editLayout.setVisibility(editable ? VISIBLE : GONE);
        arrowImg.setVisibility((clickable || editable) ? VISIBLE : GONE);

        // Editable and not clickable disables only this layout, not its EditText child, and sets
        // no click listener, so typing still works but no dialog opens. All other combinations
        // open the dialog on tap.
        if (!clickable && editable) {
            setEnabled(false);
        } else {
            setEnabled(true);
            setOnClickListener(this);
        }
    }

    public void setItemTitle(String titleText) {
        textList.get(0).setText(titleText);
    }

    public void setItemInfoText(String infoText) {
        textList.get(1).setText(infoText);
        // Keeps selectionId in step with text set from code; it is only updated when the text
        // matches an entry in selectArray, or names several of them joined with ",".
        setItemChoiceId(infoText);
    }

    public void setItemEditText(String editText) {
        itemEdit.setText(editText);
    }

    public void setSelectArray(String[] array) {
        selectArray = array;
    }

    /**
     * Example: selectArray {"A","B","C"} and text "A,C" give ids "1,3". "A,X" matches one of two
     * parts and leaves selectionId unchanged. An entry whose own text contains a comma is split
     * apart and never matches.
     */
    private void setItemChoiceId(String choiceText) {
        if (selectArray != null && choiceText != null) {
            String[] texts = choiceText.split(",");
            String ids = "";
            int matched = 0;
            for (String text : texts) {
                for (int i = 0; i < selectArray.length; i++) {
                    if (selectArray[i].equals(text)) {
                        // Ids are 1-based positions in selectArray, e.g. the third entry gives "3";
                        // several entries give their ids joined with ",", as the multiple-choice
                        // list gives them ("1,3").
                        ids += (matched++ == 0 ? "" : ",") + (i + 1);
                        break;
                    }
                }
            }
            // Unless every entry matches, the previous id is kept.
            if (matched > 0 && matched == texts.length) {
                selectionId = ids;
            }
        }
    }

    public void setOnListChoiceListener(ListSpinnerDialog.OnListChoiceListener onListChoiceListener) {
        this.onListChoiceListener = onListChoiceListener;
    }

    @Override
    public String getContent() {
        // Reads the EditText when editable, otherwise the info text, which holds the last chosen
        // item.
        return editable ? itemEdit.getText().toString() : textList.get(1).getText().toString();
    }

    /**
     * May be null when nothing has been chosen or matched.
     */
    public String getSelctionId() {
        return selectionId;
    }

    @Override
    public String getTitle() {
        return textList.get(0).getText().toString();
    }

    @Override
    public boolean isEmpty() {
        // Checks the same source getContent uses, so an editable row is judged by its typed text.
        return StringUtil.isNullOrEmpty(getContent());
    }

    @Override
    public boolean isNecessary() {
        return true;
    }

    @Override
    public void setNecessary(boolean isNecessary) {

    }

    @Override
    public void onClick(View v) {
        // Without an array a tap only logs; setSelectArray must be called first.
        if (selectArray == null) {
            Logger.v("please set text array to this selector tab!");
        } else {
            // A new dialog is built on each tap from the current array and choice option.
            ListSpinnerDialog spinnerDialog = ListSpinnerDialog.newInstance(selectArray, choiceOption);
            spinnerDialog.setOnListChoiceListener(new ListSpinnerDialog.OnListChoiceListener() {
                @Override
                public void onListChoice(String choiceId, String choiceText) {
                    textList.get(1).setText(choiceText);
                    // The dialog's id replaces any id set by setItemInfoText. The view updates
                    // before the outer listener is called, so that listener sees the new state.
                    selectionId = choiceId;
                    if (onListChoiceListener != null) {
                        onListChoiceListener.onListChoice(selectionId, choiceText);
                    }
                }
            });
            // Shown under the tag "list_dialog" through the activity's fragment manager.
            spinnerDialog.show(((BaseActivity) context).getSupportFragmentManager(), "list_dialog");
        }
    }
}
