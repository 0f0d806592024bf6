// Stand-in for the Netica Bayesian network type of the commercial Netica library
// (norsys.netica), which no registry serves. The program only names the type.
package norsys.netica;

public class Net {
}
