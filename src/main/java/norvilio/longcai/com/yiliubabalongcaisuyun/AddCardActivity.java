/*
 * Collects a card holder name, card number, card type and mobile number, checks them, and passes
 * them on to SzmmActivity. onCreate wires the views and then HttpGet fills list with card types,
 * which the drop-down under lin_wl shows through WLadapter. Tapping button2 sends the mobile
 * number through httpPost, and a successful reply stores the SMS code and the number it went to in
 * code and phone. bt_next later compares the typed code and number with those two fields, so a
 * code must be requested before the form can pass.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.secret.SecretAESDESede;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.mystatic.publicstatic;
import norvilio.longcai.com.net.GetCardType;
import norvilio.longcai.com.suyunbean.CardLeiXingBean;
import norvilio.longcai.com.utils.TimeCount;
import norvilio.longcai.com.utils.Tools;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends Activity implements View.OnClickListener {
    EditText editText,editText_1,editText_4,editText_5;
    LinearLayout lin_wl;
    Button button2,bt_next;
    PopupWindow popupWindow;
    TextView textView84;
    /**
     * Card types loaded by HttpGet and read by both WLadapter and the popup item click, so a popup
     * position is used directly as an index here.
     */
    List<CardLeiXingBean> list = new ArrayList<>();
    TimeCount timeCount;
    /**
     * Code from the last successful httpPost reply. It stays null until then, so bt_next rejects
     * any code typed before one is fetched.
     */
    String code;
    /**
     * Mobile number the stored code was sent to. bt_next checks it so that editing the number
     * after requesting a code fails the check.
     */
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();
        // Registers this activity in the shared static list publicstatic.list_mima.
        publicstatic.list_mima.add(this);
        HttpGet();
    }


    /**
     * Loads card types asynchronously under a progress dialog. Entries are appended only when
     * message is "1". On any other message, or on failure, list keeps its contents and the popup
     * opens empty. The dialog is closed on both paths.
     */
    private void HttpGet(){
        MyApplication.myviewutil.startProgressDialog(AddCardActivity.this);
        new GetCardType(new AsyCallBack<GetCardType.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetCardType.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if(info.message.equals("1")){
                    for (int q=0;q<info.list.size();q++){
                        list.add(info.list.get(q));
                    }
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(this);
    }

    private void ViewInit(){
        //返回键
        LinearLayout fanhui_lin=(LinearLayout)findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText=(EditText)findViewById(R.id.editText);
        editText_1=(EditText)findViewById(R.id.editText_1);
        editText_4=(EditText)findViewById(R.id.editText_4);
        editText_5=(EditText)findViewById(R.id.editText_5);
        button2=(Button)findViewById(R.id.button2);
        button2.setOnClickListener(this);
        bt_next=(Button)findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);


        lin_wl=(LinearLayout)findViewById(R.id.lin_wl);
        // The card-type field is never typed. It is filled only by choosing from this popup, which
        // builds a fresh adapter over list each time it opens.
        lin_wl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp();
            }
        });

        textView84=(TextView)findViewById(R.id.textView84);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button2:
                //第一步，看输入框内有没有手机号码
                if(editText_4.getText().toString().length()>0){
                    //如果有，则校验手机号码的格式
                    if(Tools.isMobile(editText_4.getText().toString())){
                        //校验输入的手机号码格式成功,执行发送验证码
                        httpPost(editText_4.getText().toString(),"3");
                    }else{
                        Toast.makeText(AddCardActivity.this,"输入的手机号码格式错误，请检查后重新输入",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AddCardActivity.this,"您还未输入手机号码",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_next:
                //第一步，空值校验
                if(textView84.getText().length()>0){
                    if(editText.getText().length()>0){
                        if(editText_1.getText().length()>0){
                            if(editText_4.getText().length()>0){
                                if(editText_5.getText().length()>0){
                                    // The checks run in this order: all five fields non-empty (any
                                    // gap gives the same incomplete-data toast), the Luhn check on
                                    // the card number, the mobile format, and finally the stored
                                    // code and phone. The card number is known to be non-empty
                                    // here, which checkBankCard needs.
                                    if(checkBankCard(editText_1.getText().toString())){
                                        if(Tools.isMobile(editText_4.getText().toString())){
                                            // Both values must match. code is null until httpPost
                                            // succeeds, so equals fails, and phone ties the code
                                            // to the number it was sent to.
                                            if(editText_5.getText().toString().equals(code)&&editText_4.getText().toString().equals(phone)){
                                                Intent intent = new Intent();
                                                intent.setClass(AddCardActivity.this,SzmmActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("name",editText.getText().toString());
                                                bundle.putString("num",editText_1.getText().toString());
                                                bundle.putString("type",textView84.getText().toString());
                                                bundle.putString("mobile",editText_4.getText().toString());
                                                // A fixed model value "3" is passed along with the
                                                // four form values.
                                                bundle.putString("model","3");
                                                intent.putExtras(bundle);
                                                // This activity is not finished here, so going back
                                                // from SzmmActivity returns to the filled form.
                                                startActivity(intent);

                                            }else{
                                                Toast.makeText(AddCardActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                                            }

                                        }else{
                                            Toast.makeText(AddCardActivity.this,"手机号填写错误",Toast.LENGTH_SHORT).show();
                                        }

                                    }else{
                                        Toast.makeText(AddCardActivity.this,"卡号填写错误",Toast.LENGTH_SHORT).show();
                                    }

                                }else{
                                    Toast.makeText(AddCardActivity.this,"填写资料不全",Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(AddCardActivity.this,"填写资料不全",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(AddCardActivity.this,"填写资料不全",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(AddCardActivity.this,"填写资料不全",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(AddCardActivity.this,"填写资料不全",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Builds a new PopupWindow on every call, replacing the one held in popupWindow, and anchors
     * it below lin_wl.
     */
    private void showPopUp(){
        View view = View.inflate(this, R.layout.pop_wl, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A PopupWindow needs a non-null background to close on an outside touch or back press on
        // older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(lin_wl);
        ListView l = (ListView) view.findViewById(R.id.listView9);
        l.setAdapter(new WLadapter());
        l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads list by position directly because WLadapter.getItem returns null.
                textView84.setText(list.get(position).getTitle());
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Shows each card type title from list. getItem and getItemId return fixed placeholders, so
     * callers must index list themselves.
     */
    public class WLadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView, and applies screen scaling
            // to it.
            View view = View.inflate(AddCardActivity.this,R.layout.item_pop_wl,null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
            TextView t = (TextView)view.findViewById(R.id.textView1);
            t.setText(list.get(position).getTitle());
            return view;
        }
    }

    /***
     * 校验 银行卡卡号
     * @param cardId
     */
    public static boolean checkBankCard(String cardId) {
        // Treats the last character as the check digit and recomputes it from the rest. For
        // 79927398713, the prefix 7992739871 yields '3', which matches the last character, so the
        // result is true. cardId must be non-empty, or substring throws. A one-digit number leaves
        // an empty prefix, which gives 'N' and returns false.
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        // 'N' marks a prefix that is empty or contains non-digits.
        if(bit == 'N'){
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     * @param nonCheckCodeCardId
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId){
        if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0 || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit, with j counting positions from the right. The digit next
        // to the check digit (j = 0) and every second digit after it are doubled.
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if(j % 2 == 0) {
                k *= 2;
                // Replaces a doubled value with the sum of its digits, so 8*2 = 16 becomes 1 + 6 =
                // 7.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the total to a multiple of ten. A sum of 67 gives 10 - 7 =
        // 3, and a sum ending in 0 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 发送验证码
     * @param mobile
     * @param action
     */
    private void httpPost(String mobile, String action) {
        // This one DESede CBC cipher instance both encrypts the request and decrypts the reply.
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678", "12345678", "DESede/CBC/PKCS5Padding");
        final FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",mobile);
            jsonObject.put("action",action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON is sent encrypted as the single form field Keys. If encryption throws, the
            // post still goes out without that field.
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalHttp.post(publicUrl.mobilecode,params,new AjaxCallBack<String>(){
            @Override
            public void onStart() {
                super.onStart();
                MyApplication.myviewutil.startProgressDialog(AddCardActivity.this,finalHttp, publicUrl.mobilecode);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // The reply is decrypted before parsing. Decryption or JSON errors are only
                    // logged, and the dialog is still closed below.
                    JSONObject jsonObject = new JSONObject(secretAESDESede.decrypt(s));
                    String Message = jsonObject.getString("message");
                    // Messages "1" and "2" both count as sent. button2 gets a 60-second countdown
                    // that ticks each second, and the code and target number are kept for bt_next.
                    // Any other message apart from "0" shows nothing.
                    if(Message.equals("1")||Message.equals("2")){
                        timeCount = new TimeCount(60000, 1000,button2);
                        timeCount.start();
                        code = jsonObject.getString("code");
                        phone = mobile;
                    }
                    if(Message.equals("0")){
                        Toast.makeText(AddCardActivity.this,"获取验证码失败，请重新获取",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
            }
        });
    }

}
