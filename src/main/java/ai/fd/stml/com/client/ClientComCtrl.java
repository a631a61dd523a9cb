/*
 * Provides an HTTP client whose four-argument request is the only method here that opens a
 * connection. That method POSTs a form-encoded source language, target language and text, sending
 * the token held since construction as a Bearer credential. On HTTP 200 it returns the UTF-8 reply
 * body in a ResponseData; otherwise it returns a ResponseData built with no arguments. The other
 * request overloads and requestNoMime return a no-argument ResponseData without any network use,
 * and the timeout and chunked-encoding setters store nothing.
 */
package ai.fd.stml.com.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * クライアントの通信を制御する
 *
 */
public class ClientComCtrl {

    /**
     * Read only by the four-argument request. With the no-argument constructor it stays empty, so
     * the header sent is just "Bearer ".
     */
    private String mAccessToken = "";

    public ClientComCtrl() {
    }

    public ClientComCtrl(String accessToken) {
        this.mAccessToken = accessToken;
    }

    /**
     * HTTPヘッダにTransfer-Encoding:chunked を付けるかのフラグを返す
     *
     * @return false
     */
    public boolean isTransferEncodingChunked() {
        return false;
    }

    /**
     * streamを送信しjsonを受信する（受信時？Content-Lengthではない場合はマイムタイプを受け取り）
     * @param url
     * @return
     */
    public ResponseData request(String url) {
        return new ResponseData();
    }

    /**
     * 「multipart/form-data」形式にて送信する　テキストとバイナリ列
     * @param url
     * @param inputText
     * @param b
     * @return
     */
    public ResponseData request(String url, String inputText, ArrayList<byte[]> b) {
        return new ResponseData();
    }

    /**
     * バイナリ列
     * @param url
     * @param b
     * @return
     */
    public ResponseData request(String url, ArrayList<byte[]> b) {
        return new ResponseData();
    }

    /**
     * 自前形式にてバイナリ列
     * @param url
     * @param text
     * @param buffer
     * @return
     */
    public ResponseData request(String url, String text, byte[] buffer) {
        return new ResponseData();
    }

    /**
     * 自前形式にてバイナリ
     * @param url
     * @param b
     * @return
     */
    public ResponseData request(String url, byte[] b) {
        return new ResponseData();
    }

    /**
     * 自前形式にてテキスト
     * @param url
     * @param code
     * @return
     */
    public ResponseData request(String url, String code) throws IOException {
        return new ResponseData();
    }

    /**
     * 翻訳元と翻訳先の言語を指定してテキストをPOST送信する
     * @param url
     * @param code
     * @param sourceLang
     * @param targetLang
     * @return
     */
    public ResponseData request(String url, String code, String sourceLang, String targetLang) throws IOException {

        int ret_code;

        URL url_ = null;
        HttpURLConnection http = null;
        InputStream in = null;

        // 送信するデータ
        Map<String, String> elements = new LinkedHashMap<String, String>();
        elements.put("source_lang", sourceLang);
        elements.put("target_lang", targetLang);
        elements.put("text", code);

        // A malformed URL, or a failure while writing or reading, is thrown to the caller as an
        // IOException instead of producing an empty ResponseData.
        url_ = new URL(url);
        http = (HttpURLConnection) url_.openConnection();

        // URLエンコードされたデータを生成
        String contents = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : elements.entrySet()) {
            // The separator goes only between pairs. For example, "en", "ja" and "hi there" give
            // source_lang=en&target_lang=ja&text=hi+there, because URLEncoder turns a space into
            // '+'.
            if (stringBuilder.length() != 0) stringBuilder.append('&');
            stringBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            stringBuilder.append('=');
            // String.valueOf turns a null argument into the text "null", so a missing language or
            // text is sent as that word.
            stringBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        contents = stringBuilder.toString();

        byte [] data = contents.getBytes("UTF-8");//文字コードはUTF-8決め打ちで

        //HttpURLConnectionの設定情報
        http.setRequestMethod("POST"); //メソッドはPOST決め打ち
        http.setRequestProperty("Authorization", "Bearer " + mAccessToken ); //ヘッダ
        // The length is the UTF-8 byte count of the encoded body, so it matches exactly what is
        // written below.
        http.setRequestProperty("Content-Length" , String.valueOf(data.length));//ヘッダ
        http.setDoOutput(true);//POSTのパラメータを送信する際のおまじない(?)

        // The body must be written, and the stream closed, before the response code is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(data);
        }

        http.connect();
        ret_code = http.getResponseCode();
        // Only 200 counts as success; any other status, including other 2xx codes, takes the error
        // branch.
        if (ret_code == HttpURLConnection.HTTP_OK) {

            in = http.getInputStream();
            // 読み込んだデータをStringBuilderに書き込む（toStringメソッドを使うため）
            StringBuilder result = new StringBuilder();
            int ch;
            Reader reader = new InputStreamReader(in, "UTF-8");
            // Reads one character at a time until read returns -1 at end of stream.
            while ((ch = reader.read()) >= 0) {
                result.append((char) ch);
            }
            // The reader and the connection are closed before the reply is returned.
            reader.close();
            http.disconnect(); // 接続を閉じる
            return new ResponseData(result.toString());
        } else {
            // Logs the status and message to stderr, then falls through to disconnect and return
            // an empty ResponseData.
            System.err.println( "[error] code:" + ret_code + " " + http.getResponseMessage() );
        }
        http.disconnect(); // 接続を閉じる
        return new ResponseData();
    }

    public ResponseData requestNoMime(String url, String code) {
        return new ResponseData();
    }

    /**
     * HTTPヘッダにTransfer-Encoding:chunked を付けるかの設定 true:付ける false:付けない
     * @param f
     */
    public void setTransferEncodingChunked(boolean f) {
    }

    /**
     * 接続時のタイムアウト時間をセット
     * @param time
     * @return
     */
    public boolean setTimeout(int time) {
        // Nothing is stored, and false is returned for every input.
        return false;
    }

}
