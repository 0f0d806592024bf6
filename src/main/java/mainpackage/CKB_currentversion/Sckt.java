/*
 * Runnable for a client socket link: the socket, reader, writer and last input are static and
 * shared, while hostname and port belong to each instance.
 */
package mainpackage.CKB_currentversion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.net.Socket;

public class Sckt implements Runnable{
	public static Socket CKB_socket_client;	
	static BufferedReader input;
	static BufferedWriter output;
	static String input_msg;
	public String hostname;
	public int port;

	public Sckt() {

	}

	@Override
	public void run()
	{
	
	}
	
}
