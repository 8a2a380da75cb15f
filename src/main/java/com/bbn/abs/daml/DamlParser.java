/*
 * Reads a DAML document into a Jena DAML model and prints three reports: its named instances, the
 * classes that have the AtomicProcess class as a superclass together with their input and output
 * properties, and a recursive "grounding" of every non-restriction class. main drives the reports
 * in that order, while printGrounding, printRestrictionGrounding and printPropertyGrounding call
 * each other to walk class expressions, restrictions and property ranges. The static expanding
 * vector is shared state across all printGrounding calls: a plain class is pushed before its
 * superclasses and properties are expanded and removed afterwards, which is how cycles in the
 * class graph are cut off.
 */
package com.bbn.abs.daml;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.DAMLRestriction;
import com.hp.hpl.jena.daml.IntLiteralAccessor;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

import java.io.FileReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Loads a DAML document and prints its instances, atomic processes
 * and class groundings.
 *
 */
public class DamlParser {
	/** The plain classes that printGrounding is expanding, outermost first. */
	private static Vector expanding = new Vector();

	/**
	 *
	 * Returns a <code>Vector</code> containing the
	 * <code>DAMLRestriction</code> super classes of the given
	 * <code>DAMLClass</code> that restrict the given property.
	 *
	 *
	 */
	public static Vector getRestrictionsFor(DAMLClass cls,
			DAMLProperty prop) {

		// The result is built fresh on each call, so an empty Vector comes back when no superclass
		// restricts the property. A class with two restrictions on the same property yields both,
		// in iterator order.
		Vector restrictions = new Vector();
		Iterator superIt = cls.getSuperClasses();
		while (superIt.hasNext()) {
			Object superClass = superIt.next();
			if (superClass instanceof DAMLRestriction) {
				// A restriction is kept when prop is among its onProperty values; restrictions on
				// other properties are skipped.
				PropertyAccessor pa = ((DAMLRestriction)superClass).prop_onProperty();
				if (pa.hasValue(prop)) {
					restrictions.addElement(superClass);
				}
			}
		}
		return restrictions;
	}


	public static boolean hasSuperProperty(DAMLProperty prop, DAMLProperty superProp) {
		// This is true only when superProp is among the subPropertyOf values of prop.
		PropertyAccessor pa = prop.prop_subPropertyOf();
		return pa.hasValue(superProp);
	}

	public static void printGrounding(Resource cls) {
		printGrounding(cls, "  ");
	}

