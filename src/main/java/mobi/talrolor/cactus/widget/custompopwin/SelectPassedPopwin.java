/*
 * Shows a full-width pass/not-pass chooser that sizes itself to its content over a dimmed
 * background. Each button stamps its own tag ("pass" or "notpass") and forwards the click to the
 * caller's listener without closing the popup. Only a tap released on the content view outside the
 * buttons dismisses it. When isPass is 2, the chooser shows a fixed, disabled "未通过" state instead
 * of offering a choice.
 */
package mobi.talrolor.cactus.widget.custompopwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import mobi.talrolor.cactus.R;

/**
 * 审批分类选择popwin
 */

public class SelectPassedPopwin extends PopupWindow{
	private Activity mContext;
	
	Button mPassButton;
	Button mNotPassButton;

	public SelectPassedPopwin(Activity context, int isPass, final View.OnClickListener onClickListener){
		this.mContext = context;
		//加载popwin视图
		View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_select_passed, null);
		//得到按钮控件
		mPassButton = (Button)contentView.findViewById(R.id.passed_rb);
		mNotPassButton = (Button)contentView.findViewById(R.id.not_passed_rb);
		// Value 2 turns the popup into a read-only display: the pass button is hidden and the
		// not-pass button cannot be clicked.
		if(isPass == 2){
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
			mPassButton.setVisibility(View.INVISIBLE);
			mNotPassButton.setText("未通过");
			mNotPassButton.setEnabled(false);
		}
		
		//为各个按钮添加警听器
		mPassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tagged before forwarding, so the shared listener decides by the tag rather than
				// by the view id.
				v.setTag("pass");
				onClickListener.onClick(v);
				
			}
		});
		mNotPassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setTag("notpass");
				onClickListener.onClick(v);
				
			}
		});	
		//设置视图
		this.setContentView(contentView);
		//设置宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置高度
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可获取焦点
		this.setFocusable(true);
		//设置触摸
		this.setTouchable(true);
		
		//设置外部触摸关闭并销毁popwin
		this.setOutsideTouchable(true);
		
		//设置窗口背景
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		//为窗口设置弹出\销毁动画
		this.setAnimationStyle(R.style.style_popwin_select);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					close();
				}
				// Returning true consumes the touch; touches on the buttons are taken by the
				// buttons themselves and never reach this handler.
				return true;
			}
		});
		
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
	}

	private void close() {
		this.dismiss();
	}
}
