/*
 * Shows the signed-in user's profile and lets them replace the avatar. onCreate scales the layout,
 * binds the views, then posts a profile request for the stored uid and fills the text views and
 * the avatar from the reply. Tapping the avatar opens a bottom dialog that starts the camera or
 * album flow of AppPictureActivity. The chosen path comes back through resultPhotoPath, which
 * Base64-encodes it and hands it to HttpPostPic. A progress dialog is started before each request
 * and stopped in both its success and fail callbacks.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.net.PostOwnData;
import norvilio.longcai.com.net.PostPic;

public class OwnDataActivity extends AppPictureActivity implements View.OnClickListener {
    LinearLayout lin_fh;
    ImageView iv_icon;
    TextView tv_name,t_mima,t_number,t_data,t_shenfen,t_yingang;
    /**
     * Holds the last Base64 avatar string built in resultPhotoPath; it stays "" until a photo has
     * been picked.
     */
    String pic="";
    /**
     * Kept as a field so the click listeners created in dialg can dismiss the same dialog they
     * belong to.
     */
    private Dialog dialog;
    /**
     * Used only for the avatar download in HttpPost. Memory caching is off and disk caching is on,
     * so a re-opened screen reloads from disk rather than RAM.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.iconmain)    // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.iconmain)    // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.iconmain)        // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(false)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                        // 设置下载的图片是否缓存在SD卡中
            .displayer(new FadeInBitmapDisplayer(100))  // 是否图片加载好后渐入的动画时间
            .build();                                    // 构建完成
    /**
     * Universal Image Loader singleton, which must already be initialised with a configuration
     * before displayImage is called.
     */
    private ImageLoader myimageloader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_data);
        View view=this.getWindow().getDecorView();
        // Rescales every view under the decor view once, before any text is set.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup)view);
        // ViewInit must run before HttpPost, because the success callback writes straight into
        // tv_name, t_number and the other fields.
        ViewInit();
        HttpPost();
    }

    /**
     * Fetches the profile for the uid read from preferences. The response is handled on the
     * callback, after onCreate has returned.
     */
    private void HttpPost() {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostOwnData(MyApplication.myPreferences.readUid(), new AsyCallBack<PostOwnData.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostOwnData.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // A message of "0" means the server had no data. Any other value is treated as
                // success and fills the views.
                if(info.message.equals("0")){
                    Toast.makeText(OwnDataActivity.this,"获取数据失败，请稍后尝试",Toast.LENGTH_SHORT).show();
                }else{
                    tv_name.setText(info.username);
                    t_number.setText(info.mobile);
                    t_data.setText(info.models);
                    t_shenfen.setText(info.idnumber);
                    t_yingang.setText(info.banknumber);
                    // The avatar URL is publicUrl.headurl with info.picurl appended unchanged.
                    // While it loads, or if it fails, iconmain is shown.
                    myimageloader.displayImage(publicUrl.headurl+info.picurl,iv_icon ,options);
                }
                // Runs after either branch, so the spinner closes whether or not data arrived.
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Only the spinner is closed here; no toast is shown and the views keep their
                // layout defaults.
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(this);
    }

    /**
     * The back row finishes the activity directly. Only t_mima and iv_icon are routed to onClick;
     * the other text views are display-only.
     */
    private void ViewInit() {
        LinearLayout fanhui_lin= (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        t_mima= (TextView) findViewById(R.id.t_mima);
        t_mima.setOnClickListener(this);
        iv_icon= (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);
        tv_name= (TextView) findViewById(R.id.tv_name);
        t_number= (TextView) findViewById(R.id.t_number);
        t_data= (TextView) findViewById(R.id.t_data);
        t_shenfen= (TextView) findViewById(R.id.t_shenfen);
        t_yingang= (TextView) findViewById(R.id.t_yingang);
    }

    @Override
    public void onClick(View v) {
        // t_mima opens MimaActivity, and iv_icon opens the photo source dialog.
        switch (v.getId()){
            case R.id.t_mima:
                startActivity(new Intent(OwnDataActivity.this,MimaActivity.class));
                break;
            case R.id.iv_icon:
                dialg();
                break;
            case R.id.lin_fh:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Base directory returned to the picture flow, built as the external storage root plus
     * "/168suyun".
     */
    protected String getCameraAbsolutePath() {
        return Environment.getExternalStorageDirectory() +"/168suyun";
    }

    @Override
    protected void resultPhotoPath(final ImageView view, String photoPath) {
        try {
            // Encodes the photo with the limits 720, 1280 and quality 50, then uploads it. On a
            // failure nothing is uploaded and the failure toast appears.
            pic = UtilBitmap.toBase64ByPath(photoPath,720,1280,50);
            // Reached only if encoding succeeded, so the upload always gets a non-failed Base64
            // string.
            HttpPostPic(pic,photoPath);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(OwnDataActivity.this,"修改头像失败，请稍后尝试",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds a fresh bottom-anchored dialog on every avatar tap, replacing the dialog field each
     * time.
     */
    public void dialg(){
        View layout = LayoutInflater.from(this).inflate(R.layout.item_photo_icon,null);
        dialog = new Dialog(this ,R.style.MyDialog);
        Window window=dialog.getWindow();

        // Gravity and the enter/exit animation are set before show so the first appearance already
        // slides from the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        dialog.show();

        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width in pixels, so it spans edge to edge at
        // the bottom.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);

        // Scales the inflated layout the same way as the activity before it becomes the dialog
        // content.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup)layout);

        dialog .setContentView(layout);

        TextView t_carame= (TextView) layout.findViewById(R.id.t_camera);
        TextView t_xiangce= (TextView) layout.findViewById(R.id.t_xiangce);
        TextView t_cancle= (TextView) layout.findViewById(R.id.t_cancle);
        t_carame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the base class camera flow with iv_icon, whose result later arrives in
                // resultPhotoPath. The dialog is closed right after.
                startCamera(iv_icon);
                dialog.dismiss();
            }
        });
        t_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the camera button but opens the album picker.
                startAlbum( iv_icon);
                dialog.dismiss();
            }
        });
        t_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Gives the picture flow a new Crop with cropping switched on, built afresh on each call.
     */
    protected Crop getCrop() {
        return new Crop().setCrop(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uploads the Base64 pic for the stored uid. photoPath is the local file path, which is shown in
     * iv_icon only after the server confirms.
     */
    public void HttpPostPic(final String pic, final String photoPath){
        MyApplication.myviewutil.startProgressDialog(this);
        new PostPic(MyApplication.myPreferences.readUid(), pic, new AsyCallBack<PostPic.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostPic.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // PostPic.Info spells its field mesaage, and "1" is the only value treated as
                // success.
                if(info.mesaage.equals("1")){
                    Toast.makeText(OwnDataActivity.this,"修改头像成功",Toast.LENGTH_SHORT).show();
                    // The new avatar is decoded from the local file rather than downloaded again,
                    // so it only changes once the server confirms.
                    iv_icon.setImageBitmap(BitmapFactory.decodeFile(photoPath));
                }else{
                    Toast.makeText(OwnDataActivity.this,"修改头像失败，请稍后尝试",Toast.LENGTH_SHORT).show();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                // A transport failure gets its own toast, which points the user at network
                // settings.
                Toast.makeText(OwnDataActivity.this,"修改头像失败，请查看网络设置后重新尝试",Toast.LENGTH_SHORT).show();
            }
        }).execute(this);
    }
}
