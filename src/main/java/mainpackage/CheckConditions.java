/*
 * Collects the current context into Main.condizioni (location, the entry the ontology links to the
 * current hour by isHourOf, user gender, first encounter and first interaction), maps each entry
 * to an ontology individual, and uses the matches to rewrite likeliness values in resume.csv for
 * individuals that carry necessary or triggering conditions. Conditions(int) is the entry point. A
 * call with 0 also reads location and time and runs the gender and encounter checks, while every
 * call recomputes time and interaction, rebuilds the conditions array, and then runs the necessary
 * pass and the triggering pass, in that order. The static fields carry state between calls. The
 * encounter and interaction checks also edit the OWL ontology and save it to CKB2.owl.
 */
package mainpackage;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLIndividualAxiom;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.RemoveAxiom;
import org.semanticweb.owlapi.search.EntitySearcher;

public class CheckConditions {

	/**
	 * Lower-cased hour text typed by the user, for example "7 pm". It keeps its value across calls
	 * until new non-empty text replaces it, and CheckTime falls back to the system clock while it
	 * is still the initial empty literal.
	 */
	static String Timeoffset = "";
	/**
	 * CheckCondition fills one slot per entry of Main.condizioni.
	 */
	static OWLIndividual[] conditions = new OWLIndividual[5];
	/**
	 * Jena resources built from the same IRIs as conditions and kept index for index with it, so
	 * entry i of both arrays names the same condition.
	 */
	static Resource[] res_conditions = new Resource[5];
	/**
	 * How many entries the location, gender and encounter checks of the last call with i == 0 made.
	 */
	static int fixedconditions = 0;
	static Boolean triggeredfound = false;

	/**
	 * Builds the condition list and applies it to resume.csv. With i == 0 it first gathers the
	 * fixed part (location at the front, then gender, then encounter). Every call then trims the
	 * list back to fixedconditions, appends time and interaction again, and only after that
	 * converts the list into the conditions array. The order matters because both passes read that
	 * array.
	 */
	public static void Conditions(int i) {
		if (i == 0) {

			System.out.println("===============================================");
			System.out.println("===============================================");
			System.out.println("Please enter conditions:\nLocation (leave blank for unknown location): ");

			String firstsentence = null;
			// In cloud mode, or when options is 0, no console line is read, so the input is taken
			// as blank and the defaults apply: unknown location, and the clock for the time.
			if (Main.cloud == 1 | Main.options == 0)
				firstsentence = "";
			else
				firstsentence = DialogueManager.scanner.nextLine();

			// Inserted at index 0 so location comes before whatever the later checks append. Typed
			// text is lower-cased, so "Kitchen" later becomes the individual suffix KITCHEN in
			// CheckCondition.
			if (firstsentence.isEmpty() & firstsentence.equals(""))
				Main.condizioni.add(0, "unknown location");

			else
				Main.condizioni.add(0, firstsentence.toLowerCase());

			System.out.println(
					"Please enter conditions:\nTime (only hour, e.g. 1 am - 8 am - 2 pm - 7 pm) (leave blank for using the actual time): ");

			firstsentence = null;
			if (Main.cloud == 1 | Main.options == 0)
				firstsentence = "";
			else
				firstsentence = DialogueManager.scanner.nextLine();

			// Blank time input leaves Timeoffset untouched, so an hour typed in an earlier call
			// still overrides the clock.
			if (firstsentence.isEmpty() & firstsentence.equals("")) {

			}

			else {
				Timeoffset = firstsentence.toLowerCase();
			}

			// Gender must run before the encounter check and both before fixedconditions is taken,
			// so that their entries fall inside the part of the list that later calls keep.
			CheckGender();
			CheckFirstEncounter();
			// Everything at or after this index is dropped and rebuilt on every later call. For
			// example, with location, one gender entry and one encounter entry, the value is 3,
			// and the time and interaction entries occupy indexes 3 and 4.
			fixedconditions = Main.condizioni.size();

		}
		// The list holds location, gender (one or two entries), encounter, time and interaction.
		// The time and interaction entries of an earlier call are dropped so they can be appended
		// again below.
		Main.condizioni.subList(fixedconditions, Main.condizioni.size()).clear();

		// Time and interaction append their entries before CheckCondition runs, so the array it
		// builds covers the full list.
		CheckTime();
		CheckFirstInteraction();
		CheckCondition();

		// Necessary conditions are applied first and triggering conditions second. Where both
		// passes rewrite the same line of resume.csv, the value from the triggering pass is the
		// one left in the file.
		CheckNecessaryConditions();
		CheckTriggeringConditions();

		System.out.println(Arrays.toString(Main.condizioni.toArray()));

	}

