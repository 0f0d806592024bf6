/*
 * Builds the planner's input from the ontology held in OntologyManager, using only individuals of
 * the current application, meaning those whose short name before the first underscore equals
 * OntologyManager.classapp. For these it loads operator definitions, composes one template per
 * Action individual with its argument and context parameters, writes JSON parameter files for the
 * action library and collects object locations. Plannerint runs checkPO, checkAction, buildfiles
 * and objectsandlocations in that order, then joins the results kept in static fields into two
 * publish messages. Candidates are ranked by OntologyManager likeliness scores, or by averaged
 * beliefs from Main when Bayesian beliefs are on. The bubble sorts order them ascending, so the
 * best is read from the end of each array. All working state is static and is reset or overwritten
 * by the passes, so calls must not overlap.
 */
package mainpackage;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Scanner;
import java.util.stream.Stream;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.search.EntitySearcher;

/**
 * Holds only static members. The lambdas passed to the OWL API streams cannot reassign local
 * variables, so the counters, flags and accumulators they update are kept as static fields.
 */
public class Planner_interface {

	/**
	 * Best-scoring individual found while checkPO scans an operator category; it is reset to null
	 * before each category scan.
	 */
	static OWLIndividual ok=null;
	/**
	 * Number of operator files loaded by checkPO and the next free slot in message and operators;
	 * it advances only when the file was read.
	 */
	static int count=0;
	/**
	 * Number of operator categories recorded in classoperators during the current checkPO call.
	 */
	static int count2=0;
	/**
	 * Operator file names, index-aligned with operators; both arrays hold at most 100 entries.
	 */
	static String[] message=new String[100];
	/**
	 * Text of each operator file as a single line: lines containing ';;' are dropped and the rest
	 * are joined with spaces.
	 */
	static String[] operators=new String[100];
	/**
	 * Category class names already handled, so each operator category contributes one operator per
	 * checkPO call.
	 */
	static String[] classoperators=new String[100];
	static int aparcount=0;
	/**
	 * Number of action templates stored in actionsto by checkAction.
	 */
	static int actcount=0;
	/**
	 * Parameter clauses of the action being built. wholeapar is either empty or ' (apar ...)',
	 * while wholecpar always starts with ' (cpar' and is closed with ')' at the end.
	 */
	static String wholecpar="";
	static String wholeapar="";
	/**
	 * Value chosen for the current context parameter; it is static because the stream lambdas in
	 * checkAction assign it.
	 */
	static String cpar=null;
	/**
	 * Context properties read for each action in this order; only the hasSuggestion entry takes
	 * the multi-value paths in checkAction.
	 */
	static String[] hascpar={"hasDistance","hasVolume","hasSpeed","hasPitch","hasLanguage","hasUserName","hasWaitingTime","hasSuggestion"};
	/**
	 * Argument properties; the first value of each one present is copied into the apar clause.
	 */
	static String[] hasapar={"hasArg1","hasArg2","hasArg3"};
	/**
	 * Topic properties scanned in this order. checkAction uses the first one a candidate has, and
	 * buildfiles gathers option lists from them.
	 */
	static String[] hasTopic={"hasTopic", "hasTVChannel", "hasAddressing", "hasAfter", "hasBeliefAndValue", "hasReligion",
			"hasEvent", "hasGoal", "hasHabit", "hasHealth", "hasIn", "hasLife", "hasChildhood", "hasHeritage",
			"hasLivingPlace", "hasWork", "hasLocation", "hasCountry", "hasHome", "hasRelatLocation", "hasRoom", "hasTown",
			"hasManner", "hasMean", "hasNorm", "hasObject", "hasArtObject", "hasCloth", "hasFood", "hasGame",
			"hasHouseObject", "hasMedicine", "hasMovie", "hasMusic", "hasPet", "hasSong", "hasSport", "hasVideo",
			"hasParameter", "hasVolume", "hasPerson", "hasActor", "hasRelative", "hasRoyalFamilyMember", "hasSportsPlayer",
			"hasPhysicalAndMentalState", "hasFeeling", "hasHealthProblem", "hasPhysicalEnvironment", "hasWorkPlace",
			"hasQuality", "hasDimension", "hasRobot", "hasSocialEnvironment", "hasFamily", "hasSocialNetwork", "hasTime",
			"hasFrequency"};
	/**
	 * Properties copied into the JSON parameter files. The key is the name with 'has' removed and
	 * lowercased, so hasURL becomes "url" and hasPrep-object becomes "prep-object".
	 */
	static String[] hasFile={"hasFull","hasAs-sensor","hasCompulsory-recipient","hasConfirmation","hasLine","hasLocations","hasMessage","hasOperations","hasPhone","hasPrep-object","hasQuestion-t","hasSkype","hasTablet-view","hasTelegram","hasType","hasURL","hasStatus","hasPDDL","hasEmail","hasUrl-article","hasUrl-root"};
	/**
	 * Subset of hasFile whose values are written whatever their language tag; the other properties
	 * are written only for values tagged with OntologyManager.language.
	 */
	static String[] hasFile2={"hasLine","hasPhone","hasSkype","hasTelegram","hasCompulsory-recipient","hasPDDL","hasEmail"};
	/**
	 * Action properties whose values are the individuals for a parameter file. The file name comes
	 * from the same property with 'Name' appended, e.g. hasConfFile1Name.
	 */
	static String[] conffile={"hasConfFile1","hasConfFile2"};
	/**
	 * Number of kept candidates currently in templike2 and tempind.
	 */
	static int suggestioncount=0;
	/**
	 * Scores and individuals of the candidates for one context property, index-aligned. Capacity
	 * is 1000; the arrays are cleared before each use and sorted together by bubblesort.
	 */
	static Double[] templike2=new Double[1000];
	static OWLIndividual[] tempind=new OWLIndividual[1000];
	/**
	 * Lets a forEach lambda act only on the first named class it meets: it is set true before the
	 * stream and false after the first match.
	 */
	static Boolean flag=true;
	/**
	 * Number of suggestion values already appended to cpar; the loops stop at 4.
	 */
	static int suggcount=0;

	/**
	 * Number of kept topic-value candidates in templike2b and tempindb.
	 */
	static int suggestioncount2=0;

	/**
	 * Scores and individuals of the values of one topic property, index-aligned and sorted by
	 * bubblesort2.
	 */
	static Double[] templike2b=new Double[1000];
	static OWLIndividual[] tempindb=new OWLIndividual[1000];
	/**
	 * Number of object-at entries so far in objectsandlocations, used to put '|' only between
	 * entries.
	 */
	static int countcheck;
	/**
	 * Best score seen so far in checkPO's category scan.
	 */
	static double templike=0.0;
	/**
	 * Number of options collected in templike3, ID and full for one AcceptRequestAction value
	 * individual.
	 */
	static int suggestioncount3=0;
	/**
	 * Scores, lowercased class names and language-tagged full names of the options, index-aligned
	 * and sorted together by bubblesort3.
	 */
	static Double[] templike3=new Double[1000];
	static String[] ID=new String[1000];
	static String[] full=new String[1000];
	/**
	 * Loop index copied here so the lambda in checkAction can read it, since a lambda cannot read
	 * the changing loop variable.
	 */
	static int internalcount=0;

