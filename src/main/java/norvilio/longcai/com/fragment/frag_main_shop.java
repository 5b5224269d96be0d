/*
 * Shows a list of shops in a fragment. onCreateView inflates and scales the layout, finds the
 * ListView and starts the fetch through HttpPost. HttpPost shows a progress dialog and runs a
 * PostShop request. On success with message "1" the list gets a ShopAdapter; otherwise a toast
 * appears. A transport failure sets shuaXin so that a later change() call fetches again, and any
 * response in onSuccess clears it.
 */
package norvilio.longcai.com.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.PostShop;
import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;
import norvilio.longcai.com.yiliubabalongcaisuyun.ShopAdapter;

public class frag_main_shop  extends Fragment {
	
	ListView listView7;//商铺列表
	/**
	 * Set to true only by onFail and back to false by onSuccess; change() reads it to decide
	 * whether to refetch.
	 */
	private boolean shuaXin = false;//刷新
	public frag_main_shop(){
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.frag_main_shop, null);
		
		MyApplication.ScaleScreenHelper.loadView((ViewGroup) v);
		
		listView7 = (ListView) v.findViewById(R.id.listView7);
		
		// The request starts on every view creation, so a recreated view fetches again.
		HttpPost();
		
		return v;
	}
	
	public void HttpPost(){
		MyApplication.myviewutil.startProgressDialog(getActivity());
		new PostShop("", new AsyCallBack<PostShop.Info>() {
			@Override
			public void onSuccess(String toast, int type, PostShop.Info info) throws Exception {
				super.onSuccess(toast, type, info);
				// Message "1" marks success; any other value takes the toast branch but still
				// clears shuaXin below, so change() will not retry it.
				if(info.message.equals("1")){
					listView7.setAdapter(new ShopAdapter(getActivity(), info.list));
				}else if(getActivity() != null){
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				// The dialog is stopped in both outcomes, success and failure, so it does not stay
				// on screen.
				MyApplication.myviewutil.stopProgressDialog();
				shuaXin = false;
			};
			@Override
			public void onFail(String toast, int type) throws Exception {
				super.onFail(toast, type);
				shuaXin = true;
				MyApplication.myviewutil.stopProgressDialog();
				if(getActivity() != null) Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
			};
		}).execute(getActivity());
	}
	
	/**
	 * Refetches only after a transport failure; after any onSuccess, or before the first response,
	 * it does nothing.
	 */
	public void change(){
		if(shuaXin){
			HttpPost();
		}
	}
	
}
