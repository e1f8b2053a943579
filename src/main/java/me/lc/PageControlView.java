/*
 * Draws one dot per page and rebuilds them all on each call, so the highlighted dot follows the
 * shown page.
 */
package me.lc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The page dots under the pages: product_point_a marks the current page, product_point_b the rest.
 */
public class PageControlView extends LinearLayout {
	private int count;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Old dots are cleared first. With count 4 and currentIndex 1, the second of four dots gets
	 * product_point_a. An index outside 0..count-1 highlights none.
	 */
	public void generatePageControl(int currentIndex) {
		this.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(i == currentIndex ? R.drawable.product_point_a : R.drawable.product_point_b);
			dot.setPadding(4, 4, 4, 4);
			this.addView(dot);
		}
	}
}