	/**
	 * For every individual in the ontology that lists hasTriggeringCondition objects in the Jena
	 * model, decides whether all of those conditions are in the conditions array and whether the
	 * individual's full IRI is absent from Main.triggered. It then rewrites its line in resume.csv
	 * with a likeliness value. Individuals without triggering conditions are left untouched.
	 */
	private static void CheckTriggeringConditions() {

		OntologyManager.ontology.individualsInSignature().forEach(p -> {

			OWLIndividual cond = null;

			// The Jena resource is rebuilt from baseString plus the short form, so model lookups
			// depend on the individual's IRI having that form.
			Resource myres = OntologyManager.model.getResource(
					OntologyManager.baseString + p.asOWLNamedIndividual().getIRI().getShortForm());

			Property property = OntologyManager.model.getProperty(OntologyManager.baseString + "hasTriggeringCondition");

			Iterator<RDFNode> condition = OntologyManager.model.listObjectsOfProperty(myres, property);

			Boolean iscond = false;
			Boolean condverif = false;
			if (condition.hasNext()) {

				iscond = true;
				condverif = true;

				while (condition.hasNext()) {

					// The RDF node's text is used as an IRI, and the match against conditions
					// relies on individuals being equal when their IRIs are equal. The match
					// therefore succeeds only when the node is baseString + classapp + "_" + an
					// upper-cased condition with spaces removed.
					cond = OntologyManager.factory.getOWLNamedIndividual(condition.next().toString());
					if (!Arrays.asList(conditions).contains(cond)) {

						condverif = false;
						break;

					} else {

						// Even when a condition is present, an individual already recorded in
						// Main.triggered under its full IRI counts as not met, so it gets no boost
						// on this pass.
						for (int i = 0; i < Main.triggered.size(); i++) {
							if (Main.triggered.get(i).equals(
									OntologyManager.baseString + p.getIRI().getShortForm())) {

								condverif = false;
								break;

							}

						}

					}

					if (condverif == false) {

						break;

					}

				}

			}

			// At least one condition is missing, or the individual was already triggered: its line
			// receives the plain likeliness with no boost.
			if (iscond & !condverif) { // condizioni non rispettate

				File tochange;
				File tempFile;

				tochange = new File("resume.csv");
				tempFile = new File("temp.csv");

				BufferedReader reader = null;

				Property property2 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");
				Iterator<RDFNode> specific = OntologyManager.model.listObjectsOfProperty(myres, property2);
				OWLIndividual myindspec = null;

				// The likeliness is read between the individual and its first hasSpecific object,
				// or between the individual and itself when it has none.
				if (specific.hasNext()) {
					myindspec = OntologyManager.factory.getOWLNamedIndividual(specific.next().toString());
				} else {
					myindspec = p;
				}

				double lik = OntologyManager.findlikeliness(p, myindspec);

				try
				{
					reader = new BufferedReader(new FileReader(tochange));

				} catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				}
				BufferedWriter writer = null;
				try
				{
					writer = new BufferedWriter(new FileWriter(tempFile));

				} catch (IOException e1)
				{
					e1.printStackTrace();
				}

				// For a short form such as <classapp>_GOOD MORNING, p2 is "GOOD MORNING" and p1 is
				// "GOODMORNING". A line is rewritten only if it contains p1 followed by a comma
				// and also classapp, a comma and p2.
				String p2 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "");
				String p1 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "").replace(" ", "");

				int ind = 0;

				// Start to read all lines
				try
				{
					// ind counts the lines read, so the OntologyManager arrays must be indexed in
					// the same order as the lines of resume.csv. Line n is rebuilt from entry n of
					// topic, parentindex, topicc, illustrated and forresume2.
					for (String currentLine; (currentLine = reader.readLine()) != null;)
					{

						if (currentLine.contains(p1 + ",") & currentLine.contains(OntologyManager.classapp + "," + p2)) {

							// Rebuilt row: topic, row index, parent index, likeliness, classapp,
							// topicc, illustrated, forresume2. Only the likeliness differs from
							// what the arrays hold.
							writer.write(OntologyManager.topic[ind] + "," + ind + ","
									+ OntologyManager.parentindex[ind] + "," + lik + "," + OntologyManager.classapp
									+ ","
									+ OntologyManager.topicc[ind] + "," + OntologyManager.illustrated[ind] + ","
									+ OntologyManager.forresume2[ind]
									+ System.getProperty("line.separator"));

						} else {
							writer.write(currentLine + System.getProperty("line.separator"));
						}

						ind++;

					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					writer.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					reader.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}

				// Overwrite the original file with the updated copy
				try
				{
					// The new content goes to temp.csv first and is then copied over resume.csv.
					// The whole file is rewritten once for each individual that has triggering
					// conditions.
					FileUtils.copyFile(tempFile, tochange);

				} catch (IOException e)
				{
					e.printStackTrace();
				}

			}

			// All triggering conditions are present and the individual is not in Main.triggered:
			// its line gets a boosted likeliness.
			if (iscond & condverif) { // condizioni rispettate

				Property property2 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");
				Iterator<RDFNode> specific = OntologyManager.model.listObjectsOfProperty(myres, property2);
				OWLIndividual myindspec = null;

				if (specific.hasNext()) {
					myindspec = OntologyManager.factory.getOWLNamedIndividual(specific.next().toString());
				} else {
					myindspec = p;
				}

				double lik = OntologyManager.findlikeliness(p, myindspec);

				double likeli = 0.0;

				// cond is the last condition returned by the iterator, because the loop ran to the
				// end without breaking. Only that last condition picks the size of the boost.
				if (cond.asOWLNamedIndividual().getIRI().getShortForm()
						.equals(OntologyManager.classapp + "_" + "FIRSTROBOTENCOUNTER")) {
					likeli = lik + 1000.00;
				} else if (cond.asOWLNamedIndividual().getIRI().getShortForm()
						.equals(OntologyManager.classapp + "_" + "FIRSTROBOTINTERACTION")) {
					likeli = lik + 10000.00;
				} else {
					likeli = lik + 100.00;
				}

				// For example, lik 0.0 with an ordinary condition gives 100.0, which is reset to
				// 0, while lik 0.4 with FIRSTROBOTINTERACTION gives 10000.4 and lik 0.4 with
				// FIRSTROBOTENCOUNTER gives 1000.4.
				if (likeli == 100) {
					likeli = 0;
				}

				File tochange;
				File tempFile;

				tochange = new File("resume.csv");
				tempFile = new File("temp.csv");

				BufferedReader reader = null;

				try
				{
					reader = new BufferedReader(new FileReader(tochange));

				} catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				}
				BufferedWriter writer = null;
				try
				{
					writer = new BufferedWriter(new FileWriter(tempFile));

				} catch (IOException e1)
				{
					e1.printStackTrace();
				}

				String p2 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "");
				// This branch strips underscores instead of spaces: <classapp>_GOOD_MORNING gives
				// p2 "GOOD_MORNING" and p1 "GOODMORNING".
				String p1 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "").replace("_", "");

				int ind = 0;

				try
				{
					for (String currentLine; (currentLine = reader.readLine()) != null;)
					{

						if (currentLine.contains(p1 + ",") & currentLine.contains(OntologyManager.classapp + "," + p2)) {

							writer.write(OntologyManager.topic[ind] + "," + ind + ","
									+ OntologyManager.parentindex[ind] + "," + likeli + "," + OntologyManager.classapp
									+ ","
									+ OntologyManager.topicc[ind] + "," + OntologyManager.illustrated[ind] + ","
									+ OntologyManager.forresume2[ind]
									+ System.getProperty("line.separator"));

						} else {
							writer.write(currentLine + System.getProperty("line.separator"));
						}

						ind++;

					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					writer.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					reader.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}

				// Overwrite the original file with the updated copy
				try
				{
					FileUtils.copyFile(tempFile, tochange);

				} catch (IOException e)
				{
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Same line rewrite as the triggering pass, but driven by hasNecessaryCondition and without
	 * the Main.triggered check. It runs first, so the triggering pass can overwrite what it
	 * writes.
	 */
	private static void CheckNecessaryConditions() {

		OntologyManager.ontology.individualsInSignature().forEach(p -> {

			Resource myres = OntologyManager.model.getResource(
					OntologyManager.baseString + p.asOWLNamedIndividual().getIRI().getShortForm());

			Property property = OntologyManager.model.getProperty(OntologyManager.baseString + "hasNecessaryCondition");

			Iterator<RDFNode> condition = OntologyManager.model.listObjectsOfProperty(myres, property);

			Boolean iscond = false;
			Boolean condverif = false;
			if (condition.hasNext()) {

				iscond = true;
				condverif = true;

				while (condition.hasNext()) {

					OWLIndividual cond = OntologyManager.factory
							.getOWLNamedIndividual(condition.next().toString());
					// A single missing necessary condition is enough to fail the individual. There
					// is no boost when all are present.
					if (!Arrays.asList(conditions).contains(cond)) {

						condverif = false;
						break;

					}

				}

			}

			// Failing individuals get 0.00001 rather than 0 in the likeliness column.
			if (iscond & !condverif) { // condizioni non rispettate

				File tochange;
				File tempFile;

				tochange = new File("resume.csv");
				tempFile = new File("temp.csv");

				BufferedReader reader = null;

				try
				{
					reader = new BufferedReader(new FileReader(tochange));

				} catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				}
				BufferedWriter writer = null;
				try
				{
					writer = new BufferedWriter(new FileWriter(tempFile));

				} catch (IOException e1)
				{
					e1.printStackTrace();
				}

				String p2 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "");
				String p1 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "").replace("_", "");
				int ind = 0;

				try
				{
					for (String currentLine; (currentLine = reader.readLine()) != null;)
					{

						if (currentLine.contains(p1 + ",") & currentLine.contains(OntologyManager.classapp + "," + p2)) {

							// The fixed 0.00001 replaces the computed likeliness, so this branch
							// never calls findlikeliness.
							writer.write(OntologyManager.topic[ind] + "," + ind + ","
									+ OntologyManager.parentindex[ind] + "," + 0.00001 + "," + OntologyManager.classapp
									+ ","
									+ OntologyManager.topicc[ind] + "," + OntologyManager.illustrated[ind] + ","
									+ OntologyManager.forresume2[ind]
									+ System.getProperty("line.separator"));

						} else {
							writer.write(currentLine + System.getProperty("line.separator"));
						}

						ind++;

					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					writer.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					reader.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}

				// Overwrite the original file with the updated copy
				try
				{
					FileUtils.copyFile(tempFile, tochange);

				} catch (IOException e)
				{
					e.printStackTrace();
				}

			}

			// With all necessary conditions present, the likeliness is written unchanged: the
			// general individual against its first hasSpecific object, or against itself when
			// there is none.
			if (iscond & condverif) { // condizioni rispettate

				File tochange;
				File tempFile;

				tochange = new File("resume.csv");
				tempFile = new File("temp.csv");

				BufferedReader reader = null;

				Property property2 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");
				Iterator<RDFNode> specific = OntologyManager.model.listObjectsOfProperty(myres, property2);
				OWLIndividual myindspec = null;

				if (specific.hasNext()) {
					myindspec = OntologyManager.factory.getOWLNamedIndividual(specific.next().toString());
				} else {
					myindspec = p;
				}

				double lik = OntologyManager.findlikeliness(p, myindspec);

				try
				{
					reader = new BufferedReader(new FileReader(tochange));

				} catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				}
				BufferedWriter writer = null;
				try
				{
					writer = new BufferedWriter(new FileWriter(tempFile));

				} catch (IOException e1)
				{
					e1.printStackTrace();
				}

				String p2 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "");
				String p1 = p.getIRI().getShortForm().replace(OntologyManager.classapp + "_", "").replace(" ", "");
				int ind = 0;

				// Start to read all lines
				try
				{
					for (String currentLine; (currentLine = reader.readLine()) != null;)
					{

						if (currentLine.contains(p1 + ",") & currentLine.contains(OntologyManager.classapp + "," + p2)) {

							writer.write(OntologyManager.topic[ind] + "," + ind + ","
									+ OntologyManager.parentindex[ind] + "," + lik + "," + OntologyManager.classapp
									+ ","
									+ OntologyManager.topicc[ind] + "," + OntologyManager.illustrated[ind] + ","
									+ OntologyManager.forresume2[ind]
									+ System.getProperty("line.separator"));

						} else {
							writer.write(currentLine + System.getProperty("line.separator"));
						}

						ind++;

					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					writer.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					reader.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}

				// Overwrite the original file with the updated copy
				try
				{
					FileUtils.copyFile(tempFile, tochange);

				} catch (IOException e)
				{
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * Reallocates both arrays to the current list size and maps each entry to baseString +
	 * classapp + "_" + the entry upper-cased with spaces removed. For example, "unknown location"
	 * becomes ..._UNKNOWNLOCATION and "after first encounter" becomes ..._AFTERFIRSTENCOUNTER.
	 */
	private static void CheckCondition() {
		conditions = new OWLIndividual[Main.condizioni.size()];
		res_conditions = new Resource[Main.condizioni.size()];
		for (int i = 0; i < Main.condizioni.size(); i++) {
			String classe = Main.condizioni.get(i).toUpperCase().replace(" ", "");
			conditions[i] = OntologyManager.factory
					.getOWLNamedIndividual(OntologyManager.baseString + OntologyManager.classapp + "_" + classe);
			res_conditions[i] = OntologyManager.model
					.getResource(OntologyManager.baseString + OntologyManager.classapp + "_" + classe);

		}

	}

	/**
	 * Picks an hour from 0 to 23 (from the clock or from Timeoffset), turns it into an hour
	 * individual such as SEVENPM, and appends the short form of that individual's first isHourOf
	 * object, without the classapp prefix. Nothing is appended when the hour has no isHourOf
	 * object.
	 */
	private static void CheckTime() {
		Calendar cal = GregorianCalendar.getInstance();
		int Time = cal.get(Calendar.HOUR_OF_DAY);
		String timetocheck = "";
		// Only non-empty text is ever stored in Timeoffset, so this is true once a time has been
		// typed. Text that does not start with a digit makes Integer.valueOf throw
		// NumberFormatException, which is not caught here.
		if (Timeoffset != "") {
			// The hour is the leading number: "7 pm" and "7pm" both work, and a lone "7" or "19"
			// is an hour of the 24-hour clock.
			Time = Integer.valueOf(Timeoffset.trim().replaceAll("\\D.*", ""));

			// 12 pm is noon and 12 am is midnight
			if (Timeoffset.contains("pm") && Time != 12) {
				// For example, "7 pm" gives 7 and then 19, "12 pm" stays 12, and "12 am" becomes
				// 0.
				Time = Time + 12;
			} else if (Timeoffset.contains("am") && Time == 12) {
				Time = 0;
			}

		}

		// An hour outside 0 to 24, such as a typed "30", matches no branch and leaves timetocheck
		// empty. The resource looked up is then just classapp followed by "_".
		if (Time == 0) {
			timetocheck = "TWELVEAM";
		} else if (Time == 1) {
			timetocheck = "ONEAM";
		} else if (Time == 2) {
			timetocheck = "TWOAM";
		} else if (Time == 3) {
			timetocheck = "THREEAM";
		} else if (Time == 4) {
			timetocheck = "FOURAM";
		} else if (Time == 5) {
			timetocheck = "FIVEAM";
		} else if (Time == 6) {
			timetocheck = "SIXAM";
		} else if (Time == 7) {
			timetocheck = "SEVENAM";
		} else if (Time == 8) {
			timetocheck = "EIGHTAM";
		} else if (Time == 9) {
			timetocheck = "NINEAM";
		} else if (Time == 10) {
			timetocheck = "TENAM";
		} else if (Time == 11) {
			timetocheck = "ELEVENAM";
		} else if (Time == 12) {
			timetocheck = "TWELVEPM";
		} else if (Time == 13) {
			timetocheck = "ONEPM";
		} else if (Time == 14) {
			timetocheck = "TWOPM";
		} else if (Time == 15) {
			timetocheck = "THREEPM";
		} else if (Time == 16) {
			timetocheck = "FOURPM";
		} else if (Time == 17) {
			timetocheck = "FIVEPM";
		} else if (Time == 18) {
			timetocheck = "SIXPM";
		} else if (Time == 19) {
			timetocheck = "SEVENPM";
		} else if (Time == 20) {
			timetocheck = "EIGHTPM";
		} else if (Time == 21) {
			timetocheck = "NINEPM";
		} else if (Time == 22) {
			timetocheck = "TENPM";
		} else if (Time == 23) {
			timetocheck = "ELEVENPM";
		} else if (Time == 24) {
			// The clock gives at most 23, so 24 can only come from typed text, and it is treated
			// as midnight.
			timetocheck = "TWELVEAM";
		}

		Resource myres = OntologyManager.model
				.getResource(OntologyManager.baseString + OntologyManager.classapp + "_" + timetocheck);

		Property property3 = OntologyManager.model.getProperty(OntologyManager.baseString + "isHourOf");

		Iterator<RDFNode> allprop3 = OntologyManager.model.listObjectsOfProperty(myres, property3);

		// Only the first isHourOf object is used, so an hour linked to several entries adds just
		// one of them.
		if (allprop3.hasNext()) {

			OWLIndividual myindsp = OntologyManager.factory.getOWLNamedIndividual(allprop3.next().toString());
			Main.condizioni.add(myindsp.asOWLNamedIndividual().getIRI().getShortForm()
					.replace(OntologyManager.classapp + "_", ""));

		}

	}

	/**
	 * For each gender in turn, female then male, compares the general individual with its first
	 * hasSpecific object. The gender is added when findlikeliness is above 0.90.
	 */
	private static void CheckGender() {

		Resource res2 = OntologyManager.model
				.getResource(OntologyManager.baseString + OntologyManager.classapp + "_" + "USERGENDERFEMALE");

		Property property3 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");

		Iterator<RDFNode> allprop3 = OntologyManager.model.listObjectsOfProperty(res2, property3);

		Boolean gender = false;

		if (allprop3.hasNext()) {

			OWLIndividual myindsp = OntologyManager.factory.getOWLNamedIndividual(allprop3.next().toString());

			OWLIndividual myind = OntologyManager.factory
					.getOWLNamedIndividual(OntologyManager.baseString + OntologyManager.classapp + "_" + "USERGENDERFEMALE");

			double ll = OntologyManager.findlikeliness(myind, myindsp);

			// The comparison is strict: a likeliness of exactly 0.90 does not count. Both genders
			// can pass, which adds two entries.
			if (ll > 0.90) {
				Main.condizioni.add("user gender female");

				gender = true;

			}

		}

		res2 = OntologyManager.model
				.getResource(OntologyManager.baseString + OntologyManager.classapp + "_" + "USERGENDERMALE");

		property3 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");

		allprop3 = OntologyManager.model.listObjectsOfProperty(res2, property3);

		if (allprop3.hasNext()) {

			OWLIndividual myindsp = OntologyManager.factory.getOWLNamedIndividual(allprop3.next().toString());

			OWLIndividual myind = OntologyManager.factory
					.getOWLNamedIndividual(OntologyManager.baseString + OntologyManager.classapp + "_" + "USERGENDERMALE");

			double ll = OntologyManager.findlikeliness(myind, myindsp);

			if (ll > 0.90) {
				Main.condizioni.add("user gender male");

				gender = true;

			}

		}

		// Added only when neither gender passed, so the list always holds at least one gender
		// entry.
		if (gender == false) {

			Main.condizioni.add("unknown gender");

		}
	}

	/**
	 * Chooses between "after first encounter" and "first robot encounter" by checking whether the
	 * general FIRSTROBOTENCOUNTER resource already has a hasSpecific object in the Jena model. The
	 * writes below go to the OWL ontology and are saved to CKB2.owl.
	 */
	private static void CheckFirstEncounter() {

		Resource res = OntologyManager.model
				.getResource(OntologyManager.baseString + OntologyManager.classapp + "_" + "FIRSTROBOTENCOUNTER");

		Property property2 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");

		Iterator<RDFNode> allprop2 = OntologyManager.model.listObjectsOfProperty(res, property2);
		// A specific individual exists: its likeliness is reset to 0.0 and the entry becomes
		// "after first encounter".
		if (allprop2.hasNext()) {

			OWLIndividual myindsp = OntologyManager.factory.getOWLNamedIndividual(allprop2.next().toString());

			OWLDataProperty p = OntologyManager.factory.getOWLDataProperty(
					IRI.create(OntologyManager.baseString + "hasLikeliness"));
			// Create the literal object
			OWLLiteral val = null;

			OWLDatatype type = OntologyManager.factory.getOWLDatatype("http://www.w3.org/2001/XMLSchema#decimal");
			val = OntologyManager.factory.getOWLLiteral("0.0", type);

			// Every individual axiom whose text contains hasLikeliness is removed first, so the
			// individual ends with exactly one such assertion.
			Set<OWLIndividualAxiom> individualAxioms = OntologyManager.ontology.getAxioms(myindsp);

			for (OWLIndividualAxiom axiom2 : individualAxioms) {
				if (axiom2.toString().contains("hasLikeliness")) {

					RemoveAxiom rem = new RemoveAxiom(OntologyManager.ontology, axiom2);
					OntologyManager.manager.applyChange(rem);

				}
			}

			// Now add a hasLikeliness assertion to the individual
			OWLDataPropertyAssertionAxiom ax = OntologyManager.factory.getOWLDataPropertyAssertionAxiom(p, myindsp,
					val);
			// Add the assertion to the ontology
			AddAxiom addax2 = new AddAxiom(OntologyManager.ontology, ax);

			// Finally apply the change to the ontology
			OntologyManager.manager.applyChange(addax2);

			// The whole ontology is saved to CKB2.owl in the working directory. A storage failure
			// is only printed, and the entry is added anyway.
			File ff2 = new File("CKB2.owl");
			try
			{
				OntologyManager.manager.saveOntology(OntologyManager.ontology, IRI.create(ff2));
			} catch (OWLOntologyStorageException e)
			{
				e.printStackTrace();
			}

			Main.condizioni.add("after first encounter");

		} else {

			// No specific individual yet: one is created and given likeliness 1.0, and the entry
			// becomes "first robot encounter".
			OWLIndividual my_individual3 = OntologyManager.factory.getOWLNamedIndividual(
					IRI.create(OntologyManager.baseString + OntologyManager.classapp + "_" + "FIRSTROBOTENCOUNTER"));

			// Iterate through the classes of the individual
			Stream<OWLClassExpression> myclass = EntitySearcher.getTypes(my_individual3, OntologyManager.ontology);

			// Runs once per named class of the general individual. With several classes, the same
			// specific individual is asserted into each one, and the likeliness is reset and the
			// file saved on every pass. Anonymous class expressions are skipped.
			myclass.forEach(classExpr ->
			{
				// Create a named individual using a suitable base string
				OWLNamedIndividual my_individual2 = null;

				if (classExpr.isOWLClass()) {

					// The specific IRI uses OntologyManager.app, while the general one uses
					// classapp.
					my_individual2 = OntologyManager.factory.getOWLNamedIndividual(
							IRI.create(OntologyManager.baseString + OntologyManager.app + "_" + "FIRSTROBOTENCOUNTER"));

					// Create a class assertion axiom for the new individual using the specific node
					// class
					OWLAxiom axiom = OntologyManager.factory.getOWLClassAssertionAxiom(classExpr, my_individual2);
					AddAxiom addax = new AddAxiom(OntologyManager.ontology, axiom);

					// Finally apply the change to the ontology
					OntologyManager.manager.applyChange(addax);

					OWLObjectProperty hasspec = OntologyManager.factory
							.getOWLObjectProperty(IRI.create(OntologyManager.baseString + "hasSpecific"));

					OWLObjectPropertyAssertionAxiom obax = OntologyManager.factory
							.getOWLObjectPropertyAssertionAxiom(hasspec, my_individual3, my_individual2);

					AddAxiom addax3 = new AddAxiom(OntologyManager.ontology, obax);

					// Finally apply the change to the ontology
					OntologyManager.manager.applyChange(addax3);

					OWLDataProperty p1 = OntologyManager.factory.getOWLDataProperty(
							IRI.create(OntologyManager.baseString + "hasLikeliness"));
					// Create the literal object
					OWLLiteral val1 = null;

					OWLDatatype type1 = OntologyManager.factory.getOWLDatatype("http://www.w3.org/2001/XMLSchema#decimal");
					// 1.0 marks the first encounter. On the branch above, an existing specific
					// individual is set to 0.0 instead.
					val1 = OntologyManager.factory.getOWLLiteral("1.0", type1);

					Set<OWLIndividualAxiom> individualAxioms1 = OntologyManager.ontology.getAxioms(my_individual2);
					for (OWLIndividualAxiom axiom2 : individualAxioms1) {
						if (axiom2.toString().contains("hasLikeliness")) {

							RemoveAxiom rem1 = new RemoveAxiom(OntologyManager.ontology, axiom2);
							OntologyManager.manager.applyChange(rem1);

						}
					}

					// Now add a hasLikeliness assertion to the new individual
					OWLDataPropertyAssertionAxiom ax1 = OntologyManager.factory
							.getOWLDataPropertyAssertionAxiom(p1, my_individual2, val1);
					// Add the assertion to the ontology
					AddAxiom addax21 = new AddAxiom(OntologyManager.ontology, ax1);

					// Finally apply the change to the ontology
					OntologyManager.manager.applyChange(addax21);

					File ff21 = new File("CKB2.owl");
					try
					{
						OntologyManager.manager.saveOntology(OntologyManager.ontology, IRI.create(ff21));
					} catch (OWLOntologyStorageException e)
					{
						e.printStackTrace();
					}

				}

			});

			// Added even when the general individual has no named class and nothing was created.
			Main.condizioni.add("first robot encounter");

		}
	}

	/**
	 * Same logic as CheckFirstEncounter, applied to FIRSTROBOTINTERACTION. Conditions calls it on
	 * every call, not only when i is 0, and its entry is among those trimmed and rebuilt each
	 * time.
	 */
	private static void CheckFirstInteraction() {

		Resource res = OntologyManager.model
				.getResource(OntologyManager.baseString + OntologyManager.classapp + "_" + "FIRSTROBOTINTERACTION");

		Property property2 = OntologyManager.model.getProperty(OntologyManager.baseString + "hasSpecific");

		Iterator<RDFNode> allprop2 = OntologyManager.model.listObjectsOfProperty(res, property2);
		// An existing specific individual gets likeliness 0.0 and the entry "after first
		// interaction".
		if (allprop2.hasNext()) {

			OWLIndividual myindsp = OntologyManager.factory.getOWLNamedIndividual(allprop2.next().toString());

			OWLDataProperty p = OntologyManager.factory.getOWLDataProperty(
					IRI.create(OntologyManager.baseString + "hasLikeliness"));
			// Create the literal object
			OWLLiteral val = null;

			OWLDatatype type = OntologyManager.factory.getOWLDatatype("http://www.w3.org/2001/XMLSchema#decimal");
			val = OntologyManager.factory.getOWLLiteral("0.0", type);

			Set<OWLIndividualAxiom> individualAxioms = OntologyManager.ontology.getAxioms(myindsp);

			for (OWLIndividualAxiom axiom2 : individualAxioms) {
				if (axiom2.toString().contains("hasLikeliness")) {

					RemoveAxiom rem = new RemoveAxiom(OntologyManager.ontology, axiom2);
					OntologyManager.manager.applyChange(rem);

				}
			}

			// Now add a hasLikeliness assertion to the individual
			OWLDataPropertyAssertionAxiom ax = OntologyManager.factory.getOWLDataPropertyAssertionAxiom(p, myindsp,
					val);
			// Add the assertion to the ontology
			AddAxiom addax2 = new AddAxiom(OntologyManager.ontology, ax);

			// Finally apply the change to the ontology
			OntologyManager.manager.applyChange(addax2);

			File ff2 = new File("CKB2.owl");
			try
			{
				OntologyManager.manager.saveOntology(OntologyManager.ontology, IRI.create(ff2));
			} catch (OWLOntologyStorageException e)
			{
				e.printStackTrace();
			}

			Main.condizioni.add("after first interaction");

		} else {

			OWLIndividual my_individual3 = OntologyManager.factory.getOWLNamedIndividual(
					IRI.create(OntologyManager.baseString + OntologyManager.classapp + "_" + "FIRSTROBOTINTERACTION"));

			// Iterate through the classes of the individual
			Stream<OWLClassExpression> myclass = EntitySearcher.getTypes(my_individual3, OntologyManager.ontology);

			myclass.forEach(classExpr ->
			{
				// Create a named individual using a suitable base string
				OWLNamedIndividual my_individual2 = null;

				if (classExpr.isOWLClass()) {

					// As with the encounter, the new specific individual is named with
					// OntologyManager.app and linked from the classapp-named general individual by
					// hasSpecific.
					my_individual2 = OntologyManager.factory.getOWLNamedIndividual(
							IRI.create(OntologyManager.baseString + OntologyManager.app + "_" + "FIRSTROBOTINTERACTION"));

					// Create a class assertion axiom for the new individual using the specific node
					// class
					OWLAxiom axiom = OntologyManager.factory.getOWLClassAssertionAxiom(classExpr, my_individual2);
					AddAxiom addax = new AddAxiom(OntologyManager.ontology, axiom);

					// Finally apply the change to the ontology
					OntologyManager.manager.applyChange(addax);

					OWLObjectProperty hasspec = OntologyManager.factory
							.getOWLObjectProperty(IRI.create(OntologyManager.baseString + "hasSpecific"));

					OWLObjectPropertyAssertionAxiom obax = OntologyManager.factory
							.getOWLObjectPropertyAssertionAxiom(hasspec, my_individual3, my_individual2);

					AddAxiom addax3 = new AddAxiom(OntologyManager.ontology, obax);

					// Finally apply the change to the ontology
					OntologyManager.manager.applyChange(addax3);

					OWLDataProperty p1 = OntologyManager.factory.getOWLDataProperty(
							IRI.create(OntologyManager.baseString + "hasLikeliness"));
					// Create the literal object
					OWLLiteral val1 = null;

					OWLDatatype type1 = OntologyManager.factory.getOWLDatatype("http://www.w3.org/2001/XMLSchema#decimal");
					val1 = OntologyManager.factory.getOWLLiteral("1.0", type1);

					Set<OWLIndividualAxiom> individualAxioms1 = OntologyManager.ontology.getAxioms(my_individual2);
					for (OWLIndividualAxiom axiom2 : individualAxioms1) {
						if (axiom2.toString().contains("hasLikeliness")) {

							RemoveAxiom rem1 = new RemoveAxiom(OntologyManager.ontology, axiom2);
							OntologyManager.manager.applyChange(rem1);

						}
					}

					// Now add a hasLikeliness assertion to the new individual
					OWLDataPropertyAssertionAxiom ax1 = OntologyManager.factory
							.getOWLDataPropertyAssertionAxiom(p1, my_individual2, val1);
					// Add the assertion to the ontology
					AddAxiom addax21 = new AddAxiom(OntologyManager.ontology, ax1);

					// Finally apply the change to the ontology
					OntologyManager.manager.applyChange(addax21);

					File ff21 = new File("CKB2.owl");
					try
					{
						OntologyManager.manager.saveOntology(OntologyManager.ontology, IRI.create(ff21));
					} catch (OWLOntologyStorageException e)
					{
						e.printStackTrace();
					}

				}

			});

			// This entry is appended after the time entry, so the list ends with time and then
			// interaction.
			Main.condizioni.add("first robot interaction");

		}

	}

}