	/**
	 * Opening of the current action template, '{?ID (type X) (robot ?R)', where X is the class
	 * name without 'Action'.
	 */
	static String type="";
	/**
	 * Parts built by Plannerint: tab-separated operator texts, space-separated operator file names
	 * and space-separated action templates. messagetosend4 is the object-at list from
	 * objectsandlocations.
	 */
	static String messagetosend="";
	static String messagetosend2="";
	static String messagetosend3="";
	static String messagetosend4="";
	/**
	 * Directory, relative to the working directory, into which buildfiles writes the parameter
	 * files.
	 */
	static String cahrimpath="../CAHRIM/ActionsLib/parameters/";
	/**
	 * Writer of the parameter file being built; it is static so lambdas in buildfiles can write to
	 * it.
	 */
	static FileWriter fw=null;
	/**
	 * count0 marks whether the current file has opened its IDs object, and count1 counts the
	 * fields written for the current value individual.
	 */
	static int count0=0;
	static int count1=0;
	/**
	 * Action templates produced by checkAction, at most 100.
	 */
	static String[] actionsto=new String[100];


	/**
	 * Method that executes the planner method
	 * @param a : 1 to publish the operators and the actions
	 */
	public static void Plannerint(int a) {
		// Resets the accumulators. messagetosend3 starts with a generic Action template that
		// precedes the templates from checkAction.
		messagetosend="";
		messagetosend2="";
		messagetosend3="{?ID (type Action) (robot ?R)} ";

		// Order matters: checkPO fills operators and message, checkAction fills actionsto and
		// buildfiles writes the parameter files before the arrays are joined below.
		checkPO();
		checkAction();
		buildfiles();

		objectsandlocations();


		// Only the first count and actcount entries belong to this call, because slots beyond them
		// can still hold entries from an earlier call that found more.
		for(int i=0;i<count;i++) {
			messagetosend=messagetosend+operators[i]+"	";
			messagetosend2=messagetosend2+message[i]+" ";
		}
		for(int i=0;i<actcount;i++) {
			messagetosend3=messagetosend3+actionsto[i]+" ";
		}
		// For any a other than 1, the strings are built but nothing is published. D1.1 carries the
		// operator texts and D2.1 the action templates, each wrapped in '[...]'.
		if(a==1) {
			String message="publish#D1.1#["+messagetosend+"]";
			MessageHandler.sendOutputMsg(message);
			try {
				// Waits 100 ms between the two publishes; an interrupt only prints the trace, and
				// the second message is still sent.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			message="publish#D2.1#["+messagetosend3+"]";
			MessageHandler.sendOutputMsg(message);
		}
	}



	/**
	 * Builds a '|'-separated list of '(object-at object):location' entries and only prints it. An
	 * entry needs a likeliness of exactly 1.0 and an isInOf location of furniture or appliance
	 * class. Example: an individual of class Cup located at one of class Table, whose superclass
	 * is FurnitureOn, gives '[(object-at cup):table]'.
	 */
	private static void objectsandlocations() {
		messagetosend4="[";
		countcheck=0;
		OntologyManager.ontology.individualsInSignature().forEach((p)->{
			String[] actions=p.asOWLNamedIndividual().getIRI().getShortForm().split("_");
			// Keeps individuals of the current application: the part of the short name before the
			// first underscore must equal classapp.
			if(actions[0].equals(OntologyManager.classapp)){
				Resource res=OntologyManager.model.getResource(OntologyManager.baseString+p.asOWLNamedIndividual().getIRI().getShortForm());
				Property property=OntologyManager.model.getProperty(OntologyManager.baseString+"isInOf");
				Property property2=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
				Iterator<RDFNode> allprop2=OntologyManager.model.listObjectsOfProperty(res,property2);
				Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);

				OWLIndividual myindsp=null;
				// With a hasSpecific value, the score compares p with that individual; otherwise
				// it compares p with itself.
				if(allprop2.hasNext()) {
					myindsp=OntologyManager.factory.getOWLNamedIndividual(allprop2.next().toString());
				}else{
					myindsp=p;// the myind (individual) when no specific type exists
				}
				// This pass always uses findlikeliness, whatever the Main.BAYES setting.
				double templike=OntologyManager.findlikeliness(p,myindsp);
				// Only an exact score of 1.0 qualifies, and only the first isInOf value is used.
				if(templike==1.0 && allprop.hasNext()) {
					OWLIndividual location=OntologyManager.factory.getOWLNamedIndividual(allprop.next().toString());
					Stream<OWLClassExpression> my_class_2=EntitySearcher.getTypes(location,OntologyManager.ontology);
					my_class_2.forEach((b)->{
						if(b.isOWLClass()) {
							Stream<OWLClassExpression> mysupclass=EntitySearcher.getSuperClasses(b.asOWLClass(), OntologyManager.ontology);
							mysupclass.forEach((c)->{
								// The location's class must have one of these four superclasses.
								// Each matching superclass adds its own entry, so a class under
								// two of them yields two entries.
								if(c.isOWLClass() && ((c.asOWLClass().getIRI().getShortForm().equals("FurnitureInside"))|(c.asOWLClass().getIRI().getShortForm().equals("FurnitureNear"))|(c.asOWLClass().getIRI().getShortForm().equals("FurnitureOn"))|(c.asOWLClass().getIRI().getShortForm().equals("Appliance")))){
									// The separator goes before every entry except the first.
									if(countcheck>0) {
										messagetosend4+="|";
									}
									countcheck++;
									messagetosend4+="(object-at ";
									Stream<OWLClassExpression> my_class_3=EntitySearcher.getTypes(p,OntologyManager.ontology);
									my_class_3.forEach((d)->{
										if(d.isOWLClass()) {
											// Class names are written with a lowercase first
											// letter, and every named class of p is appended one
											// after another.
											messagetosend4+=Character.toLowerCase(d.asOWLClass().getIRI().getShortForm().charAt(0))+d.asOWLClass().getIRI().getShortForm().substring(1);

										}
									});
									// Closes the object part and adds the location's class, also
									// with a lowercase first letter.
									messagetosend4+="):"+Character.toLowerCase(b.asOWLClass().getIRI().getShortForm().charAt(0))+b.asOWLClass().getIRI().getShortForm().substring(1);
								}
							});
						}
					});
				}
			}

		});
		messagetosend4+="]";
		System.out.println(messagetosend4);

	}
	/**
	 * Method that initialize all operators of each action which execution is under the master supervison
	 */
	public static void checkPO() {
		// Resets the counters and the category list; message and operators are then overwritten
		// from index 0.
		count2=0;
		classoperators=new String[100];
		count=0;
		// Each application individual's named types and all their superclasses are examined, so
		// one individual can load several operators.
		OntologyManager.ontology.individualsInSignature().forEach((p)->{
			String[] actions=p.asOWLNamedIndividual().getIRI().getShortForm().split("_");
			if(actions[0].equals(OntologyManager.classapp)){//keep only individuals of the current application
				Stream<OWLClassExpression> my_class=EntitySearcher.getTypes(p,OntologyManager.ontology);
				my_class.forEach((b)->{
					if(b.isOWLClass()) {
						Stream<OWLClassExpression> mysupclass=EntitySearcher.getSuperClasses(b.asOWLClass(), OntologyManager.ontology);
						mysupclass.forEach((c)->{
							if(c.isOWLClass()) {

								// An individual whose class sits directly under Operator is loaded
								// itself, and its hasUDDL value names the file.
								if(c.asOWLClass().getIRI().getShortForm().equals("Operator")) {
									//here is an operator--- specific class
									Resource res=OntologyManager.model.getResource(OntologyManager.baseString+p.asOWLNamedIndividual().getIRI().getShortForm());
									Property property=OntologyManager.model.getProperty(OntologyManager.baseString+"hasUDDL");
									Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);
									String operatorfile=null;
									if(allprop.hasNext()) {
										//here is  the file for the operator
										while(allprop.hasNext()) {
											// Each value overwrites the previous one, so with
											// several hasUDDL values the last one listed wins; the
											// datatype suffix and quotes are stripped.
											operatorfile=allprop.next().toString().replace("^^xsd:string", "").replaceAll("\"", "");
										}

									}
									// The name is stored before reading. If the file is missing,
									// count does not advance and the next operator overwrites this
									// slot.
									message[count]=operatorfile;
									//create message to send to planner
									try {
										// Operator files are read from ../CSPEM/domains/operators/
										// relative to the working directory.
										Scanner readingfile=new Scanner(new FileReader("../CSPEM/domains/operators/"+operatorfile));
										StringBuilder sb = new StringBuilder();
										while(readingfile.hasNextLine()) {
											String temp=readingfile.nextLine();
											// Every ?TMinSync becomes 550, and lines containing
											// ';;' are dropped whole. For example, the lines '(a
											// ?TMinSync)' and ';; x' become '(a 550) '.
											String temp2=temp.replace("?TMinSync", "550");
											if(!temp.contains(";;"))
												sb.append(temp2+" ");
										}
										readingfile.close();
										operators[count]=sb.toString();
										count++;
									} catch (FileNotFoundException e) {
										// On a missing file the trace is printed and the operator
										// is left out: count does not advance.
										e.printStackTrace();
									}
								}else if(c.asOWLClass().getIRI().getShortForm().contains("Operator") && !Arrays.asList(classoperators).contains(c.asOWLClass().getIRI().getShortForm())){//this is for operator categories




									// For a category class (a name containing Operator that is not
									// yet recorded), one operator is chosen among the
									// application's individuals of its subclasses. Recording the
									// category first makes later individuals that reach it skip
									// it.
									classoperators[count2]=c.asOWLClass().getIRI().getShortForm();
									count2++;

									Stream<OWLClassExpression> mysubclass=EntitySearcher.getSubClasses(c.asOWLClass(), OntologyManager.ontology);
									// Scores are compared with >=, so the scan keeps the last
									// individual among equal scores. Starting at 0 means a
									// negative score is never chosen.
									templike=0;
									ok=null;
									mysubclass.forEach((opclass)->{
										if(opclass.isOWLClass()) {
											Stream<OWLIndividual> ind_class=EntitySearcher.getIndividuals(opclass.asOWLClass(), OntologyManager.ontology);
											ind_class.forEach((ic)->{

												// Here membership is tested with contains on
												// classapp plus '_', not with the prefix split used
												// for the outer individuals.
												if(ic.asOWLNamedIndividual().getIRI().getShortForm().contains(OntologyManager.classapp+"_")) {

													// findlikeliness receives the same individual twice,
													// so each individual is scored on its own.
													double templike2=OntologyManager.findlikeliness(ic,ic);

													if(templike2>=templike)
													{
														ok=ic;
														templike=templike2;
													}
												}
											});

										}
									});

									//here is an operator--- specific class
									Resource res=OntologyManager.model.getResource(OntologyManager.baseString+ok.asOWLNamedIndividual().getIRI().getShortForm());
									// The chosen individual's hasUDDL file is then loaded exactly
									// as for a direct operator.
									Property property=OntologyManager.model.getProperty(OntologyManager.baseString+"hasUDDL");
									Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);
									String operatorfile=null;
									if(allprop.hasNext()) {
										//here is  the file for the operator
										while(allprop.hasNext()) {
											operatorfile=allprop.next().toString().replace("^^xsd:string", "").replaceAll("\"", "");
										}

									}
									message[count]=operatorfile;
									//create message to send to planner
									try {
										Scanner readingfile=new Scanner(new FileReader("../CSPEM/domains/operators/"+operatorfile));
										StringBuilder sb = new StringBuilder();
										while(readingfile.hasNextLine()) {
											String temp=readingfile.nextLine();
											String temp2=temp.replace("?TMinSync", "550");
											if(!temp.contains(";;"))
												sb.append(temp2+" ");
										}
										readingfile.close();
										operators[count]=sb.toString();
										count++;
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}

							}
						});
					}

				});
			}
		});
	}

	/**
	 * Method that initialize all actions which execution is under the master supervison
	 */
	public static void checkAction() {
		//Here we will check for all parameters available CPAR AND APAR
		actcount=0;
		// Builds one template per Action individual of the application and stores it in actionsto,
		// in the form '{?ID (type X) (robot ?R) (apar ...) (cpar ...)}'.
		OntologyManager.ontology.individualsInSignature().forEach((p)->{
			String[] actions=p.asOWLNamedIndividual().getIRI().getShortForm().split("_");
			if(actions[0].equals(OntologyManager.classapp)){
				Stream<OWLClassExpression> my_class=EntitySearcher.getTypes(p,OntologyManager.ontology);
				my_class.forEach((b)->{
					if(b.isOWLClass()) {
						Stream<OWLClassExpression> mysupclass=EntitySearcher.getSuperClasses(b.asOWLClass(), OntologyManager.ontology);
						mysupclass.forEach((c)->{
							// Only a direct superclass named Action counts, the same test
							// buildfiles uses.
							if(c.isOWLClass() && c.asOWLClass().getIRI().getShortForm().equals("Action")) {

								//here is an action--- specific class
								Resource res=OntologyManager.model.getResource(OntologyManager.baseString+p.asOWLNamedIndividual().getIRI().getShortForm());
								// replace removes every 'Action' in the class name, so GreetAction
								// gives '(type Greet)'.
								type="{?ID (type "+b.asOWLClass().getIRI().getShortForm().replace("Action","")+") (robot ?R)";
								//now check apar
								Boolean flag_a=false;
								// The first pass only tests whether any argument exists, so the
								// apar clause is left out entirely when none does.
								for(String teststring:hasapar){
									Property property=OntologyManager.model.getProperty(OntologyManager.baseString+teststring);
									Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);
									if(allprop.hasNext()) {
										flag_a=true;
									}
								}
								wholeapar="";
								if(flag_a) {
									wholeapar=" (apar";
									for(String teststring:hasapar){
										Property property=OntologyManager.model.getProperty(OntologyManager.baseString+teststring);
										Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);

										// Only the first value of each argument property is used,
										// in hasArg1, hasArg2, hasArg3 order.
										if(allprop.hasNext()) {
											String temp=allprop.next().toString().replace("^^xsd:string","").replace("^^http://www.w3.org/2001/XMLSchema#string","");
											wholeapar=wholeapar+" "+temp;
										}
									}
									wholeapar=wholeapar+")";
								}

								//now check cpar

								wholecpar=" (cpar";
								// The cpar clause is always opened, so an action without context
								// values still gets ' (cpar)'.
								for(String teststring:hascpar){
									Property property=OntologyManager.model.getProperty(OntologyManager.baseString+teststring);
									Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);

									// Every property except hasSuggestion contributes one value:
									// the highest-scoring of its values.
									if(teststring!="hasSuggestion") {
										if(allprop.hasNext()) {
											// Starting at 0 with >= means ties go to the later
											// value and a negative score is never selected.
											double likemax=0;
											cpar=null;
											while(allprop.hasNext()) {
												String temp=allprop.next().toString();
												Resource res2=OntologyManager.model.getResource(temp);
												OWLIndividual myind=OntologyManager.factory.getOWLNamedIndividual(temp);
												//check if we have a specific match else we take general

												Property property2=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
												Iterator<RDFNode> allprop2=OntologyManager.model.listObjectsOfProperty(res2,property2);

												OWLIndividual myindsp=null;
												if(allprop2.hasNext()) {
													myindsp=OntologyManager.factory.getOWLNamedIndividual(allprop2.next().toString());
												}else {
													myindsp=myind;// the myind (individual) when no specific type exists
												}

												double templike2=-1;
												// Beliefs are used here only when BAYES, beliefok
												// and cultural==1 all hold, and findnclikeliness is
												// used otherwise. The suggestion paths use
												// findlikeliness and do not check cultural.
												if(Main.BAYES & Main.beliefok & Main.cultural==1)
													templike2=getbelief(myind);
												else
													templike2=OntologyManager.findnclikeliness(myind,myindsp);
												if(templike2>=likemax)
												{
													likemax=templike2;

													OWLDataProperty plannername=OntologyManager.factory.getOWLDataProperty(IRI.create(OntologyManager.baseString+"hasNameforPlanner"));
													Stream<OWLLiteral> posit2=EntitySearcher.getDataPropertyValues(myindsp,plannername,OntologyManager.ontology);
													// count() consumes the stream, so it is fetched
													// again before the value is read. The planner name
													// comes from the specific individual first, then the
													// general one, then the class name.
													if(posit2.count()!=0) {
														posit2=EntitySearcher.getDataPropertyValues(myindsp,plannername,OntologyManager.ontology);
														// Datatype suffixes are removed and any quote
														// character becomes a space.
														posit2.forEach(pos2->cpar=pos2.toString().replace("^^xsd:string", "").replace('"', ' ').replace("^^http://www.w3.org/2001/XMLSchema#string",""));
													}else {
														Stream<OWLLiteral> posit=EntitySearcher.getDataPropertyValues(myind,plannername,OntologyManager.ontology);
														if(posit.count()!=0) {
															posit=EntitySearcher.getDataPropertyValues(myind,plannername,OntologyManager.ontology);
															posit.forEach(pos->cpar=pos.toString().replace("^^xsd:string", "").replace('"', ' ').replace("^^http://www.w3.org/2001/XMLSchema#string",""));
														}else {
															//here we pick each class name of this individual
															Stream<OWLClassExpression> classt=EntitySearcher.getTypes(myind,OntologyManager.ontology);
															classt.forEach((d)->{
																if(d.isOWLClass()) {
																	// With several named classes, the last one seen
																	// wins.
																	cpar=Character.toLowerCase(d.asOWLClass().getIRI().getShortForm().charAt(0))+d.asOWLClass().getIRI().getShortForm().substring(1);
																}
															});
														}
													}

												}

											}
											// A property with no values adds nothing to the
											// clause.
											wholecpar=wholecpar+" "+cpar;											}
									}else {// if hasSuggestion option

										// Suggestion path for actions other than
										// AcceptRequestAction: up to four values, best first,
										// joined by '&&', each given as the candidate's lowercased
										// class name.
										if(teststring=="hasSuggestion" & b.asOWLClass().getIRI().getShortForm().equals("AcceptRequestAction")==false) {// if we have suggestion based parameters


											if(allprop.hasNext()) {
												cpar="";
												suggestioncount=0;
												for(int i=0;i<1000;i++) {
													templike2[i]=null;
													tempind[i]=null;
												}
												while(allprop.hasNext()) {
													String temp=allprop.next().toString();
													Resource res2=OntologyManager.model.getResource(temp);
													OWLIndividual myind=OntologyManager.factory.getOWLNamedIndividual(temp);
													//check if we have a specific match else we take general

													Property property2=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
													Iterator<RDFNode> allprop2=OntologyManager.model.listObjectsOfProperty(res2,property2);

													OWLIndividual myindsp=null;
													if(allprop2.hasNext()) {
														myindsp=OntologyManager.factory.getOWLNamedIndividual(allprop2.next().toString());
													}else {
														myindsp=myind;// the myind (individual) when no specific type exists
													}
													// A candidate is kept only with a score above 0; a
													// NaN from getbelief also fails this test.
													if(Main.BAYES & Main.beliefok)
														templike2[suggestioncount]=getbelief(myind);
													else
														templike2[suggestioncount]=OntologyManager.findlikeliness(myind,myindsp);

													if(templike2[suggestioncount]>0) {
														tempind[suggestioncount]=myind;
														suggestioncount++;
													}



												}
												// Sorted ascending, so the loop below walks from the
												// best candidate downward.
												bubblesort(suggestioncount);
												suggcount=0;

												// take at most four values, highest likeliness first
												for(int i=suggestioncount-1;i>=0;i--) {

													Stream<OWLClassExpression> classt=EntitySearcher.getTypes(tempind[i],OntologyManager.ontology);

													flag=true;
													classt.forEach((d)->{
														if(d.isOWLClass() & flag) {
															// Worked example with two candidates, x ranked above
															// y. The first pass has suggcount 0 and 2-0 is not
															// 1, giving 'x&&'. The second pass has 2-1 equal to
															// 1, giving 'x&&y'. With six candidates the fourth
															// (suggcount 3) ends the list.
															if((suggcount==3)|(suggestioncount-suggcount==1))// no separator after the last value
																cpar+=Character.toLowerCase(d.asOWLClass().getIRI().getShortForm().charAt(0))+d.asOWLClass().getIRI().getShortForm().substring(1);
															else
																cpar+=Character.toLowerCase(d.asOWLClass().getIRI().getShortForm().charAt(0))+d.asOWLClass().getIRI().getShortForm().substring(1)+"&&";

															// Only the first named class of each candidate is
															// used.
															flag=false;

														}
													});
													suggcount++;
													if(suggcount==4)
														break;
												}
												wholecpar=wholecpar+" "+cpar;

											}
										}else {// if normal option


											// Reached for hasSuggestion on AcceptRequestAction.
											// Each of up to four best candidates gives its class
											// name plus '_' plus the class of the best value of
											// its first topic property, e.g.
											// 'food_pasta&&music_jazz'.
											if(allprop.hasNext()) {
												cpar="";
												suggestioncount=0;
												for(int i=0;i<1000;i++) {
													templike2[i]=null;
													tempind[i]=null;
												}
												while(allprop.hasNext()) {
													String temp2=allprop.next().toString();
													Resource res2=OntologyManager.model.getResource(temp2);
													OWLIndividual myind=OntologyManager.factory.getOWLNamedIndividual(temp2);
													//check if we have a specific match else we take general

													Property property2=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
													Iterator<RDFNode> allprop2=OntologyManager.model.listObjectsOfProperty(res2,property2);

													OWLIndividual myindsp=null;
													if(allprop2.hasNext()) {
														myindsp=OntologyManager.factory.getOWLNamedIndividual(allprop2.next().toString());
													}else {
														myindsp=myind;// the myind (individual) when no specific type exists
													}
													if(Main.BAYES & Main.beliefok)
														templike2[suggestioncount]=getbelief(myind);
													else
														templike2[suggestioncount]=OntologyManager.findlikeliness(myind,myindsp);

													if(templike2[suggestioncount]>0) {
														tempind[suggestioncount]=myind;
														suggestioncount++;
													}


												}									

												bubblesort(suggestioncount);
												suggcount=0;
												for(int i=suggestioncount-1;i>=0;i--) {

													Stream<OWLClassExpression> classt=EntitySearcher.getTypes(tempind[i],OntologyManager.ontology);
													// Copied to a static field because the lambda below
													// cannot read the loop variable i.
													internalcount=i;
													flag=true;
													classt.forEach((d)->{
														if(d.isOWLClass() & flag) {
															cpar+=Character.toLowerCase(d.asOWLClass().getIRI().getShortForm().charAt(0))+d.asOWLClass().getIRI().getShortForm().substring(1);
															// flag2 stops the scan after the first topic
															// property that has values, so later topics in
															// hasTopic are not read for this candidate.
															Boolean flag2=true;
															// append the most liked value of the first topic property found
															for(String teststring2:hasTopic) {

																Resource res2=OntologyManager.model.getResource(OntologyManager.baseString+tempind[internalcount].asOWLNamedIndividual().getIRI().getShortForm());

																Property propertyobj=OntologyManager.model.getProperty(OntologyManager.baseString+teststring2);
																Iterator<RDFNode> allprop3=OntologyManager.model.listObjectsOfProperty(res2,propertyobj);

																if(allprop3.hasNext() & flag2) {
																	flag2=false;
																	cpar+="_";
																	suggestioncount2=0;
																	for(int j=0;j<1000;j++) {
																		templike2b[j]=null;
																		tempindb[j]=null;
																	}
																	// Each topic value gets the same hasSpecific lookup
																	// as the candidates and is kept only with a score
																	// above 0.
																	while(allprop3.hasNext()) {
																		String temp=allprop3.next().toString();

																		Resource res3=OntologyManager.model.getResource(temp);
																		OWLIndividual myind1=OntologyManager.factory.getOWLNamedIndividual(temp);
																		//check if we have a specific match else we take general

																		Property property21=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
																		Iterator<RDFNode> allprop21=OntologyManager.model.listObjectsOfProperty(res3,property21);

																		OWLIndividual myindsp1=null;
																		if(allprop21.hasNext()) {
																			myindsp1=OntologyManager.factory.getOWLNamedIndividual(allprop21.next().toString());
																		}else {
																			myindsp1=myind1;// the myind (individual) when no specific type exists
																		}
																		if(Main.BAYES & Main.beliefok)
																			templike2b[suggestioncount2]=getbelief(myind1);
																		else
																			templike2b[suggestioncount2]=OntologyManager.findlikeliness(myind1,myindsp1);

																		if(templike2b[suggestioncount2]>0) {
																			tempindb[suggestioncount2]=myind1;
																			suggestioncount2++;
																		}

																	}

																	// Only the top value, the last one after the
																	// ascending sort, is appended.
																	bubblesort2(suggestioncount2);
																	if(suggestioncount2>0) {
																		Stream<OWLClassExpression> classt2=EntitySearcher.getTypes(tempindb[suggestioncount2-1],OntologyManager.ontology);
																		// flag is reset here and cleared again after the
																		// outer class is handled, so the outer forEach still
																		// stops at its first named class.
																		flag=true;
																		classt2.forEach((d2)->{
																			if(d2.isOWLClass() & flag) {

																				cpar+=Character.toLowerCase(d2.asOWLClass().getIRI().getShortForm().charAt(0))+d2.asOWLClass().getIRI().getShortForm().substring(1);
																				flag=false;

																			}
																		});


																	}

																}
															}

															flag=false;
														}
													});
													// Same separator rule as the suggestion path: '&&'
													// follows every candidate except the fourth and the
													// last.
													if(suggcount<3 & ((suggestioncount-suggcount)>1))// separator unless this is the last value
														cpar+="&&";

													suggcount++;


													if(suggcount==4)
														break;
												}
												wholecpar=wholecpar+" "+cpar;

											}
										}
									}

								}
								// Closes cpar and stores the full template; actionsto has room for
								// 100 templates.
								wholecpar=wholecpar+")";
								actionsto[actcount]=type+wholeapar+wholecpar+"}";
								actcount++;
							}
						});
					}

				});
			}
		});
	}



	/**
	 * Averages Main.belief over every index whose Main.nameind entry equals the individual's short
	 * name without the classapp prefix. Two matches of 0.4 and 0.8 give 0.6. With no match the
	 * result is 0.0/0, which is NaN; it fails the > 0 and >= tests in the callers, so the
	 * candidate is dropped.
	 */
	private static double getbelief(OWLIndividual myind) {
		double dtor=0.0;
		// Room for up to 10 matching beliefs.
		Double[] dd=new Double[10];
		int ind=0;
		// The prefix is removed, so an individual named classapp plus '_Tea' is looked up as
		// 'Tea'.
		String tocheck=myind.asOWLNamedIndividual().getIRI().getShortForm().replace(OntologyManager.classapp+"_","");
		// The bound is countind+1, so index countind itself is included.
		for(int i=0;i<Main.countind+1;i++) {
			if(tocheck.equals(Main.nameind[i])) {

				dd[ind]=Main.belief[i];

				ind++;
			}
		}
		for(int i=0;i<ind;i++) {
			dtor+=dd[i];
		}
		dtor/=ind;
		return dtor;
	}

	/**
	 * Method that bubble sort the tempindex file
	 * @param c   : count of tempindex values
	 */
	private static void bubblesort(int c) {

		// Sorts the first c entries of templike2 ascending and moves tempind along, so each
		// individual keeps its score. Pairs within 0.01 of each other are swapped on a coin flip,
		// so near-equal candidates come out in varying order and the picks from the top can change
		// between runs. Example: [0.5, 0.9, 0.7] becomes [0.5, 0.7, 0.9] in one pass, and the next
		// pass makes no swap and stops.
		int i = 0;
		do {
			// A random swap also sets flag, so passes continue, but the do-while caps them at c
			// passes. With c of 0 or 1 the inner loop does nothing and the first pass ends the
			// sort.
			boolean flag = false;
			// Traverse the array from 1st element
			// to last unsorted element
			for (int j = 0; j < c - 1; j++) {
				// checking adjacent elements
				if (templike2[j] > templike2[j + 1]) {
					double k = templike2[j];
					OWLIndividual owl = tempind[j];
					templike2[j] = templike2[j + 1];
					tempind[j] = tempind[j + 1];
					templike2[j + 1] = k;
					tempind[j + 1] = owl;
					flag = true;
				}else if(templike2[j]-templike2[j+1]<0.01 & templike2[j]-templike2[j+1]>-0.01) {
					// nearly equal values are swapped at random
					if(Math.random()<0.5) {
						double k = templike2[j];
						OWLIndividual owl = tempind[j];
						templike2[j] = templike2[j + 1];
						tempind[j] = tempind[j + 1];
						templike2[j + 1] = k;
						tempind[j + 1] = owl;
						flag = true;
					}
				}
			}
			// If no elements are swapped
			// then sorting is done

			if (!flag) {
				break;
			}
			i++;
		} while(i < c);


	}
	/**
	 * Method that bubble sort the tempb file
	 * @param c   : count of tempindb values
	 */
	private static void bubblesort2(int c) {

		// Same ordering as bubblesort, including the random swap of near-equal pairs, applied to
		// templike2b and tempindb for topic values.
		int i = 0;
		do {
			boolean flag = false;
			// Traverse the array from 1st element
			// to last unsorted element
			for (int j = 0; j < c - 1; j++) {
				// checking adjacent elements
				if (templike2b[j] > templike2b[j + 1]) {
					double k = templike2b[j];
					OWLIndividual owl = tempindb[j];
					templike2b[j] = templike2b[j + 1];
					tempindb[j] = tempindb[j + 1];
					templike2b[j + 1] = k;
					tempindb[j + 1] = owl;
					flag = true;
				}else if(templike2b[j]-templike2b[j+1]<0.01 & templike2b[j]-templike2b[j+1]>-0.01) {
					if(Math.random()<0.5) {
						double k = templike2b[j];
						OWLIndividual owl = tempindb[j];
						templike2b[j] = templike2b[j + 1];
						tempindb[j] = tempindb[j + 1];
						templike2b[j + 1] = k;
						tempindb[j + 1] = owl;
						flag = true;
					}
				}
			}
			// If no elements are swapped
			// then sorting is done

			if (!flag) {
				break;
			}
			i++;
		} while(i < c);


	}
	/**
	 * Method that bubble sort the tempb file in order to get the full name
	 * @param c   : count of tempindb values
	 */
	private static void bubblesort3(int c) {

		// Same ordering as bubblesort, over templike3, with ID and full moved in step so each
		// option's id and full name stay paired.
		int i = 0;
		do {
			boolean flag = false;
			// Traverse the array from 1st element
			// to last unsorted element
			for (int j = 0; j < c - 1; j++) {
				// checking adjacent elements
				if (templike3[j] > templike3[j + 1]) {
					double k = templike3[j];
					String f = full[j];
					String id=ID[j];
					templike3[j] = templike3[j + 1];
					full[j] = full[j + 1];
					ID[j]=ID[j+1];
					templike3[j + 1] = k;
					full[j + 1] = f;
					ID[j+1]=id;
					flag = true;
				}else if(templike3[j]-templike3[j+1]<0.01 & templike3[j]-templike3[j+1]>-0.01) {
					if(Math.random()<0.5) {
						double k = templike3[j];
						String f = full[j];
						String id=ID[j];
						templike3[j] = templike3[j + 1];
						full[j] = full[j + 1];
						ID[j]=ID[j+1];
						templike3[j + 1] = k;
						full[j + 1] = f;
						ID[j+1]=id;
						flag = true;
					}
				}
			}
			// If no elements are swapped
			// then sorting is done

			if (!flag) {
				break;
			}
			i++;
		} while(i < c);


	}

	/**
	 * Method that create the files (one for each action) in order to execute them as parameters fro each selected actions
	 */
	public static void buildfiles() {

		// Writes one JSON parameter file for each hasConfFile1 or hasConfFile2 property present on
		// an Action individual of the application. Each value of the property is an individual
		// that gets a block under IDs, keyed by its lowercased class name, with one field per
		// hasFile property found. The resulting shape is { "IDs":{ "class":{ "key": value, ... },
		// ... } }.
		OntologyManager.ontology.individualsInSignature().forEach((p)->{
			String[] actions=p.asOWLNamedIndividual().getIRI().getShortForm().split("_");
			if(actions[0].equals(OntologyManager.classapp)){
				Stream<OWLClassExpression> my_class=EntitySearcher.getTypes(p,OntologyManager.ontology);
				my_class.forEach((b)->{
					if(b.isOWLClass()) {
						Stream<OWLClassExpression> mysupclass=EntitySearcher.getSuperClasses(b.asOWLClass(), OntologyManager.ontology);
						mysupclass.forEach((c)->{
							if(c.isOWLClass() && c.asOWLClass().getIRI().getShortForm().equals("Action")) {

								//here is an action--- specific class
								Resource res=OntologyManager.model.getResource(OntologyManager.baseString+p.asOWLNamedIndividual().getIRI().getShortForm());
								for(String tt:conffile) {
									Property property=OntologyManager.model.getProperty(OntologyManager.baseString+tt);
									Iterator<RDFNode> allprop=OntologyManager.model.listObjectsOfProperty(res,property);
									if(allprop.hasNext()) {
										String conffilename="";
										Property property2=OntologyManager.model.getProperty(OntologyManager.baseString+tt+"Name");
										Iterator<RDFNode> allprop2=OntologyManager.model.listObjectsOfProperty(res,property2);
										if(allprop2.hasNext()) {
											// Any quote character becomes a space, so the file
											// name can carry surrounding spaces.
											conffilename=allprop2.next().toString().replace("^^xsd:string", "").replace('"',' ').replace("^^http://www.w3.org/2001/XMLSchema#string", "");
										}
										try {
											// false means an existing file is overwritten rather
											// than appended to.
											fw=new FileWriter(cahrimpath+conffilename,false);
											fw.write("{\n");

										} catch (IOException e) {
											// No file can be written for this property, so it is skipped.
											e.printStackTrace();
											// continue moves on to the next conffile property,
											// leaving this property's values unwritten.
											continue;
										}
										count0=0;//check if the IDs is the first
										while(allprop.hasNext()) {
											count1=0;//check for number of commas
											String temp=allprop.next().toString();
											Resource res2=OntologyManager.model.getResource(temp);
											OWLIndividual myind=OntologyManager.factory.getOWLNamedIndividual(temp);		

											//first get ID
											Stream<OWLClassExpression> my_class2=EntitySearcher.getTypes(myind,OntologyManager.ontology);
											Property property3=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
											OntologyManager.model.listObjectsOfProperty(res2,property3);

											//get information
											for(String teststring:hasFile) {
												Iterator<RDFNode> allprop3=OntologyManager.model.listObjectsOfProperty(res2,property3);
												if(allprop3.hasNext()) {
													Resource res3=OntologyManager.model.getResource(allprop3.next().toString());
													Property property4=OntologyManager.model.getProperty(OntologyManager.baseString+teststring);
													Iterator<RDFNode> allprop4=OntologyManager.model.listObjectsOfProperty(res3,property4);
													if(allprop4.hasNext()) {
														while(allprop4.hasNext()) {
															if(Arrays.asList(hasFile2).contains(teststring)) {//values written without language check
																count1++;

																try {
																	// The first field of an individual opens its block.
																	// The file's first block also opens IDs, and later
																	// blocks begin with a comma after the previous
																	// block.
																	if(count1!=1) {
																		fw.write(",\n");

																	}else{
																		my_class2.forEach((b2)->{
																			if(b2.isOWLClass()) {
																				try {
																					if(count0==0) {
																						count0=1;
																						fw.write("  \"IDs\":{\n");
																						fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																					}else {
																						fw.write(",\n");
																						fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																					}
																				} catch (IOException e1) {
																					e1.printStackTrace();
																				}
																			}
																		});
																	}
																	// These three keys take the value as stored,
																	// unquoted, and all other keys wrap it in quotes.
																	// Values are not escaped in either case.
																	if(teststring.equals("hasOperations") | teststring.equals("hasStatus") | teststring.equals("hasLocations")) {// if its on off then no ""
																		fw.write("      \""+teststring.replace("has", "").toLowerCase()+"\": "+allprop4.next().toString().replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("^^http://www.w3.org/2001/XMLSchema#integer", ""));
																	}else
																	{//otherwise quoted
																		fw.write("      \""+teststring.replace("has","").toLowerCase()+"\": "+"\""+allprop4.next().toString().replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("^^http://www.w3.org/2001/XMLSchema#integer","")+"\"");
																	}
																} catch (IOException e) {
																	e.printStackTrace();
																}
															}
															else {
																String temp2=allprop4.next().toString();
																// Language-dependent properties are written only for
																// values tagged with OntologyManager.language, and
																// the tag is stripped from the output.
																if(temp2.contains("@"+OntologyManager.language)) {
																	count1++;

																	try {
																		if(count1!=1) {
																			fw.write(",\n");
																		}else {
																			my_class2.forEach((b2)->{
																				if(b2.isOWLClass()) {
																					try {
																						if(count0==0) {
																							count0=1;
																							fw.write("  \"IDs\":{\n");
																							fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																						}else {
																							fw.write(",\n");
																							fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																						}
																					} catch (IOException e1) {
																						e1.printStackTrace();
																					}
																				}
																			});
																		}
																		if(teststring.equals("hasOperations") | teststring.equals("hasStatus") | teststring.equals("hasLocations")) {// if its on off then no ""
																			fw.write("      \""+teststring.replace("has", "").toLowerCase()+"\": "+temp2.replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"").replace("^^http://www.w3.org/2001/XMLSchema#integer", ""));
																		}else
																		{//otherwise quoted
																			fw.write("      \""+teststring.replace("has","").toLowerCase()+"\": "+"\""+temp2.replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"").replace("^^http://www.w3.org/2001/XMLSchema#integer","")+"\"");
																		}
																	} catch (IOException e) {
																		e.printStackTrace();
																	}
																}
															}
														}
													}else {// the specific individual lacks the property, look it up on the individual itself
														Iterator<RDFNode> allprop5=OntologyManager.model.listObjectsOfProperty(res2,property4);
														// Same writing rules as above, applied to the values
														// held by the individual itself.
														if(allprop5.hasNext()) {
															while(allprop5.hasNext()) {
																if(Arrays.asList(hasFile2).contains(teststring)) {//values written without language check
																	count1++;

																	try {
																		if(count1!=1) {
																			fw.write(",\n");

																		}else{
																			my_class2.forEach((b2)->{
																				if(b2.isOWLClass()) {
																					try {
																						if(count0==0) {
																							count0=1;
																							fw.write("  \"IDs\":{\n");
																							fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																						}else {
																							fw.write(",\n");
																							fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																						}
																					} catch (IOException e1) {
																						e1.printStackTrace();
																					}
																				}
																			});
																		}
																		if(teststring.equals("hasOperations") | teststring.equals("hasStatus") | teststring.equals("hasLocations")) {// if its on off then no ""
																			fw.write("      \""+teststring.replace("has", "").toLowerCase()+"\": "+allprop5.next().toString().replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("^^http://www.w3.org/2001/XMLSchema#integer", ""));
																		}else
																		{//otherwise quoted
																			fw.write("      \""+teststring.replace("has","").toLowerCase()+"\": "+"\""+allprop5.next().toString().replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("^^http://www.w3.org/2001/XMLSchema#integer","")+"\"");
																		}
																	} catch (IOException e) {
																		e.printStackTrace();
																	}
																}
																else {
																	String temp2=allprop5.next().toString();
																	if(temp2.contains("@"+OntologyManager.language)) {
																		count1++;

																		try {
																			if(count1!=1) {
																				fw.write(",\n");
																			}else {
																				my_class2.forEach((b2)->{
																					if(b2.isOWLClass()) {
																						try {
																							if(count0==0) {
																								count0=1;
																								fw.write("  \"IDs\":{\n");
																								fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																							}else {
																								fw.write(",\n");
																								fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																							}
																						} catch (IOException e1) {
																							e1.printStackTrace();
																						}
																					}
																				});
																			}
																			if(teststring.equals("hasOperations") | teststring.equals("hasStatus") | teststring.equals("hasLocations")) {// if its on off then no ""
																				fw.write("      \""+teststring.replace("has", "").toLowerCase()+"\": "+temp2.replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"").replace("^^http://www.w3.org/2001/XMLSchema#integer", ""));
																			}else
																			{//otherwise quoted
																				fw.write("      \""+teststring.replace("has","").toLowerCase()+"\": "+"\""+temp2.replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"").replace("^^http://www.w3.org/2001/XMLSchema#integer","")+"\"");
																			}
																		} catch (IOException e) {
																			e.printStackTrace();
																		}
																	}
																}
															}
														}
													}
												}else {// no specific individual

													// No specific individual exists, so values are read
													// from res2 itself with the same rules.
													Property property5=OntologyManager.model.getProperty(OntologyManager.baseString+teststring);
													Iterator<RDFNode> allprop6=OntologyManager.model.listObjectsOfProperty(res2,property5);
													if(allprop6.hasNext()) {
														while(allprop6.hasNext()) {
															if(Arrays.asList(hasFile2).contains(teststring)) {//values written without language check
																count1++;

																try {
																	if(count1!=1) {
																		fw.write(",\n");

																	}else{
																		my_class2.forEach((b2)->{
																			if(b2.isOWLClass()) {
																				try {
																					if(count0==0) {
																						count0=1;
																						fw.write("  \"IDs\":{\n");
																						fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																					}else {
																						fw.write(",\n");
																						fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																					}
																				} catch (IOException e1) {
																					e1.printStackTrace();
																				}
																			}
																		});
																	}
																	if(teststring.equals("hasOperations") | teststring.equals("hasStatus") | teststring.equals("hasLocations")) {// if its on off then no ""
																		fw.write("      \""+teststring.replace("has", "").toLowerCase()+"\": "+allprop6.next().toString().replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("^^http://www.w3.org/2001/XMLSchema#integer", ""));
																	}else
																	{//otherwise quoted
																		fw.write("      \""+teststring.replace("has","").toLowerCase()+"\": "+"\""+allprop6.next().toString().replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("^^http://www.w3.org/2001/XMLSchema#integer","")+"\"");
																	}
																} catch (IOException e) {
																	e.printStackTrace();
																}
															}
															else {
																String temp2=allprop6.next().toString();
																if(temp2.contains("@"+OntologyManager.language)) {
																	count1++;

																	try {
																		if(count1!=1) {
																			fw.write(",\n");
																		}else {
																			my_class2.forEach((b2)->{
																				if(b2.isOWLClass()) {
																					try {
																						if(count0==0) {
																							count0=1;
																							fw.write("  \"IDs\":{\n");
																							fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																						}else {
																						fw.write(",\n");
																							fw.write("    \""+Character.toLowerCase(b2.asOWLClass().getIRI().getShortForm().charAt(0))+b2.asOWLClass().getIRI().getShortForm().substring(1)+"\":{\n");
																						}
																					} catch (IOException e1) {
																						e1.printStackTrace();
																					}
																				}
																			});
																		}
																		if(teststring.equals("hasOperations") | teststring.equals("hasStatus") | teststring.equals("hasLocations")) {// if its on off then no ""
																			fw.write("      \""+teststring.replace("has", "").toLowerCase()+"\": "+temp2.replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"").replace("^^http://www.w3.org/2001/XMLSchema#integer", ""));
																		}else
																		{//otherwise quoted
																			fw.write("      \""+teststring.replace("has","").toLowerCase()+"\": "+"\""+temp2.replace("^^xsd:string", "").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"").replace("^^http://www.w3.org/2001/XMLSchema#integer","")+"\"");
																		}
																	} catch (IOException e) {
																		e.printStackTrace();
																	}
																}
															}
														}
													}
												}
											}

											//fetch the options for AcceptRequestAction


											if(b.asOWLClass().getIRI().getShortForm().equals("AcceptRequestAction")) {
												// For AcceptRequestAction, each value individual
												// also gets an options object listing topic
												// candidates by rank. The ids are lowercased class
												// names, and the full entries are language-tagged
												// hasFull texts.
												suggestioncount3=0;
												for(String teststring:hasTopic) {//first check if available
													Property check=OntologyManager.model.getProperty(OntologyManager.baseString+teststring);
													Iterator<RDFNode> allpropcheck=OntologyManager.model.listObjectsOfProperty(res2,check);
													if(allpropcheck.hasNext()) {
														suggestioncount3=0;
														while(allpropcheck.hasNext()) {
															String mytemp=allpropcheck.next().toString();
															Resource res_a=OntologyManager.model.getResource(mytemp);
															OWLIndividual myind_a=OntologyManager.factory.getOWLNamedIndividual(mytemp);
															Property specific=OntologyManager.model.getProperty(OntologyManager.baseString+"hasSpecific");
															Iterator<RDFNode> allpropspec=OntologyManager.model.listObjectsOfProperty(res_a,specific);
															OWLIndividual myindspec=null;
															if(allpropspec.hasNext()) {
																myindspec=OntologyManager.factory.getOWLNamedIndividual(allpropspec.next().toString());
															}else {
																myindspec=myind_a;
															}
															double mylike=-1;
															if(Main.BAYES & Main.beliefok)
																mylike=getbelief(myind_a);
															else
																mylike=OntologyManager.findlikeliness(myind_a,myindspec);
															// A candidate needs a score above 0 and a hasFull
															// value in the current language. Only then does
															// suggestioncount3 advance; otherwise its slot is
															// reused.
															if(mylike>0.0) {
																templike3[suggestioncount3]=mylike;
																Stream<OWLClassExpression> my_class_a=EntitySearcher.getTypes(myind_a,OntologyManager.ontology);
																my_class_a.forEach((z)->{
																	if(z.isOWLClass()) {
																		// With several named classes, the last one gives the
																		// ID.
																		ID[suggestioncount3]=Character.toLowerCase(z.asOWLClass().getIRI().getShortForm().charAt(0))+z.asOWLClass().getIRI().getShortForm().substring(1);
																	}
																});
																//now find full name
																Property full_b=OntologyManager.model.getProperty(OntologyManager.baseString+"hasFull");
																Resource res_b=OntologyManager.model.getResource(OntologyManager.baseString+myindspec.asOWLNamedIndividual().getIRI().getShortForm());

																Iterator<RDFNode> fullcheck=OntologyManager.model.listObjectsOfProperty(res_b,full_b);
																Boolean mytest=false;

																// hasFull is read from the specific individual when
																// there is one, otherwise from the candidate, and
																// only the first hasFull value found is checked for
																// the language.
																if(fullcheck.hasNext()) {
																	String cc=fullcheck.next().toString();
																	if(cc.contains("@"+OntologyManager.language)) {
																		full[suggestioncount3]=cc.replace("^^xsd:string","").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"");
																		mytest=true;
																	}

																}else {

																	Iterator<RDFNode> fullcheck2=OntologyManager.model.listObjectsOfProperty(res_a,full_b);
																	if(fullcheck2.hasNext()) {
																		String cc=fullcheck2.next().toString();
																		if(cc.contains("@"+OntologyManager.language)) {
																			full[suggestioncount3]=cc.replace("^^xsd:string","").replace("^^http://www.w3.org/2001/XMLSchema#string","").replace("@"+OntologyManager.language,"");
																			mytest=true;
																		}
																	}
																}



																if(mytest)	
																	suggestioncount3++;


															}

														}
													}

												}

												// The options object is written only if at least one
												// candidate qualified.
												if(suggestioncount3>0) {
													bubblesort3(suggestioncount3);
													//write the sorted options as JSON lists

													try {
														// The options object is joined with a leading comma
														// to the fields already written for this individual.
														fw.write(",\n");
														fw.write("      \"options\":{\n");
														fw.write("        \"IDs\":[\t");

													} catch (IOException e) {
														e.printStackTrace();
													}
													// Lists hold the top 20 options, or 100 when the
													// individual's URI contains REMINDOBJECTPOSITION or
													// MOVEOBJECT. Only the default kind gets an extra
													// "other" entry.
													int max=20;
													if(res2.toString().contains("REMINDOBJECTPOSITION") | res2.toString().contains("MOVEOBJECT"))
														max=100;
													int num_opt=max;
													if(suggestioncount3<max)
														num_opt=suggestioncount3;
													// Example with three options ranked a<b<c and the
													// default kind: it writes "c", "b", "a", then
													// num_opt reaches 0 and '"other"],' closes the list.
													for(int i=suggestioncount3-1;i>=0;i--) {
														try {
															// For REMINDOBJECTPOSITION and MOVEOBJECT, the final
															// option (index 0) is written without a trailing
															// comma.
															if(i==0 & (res2.toString().contains("REMINDOBJECTPOSITION") | res2.toString().contains("MOVEOBJECT")))// no comma if final
																fw.write("\""+ID[i]+"\" ");
															else
																fw.write("\""+ID[i]+"\", ");
														} catch (IOException e) {
															e.printStackTrace();
														}
														num_opt--;
														if(num_opt==0) {
															try {
																if(res2.toString().contains("REMINDOBJECTPOSITION") | res2.toString().contains("MOVEOBJECT"))// no comma if final
																	fw.write("],\n");
																else
																	fw.write("\"other\"],\n");
															} catch (IOException e) {
																e.printStackTrace();
															}
															break;
														}
													}

													// The full list uses the same order and cut, so each
													// full name lines up with its id.
													try {
														fw.write("        \"full\":[ ");
													} catch (IOException e) {
														e.printStackTrace();
													}
													num_opt=max;
													if(suggestioncount3<max)
														num_opt=suggestioncount3;
													for(int i=suggestioncount3-1;i>=0;i--) {
														try {
															if(i==0 & (res2.toString().contains("REMINDOBJECTPOSITION") | res2.toString().contains("MOVEOBJECT")))// no comma if final
																fw.write("\""+full[i]+"\" ");
															else
																fw.write("\""+full[i]+"\", ");
														} catch (IOException e) {
															e.printStackTrace();
														}
														num_opt--;
														if(num_opt==0) {
															try {
																if(res2.toString().contains("REMINDOBJECTPOSITION") | res2.toString().contains("MOVEOBJECT"))// no comma if final
																	fw.write("]\n");
																else
																	fw.write("\"other\"]\n");
																// Closes the options object.
																fw.write("       }\n");
																break;
															} catch (IOException e) {
																e.printStackTrace();
																break;
															}
														}	
													}


												}

											} 

											// Closes the individual's block only if a field opened
											// it.
											if(count1>0) {

												try {
													fw.write("\n");
													fw.write("    }");
												} catch (IOException e) {
													e.printStackTrace();
												}
											}

										}
										// After all value individuals, closes the IDs object and
										// the outer object, then closes the file.
										try {
											fw.write("\n");
											fw.write("  }\n");
											fw.write("}\n");
											//finish writing
											fw.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}

							}
						});}

				});

			}});
	}
}
