package norvilio.longcai.com.view;

/**
 * 创建菜单点击接口
 */
public interface SwipeMenuCreator {
	
	/**
	 * 自己创建不同类型菜单
	 */
    void create(SwipeMenu menu);
}
