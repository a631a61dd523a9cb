package ai.fd.stml.com.client;

/**
 * サーバからの応答データを保持する
 *
 */
public class ResponseData {

    /**
     * The reply body; empty when nothing was received.
     */
    private String mData = "";

    /**
     * 空の応答データ
     */
    public ResponseData() {
    }

    /**
     * @param data 受信したテキスト
     */
    public ResponseData(String data) {
        this.mData = data;
    }

    /**
     * @return 受信したテキスト
     */
    public String getData() {
        return mData;
    }

}
