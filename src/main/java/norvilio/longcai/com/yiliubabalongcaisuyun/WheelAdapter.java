package norvilio.longcai.com.yiliubabalongcaisuyun;

/**
 * 滚动adapter
 */
public interface WheelAdapter {
    /**
     * 数组中的累加数
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 获取一个item
     *
     * @param index 在wheel中的序号
     * @return the wheel item text
     */
    public String getItem(int index);

    /**
     * 从wheel中获取最大的宽度
     *
     * @return the maximum length of wheel items
     */
    public int getMaximumLength();
}
