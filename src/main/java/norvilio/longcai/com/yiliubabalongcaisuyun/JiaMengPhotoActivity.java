/*
 * Collects five document photos and submits them with the applicant details passed in from the
 * previous screen. Tapping one of the five image views opens a bottom sheet from dialg, which
 * starts the camera or album through the AppPictureActivity base class. The same tap records in
 * count which slot, 0 to 4, was chosen. When the base class calls resultPhotoPath, the image is
 * shown in that view and its Base64 form is stored in photo[count]. buttondone needs all five
 * slots filled. It then either posts everything through PostRegister and opens DaTiActivity with
 * the returned id, or, when the static next flag is false, opens DaTiActivity directly with the
 * static id.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;

import norvilio.longcai.com.net.PostRegister;

public class JiaMengPhotoActivity extends AppPictureActivity implements View.OnClickListener {

    ImageView icon_1,icon_2,icon_3,icon_4,icon_5;
    /**
     * Base64 strings of the five photos, indexed by slot. A null entry means the slot was never
     * filled, or only failed encodings reached it.
     */
    String photo[]= new String[5];
    /**
     * The slot the next returned picture is written to. It is set on each icon tap and read in
     * resultPhotoPath.
     */
    int count= 0;
    Button buttondone;
    /**
     * Applicant details are copied from the launching Intent in onCreate. getStringExtra replaces
     * these empty defaults with null when an extra is absent.
     */
    String username = "";
    String cardnumber= "";
    String cityid= "";
    String mobile2= "";
    String cid= "";
    String license= "";
    String mobile= "";
    /**
     * Static, so the id from the last successful submit outlives this instance and is reused when
     * next is false.
     */
    public static String id;
    /**
     * Only read in this class. When false, buttondone skips the upload and opens DaTiActivity with
     * the stored id.
     */
    public static  boolean next= true;


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_meng_photo);
        MyApplication.getInstance().addActivity(this);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();


        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        cardnumber = intent.getStringExtra("cardnumber");
        cityid = intent.getStringExtra("cityid");
        mobile2 = intent.getStringExtra("mobile2");
        cid = intent.getStringExtra("cid");
        license = intent.getStringExtra("license");
        mobile = intent.getStringExtra("mobile");

        }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        icon_1= (ImageView) findViewById(R.id.icon_1);
        icon_1.setOnClickListener(this);
        icon_2= (ImageView) findViewById(R.id.icon_2);
        icon_2.setOnClickListener(this);
        icon_3= (ImageView) findViewById(R.id.icon_3);
        icon_3.setOnClickListener(this);
        icon_4= (ImageView) findViewById(R.id.icon_4);
        icon_4.setOnClickListener(this);
        icon_5= (ImageView) findViewById(R.id.icon_5);
        icon_5.setOnClickListener(this);
        buttondone = (Button) findViewById(R.id.buttondone);
        buttondone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.icon_1:
            // dialg only shows the sheet and returns, so count is set before the user picks. The
            // picture that comes back later lands in this slot.
            dialg(icon_1);
            count= 0;
            break;
            case  R.id.icon_2:
                dialg(icon_2);
                count= 1;
                break;
            case  R.id.icon_3:
                dialg(icon_3);
                count= 2;
                break;
            case  R.id.icon_4:
                dialg(icon_4);
                count= 3;
                break;
            case  R.id.icon_5:
                dialg(icon_5);
                count= 4;
                break;

            case R.id. buttondone:

                // A slot whose Base64 conversion threw stays null and blocks submission, even
                // though its image is shown.
                if (photo[0]!= null &&photo[1]!= null &&photo[2]!= null &&photo[3]!= null &&photo[4]!= null){
                    if (next== true){
                        MyApplication.myviewutil.startProgressDialog(this);
                        // PostRegister runs asynchronously through execute(this). The progress
                        // dialog started above is stopped in both onSuccess and onFail.
                        new PostRegister(mobile, username, cardnumber, cityid, mobile2, cid, license,photo[0],photo[1],photo[2],photo[3],photo[4],new AsyCallBack<PostRegister.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, PostRegister.Info info) throws Exception {
                                super.onSuccess(toast, type, info);
                                MyApplication.myviewutil.stopProgressDialog();
                                // Only "1" moves on, and it stores info.id in the static id so a
                                // later pass can reuse it. "0" and "3" show the same upload-failed
                                // toast, and "2" says the application is awaiting review. Any
                                // other value only stops the dialog.
                                switch (info.message){
                                    case "1":
                                        id=info.id;
                                        Intent intent= new Intent(JiaMengPhotoActivity.this,DaTiActivity.class);
                                        intent.putExtra("driverid",info.id);
                                        startActivity(intent);
                                        break;
                                    case "0":
                                        Toast.makeText(JiaMengPhotoActivity.this,"资料上传失败",Toast.LENGTH_SHORT).show();
                                        break;
                                    case "2":
                                        Toast.makeText(JiaMengPhotoActivity.this,"您已提交申请，请耐心等待审核",Toast.LENGTH_SHORT).show();
                                        break;
                                    case "3":
                                        Toast.makeText(JiaMengPhotoActivity.this,"资料上传失败",Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                MyApplication.myviewutil.stopProgressDialog();
                                Toast.makeText(JiaMengPhotoActivity.this,"失败",Toast.LENGTH_SHORT).show();
                            }
                        }).execute(this);
                    }else {
                        Intent intent= new Intent(this,DaTiActivity.class);
                        intent.putExtra("driverid", id);
                        startActivity(intent);

                    }

                }else {
                    Toast.makeText(this,"您需要上传全部证件照片",Toast.LENGTH_SHORT).show();
                }

                ;break;
        }
    }

    /**
     * Base-class hook for where camera output is written: a 168suyun folder under external
     * storage.
     */
    @Override
    protected String getCameraAbsolutePath() {
        return Environment.getExternalStorageDirectory() + "/168suyun";
    }

    /**
     * Called by the base class with the picked file's path. The view shows the full decoded
     * bitmap, while the slot gets a scaled Base64 string from UtilBitmap. If that conversion
     * throws, the slot keeps its earlier value.
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String srcPath) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(srcPath));
        try {
            photo[count]= UtilBitmap.toBase64ByPath(srcPath,720,1280,50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recent sheet so each option's listener can dismiss it. Every dialg call
     * replaces it.
     */
    private Dialog dialog;

    /**
     * Builds a full-width sheet at the bottom of the screen. Iv is passed on to startCamera or
     * startAlbum so the result comes back for that view.
     */
    public void dialg(final ImageView Iv) {

        LinearLayout linearLayout;
        linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_photo_icon, null);
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        // The dialog is shown before its width and content are set. AlertDialog installs its own
        // layout when first shown, so calling setContentView afterwards keeps that layout from
        // replacing linearLayout.
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the sheet to the display width. The attributes are read back and re-applied so
        // the change takes effect.
        lp.width = display.getWidth();

        dialog.getWindow().setAttributes(lp);
        MyApplication.ScaleScreenHelper.loadView(linearLayout);
        dialog.setContentView(linearLayout);
        TextView t_carame = (TextView) linearLayout.findViewById(R.id.t_camera);
        TextView t_xiangce = (TextView) linearLayout.findViewById(R.id.t_xiangce);
        TextView t_cancle = (TextView) linearLayout.findViewById(R.id.t_cancle);

        t_carame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started before the sheet is dismissed. The chosen image arrives
                // later through resultPhotoPath.
                startCamera(Iv);
                dialog.dismiss();
            }
        });
        t_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the camera option, but the picture comes from the album.
                startAlbum(Iv);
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
     * Turns cropping on in the base class's Crop setting, so picked images go through cropping
     * before resultPhotoPath.
     */
    @Override
    protected Crop getCrop() {
        return new Crop().setCrop(true);
    }


    @Override
    public void onBackPressed() {

      super.onBackPressed();

    }
}
