// Example: java -cp target/classes example/Translate.java URL TOKEN TEXT SOURCE_LANG TARGET_LANG

import ai.fd.stml.com.client.ClientComCtrl;

public class Translate {

    public static void main(String[] args) throws Exception {
        ClientComCtrl ctrl = new ClientComCtrl(args[1]);
        System.out.println(ctrl.request(args[0], args[2], args[3], args[4]).getData());
    }
}
