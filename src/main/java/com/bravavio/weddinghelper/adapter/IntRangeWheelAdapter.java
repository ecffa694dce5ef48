/*
 * Supplies wheel labels for each integer from minValue to maxValue inclusive, with index 0 mapping
 * to minValue and an optional String.format pattern applied to each value.
 */
package com.bravavio.weddinghelper.adapter;

/**
 * 整型 轮播适配器
 */
public class IntRangeWheelAdapter implements ItemProvider {

    private int minValue;
    private int maxValue;
    private String format;

    /**
     * 默认0-9
     */
    public IntRangeWheelAdapter() {
        this(0, 9);
    }

    public IntRangeWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }


    public IntRangeWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

 
    @Override
    public String getLabel(int index) {
        // Indexes outside the range yield null. With min 5 and max 12, index 3 gives "8" and index
        // 8 gives null.
        if (index >= 0 && index < getCount()) {
            int value = minValue + index;
            return (format != null) ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

  
    @Override
    public int getCount() {
        // The range is inclusive, so the default 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }

  
    @Override
    public int getMaximumLength() {
        // 取绝对值较大者的位数，负数再加一位符号
        int length = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();

        // For -15 to 9, the larger magnitude 15 has two digits, and the minus sign makes three.
        return minValue < 0 ? length + 1 : length;
    }
}
