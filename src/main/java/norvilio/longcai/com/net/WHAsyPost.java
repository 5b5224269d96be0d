/*
 * Base class for the POST requests in this package, each of which calls super(callback). Its
 * constructor passes the callback up, then assigns one SecretAESDESede object, built with a
 * DESede/CBC/PKCS7Padding transformation, to both SECRET_REQUEST and SECRET_RESPONSE.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.SecretAESDESede;

@HttpSecret("Keys")
@HttpServer("http://203.0.113.10:802/index.php/")
public class WHAsyPost<T> extends AsyPost<T> {

	public WHAsyPost(AsyCallBack<T> callBack) {
		super(callBack);
		SECRET_REQUEST = SECRET_RESPONSE = new SecretAESDESede("123456781234567812345678", "12345678", "DESede/CBC/PKCS7Padding");
	}

}
