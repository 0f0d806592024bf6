/*
 * Acts as the bridge end of the robot-mode connection. The class accepts one connection from Sckt,
 * and every test shares it to send request and subscription lines and to read what the program
 * sends back. The tests cover request replies and their order, a spoken conversation ended by
 * killall, and whole lines under concurrent sending. They also cover the planner strings built for
 * the user's nationality, including when the parameters folder cannot be found.
 */
package mainpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test plays the bridge: the program connects to it through Sckt, as in robot mode.
 */
public class RobotModeTest extends RunFolder {

    /**
     * Both ends of the one connection persist for the whole class, so a test that leaves unread
     * lines would shift what the next test reads.
     */
    static BufferedReader fromprogram;
    static Writer toprogram;

    @BeforeClass
    public static void connect() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Sckt socket = new Sckt();
        socket.hostname = server.getInetAddress().getHostAddress();
        socket.port = server.getLocalPort();
        // Sckt connects and reads in its own thread. It is a daemon so that a reader still blocked
        // at the end does not keep the JVM alive.
        Thread reader = new Thread(socket);
        reader.setDaemon(true);
        reader.start();
        Socket bridge = server.accept();
        // A 15 second read timeout makes a missing line fail the test instead of blocking it. The
        // server is closed once the single connection is accepted.
        bridge.setSoTimeout(15000);
        server.close();
        fromprogram = new BufferedReader(new InputStreamReader(bridge.getInputStream()));
        toprogram = new OutputStreamWriter(bridge.getOutputStream());
    }

    /**
     * Flushing after each write sends all of the given lines together, which the first test relies
     * on.
     */
    static void send(String lines) throws Exception {
        toprogram.write(lines);
        toprogram.flush();
    }

    static String said(String sentence) {
        return "publish#D5.2#robotSays:[" + sentence + "]";
    }

    @Test
    public void requestsInOneWriteAreAnsweredAndTheGoalWaitsForBoth() throws Exception {
        new OntologyManager(0);
        Planner_interface.Plannerint(0);
        // Both requests arrive in one write, and each must get its own reply in order. D3.1 has no
        // information to give.
        send("requested#D3.1\nrequested#D1.1\n");
        assertEquals("provide#D3.1#NO_INFO_AVAILABLE", fromprogram.readLine());
        assertEquals("provide#D1.1#[" + Planner_interface.messagetosend + "]", fromprogram.readLine());
        // The D6.2 publish and the goal come only after D2.1 is answered. Nothing goes out between
        // the D1.1 reply and the D2.1 reply.
        send("requested#D2.1\n");
        assertEquals("provide#D2.1#[" + Planner_interface.messagetosend3 + "]", fromprogram.readLine());
        assertEquals("publish#D6.2#[(object-at cup):table]", fromprogram.readLine());
        assertEquals("publish#D4.1#[(:goal(?G1 greeting true)(?G2 (approached-user pepper-1) true)(?G3 accept-request true))"
                + "(:temporal(before ?G1 ?G2 [1500 inf])(before ?G2 ?G3 [1500 inf]))]", fromprogram.readLine());
    }

    @Test
    public void conversationOverTheSocketUntilKillall() throws Exception {
        // Virtual and options at 0 make the dialogue speak and listen through the socket instead
        // of the console. startUpTo gets no console lines.
        Main.virtual = 0;
        Main.options = 0;
        startUpTo();
        Thread dialogue = new Thread(() -> {
            try {
                DialogueManager.startapp(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        dialogue.start();
        send("subscribed#D5.2#chitchat:started\n");
        assertTrue(fromprogram.readLine().startsWith("publish#D5.2#robotSays:[H"));
        assertEquals(said(DialogueManagerTest.INTRODUCTION), fromprogram.readLine());
        // Each of these replies makes the program send two lines, which are read and not checked,
        // so the next reads line up.
        for (String reply : new String[] {"nope", "", "yes", "sure"}) {
            send("subscribed#D5.2#userSays:[" + reply + "]\n");
            fromprogram.readLine();
            fromprogram.readLine();
        }
        send("subscribed#D5.2#userSays:[yes please]\n");
        assertEquals(said("All right, I will play some Indian music for you. Please wait a moment."), fromprogram.readLine());
        assertEquals("publish#D4.1#[(:goal(?G1 (music-played indian) true))]", fromprogram.readLine());
        assertEquals(said(DialogueManagerTest.FOOD), fromprogram.readLine());
        // killall must end the dialogue thread within ten seconds, clear Main.go and reset
        // initconnection to 0.
        send("subscribed#D5.1#killall\n");
        dialogue.join(10000);
        assertFalse(dialogue.isAlive());
        assertFalse(Main.go);
        assertEquals(0, Main.initconnection);
    }

    @Test
    public void linesSentFromSeveralThreadsAtOnceStayWhole() throws Exception {
        // Console output is captured so that 10000 copies are not printed. The four threads send
        // 2500 lines each.
        capture();
        Thread[] senders = new Thread[4];
        for (int t = 0; t < senders.length; t++) {
            senders[t] = new Thread(() -> {
                for (int i = 0; i < 2500; i++) {
                    MessageHandler.sendOutputMsg(said("Hello"));
                }
            });
            senders[t].start();
        }
        for (int i = 0; i < 10000; i++) {
            // Any interleaving between threads would break a line and fail the equality.
            assertEquals(said("Hello"), fromprogram.readLine());
        }
        for (Thread sender : senders) {
            sender.join();
        }
    }

    @Test
    public void aMissingParametersFolderSkipsTheFileAndKeepsThePlannerData() throws Exception {
        new OntologyManager(0);
        String parameters = Planner_interface.cahrimpath;
        // The path is put back in finally, because later tests in the same run read the real
        // parameters folder.
        Planner_interface.cahrimpath = "../CAHRIM/missing/";
        try {
            Planner_interface.Plannerint(0);
        } finally {
            Planner_interface.cahrimpath = parameters;
        }
        // With the folder unreachable, the AcceptRequest entry for Indian music is still in
        // messagetosend3.
        assertTrue(Planner_interface.messagetosend3.contains("(type AcceptRequest) (robot ?R) (cpar playMusic_indianMusic)"));
    }

    @Test
    public void plannerStringsFollowTheCultureAndTheUser() throws Exception {
        new OntologyManager(0);
        Planner_interface.Plannerint(0);
        // Indian nationality selects the namaste greeting and Indian music. Japanese switches
        // these to the bow and Japanese music.
        assertTrue(Planner_interface.messagetosend.contains("(:operator greeting-namaste  :parameters (?R - robot)"));
        assertFalse(Planner_interface.messagetosend.contains("greeting-bow"));
        assertTrue(Planner_interface.messagetosend.contains(":duration 550"));
        assertTrue(Planner_interface.messagetosend3.contains("{?ID (type Greeting) (robot ?R) (cpar  50   70 )}"));
        assertTrue(Planner_interface.messagetosend3.contains("{?ID (type Chitchat) (robot ?R) (cpar music&&food&&sport)}"));
        assertTrue(Planner_interface.messagetosend3.contains("{?ID (type AcceptRequest) (robot ?R) (cpar playMusic_indianMusic)}"));
        assertEquals("[(object-at cup):table]", Planner_interface.messagetosend4);
        // AcceptRequest.json is among the files RunFolder deletes after each test as written by
        // the program. Its playMusic entry lists three options.
        JSONObject conf = (JSONObject) new JSONParser().parse(new FileReader("../CAHRIM/ActionsLib/parameters/AcceptRequest.json"));
        JSONObject request = (JSONObject) ((JSONObject) conf.get("IDs")).get("playMusic");
        assertEquals("play music", request.get("full"));
        assertEquals("[\"indianMusic\",\"japaneseMusic\",\"other\"]", ((JSONObject) request.get("options")).get("IDs").toString());

        OntologyManager.Nationality = "Japanese";
        Planner_interface.Plannerint(0);
        assertTrue(Planner_interface.messagetosend.contains("greeting-bow"));
        assertFalse(Planner_interface.messagetosend.contains("greeting-namaste"));
        assertTrue(Planner_interface.messagetosend3.contains("(cpar playMusic_japaneseMusic)"));
    }
}
