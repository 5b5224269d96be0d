/*
 * Shows the signed-in user's own account page: the view is inflated, scaled and bound, click
 * handlers are wired, and profile data is fetched from the server when the view is created and
 * again on every resume. A successful reply fills the name, monthly income, balance and avatar,
 * and stores the telephone number that the support dialog later dials. Most tiles simply start
 * another activity. The support tile and the logout button each open a small untitled dialog, and
 * both dialogs are kept in the one shared dialog field.
 */
package norvilio.longcai.com.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.net.PostMain;
import norvilio.longcai.com.yiliubabalongcaisuyun.CaoZuoActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.FuWuActiviyy;
import norvilio.longcai.com.yiliubabalongcaisuyun.GonggaoActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.HistoryActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.LoginActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MainActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MoneyActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MoreActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.OwnDataActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;
import norvilio.longcai.com.yiliubabalongcaisuyun.SuYunActivity;

public class frag_main_own extends Fragment {
    View v;
    ImageView image_icon;
    RelativeLayout rl_month, rl_yue;
    LinearLayout lin_more, lin_gonggao, lin_kefu, lin_suyun, lin_fuwu, lin_caozuo;
    Button button;
    TextView tv_mounth, tv_money,tv_name;
    private Dialog dialog;

    String telephone;

    /**
     * Uses the same iconmain placeholder while loading, for an empty URI and on failure. Images
     * are cached on disk but not in memory, and each one fades in over 100 ms.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.iconmain)
            .showImageForEmptyUri(R.mipmap.iconmain)
            .showImageOnFail(R.mipmap.iconmain).cacheInMemory(false)
            .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(100))
            .build();

    /**
     * This is the Universal Image Loader singleton, which must already have been initialised with
     * a configuration before displayImage is called.
     */
    private ImageLoader myimageloader = ImageLoader.getInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because ViewInit, both dialogs and the click handlers
        // all read it later.
        v = View.inflate(getActivity(),R.layout.frag_main_own,null);
        // Scaling runs on the whole tree before any view is bound, so every child is already
        // resized when it is looked up.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) v);
        // The order matters: views must be bound before onclick attaches listeners to them, and
        // before the reply handled in Httppost writes into the TextViews.
        ViewInit();
        onclick();
        Httppost();
        return v;
    }

    /**
     * Shows a progress dialog and posts the uid read from preferences; every callback branch
     * closes that dialog again. A reply message of "0" counts as failure, and any other value
     * fills the page.
     */
    private void Httppost() {
        MyApplication.myviewutil.startProgressDialog(getActivity());
        new PostMain(MyApplication.myPreferences.readUid(), new AsyCallBack<PostMain.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostMain.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if(info.message.equals("0")){
                    Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                }else {
                    // Kept only for diag, which dials it; it stays unset until one fetch has
                    // succeeded.
                    telephone=info.telephone;
                   tv_name.setText(info.username);
                    // The amount is shown as sent with the currency suffix appended, so a
                    // monthincome of 120 is displayed as "120元".
                    tv_mounth.setText(info.monthincome +"元");
                    tv_money.setText(info.balance +"元");
                    // The avatar URL is publicUrl.headurl followed directly by picurl. On load, on
                    // an empty URI and on failure the iconmain placeholder from options is shown
                    // instead.
                    myimageloader.displayImage(publicUrl.headurl +info.picurl, image_icon,options);
                    MyApplication.myviewutil.stopProgressDialog();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Toast.makeText(getActivity(),"获取数据失败,请检查您的网络设置后，再重新尝试",Toast.LENGTH_SHORT).show();
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(getActivity());

    }

    /**
     * Every lookup goes through v, so this must run after the layout has been inflated in
     * onCreateView.
     */
    private void ViewInit() {
        image_icon = (ImageView) v.findViewById(R.id.image_icon);
        rl_month = (RelativeLayout) v.findViewById(R.id.rl_month);
        rl_yue = (RelativeLayout) v.findViewById(R.id.rl_yue);
        lin_suyun = (LinearLayout) v.findViewById(R.id.lin_suyun);
        lin_fuwu = (LinearLayout) v.findViewById(R.id.lin_fuwu);
        lin_caozuo = (LinearLayout) v.findViewById(R.id.lin_caozuo);
        lin_gonggao = (LinearLayout) v.findViewById(R.id.lin_gonggao);
        lin_kefu = (LinearLayout) v.findViewById(R.id.lin_kefu);
        lin_more = (LinearLayout) v.findViewById(R.id.lin_more);
        button = (Button) v.findViewById(R.id.button);
        tv_name=(TextView)v.findViewById(R.id.tv_name);
        tv_mounth = (TextView) v.findViewById(R.id.tv_mounth);
        tv_money = (TextView) v.findViewById(R.id.tv_money);
    }

    /**
     * Maps each tile to its target. The month row opens HistoryActivity, the balance row opens
     * MoneyActivity and the avatar opens OwnDataActivity; the button and the support tile open
     * dialogs instead.
     */
    private void onclick() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diag_exit();
            }
        });
        lin_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), FuWuActiviyy.class));
            }
        });
        lin_suyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SuYunActivity.class));
            }
        });
        lin_caozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), CaoZuoActivity.class));
            }
        });
        lin_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diag();
            }
        });
        lin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MoreActivity.class));
            }
        });
        lin_gonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getActivity().startActivity(new Intent(getActivity(), GonggaoActivity.class));
            }
        });
        rl_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
        rl_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MoneyActivity.class));
            }
        });
        image_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), OwnDataActivity.class));
            }
        });

    }

    /**
     * Refetches before the superclass resumes. Because onResume also runs straight after
     * onCreateView, the first showing of the fragment sends two requests.
     */
    @Override
    public void onResume() {
        Httppost();
        super.onResume();
    }

    public interface Exit{
        public void appexit();
    }
    private Exit exit;


    public void exit(Exit exit){
        this.exit=exit;
    }
    /**
     * Builds an untitled dialog from item_caozuo_phone. The BitmapDrawable has no bitmap, so it
     * draws nothing and the window background shows through. The content view is set after show().
     */
    public void diag(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_caozuo_phone,null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup)view);
        // Overwrites the shared dialog field. Each dismiss() call below acts on whatever dialog
        // the field holds at the moment of the click.
        dialog= new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        dialog.setContentView(view);
        TextView tv_phone=(TextView)view.findViewById(R.id.t_phone);
        TextView tv_cancle=(TextView)view.findViewById(R.id.t_cancle);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly rather than opening the dialer, and the app needs the
                // CALL_PHONE permission for it. The number is whatever the last successful fetch
                // stored in telephone.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+telephone));
                getActivity().startActivity(intent);
               dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

    }
    /**
     * Works like diag but inflates item_exit. That layout reuses the t_phone and t_cancle ids,
     * here as the confirm and cancel rows.
     */
    public void diag_exit(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exit,null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup)view);
        dialog= new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        dialog.setContentView(view);
      TextView tv_phone=(TextView)view.findViewById(R.id.t_phone);
      TextView tv_cancle=(TextView)view.findViewById(R.id.t_cancle);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears all stored preferences, calls the static MainActivity.tuiChu hook
                // and then starts LoginActivity through the fragment. The dialog is dismissed
                // first, while the fragment is still attached.
                dialog.dismiss();
                MyApplication.myPreferences.clearAll();
                MainActivity.tuiChu.tuiChu();
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        LoginActivity.class);
                startActivity(intent);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

    }



}
