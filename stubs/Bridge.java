// Stand-in for the uAAL-CKB bridge, which joins the CKB client to the planner and the robot. It
// accepts the client's connection, prints every line the client sends and sends every line of its
// own standard input, so a person, or a piped script, plays the planner and robot side. Lines that
// arrive on standard input together are sent together.
// Run: java stubs/Bridge.java <port>
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Bridge {
    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
        System.out.println("Bridge: waiting for the CKB client on port " + args[0]);
        Socket client = server.accept();
        System.out.println("Bridge: CKB client connected");
        Thread fromclient = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                for (String line; (line = in.readLine()) != null;) {
                    System.out.println("CKB: " + line);
                }
            } catch (IOException e) {
                System.out.println("Bridge: " + e);
            }
            System.out.println("Bridge: CKB client disconnected");
            System.exit(0);
        });
        fromclient.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        Writer out = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
        for (String line; (line = console.readLine()) != null;) {
            out.write(line + "\n");
            if (!console.ready()) {
                out.flush();
            }
        }
        out.flush();
        fromclient.join();
    }
}
