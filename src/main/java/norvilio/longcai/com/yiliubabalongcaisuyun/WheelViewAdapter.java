package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views, unlike WheelAdapter, which supplies strings. Implementations may reuse
 * convertView and should notify registered observers when items change.
 */
public interface WheelViewAdapter {
    /**
     * 获取item数量
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 返回指定item的视图
     * @param index 该view的序号
     * @param convertView 重复利用的view
     * @param parent the parent view
     * @return the view for wheel item.
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 返回空的 item view
     * @param convertView 重复利用的view
     * @param parent the parent view
     * @return the empty view for wheel item. 
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 给adapter注册一个DataSetObserver
     * @param observer 在改变之后需要notified的obsever
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * unregisters a DataSetObserver
     * @param observer 之前注册过的observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
