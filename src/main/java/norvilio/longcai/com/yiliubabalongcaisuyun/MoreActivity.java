/*
 * Shows a menu with rows for a version check, a fee page, an agreement page and back.
 * PostHttpVersion builds {"version":"1.0"}, encrypts it with SecretAESDESede
 * (DESede/CBC/PKCS5Padding) into the "Keys" parameter and posts it to publicUrl.banBenHao through
 * FinalHttp. The reply is decrypted and parsed. When message is "1" and web_d differs from "1.0",
 * the url field is stored and showMyDialog opens an update dialog. Its button starts
 * RegardingService with that url. PostHttp makes the same decision through a PostBanBen request.
 * Both request paths share the url field with the dialog's click handler.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.secret.SecretAESDESede;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.net.PostBanBen;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends Activity implements View.OnClickListener {

    LinearLayout lin_jiancha;
    LinearLayout lin_shoufei;
    LinearLayout lin_xieyi;
    LinearLayout fanhui_lin;
    private Dialog dialog;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);


        ViewInit();
    }


    private void ViewInit() {
        lin_jiancha = (LinearLayout) findViewById(R.id.lin_jiancha);
        lin_shoufei = (LinearLayout) findViewById(R.id.lin_shoufei);
        lin_xieyi = (LinearLayout) findViewById(R.id.lin_xieyi);
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        // This listener is replaced by the setOnClickListener(this) call below, since a view keeps
        // only one click listener; both finish the activity.
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lin_jiancha.setOnClickListener(this);
        lin_shoufei.setOnClickListener(this);
        lin_xieyi.setOnClickListener(this);
        fanhui_lin.setOnClickListener(this);
    }

    /**
     * Dispatches the menu rows: the version row starts the encrypted version request, and the
     * other two open their own screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_lin:
                finish();
                break;
            case R.id.lin_jiancha:
                PostHttpVersion();
                break;
            case R.id.lin_shoufei:
                startActivity(new Intent(this, ShouFeiActivity.class));
                break;
            case R.id.lin_xieyi:

                startActivity(new Intent(this, More_Sijixieyi_activity.class));
                break;
        }
    }

    /**
     * Reads message, web_d and url from a PostBanBen.Info and makes the same decision as
     * PostHttpVersion: a toast when web_d equals "1.0", otherwise an update dialog.
     */
    private void PostHttp() {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostBanBen("1.0", new AsyCallBack<PostBanBen.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostBanBen.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                MyApplication.myviewutil.stopProgressDialog();
                if (info.message.equals("1")) {
                    if (info.web_d.equals("1.0")) {
                        Toast.makeText(MoreActivity.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored in the field because the dialog's click handler reads it later,
                        // after this callback has returned.
                        url = info.url;
                        showMyDialog();
                    }
                } else {
                    Toast.makeText(MoreActivity.this, "获取版本号失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(MoreActivity.this, "网络故障，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }).execute(this);
    }


    /**
     * Reuses the item_dingdan_phone layout: the title is hidden, the text is replaced with an
     * update message, and the t_phone button is relabeled as the update action.
     */
    private void showMyDialog() {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_dingdan_phone, null);
        MyApplication.ScaleScreenHelper.loadView(layout);
        dialog = new Dialog(this);
        // requestWindowFeature has to come before content is added to the window, so it is called
        // before show and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so the dialog window's default background
        // is replaced by an empty one.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        dialog.setContentView(layout);

        TextView tv_title = (TextView) layout.findViewById(R.id.textView29);
        tv_title.setVisibility(View.GONE);
        TextView tv_content = (TextView) layout.findViewById(R.id.textView28);
        tv_content.setText("您有新版本需要更新");
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        tv_phone.setText("更新");
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Passes the download url stored by the version check to RegardingService through
                // the "url" extra.
                Intent intent = new Intent(MoreActivity.this, RegardingService.class);
                intent.putExtra("url", url);
                startService(intent);

            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


    }


    private void PostHttpVersion() {
        // Declared final so the callback below can use the same instance to decrypt the reply that
        // this instance encrypted.
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678", "12345678", "DESede/CBC/PKCS5Padding");
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("post传:", jsonObject.toString());
        try {
            // If encryption throws, the exception is only printed, and the post below is sent
            // without a "Keys" parameter.
            ajaxParams.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        finalHttp.post(publicUrl.banBenHao, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens when the request starts; onSuccess closes it before parsing and
                // onFailure closes it on error.
                MyApplication.myviewutil.startProgressDialog(MoreActivity.this);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MyApplication.myviewutil.stopProgressDialog();
                try {
                    // The reply is decrypted once here only for logging, then decrypted again
                    // below for parsing; an exception here is printed and parsing still runs.
                    Log.e("接值", secretAESDESede.decrypt(response).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(secretAESDESede.decrypt(response));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MoreActivity.this, "获取版本号失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    // Returning on a decryption or parse failure means jsonObject is never null in
                    // the block below.
                    return;
                }

                try {
                    if (jsonObject.getString("message").equals("1")) {
                        // Compared with the same "1.0" sent in the request, so any other web_d
                        // value counts as a newer version.
                        if (jsonObject.getString("web_d").equals("1.0")) {
                            Toast.makeText(MoreActivity.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                        } else {
                            url = jsonObject.getString("url");
                            showMyDialog();
                        }
                    } else if (jsonObject.getString("message").equals("0")) {
                        Toast.makeText(MoreActivity.this, "获取版本号失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Toast.makeText(MoreActivity.this, "网络故障，请稍后重试", Toast.LENGTH_SHORT).show();
                MyApplication.myviewutil.stopProgressDialog();
            }
        });
    }

}
