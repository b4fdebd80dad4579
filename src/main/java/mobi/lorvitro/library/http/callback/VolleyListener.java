/*
 * Parses a Volley string response with Gson into a BaseReturn subtype on a shared worker pool,
 * then reports the result through a VolleyJsonCallBack. The result_code is mapped either to
 * success or to an MJsonCode error. onResponse forwards the text, along with the class and
 * callback given to the two-argument constructor, to the three-argument JsonStringToObject. That
 * method reports empty input at once on the calling thread. Otherwise it posts the outcome from
 * the worker to a Handler, so callbacks run on the thread that received the response. Parsing
 * needs the two-argument constructor, because only it creates the Gson instance.
 */
package mobi.lorvitro.library.http.callback;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.MJsonCode;
import mobi.lorvitro.library.utils.Logger;

@SuppressWarnings("rawtypes")
public class VolleyListener implements Response.Listener<String> {
    /**
     * Static, so every listener shares these two workers, and more than two responses being parsed
     * at once wait in its queue.
     */
    private static ExecutorService fixedThreadExecutor = Executors.newFixedThreadPool(2);
    /**
     * Message.what values that tell the Handler whether msg.obj holds a parsed object or an error
     * string.
     */
    private static final int JSON_RESPONSE =100;
    private static final int JSON_ERROR =200;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    /**
     * Must be BaseReturn or a subclass, since the worker casts the parsed object to BaseReturn.
     */
    private Class<?>cls;
    private VolleyJsonCallBack volleyJsonCallBack;
    /**
     * Server result_code strings that the worker compares against, each mapped to one MJsonCode
     * error, except success.
     */
    public class ResponseCode{
         public static final String RESPONSE_SUCCESS = "0";
         public static final String RESPONSE_ERROR = "1";
         public static final String RESPONSE_EXIST = "20001";
         public static final String RESPONSE_SYSTEM_NOTUSEFULL = "10001";
         public static final String RESPONSE_SYSTEM_NOTEXIST = "10002";
         public static final String RESPONSE_SYSTEM_NOTSUPPORT = "10003";
         public static final String RESPONSE_TOKEN_ILLEGAL = "999";
         public static final String RESPONSE_PARAM_ERROR = "500";
    }
    
    
    public VolleyListener(Class<?>cls,VolleyJsonCallBack volleyJsonCallBack) {
        this.cls = cls;
        this.volleyJsonCallBack = volleyJsonCallBack;
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
    }
    
    public VolleyListener() {
    }
    
    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, which the worker catches and reports as
     * a syntax error.
     */
    public Object JsonStringToObject(String jsonString, Class<?> cls) {
        return gson.fromJson(jsonString, cls);
    }

    @Override
    public void onResponse(String response) {
        JsonStringToObject(response,cls,volleyJsonCallBack);
    }
    
    /**
     * The Handler is created here on the calling thread, so that thread needs a Looper, as the
     * main thread has.
     */
    public void JsonStringToObject(final String str,final Class<?> cls,final VolleyJsonCallBack callBack){
        if(TextUtils.isEmpty(str)){
            callBack.onError(MJsonCode.JSON_CODE_ERROR_EMPTY, "");
            return;
        }
        
        final Handler handle =  new Handler(){
            public void handleMessage(android.os.Message msg) {
                if(msg.what == JSON_RESPONSE){
                    callBack.onResponse(msg.obj);
                }else if(msg.what ==JSON_ERROR){
                    callBack.onError(msg.arg1, (String)msg.obj);
                    // Logs the raw response text after any error has been delivered.
                    Logger.e(str);
                }
            };
        };
        fixedThreadExecutor.execute(new Runnable() {
            public void run() {
                try {
                    BaseReturn object = (BaseReturn) JsonStringToObject(str, cls);
                    if(object!=null){
                        // Compares with each constant first, so a null result_code matches nothing
                        // and falls to the unknown branch. For example, "20001" sends JSON_ERROR
                        // with arg1 JSON_CODE_RESULT_EXIST and result_dec as the message.
                        if(ResponseCode.RESPONSE_SUCCESS.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_RESPONSE, 0, object));
                        }else if(ResponseCode.RESPONSE_ERROR.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_RESULT_ERROR, object.getResult_dec()));
                        }else if(ResponseCode.RESPONSE_EXIST.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_RESULT_EXIST, object.getResult_dec()));
                        }else if(ResponseCode.RESPONSE_SYSTEM_NOTSUPPORT.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_SYSTEM_NOTSUPPORT, object.getResult_dec()));
                        }else if(ResponseCode.RESPONSE_SYSTEM_NOTUSEFULL.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_SYSTEM_NOTUSEFULL, object.getResult_dec()));
                        }else if(ResponseCode.RESPONSE_SYSTEM_NOTEXIST.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_SYSTEM_NOTEXIST, object.getResult_dec()));
                        }else if(ResponseCode.RESPONSE_TOKEN_ILLEGAL.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_TOKEN_ILLEGAL, object.getResult_dec()));
                        }else if(ResponseCode.RESPONSE_PARAM_ERROR.equals(object.getResult_code())){
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_PARAM_ERROR, object.getResult_dec()));
                        }else{
                            // Any code not listed in ResponseCode is reported as
                            // JSON_CODE_RESULT_UNKNOW with a fixed message.
                            handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_RESULT_UNKNOW, "返回码无法识别"));
                        }
                    }else{
                        // Gson produced no object, so an error with a fixed message is sent
                        // instead of calling onResponse with null.
                        handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_ERROR_NULL, "返回为空"));
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported as a syntax error with a fixed message.
                    handle.sendMessage(getMessage(JSON_ERROR, MJsonCode.JSON_CODE_ERROR_SYNTAX, "数据解析出现错误"));
                }
            }
        });
    }
    
    /**
     * Packs the outcome for handleMessage: arg1 is the MJsonCode (0 on success) and obj is the
     * parsed object or the error text.
     */
    private static Message getMessage(int what,int result,Object object){
        Message message = new Message();
        message.obj = object;
        message.what = what;
        message.arg1 = result;
        return message;
    }
    /**
     * Implementations receive onResponse with the parsed BaseReturn object, and onError with an
     * MJsonCode value and a message, which is empty for empty input.
     */
    public interface VolleyJsonCallBack{
        void onResponse( Object response);
        void onError(int code ,String result);
    }

}
