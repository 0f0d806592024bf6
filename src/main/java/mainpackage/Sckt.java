package mainpackage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class Sckt implements Runnable {
    public static Socket CKB_socket_client;
    static BufferedReader input;
    static BufferedWriter output;
    static String input_msg = null;
    public String hostname;
    public int port;
   
    @Override
	public void run() 
    {
		System.out.println("Connecting to uAAL-CKB");
		try {
				// The connection is attempted only once; a failure is only printed.
				CKB_socket_client = new Socket(hostname, port);
				// One reader for the whole connection: lines that arrive together stay in its buffer.
				input = new BufferedReader(new InputStreamReader(CKB_socket_client.getInputStream()));
				System.out.println("Connection established!");
			} catch (IOException e) {
				System.out.println(e);
			}
		// Reads lines forever. A null line at end of stream is skipped rather than handled.
		do {
            try {
                input_msg = input.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            if (input_msg != null) {
                MessageHandler.handleInputMsg(input_msg);
            }
        }while (true);
    }
}
