/*
 * A scroll-wheel picker view. It draws the current adapter item in the middle row, with two
 * neighbours above and below and an optional label to the right. A vertical drag is gathered in
 * dragOffset and turned into whole-item steps through setCurrentItem, which clamps or wraps the
 * index and notifies the listeners. Measuring and drawing both read textSize and the adapter, so
 * setAdapter and setLabel request a new layout. Touches are passed to View's default handling
 * until an adapter with at least one item is set.
 */
package com.bravavio.weddinghelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravavio.weddinghelper.adapter.ItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：当前项居中，上下各显示两项，右侧显示标签。
 * A vertical drag turns the wheel by whole items, one item per item height (twice textSize).
 */
public class WheelView extends View {

	/** 上下各显示的项数 */
	private static final int SIDE_ITEMS = 2;

	/** 文字大小（像素） */
	public int textSize = 24;

	private ItemProvider adapter;
	private boolean cyclic;
	private String label;
	/**
	 * Starts at 0 even before an adapter is set. After that, setCurrentItem keeps it in
	 * 0..count-1.
	 */
	private int currentItem;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Y of the previous touch event, so each move adds only the new distance to dragOffset.
	 */
	private float lastY;
	/** 拖动中尚未换算成整项的像素 */
	private float dragOffset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ItemProvider adapter) {
		this.adapter = adapter;
		// 新数据项数变少时（如换月份），当前项落到最后一项
		if (adapter != null && currentItem >= adapter.getCount()) {
			setCurrentItem(adapter.getCount() - 1);
		}
		// The measured width depends on the adapter's maximum length, so a new layout is needed as
		// well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * @return the adapter's label of the current item
	 */
	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getLabel(currentItem);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/**
	 * Makes index the current item (wrapped when cyclic, else clamped) and tells the listeners
	 * if it changed.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 0) {
			return;
		}
		// Java's % keeps the sign of the dividend, so the second modulo brings negatives into
		// range. Cyclic with count 12: index -1 gives ((-1 % 12) + 12) % 12 = 11. Not cyclic: -1
		// is clamped to 0 and 14 to 11.
		int newItem = cyclic ? ((index % count) + count) % count
				: Math.max(0, Math.min(count - 1, index));
		if (newItem != currentItem) {
			int oldItem = currentItem;
			currentItem = newItem;
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, oldItem, newItem);
			}
		}
		// Redraws even when the index is unchanged, because the drag offset may have moved.
		invalidate();
	}

	private int getItemHeight() {
		// At the default textSize of 24 each row is 48 px high.
		return textSize * 2;
	}

	private String getItemText(int index) {
		int count = adapter == null ? 0 : adapter.getCount();
		// Off the ends of a non-cyclic wheel there is no text, so those rows stay blank instead of
		// wrapping.
		if (count <= 0 || (!cyclic && (index < 0 || index >= count))) {
			return null;
		}
		return adapter.getLabel(((index % count) + count) % count);
	}

	private float getValueWidth() {
		// Space for a value is the width of "0" times the adapter's maximum length, with at least
		// one character.
		int digits = adapter == null ? 1 : Math.max(1, adapter.getMaximumLength());
		return paint.measureText("0") * digits;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measureText depends on the paint's text size, so it is set before any measuring.
		paint.setTextSize(textSize);
		float width = getValueWidth() + textSize;
		if (label != null) {
			width += paint.measureText(label);
		}
		// Five rows (two, the current one, two). At textSize 24 that is 48 × 5 = 240 px plus
		// padding.
		int height = getItemHeight() * (SIDE_ITEMS * 2 + 1);
		setMeasuredDimension(
				resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(textSize);
		int itemHeight = getItemHeight();
		float labelWidth = label == null ? 0 : paint.measureText(label);
		// Values are centred in the width that is left after the label.
		float centerX = (getWidth() - labelWidth) / 2f;
		float centerY = getHeight() / 2f;
		// ascent is negative, so this offset moves the baseline down until the glyphs are centred
		// on the row's y.
		float textOffset = -(paint.ascent() + paint.descent()) / 2f;

		// 选中框
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		// One extra row on each side (i from -3 to 3) keeps rows that slide in during a drag
		// drawn. At rest they fall outside the five measured rows.
		for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
			String text = getItemText(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, centerX, centerY + i * itemHeight + dragOffset + textOffset, paint);
			}
		}

		if (label != null) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.LEFT);
			// The label starts half a value width right of the value centre, plus a gap of a
			// quarter of textSize.
			canvas.drawText(label, centerX + getValueWidth() / 2f + textSize / 4f,
					centerY + textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getCount() <= 0) {
			return super.onTouchEvent(event);
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指上移一项高度，滚轮前进一项
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// The int cast truncates toward zero, so only full item heights turn the wheel.
			// Example with itemHeight 48: dragOffset -100 gives steps -2, leaves -4, and moves
			// currentItem forward by 2.
			int steps = (int) (dragOffset / itemHeight);
			if (steps != 0) {
				dragOffset -= steps * itemHeight;
				// The offset is reduced even when a non-cyclic wheel is clamped at an end.
				setCurrentItem(currentItem - steps);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时余下的拖动按四舍五入对齐到整项
			dragOffset += event.getY() - lastY;
			// Rounds the leftover drag. With itemHeight 48: -30 / 48 = -0.625 rounds to -1 (one
			// item forward), while 20 / 48 rounds to 0.
			int rest = Math.round(dragOffset / itemHeight);
			dragOffset = 0;
			if (rest != 0) {
				setCurrentItem(currentItem - rest);
			}
			invalidate();
			break;
		default:
			break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}

}