	public static void printGrounding(Resource cls, String indent) {
		if (cls instanceof DAMLClass) {
			DAMLClass rangeC = (DAMLClass)cls;


			// The URI check comes first because anonymous class expressions have no URI; matching
			// the Thing class ends the walk, since it would otherwise expand into every superclass
			// chain.
			if (rangeC.getURI() != null && rangeC.getURI().endsWith("daml+oil#Thing")) { // Anything
				System.out.println(indent+rangeC);
				return;

			} else if (rangeC.isUnion()) {
				System.out.println(indent+cls);
				System.out.println(indent+"  union of");
				PropertyAccessor union = rangeC.prop_unionOf();
				DAMLCommon unionList = union.get();

				if (unionList instanceof DAMLList) {
					Iterator unionIt = ((DAMLList)unionList).getAll();
					while (unionIt.hasNext()) {
						printGrounding((Resource)unionIt.next(), indent+"  ");
						if (unionIt.hasNext()) {
							System.out.println(indent+"  OR");
						}
					}
					return;
				} else {
					System.err.println("Warning: Trouble understanding a union, was expecting a DAMLList got a "+unionList.getClass());
				}

			} else if (rangeC.isIntersection()) {
				System.out.println(indent+cls);
				System.out.println(indent+"  intersection of");
				PropertyAccessor inter = rangeC.prop_intersectionOf();
				DAMLCommon interList = inter.get();
				if (interList instanceof DAMLList) {
					Iterator interIt = ((DAMLList)interList).getAll();
					while (interIt.hasNext()) {
						printGrounding((Resource)interIt.next(), indent+"  ");
						if (interIt.hasNext()) {
							System.out.println(indent+"  AND");
						}
					}
					return;

				} else {
					System.err.println("Warning: Trouble understanding an intersection, was expecting a DAMLList got a "+interList.getClass());
				}

			} else if (rangeC.isDisjointUnion()) {
				System.out.println(indent+cls);
				System.out.println(indent+"  disjoint union of");
				PropertyAccessor disUn = rangeC.prop_disjointUnionOf();
				DAMLCommon unionList = disUn.get();

				if (unionList instanceof DAMLList) {
					Iterator unionIt = ((DAMLList)unionList).getAll();
					while (unionIt.hasNext()) {
						printGrounding((Resource)unionIt.next(), indent+"  ");
						if (unionIt.hasNext()) {
							System.out.println(indent+"  OR");
						}
					}
					return;
				} else {
					System.err.println("Warning: Trouble understanding a disjoint union, was expecting a DAMLList got a "+unionList.getClass());
				}

			} else if (rangeC.isEnumeration()) {
				System.out.println(indent+cls);
				System.out.println(indent+"  enumeration of");
				PropertyAccessor one = rangeC.prop_oneOf();
				DAMLCommon enumList = one.get();

				if (enumList instanceof DAMLList) {
					Iterator listIt = ((DAMLList)enumList).getAll();
					while (listIt.hasNext()) {
						printGrounding((Resource)listIt.next(), indent+"  ");
						if (listIt.hasNext()) {
							System.out.println(indent+"    OR");
						}
					}
					return;
				} else {
					System.err.println("Warning: Trouble understanding an enumeration, was expecting a DAMLList got a "+enumList.getClass());
				}

			} else if (rangeC.isComplement()) {
				System.err.println("Warning: Dont know how to ground a complement: "+rangeC);

			} else if (rangeC.isRestriction()) {
				// The restriction is printed with its property, so the onProperty targets are
				// grounded recursively underneath it.
				System.out.println(indent+"restriction");
				printRestrictionGrounding((DAMLRestriction)rangeC, indent, true);

			} else if (expanding.contains(rangeC)) {
				// A class that refers back to itself, directly or through others, is only named
				// where it recurs, so its grounding ends.
				System.out.println(indent+rangeC);

			} else {
				// Pushing before recursing is what lets the branch above stop a cycle: if A has
				// superclass B and B has superclass A, grounding A pushes A, grounding B pushes B,
				// and B's superclass A is then only printed by name.
				expanding.addElement(rangeC);
				Iterator supers = rangeC.getSuperClasses();
				System.out.println(indent+rangeC+"superclass:");
				if (supers.hasNext()) {
					while (supers.hasNext()) {
						printGrounding((Resource)supers.next(), indent+"  ");
					}
				} else {
					// A plain class with no superclasses is still expanded for its properties
					// after this warning.
					System.err.println(indent+"Warning: Cant deal with "+cls);
				}
				Iterator definedProp = rangeC.getDefinedProperties(true);
				if (definedProp.hasNext()) {
					System.out.println(indent+"properties:");
					while (definedProp.hasNext()) {
						DAMLProperty prop = (DAMLProperty)definedProp.next();
						System.out.println(indent+prop);
						PropertyAccessor rangePA = prop.prop_range();
						Iterator rangeIt = rangePA.getAll(true);
						while (rangeIt.hasNext()) {
							Object range = rangeIt.next();
							// Each range of each property is grounded one level deeper, so a
							// property whose range is itself a class with properties nests
							// further.
							printGrounding((Resource)range, indent+"  ");
						}
					}
					// The class is removed on both exits, this one and the one below, so the
					// vector only ever holds the current chain of classes being expanded; a class
					// that appears in two sibling branches is expanded fully in each.
					expanding.removeElement(rangeC);
					return;
				}
				expanding.removeElement(rangeC);
			}

		} else if (cls instanceof DAMLList) {
			// A bare list, not wrapped in a class expression, lands here when a member or range is
			// itself a list.
			System.out.println(indent+cls+" List:");
			// Each element is printed one level deeper, as the members of a union are.
			Iterator listIt = ((DAMLList)cls).getAll();
			while (listIt.hasNext()) {
				printGrounding((Resource)listIt.next(), indent+"  ");
			}
			return;

		} else if (cls instanceof Resource) {
			// Any other resource, such as an individual from an enumeration, is printed as a leaf.
			System.out.println(indent+cls);

		} else {
			System.out.println(indent+cls.getClass()+"\n"+indent+cls);
		}
	}

