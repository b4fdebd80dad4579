/*
 * Shows a dialog over a blurred background that offers three project types in a grid, and opens
 * the matching publish screen for the one tapped. onCreateDialog inflates the layout, binds the
 * views through ButterKnife and fills the grid. onStart then styles the window and resizes the
 * grid once the dialog exists. A tap goes to onItemClick, which launches the activity, tells the
 * optional PopItemClickListener and dismisses; the close icon only dismisses. Blur settings reach
 * the BlurDialogFragment base through the three overrides at the end.
 */
package mobi.talrolor.cactus.widget.blurdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishInfrasActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishRealtyActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishStockActivity;
import mobi.lorvitro.library.utils.PixelUtil;
import mobi.lorvitro.library.utils.ViewUtil;

/**
 * 项目类型选择对话框
 *
 */
public class SelectProjectTypeDialog extends BlurDialogFragment {

    @Bind(R.id.type_select_gridview) GridView gridView;
    @Bind(R.id.type_img_back) ImageView backImg;
    @Bind(R.id.type_img_close) ImageView closeImg;

    /**
     * Blur radius and down-scale factor, handed to the base class by getBlurRadius and
     * getDownScaleFactor.
     */
    private int mRadius = 10;
    private float mDownScaleFactor = 10.0f;

    /**
     * Optional: when it is null, a tap still opens the publish screen but no other code is told.
     */
    PopItemClickListener popItemClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.popwin_project_type_layout, null);
        // Binding must come before initGridView, which reads gridView; without it gridView would
        // still be null there.
        ButterKnife.bind(this, view);
        initGridView(view);

        builder.setCancelable(false);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog is null when the fragment has no dialog, and then the window setup is skipped.
        if (dialog != null) {
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(cd);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER_VERTICAL;
            // The width becomes the full window width from PixelUtil, while the height keeps
            // whatever the window attributes already hold.
            dialog.getWindow().setLayout(PixelUtil.getWindowWidth() , getDialog().getWindow().getAttributes().height);
            dialog.getWindow().setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);

            // Recomputes the grid height now that the dialog is shown, in addition to the call in
            // initGridView.
            ViewUtil.setGridViewHeightBasedOnChildren(gridView, getActivity());
        }
    }

    /**
     * 初始化项目类型选择框
     * @param view
     */
    private void initGridView(View view){
        /*项目对应的图标资源*/
        List<Map<String, Object>> typeLists = new ArrayList<Map<String, Object>>();

        Map<String, Object> realty = new HashMap<>();
        realty.put("name", "房地产");
        realty.put("icon", R.mipmap.project_type_icon_realty);

        Map<String, Object> infras = new HashMap<>();
        infras.put("name", "基础设施");
        infras.put("icon",R.mipmap.project_type_icon_infras);

        Map<String, Object> stock = new HashMap<>();
        stock.put("name", "股票质押");
        stock.put("icon",R.mipmap.project_type_icon_stock);

        // The order of insertion sets the grid positions (0 realty, 1 infras, 2 stock), and the
        // switch in onItemClick relies on it.
        typeLists.add(realty);
        typeLists.add(infras);
        typeLists.add(stock);

        // SimpleAdapter puts each map's name into project_type_text and its icon resource id into
        // project_type_icon.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
                typeLists, R.layout.row_project_type_item,
                new String[]{"name", "icon"},
                new int[]{R.id.project_type_text,R.id.project_type_icon});

        gridView.setAdapter(simpleAdapter);
        ViewUtil.setGridViewHeightBasedOnChildren(gridView,getActivity());
    }

    @OnItemClick(R.id.type_select_gridview)
    void onItemClick(int position){
        // A position outside 0 to 2 launches nothing, but it still reaches the listener and
        // dismisses the dialog.
        switch (position){
            case 0:
                // getActivity is cast to BaseActivity, so the host activity must be one.
                ProjectPublishRealtyActivity.jumpProjectPublishActivity((BaseActivity)getActivity());
                break;
            case 1:
                ProjectPublishInfrasActivity.jumpProjectPublishActivity((BaseActivity)getActivity());
                break;
            case 2:
                ProjectPublishStockActivity.jumpProjectPublishActivity((BaseActivity)getActivity());
                break;

        }
        if (popItemClickListener != null) {
            popItemClickListener.onPopItemClick(position);
        }
        dismiss();
    }

    @OnClick(R.id.type_img_close)
    void onCloseClick(){
        dismiss();
    }

    /*弹出框点击项目项的回调*/
    public void  setPopItemClickListener(PopItemClickListener popItemClickListener){
        this.popItemClickListener = popItemClickListener;
    }

    /*用于展示弹出框*/
    public void showDialog(FragmentManager fragmentManager){
        // Shows the dialog in the given FragmentManager under the fixed tag project_type.
        show(fragmentManager, "project_type");
    }


    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    protected float getDownScaleFactor() {
        return mDownScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return mRadius;
    }

    /**
     * Receives the tapped grid position after the publish screen has been launched.
     */
    public interface PopItemClickListener{
        void onPopItemClick(int position);
    }

}
