package ai.fd.stml.com.client;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;

public class ClientComCtrlTest {

    private HttpServer mServer;
    private String mSeen;

    /**
     * Starts a loopback server that records "METHOD|Authorization|body" and answers status with reply.
     */
    private String serve(int status, String reply) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            mSeen = exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Authorization")
                    + "|" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        if (mServer != null) mServer.stop(0);
    }

    @Test
    public void requestPostsFormWithBearerTokenAndReturnsReply() throws IOException {
        String url = serve(200, "{\"text\":\"こんにちは\"}");
        ResponseData res = new ClientComCtrl("secret").request(url, "a 日", "ja", "en");
        assertEquals("POST|Bearer secret|source_lang=ja&target_lang=en&text=a+%E6%97%A5", mSeen);
        assertEquals("{\"text\":\"こんにちは\"}", res.getData());
    }

    @Test
    public void requestGivesEmptyDataOnNon200() throws IOException {
        String url = serve(401, "denied");
        assertEquals("", new ClientComCtrl("wrong").request(url, "a", "ja", "en").getData());
    }

    @Test(expected = MalformedURLException.class)
    public void requestThrowsOnMalformedUrl() throws IOException {
        new ClientComCtrl("secret").request("no-scheme", "a", "ja", "en");
    }
}
