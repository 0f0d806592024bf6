/*
 * Parses '#'-separated lines from the bridge, reacts to them, and writes outgoing lines over the
 * shared socket. Subscribed messages set DialogueManager's kill, die and usersays fields and
 * Main.initconnection. Requested messages for D1.1 and D2.1 are answered with the planner's
 * prepared strings. Once both have been answered, it publishes an object message and a goal.
 */
package mainpackage;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MessageHandler {

    /**
     * These record which of the D1.1 and D2.1 requests have been answered since the last goal
     * publication. The order of the two requests does not matter.
     */
    public static Boolean flag_d11 = false;
    public static Boolean flag_d21 = false;
    public static Boolean flag_d31 = false;
    
    /**
     * A line has the form verb#topic#payload; e.g. "subscribed#D5.1#killall" sets die and kill to
     * 1. Unknown verbs and topics have no effect. Subscribed lines need three fields and requested
     * lines at least two, or the indexing throws.
     */
    protected static void handleInputMsg(String msg) 
    {
        System.out.println("INCOMING MESSAGE: " + msg);
        String[] parsed_msg = msg.split("#");
        switch (parsed_msg[0]) {
            case "subscribed":
                switch (parsed_msg[1]) {
                    case "D5.2":
                        if (parsed_msg[2].equals("chitchat:started")) {
                            // Clearing kill stops Main from resetting its state after the current
                            // dialogue.
                            DialogueManager.kill = 0;
                            Main.initconnection = 1;
                        } else if (parsed_msg[2].split(":")[0].equals("userSays")) {
                            // The text between the first '[' and the following ']' is kept. For
                            // example, "userSays:[hello there]" gives "hello there", "userSays:[]" gives "".
                            DialogueManager.usersays = parsed_msg[2].split("\\[")[1].split("\\]", -1)[0];
                        }
                        break;
                    case "D5.1":
                        // Main checks kill after each dialogue start returns, and in cloud mode
                        // resets its state.
                        if (parsed_msg[2].equals("killall")) {
                            DialogueManager.die = 1;
                            DialogueManager.kill = 1;
                        }
                        break;
                    case "D8.1":
                        if (parsed_msg[2].equals("run")) {
                            DialogueManager.kill = 0;
                        }
                        break;
                    case "D8.2":
                        break;
                }
                break;
            case "gotten":
                break;
            case "requested":
                // Topics other than D1.1 and D2.1 are still answered, with this placeholder
                // content.
                String msg_content = "NO_INFO_AVAILABLE";
                switch (parsed_msg[1]) {
                    case "D1.1":
                        msg_content = "[" + Planner_interface.messagetosend + "]";
                        flag_d11 = true;
                        break;
                    case "D2.1":
                        msg_content = "[" + Planner_interface.messagetosend3 + "]";
                        flag_d21 = true;
                        break;
                }
                // e.g. "requested#D1.1" with messagetosend "x" sends "provide#D1.1#[x]".
                sendOutputMsg(String.format("provide#%s#%s", parsed_msg[1], msg_content));
                // True only once both requests have been answered, in either order.
                if (flag_d11 & flag_d21) {
                    try {
                        // This sleep and the next one run on the socket reader thread, so incoming
                        // lines wait until they finish.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String message = "";
                    if (Main.objects == 1) {
                        message = "publish#D6.2#" + Planner_interface.messagetosend4;
                        sendOutputMsg(message);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // e.g. interactionnode "kitchen" yields a first goal ending in "kitchen)",
                    // followed by the greeting.
                    if (Main.interactionnode.equals("")) {
                        message = "publish#D4.1#[(:goal(?G1 greeting true)"
                            + "(?G2 (approached-user pepper-1) true)"
                            + "(?G3 accept-request true))"
                            + "(:temporal(before ?G1 ?G2 [1500 inf])"
                            + "(before ?G2 ?G3 [1500 inf]))]";
                    } else {
                        message = "publish#D4.1#[(:goal(?G1 (robot-at pepper-1) " +Main.interactionnode +")"
                            + "(?G2 greeting true))"
                            + "(:temporal(before ?G1 ?G2 [1500 inf]))]";
                    }
                    sendOutputMsg(message);
                    // Clearing both flags lets the next pair of requests trigger the publication
                    // again.
                    flag_d11 = false;
                    flag_d21 = false;
                }
                break;
            case "provided":
                switch (parsed_msg[1])
                {
                    case "D8.1":
                        break;
                    case "D5.1":
                        break;
                    case "D5.2":
                        break;
                }
                break;
        }
    }

    /**
     * This requires Sckt.CKB_socket_client to be connected. Only IOException is caught. It is
     * called from both the main thread and the reader thread, one line at a time.
     */
    static synchronized void sendOutputMsg(String output_msg)
    {
        try 
        {
            System.out.println("OUTGOING MESSAGE: " + output_msg);
            // A new writer wraps the socket stream on each call. The flush below sends the line
            // before this writer is dropped.
            Sckt.output = new BufferedWriter(new OutputStreamWriter(Sckt.CKB_socket_client.getOutputStream()));
            Sckt.output.write(output_msg);
            Sckt.output.newLine();
            Sckt.output.flush();
        } catch (IOException e) {
            System.out.println(e);
        }
    }
}
