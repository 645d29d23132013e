/*
 * A centred text notice, hidden at first, whose click calls the reload listener if one is set.
 * show and gone only change its visibility, so callers decide when it appears.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 无数据时的提示，点击重新加载。
 */
public class UINotDataView extends TextView {

	private IClickLoadListener clickLoadListener;

	public interface IClickLoadListener {
		void load();
	}

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setText("暂无数据，点击重新加载");
		setVisibility(View.GONE);
		// A click while no listener is set does nothing.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickLoadListener != null) {
					clickLoadListener.load();
				}
			}
		});
	}

	public void setClickLoadListener(IClickLoadListener clickLoadListener) {
		this.clickLoadListener = clickLoadListener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void gone() {
		setVisibility(View.GONE);
	}
}
