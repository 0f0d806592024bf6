/*
 * Checks that Sckt's run method, called in the test thread, returns whenever its connection ends:
 * when nothing listens on the port, when the peer closes normally, and when the peer resets. A
 * thread with a ServerSocket plays the peer. It sends one request line and waits for a line back
 * before closing, and the console must hold that request once per connection.
 */
package mainpackage;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * Connections of their own, apart from RobotModeTest's: Sckt's reader runs in the test thread
 * and must end when the bridge is absent or goes away.
 */
public class BridgeConnectionTest extends RunFolder {

    /**
     * The timeout turns a run that never returns into a failure instead of a hung build.
     */
    @Test(timeout = 20000)
    public void readerEndsWhenTheBridgeIsAbsentClosesOrResetsAndHandlesEachLineOnce() throws Exception {
        capture();
        Sckt socket = new Sckt();
        socket.hostname = InetAddress.getLoopbackAddress().getHostAddress();
        // Binding port 0 and closing it at once gives a loopback port with nothing listening, so
        // this first run meets a refused connection.
        ServerSocket absent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.port = absent.getLocalPort();
        absent.close();
        socket.run();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.port = server.getLocalPort();
        for (boolean reset : new boolean[] {false, true}) {
            Thread bridge = new Thread(() -> {
                try (Socket program = server.accept()) {
                    program.getOutputStream().write("requested#D3.1\n".getBytes());
                    new BufferedReader(new InputStreamReader(program.getInputStream())).readLine();
                    // With linger on and a zero timeout, the close resets the connection; with
                    // linger off, the close is the normal one.
                    program.setSoLinger(reset, 0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            bridge.start();
            socket.run();
            bridge.join();
        }
        server.close();
        // Two connections each send one request, so a count of 2 means no line was dropped or
        // handled twice.
        assertEquals(2, printedLines().stream().filter("INCOMING MESSAGE: requested#D3.1"::equals).count());
    }
}
