/*
 * Binds each notice in the list to a row_system_notice_item row, setting its content text and its
 * createtime string as given.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.MessageNoticeListReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;

public class SystemNoticeAdapter extends
		BaseSimpleAdapter<MessageNoticeListReturn.Notice>
{

	public SystemNoticeAdapter(Context context,
			List<MessageNoticeListReturn.Notice> data)
	{
		super(context, data);
	}

	@Override
	public int getItemResource()
	{
		return R.layout.row_system_notice_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder)
	{
		MessageNoticeListReturn.Notice item = data.get(position);

		final TextView content = (TextView) holder
				.getView(R.id.system_notice_content);
		final TextView time = (TextView) holder
				.getView(R.id.system_notice_time);

		content.setText(item.getContent());
		// If setting the time throws, the time text is set to empty, so the content is still
		// shown.
		try
		{
			time.setText(item.getCreatetime());
		}
		catch (Exception e)
		{
			time.setText("");
		}

		return convertView;
	}

}
