/*
 * Single-method callback interface that a caller implements to react to a delete action.
 */
package norvilio.longcai.com.utils;

public interface DeleInterface {
	//删除回调接口
	public void dele();
}
