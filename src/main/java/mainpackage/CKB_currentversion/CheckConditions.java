/*
 * Holds static state for checking conditions: OWL individuals with matching Jena resources, a
 * time-offset string and a Boolean flag. Conditions(int level) is the public entry point, and the
 * other checks are private to the class.
 */
package mainpackage.CKB_currentversion;

import com.hp.hpl.jena.rdf.model.Resource;

import org.semanticweb.owlapi.model.OWLIndividual;

public class CheckConditions 
{
	
    static OWLIndividual[] conditions;
	
    static Resource[] res_conditions;
	
    static String Timeoffset;
	
    static Boolean triggeredfound;
	
	public CheckConditions()
	{

		
	}
	
	public static void Conditions(int level)
	{

	}
	
	private static void CheckTriggeringConditions()
	{
		
	}
	
	private static void CheckNecessaryConditions()
	{
	 
	}
	
	private static void CheckCondition()
	{
		
	}
	
	private static void CheckTime()
	{
		
	}
	
	private static void CheckGender()
	{
		
	}
	
	private static void CheckFirstEncounter()
	{
	
	}
	
	private static void CheckFirstInteraction()
	{
	}
}
