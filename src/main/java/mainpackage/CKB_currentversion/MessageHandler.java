/*
 * Declares static entry points for the message link; in robot mode DialogueManager passes each
 * outgoing message, such as robotSays and goal publishes, to sendOutputMsg.
 */
package mainpackage.CKB_currentversion;

public class MessageHandler
{

	public static Boolean flag_d11;
	public static Boolean flag_d21;
	public static Boolean flag_d31;

	public MessageHandler()
	{
		
	}

	protected static void handleInputMsg( String in_msg ) 
	{
	
	}
	
		static void sendOutputMsg( String msg) 
		{

	
		}

	
}