	public static void printRestrictionGrounding(DAMLRestriction rest) {
		printRestrictionGrounding(rest, "  ", true);
	}

	/**
	 *
	 * Prints restriction groundings.
	 *
	 *
	 */
	public static void printRestrictionGrounding(DAMLRestriction rest, String indent, boolean printProperty) {
		// Each cardinality is printed only when count() reports the restriction actually carries
		// that value, so getInt is never asked for a missing literal.
		IntLiteralAccessor card = rest.prop_cardinality();
		if (card.count() > 0) {
			System.out.println(indent+"Cardinality: "+card.getInt());
		}

		IntLiteralAccessor minCard = rest.prop_minCardinality();
		if (minCard.count() > 0) {
			System.out.println(indent+"Min Cardinality: "+minCard.getInt());
		}

		IntLiteralAccessor maxCard = rest.prop_maxCardinality();
		if (maxCard.count() > 0) {
			System.out.println(indent+"Max Cardinality: "+maxCard.getInt());
		}

		// Callers that already know the property, such as printPropertyGrounding, pass false to
		// avoid printing it again.
		if (printProperty) {
			PropertyAccessor pA = rest.prop_onProperty();
			Iterator paIt = pA.getAll(true);
			while (paIt.hasNext()) {
				printGrounding((Resource)paIt.next(), indent+"  ");
			}
		}

		PropertyAccessor value = rest.prop_hasValue();
		if (value.count() > 0) {
			// Values and target classes are printed as they stand rather than grounded, so a
			// toClass value is named but not expanded.
			Iterator valueRest = value.getAll(false);
			while (valueRest.hasNext()) {
				System.out.println(indent+"  has value: "+valueRest.next());
			}
		}

		PropertyAccessor cls = rest.prop_toClass();
		if (cls.count() > 0) {
			Iterator clsRest = cls.getAll(false);
			while (clsRest.hasNext()) {
				System.out.println(indent+"  to class: "+clsRest.next());
			}
		}
	}

	/**
	 *
	 * Prints out a properties grounding definitions.
	 *
	 *
	 */
	public static void printPropertyGrounding(DAMLClass mainClass, DAMLProperty prop, String indent) {
		// The restrictions are printed with a fixed indent of two spaces and with printProperty
		// false, because every restriction found here has prop itself as its onProperty.
		Vector propRest = getRestrictionsFor(mainClass, prop);
		Enumeration propE = propRest.elements();
		if (propE.hasMoreElements()) {
			while (propE.hasMoreElements()) {
				DAMLRestriction rest = (DAMLRestriction)propE.nextElement();
				printRestrictionGrounding(rest, "  ", false);
			}

		} else {
			// When no restriction applies, println of a newline string leaves two blank lines in
			// place of the cardinality lines.
			System.out.println("\n");
		}

		PropertyAccessor rangePA = prop.prop_range();
		Iterator rangeIt = rangePA.getAll(true);
		while (rangeIt.hasNext()) {
			Object range = rangeIt.next();
			// The property's ranges are grounded after its restrictions, using the caller's
			// indent.
			printGrounding((Resource)range, indent+"  ");
		}
	}

