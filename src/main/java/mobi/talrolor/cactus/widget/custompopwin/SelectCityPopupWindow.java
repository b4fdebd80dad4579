/*
 * Builds a full-screen city picker with two linked wheels, a province wheel and a city wheel, both
 * fed from AddressData. Changing the province rebuilds the city wheel's adapter. While any wheel
 * is being scrolled, that rebuild is held back until the province scroll finishes, using the
 * shared scrolling flag. OK passes the "province-city" text to the caller's listener as the OK
 * button's tag and then dismisses the popup. Cancel, or a tap released on the bare content view,
 * only dismisses it.
 */
package mobi.talrolor.cactus.widget.custompopwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.cityview.OnWheelChangedListener;
import mobi.talrolor.cactus.widget.cityview.OnWheelScrollListener;
import mobi.talrolor.cactus.widget.cityview.WheelView;
import mobi.talrolor.cactus.widget.cityview.adapters.AbstractWheelTextAdapter;
import mobi.talrolor.cactus.widget.cityview.adapters.ArrayWheelAdapter;
import mobi.talrolor.cactus.widget.data.AddressData;

/**
 * 城市选择
 */

public class SelectCityPopupWindow extends PopupWindow {

	private TextView button_ok;
	private TextView button_cancel;

	/**
	 * Shared by both wheels' scroll listeners; it is true from any scroll start to that wheel's
	 * scroll finish.
	 */
	private boolean scrolling = false;
	private Activity context;

	public SelectCityPopupWindow(Activity context, final View.OnClickListener clickListener){
		super(context);

		this.context = context;
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();



		final View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_select_cities_layout, null);
		setContentView(contentView);


		final WheelView province = (WheelView) contentView.findViewById(R.id.country);
		province.setVisibleItems(5);
		province.setViewAdapter(new ProvinceAdapter(context));

		final String cities[][] = AddressData.CITIES;
		final WheelView city = (WheelView) contentView.findViewById(R.id.city);

		province.addChangingListener(  new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Skipped during a scroll so the city adapter is not rebuilt at every step;
				// onScrollingFinished does one rebuild for the final province.
				if (!scrolling) {
					updateCities(city, cities, newValue);
				}
			}
		});

		province.addScrollingListener( new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateCities(city, cities, province.getCurrentItem());
			}
		});

		city.addChangingListener(  new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
				}
			}
		});

		// City scrolls also toggle the shared flag, and their finish does not refresh cities,
		// because the province has not changed.
		city.addScrollingListener( new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
			}
		});

		// On a fresh wheel setCurrentItem(0) is no change and fires no callback, so the city wheel
		// is filled with the first province's cities here.
		province.setCurrentItem(0);
		updateCities(city, cities, 0);

		button_ok = (TextView) contentView.findViewById(R.id.button_ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes both arrays with the wheels' current items; for example, province item 2
				// and city item 1 give PROVINCES[2] + "-" + CITIES[2][1].
				String location = AddressData.PROVINCES[province.getCurrentItem()] + "-" + AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()];
				// Set before the callback so the caller can read the chosen location from the view
				// it receives.
				button_ok.setTag(location);
				clickListener.onClick(button_ok);
				cancel();
			}
		});
		button_cancel = (TextView) contentView.findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		// 设置宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setAnimationStyle(R.style.BlurDialogFragment_Default_Animation);
		// Focusable and outside-touchable together let the popup take key input and be dismissed
		// by touches outside its window.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					cancel();
				}
				// Only touches that no child (wheel or button) consumes reach here; releasing one
				// closes the picker, and returning true keeps it from going further.
				return true;
			}
		});
	}


	private void cancel() {
		dismiss();
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities(WheelView city, String cities[][], int index) {
		// An index with no row in cities leaves the city wheel's existing adapter unchanged.
		try {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, cities[index]);
			adapter.setTextSize(18);
			city.setViewAdapter(adapter);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	/**
	 * Adapter for provinces
	 */
	private class ProvinceAdapter extends AbstractWheelTextAdapter {
		/**
		 * Row count and row text both come from this array, so its order matches the province
		 * indexes used by cities and by the OK button.
		 */
		private String provinces[] = AddressData.PROVINCES;

		protected ProvinceAdapter(Context context) {
			super(context, R.layout.popwin_select_cities_province, 0);
			// Each row's text is placed in the province_name view of the inflated row layout.
			setItemTextResource(R.id.province_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return provinces.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return provinces[index];
		}
	}

}
