/*
 * A compound title bar that inflates a header layout into itself. It fills the left and right
 * containers with their own inflated layouts and offers setters for title text, side views,
 * images, labels and click listeners. Every lookup searches mHeader, so init must inflate and add
 * it before initViews runs. The title area is shown and the center container hidden at first.
 * setTitle and setCenterView switch between the two.
 */
package mobi.lorvitro.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.lorvitro.library.R;

public class TitleBar extends LinearLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Root of the inflated header; findViewByHeaderId and all child lookups search only within it.
	 */
	private View mHeader;
	private LinearLayout mLayoutLeftContainer;
	private LinearLayout mLayoutRightContainer;
	private LinearLayout mLayoutCenterContainer;

	private LinearLayout mHeaderTitle;
	private TextView mTvTitle;
	private TextView mLeftTitle;
	private TextView mRightTitle;
	
	private ImageView mLeftImage;
	private ImageView mRightImage;

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mInflater = LayoutInflater.from(context);
		mHeader = mInflater.inflate(R.layout.comm_header, null);
		mContext = context;
		addView(mHeader);
		initViews();
	}

	private void initViews() {
		mLayoutLeftContainer = (LinearLayout) findViewByHeaderId(R.id.header_layout_leftview_container);
		mLayoutRightContainer = (LinearLayout) findViewByHeaderId(R.id.header_layout_rightview_container);
		mHeaderTitle = (LinearLayout) findViewByHeaderId(R.id.header_title);
		mTvTitle = (TextView) findViewByHeaderId(R.id.header_htv_subtitle);
		mLayoutCenterContainer = (LinearLayout) findViewByHeaderId(R.id.header_layout_middleview_container);
		// Must run after the container lookups above, because these methods add views into
		// mLayoutLeftContainer and mLayoutRightContainer.
		initLeftView();
		initRightView();
		mHeaderTitle.setVisibility(VISIBLE);
		mTvTitle.setVisibility(VISIBLE);
		mLayoutCenterContainer.setVisibility(GONE);
	}

	private void initLeftView() {
		View mleftImageButtonView = mInflater.inflate(
				R.layout.comm_header_leftview, null);
		mLayoutLeftContainer.addView(mleftImageButtonView);
		mLeftImage = (ImageView) mleftImageButtonView
				.findViewById(R.id.ib_titlebar_left);
		// Looked up through the header only after the left layout is added, since the id lives in
		// that child layout and is not found before it is attached.
		mLeftTitle = (TextView) findViewByHeaderId(R.id.tv_title_left);
		// A no-op listener stays until setLeftClick replaces it for the whole left container.
		mLayoutLeftContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
		
	}

	private void initRightView() {
		View mRightImageButtonView = mInflater.inflate(
				R.layout.comm_header_rightview, null);
		mLayoutRightContainer.addView(mRightImageButtonView);
		mRightImage = (ImageView) mRightImageButtonView
				.findViewById(R.id.ib_titlebar_right);
		// As on the left, the label is found only after the right layout is attached to the
		// header.
		mRightTitle = (TextView) findViewByHeaderId(R.id.tv_title_right);
	}

	/**
	 * 获得头部View中的控件
	 */
	public View findViewByHeaderId(int id) {
		return mHeader.findViewById(id);
	}

	/**
	 * Takes a color resource id, which getColor resolves, not a packed color value.
	 */
	public void setTitleBarBack(int color) {
		mHeader.setBackgroundColor(getResources().getColor(color));
	}

	/**
	 * 设置头部标题
	 */
	public TextView setTitle(CharSequence title) {
		mTvTitle.setText(title);
		mHeaderTitle.setVisibility(VISIBLE);
		mLayoutCenterContainer.setVisibility(GONE);
		return null;
	}

	/**
	 * Takes a string resource id resolved with the stored Context.
	 */
	public TextView setTitle(int title) {
		mTvTitle.setText(mContext.getString(title));
		mHeaderTitle.setVisibility(VISIBLE);
		mLayoutCenterContainer.setVisibility(GONE);
		return null;
	}

	/**
	 * Removes the default left layout, so mLeftImage and mLeftTitle then point at views no longer
	 * shown, and their setters have no visible effect.
	 */
	public void setLeftView(View view) {
		mLayoutLeftContainer.removeAllViews();
		mLayoutLeftContainer.addView(view);
		mLayoutLeftContainer.setVisibility(VISIBLE);
	}
	/**
	 * Forces the image visible before setting it, in case the layout starts it hidden.
	 */
	public void setLeftImageView(int id) {
		mLeftImage.setVisibility(VISIBLE);
		mLeftImage.setImageResource(id);
	}
	
	public void setLeftTitle(CharSequence title) {
		mLeftTitle.setText(title);
	}
	public void setLeftClick(android.view.View.OnClickListener onClickListener) {
		mLayoutLeftContainer.setOnClickListener(onClickListener);
	}
	/**
	 * Hides the text title and shows the given view in its place; a later setTitle switches back.
	 */
	public void setCenterView(View view) {
		mHeaderTitle.setVisibility(GONE);
		mLayoutCenterContainer.removeAllViews();
		mLayoutCenterContainer.addView(view);
		mLayoutCenterContainer.setVisibility(VISIBLE);

	}

	/**
	 * Like setLeftView, this detaches the view that holds mRightImage and mRightTitle.
	 */
	public void setRightView(View view) {
		mLayoutRightContainer.removeAllViews();
		mLayoutRightContainer.addView(view);
		mLayoutRightContainer.setVisibility(VISIBLE);
	}

	public void setRightImageView(int id) {
		mRightImage.setImageResource(id);
	}
	

	public void setRightTitle(int title) {
		mRightTitle.setText(title);
	}
	/**
	 * Returns the label's current text, whichever setRightTitle overload set it.
	 */
	public String getRightTitle(){
		return mRightTitle.getText().toString();
	}
	public void setRightTitle(CharSequence title) {
		mRightTitle.setText(title);
	}

	public void setRightClick(android.view.View.OnClickListener onClickListener) {
		mLayoutRightContainer.setOnClickListener(onClickListener);
	}

	/**
	 * Calls the three setters in turn, so both side containers lose their default layouts.
	 */
	public void setTitleBar(CharSequence title, View leftView, View rightView) {
		setTitle(title);
		setLeftView(leftView);
		setRightView(rightView);
	}
}