	/**
	 *
	 * Loads a DAML document and prints its named instances, its atomic
	 * processes with their input and output properties, and the
	 * groundings of its classes.
	 *
	 *
	 */
	public static void main(String[] args) {
		try {
			// With no arguments the default file name is used and both reports are on.
			String filename = "Congo.daml";
			if (args.length > 0) {
				filename = args[0];
			}

			boolean groundClass = true;
			boolean javaInstance = true;
			// Any second argument switches both flags off and turns back on only those named,
			// case-insensitively; for example "file.daml groundClass" gives groundClass true and
			// javaInstance false, and unrecognised words leave both off.
			if (args.length > 1) {
				groundClass = false;
				javaInstance = false;
				for (int i = 1; i < args.length; i++) {
					if (args[i].equalsIgnoreCase("groundClass")) {
						groundClass = true;
					} else if (args[i].equalsIgnoreCase("javaInstance")) {
						javaInstance = true;
					}
				}
			}
			System.out.println("GroundClass: "+groundClass+"  JavaInstance: "+javaInstance);

			DAMLModel model = new DAMLModelImpl();
			FileReader reader = new FileReader(filename);
			model.read(reader, "");
			reader.close();
			// A failed load stops the program with exit status 1; an exception while reading the
			// file is instead caught at the end of main and printed as a stack trace.
			if (!model.getLoadSuccessful()) {
				System.err.println("Failed to load DAML document!");
				System.exit(1);
			}
			System.out.println("Loaded successfully\n\n");
			//Retrieve process class.
			DAMLClass atomicProcess = (DAMLClass)model.getDAMLValue("http://localhost:8080/examples/daml/Process.daml#AtomicProcess");
			DAMLProperty processInput = (DAMLProperty)model.getDAMLValue("http://localhost:8080/examples/daml/Process.daml#input");
			DAMLProperty processOutput = (DAMLProperty)model.getDAMLValue("http://localhost:8080/examples/daml/Process.daml#output");

			System.out.println("Instances\n----------------");
			Iterator instIt = model.listDAMLInstances();
			while (instIt.hasNext()) {
				DAMLInstance dInst = (DAMLInstance) instIt.next();
				// Anonymous instances are skipped; only named ones are converted and, when
				// javaInstance is set, printed.
				if (!dInst.isAnon()) {
					GenericDAMLInstance gInst = JenaUtilities.createDamlInstanceFromJenaObject(dInst, model);
					if (javaInstance) {
						System.out.println(gInst.toString());
					}
				}
			}

			Iterator it = model.listDAMLClasses();

			System.out.println("Atomic Processes\n---------------");
			while (it.hasNext()) {
				Object next = it.next();
				if (next instanceof DAMLClass) {
					DAMLClass dClass = (DAMLClass)next;
					if (JenaUtilities.hasSuperClass(dClass, atomicProcess)) {
						System.out.println(dClass);
						System.out.println(dClass.getLocalName());
						Iterator definedProp = dClass.getDefinedProperties(false);

						Vector inputProperties = new Vector();
						Vector outputProperties = new Vector();

						while (definedProp.hasNext()) {
							Object o = definedProp.next();
							if (o instanceof DAMLProperty) {
								DAMLProperty prop = (DAMLProperty)o;
								// Input is tested first, so a property declared under both input
								// and output is listed only as an input; a property under neither
								// is reported on stderr and left out.
								if (hasSuperProperty(prop, processInput)) {
									inputProperties.addElement(prop);
								} else if (hasSuperProperty(prop, processOutput)) {
									outputProperties.addElement(prop);
								} else {
									System.err.println("  Unknown property type: "+prop);
								}
							}
						}
						Enumeration e = inputProperties.elements();
						System.out.println("  Input Properties:");
						while (e.hasMoreElements()) {
							DAMLProperty input = (DAMLProperty)e.nextElement();
							// Inputs are all printed before outputs, each with its restrictions
							// from this class and its grounded ranges.
							printPropertyGrounding(dClass, input, "  ");
						}

						e = outputProperties.elements();
						System.out.println("  Output Properties:");
						while (e.hasMoreElements()) {
							DAMLProperty output = (DAMLProperty)e.nextElement();
							printPropertyGrounding(dClass, output, "  ");
						}
						System.out.println("\n");
					}
				}
			}


			System.out.println("Class Groundings\n----------------");

			Iterator clsIt = model.listDAMLClasses();
			while (clsIt.hasNext()) {
				// The class list is fetched again because the earlier iterator was used up by the
				// atomic-process pass.
				DAMLClass cls = (DAMLClass)clsIt.next();
				if (groundClass) {
					// Restriction classes are skipped here because they are printed in place
					// wherever a named class that uses them is grounded.
					if (!(cls instanceof DAMLRestriction)) {
						printGrounding(cls);
						System.out.println("\n");
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
