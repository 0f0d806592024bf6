// Stand-in for the Netica environment type of the commercial Netica library (norsys.netica),
// which no registry serves. The program only names the type; Main.BAYES is false, so nothing
// calls Netica.
package norsys.netica;

public class Environ {
}
