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
				// The connection is attempted only once; on a failure it is printed and the reader ends.
				CKB_socket_client = new Socket(hostname, port);
				// One reader for the whole connection: lines that arrive together stay in its buffer.
				input = new BufferedReader(new InputStreamReader(CKB_socket_client.getInputStream()));
				System.out.println("Connection established!");
			} catch (IOException e) {
				System.out.println(e);
				return;
			}
		// Reads lines until the bridge closes the connection or a read fails, then closes the socket.
		do {
            try {
                input_msg = input.readLine();
            } catch (IOException e) {
                System.out.println(e);
                input_msg = null;
            }
            if (input_msg != null) {
                MessageHandler.handleInputMsg(input_msg);
            }
        }while (input_msg != null);
		try {
			CKB_socket_client.close();
		} catch (IOException e) {
			System.out.println(e);
		}
    }
}
