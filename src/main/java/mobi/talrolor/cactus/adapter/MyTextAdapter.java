/*
 * An ArrayAdapter of strings that keeps one row highlighted. getView paints the row at
 * selectedPosition with the selected background and text color, and every other row with the
 * normal ones. A tap on a row stores its position, tells the optional listener, and calls
 * notifyDataSetChanged so all visible rows redraw with the new highlight. The setters only store
 * fields that getView reads on each call, so they take effect at the next redraw.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MyTextAdapter extends ArrayAdapter<String>
{
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition or a tap changes it.
	 */
	private int selectedPosition = 0;
	private int normalBg;
	private int selectedBg;
	private View view;
	private OnTextClickListener onTextClickListener;
	private int textColor;
	private int selectedTextColor;

	public MyTextAdapter(Context context, int textViewResourceId,
			List<String> objects)
	{
		super(context, textViewResourceId, objects);
	}

	public MyTextAdapter(Context context, int resource, String[] objects)
	{
		super(context, resource, objects);
	}

	/**
	 * 选中背景
	 * 
	 * @param selectedPosition
	 * @param normalBg
	 * @param selectedBg
	 */
	public void setSelectedPosition(int selectedPosition, int normalBg,
			int selectedBg)
	{
		this.selectedPosition = selectedPosition;
		this.normalBg = normalBg;
		this.selectedBg = selectedBg;
	}

	/**
	 * 选中字体颜色
	 * 
	 * @param textColor
	 * @param selectedTextColor
	 */
	public void setSelectedTextColor(int textColor, int selectedTextColor)
	{
		this.textColor = textColor;
		this.selectedTextColor = selectedTextColor;
	}

	public void setOnTextClickListener(OnTextClickListener onTextClickListener)
	{
		this.onTextClickListener = onTextClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		view = super.getView(position, convertView, parent);

		if (position == selectedPosition)
		{
			// normalBg and selectedBg stay 0 until setSelectedPosition runs, and
			// setBackgroundResource(0) removes the background.
			view.setBackgroundResource(selectedBg);
			// A color of 0, the default until setSelectedTextColor runs, keeps the layout's own
			// text color. The cast needs the row's root view to be a TextView.
			if (selectedTextColor != 0)
			{
				((TextView) view).setTextColor(selectedTextColor);
			}
		}
		else
		{
			view.setBackgroundResource(normalBg);
			if (textColor != 0)
			{
				((TextView) view).setTextColor(textColor);
			}
		}

		// The listener is set again on every bind because convertView is reused, so each click
		// captures the position the view shows now.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedPosition = position;
				if (onTextClickListener != null)
				{
					onTextClickListener.onTextClick(v, selectedPosition);
				}
				// Redraws every row so the old highlight is cleared and the new one is painted.
				notifyDataSetChanged();
			}
		});

		return view;
	};

	public int getSelectedPosition()
	{
		return selectedPosition;
	}

	public interface OnTextClickListener
	{
		void onTextClick(View v, int selectedPosition);
	}

}
